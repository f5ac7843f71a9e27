/*
 * Glide bitmap transformation that center-crops the source to the requested size, then draws it
 * through a rounded-rectangle path so the cut corners stay transparent. equals, hashCode and
 * updateDiskCacheKey are all built from the radius and the corner type, which lets Glide reuse
 * memory and disk cache entries for transforms with the same settings.
 */
package com.zk.rbchat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：先居中裁剪，再按 {@link CornerType} 把指定的角切成半径为 radius 像素的圆角。
 */
public class GlideRoundedCornersTransform extends CenterCrop {

    private static final String ID = "com.zk.rbchat.utils.GlideRoundedCornersTransform";

    private final float mRadius;
    private final CornerType mCornerType;

    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        this.mRadius = radius;
        this.mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = super.transform(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();

        // ARGB_8888 and setHasAlpha(true) let the pixels outside the drawn path stay transparent
        // instead of opaque.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP tiling never shows, because the shader bitmap and the path have the same width and
        // height.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // CornerType.ALL: every corner gets the same radius.
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundedCornersTransform)) {
            return false;
        }
        GlideRoundedCornersTransform other = (GlideRoundedCornersTransform) o;
        // Must agree with hashCode and updateDiskCacheKey; if they differ, Glide could mix up
        // results of different settings or fail to reuse equal ones.
        return other.mRadius == mRadius && other.mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        return (ID + mRadius + mCornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For example, radius 8 writes the bytes of ID followed by "8.0ALL". Any change to the
        // radius or the corner type changes the key, so results cached for other settings are not
        // reused.
        messageDigest.update((ID + mRadius + mCornerType).getBytes(Charset.forName("UTF-8")));
    }

    /**
     * 要切圆角的角。
     */
    public enum CornerType {
        ALL
    }
}

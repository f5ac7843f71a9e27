/*
 * A Glide bitmap transformation that copies the source into a same-size bitmap with transparent
 * corners, rounding only the corners that are switched on. The radius and the four corner flags
 * make up key(), which drives equals, hashCode and the disk-cache key. Glide therefore keeps
 * separate cached results for each radius and corner set. The requested output size is not used,
 * so any resizing has to happen in an earlier transformation.
 */
package com.zk.rbchat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换，可以分别指定四个角是否切圆角（{@link #setNeedCorner}），半径为像素值。
 * 不做裁剪，通常放在 CenterCrop 之后。
 */
public class RoundedCornersTransform extends BitmapTransformation {

    /**
     * Putting this class name at the start of the key keeps its cache entries apart from those of
     * other transformations.
     */
    private static final String ID = "com.zk.rbchat.utils.RoundedCornersTransform";

    private final float radius;
    private boolean leftTop = true;
    private boolean rightTop = true;
    private boolean leftBottom = true;
    private boolean rightBottom = true;

    public RoundedCornersTransform(Context context, float radius) {
        // The radius is in pixels, and every rounded corner uses the same value.
        this.radius = radius;
    }

    /**
     * Picks the corners to round; all four are rounded until this is called.
     */
    public RoundedCornersTransform setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
        // Returns this so the call can be chained on the constructor. The flags are read by key(),
        // so a different set gives a different cache identity.
        return this;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result takes its size from the source, not from outWidth and outHeight. It is
        // ARGB_8888, and setHasAlpha is set because a pooled bitmap may carry an opaque flag,
        // which would fill the corners instead of leaving them transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The source and the canvas are the same size, so the shader maps the image one to one,
        // and filling the path paints the image only inside the rounded outline.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // A corner that is switched off gets radius 0 and stays square.
        float lt = leftTop ? radius : 0;
        float rt = rightTop ? radius : 0;
        float rb = rightBottom ? radius : 0;
        float lb = leftBottom ? radius : 0;
        // Path radii run clockwise from the top-left corner, two values (x, y) per corner.
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height),
                new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    private String key() {
        // For example, radius 12 with all corners on gives the ID followed by
        // "12.0truetruetruetrue".
        return ID + radius + leftTop + rightTop + leftBottom + rightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is hashed as UTF-8 bytes, so a change to the radius or to any corner flag
        // changes the disk-cache entry.
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}

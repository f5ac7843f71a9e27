/*
 * Static helpers for shrinking, decoding, saving and rasterizing bitmaps. computeSampleSize2 and
 * loadLocalBitmap together decode a file at a power-of-two reduced size. scaleToMaxEdge and
 * calculateBitmapDecreasePercent derive a factor that decreaseBitmapSize applies with filtering.
 * No method keeps state between calls.
 */
package com.selsatec.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 位图工具：按比例/最长边缩小、采样加载、保存为文件、Drawable转Bitmap等。
 */
public class BitmapHelper {

    /**
     * 按最长边缩小位图。
     *
     * @param maxEdge 最长边的上限（像素）
     * @return 缩小后的新位图；原图最长边不超过maxEdge（无需缩小）时返回null
     */
    public static Bitmap scaleToMaxEdge(Bitmap bm, int maxEdge) {
        int w = bm.getWidth();
        int h = bm.getHeight();
        int longEdge = Math.max(w, h);
        if (longEdge <= maxEdge)
            return null;
        // For example, a 4000x3000 bitmap with maxEdge 1000 gives percent 0.25 and a 1000x750
        // result; the original is not recycled.
        float percent = (float) maxEdge / longEdge;
        return decreaseBitmapSize(bm, percent, false);
    }

    /**
     * 计算把位图缩小到不超过指定宽高所需的比例（宽、高比例中较小的一个）；
     * 返回值不小于1时表示原图已不超过指定尺寸。
     */
    public static float calculateBitmapDecreasePercent(Bitmap bm, int maxWidth, int maxHeight) {
        float wp = (float) maxWidth / bm.getWidth();
        float hp = (float) maxHeight / bm.getHeight();
        // Taking the smaller ratio keeps both sides within bounds: 2000x1000 into 1000x1000 gives
        // min(0.5, 1.0) = 0.5.
        return Math.min(wp, hp);
    }

    /**
     * 按比例缩放位图。
     *
     * @param percent         缩放比例（如0.6表示宽高都变为原来的60%）
     * @param recycleOriginal true表示缩放完成后回收原位图
     * @return 缩放后的新位图
     */
    public static Bitmap decreaseBitmapSize(Bitmap bm, float percent, boolean recycleOriginal) {
        // Rounding can reach 0 for tiny bitmaps or small percentages, and createScaledBitmap
        // rejects a zero size, so each side is held to at least 1.
        int w = Math.max(1, Math.round(bm.getWidth() * percent));
        int h = Math.max(1, Math.round(bm.getHeight() * percent));
        Bitmap scaled = Bitmap.createScaledBitmap(bm, w, h, true);
        // createScaledBitmap can return the same object when the size is unchanged, so recycling
        // it then would destroy the result.
        if (recycleOriginal && scaled != bm)
            bm.recycle();
        return scaled;
    }

    /**
     * 把位图以JPEG格式按指定质量保存到文件（覆盖原文件）。
     *
     * @param quality 压缩质量 1~100
     * @return true表示保存成功
     */
    public static boolean saveBitmapToFile(Bitmap bm, int quality, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // compress returns false if encoding fails; an exception while opening the file also
            // yields false, and the stream is closed in either case.
            return bm.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 计算加载本地图片时的采样率（2的幂），使加载后的宽高都不超过指定值。
     */
    public static int computeSampleSize2(String filePath, int maxWidth, int maxHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        int sampleSize = 1;
        // For example, 4000x3000 into 1000x1000 tries 1, 2 and 4, and stops at 4, which decodes to
        // 1000x750.
        while (opts.outWidth / sampleSize > maxWidth || opts.outHeight / sampleSize > maxHeight)
            sampleSize *= 2;
        return sampleSize;
    }

    /**
     * 按采样率加载本地图片，加载失败时返回null。
     */
    public static Bitmap loadLocalBitmap(String filePath, int sampleSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, opts);
    }

    /**
     * 把资源中的 Drawable（位图、shape、vector等）画成位图，资源不存在时返回null。
     */
    public static Bitmap drawableToBitmap(Context context, int resId) {
        Drawable d = ContextCompat.getDrawable(context, resId);
        if (d == null)
            return null;
        // The drawable's own bitmap is returned as is and shared with it, so recycling the result
        // also affects the drawable.
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null)
            return ((BitmapDrawable) d).getBitmap();
        // Shapes and colors report -1 as their intrinsic size, so they become a 1x1 bitmap;
        // vectors draw at their declared size.
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 1;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 1;
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        // A drawable's bounds start empty and it draws nothing until they are set, so this must
        // come before draw.
        d.setBounds(0, 0, w, h);
        d.draw(canvas);
        return bm;
    }
}

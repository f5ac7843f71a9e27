package com.selsatec.android.x;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.selsatec.android.BitmapHelper;

/**
 * 以圆角（可带边框）的形式在 ImageView 中显示图片。
 */
public class RoundedBitmapDrawableUtility {

    /**
     * 把图片资源以圆角形式显示到 ImageView 中。
     *
     * @see #toRound(Context, Bitmap, ImageView, float, int, int)
     */
    public static void toRound(Context context, int imgResId, ImageView view, float cornerRadius, int borderWidth, int borderColorResId) {
        Bitmap bm = BitmapHelper.drawableToBitmap(context, imgResId);
        if (bm != null)
            toRound(context, bm, view, cornerRadius, borderWidth, borderColorResId);
    }

    /**
     * 把位图以圆角形式显示到 ImageView 中。
     *
     * @param cornerRadius     圆角半径（像素）
     * @param borderWidth      边框宽度（像素），<=0 表示不要边框
     * @param borderColorResId 边框颜色的资源id（R.color.xxx）
     */
    public static void toRound(Context context, Bitmap bm, ImageView view, float cornerRadius, int borderWidth, int borderColorResId) {
        if (borderWidth <= 0) {
            RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(context.getResources(), bm);
            d.setCornerRadius(cornerRadius);
            d.setAntiAlias(true);
            view.setImageDrawable(d);
            return;
        }

        // 有边框时：先画圆角图片，再沿边缘描一圈边框
        int w = bm.getWidth();
        int h = bm.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);

        Paint imgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        imgPaint.setShader(new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, imgPaint);

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(ContextCompat.getColor(context, borderColorResId));
        float half = borderWidth / 2f;
        canvas.drawRoundRect(new RectF(half, half, w - half, h - half), cornerRadius, cornerRadius, borderPaint);

        view.setImageBitmap(out);
    }
}

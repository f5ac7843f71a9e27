// Stand-in for the IMGEditor imaging library (me.kareluo.imaging, not served here): only the members this app calls.
package me.kareluo.imaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.kareluo.imaging.core.IMGMode;
import me.kareluo.imaging.core.IMGText;

/**
 * The image editing canvas: shows a bitmap and lets the user draw on it (doodle in the pen
 * colour, mosaic as coarse grey strokes), add text and image stickers (placed at the centre),
 * and rotate the image in clip mode. {@link #saveBitmap()} renders the result.
 * <p>
 * Strokes and stickers are kept in image coordinates, so they stay on the image when it is
 * rotated or the view is resized.
 */
public class IMGView extends View {

    private static final float DOODLE_WIDTH = 12f;
    private static final float MOSAIC_WIDTH = 48f;

    private Bitmap bitmap;
    private IMGMode mode = IMGMode.NONE;
    private int penColor = Color.RED;

    /** Rotation in degrees (multiple of 90) applied to the image. */
    private int rotation = 0;
    /** Rotation when clip mode was entered, restored by {@link #cancelClip()}. */
    private int rotationBeforeClip = 0;

    private final List<Stroke> doodles = new ArrayList<>();
    private final List<Stroke> mosaics = new ArrayList<>();
    private final List<Sticker> stickers = new ArrayList<>();
    private List<Drawable> stickerDrawables = new ArrayList<>();

    private Stroke current;
    private final Matrix imageToView = new Matrix();
    private final Matrix viewToImage = new Matrix();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /** The drawables that {@link #addStickerView(int)} picks from. */
    public void setStickerDrawables(List<Drawable> drawables) {
        this.stickerDrawables = drawables;
    }

    public IMGMode getMode() {
        return mode;
    }

    public void setMode(IMGMode mode) {
        if (mode == IMGMode.CLIP && this.mode != IMGMode.CLIP) {
            rotationBeforeClip = rotation;
        }
        this.mode = mode;
        invalidate();
    }

    public void setPenColor(int color) {
        this.penColor = color;
    }

    public void undoDoodle() {
        if (!doodles.isEmpty()) {
            doodles.remove(doodles.size() - 1);
            invalidate();
        }
    }

    public void undoMosaic() {
        if (!mosaics.isEmpty()) {
            mosaics.remove(mosaics.size() - 1);
            invalidate();
        }
    }

    /** Adds a text sticker at the centre of the image. */
    public void addStickerText(IMGText text) {
        if (bitmap == null || text == null || text.getText() == null || text.getText().isEmpty()) {
            return;
        }
        stickers.add(Sticker.text(text, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f));
        invalidate();
    }

    /** Adds the image sticker at this index of the sticker drawables at the centre of the image. */
    public void addStickerView(int position) {
        if (bitmap == null || position < 0 || position >= stickerDrawables.size()) {
            return;
        }
        stickers.add(Sticker.image(stickerDrawables.get(position), bitmap.getWidth() / 2f, bitmap.getHeight() / 2f));
        invalidate();
    }

    /** Turns the image a quarter turn anticlockwise. */
    public void doRotate() {
        rotation = (rotation + 270) % 360;
        invalidate();
    }

    /** Undoes the rotations made in clip mode. */
    public void resetClip() {
        rotation = rotationBeforeClip;
        invalidate();
    }

    /** Leaves clip mode and keeps the rotation. */
    public void doClip() {
        mode = IMGMode.NONE;
        invalidate();
    }

    /** Leaves clip mode and drops the rotations made in it. */
    public void cancelClip() {
        rotation = rotationBeforeClip;
        mode = IMGMode.NONE;
        invalidate();
    }

    /**
     * Renders the image with its strokes and stickers, rotated as shown. Null without an image.
     */
    public Bitmap saveBitmap() {
        if (bitmap == null) {
            return null;
        }
        boolean quarter = rotation % 180 != 0;
        int w = quarter ? bitmap.getHeight() : bitmap.getWidth();
        int h = quarter ? bitmap.getWidth() : bitmap.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Matrix m = new Matrix();
        m.postRotate(rotation, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        m.postTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        canvas.concat(m);
        drawContent(canvas);
        return out;
    }

    private void updateMatrix() {
        imageToView.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        boolean quarter = rotation % 180 != 0;
        float bw = quarter ? bitmap.getHeight() : bitmap.getWidth();
        float bh = quarter ? bitmap.getWidth() : bitmap.getHeight();
        float scale = Math.min(getWidth() / bw, getHeight() / bh);
        imageToView.postRotate(rotation, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        imageToView.postTranslate(getWidth() / 2f - bitmap.getWidth() / 2f, getHeight() / 2f - bitmap.getHeight() / 2f);
        imageToView.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        imageToView.invert(viewToImage);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        updateMatrix();
        canvas.save();
        canvas.concat(imageToView);
        drawContent(canvas);
        canvas.restore();
    }

    private void drawContent(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (Stroke s : mosaics) {
            drawStroke(canvas, s);
        }
        for (Stroke s : doodles) {
            drawStroke(canvas, s);
        }
        if (current != null) {
            drawStroke(canvas, current);
        }
        for (Sticker s : stickers) {
            s.draw(canvas, textPaint);
        }
    }

    private void drawStroke(Canvas canvas, Stroke s) {
        strokePaint.setColor(s.color);
        strokePaint.setStrokeWidth(s.width);
        canvas.drawPath(s.path, strokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || (mode != IMGMode.DOODLE && mode != IMGMode.MOSAIC)) {
            return super.onTouchEvent(event);
        }
        float[] p = {event.getX(), event.getY()};
        viewToImage.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = mode == IMGMode.DOODLE
                        ? new Stroke(penColor, DOODLE_WIDTH)
                        : new Stroke(Color.argb(230, 128, 128, 128), MOSAIC_WIDTH);
                current.path.moveTo(p[0], p[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.path.lineTo(p[0], p[1]);
                    (mode == IMGMode.DOODLE ? doodles : mosaics).add(current);
                    current = null;
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** A drawn stroke in image coordinates. */
    private static class Stroke {
        final Path path = new Path();
        final int color;
        final float width;

        Stroke(int color, float width) {
            this.color = color;
            this.width = width;
        }
    }

    /** A text or image sticker centred on a point of the image. */
    private static class Sticker {
        IMGText text;
        Drawable drawable;
        final PointF center;

        private Sticker(PointF center) {
            this.center = center;
        }

        static Sticker text(IMGText text, float x, float y) {
            Sticker s = new Sticker(new PointF(x, y));
            s.text = text;
            return s;
        }

        static Sticker image(Drawable drawable, float x, float y) {
            Sticker s = new Sticker(new PointF(x, y));
            s.drawable = drawable;
            return s;
        }

        void draw(Canvas canvas, Paint textPaint) {
            if (text != null) {
                textPaint.setColor(text.getColor());
                textPaint.setTextSize(72f);
                canvas.drawText(text.getText(), center.x, center.y, textPaint);
            } else {
                int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 160;
                int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 160;
                RectF r = new RectF(center.x - w / 2f, center.y - h / 2f, center.x + w / 2f, center.y + h / 2f);
                drawable.setBounds(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
                drawable.draw(canvas);
            }
        }
    }
}

/*
 * ImageView that draws its image through one Matrix. fitToView resets that matrix to scale the
 * drawable to fit and centre it whenever the drawable or the view size changes. A two-finger pinch
 * scales around its focus, bounded between the fit scale and five times it, and a one-finger drag
 * translates the image; every change is applied with setImageMatrix.
 */
package com.selsatec.android.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可用单指拖动、双指缩放查看图片的 ImageView（图片初始时按比例居中完整显示）.
 */
public class TouchableImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 5f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final PointF lastTouch = new PointF();
    /** 图片完整显示时的缩放比例 */
    private float fitScale = 1f;

    public TouchableImageView(Context context) {
        this(context, null);
    }

    public TouchableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw with the matrix set here instead of its own
        // scaling.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                // Clamps each step so the new scale stays between fitScale and 5 × fitScale.
                // Example: at 4.5 × fitScale, a step of 1.5 is cut to 5 / 4.5 ≈ 1.11, landing on 5
                // × fitScale.
                float factor = Math.max(fitScale / current, Math.min(MAX_SCALE * fitScale / current, detector.getScaleFactor()));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    /**
     * 把图片按比例缩放到完整显示并居中.
     */
    private void fitToView() {
        Drawable d = getDrawable();
        // Before layout the view has no size, so fitting waits until onSizeChanged supplies one.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0)
            return;
        fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        // Example: a 2160 × 1080 image in a 1080 × 1920 view gives fitScale = min(0.5, 1.78) =
        // 0.5, a 1080 × 540 image, shifted down by (1920 − 540) / 2 = 690.
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fitScale) / 2f
                , (getHeight() - d.getIntrinsicHeight() * fitScale) / 2f);
        setImageMatrix(matrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Only uniform scales and translations are applied to the matrix, so its X scale equals
        // the overall scale.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch, but lastTouch is updated anyway so the next
                // drag starts from the current finger position without a jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                    setImageMatrix(matrix);
                }
                lastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 剩下的手指从其当前位置继续拖动
                int remain = event.getActionIndex() == 0 ? 1 : 0;
                lastTouch.set(event.getX(remain), event.getY(remain));
                break;
            default:
                break;
        }
        return true;
    }
}

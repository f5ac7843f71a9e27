/*
 * Draws a font-size slider: a line with six evenly spaced ticks and three labels, plus a round
 * thumb. The thumb follows the finger and, on release or cancel, snaps to the nearest tick, stores
 * it and reports it to the listener. Drawing and touch mapping both use lineStart, lineEnd and
 * pointX, so the ticks and the snap math share one geometry. setCurrentProgress moves the thumb
 * without a callback.
 */
package com.zk.rbchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字体大小档位条：一条横线上 6 个档位点，拖动或点击滑块后吸附到最近的档位，并回调档位序号（0~5）。
 */
public class ControlFontSize extends View {

    private static final int POINT_COUNT = 6;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Index of the selected tick; setCurrentProgress keeps it within 0..5.
     */
    private int currentProgress = 0;
    /** x of the thumb while the finger is down; -1 when it rests on a point. */
    private float dragX = -1;
    private OnPointResultListener onPointResultListener;

    public ControlFontSize(Context context) {
        this(context, null);
    }

    public ControlFontSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#999999"));
        linePaint.setStrokeWidth(density);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setShadowLayer(2 * density, 0, density, Color.parseColor("#33000000"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Software rendering lets the thumb paint's shadow layer appear on the circle; hardware
        // acceleration does not draw shape shadows on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // The width is whatever the parent offers. The height is 80dp unless the spec limits or
        // fixes it.
        int h = resolveSize((int) (80 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    /**
     * Moves the thumb to the given point (0~5) without calling the listener.
     */
    public void setCurrentProgress(int progress) {
        currentProgress = Math.max(0, Math.min(POINT_COUNT - 1, progress));
        dragX = -1;
        invalidate();
    }

    public void setOnPointResultListener(OnPointResultListener listener) {
        this.onPointResultListener = listener;
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    private float lineStart() {
        return getPaddingLeft() + 24 * density();
    }

    private float lineEnd() {
        return getWidth() - getPaddingRight() - 24 * density();
    }

    private float pointX(int index) {
        // Example at density 2 with no padding and a width of 1000: the line runs from 48 to 952,
        // so tick 2 sits at 48 + 904 * 2 / 5 = 409.6.
        return lineStart() + (lineEnd() - lineStart()) * index / (POINT_COUNT - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = density();
        // The line sits at 60% of the height, which leaves room above it for labels drawn 16dp
        // higher.
        float cy = getHeight() * 0.6f;
        float tick = 5 * density;
        canvas.drawLine(lineStart(), cy, lineEnd(), cy, linePaint);
        for (int i = 0; i < POINT_COUNT; i++) {
            float x = pointX(i);
            canvas.drawLine(x, cy - tick, x, cy + tick, linePaint);
        }
        // "A" labels over the smallest, the standard (second) and the largest point.
        textPaint.setTextSize(12 * density);
        canvas.drawText("A", pointX(0), cy - 16 * density, textPaint);
        textPaint.setTextSize(14 * density);
        canvas.drawText("标准", pointX(1), cy - 16 * density, textPaint);
        textPaint.setTextSize(20 * density);
        canvas.drawText("A", pointX(POINT_COUNT - 1), cy - 16 * density, textPaint);

        // While a finger is down the thumb follows dragX; otherwise it rests on the selected tick.
        float thumbX = dragX >= 0 ? dragX : pointX(currentProgress);
        canvas.drawCircle(thumbX, cy, 12 * density, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch x is clamped to the line, so the thumb never leaves it and the snapped index
        // stays within 0..5.
        float x = Math.max(lineStart(), Math.min(lineEnd(), event.getX()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag once it has started here.
                getParent().requestDisallowInterceptTouchEvent(true);
                dragX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest point and reports it.
                float step = (lineEnd() - lineStart()) / (POINT_COUNT - 1);
                // With the line from 48 to 952 the step is 180.8. A release at x 300 gives 252 /
                // 180.8 ≈ 1.39, which rounds to tick 1.
                int index = Math.round((x - lineStart()) / step);
                setCurrentProgress(index);
                if (onPointResultListener != null) {
                    // The listener gets the clamped index. It is called on every release, even
                    // when the tick is unchanged.
                    onPointResultListener.onPointResult(currentProgress);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Only a real lift counts as a click; a cancelled gesture still snaps but is
                    // not reported as a click.
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 档位选中回调，position 为 0~5。
     */
    public interface OnPointResultListener {
        void onPointResult(int position);
    }
}

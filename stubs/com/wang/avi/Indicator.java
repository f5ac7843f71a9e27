// Stand-in for the AVLoadingIndicatorView library (com.wang.avi, not served here): only the members this app calls.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * An animated loading drawable. A subclass draws one frame for the animation fraction
 * {@link #getFraction()} (0..1, repeating).
 */
public abstract class Indicator extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public Indicator() {
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Draws the current frame within {@link #getBounds()}. */
    public abstract void draw(Canvas canvas, Paint paint);

    /** Length of one animation cycle in milliseconds. */
    protected long getDuration() {
        return 1000;
    }

    protected float getFraction() {
        return fraction;
    }

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, paint);
    }

    @Override
    public void start() {
        if (isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(getDuration());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidateSelf();
        });
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

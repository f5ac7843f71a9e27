// Stand-in for the AVLoadingIndicatorView library (com.wang.avi, not served here): only the members this app calls.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.wang.avi.indicators.BallSpinFadeLoaderIndicator;

/**
 * View that draws an animated {@link Indicator} (by default a {@link BallSpinFadeLoaderIndicator})
 * while it is visible.
 */
public class AVLoadingIndicatorView extends View {

    private Indicator indicator;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndicator(new BallSpinFadeLoaderIndicator());
    }

    public void setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            this.indicator.stop();
            this.indicator.setCallback(null);
        }
        this.indicator = indicator;
        indicator.setCallback(this);
        indicator.setBounds(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            indicator.start();
        }
        invalidate();
    }

    /** Makes the view visible and starts the animation. */
    public void show() {
        setVisibility(VISIBLE);
        indicator.start();
    }

    /** Stops the animation and removes the view from the layout. */
    public void hide() {
        indicator.stop();
        setVisibility(GONE);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            indicator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        indicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas);
    }
}

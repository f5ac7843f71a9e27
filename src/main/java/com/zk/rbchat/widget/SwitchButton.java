/*
 * Draws an on/off switch as a rounded track with a white thumb at one end, and stores the checked
 * flag itself. A tap goes through performClick to toggle and then setChecked, which repaints and
 * calls the listener only when the state really changes. The disabled state is shown as a
 * translucent white wash, and setEnabled repaints so the wash appears at once.
 */
package com.zk.rbchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * iOS 风格的开关按钮：点击切换选中状态，状态变化时回调 {@link OnCheckedChangeListener}。
 */
public class SwitchButton extends View implements Checkable {

    private static final int COLOR_CHECKED = Color.parseColor("#07C160");
    private static final int COLOR_UNCHECKED = Color.parseColor("#E5E5E5");
    private static final int COLOR_THUMB = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();

    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without being clickable, taps would not reach performClick.
        setClickable(true);
    }

    /**
     * A click toggles the state, which then reaches the listener through setChecked.
     */
    @Override
    public boolean performClick() {
        toggle();
        // The toggle runs before super, so any OnClickListener already sees the new state.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // wrap_content gives the usual 51dp x 31dp switch.
        int w = resolveSize((int) (51 * density + 0.5f), widthMeasureSpec);
        int h = resolveSize((int) (31 * density + 0.5f), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // The track ends are semicircles whose radius is half the height inside the padding.
        float radius = h / 2f;

        paint.setAlpha(255);
        paint.setColor(checked ? COLOR_CHECKED : COLOR_UNCHECKED);
        trackRect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(trackRect, radius, radius, paint);

        // The thumb sits at the right end when checked and at the left end otherwise.
        float inset = Math.max(1f, h / 16f);
        // Example at a height of 62px: the radius is 31 and the inset 3.875, so the thumb radius
        // is 27.125. The inset is never below 1px, so a thin track line always shows around the
        // thumb.
        float thumbRadius = radius - inset;
        // Either way, the thumb centre sits one radius in from its end of the track.
        float cx = checked ? left + w - radius : left + radius;
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
        if (!isEnabled()) {
            paint.setColor(Color.WHITE);
            // This white layer at alpha 120 is drawn over both track and thumb, washing them out.
            paint.setAlpha(120);
            canvas.drawRoundRect(trackRect, radius, radius, paint);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    /**
     * Changing the state notifies the listener; setting the same state again does not.
     */
    @Override
    public void setChecked(boolean checked) {
        // Because of this early return, toggle always flips the state and the listener never hears
        // a repeat of the current state.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        // The listener is also called when the code sets the state directly, not just on taps.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /**
     * 开关状态变化回调。
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}

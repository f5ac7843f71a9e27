/*
 * A floating frame that follows the finger once it passes the system touch slop, stays inside the
 * parent's height, and on release glides to the nearer left or right edge. A touch that never
 * moved counts as a tap and reaches the listener and then performClick. Each drag is measured from
 * the raw screen point and the view position saved at ACTION_DOWN. Positions are therefore
 * relative to where the gesture began.
 */
package com.zk.rbchat.widget.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮窗：跟随手指移动，松手后吸附到最近的左右边缘；轻点时回调 {@link MagnetViewListener#onClick}。
 */
public class FloatingMagnetView extends FrameLayout {

    private MagnetViewListener mMagnetViewListener;
    private float mDownRawX;
    private float mDownRawY;
    private float mOriginalX;
    private float mOriginalY;
    private boolean mMoved;
    /**
     * Distance in pixels a finger must travel before a touch becomes a drag.
     */
    private final int mTouchSlop;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.mMagnetViewListener = magnetViewListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves; coordinates local
                // to the view would shift under the finger.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mOriginalX = getX();
                mOriginalY = getY();
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // With a slop of 16, dx 10 and dy 5 still count as a tap. Once mMoved is set, even
                // small offsets move the view.
                if (!mMoved && Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
                    return true;
                }
                mMoved = true;
                // X is not clamped while dragging; moveToEdge pulls the view back to a side on
                // release.
                setX(mOriginalX + dx);
                setY(clampY(mOriginalY + dy));
                return true;
            case MotionEvent.ACTION_UP:
                if (mMoved) {
                    moveToEdge();
                } else {
                    if (mMagnetViewListener != null) {
                        mMagnetViewListener.onClick(this);
                    }
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag still snaps to an edge. A cancel without movement is not
                // treated as a tap.
                if (mMoved) {
                    moveToEdge();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float clampY(float y) {
        if (!(getParent() instanceof ViewGroup)) {
            return y;
        }
        int parentHeight = ((ViewGroup) getParent()).getHeight();
        // With a parent 1920 tall and a view 200 tall, y stays within 0..1720. A view taller than
        // its parent is pinned at 0.
        return Math.max(0, Math.min(y, parentHeight - getHeight()));
    }

    /**
     * Slides to whichever side edge is nearer.
     */
    private void moveToEdge() {
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        int parentWidth = ((ViewGroup) getParent()).getWidth();
        float middle = parentWidth / 2f;
        // The side is chosen by the view's centre. In a parent 1080 wide, a 200-wide view at x 300
        // has its centre at 400, below 540, so it goes to 0; otherwise it goes to 880.
        float targetX = (getX() + getWidth() / 2f) < middle ? 0 : parentWidth - getWidth();
        animate().x(targetX).setDuration(200).start();
    }

    /**
     * Takes the view off its parent and tells the listener.
     */
    public void onRemove() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The listener is told even if the view had no parent.
        if (mMagnetViewListener != null) {
            mMagnetViewListener.onRemove(this);
        }
    }
}

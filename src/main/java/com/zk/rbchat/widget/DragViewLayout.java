package com.zk.rbchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * 视频通话界面的容器：里面的小窗口（比容器小的子 View）可以拖动，松手后停在原处并记下位置
 * （{@link #getLastLeft()} / {@link #getLastTop()}，未拖动过时为 -1）。
 */
public class DragViewLayout extends RelativeLayout {

    private final ViewDragHelper dragHelper;
    private int lastLeft = -1;
    private int lastTop = -1;

    public DragViewLayout(Context context) {
        this(context, null);
    }

    public DragViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    /**
     * Left edge of the small window after the last drag, or -1 if it was never dragged.
     */
    public int getLastLeft() {
        return lastLeft;
    }

    /**
     * Top edge of the small window after the last drag, or -1 if it was never dragged.
     */
    public int getLastTop() {
        return lastTop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return dragHelper.getCapturedView() != null || super.onTouchEvent(event);
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only a window smaller than the container moves; a full-size child stays put.
            return child.getVisibility() == VISIBLE
                    && (child.getWidth() < getWidth() || child.getHeight() < getHeight());
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(getPaddingLeft(), Math.min(left, getWidth() - getPaddingRight() - child.getWidth()));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return Math.max(getPaddingTop(), Math.min(top, getHeight() - getPaddingBottom() - child.getHeight()));
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth() - child.getWidth();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return getHeight() - child.getHeight();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            lastLeft = releasedChild.getLeft();
            lastTop = releasedChild.getTop();
            // The margins are updated too, so the next layout pass keeps the window where it was
            // dropped.
            ViewGroup.LayoutParams lp = releasedChild.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams margin = (MarginLayoutParams) lp;
                margin.leftMargin = lastLeft;
                margin.topMargin = lastTop;
                releasedChild.setLayoutParams(margin);
            }
        }
    }
}

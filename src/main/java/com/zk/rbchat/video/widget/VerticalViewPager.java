/*
 * Turns the standard pager vertical in two steps. Each touch event has its x and y swapped before
 * the base class sees it, scaled by the view's width and height, so a vertical finger slide reads
 * as a horizontal drag. A page transformer then cancels each page's horizontal slide and offsets
 * it by its height instead. Interception swaps the event back afterwards, while onTouchEvent
 * leaves it swapped.
 */
package com.zk.rbchat.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 竖向翻页的 ViewPager（短视频上下滑动切换）。
 * <p>
 * 做法：页面变换时抵消横向位移、改为按页高做纵向位移；触摸事件交给父类前把 x/y 坐标对调，
 * 这样父类按"横向"拖动处理的其实是手指的纵向滑动。
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(@NonNull Context context) {
        this(context, null);
    }

    public VerticalViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        // 竖向滑动时不显示横向的边缘光效
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 把事件的 x/y 坐标按视图宽高比例对调。
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // The swap keeps proportions. On a 1080x1920 view, a touch at y 960 (half the height)
        // becomes x 540 (half the width).
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // 还原坐标，子视图收到的仍是原始事件
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            // Position 0 is the current page, and -1 and 1 are its neighbours; farther pages are
            // hidden.
            if (position < -1 || position > 1) {
                // 屏幕外的页面
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                // 抵消默认的横向滑动
                page.setTranslationX(page.getWidth() * -position);
                // 改为纵向滑动
                page.setTranslationY(position * page.getHeight());
            }
        }
    }
}

/*
 * ViewPager that catches IllegalArgumentException from its base touch handling in both touch entry
 * points.
 */
package com.selsatec.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 修正了多点触控时 ViewPager 偶发 “pointerIndex out of range” 崩溃的 ViewPager：
 * 出现该异常时忽略这次触摸事件.
 */
public class ViewPager4Fixed extends ViewPager {

    public ViewPager4Fixed(Context context) {
        super(context);
    }

    public ViewPager4Fixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A caught exception counts as not intercepting, so the event continues to the
            // children.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Here false reports the event as not handled.
            return false;
        }
    }
}

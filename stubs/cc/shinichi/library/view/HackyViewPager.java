// Stand-in for the BigImageViewPager library (cc.shinichi.library, not served here): only the members this app calls.
package cc.shinichi.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable pages: a zoom gesture inside a page can make ViewPager's touch handling
 * throw IllegalArgumentException (pointer index out of range), which is swallowed here.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

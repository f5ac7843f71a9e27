// Stand-in for the EasyFloat library (com.lzf.easyfloat, not served here): only the members this app calls.
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

/**
 * One app-wide floating window, added to the WindowManager as an overlay and showing a layout
 * the caller fills in. Showing a new one replaces the old.
 */
public final class EasyFloat {

    private static Context appContext;
    /** Number of the app's activities that are started; 0 means the app is in the background. */
    private static int startedActivities;
    private static Builder current;

    private EasyFloat() {
    }

    /**
     * Watches the app's activities, so a {@link ShowPattern#FOREGROUND} window can hide while the
     * app is in the background.
     */
    public static void init(Application application, boolean isDebug) {
        // The isDebug argument is ignored in this stub, whereas EasyFloat uses it to switch on the
        // library's own log output.
        appContext = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                if (current != null && current.showPattern == ShowPattern.FOREGROUND) {
                    current.container.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                if (current != null && current.showPattern == ShowPattern.FOREGROUND && startedActivities <= 0) {
                    current.container.setVisibility(View.GONE);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Builder with(Context context) {
        return new Builder(appContext != null ? appContext : context.getApplicationContext());
    }

    /** True from {@link Builder#show()} until {@link #dismissAppFloat()}. */
    public static boolean appFloatIsShow() {
        return current != null;
    }

    public static void dismissAppFloat() {
        if (current != null) {
            current.windowManager.removeView(current.container);
            current = null;
        }
    }

    /**
     * Settings of one floating window; {@link #show()} puts it on screen.
     */
    public static final class Builder {

        private final Context context;
        private final WindowManager windowManager;
        private ShowPattern showPattern = ShowPattern.FOREGROUND;
        private SidePattern sidePattern;
        private int gravity = Gravity.START | Gravity.TOP;
        private boolean dragEnable = true;
        private int layoutId;
        private OnInvokeView invokeView;
        private DragLayout container;
        private WindowManager.LayoutParams params;

        private Builder(Context context) {
            this.context = context;
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public void show() {
            // Unlike EasyFloat, which checks the overlay permission before showing an app-wide
            // float and asks for it when it is missing, this stub adds the window straight away,
            // so without the permission the addView call below fails instead of prompting the
            // user.
            dismissAppFloat();
            container = new DragLayout(context);
            View view = LayoutInflater.from(context).inflate(layoutId, container, false);
            container.addView(view);

            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
            // Offsets x/y count from the top left corner; the given gravity sets the start place.
            params.gravity = Gravity.START | Gravity.TOP;
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int horizontal = Gravity.getAbsoluteGravity(gravity, View.LAYOUT_DIRECTION_LTR) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.RIGHT) {
                params.x = screenWidth - view.getMeasuredWidth();
            } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
                params.x = (screenWidth - view.getMeasuredWidth()) / 2;
            }
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (vertical == Gravity.BOTTOM) {
                params.y = screenHeight - view.getMeasuredHeight();
            } else if (vertical != Gravity.TOP) {
                params.y = (screenHeight - view.getMeasuredHeight()) / 2;
            }

            if (invokeView != null) {
                invokeView.invoke(view);
            }
            windowManager.addView(container, params);
            current = this;
            if (showPattern == ShowPattern.FOREGROUND && appContext != null && startedActivities <= 0) {
                container.setVisibility(View.GONE);
            }
        }

        /**
         * Holds the layout and, when dragging is on, moves the window with the finger; a tap
         * still reaches the layout's own click listeners.
         */
        private final class DragLayout extends FrameLayout {

            private final int touchSlop;
            private float downX;
            private float downY;
            private int startX;
            private int startY;
            private boolean dragging;

            DragLayout(Context context) {
                super(context);
                touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            }

            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (!dragEnable) {
                    return false;
                }
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = ev.getRawX();
                        downY = ev.getRawY();
                        startX = params.x;
                        startY = params.y;
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        dragging = Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
                        break;
                    default:
                        break;
                }
                return dragging;
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                if (!dragEnable) {
                    return false;
                }
                switch (ev.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        params.x = startX + (int) (ev.getRawX() - downX);
                        params.y = startY + (int) (ev.getRawY() - downY);
                        windowManager.updateViewLayout(this, params);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (sidePattern == SidePattern.RESULT_SIDE) {
                            int screenWidth = getResources().getDisplayMetrics().widthPixels;
                            params.x = params.x + getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - getWidth();
                            windowManager.updateViewLayout(this, params);
                        }
                        dragging = false;
                        break;
                    default:
                        break;
                }
                return true;
            }
        }
    }
}

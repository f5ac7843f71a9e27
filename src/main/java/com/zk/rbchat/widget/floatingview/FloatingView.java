/*
 * Keeps one process-wide floating call window. The setters store the bean, texts and listener;
 * add() builds a FloatingMagnetView on first use and places it in the top activity's content
 * frame; remove() detaches it and forgets it. All view work goes through runOnMain, posted to the
 * main handler when called from another thread, so such calls finish after the method returns. The
 * view belongs to the activity it was built in; when its window detaches, the reference is dropped
 * so the next add() rebuilds it in the current top activity.
 */
package com.zk.rbchat.widget.floatingview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;

/**
 * 全局唯一的通话提示悬浮窗：显示标题与说明，加在当前最上层 Activity 的内容区上，点击后由
 * {@link MagnetViewListener} 处理（如重新打开通话界面）。
 */
public class FloatingView {

    /**
     * volatile makes sure a thread taking the unlocked path in get() sees a fully built instance.
     */
    private static volatile FloatingView sInstance;

    private FloatingMagnetView mEnFloatingView;
    private TextView mTitleView;
    private TextView mContentView;
    private MagnetViewListener mListener;
    private String mTitle;
    private String mContent;
    /** The raw call protocol text the floating view stands for. */
    private String mBean;

    private FloatingView() {
    }

    /**
     * After the instance exists, this check returns without locking; the lock is taken only around
     * first creation.
     */
    public static FloatingView get() {
        if (sInstance == null) {
            synchronized (FloatingView.class) {
                if (sInstance == null) {
                    sInstance = new FloatingView();
                }
            }
        }
        return sInstance;
    }

    public FloatingView setBean(String bean) {
        this.mBean = bean;
        return this;
    }

    /**
     * Sets the title and the explanation line; a shown view updates at once.
     */
    public FloatingView icon(String title, String content) {
        this.mTitle = title;
        this.mContent = content;
        // The texts are stored even when no view exists; add() applies them later.
        runOnMain(this::applyTexts);
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        this.mListener = listener;
        // The listener is kept for a later add() as well as set on a shown view.
        runOnMain(() -> {
            if (mEnFloatingView != null) {
                mEnFloatingView.setMagnetViewListener(mListener);
            }
        });
        return this;
    }

    /**
     * Shows the view on top of the current top activity; does nothing when no activity is alive
     * or the view is already shown.
     */
    public FloatingView add() {
        runOnMain(() -> {
            // An attached view is left as is, so repeated add() calls never show a second copy.
            if (mEnFloatingView != null && mEnFloatingView.getParent() != null) {
                return;
            }
            Activity top = ActivityUtils.getTopActivity();
            if (top == null) {
                return;
            }
            FrameLayout container = top.findViewById(android.R.id.content);
            if (container == null) {
                return;
            }
            if (mEnFloatingView == null) {
                mEnFloatingView = createView(top);
            }
            // The current listener and texts are applied on every add(), whether the view was just
            // built or reused.
            mEnFloatingView.setMagnetViewListener(mListener);
            applyTexts();
            float density = top.getResources().getDisplayMetrics().density;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The window starts at the top right, 120dp down; the user can then drag it.
            lp.gravity = Gravity.TOP | Gravity.END;
            lp.topMargin = (int) (120 * density);
            container.addView(mEnFloatingView, lp);
        });
        return this;
    }

    /**
     * Takes the view off the screen and forgets it and its listener.
     */
    public FloatingView remove() {
        runOnMain(() -> {
            if (mEnFloatingView != null) {
                // onRemove detaches the view and calls the still-set listener's onRemove before
                // the listener is cleared below.
                mEnFloatingView.onRemove();
            }
            // The title and content strings are kept, so a later add() without icon() shows them
            // again.
            mEnFloatingView = null;
            mTitleView = null;
            mContentView = null;
            mListener = null;
            mBean = null;
        });
        return this;
    }

    private FloatingMagnetView createView(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        FloatingMagnetView view = new FloatingMagnetView(activity);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The host window is gone; drop the view so the next add() builds a new one.
                if (mEnFloatingView == v) {
                    mEnFloatingView = null;
                    mTitleView = null;
                    mContentView = null;
                }
            }
        });

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        bg.setStroke((int) density, Color.parseColor("#DDDDDD"));
        box.setBackground(bg);

        // The text views are kept in fields so applyTexts can update them while the view is shown.
        mTitleView = new TextView(activity);
        mTitleView.setTextColor(Color.parseColor("#222222"));
        mTitleView.setTextSize(15);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(mTitleView);

        mContentView = new TextView(activity);
        mContentView.setTextColor(Color.parseColor("#666666"));
        mContentView.setTextSize(13);
        mContentView.setMaxWidth((int) (200 * density));
        box.addView(mContentView);

        view.addView(box);
        return view;
    }

    private void applyTexts() {
        if (mTitleView != null) {
            mTitleView.setText(mTitle);
        }
        if (mContentView != null) {
            mContentView.setText(mContent);
            // Null or empty content hides the second line, so the box shrinks to the title alone.
            mContentView.setVisibility(TextUtils.isEmpty(mContent) ? View.GONE : View.VISIBLE);
        }
    }

    private static void runOnMain(Runnable runnable) {
        if (ThreadUtils.isMainThread()) {
            runnable.run();
        } else {
            // Posts from a single background thread run on the main thread in the order they were
            // made.
            ThreadUtils.getMainHandler().post(runnable);
        }
    }
}

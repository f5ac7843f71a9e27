/*
 * Base fragment whose view is a FrameLayout that stacks the subclass's content layout under a
 * centred progress spinner. onCreateAfter runs in onCreate, before the view exists. The spinner
 * stays until the subclass calls showContent after displaying its data.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 需要加载数据的 Fragment 的基类。
 * <p>
 * 创建时先调用 {@link #onCreateAfter()}（如创建 ViewModel）；创建界面时加载 {@link #contentLayout()}
 * 布局（即 {@link #contentView}），其上盖有加载中的进度圈，数据显示后子类调用 {@link #showContent()} 去掉它.
 */
public abstract class DataLoadableFragment extends BaseFragment {

    /** 本 Fragment 的界面 */
    protected View contentView = null;

    /**
     * Null until initViews runs, which is why showContent checks it.
     */
    private View loadingView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateAfter();
    }

    /**
     * 在 Fragment 创建后、界面创建前调用.
     */
    public abstract void onCreateAfter();

    /**
     * 本 Fragment 的内容布局id.
     */
    protected abstract int contentLayout();

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        // contentView holds this wrapper root, not the inflated content layout itself; lookups by
        // id on it still reach the content's children.
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Inflating with the root but attach set to false gives the content the root's layout
        // params, and addView then adds it with those params.
        root.addView(inflater.inflate(contentLayout(), root, false));

        ProgressBar progressBar = new ProgressBar(inflater.getContext());
        // Added after the content, so it draws on top of it.
        root.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
                , FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = progressBar;

        contentView = root;
        return root;
    }

    /**
     * 数据已显示：去掉加载中的进度圈.
     */
    public void showContent() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
    }

    /**
     * 只刷新列表中当前可见的行.
     */
    protected void notifyVisibleDataSetChanged(LinearLayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        // Example: with rows 3 to 7 visible this calls notifyItemRangeChanged(3, 5); with no
        // visible rows the first position is NO_POSITION and nothing is notified.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (first != RecyclerView.NO_POSITION && last >= first)
            adapter.notifyItemRangeChanged(first, last - first + 1);
    }

    /**
     * 宿主界面分发给本 Fragment 的触摸事件，返回 true 表示已处理.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returns false by default, meaning the event is not handled here.
        return false;
    }

    public Activity a() {
        return getActivity();
    }

    public Context c() {
        return getContext();
    }
}

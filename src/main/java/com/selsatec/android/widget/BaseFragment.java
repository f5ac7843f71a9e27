/*
 * Fragment base whose onCreateView asks initViews for the root view, calls initListeners once
 * those views exist, and returns that root. It also offers the same string, IM client and
 * current-user helpers as BaseActivity.
 */
package com.selsatec.android.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;

/**
 * Fragment 的基类：创建界面时调用 {@link #initViews(LayoutInflater, ViewGroup)} 取得界面，
 * 再调用 {@link #initListeners()} 设置事件监听.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initViews(inflater, container);
        // Runs after initViews so listeners can attach to the views it made; the fragment's own
        // getView() is still null at this point.
        initListeners();
        return view;
    }

    /**
     * 创建本 Fragment 的界面并返回其根 View.
     */
    protected abstract View initViews(LayoutInflater inflater, ViewGroup container);

    /**
     * 设置各控件的事件监听.
     */
    protected void initListeners() {
    }

    /**
     * 取字符串资源.
     */
    public String $$(int resId) {
        return getString(resId);
    }

    public IMClientManager imc() {
        return MyApplication.getInstance2().getIMClientManager();
    }

    /**
     * 当前登录用户，未登录时为 null.
     */
    public RosterElementEntityNew lu() {
        return imc().getLocalUserInfo();
    }
}

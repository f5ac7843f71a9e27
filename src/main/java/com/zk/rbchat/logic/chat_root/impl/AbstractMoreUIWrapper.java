package com.zk.rbchat.logic.chat_root.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selsatec.android.widget.Action;
import com.selsatec.android.widget.SimpleGridView;

import java.util.ArrayList;

/**
 * 聊天界面中“更多功能”面板（点“+”号按钮弹出的功能格子：图片、拍摄、文件等）的包装器基类。
 * <p>
 * 面板是一个 {@link SimpleGridView}，放在聊天界面底部的容器中；格子由子类的
 * {@link #createChatFunctionsData()} 提供，每个格子用 {@link #createChatFunctionsAction(Activity, int)}
 * 绑定一个功能id，点击时回调 {@link #fireChatFunctionsAction(int)}，由聊天界面完成具体功能。
 */
public abstract class AbstractMoreUIWrapper {

    /** 面板所在的聊天界面 */
    protected Activity parentActivity;
    /** 放置面板的容器，面板的显示与隐藏即是它的显示与隐藏 */
    private final FrameLayout rootViewContainer;
    /** 功能格子 */
    private SimpleGridView functionsGridView = null;

    /**
     * @param parentActivity    面板所在的聊天界面
     * @param rootViewContainer 放置面板的容器（聊天界面底部）
     */
    public AbstractMoreUIWrapper(Activity parentActivity, FrameLayout rootViewContainer) {
        this.parentActivity = parentActivity;
        this.rootViewContainer = rootViewContainer;
        this.rootViewContainer.setVisibility(View.GONE);
    }

    /**
     * 面板中各功能格子的内容（文字、图标和点击动作）.
     */
    protected abstract ArrayList<SimpleGridView.DefaultElementDTO> createChatFunctionsData();

    /**
     * 某个功能格子被点击.
     *
     * @param actionId 该格子的功能id（由子类定义）
     */
    protected abstract void fireChatFunctionsAction(int actionId);

    /**
     * 生成功能格子的点击动作：点击时以 actionId 回调 {@link #fireChatFunctionsAction(int)}.
     */
    protected Action createChatFunctionsAction(Activity parentActivity, final int actionId) {
        return obj -> fireChatFunctionsAction(actionId);
    }

    /**
     * 面板当前是否正在显示.
     */
    public boolean isShowing() {
        return rootViewContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示面板（首次显示时才创建功能格子）.
     */
    private void show() {
        if (functionsGridView == null) {
            functionsGridView = new SimpleGridView(parentActivity);
            functionsGridView.setElements(createChatFunctionsData());
            rootViewContainer.addView(functionsGridView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        rootViewContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏面板.
     */
    public void hide() {
        rootViewContainer.setVisibility(View.GONE);
    }

    /**
     * 显示中则隐藏，否则显示.
     */
    public void auto() {
        if (isShowing()) {
            hide();
        } else {
            show();
        }
    }

    /**
     * 面板所在的界面（用于在功能的实现中创建 Intent 等）.
     */
    public Context getContext() {
        return parentActivity;
    }
}

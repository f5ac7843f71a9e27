package com.zk.rbchat.logic.chat_root.impl;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 聊天界面中“N条新消息”气泡的包装器。
 * <p>
 * 用户在查看较早的消息（列表没有停在最底部）时收到的新消息由 {@link #addUnreadCount(int)} 累计，
 * 气泡显示累计的条数；点击气泡时清零、隐藏气泡，并回调 {@link #fireOnClickBallon()}
 * （通常是让列表滚动到最底部）。
 */
public abstract class UnreadMessageBallonWrapper {

    /** 气泡控件 */
    private final TextView viewBallon;
    /** “回到底部”箭头，显示气泡时把它隐藏（气泡本身就能回到底部），可以为 null */
    private final ImageView viewArrow;
    /** 当前累计的未读条数 */
    private int unreadCount = 0;

    /**
     * @param parentActivity 气泡所在的界面
     * @param ballonViewResId 气泡控件（TextView）的id
     * @param viewArrow       “回到底部”箭头，没有时传 null
     */
    public UnreadMessageBallonWrapper(Activity parentActivity, int ballonViewResId, ImageView viewArrow) {
        this.viewBallon = (TextView) parentActivity.findViewById(ballonViewResId);
        this.viewArrow = viewArrow;

        this.viewBallon.setVisibility(View.GONE);
        this.viewBallon.setOnClickListener(v -> {
            resetUnreadCount();
            fireOnClickBallon();
        });
    }

    /**
     * 累加未读条数并显示气泡.
     */
    public void addUnreadCount(int count) {
        unreadCount += count;
        viewBallon.setText(unreadCount + "条新消息");
        viewBallon.setVisibility(View.VISIBLE);
        if (viewArrow != null) {
            viewArrow.setVisibility(View.GONE);
        }
    }

    /**
     * 未读条数清零并隐藏气泡.
     */
    public void resetUnreadCount() {
        unreadCount = 0;
        viewBallon.setVisibility(View.GONE);
    }

    /**
     * 气泡被点击（此时未读条数已清零、气泡已隐藏）.
     */
    protected abstract void fireOnClickBallon();
}

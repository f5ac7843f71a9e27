package com.zk.rbchat.fresh.circle;

import android.view.View;

import com.zk.rbchat.fresh.circle.bean.ExplorePostPinglunBean;

/**
 * 动态列表（{@link ExploreDongtaiAdapter}）中各控件的点击回调，由动态页面实现。
 * 其中的 pos 均为数据列表中的下标（不含列表头）。
 */
public interface Explore_dongtai1_listener {

    /**
     * 点击了某条评论：回复该评论。
     *
     * @param view       被点击的评论控件
     * @param trendsId   动态id
     * @param commentId  被回复的评论id
     * @param userId     被回复人的uid
     * @param toNickname 被回复人的昵称
     * @param pos        动态在列表中的下标
     */
    void onPinlunEdit(View view, Integer trendsId, int commentId, String userId, String toNickname, int pos);

    /**
     * 点击了自己发的评论。
     */
    void deleteMypinglun(int pos, ExplorePostPinglunBean bean);

    /**
     * 点击了某个用户（头像、昵称、点赞人、评论人）。
     */
    void onClickUser(String userId);

    /**
     * 点击了动态右下角的"点赞/评论"按钮。
     *
     * @param view  整条动态的控件
     * @param view1 被点击的按钮（弹窗依附于它）
     */
    void onClickEdit(View view, View view1, int pos);

    /**
     * 点击了"删除"自己的动态。
     *
     * @param id  动态id
     */
    void deletePengyouquan(int id, int pos);

    /**
     * 点击了动态中的图片。
     */
    void imageOnclick();

    /**
     * 点击了动态中的视频。
     *
     * @param cover 视频封面地址
     * @param url   视频地址
     */
    void videoOnclick(String cover, String url);

    /**
     * 点击了列表头的背景图。
     */
    void onClickBg();
}

package com.zk.rbchat.fresh.circle.widget;

/**
 * Callbacks for a circle feed item's praise, comment and delete actions, and a tap on its top
 * background.
 */
public interface OnPraiseOrCommentClickListener {
    void onPraiseClick(int position);
    void onDeleteItem(String id,int position);
    void onCommentClick(int position);
    void onClickFrendCircleTopBg();
}

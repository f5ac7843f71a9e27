package com.zk.rbchat.widget;

/**
 * Click callback of the list adapters: the item position plus a caller-defined type telling which
 * part of the item was tapped.
 */
public interface OnRecyclerMultipleClickListener {
    void onclick(int position, int type);
}

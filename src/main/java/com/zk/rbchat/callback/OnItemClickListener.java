package com.zk.rbchat.callback;

/**
 * Item click callback of the adapters: the bound item and its position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(T item, int position);
}

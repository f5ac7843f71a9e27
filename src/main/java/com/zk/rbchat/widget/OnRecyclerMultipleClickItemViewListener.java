package com.zk.rbchat.widget;

import android.view.View;

/**
 * Click callback that carries the item position, a caller-defined type and the clicked view.
 */
public interface OnRecyclerMultipleClickItemViewListener {
    void onclick(int position,int type, View view);
}

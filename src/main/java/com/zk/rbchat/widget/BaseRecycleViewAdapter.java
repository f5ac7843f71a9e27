/*
 * Base adapter that holds the item list, an inflater made from the given context and an item-click
 * listener for subclasses. Subclasses create and bind the view holders, and the item count always
 * follows the list that refreshData refills.
 */
package com.zk.rbchat.widget;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.zk.rbchat.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：持有数据列表、inflater 和条目点击回调，子类只需创建和绑定 ViewHolder。
 */
public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * getList hands out this same live list, so outside edits change what the adapter shows after
     * the next notify.
     */
    protected List<T> mList = new ArrayList<>();
    protected OnItemClickListener<T> mOnItemClickListener;

    public BaseRecycleViewAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the shown items with a copy of the given list and redraws; null empties the list.
     */
    public void refreshData(List<T> list) {
        // If the caller passes the adapter's own list (for example from getList()), clear() would
        // empty it before addAll, so it is copied first.
        if (list == mList) {
            list = new ArrayList<>(list);
        }
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}

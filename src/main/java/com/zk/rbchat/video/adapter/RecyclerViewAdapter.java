/*
 * A base RecyclerView adapter that holds one list, reports its size as the item count and passes
 * the element at each bound position to the subclass's onBindView. Subclasses still have to create
 * the view holders.
 */
package com.zk.rbchat.video.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：持有数据列表，绑定时把该位置的数据交给 {@link #onBindView}。
 * <p>
 * {@link #setItems(List)} 直接持有传入的列表（不复制），调用方改动该列表后再调用
 * notifyItemRemoved 等方法即可刷新。
 *
 * @param <T>  数据类型
 * @param <VH> ViewHolder 类型
 */
public abstract class RecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private List<T> items = new ArrayList<>();

    /**
     * 设置数据并刷新整个列表。
     */
    public void setItems(List<T> items) {
        // Replacing null with an empty list means getItemCount and onBindViewHolder never
        // dereference null.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Positions come from getItemCount, so an empty list never reaches this call.
        onBindView(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 绑定一行数据。
     */
    public abstract void onBindView(VH holder, T item, int position);
}

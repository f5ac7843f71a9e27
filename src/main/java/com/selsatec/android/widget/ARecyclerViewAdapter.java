/*
 * Base RecyclerView adapter over a List. Item count and lookups read listData. onBindViewHolder
 * attaches click and long-click handlers that report the holder's current adapter position to the
 * listeners given at construction. An observer registered on the adapter itself turns each
 * notifyDataSetChanged into a dataSetChanged call, so setListData also triggers that hook.
 * Subclasses create and bind view holders and call super in onBindViewHolder to keep the
 * listeners.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 List 为数据源的 RecyclerView 适配器基类。
 * <p>
 * {@link #onBindViewHolder(RecyclerView.ViewHolder, int)} 为每行设置点击/长按监听（子类覆盖时先调用 super）；
 * 每次数据集刷新（notifyDataSetChanged）后回调 {@link #dataSetChanged()}，子类可在其中切换空列表提示等.
 *
 * @param <T> 列表项的数据类型
 */
public abstract class ARecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 列表项点击监听.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 列表项长按监听，返回 true 表示已处理.
     */
    public interface OnLongClickListener {
        boolean onLongClick(int position);
    }

    protected Activity context;
    protected LayoutInflater layoutInflater;
    /** 列表行的布局id */
    protected int itemResId;
    protected List<T> listData;

    private final OnItemClickListener onItemClickListener;
    private final OnLongClickListener onLongClickListener;

    public ARecyclerViewAdapter(Activity context, int itemResId, OnItemClickListener onItemClickListener) {
        // With no long-click listener, long presses are left unhandled.
        this(context, itemResId, onItemClickListener, null);
    }

    public ARecyclerViewAdapter(Activity context, int itemResId, OnItemClickListener onItemClickListener
            , OnLongClickListener onLongClickListener) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.itemResId = itemResId;
        this.onItemClickListener = onItemClickListener;
        this.onLongClickListener = onLongClickListener;
        // Runs inside the constructor, before the subclass's own fields are initialized.
        this.listData = createListData();

        // The adapter observes itself. Only onChanged (a whole-set refresh) is forwarded, so range
        // notifications such as notifyItemInserted do not reach dataSetChanged.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                dataSetChanged();
            }
        });
    }

    /**
     * 提供列表的初始数据源，默认为空列表.
     */
    protected List<T> createListData() {
        return new ArrayList<T>();
    }

    /**
     * 每次数据集刷新（notifyDataSetChanged）后被调用.
     */
    protected abstract void dataSetChanged();

    public List<T> getListData() {
        return listData;
    }

    /**
     * 换用新的数据源并刷新列表.
     */
    public void setListData(List<T> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public boolean checkIndexValid(int position) {
        // Example: with 3 items, positions 0 to 2 are valid and -1 or 3 are not; a null list makes
        // every position invalid because the count is 0.
        return position >= 0 && position < getItemCount();
    }

    /**
     * 指定位置的数据，位置无效时为 null.
     */
    public T getItem(int position) {
        return checkIndexValid(position) ? listData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners are reset on every bind because holders are recycled, and passing null removes
        // one left from an earlier binding. The position is read at click time rather than
        // captured here, so it follows items that have moved. getAdapterPosition can return
        // NO_POSITION (-1) while a layout change is pending.
        holder.itemView.setOnClickListener(onItemClickListener == null ? null
                : v -> onItemClickListener.onItemClick(holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(onLongClickListener == null ? null
                : v -> onLongClickListener.onLongClick(holder.getAdapterPosition()));
    }
}

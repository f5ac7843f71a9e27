/*
 * Base ListView adapter backed by an ArrayList. Count and item come straight from listData, and
 * each item's id is its position. Subclasses supply getView and may inflate itemResId through
 * layoutInflater. Replacing or removing data goes through methods that call notifyDataSetChanged,
 * so the list redraws.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 以 ArrayList 为数据源的 ListView 适配器基类，子类实现 getView（可用 {@link #itemResId} 作行布局）.
 *
 * @param <T> 列表项的数据类型
 */
public abstract class AListAdapter2<T> extends BaseAdapter {

    protected Activity context;
    protected LayoutInflater layoutInflater;
    /** 列表行的布局id（-1 表示由子类自行决定） */
    protected int itemResId;
    protected ArrayList<T> listData;

    public AListAdapter2(Activity context, int itemResId) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.itemResId = itemResId;
        // Called from the constructor, so an overriding createListData runs before the subclass's
        // own field initializers.
        this.listData = createListData();
    }

    /**
     * 提供列表的初始数据源，默认为空列表.
     */
    protected ArrayList<T> createListData() {
        return new ArrayList<T>();
    }

    public Activity getContext() {
        return context;
    }

    public ArrayList<T> getListData() {
        return listData;
    }

    /**
     * 换用新的数据源并刷新列表.
     */
    public void setListData(ArrayList<T> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    /**
     * 删除一项并刷新列表.
     */
    public void removeItem(int position) {
        // position must be a valid index; otherwise ArrayList.remove throws
        // IndexOutOfBoundsException before the refresh.
        listData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list set through setListData shows as an empty list.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public T getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

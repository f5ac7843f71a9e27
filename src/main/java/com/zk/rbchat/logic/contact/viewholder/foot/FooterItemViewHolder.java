/*
 * Base for footer row holders in FriendListAdapter: it keeps the fragment and adapter that
 * subclasses use when binding, and each subclass implements onBind for its own footer value type.
 */
package com.zk.rbchat.logic.contact.viewholder.foot;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zk.rbchat.logic.contact.FriendListAdapter;
import com.zk.rbchat.logic.contact.model.FooterItemValue;

/**
 * 通讯录列表底部固定项（如好友总数）的视图持有者基类.
 * 子类须提供 (Fragment, FriendListAdapter, View) 构造方法，列表适配器按此构造方法创建它.
 *
 * @param <T> 该项绑定的数据类型
 */
public abstract class FooterItemViewHolder<T extends FooterItemValue> extends RecyclerView.ViewHolder {

	/** 列表所在的 fragment */
	protected Fragment parentFragment;
	/** 列表适配器 */
	protected FriendListAdapter adapter;

	/**
	 * Subclasses must expose a public constructor with this same signature, since the adapter
	 * looks it up reflectively.
	 */
	public FooterItemViewHolder(Fragment parentFragment, FriendListAdapter adapter, View view) {
		super(view);
		this.parentFragment = parentFragment;
		this.adapter = adapter;
	}

	/**
	 * 数据绑定.
	 */
	public abstract void onBind(T value);
}

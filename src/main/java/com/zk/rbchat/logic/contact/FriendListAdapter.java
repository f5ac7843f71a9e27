/*
 * Backs the contacts RecyclerView with three sections in a fixed order: header entries, then
 * friends, then footer entries; a section counts as empty while its list is null. getItemViewType
 * encodes the section and index in the view type, and onCreateViewHolder decodes it to inflate the
 * right layout and build the holder, using reflection for headers and footers. onBindViewHolder
 * maps an adapter position back into its section's list, and the click handlers translate
 * positions the same way before reporting to the OnItemClickListener. Headers and footers are only
 * appended, each append firing notifyItemInserted, while setUsers replaces the friend list and
 * refreshes everything.
 */
package com.zk.rbchat.logic.contact;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.xincc.app.R;
import com.zk.rbchat.logic.contact.model.FooterItemValue;
import com.zk.rbchat.logic.contact.model.FriendItemValue;
import com.zk.rbchat.logic.contact.model.FriendRequestHeaderItemValue;
import com.zk.rbchat.logic.contact.model.HeaderItemValue;
import com.zk.rbchat.logic.contact.viewholder.FriendItemViewHolder;
import com.zk.rbchat.logic.contact.viewholder.foot.FooterItemViewHolder;
import com.zk.rbchat.logic.contact.viewholder.head.FriendRequestItemViewHolder;
import com.zk.rbchat.logic.contact.viewholder.head.HeaderItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录好友列表的适配器：列表依次为所有头部项、所有好友、所有底部项。
 * <p>
 * 视图类型：头部项为其序号（须小于100），好友为100，底部项为200加其序号。
 * 头部项和底部项的视图持有者按 (Fragment, FriendListAdapter, View) 构造方法创建.
 */
public class FriendListAdapter extends RecyclerView.Adapter<ViewHolder> {
	private static final String TAG = FriendListAdapter.class.getSimpleName();

	/**
	 * This is the view type of every friend row; header types are their indexes below it, so there
	 * can be at most 100 headers.
	 */
	private static final int TYPE_CONTACT = 100;
	/**
	 * A footer's view type is this value plus the footer's index, so the second footer is 201.
	 */
	private static final int TYPE_FOOTER_START_INDEX = 200;

	protected OnItemClickListener onItemClickListener;

	protected List<FriendItemValue> users;

	protected List<HeaderValueWrapper> headerValues;
	protected List<FooterValueWrapper> footerValues;

	protected Fragment fragment;

	public FriendListAdapter(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		final ViewHolder viewHolder;
		// A header's view type is its own index, so it selects the wrapper directly; because each
		// header has its own type, its holder is never recycled for another header.
		if (viewType < TYPE_CONTACT) {
			HeaderValueWrapper headerValue = this.headerValues.get(viewType);
			View view = LayoutInflater.from(this.fragment.getActivity()).inflate(headerValue.layoutResId, viewGroup, false);
			viewHolder = newViewHolder(headerValue.headerViewHolderClazz, view);
			view.setOnClickListener(v -> {
				if (onItemClickListener != null)
					onItemClickListener.onHeaderItemClick(viewHolder.getAdapterPosition());
			});
		} else if (viewType == TYPE_CONTACT) {
			View view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.contact_item_friend, viewGroup, false);
			viewHolder = new FriendItemViewHolder(this.fragment, this, view);
			view.setOnClickListener(v -> {
				// The position minus the header count gives the friend's index: with 2 headers,
				// the row at position 4 is users.get(2).
				if (onItemClickListener != null)
					onItemClickListener.onFriendItemClick(users.get(viewHolder.getAdapterPosition() - headerCount()));
			});
		} else {
			FooterValueWrapper footerValue = this.footerValues.get(viewType - TYPE_FOOTER_START_INDEX);
			View view = LayoutInflater.from(this.fragment.getActivity()).inflate(footerValue.layoutResId, viewGroup, false);
			viewHolder = newViewHolder(footerValue.footerViewHolderClazz, view);
			view.setOnClickListener(v -> {
				// Reports the index among the footers: with 2 headers and 5 friends, position 7
				// gives footer 0.
				if (onItemClickListener != null)
					onItemClickListener.onFooterItemClick(viewHolder.getAdapterPosition() - headerCount() - userCount());
			});
		}
		return viewHolder;
	}

	/**
	 * 按 (Fragment, FriendListAdapter, View) 构造方法创建头部或底部项的视图持有者.
	 */
	private ViewHolder newViewHolder(Class<? extends ViewHolder> viewHolderClazz, View view) {
		try {
			// getConstructor finds only public constructors, so subclasses need a public
			// (Fragment, FriendListAdapter, View) constructor; any reflection failure is logged
			// and rethrown unchecked.
			return viewHolderClazz.getConstructor(Fragment.class, FriendListAdapter.class, View.class)
					.newInstance(this.fragment, this, view);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			throw new RuntimeException("创建 " + viewHolderClazz.getSimpleName() + " 失败了", e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		// Dispatch is by holder class rather than view type; a holder of none of these three kinds
		// is left unbound.
		if (viewHolder instanceof FriendItemViewHolder) {
			((FriendItemViewHolder) viewHolder).onBind(this.users.get(position - this.headerCount()));
		} else if (viewHolder instanceof HeaderItemViewHolder) {
			((HeaderItemViewHolder<HeaderItemValue>) viewHolder).onBind(this.headerValues.get(position).headerItemValue);
		} else if (viewHolder instanceof FooterItemViewHolder) {
			FooterValueWrapper footerValue = this.footerValues.get(position - this.headerCount() - this.userCount());
			((FooterItemViewHolder<FooterItemValue>) viewHolder).onBind(footerValue.footerItemValue);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Example with 2 headers, 5 friends and 1 footer: positions 0 and 1 give types 0 and 1,
		// positions 2 to 6 give 100, and position 7 gives 200.
		if (position < this.headerCount())
			return position;
		else if ((position - this.headerCount()) < this.userCount())
			return TYPE_CONTACT;
		else
			return TYPE_FOOTER_START_INDEX + (position - this.headerCount() - this.userCount());
	}

	@Override
	public int getItemCount() {
		// 总item数量 = header数量 + 联系人数量 + footer数量
		return this.headerCount() + this.userCount() + this.footerCount();
	}

	/**
	 * 在所有头部项之后添加一个头部项.
	 */
	public void addHeaderViewHolder(Class<? extends HeaderItemViewHolder> headerViewHolderClazz, @LayoutRes int layoutResId, HeaderItemValue headerValue) {
		if (this.headerValues == null)
			this.headerValues = new ArrayList<>();
		// The count taken before adding is the new item's position, since the headers end where
		// the friends begin.
		int position = this.headerCount();
		this.headerValues.add(new HeaderValueWrapper(headerViewHolderClazz, layoutResId, headerValue));
		this.notifyItemInserted(position);
	}

	/**
	 * 在所有底部项之后添加一个底部项.
	 */
	public void addFooterViewHolder(Class<? extends FooterItemViewHolder> footerViewHolderClazz, @LayoutRes int layoutResId, FooterItemValue footerValue) {
		if (this.footerValues == null)
			this.footerValues = new ArrayList<>();
		// This is the total count before adding, which is the position just past the last existing
		// footer.
		int position = this.headerCount() + this.userCount() + this.footerCount();
		this.footerValues.add(new FooterValueWrapper(footerViewHolderClazz, layoutResId, footerValue));
		this.notifyItemInserted(position);
	}

	/**
	 * 更新一个头部项绑定的数据。列表中没有该项时（"新的朋友"等入口是布局上方固定的行），
	 * 数据直接绑定到那一行的好友请求角标上.
	 */
	public void updateHeader(int index, HeaderItemValue headerValue) {
		// An index at or past the header count means there is no such list item; the value must
		// then be a FriendRequestHeaderItemValue, or the cast below throws.
		if (index < this.headerCount()) {
			this.headerValues.get(index).headerItemValue = headerValue;
			this.notifyItemChanged(index);
		} else {
			// A throwaway holder binds the value straight onto the fragment's root view rather
			// than onto a list row.
			new FriendRequestItemViewHolder(this.fragment, this, this.fragment.getView()).onBind((FriendRequestHeaderItemValue) headerValue);
		}
	}

	public List<FriendItemValue> getUsers() {
		return users;
	}

	/**
	 * 好友数.
	 */
	public int getContactCount() {
		return this.userCount();
	}

	/**
	 * 设置好友列表（直接引用传入的列表，null 表示没有好友）并刷新整个列表.
	 */
	public void setUsers(List<FriendItemValue> users) {
		// The list is held, not copied, so any later change the caller makes to it needs its own
		// notify call.
		this.users = users;
		this.notifyDataSetChanged();
	}

	public int headerCount() {
		return this.headerValues == null ? 0 : this.headerValues.size();
	}

	private int userCount() {
		return this.users == null ? 0 : this.users.size();
	}

	private int footerCount() {
		return this.footerValues == null ? 0 : this.footerValues.size();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * 头部项：视图持有者类、布局和绑定的数据.
	 */
	static class HeaderValueWrapper {
		Class<? extends HeaderItemViewHolder> headerViewHolderClazz;
		@LayoutRes
		int layoutResId;
		HeaderItemValue headerItemValue;

		HeaderValueWrapper(Class<? extends HeaderItemViewHolder> headerViewHolderClazz, int layoutResId, HeaderItemValue headerItemValue) {
			this.headerViewHolderClazz = headerViewHolderClazz;
			this.layoutResId = layoutResId;
			this.headerItemValue = headerItemValue;
		}
	}

	/**
	 * 底部项：视图持有者类、布局和绑定的数据.
	 */
	static class FooterValueWrapper {
		Class<? extends FooterItemViewHolder> footerViewHolderClazz;
		@LayoutRes
		int layoutResId;
		FooterItemValue footerItemValue;

		FooterValueWrapper(Class<? extends FooterItemViewHolder> footerViewHolderClazz, int layoutResId, FooterItemValue footerItemValue) {
			this.footerViewHolderClazz = footerViewHolderClazz;
			this.layoutResId = layoutResId;
			this.footerItemValue = footerItemValue;
		}
	}

	/**
	 * 列表项点击事件。头部项传其在列表中的位置（即其序号），底部项传其在底部项中的序号.
	 */
	public interface OnItemClickListener {
		void onHeaderItemClick(int index);

		void onFriendItemClick(FriendItemValue user);

		void onFooterItemClick(int index);
	}
}

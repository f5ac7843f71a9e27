package com.zk.rbchat.logic.contact.viewholder.head;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selsatec.android.ToolKits;
import com.xincc.app.R;
import com.zk.rbchat.logic.contact.FriendListAdapter;
import com.zk.rbchat.logic.contact.model.FriendRequestHeaderItemValue;

/**
 * 通讯列表项中“新的朋友”项（好友请求总入口）的UI视图数据封装对象。
 *
 */
public class FriendRequestItemViewHolder extends HeaderItemViewHolder<FriendRequestHeaderItemValue>{
	
	private TextView unreadRequestCountTextView;

	private FriendRequestHeaderItemValue value = null;

	public FriendRequestItemViewHolder(Fragment parentFragment, FriendListAdapter adapter, View view) {
		super(parentFragment, adapter, view);
		this.unreadRequestCountTextView = view.findViewById(R.id.unreadFriendRequestCountTextView);
	}

	@Override
	public void onBind(FriendRequestHeaderItemValue value) {
		this.value = value;

		int uc = value.getUnreadRequestCount();
		String ucs = ToolKits.getBadgeViewString(uc);

		// The badge text is set even for zero. Visibility alone decides whether the badge shows,
		// so a count of zero or below hides it completely.
		this.unreadRequestCountTextView.setText(ucs);
		if(uc > 0)
			this.unreadRequestCountTextView.setVisibility(View.VISIBLE);
		else
			this.unreadRequestCountTextView.setVisibility(View.GONE);

	}
}

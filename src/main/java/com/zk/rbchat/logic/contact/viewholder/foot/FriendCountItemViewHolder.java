package com.zk.rbchat.logic.contact.viewholder.foot;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.xincc.app.R;
import com.zk.rbchat.logic.contact.FriendListAdapter;
import com.zk.rbchat.logic.contact.model.FooterItemValue;

/**
 * 通讯录好友数信息的列表item视图持有者对象。
 *
 */
public class FriendCountItemViewHolder extends FooterItemViewHolder<FooterItemValue>{

	private TextView countTextView ;

	private FriendListAdapter adapter;
	
	public FriendCountItemViewHolder(Fragment parentFragment, FriendListAdapter adapter, View view) {
		super(parentFragment, adapter, view);
		this.adapter = adapter;
		this.countTextView = view.findViewById(R.id.countTextView);
	}

	@Override
	public void onBind(FooterItemValue value) {
		// The count is taken from the adapter's whole contact list, not from the bound footer
		// value. A count of zero shows a "no friends" text instead of "0个好友".
		int friendCount = adapter.getContactCount();
		if(friendCount == 0){
			this.countTextView.setText("暂无好友");
		}
		else{
			this.countTextView.setText(friendCount+"个好友");
		}
	}
}

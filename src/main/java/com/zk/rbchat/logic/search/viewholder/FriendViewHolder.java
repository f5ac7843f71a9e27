/*
 * Friend result row. The constructor looks up its views once, and each onBind fills them from a
 * RosterElementEntityNew. The avatar is loaded from the user uid. The title is the
 * remark-or-nickname name, and a detail line combines the nickname and account number. Both the
 * title and the detail line go through SearchableContent.highlight so the keyword is coloured.
 */
package com.zk.rbchat.logic.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.logic.search.content.SearchableContent;
import com.zk.rbchat.utils.GlideUtil;

/**
 * 好友搜索结果行：头像、显示名（有备注时为备注）、昵称和ID，关键字高亮。
 */
public class FriendViewHolder extends RecyclerView.ViewHolder {

	private final Fragment fragment;
	private final ImageView ivAvatar;
	private final TextView tvTitle;
	private final TextView tvContent;

	public FriendViewHolder(Fragment fragment, View itemView) {
		super(itemView);
		this.fragment = fragment;
		ivAvatar = itemView.findViewById(R.id.iv_avatar);
		tvTitle = itemView.findViewById(R.id.tv_title);
		tvContent = itemView.findViewById(R.id.tv_content);
	}

	public void onBind(String keyword, RosterElementEntityNew data, boolean isWrap) {
		GlideUtil.displayRound(fragment.getActivity(), AvatarHelper.getUserAvatarDownloadURL2022(data.getUser_uid()), ivAvatar, 6, true);
		tvTitle.setText(SearchableContent.highlight(data.getNickNameWithRemark(), keyword));
		StringBuilder desc = new StringBuilder();
		// 显示的是备注时，再列出昵称
		if (data.getNickname() != null && !data.getNickname().equals(data.getNickNameWithRemark())) {
			desc.append("昵称：").append(data.getNickname()).append("  ");
		}
		if (data.getAccountNumber() != null) {
			desc.append("ID：").append(data.getAccountNumber());
		}
		// trim removes the two spaces left after the nickname part when no account number follows
		// it.
		tvContent.setText(SearchableContent.highlight(desc.toString().trim(), keyword));
		// The detail line is hidden only when nothing was appended, that is, when there is no
		// differing nickname and no account number; it is shown again on rebind because holders
		// are reused.
		tvContent.setVisibility(desc.length() > 0 ? View.VISIBLE : View.GONE);
	}
}

/*
 * Detail row for one matched message, filled from a MsgDetailContentDTO. It shows the sender
 * avatar and name, a short time from MsgSummaryViewHolder.formatDate, and the highlighted message
 * text. isWrap decides whether that text may span lines.
 */
package com.zk.rbchat.logic.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.logic.search.content.SearchableContent;
import com.zk.rbchat.logic.search.model.MsgDetailContentDTO;
import com.zk.rbchat.utils.GlideUtil;

/**
 * 某个会话中搜索到的一条聊天记录：发送者头像和名称、时间、消息内容（关键字高亮）。
 */
public class MsgDetailViewHolder extends RecyclerView.ViewHolder {

	private final Fragment fragment;
	private final ImageView ivAvatar;
	private final TextView tvTitle;
	private final TextView tvDate;
	private final TextView tvContent;

	public MsgDetailViewHolder(Fragment fragment, View itemView) {
		super(itemView);
		this.fragment = fragment;
		ivAvatar = itemView.findViewById(R.id.iv_avatar);
		tvTitle = itemView.findViewById(R.id.tv_title);
		tvDate = itemView.findViewById(R.id.tv_date);
		tvContent = itemView.findViewById(R.id.tv_content);
	}

	public void onBind(String keyword, MsgDetailContentDTO data, boolean isWrap) {
		GlideUtil.displayRound(fragment.getActivity(), AvatarHelper.getUserAvatarDownloadURL2022(data.getSenderId()), ivAvatar, 6, true);
		String name = data.getSenderDisplayName();
		// A null or empty display name falls back to the sender uid, so the title is never blank
		// while the uid is set.
		tvTitle.setText(name == null || name.isEmpty() ? data.getSenderId() : name);
		tvDate.setText(MsgSummaryViewHolder.formatDate(data.getDate()));
		tvContent.setText(SearchableContent.highlight(data.getText(), keyword));
		// Set on every bind so a reused holder does not keep the previous row's line mode; isWrap
		// false forces a single line.
		tvContent.setSingleLine(!isWrap);
	}
}

/*
 * Group result row. It shows a GroupContentDTO's group avatar, the group name with the keyword
 * coloured, and, when members matched, a line with that count. The views are found once in the
 * constructor and refilled on every bind.
 */
package com.zk.rbchat.logic.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.xincc.app.R;
import com.zk.bean.GroupEntityNew;
import com.zk.rbchat.logic.search.content.SearchableContent;
import com.zk.rbchat.logic.search.model.GroupContentDTO;
import com.zk.rbchat.logic.sns_group.GroupsFragment;
import com.zk.rbchat.utils.GlideUtil;

/**
 * 群组搜索结果行：群头像、群名（关键字高亮），有成员匹配时显示匹配人数。
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

	private final Fragment fragment;
	private final ImageView ivAvatar;
	private final TextView tvTitle;
	private final TextView tvContent;

	public GroupViewHolder(Fragment fragment, View itemView) {
		super(itemView);
		this.fragment = fragment;
		ivAvatar = itemView.findViewById(R.id.iv_avatar);
		tvTitle = itemView.findViewById(R.id.tv_title);
		tvContent = itemView.findViewById(R.id.tv_content);
	}

	public void onBind(String keyword, GroupContentDTO data, boolean isWrap) {
		GroupEntity ge = data.getGroupInfo();
		// A GroupEntityNew yields its avatar URL from the entity itself; any other GroupEntity
		// falls back to a URL built from its group id.
		String avatarUrl = ge instanceof GroupEntityNew
				? GroupsFragment.getGroupAvatarDownloadURL((GroupEntityNew) ge)
				: GroupsFragment.getGroupAvatarDownloadURL(ge.getG_id());
		GlideUtil.displayRound(fragment.getActivity(), avatarUrl, ivAvatar, 6, true);
		tvTitle.setText(SearchableContent.highlight(ge.getG_name(), keyword));
		// A count of 0, a match on the name alone, hides the line; a count of 3 shows it with 3.
		// Visibility is set in both branches because a recycled holder may still show the previous
		// row's line.
		if (data.getMemberMatchCount() > 0) {
			tvContent.setText("包含：" + data.getMemberMatchCount() + "位群成员");
			tvContent.setVisibility(View.VISIBLE);
		} else {
			tvContent.setVisibility(View.GONE);
		}
	}
}

/*
 * Summary row for one conversation with matches. onBind first calls bindChatTitle, which picks the
 * title and avatar from the friend list, the temp-chat alarm entry or the group list depending on
 * chatType. It then shows the formatted time and either the single match's highlighted text or the
 * number of matches. formatDate is package-visible and also used by MsgDetailViewHolder;
 * tryGetGustNickname is public static.
 */
package com.zk.rbchat.logic.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renvovan.rainbowchat.http.logic.dto.TimeToolKit;
import com.xincc.app.R;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.alarm.model.AlarmDto;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.logic.search.content.SearchableContent;
import com.zk.rbchat.logic.search.model.MsgSummaryContentDTO;
import com.zk.rbchat.logic.sns_group.GroupsFragment;
import com.zk.rbchat.utils.GlideUtil;

/**
 * 聊天记录搜索的摘要行：会话的头像和名称、时间；只有一条匹配时显示该条内容（关键字高亮），
 * 多条时显示"N条相关聊天记录"。
 */
public class MsgSummaryViewHolder extends RecyclerView.ViewHolder {

	/** 首页消息列表中临时聊天（陌生人）会话的类型 */
	private static final int ALARM_TYPE_TEMP_CHAT = 8;

	private final Fragment fragment;
	private final ImageView ivAvatar;
	private final TextView tvTitle;
	private final TextView tvDate;
	private final TextView tvContent;

	public MsgSummaryViewHolder(Fragment fragment, View itemView) {
		super(itemView);
		this.fragment = fragment;
		ivAvatar = itemView.findViewById(R.id.iv_avatar);
		tvTitle = itemView.findViewById(R.id.tv_title);
		tvDate = itemView.findViewById(R.id.tv_date);
		tvContent = itemView.findViewById(R.id.tv_content);
	}

	public void onBind(String keyword, MsgSummaryContentDTO data, boolean isWrap) {
		bindChatTitle(data);
		tvDate.setText(formatDate(data.getDate()));
		// With 2 or more matches the count replaces the text, so resultCount 5 shows 5; with 0 or
		// 1 the stored message text is highlighted instead.
		if (data.getResultCount() > 1) {
			tvContent.setText(data.getResultCount() + "条相关聊天记录");
		} else {
			tvContent.setText(SearchableContent.highlight(data.getText(), keyword));
		}
		tvContent.setSingleLine(!isWrap);
	}

	/**
	 * 显示会话（单聊为对方，群聊为群）的头像和名称。
	 */
	private void bindChatTitle(MsgSummaryContentDTO data) {
		IMClientManager imc = MyApplication.getInstance2().getIMClientManager();
		String dataId = data.getDataId();
		// The title starts as the raw id, so an unknown friend, guest or group still shows
		// something.
		String title = dataId;
		String avatarUrl;
		// chatType 0 is one-to-one chat; every other value takes the group branch.
		if (data.getChatType() == 0) {
			RosterElementEntityNew friend = imc.getFriendsListProvider().getFriendInfoByUid2(dataId);
			if (friend != null) {
				title = friend.getNickNameWithRemark();
			} else {
				// For a non-friend, the name comes from the temp-chat entry in the message list,
				// if there is one; otherwise the id stays.
				String guestName = tryGetGustNickname(dataId);
				if (guestName != null) {
					title = guestName;
				}
			}
			avatarUrl = AvatarHelper.getUserAvatarDownloadURL2022(dataId);
		} else {
			GroupEntityNew group = imc.getGroupsProvider().getGroupInfoByGid(dataId);
			if (group != null) {
				title = group.getG_name();
				avatarUrl = GroupsFragment.getGroupAvatarDownloadURL(group);
			} else {
				// For an unknown group, the avatar URL is built from the id alone and the title
				// remains the id.
				avatarUrl = GroupsFragment.getGroupAvatarDownloadURL(dataId);
			}
		}
		GlideUtil.displayRound(fragment.getActivity(), avatarUrl, ivAvatar, 6, true);
		tvTitle.setText(title);
	}

	/**
	 * 时间戳（毫秒，兼容10位的秒）转为列表中显示的简短时间，没有时间时为空串。
	 */
	static String formatDate(long date) {
		// Zero or negative means no time, so the row shows an empty string.
		if (date <= 0) {
			return "";
		}
		// A value below 10,000,000,000 is taken as seconds and multiplied by 1000, so a 10-digit
		// timestamp becomes 13 digits; a 13-digit millisecond value passes unchanged.
		long ms = date < 10000000000L ? date * 1000 : date;
		return TimeToolKit.getTimeStringAutoShort2(TimeToolKit.getDateTime(ms), false, false);
	}

	/**
	 * 取陌生人（非好友）的昵称：从首页消息列表中该用户的临时聊天会话的标题得到。
	 *
	 * @param uid 对方uid
	 * @return 昵称，没有该会话时返回null
	 */
	public static String tryGetGustNickname(String uid) {
		AlarmDto dto = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider()
				.getAlarmDto(ALARM_TYPE_TEMP_CHAT, uid);
		// Returns null when the uid has no temp-chat entry; otherwise it returns that entry's
		// title as it is.
		return dto == null ? null : dto.getTitle();
	}
}

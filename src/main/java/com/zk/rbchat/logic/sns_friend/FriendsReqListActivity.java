package com.zk.rbchat.logic.sns_friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.selsatec.android.widget.AListAdapter2;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.xincc.app.R;
import com.zk.bean.AddFriendBean;
import com.zk.bean.GroupVerifyBean;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.sns_friend.model.FriendsReqItemValue;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.network.http.async.QueryOfflineFriendsReqAsync;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.PreferencesToolkits;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 在好友主界面的“好友请求”列表
 * 
 */
public class FriendsReqListActivity extends DataLoadableActivity
{
	private static final String TAG = "FriendsReqListActivity";

	private LinearLayout llNoAlarms = null;
	private ListView listView;
	private FriendsReqListAdapter listAdapter;

	/**
	 * Shared by the friend-request and group-request processing screens, so onActivityResult
	 * handles both with this one code.
	 */
	public final static int REQUEST_CODE_FOR_PROCESS = 1;

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		this.customeTitleBarResId = R.id.main_verification_reminders_list_titleBar;
		this.setContentView(R.layout.sns_friends_req_list_activity);
		
		this.llNoAlarms = (LinearLayout) this.findViewById(R.id.main_verification_reminders_list_noAlarmsLL);
		this.listView = (ListView) this.findViewById(R.id.main_verification_reminders_list_listView);
		this.listAdapter = new FriendsReqListAdapter(this);
		this.listView.setAdapter(listAdapter);
		
		this.setTitle(R.string.verification_reminders_title);

		// 从后台拉最新的数据
		this.loadData();
	}

	@Override
	protected void initListeners()
	{
		// A friend request wins over a group request when an item carries both; an item with
		// neither only gets a prompt dialog.
		this.listView.setOnItemClickListener((AdapterView.OnItemClickListener) (parent, view, position, rowId) -> {
			final FriendsReqItemValue item = listAdapter.getItem(position);
			if (item.getUserInfo() != null) {
					Intent intent = IntentFactory.createFriendReqProcessIntent(FriendsReqListActivity.this, item.getUserInfo());
					FriendsReqListActivity.this.startActivityForResult(intent, REQUEST_CODE_FOR_PROCESS);
			} else if (item.getGroupVerifyBean()!= null) {
					Intent intent = IntentFactory.createGroupReqProcessIntent(FriendsReqListActivity.this, item.getGroupVerifyBean());
					FriendsReqListActivity.this.startActivityForResult(intent, REQUEST_CODE_FOR_PROCESS);
			} else {
				new AlertDialog.Builder(FriendsReqListActivity.this).setCancelable(false).setTitle($$(R.string.general_prompt))
						.setMessage($$(R.string.verification_reminders_goto_friendinfo_invalid_data))
						.setPositiveButton($$(R.string.general_got_it), null).show();
			}
		});
	}

	/**
	 * The list is replaced only from the success callback, with the raw response string passed on.
	 */
	private void loadData() {
		String params = new Gson().toJson(QueryOfflineFriendsReqAsync.queryOfflineBeAddFriendsReq(this));
		HttpUtil.getFriendList(params, this.Tag, new HttpCallback() {
			@Override
			public void onSuccess(int requestCode, String tag, String obj) {
				refreshToViews(obj);
			}
		});
	}

	/**
	 * A null response leaves the views as they are. Any exception while parsing skips setListData,
	 * so the previous list stays.
	 */
	private void refreshToViews(Object ojb){
		if (null != ojb) {
			try{
				ArrayList<AddFriendBean> list = HttpRestHelper.parseGetOfflineAddFriendsReqFromServer((String)ojb);
				ArrayList<FriendsReqItemValue> iv = new ArrayList<FriendsReqItemValue> ();
				if (list.size()>0) {
					// Read before the stored mark is overwritten below, so this pass marks items
					// against the previous mark. Items newer than it show as unread.
					long latestTimestamp = PreferencesToolkits.getHasReadLatestFriendReqTimestamp(MyApplication.getInstance2());
					for (AddFriendBean ai : list)
					{
						try
						{
							// Only entries with friends, ex10 and ex1 all set count as friend
							// requests. Everything else goes to the group branch, and an exception
							// there skips just that entry.
							if (ai.getFriends() != null && ai.getFriends().getEx10() !=null && ai.getFriends().getEx1() != null)
							{
								RosterElementEntityNew rosterEntity = ai.getFriends();
								long beTimestamp = CommonUtils.getLongValue(rosterEntity.getEx10());
								// A zero timestamp becomes the current time, which almost always
								// makes the item unread.
								if (beTimestamp == 0L) {
									beTimestamp = System.currentTimeMillis();
								}

								String title = rosterEntity.getEx1();
								// 如果没有内容，则显示自定义的内容
								if (CommonUtils.isStringEmpty(title, true)) {
									title = $$(R.string.verification_reminders_list_item_content);
								}
								// true 未读 ，false 已读
								iv.add(new FriendsReqItemValue(title, beTimestamp, beTimestamp > latestTimestamp, ai.getFriends()));
							} else {
								GroupVerifyBean gvr = ai.getGroups();
								long beTimestamp = CommonUtils.getLongValue(gvr.getBeTimestamp());
								if (beTimestamp == 0L) {
									beTimestamp = System.currentTimeMillis();
								}

								String title = MessageFormat.format(
										getResources().getString(R.string.notification_sns_add_group_reauest_ticker_text),
										gvr.getFrom().getNickname(),//邀请人
										gvr.getTo().getNickname(),//被邀请人
										gvr.getGroup().getG_name()//群名称
								);
								// When the inviter's name with remark contains "二维码", that name
								// replaces the whole formatted title.
								if (gvr.getFrom().getNickNameWithRemark().contains("二维码"))
									title = gvr.getFrom().getNickNameWithRemark();
								// 如果没有内容，则显示自定义的内容
								if (CommonUtils.isStringEmpty(title, true)) {
									title = $$(R.string.notification_sns_add_group_reauest_info_title);
								}
								// true 未读 ，false 已读
								iv.add(new FriendsReqItemValue(title, beTimestamp, beTimestamp > latestTimestamp, ai.getGroups()));
							}
						}
						catch (Exception e)
						{}
					}

					try
					{
						// Only the first entry feeds the merged alarm and the stored read mark. If
						// it has both friends and groups, the group values win because they are
						// applied second.
						AddFriendBean ai = list.get(0);
						String title = "";
						String uid = "";
						long beTimestamp = 0L;
						if (ai.getFriends() != null)
						{
							title = ai.getFriends().getNickname();
							uid = ai.getFriends().getUser_uid();
							beTimestamp = CommonUtils.getLongValue(ai.getFriends().getEx10());
							if (beTimestamp == 0)
								beTimestamp = System.currentTimeMillis();
						}
						if (ai.getGroups() != null)
						{
							title = ai.getGroups().getGroup().getG_name();
							uid = ai.getGroups().getGroup().getG_id();
							beTimestamp = CommonUtils.getLongValue(ai.getGroups().getBeTimestamp());
							if (beTimestamp == 0)
								beTimestamp = System.currentTimeMillis();
						}

						// Entering this screen merges the alarm and zeroes the unread count,
						// whatever the per-item unread flags are.
						MyApplication.getInstance(this).getIMClientManager().getAlarmsProvider().addAddFriendReqMergeAlarm(uid, title, beTimestamp, 0, true, false);
						MyApplication.getInstance(this).getIMClientManager().getFriendsReqProvider().setUnreadCount(0 , true);
						// Next load, entries with a timestamp at or below this one show as read.
						PreferencesToolkits.setHasReadLatestFriendReqTimestamp(this, beTimestamp);
					} catch (Exception e) {}
				} else {
					// An empty result clears both the alarm flag and the unread count.
					MyApplication.getInstance(this).getIMClientManager().getAlarmsProvider().resetAddFriendReqAlarmFlagNum();
					MyApplication.getInstance(this).getIMClientManager().getFriendsReqProvider().clearUnreadCount(true);
				}
				// 刷新界面
				listAdapter.setListData(iv);
			} catch (Exception e) {}
		}
	}

	/**
	 * The id is matched against either a user uid or a group id. Each removal lowers the alarm and
	 * unread counts by one.
	 */
	private void clearAddFriendReqItems(String userUid)
	{
		// Walks backwards so removing an item does not shift entries still to be visited.
		for (int i = this.listAdapter.getListData().size() - 1; i >= 0; i--)
		{
			FriendsReqItemValue item = this.listAdapter.getListData().get(i);
			if (item.getUserInfo() != null && item.getUserInfo().getUser_uid().equals(userUid))
			{
				this.listAdapter.removeItem(i);
				
				// 更新首页菜单上警报数
				MyApplication.getInstance(this).getIMClientManager().getAlarmsProvider().accumulateFlagNum(1, null, -1);
				MyApplication.getInstance2().getIMClientManager().getFriendsReqProvider().addUnreadCount(-1, true);
			}
			if (item.getGroupVerifyBean() != null && item.getGroupVerifyBean().getGroup().getG_id().equals(userUid))
			{
				this.listAdapter.removeItem(i);
				// 更新好友菜单上警报数
				MyApplication.getInstance(this).getIMClientManager().getAlarmsProvider().accumulateFlagNum(1, null, -1);
				MyApplication.getInstance2().getIMClientManager().getFriendsReqProvider().addUnreadCount(-1, true);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_CODE_FOR_PROCESS)
		{
			if (resultCode == RESULT_OK)
			{
				// The extra carries the handled uid or group id. Local removal updates the
				// counters right away, then the list is reloaded.
				this.clearAddFriendReqItems(data.getStringExtra("__friendInfoForInit__"));
				this.loadData();
			}
		}
	}

	// 自定义AListAdapter
	private class FriendsReqListAdapter extends AListAdapter2<FriendsReqItemValue>
	{
		public FriendsReqListAdapter(Activity context)
		{
			super(context, R.layout.sns_friends_req_list_item);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			boolean isInitializeFirst = false;
			// Inflate only when there is no recycled row to reuse.
			if (convertView == null)
			{
				isInitializeFirst = true;
			}

			final FriendsReqItemValue ia = listData.get(position);
			if (isInitializeFirst)
			{	
				convertView = layoutInflater.inflate(this.itemResId, null);
			}

			TextView 	titleView 	= (TextView) convertView.findViewById(R.id.main_verification_reminders_list_item_titleView);
			TextView 	msgView 	= (TextView) convertView.findViewById(R.id.main_verification_reminders_list_item_msgView);
			TextView 	dateView 	= (TextView) convertView.findViewById(R.id.main_verification_reminders_list_item_dateView);
			ImageView 	iconView 	= (ImageView) convertView.findViewById(R.id.main_verification_reminders_list_item_iconView);
			ImageView 	arrowView 	= (ImageView) convertView.findViewById(R.id.multi_chatting_list_view_arrowIco);
			Button 		agreeBtn 	= (Button)convertView.findViewById(R.id.multi_chatting_list_view_agreeBtn);
			Log.e("===",GsonUtils.toJson(ia));
			msgView.setText(ia.getContent());
			dateView.setText(ia.getDateHuman());
			// 未读时显示同意按钮，已读时显示箭头和日期
			if (ia.isUnread()) {
				agreeBtn.setVisibility(View.VISIBLE);
				arrowView.setVisibility(View.GONE);
				dateView.setVisibility(View.GONE);
			} else {
				agreeBtn.setVisibility(View.GONE);
				arrowView.setVisibility(View.VISIBLE);
				dateView.setVisibility(View.VISIBLE);
			}

			// A recycled row may still hold or be loading the previous avatar. Cancel that and
			// reset to the default first.
			ImageCacheLoader.clearTarget(context, iconView);
			iconView.setImageResource(R.drawable.default_avatar_yuan_50_3x);
			if (ia.getUserInfo() != null) {
				titleView.setText(ia.getUserInfo().getNickname());
				String headImgStr = ia.getUserInfo().getUserAvatarFileName();
				String userAvatarFileName = headImgStr;
				String userUid =ia.getUserInfo().getUser_uid();
				// Without a uid the default avatar stays.
				if(!CommonUtils.isStringEmpty(userUid)){
					ImageCacheLoader.loadAvatarImgWithGlide(context, userUid,   userAvatarFileName,  iconView,   100,
							R.drawable.default_avatar_yuan_50_3x, false, false);
				}
			}
			// Runs after the user branch, so group title and icon override when both are present.
			if (ia.getGroupVerifyBean() != null) {
				titleView.setText(ia.getGroupVerifyBean().getGroup().getG_name());
				GroupVerifyBean.GroupBean g = ia.getGroupVerifyBean().getGroup();
				String avatarFileName = g != null ? g.getGroupAvatarUrl() : null;
				// A null group avatar name is passed through, with the group default image as
				// fallback.
				ImageCacheLoader.loadGroupImgWithGlide(Glide.with((Context) context), avatarFileName, iconView, 100, false, R.drawable.groupchat_groups_icon_default_r21px);
			}
			return convertView;
		}

		@Override
		public void notifyDataSetChanged()
		{
			// Call super first so getCount reflects the new data before toggling the empty
			// placeholder.
			super.notifyDataSetChanged();

			if (this.getCount() <= 0)
			{
				llNoAlarms.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			else
			{
				llNoAlarms.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void refreshToView(Object dataObj) {

	}

	@Override
	protected DataFromServer queryData(String... params) { return null;	}
}

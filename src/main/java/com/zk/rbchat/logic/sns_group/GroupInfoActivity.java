package com.zk.rbchat.logic.sns_group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.GroupMemberEntityNew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.AlarmsProvider;
import com.zk.rbchat.cache.FriendsListProvider;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.fresh.activity.Report1Activity;
import com.zk.rbchat.fresh.bean.MessageExpireBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_group.utils.GChatDataHelper;
import com.zk.rbchat.logic.chat_group.utils.GMessageHelper;
import com.zk.rbchat.logic.sns_friend.ChatInfoActivity;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.network.http.async.QueryFriendInfo;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.PreferencesToolkits;
import com.zk.rbchat.widget.BaseRecycleViewAdapter;
import com.zk.rbchat.widget.MediaGridInset;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 群聊信息。
 */
public class GroupInfoActivity extends DataLoadableActivity
{
	private static String TAG = "GroupInfoActivity";

	/**
	 * Action codes for BaseDataEditAsyncTask. They must stay distinct because doInBackground and
	 * onPostExecuteImpl branch on them.
	 */
	private final static int IS_CHANGE_GROUP_NAME = 0;
	private final static int IS_CHANGE_MY_NICKNAME_IN_GROUP = 1;
	private final static int IS_CHANGE_GROUP_NOTICE = 2;

	private final static int OPR_QUIT_GROUP = 3;
	private final static int OPR_DISMISS_GROUP = 4;

	/** 初始化就需要的用的基本群资料对象（进入本界面的调用方提供） */
	private GroupEntityNew groupInfoForInit = null;

	/** 群聊显示的数据内容 */
	private TextView viewGroupName, viewOwnerName, viewNickNameInGroup, viewNotice, viewMembers;
	private CheckBox msgToneChkBox, showNickChkBox, alwaysTopChkBox;
	/** 群主，群成员，邀请等按钮 */
	private Button btnClickMembers, btnClickInviteToGroup;
	private Button btnSearchHistory, btnClearHistory, btnExitGroup, btnClickGroupName,
			btnTransferGroup, btnDismissGroup, btnClickNickNameInGroup, btnClickQRCode, btnClickOwner, btnClickMsgTone,
			btnClickAlwaysTop, btnClickShowNick;

	private ViewGroup layoutOwnerBtns, layoutmemberBtns, layoutNotice;

	private LinearLayout llGroupMember;
	private Button groupMember;
	private TextView text_message;

	private RecyclerView rv;

	/**
	 * 管理员的uid，用于判断当前用户是不是管理员身份，
	 * 是则显示管理界面，不是则显示普通群成员界面
	 */
	private String adminUid="";

	@Override
	protected void initDataFromIntent()
	{
		Intent i = super.getIntent();
		ArrayList<Object> list = IntentFactory.parseGroupInfoIntent(i);
		// The intent list holds the group object at index 0 and the admin uid string at index 1.
		this.groupInfoForInit = (GroupEntityNew) list.get(0);
		adminUid= (String) list.get(1);
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		this.customeTitleBarResId = R.id.groupchat_groupinfo_title_bar;
		super.setContentView(R.layout.groupchat_groupinfo);

		this.btnClickGroupName = (Button)findViewById(R.id.groupchat_groupinfo_groupNameBtn);
		this.viewGroupName = (TextView)findViewById(R.id.groupchat_groupinfo_groupName_text);
		rv = findViewById(R.id.rv);
		this.btnClickQRCode = (Button)findViewById(R.id.groupchat_groupinfo_qrcodeBtn);
		this.btnClickOwner = (Button)findViewById(R.id.groupchat_groupinfo_ownerBtn);
		this.viewOwnerName = (TextView)findViewById(R.id.groupchat_groupinfo_ownerName_text);
		this.btnClickNickNameInGroup = (Button)findViewById(R.id.groupchat_groupinfo_nickNameInGroupBtn);
		this.viewNickNameInGroup = (TextView)findViewById(R.id.groupchat_groupinfo_nickNameInGroup_text);

		this.btnClickMsgTone = (Button)findViewById(R.id.groupchat_groupinfo_msgNoPromtBtn);
		this.msgToneChkBox = (CheckBox)findViewById(R.id.groupchat_groupinfo_msgNoPromt_switch);
		this.btnClickAlwaysTop = (Button)findViewById(R.id.groupchat_groupinfo_topBtn);
		this.alwaysTopChkBox = (CheckBox)findViewById(R.id.groupchat_groupinfo_top_switch);
		this.btnClickShowNick = (Button) findViewById(R.id.groupchat_groupinfo_showNickBtn);
		this.showNickChkBox = (CheckBox) findViewById(R.id.groupchat_groupinfo_showNick_switch);
		
		this.layoutNotice = (ViewGroup)findViewById(R.id.groupchat_groupinfo_notice_LL);
		this.viewNotice = (TextView)findViewById(R.id.groupchat_groupinfo_noticeView);
		this.btnClickMembers = (Button)findViewById(R.id.groupchat_groupinfo_membersBtn);
		this.viewMembers = (TextView)findViewById(R.id.groupchat_groupinfo_members_count);
		this.btnClickInviteToGroup = (Button)findViewById(R.id.groupchat_groupinfo_inviteBtn);
		this.layoutOwnerBtns = (ViewGroup)this.findViewById(R.id.groupchat_groupinfo_ownerBtns_ll);
		this.layoutmemberBtns = (ViewGroup)this.findViewById(R.id.groupchat_groupinfo_memberBtns_ll);
		this.btnTransferGroup = (Button)findViewById(R.id.groupchat_groupinfo_invite_transferBtn);
		this.btnDismissGroup = (Button)findViewById(R.id.groupchat_groupinfo_invite_dismissBtn);
		this.btnExitGroup = (Button)findViewById(R.id.groupchat_groupinfo_invite_exitGroupBtn);
		this.btnSearchHistory = (Button)findViewById(R.id.groupchat_groupinfo_searhHistoryBtn);
		this.btnClearHistory = (Button)findViewById(R.id.groupchat_groupinfo_clearhHistoryBtn);
		this.llGroupMember=(LinearLayout)findViewById(R.id.llGroupMember);
		this.groupMember=(Button)findViewById(R.id.groupMember);
		this.text_message=(TextView)findViewById(R.id.text_message);
		
		this.refreshButtonsVisible();
		super.setTitle("群聊信息");
		//设置onCreate时不自动调用一次loadData方法
		this.setLoadDataOnCreate(false);
		this.refreshToView(this.groupInfoForInit);

		findViewById(R.id.groupchat_groupinfo_report).setOnClickListener(v -> {
			Intent intent = new Intent(this, Report1Activity.class);
			intent.putExtra("id", groupInfoForInit.getG_id());
			intent.putExtra("destType", "2");
			startActivity(intent);
		});
	}

	private void refreshButtonsVisible()
	{
		// This also refreshes the local user object that later handlers read for the current uid.
		this.u = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
		// The owner, or a user whose uid appears inside the adminUid string, gets the owner button
		// set and the member management row. Everyone else gets the plain member buttons. An empty
		// adminUid grants no admin view.
		if (this.localUserIsGroupOwner() || (!StringUtils.isEmpty(adminUid)&&adminUid.contains(u.getUser_uid()))) {
			this.layoutOwnerBtns.setVisibility(View.VISIBLE);
			this.layoutmemberBtns.setVisibility(View.GONE);
			llGroupMember.setVisibility(View.VISIBLE);
			btnClickMembers.setText("管理群员");
			
		}else {
			this.layoutOwnerBtns.setVisibility(View.GONE);
			this.layoutmemberBtns.setVisibility(View.VISIBLE);
			llGroupMember.setVisibility(View.GONE);
		}
	}

	private boolean localUserIsGroupOwner()
	{
		return GroupsProvider.isGroupOwner(this.groupInfoForInit.getG_owner_user_uid());
	}

	private void doClearHistory()
	{
		new AlertDialog.Builder(self()).setTitle($$(R.string.general_are_u_sure))
				.setMessage("确定清空本群的聊天记录吗？")
				.setPositiveButton($$(R.string.general_clear), (dialog, which) -> {
					// Local history is cleared only after the server call succeeds. On failure
					// both copies are left untouched.
					HttpUtil.clearMessages(groupInfoForInit.getG_id(), u.getUser_uid(), TAG, new HttpCallback() {
						public void onSuccess(int code, String msg, String data) {
							ChatInfoActivity.clearHistory(self(), 9, groupInfoForInit.getG_id());
						}
					});
				})
				.setNegativeButton($$(R.string.general_cancel), null).show();
	}

	@Override
	protected void initListeners()
	{
		btnClickOwner.setOnClickListener(v -> QueryFriendInfo.gotoWatchUserInfo(self(), groupInfoForInit.getG_owner_user_uid(),  null,"",1));

		btnClickQRCode.setOnClickListener(v -> startActivity(
				IntentFactory.createQRCodeGenerateGroupIntent(self(), groupInfoForInit.getG_id())));


		btnClickMsgTone.setOnClickListener(v -> msgToneChkBox.setChecked(!msgToneChkBox.isChecked()));

		// The checkbox means "mute", so the stored tone-open flag is its inverse. refreshToView
		// inverts it back when reading.
		msgToneChkBox.setOnCheckedChangeListener((v, ischecked) -> PreferencesToolkits.setChatMsgToneOpen(GroupInfoActivity.this, !ischecked, groupInfoForInit.getG_id()));

		btnClickAlwaysTop.setOnClickListener(v -> alwaysTopChkBox.setChecked(!alwaysTopChkBox.isChecked()));

		alwaysTopChkBox.setOnCheckedChangeListener((v, ischecked) -> {
			// The local always-top state changes at once. The server is then told 1 or 0, and its
			// reply is not used, so the two can drift apart if the request fails.
			AlarmsProvider.doSetAlwaysTopNow(self(), ischecked,
					9, groupInfoForInit.getG_id(),
					groupInfoForInit.getG_name());
			HttpUtil.cloudMessagesRecordSetMessagesToppingStatus(groupInfoForInit.getG_id(), u.getUser_uid(), ischecked ? 1 : 0, TAG, new HttpCallback() {
				public void onSuccess(int code, String msg, String data) {
				}
			});
		});

		btnClickShowNick.setOnClickListener(v -> showNickChkBox.setChecked(!showNickChkBox.isChecked()));

		showNickChkBox.setOnCheckedChangeListener((v, ischecked) -> PreferencesToolkits.setGroupShowNick(GroupInfoActivity.this, ischecked, groupInfoForInit.getG_id()));

		btnClickGroupName.setOnClickListener(v -> GroupInfoActivity.this.doChangeGroupName());

		btnClickNickNameInGroup.setOnClickListener(v -> doChangeMyNickname());
		layoutNotice.setOnClickListener(v -> doEditGroupNotice());

		// Modes 1, 2 and 3 of the member screen are paired with request codes 1008, 1009 and 1010,
		// which onActivityResult handles. The manage flag includes admins here.
		btnClickMembers.setOnClickListener(v -> ActivityCompat.startActivityForResult(self(),
				IntentFactory.createGroupMemberActivityIntent(self(),
						1, groupInfoForInit.getG_id(),
						GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid())
								|| (!StringUtils.isEmpty(adminUid) && adminUid.contains(u.getUser_uid())), null),
				1008, null));
		
		findViewById(R.id.tvLookMore).setOnClickListener(v -> ActivityCompat.startActivityForResult(self(),
				IntentFactory.createGroupMemberActivityIntent(self(),
						1, groupInfoForInit.getG_id(),
						GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid())
								|| (!StringUtils.isEmpty(adminUid) && adminUid.contains(u.getUser_uid())), null),
				1008, null));

		// Inviting passes only the owner flag, so admins open the invite screen as plain members.
		btnClickInviteToGroup.setOnClickListener(v -> ActivityCompat.startActivityForResult(self(),
				IntentFactory.createGroupMemberActivityIntent(self(),
						2, groupInfoForInit.getG_id(),
						GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid()), null),
				1009, null));

		btnExitGroup.setOnClickListener(v -> doExitGroup());

		btnDismissGroup.setOnClickListener(v -> {
			doDismissGroup();});
		btnTransferGroup.setOnClickListener(v -> ActivityCompat.startActivityForResult(self(),
				IntentFactory.createGroupMemberActivityIntent(self(),
						3, groupInfoForInit.getG_id(),
						GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid()), null),
				1010, null));

		btnClearHistory.setOnClickListener((v) -> doClearHistory());
		btnSearchHistory.setOnClickListener((e) -> ChatInfoActivity.searhHistory(self(),
				1, groupInfoForInit.getG_id()));

		//成员管理事件
		groupMember.setOnClickListener(v -> {
			startActivity(new Intent(self(),GroupManageActivity.class).putExtra("gId",groupInfoForInit.getG_id()));
		});

		//*-----------------------------------------------------------------------*
		rv.setLayoutManager(new GridLayoutManager(this, 5));
		rv.addItemDecoration(new MediaGridInset(5, 25, false));
		GroupPersonAdapter adapter = new GroupPersonAdapter(this);
		rv.setAdapter(adapter);

		HttpUtil.queryGroupPersonPreview(new Gson().toJson(HttpRestHelper.submitGetGroupMembersPreviewFromServer(groupInfoForInit.getG_id())), Tag, new HttpCallback() {
			public void onSuccess(int code, String msg, String data) {
				// The preview list from the server may be null. It is replaced with an empty list
				// so the add/remove tiles below can still be appended.
				List<GroupMemberEntityNew> groupPerson= (ArrayList)JSONArray.parseArray(data, GroupMemberEntityNew.class);
				if (groupPerson==null){
					groupPerson=new ArrayList<>();
				}
				enrichMembersWithFriendRemark(groupPerson);
				GroupMemberEntityNew addData = new GroupMemberEntityNew();
				addData.setUser_uid("-1");
				// A fake member with uid "-1" is appended after the friend-remark lookup, so it is
				// never looked up as a friend. The adapter draws it as the "add" tile and opens
				// the invite screen (request 1009) when it is tapped.
				groupPerson.add(addData);
				// The "-2" remove tile goes last and only for the owner or an admin. Tapping it
				// opens the member screen in mode 1 (request 1008).
				if (GroupInfoActivity.this.localUserIsGroupOwner() || (!StringUtils.isEmpty(adminUid)&&adminUid.contains(u.getUser_uid()))) {
					GroupMemberEntityNew addData2 = new GroupMemberEntityNew();
					addData2.setUser_uid("-2");
					groupPerson.add(addData2);
				}
				adapter.refreshData(groupPerson);
			}
		});
		//*-----------------------------------------------------------------------*
		findViewById(R.id.btn_message).setOnClickListener(v -> {
			// The chosen label text itself is shown and sent to the server, not the menu index.
			BottomMenu.show(new String[]{"永不", "1小时", "1天", "1周", "1月", "1季", "1年"},
					new OnMenuItemClickListener<BottomMenu>() {
						@Override
						public boolean onClick(BottomMenu baseDialog, CharSequence userMessageExpire, int index) {
							text_message.setText(userMessageExpire.toString());
							HttpUtil.updateMessageExpire(u.getUser_uid(), groupInfoForInit.getG_id(), "2", userMessageExpire.toString(), "Tag",new HttpCallback() {
								public void onSuccess(int code, String msg, String data) {
									ToastUtils.showShort("修改成功");
								}
							});
							return false;
						}
					});
		});

		loadData();
	}

	@Override
	protected void refreshToView(Object data)
	{
		// Anything that is not a GroupEntity, including null, shows an error dialog and closes the
		// screen. The method returns before touching any views.
		if(data == null || !(data instanceof GroupEntity))
		{
		    new AlertDialog.Builder(this)
					.setTitle($$(R.string.general_error))
					.setMessage($$(R.string.general_invalid_data))
					.setPositiveButton($$(R.string.general_ok), null).show();

			this.finish();
			return;
		}

		GroupEntity gi = (GroupEntity)data;

		this.viewGroupName.setText(gi.getG_name());
        this.viewOwnerName.setText(gi.getG_owner_name());
        this.viewNickNameInGroup.setText(GroupsProvider.getMyNickNameInGroup(this, gi.getNickname_ingroup()));
        // Reads the tone-open flag inverted to match the mute meaning of the checkbox.
        this.msgToneChkBox.setChecked(!PreferencesToolkits.isChatMsgToneOpen(GroupInfoActivity.this, gi.getG_id()));
        
        // The same conversation type value 9 is passed when setting always-top and when clearing
        // history. All three calls must use the same value to address this group's entry.
        this.alwaysTopChkBox.setChecked(this.imc().getAlarmsProvider().isAlwaysTop(9, gi.getG_id()));

        this.showNickChkBox.setChecked(PreferencesToolkits.isGroupShowNick(this, gi.getG_id()));
        
        boolean noticeIsEmpty = CommonUtils.isStringEmpty(gi.getG_notice(), true);
        this.viewNotice.setText(noticeIsEmpty?"还没有设置公告，群主可点击进行设置！":gi.getG_notice());
        this.viewMembers.setText(gi.getG_member_count() + "/" + gi.getMax_member_count()+"人");

        // This first sets the label from the owner check alone. The next lines override it to the
        // manage label when the local uid is found in adminUid.
        this.btnClickMembers.setText(this.localUserIsGroupOwner()?"管理群员":"查看群员");
		if (GroupInfoActivity.this.localUserIsGroupOwner() || (!StringUtils.isEmpty(adminUid)&&adminUid.contains(u.getUser_uid()))) {
			this.btnClickMembers.setText("管理群员");
		}
	}

	/** 刷新数据内容 */
	private void refreshDatas()
	{
		refreshButtonsVisible();
		refreshToView(groupInfoForInit);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode)
		{
			case 1008:
			case 1009:
			{
				if(resultCode == Activity.RESULT_OK)
				{
					//刷新新的群成员数量
					String newCnt = data.getStringExtra("__currentGroupMemberCount__");
					// With RESULT_OK the member screens are expected to return the new count under
					// this extra key. The value is stored as a string.
					this.groupInfoForInit.setG_member_count(newCnt);
					this.refreshDatas();
				}
			}
			break;

			//群主转让
			case 1010:
			{
				if(resultCode == Activity.RESULT_OK)
				{
					// 新群主信息
					GroupEntityNew newGroupOwnerInfo = (GroupEntityNew)data.getSerializableExtra("__updatedGroupInfo__");
					if(newGroupOwnerInfo != null)
					{
						// After a transfer the returned group replaces the cached one.
						// refreshDatas then recomputes ownership, so the former owner loses the
						// owner buttons.
						this.groupInfoForInit = newGroupOwnerInfo;
						this.refreshDatas();
					}
				}
			}
			break;
			default:
				Log.d(TAG, "!!! onActivityResult-> requestCode="+requestCode);
				break;
		}
	}

	/** 修改群名称 */
	private void doChangeGroupName()
	{
        if(!GroupsProvider.isGroupOwner(this.groupInfoForInit.getG_owner_user_uid()))
        {
        	WidgetUtils.showToast(this, "只有群主可以修改群名称!", WidgetUtils.ToastType.WARN);
        	return;
        }
        
		final View textEntryView = getLayoutInflater().inflate(R.layout.groupchat_groupinfo_edit_gname, (ViewGroup)this.findViewById(R.id.groupchat_groupinfo_edit_gname_LL));
		final EditText editor = (EditText)textEntryView.findViewById(R.id.groupchat_groupinfo_edit_gnameView);

		editor.setText(this.groupInfoForInit.getG_name());
		new AlertDialog.Builder(this).setTitle("群聊名称").setView(textEntryView)
			.setPositiveButton($$(R.string.general_save), (dialog, whichButton) -> {
                if(CommonUtils.isStringEmpty(editor.getText().toString()))//如果输入的群名称为空时。
                {
                    Toast.makeText(GroupInfoActivity.this, "群名称不能为空!", Toast.LENGTH_LONG).show();
                    return;
                }
                
                if(!GroupInfoActivity.this.groupInfoForInit.getG_name().equals(editor.getText().toString().trim()))
                    new BaseDataEditAsyncTask().execute(IS_CHANGE_GROUP_NAME, editor.getText().toString(), GroupInfoActivity.this.groupInfoForInit.getG_id(), lu().getUser_uid(), GroupsProvider.getMyNickNameInGroupEx(GroupInfoActivity.this, groupInfoForInit.getG_id()));
			})
			.setNegativeButton($$(R.string.general_cancel), null).show();
		
	}

	/** 修改群成员在本群显示的昵称 */
	private void doChangeMyNickname()
	{
		final View textEntryView = getLayoutInflater().inflate(R.layout.groupchat_groupinfo_edit_nickname_in_group, (ViewGroup)this.findViewById(R.id.groupchat_groupinfo_edit_nickname_in_group_LL));
		final EditText editor = (EditText)textEntryView.findViewById(R.id.groupchat_groupinfo_edit_nickname_in_groupView);

		editor.setText(this.groupInfoForInit.getNickname_ingroup());
		new AlertDialog.Builder(this).setTitle("\"我\"的群昵称").setView(textEntryView)
			.setPositiveButton($$(R.string.general_save), (dialog, whichButton) -> {
                // 当前登录用户的个人信息
                RosterElementEntityNew gme = GroupInfoActivity.this.imc().getLocalUserInfo();
                if(gme != null)
                    new BaseDataEditAsyncTask().execute(IS_CHANGE_MY_NICKNAME_IN_GROUP, editor.getText().toString(), GroupInfoActivity.this.groupInfoForInit.getG_id(), gme.getUser_uid());
			})
			.setNegativeButton($$(R.string.general_cancel), null).show();
	}

	/** 编辑群公告 */
	private void doEditGroupNotice()
	{
		// A non-owner may open the notice only when one exists. The dialog is then read-only: the
		// editor is disabled and there is no save button.
		if(!GroupsProvider.isGroupOwner(this.groupInfoForInit.getG_owner_user_uid())
				&& CommonUtils.isStringEmpty(this.groupInfoForInit.getG_notice()))
		{
		    WidgetUtils.showToast(this, "只有群主可以编辑群公告!", WidgetUtils.ToastType.WARN);
		    return;	
		}
		
		final View textEntryView = getLayoutInflater().inflate(R.layout.groupchat_groupinfo_edit_notice, (ViewGroup)this.findViewById(R.id.groupchat_groupinfo_edit_notice_LL));
		final ViewGroup updateUserInfoLL = (ViewGroup)textEntryView.findViewById(R.id.groupchat_groupinfo_edit_notice_updateUserInfo_LL);
		final ImageView lastEditAvatarView = (ImageView)textEntryView.findViewById(R.id.groupchat_groupinfo_edit_notice_lastEditAvatarView);
		final TextView lastEditNameView = (TextView)textEntryView.findViewById(R.id.groupchat_groupinfo_edit_notice_lastEditNameView);
		final TextView lastEditTimeView = (TextView)textEntryView.findViewById(R.id.groupchat_groupinfo_edit_notice_lastEditTimeView);
		
		final EditText editor = (EditText)textEntryView.findViewById(R.id.groupchat_groupinfo_edit_noticeView);
		
		boolean isGroupOwner = GroupsProvider.isGroupOwner(this.groupInfoForInit.getG_owner_user_uid());

		// Without an updater uid, the "last edited by" row is hidden. Otherwise the avatar lookup
		// falls back to a null file name when the updater is not a friend.
		if(CommonUtils.isStringEmpty(this.groupInfoForInit.getG_notice_updateuid()))
		{
			updateUserInfoLL.setVisibility(View.GONE);
		}
		else
		{
			RosterElementEntityNew reEn = this.imc().getFriendsListProvider().getFriendInfoByUid2(this.groupInfoForInit.getG_notice_updateuid());
			
			ImageCacheLoader.loadAvatarImgWithGlide(self(), this.groupInfoForInit.getG_notice_updateuid(), reEn==null?null:reEn.getUserAvatarFileName()
					, lastEditAvatarView, 6, R.drawable.default_avatar_yuan_50_3x, false, false);
			
			lastEditNameView.setText(this.groupInfoForInit.getG_notice_updatenick());
			lastEditTimeView.setText(this.groupInfoForInit.getG_notice_updatetime());
		}
		
		editor.setEnabled(isGroupOwner);
		editor.setText(this.groupInfoForInit.getG_notice());
		if (isGroupOwner)
        	new AlertDialog.Builder(self()).setTitle("群公告").setView(textEntryView)
                    .setPositiveButton($$(R.string.general_save), (dialog, whichButton) -> {
						if(lu() != null)
							new BaseDataEditAsyncTask().execute(IS_CHANGE_GROUP_NOTICE, editor.getText().toString(), lu().getUser_uid(), GroupInfoActivity.this.groupInfoForInit.getG_id());
					})
                    .setNegativeButton($$(R.string.general_cancel), null).show();
        else
        	new AlertDialog.Builder(self()).setTitle("群公告").setView(textEntryView)
            .setPositiveButton(null, null)
            .setNegativeButton($$(R.string.general_cancel), null).show();
	}
	
	/** 退群 */
	private void doExitGroup()
	{
	    new AlertDialog.Builder(self()).setTitle($$(R.string.general_prompt))
        	.setMessage("一旦退群，与此群有关的聊天记录都会被删除，确认退群吗？")
        	.setPositiveButton($$(R.string.general_ok), (dialog, which) -> {
                // The owner cannot quit and is pointed to dismissing instead. The task repeats
                // this owner check before sending.
                if(!GroupInfoActivity.this.localUserIsGroupOwner())
                    new BaseDataEditAsyncTask().execute(OPR_QUIT_GROUP);
                else
                    WidgetUtils.showToast(self(), "您是本群群主，请使用\"解散本群\"!", WidgetUtils.ToastType.WARN);
			})
        	.setNegativeButton($$(R.string.general_cancel), null).show();
	}
	
	/** 解散群 */
	private void doDismissGroup()
	{
        if(!this.localUserIsGroupOwner())
        {	
        	WidgetUtils.showToast(self(), "只有群主才能解散群!", WidgetUtils.ToastType.WARN);
        	return;
        }
        
        // The confirmation dialog only appears when a local user exists. Otherwise the tap does
        // nothing.
        if(lu() != null)
		    new AlertDialog.Builder(self()).setTitle($$(R.string.general_prompt))
				.setMessage("一旦解散群，所有与此群有关的记录都会被删除，确认解散吗？")
				.setPositiveButton($$(R.string.general_ok), (dialog, which) -> new BaseDataEditAsyncTask().execute(OPR_DISMISS_GROUP, lu().getUser_uid(),
						GroupsProvider.getMyNickNameInGroup(self(), groupInfoForInit.getNickname_ingroup()),
						groupInfoForInit.getG_id()))
				.setNegativeButton($$(R.string.general_cancel), null).show();
	}

	@Override
	protected DataFromServer queryData(String... para)
	{
		return null;
	}

	/**
	 * 为群成员填充好友备注。
	 */
	private void enrichMembersWithFriendRemark(List<GroupMemberEntityNew> members) {
		// Null or uid-less members are skipped. A remark is only set when the friend has a
		// non-empty one, so existing values are never cleared.
		if (members == null || members.isEmpty()) return;
		FriendsListProvider friendsListProvider = this.imc().getFriendsListProvider();
		if (friendsListProvider == null) return;
		for (GroupMemberEntityNew member : members) {
			if (member == null || member.getUser_uid() == null) continue;
			RosterElementEntityNew friend = friendsListProvider.getFriendInfoByUid2(member.getUser_uid());
			if (friend != null && !StringUtils.isEmpty(friend.getFriendRemark())) {
				member.setFriendRemark(friend.getFriendRemark());
			}
		}
	}

	/**
	 * Name order is friend remark, then group nickname, then nickname, then the empty string.
	 */
	private String getMemberDisplayName(GroupMemberEntityNew member) {
		if (!StringUtils.isEmpty(member.getFriendRemark())) return member.getFriendRemark();
		if (!StringUtils.isEmpty(member.getNickname_ingroup())) return member.getNickname_ingroup();
		return member.getNickname() == null ? "" : member.getNickname();
	}

	/**
	 * 加载本群的消息过期设置。
	 */
	private void loadData() {
		// Fetches this group's message-expiry setting and shows the returned time text.
		HttpUtil.getMessageExpire(u.getUser_uid(), groupInfoForInit.getG_id(), new HttpCallback() {
			public void onSuccess(int code, String msg, String data) {
				MessageExpireBean bean = new Gson().fromJson(data, MessageExpireBean.class);
				text_message.setText(bean.getTime());

			}
		});
	}

	/** 群成员预览列表适配器 */
	class GroupPersonAdapter extends BaseRecycleViewAdapter<GroupMemberEntityNew, GroupPersonAdapter.Vh> {
		private boolean mDel;

		public GroupPersonAdapter(Context context) {
			super(context);
		}

		@Override
		public List<GroupMemberEntityNew> getList() {
			return mList;
		}

		public void setmDel(boolean mDel) {
			this.mDel = mDel;
		}

		@Override
		public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = mInflater.inflate(R.layout.item_group_info_member, parent, false);
			return new Vh(view);
		}

		@Override
		public void onBindViewHolder(Vh holder, int position) {
			holder.setData(mList.get(position), position);
		}

		private View.OnClickListener onClickListener = v -> {
			int i = (int) v.getTag();
			// A tag from an earlier binding can point past the current list end, so such clicks
			// are ignored.
			if (i >= mList.size()) return;
			if (mList.get(i).getUser_uid().equals("-1")) {
				ActivityCompat.startActivityForResult(GroupInfoActivity.this.self(),
						IntentFactory.createGroupMemberActivityIntent(GroupInfoActivity.this.self(),
								2, groupInfoForInit.getG_id(),
								GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid()), null),
						1009, null);
			}else if (mList.get(i).getUser_uid().equals("-2")){
				ActivityCompat.startActivityForResult(GroupInfoActivity.this.self(),
						IntentFactory.createGroupMemberActivityIntent(GroupInfoActivity.this.self(),
								1, groupInfoForInit.getG_id(),
								GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid()) || (!StringUtils
										.isEmpty(adminUid) && adminUid.contains(u.getUser_uid())), null),
						1008, null);
			}else {
				QueryFriendInfo.gotoWatchUserInfo(GroupInfoActivity.this.self(), mList.get(i).getUser_uid(),  null, groupInfoForInit.getG_id(), 1);
			}
		};

		private View.OnClickListener onClickListener2 = v -> {
			int i = (int) v.getTag();
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClick(mList.get(i), 0);
			}
			mList.remove(i);
			notifyDataSetChanged();
		};

		class Vh extends RecyclerView.ViewHolder {

			ImageView iv_avatar;
			TextView tv_name;

			public Vh(View itemView) {
				super(itemView);
				iv_avatar = itemView.findViewById(R.id.iv_avatar);
				tv_name = itemView.findViewById(R.id.tv_name);
				itemView.setOnClickListener(onClickListener);
			}

			void setData(GroupMemberEntityNew item, int position) {
				// The bound position is kept in the view tag because all holders share one click
				// listener, which reads the tag to find the item.
				itemView.setTag(position);

				if (item.getUser_uid().equals("-1")) {
					iv_avatar.setBackground(null);
					iv_avatar.setImageResource(R.mipmap.dynamic_see_add);
					tv_name.setText("");
				} else if (item.getUser_uid().equals("-2")) {
					iv_avatar.setBackground(null);
					iv_avatar.setImageResource(R.mipmap.dynamic_see_del);
					tv_name.setText("");
				} else {
					GlideUtil.displayCircle(mContext, item.getUserAvatarFileName(),iv_avatar);
					tv_name.setText(getMemberDisplayName(item));
				}

			}
		}
	}

	
	/**
	 * 编辑群基础资料的任务
	 */
	protected class BaseDataEditAsyncTask
	{
		private Context context;
		
		private int sysActionConst = 0;
		private Object[] params = null;
		private RosterElementEntity localUser = null;
		
		public BaseDataEditAsyncTask()
		{
			this.localUser = imc().getLocalUserInfo();
		}

		/**
		 * No thread is started here. doInBackground runs directly on the caller's thread and only
		 * hands the request to HttpUtil. onPostExecuteImpl runs from the HTTP success callback.
		 */
		public void execute(Object... params) {
			doInBackground(params);
		}

		protected  void doInBackground(Object... params) {
			this.params = params;
			// params[0] must be a boxed Integer holding one of the action constants. Any other
			// value matches no branch and sends nothing.
			this.sysActionConst = (int)params[0];
			if(this.sysActionConst == IS_CHANGE_GROUP_NAME)
			{
				HttpUtil.updateGroupName(new Gson().toJson(HttpRestHelper.submitGroupNameModifiyToServer(
						(String) params[1],
						(String) params[2],
						(String) params[3],
						(String) params[4]
				)),Tag, new HttpCallback() {
					public void onSuccess(int code, String msg, String data) {
						onPostExecuteImpl(data);
					}
				});
			}
			else if(this.sysActionConst == IS_CHANGE_MY_NICKNAME_IN_GROUP)
			{
				HttpUtil.updateGroupUserNickName(new Gson().toJson(HttpRestHelper.submitGroupNickNameModifiyToServer(
						(String) params[1],
						(String) params[2],
						(String) params[3]
				)),Tag, new HttpCallback() {
					public void onSuccess(int code, String msg, String data) {
						onPostExecuteImpl(data);
					}
				});
			}
			else if(this.sysActionConst == IS_CHANGE_GROUP_NOTICE)
			{
				HttpUtil.updateGroupNotice(new Gson().toJson(HttpRestHelper.submitGroupNoticeModifiyToServer(
						(String) params[1],
						(String) params[2],
						(String) params[3]
				)),Tag, new HttpCallback() {
					public void onSuccess(int code, String msg, String data) {
						onPostExecuteImpl(data);
					}
				});
			}
			else if(this.sysActionConst == OPR_QUIT_GROUP)
			{
				if(!GroupInfoActivity.this.localUserIsGroupOwner())
				{
					if(localUser != null)
					{
						ArrayList<ArrayList> param2map = new ArrayList<>();
						ArrayList list = new ArrayList<>();
						list.add(groupInfoForInit.getG_id());
						list.add(localUser.getUser_uid());
						list.add(GroupsProvider.getMyNickNameInGroupEx(GroupInfoActivity.this, groupInfoForInit.getG_id()));
						param2map.add(list);
						HttpUtil.deleteGroupPerson(new Gson().toJson(HttpRestHelper.submitDeleteOrQuitGroupToServer(
								localUser.getUser_uid(),
								GroupsProvider.getMyNickNameInGroupEx(GroupInfoActivity.this, groupInfoForInit.getG_id()),
								groupInfoForInit.getG_id(),
								param2map,
								0
						)), Tag, new HttpCallback() {
							public void onSuccess(int code, String msg, String data) {
								onPostExecuteImpl(data);
							}
						});
					}
				}
			}
			else if(this.sysActionConst == OPR_DISMISS_GROUP)
			{
				if(GroupInfoActivity.this.localUserIsGroupOwner())
				{
					HttpUtil.dismissGroup(new Gson().toJson(HttpRestHelper.submitDismissGroupToServer(
							(String) params[1],
							(String) params[2],
							(String) params[3]
					)),Tag, new HttpCallback() {
						public void onSuccess(int code, String msg, String data) {
							onPostExecuteImpl(data);
						}
					});
				}
			}
		}
		
		protected void onPostExecuteImpl(Object o) {
			String result = (String)o;
			
			String tip = null;
			// Only the server reply "1" counts as success. Per the server comments below, "2"
			// means the user is no longer the owner. Any other reply shows the generic failure
			// toast.
			boolean isOK = "1".equals(result);
			if(isOK)
				tip = $$(R.string.user_info_update_success);
			else
				tip = $$(R.string.general_faild);
			
			if(isOK)
			{
				if(sysActionConst == IS_CHANGE_GROUP_NAME) {
					groupInfoForInit.setG_name((String)params[1]);
					GChatDataHelper.addSystemInfo_groupNameChangedForLocalUser(GroupInfoActivity.this
							, groupInfoForInit.getG_id(), groupInfoForInit.getG_name());
				}
				else if(sysActionConst == IS_CHANGE_MY_NICKNAME_IN_GROUP)
					groupInfoForInit.setNickname_ingroup((String)this.params[1]);
				else if(sysActionConst == IS_CHANGE_GROUP_NOTICE)
				{
					// On a notice change the updater, nickname and local time ("yyyy-MM-dd HH:mm")
					// are filled in locally instead of being re-fetched.
					groupInfoForInit.setG_notice((String)params[1]);
					// This assumes the local user was present when the task was created.
					groupInfoForInit.setG_notice_updateuid(localUser.getUser_uid());
					groupInfoForInit.setG_notice_updatenick(GroupsProvider.getMyNickNameInGroupEx(GroupInfoActivity.this, groupInfoForInit.getG_id()));
					groupInfoForInit.setG_notice_updatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				}
				else if(sysActionConst == OPR_DISMISS_GROUP || sysActionConst == OPR_QUIT_GROUP)
				{
					IMClientManager imc = GroupInfoActivity.this.imc();
					imc.getAlarmsProvider().removeGroupChatMessageAlarm(groupInfoForInit.getG_id());
					// Quitting or dismissing drops the group's message alarm and its entry in the
					// groups provider.
					imc.getGroupsProvider().remove(imc.getGroupsProvider().getIndex(groupInfoForInit.getG_id())
							, true);
				}

				imc().getGroupsProvider().updateGroup(groupInfoForInit);
				refreshDatas();
			
				if(sysActionConst == OPR_DISMISS_GROUP)
				{
					// Result codes 2001 for dismiss and 2002 for quit tell the caller why the
					// screen closed.
					GroupInfoActivity.this.setResult(2001);
					this.activityFinish();
					
					tip = "此群已被您成功解散！";
				}
				else if(sysActionConst == OPR_QUIT_GROUP)
				{
					GroupInfoActivity.this.setResult(2002);
					this.activityFinish();
					
					tip = "您已退出此群！";
				}
				else if(sysActionConst == IS_CHANGE_GROUP_NOTICE)
				{
					String updatedNotice = (String)this.params[1];
					// The member notification is only offered for a non-blank notice. The success
					// toast is then suppressed, because the dialog takes its place.
					if(!CommonUtils.isStringEmpty(updatedNotice, true))
					{
				        AlertDialog.Builder builder = new AlertDialog.Builder(GroupInfoActivity.this);
				      	builder.setTitle("通知确认").setMessage("该公告已修改成功，是否通知全部群成员？")
				      		.setPositiveButton("通知",(di,i)-> {
								// The notice is cut to 450 characters after an @all prefix. The
								// screen closes once the send callback fires.
								String gNoticeContent = "@所有人"+"\n"+"【群公告】"
										+ CommonUtils.truncString(updatedNotice, 450);
								String gnmcWithAtAllString = gNoticeContent;

								GMessageHelper.sendPlainTextMessageAsync(GroupInfoActivity.this, groupInfoForInit.getG_id(), gnmcWithAtAllString, (observable, object) -> this.activityFinish());

							})
				      		.setNegativeButton($$(R.string.general_no),null).show();
				        
				        tip = null;
					}
				}
			}
			else
			{
				if(sysActionConst == IS_CHANGE_GROUP_NOTICE)
				{
					if("2".equals(result))//被服务端拒绝：只有群主才允许执行该操作
						tip = "您已不是群主，本次修改失败！";
				}
				else if(sysActionConst == OPR_DISMISS_GROUP)
				{
					// Dismissing can be refused by the server with "2" even after the local owner
					// check passed.
					if("2".equals(result))//被服务端拒绝：只有群主才允许执行该操作
						tip = "您已不是群主，本次解散群失败！";
				}
			}
			
			if(tip != null)
				WidgetUtils.showToast(GroupInfoActivity.this, tip, isOK ? WidgetUtils.ToastType.OK: WidgetUtils.ToastType.WARN);
		}
		
		private void activityFinish()
		{
			GroupInfoActivity.this.finish();
		}
	}
}

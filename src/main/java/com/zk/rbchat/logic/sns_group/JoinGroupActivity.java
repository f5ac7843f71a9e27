package com.zk.rbchat.logic.sns_group;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.selsatec.android.ToolKits;
import com.selsatec.android.widget.DataLoadableActivity2;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_group.utils.GChatDataHelper;
import com.zk.rbchat.logic.sns_group.viewmodel.JoinGroupViewModel;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.IntentFactory;

/**
 * 展示群信息，并提供 加群 操作的界面。
 */
public class JoinGroupActivity extends DataLoadableActivity2 {
	private static final String TAG = JoinGroupActivity.class.getSimpleName();
	
	private String gid = null;
	private String sharedByUid = null;
	private GroupEntityNew groupInfo = null;
	private RosterElementEntity sharedByUser = null;
	private ImageView viewIcon = null;
	private TextView viewName = null;
	private TextView viewDesc = null;
	private Button btnOk = null;
	private GroupEntityNew getGroupInfo;

	private JoinGroupViewModel viewModel;

	@Override
	protected void onCreateAfter() {
		viewModel = new ViewModelProvider(this).get(JoinGroupViewModel.class);
	}

	@Override
	protected void initDataFromIntent() {
		String qrcode = (String) IntentFactory.parseJoinGroupIntent(this.getIntent()).get(0);
		if(qrcode != null) {
			// 从整个二维码包含信息中拆解出gid和sharedByUid
			try {
				// Splits at the last underscore, so a gid that contains '_' stays whole. For
				// example, "a_b_u9" gives gid "a_b" and sharedByUid "u9". With no underscore,
				// substring(0, -1) throws, both fields stay null, and initViews shows the
				// invalid-QR prompt.
				this.gid = qrcode.substring(0, qrcode.lastIndexOf("_"));
				this.sharedByUid = qrcode.substring(qrcode.lastIndexOf("_") + 1);
				Log.v(TAG, "initDataFromIntent中：gid="+this.gid+", sharedByUid="+this.sharedByUid);
			} catch(Exception e) {
				Log.w(TAG, e);
			}
		}
	}
	
	@Override
	protected void initViews(Bundle savedInstanceState) {
		this.customeTitleBarResId = R.id.groupchat_join_group_title_bar;
		
		setContentView(R.layout.groupchat_join_group_activity);
		this.viewIcon = findViewById(R.id.groupchat_join_group_imageView);
		this.viewName = findViewById(R.id.groupchat_join_group_nameView);
		this.viewDesc = findViewById(R.id.groupchat_join_group_descView);
		this.btnOk = findViewById(R.id.groupchat_join_group_okBtn);


		this.setTitle($$(R.string.join_group_activity_title));
		
		// 这里false表示：暂先不加载群数据，等群不在群列表中时确定后再说
		this.setLoadDataOnCreate(false);
		
		// Both parts are required. A blank gid or sharedByUid ends the screen with an error
		// dialog.
		if(!CommonUtils.isStringEmpty(this.gid, true) && !CommonUtils.isStringEmpty(this.sharedByUid, true))
			initDatas();
		else {
			Log.w(TAG, "无效的群id="+gid+"和sharedByUid="+sharedByUid+"！");
			this.promtAndFinish($$(R.string.join_group_activity_invalid_qrcode));
		}
	}
	
	protected void initDatas() {
		// Runs before any server data arrives, so groupInfo is still null here and the default
		// icon is used.
		loadGroupIcon();
		GroupEntityNew groupInDB = MyApplication.getInstance2()
				.getIMClientManager().getGroupsProvider().getGroupInfoByGid(this.gid);
		// 要加入的群已存在，则显示进入群按钮
		if(groupInDB != null) {
			btnOk.setText($$(R.string.join_group_activity_btn_text1));
			btnOk.setBackgroundResource(R.drawable.common_btn_lightgray_weixin_2019);
			btnOk.setTextColor(this.getResources().getColor(R.color.common_list_light_red_for_text));

			this.resreshDatas(groupInDB);
			this.groupInfo = groupInDB;
			loadGroupIcon();
		}
		// 要加入的群不存于当前登录用户的群列表中，则显示加入群按钮
		else {
			btnOk.setText($$(R.string.join_group_activity_btn_text2));
			btnOk.setBackgroundResource(R.drawable.common_btn_lightred_2019);
			btnOk.setTextColor(this.getResources().getColor(R.color.white));
			
			// Only when the group is not local does the screen load data, which goes through
			// queryData to a server fetch of the group.
			this.setLoadDataOnCreate(true);
		}
		
		// The sharer is resolved in order: the local user, then a friend, then a network lookup.
		// The network result arrives later in processLoadedSharedByUserInfo.
		if(sharedByUid != null && sharedByUid.equals(lu().getUser_uid()))
		{
			this.sharedByUser = lu();
			Log.v(TAG, "2维码分享者正是本地用户自已："+"sharedByUid="+sharedByUid);
		}
		else if(MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().isUserInRoster2(sharedByUid))
		{
			this.sharedByUser = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(sharedByUid);
			Log.v(TAG, "2维码分享者是好友："+"sharedByUid="+sharedByUid+"，sharedByUser="+sharedByUser);
		}
		else
		{
			Log.v(TAG, "2维码分享者是陌生人，马上开始从网络加载......");
			viewModel.loadSharedByUserInfo(sharedByUid);
		}

		this.viewModel.getGroupInfoLiveData().observe(this, (res)-> this.queryDataAfter(res));
		this.viewModel.getSharedByUserInfoLiveData().observe(this, (res)-> this.processLoadedSharedByUserInfo(res));
		this.viewModel.getJoinGroupSubmitLiveData().observe(this, (res)-> this.processJoinGroupResult(res));

		RosterElementEntityNew loginUserInfo = lu();
		String apiString = new Gson().toJson(HttpRestHelper.submitGetGroupInfoToServer(gid, loginUserInfo.getUser_uid()));

		// Fills getGroupInfo on success only. processJoinGroupResult uses it to decide whether
		// join verification applies.
		HttpUtil.queryGroupInfo(apiString, "Tag", new HttpCallback() {

			@Override
			public void onSuccess(int code, String msg, String json) {
				getGroupInfo = HttpRestHelper.parseGetGroupInfoFromServer(json);
			}
		});
	}

	@Override
	protected void initListeners() {
		btnOk.setOnClickListener((v)-> {
			// 尝试从群列表中取得要加入的群信息（只有本地能取到该群的信息时，才直接进入群聊天界面）
			GroupEntity groupInfoInDB = MyApplication.getInstance2().getIMClientManager()
					.getGroupsProvider().getGroupInfoByGid(gid);
			// 要加入的群已存在，直接点击按钮进入群聊天界面即可
			
			if(groupInfoInDB != null) {
				// 进入群聊天界面
				startActivity(IntentFactory.createGroupChatIntent(self()
						, groupInfoInDB.getG_id()
						, groupInfoInDB.getG_name()));
				
				finish();
			}
			// 要加入的群不存于当前登录用户的群列表中，则提交加群请求
			else {
				// 提交加群请求给服务器端
				showProgress($$(R.string.join_group_activity_join_loading));
				// If the sharer could not be resolved, the sharer's uid is sent in place of a
				// nickname.
				viewModel.submitJoinGroup(gid, sharedByUid, this.sharedByUser == null?sharedByUid:sharedByUser.getNickname());
			}
		});
	}

	private void processLoadedSharedByUserInfo(DataFromServer dataFromServer) {
		if (dataFromServer != null && dataFromServer.isSuccess()) {
			String jsonOfResult = (String) dataFromServer.getReturnValue();
			if (jsonOfResult != null) {
				sharedByUser = HttpRestHelper.parseGetFriendInfoFromServer(jsonOfResult);
			} else {
				Log.w(TAG, "processLoadedSharedByUserInfo中jsonOfResult=null!");
			}
		} else {
			Log.w(TAG, "processLoadedSharedByUserInfo中无法解析result内容，因为dataFromServer=" + dataFromServer + "，" +
					" dataFromServer.isSuccess()?" + (dataFromServer != null && dataFromServer.isSuccess()));
		}
	}

	private void processJoinGroupResult(DataFromServer dataFromServer) {
		hideProgress();
		// 群开启了进群验证且分享者不是群主时，只提示等待审核
		if(getGroupInfo == null || !"1".equals(getGroupInfo.getGroupingVerification()) || getGroupInfo.getG_owner_user_uid().equals(sharedByUid)) {
			if (dataFromServer != null && checkResultValid(dataFromServer)) {
				System.out.println("--成功");
				String joinResult = (String) dataFromServer.getReturnValue();
				// The server reports success as the string "1".
				boolean joinSucess = "1".equals(joinResult);
				// groupInfo is set from the local group list, or after a successful server
				// fetch of the group.
				if (joinSucess && groupInfo != null) {
					MyApplication.getInstance2().getIMClientManager().getGroupsProvider().putGroup(groupInfo);
					GroupMemberActivity.updateCurrentGroupMemberGroupAfterSubmit(self(), gid, 1);
					GChatDataHelper.addSystemInfo_scanQrcodeJoinGroupSucess(self()
							, this.sharedByUser==null?null:this.sharedByUser.getNickname()
							, this.gid
							, this.groupInfo.getG_name()
							, CommonUtils.getIntValue(this.groupInfo.getG_member_count()));
					//刷新群头像的更新时间戳
					MyApplication.getInstance2().getIMClientManager().getGroupsProvider().refreshGroupImageUpdateTimestamp(groupInfo);
					WidgetUtils.showToast(JoinGroupActivity.this, $$(R.string.join_group_activity_join_sucess), WidgetUtils.ToastType.OK);
					// 进入群聊天界面
					startActivity(IntentFactory.createGroupChatIntent(self(), gid, groupInfo.getG_name()));
					finish();
				} else {
					Log.w(TAG, "扫码加群失败，原因是：joinSucess=" + joinSucess + "， groupInfo=" + groupInfo);
					WidgetUtils.showToast(JoinGroupActivity.this, R.string.join_group_activity_join_fail, WidgetUtils.ToastType.WARN);
				}
			}
		}else {
			ToastUtils.showShort("该群开启了进群验证,请等待审核");
		}
	}

	private void resreshDatas(GroupEntity groupInDB) {
		if(groupInDB != null) {
			this.viewName.setText(groupInDB.getG_name());
			this.viewDesc.setText(ToolKits.i18n(self(), R.string.join_group_activity_group_member_count, groupInDB.getG_member_count()));
		}
	}

	public void loadGroupIcon() {
		String groupAvatarUrl = null;
		if(this.groupInfo != null)
		{
			groupAvatarUrl = this.groupInfo.getGroupAvatarUrl();

		}
		ImageCacheLoader.loadGroupImgWithGlide(Glide.with(this), groupAvatarUrl,
				viewIcon, 7, false,
				R.drawable.groupchat_groups_icon_default_r21px);
	}

	@Override
	protected void queryData(boolean force, String callTag) {
		super.queryData(force, callTag);
		
		viewModel.loadGroupInfo(this.gid);
	}
	
	@Override
	protected void refreshToView(String resultObj) {
		// A null response, or one that does not parse into a group, ends the screen with a "group
		// not exists" dialog.
		boolean result = (resultObj != null);
		if(result) {
			GroupEntityNew groupInDB = HttpRestHelper.parseGetGroupInfoFromServer(resultObj);
			
			result = (groupInDB != null); 
			if(result) {
    			this.groupInfo = groupInDB;
	            resreshDatas(this.groupInfo);
	            loadGroupIcon();
			}
		}
		
		if(!result)
	    {
	    	promtAndFinish($$(R.string.join_group_activity_group_not_exists));
	    }
	}
	
	/**
	 * The dialog cannot be cancelled, so the activity closes only through its OK button.
	 */
	private void promtAndFinish(String promt) {
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.general_error))
				.setMessage(promt)
				.setPositiveButton(getResources().getString(R.string.general_ok)
						, (arg0, arg1) -> self().finish())
				.setCancelable(false)
				.show();
	}

}

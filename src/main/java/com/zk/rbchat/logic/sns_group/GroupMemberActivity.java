package com.zk.rbchat.logic.sns_group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.ArrayListObservable;
import com.selsatec.android.widget.AListAdapter2;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.example.http.HttpClient;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.lzy.okgo.request.GetRequest;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.xincc.app.R;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.GroupMemberEntityNew;
import com.zk.bean.GroupMemberUser;
import com.zk.bean.RosterElementEntityNew;
import com.zk.bean.SetAdminBean;
import com.zk.bean.SetProhibitBean;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.FriendsListProvider;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.fresh.bean.JRedBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.network.http.async.QueryFriendInfo;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.OtherUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 群成员查看/管理界面。
 * <p>
 * 具体用途由 Intent 传入的 usedForForInit（见 USED_FOR_* 等类常量）决定。
 */
public class GroupMemberActivity extends DataLoadableActivity
{
	public static final int USED_FOR_CREATE_GROUP = 0;
	/** 查看或管理群成员 */
	public static final int USED_FOR_VIEW_OR_MANAGER_MEMBERS = 1;
	public static final int USED_FOR_INVITE_MEMBERS = 2;
	public static final int USED_FOR_TRANSFER = 3;
	public static final int USED_FOR_AITE = 4;
	public static final int ADD_ADMIN = 5;
	public static final int ADMIN_LIST = 6;
	public static final int PROHIBITION_LIST = 7;
	public static final int SEND_RED = 8;
	public static final int ADD_RED = 9;
	public static final int RED_LIST = 10;
	public static final int PROHIBITION_LIST_ADD = 11;
	/** 复制群：使用调用该页面的目标群id作为获得成员列表的数据 */
	public static final int COPY_GROUP_MEMBER = 12;

	private static final String TAG = "GroupMemberActivity";
	private static final int MEMBER_PAGE_SIZE = 20;
	private static final int FRIEND_PAGE_SIZE = 20;
	private static final long MEMBER_SEARCH_DEBOUNCE_MS = 400L;
	private boolean aiteSelection = false;
	private ViewGroup addGroupLL = null;

	private TextView atAll;
	private TextView tvAdd;
	private EditText searchEt;
	private Button btnOK = null;
	private GroupMemberListAdapter groupListAdapter;
	private ListView groupListView;
	private ArrayList<GroupMemberEntityNew> staticListData = null;
	private GroupEntityNew ge;

	private int usedForForInit = -1;
	private String gidForInit = null;
	private boolean isGroupOwnerForInit = false;
	private String defaultSelectedUidForInit = null;
	private boolean showCheckBox = true;
	private boolean singleSelection = false;

	private List<JRedBean> JRedBeans = new ArrayList<>();
	private List<GroupMemberEntityNew> mOne = new ArrayList<>();

	private int memberPage = 1;
	private boolean memberHasMore = true;
	private boolean memberLoading = false;
	private int memberRequestSeq = 0;
	private boolean useMemberPagination = false;
	private boolean useFriendPagination = false;
	private int friendPage = 1;
	private boolean friendHasMore = true;
	private boolean friendLoading = false;
	private int friendRequestSeq = 0;
	private String friendSearchKeyword = "";
	private String memberSearchKeyword = "";
	private final Handler memberSearchHandler = new Handler(Looper.getMainLooper());
	/**
	 * Runs on the main looper after the debounce delay. It always resets to page 1, because a
	 * changed keyword invalidates every loaded page.
	 */
	private final Runnable memberSearchRunnable = () -> {
		if (isFinishing()) {
			return;
		}
		if (useFriendPagination) {
			loadFriendPage(true);
		} else {
			loadMemberPage(true);
		}
	};

	@Override
	protected void initDataFromIntent()
	{
		ArrayList<Object> d = IntentFactory.parseGroupMemberActivityIntent(getIntent());
		usedForForInit = (int)d.get(0);
		gidForInit = (String)d.get(1);
		isGroupOwnerForInit = (boolean)d.get(2);
		defaultSelectedUidForInit = (String)d.get(3);
		// The list from parseGroupMemberActivityIntent is read by position: mode, group id, owner
		// flag, then the pre-selected uid.
		Log.w(TAG, "【群成员查看】Intent传进来的参数：usedForForInit="+usedForForInit+", gidForInit="+ gidForInit +", isGroupOwnerForInit="+isGroupOwnerForInit);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Redraws the rows and recomputes the OK button from the current selection.
		groupListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		customeTitleBarResId = R.id.groupchat_groupmember_list_view_titleBar;
		setContentView(R.layout.groupchat_groupmember_list);

		addGroupLL = (ViewGroup) findViewById(R.id.groupchat_groupmember_list_view_addGroupLL);
		atAll = findViewById(R.id.atAll);
		searchEt = findViewById(R.id.sns_add_friend_form_strict_uidEdit);
		tvAdd = findViewById(R.id.tvAdd);

		btnOK = getCustomeTitleBar().getRightGeneralButton();
		btnOK.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		setTextButtonStyleForTitle(this, btnOK);
		_setOkButtonEnable(false);

		// Taken from the local group cache. Several modes read the owner uid from it without a
		// null check, so the group must already be cached.
		ge = MyApplication.getInstance(this).getIMClientManager().getGroupsProvider().getGroupInfoByGid(gidForInit);
		groupListView = (ListView)this.findViewById(R.id.groupchat_groupmember_list_listView);
		if(staticListData == null)
			staticListData = new ArrayList<GroupMemberEntityNew>();//【**此行代码很特殊**】下面的适配器初始化时会用到

		// The adapter is created before the mode switch sets showCheckBox. This works because no
		// row is drawn until data arrives.
		groupListAdapter = new GroupMemberListAdapter(this);
		this.groupListView.setAdapter(groupListAdapter);
		if(this.usedForForInit == USED_FOR_CREATE_GROUP){
			setTitle("创建群聊");
			btnOK.setVisibility(View.VISIBLE);
			this.showCheckBox = true;
		}
		else if(this.usedForForInit == USED_FOR_VIEW_OR_MANAGER_MEMBERS){
			if(this.isGroupOwnerForInit){
				setTitle("管理群员");
				btnOK.setVisibility(View.VISIBLE);
				this.showCheckBox = true;
			}
			else{
				setTitle("查看群员");
				btnOK.setVisibility(View.GONE);
				this.showCheckBox = false;
			}
		}
		else if(this.usedForForInit == USED_FOR_INVITE_MEMBERS){
			setTitle("邀请入群");
		}
		else if(this.usedForForInit == USED_FOR_TRANSFER){
			setTitle("选择新群主");
			this.singleSelection = true;
		}
		else if(this.usedForForInit == USED_FOR_AITE){
			setTitle("选择提醒的人");
			btnOK.setVisibility(View.GONE);
			this.showCheckBox = false;
			this.aiteSelection = true;
			if(this.isGroupOwnerForInit){
				atAll.setVisibility(View.VISIBLE);
			}
		}else if (this.usedForForInit == ADD_ADMIN){
			setTitle("添加管理员");
			this.showCheckBox = true;
		}else if(this.usedForForInit == ADMIN_LIST){
			setTitle("删除管理员");
			this.showCheckBox = true;
		}else if(this.usedForForInit == PROHIBITION_LIST){
			setTitle("禁言列表");
			this.showCheckBox = true;
			tvAdd.setVisibility(View.VISIBLE);
		}else if(this.usedForForInit == SEND_RED){
			setTitle("指定领取人");
			btnOK.setVisibility(View.GONE);
			this.showCheckBox = false;
			this.aiteSelection = true;
		}else if(this.usedForForInit == ADD_RED){
			setTitle("添加人员");
			this.showCheckBox = true;
		}else if(this.usedForForInit == RED_LIST){
			setTitle("删除人员");
			this.showCheckBox = true;
			getJred();
		}else if(this.usedForForInit == PROHIBITION_LIST_ADD){
			setTitle("添加禁言人员");
			this.showCheckBox = true;
		}else if(this.usedForForInit == COPY_GROUP_MEMBER){
			setTitle("选择群成员");
			this.showCheckBox = true;
		}

		// Pagination is decided after the mode switch above, because it depends on usedForForInit.
		// It must also be set before loadData() picks a loading path.
		useMemberPagination = shouldUseMemberPagination();
		useFriendPagination = shouldUseFriendPagination();
		if (useMemberPagination || useFriendPagination) {
			groupListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// onScroll is also reported while the list is still empty, so there is nothing
					// to page yet.
					if (totalItemCount <= 0) {
						return;
					}
					// 距列表底部不足3项时加载下一页
					if (firstVisibleItem + visibleItemCount >= totalItemCount - 3) {
						if (useFriendPagination) {
							if (friendHasMore && !friendLoading) {
								loadFriendPage(false);
							}
						} else if (useMemberPagination) {
							if (memberHasMore && !memberLoading) {
								loadMemberPage(false);
							}
						}
					}
				}
			});
		}
		loadData();

		searchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence signedUserUIid, int start, int before, int count) {
				// Paged modes search on the server, since only some rows are loaded. The other
				// modes filter the full list that is already in memory through the adapter's
				// Filter.
				if (useFriendPagination || useMemberPagination) {
					schedulePagedSearch(signedUserUIid != null ? signedUserUIid.toString() : "");
				} else {
					groupListAdapter.getFilter().filter(signedUserUIid != null ? signedUserUIid.toString() : "");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence signedUserUIid, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable signedUserUIid) {

			}
		});

		tvAdd.setOnClickListener(v->{

			// Reopens this screen in add-mute mode for the same group, then closes the current
			// list.
			ActivityCompat.startActivityForResult(self(), IntentFactory.createGroupMemberActivityIntent(self(), PROHIBITION_LIST_ADD, ge.getG_id(), GroupsProvider.isGroupOwner(ge.getG_owner_user_uid()), null)
					, 1019, null);
			finish();
		});
	}

	@Override
	protected void initListeners()
	{
		// Builds one pseudo-member for "everyone". The full member list is fetched, the uids of
		// all members offered in this mode are joined, and the group and avatar fields are copied
		// from the first of them.
		atAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				HttpUtil.queryGroupPersonList(new Gson().toJson(
						HttpRestHelper.submitGetGroupMembersListFromServer(gidForInit)), Tag, new HttpCallback() {
					@Override
					public void onSuccess(int code, String msg, String data) {
						ArrayList<GroupMemberEntityNew> members = filterMembersForCurrentMode(
								(ArrayList<GroupMemberEntityNew>) JSONArray.parseArray(data, GroupMemberEntityNew.class));
						if (members.isEmpty()) {
							return;
						}
						GroupMemberUser g = new GroupMemberUser();
						List<String> s = new ArrayList<>();
						for (GroupMemberEntity value : members) {
							s.add(value.getUser_uid());
						}
						g.setG_id(members.get(0).getG_id());
						g.setUser_uid(OtherUtil.strListToString(s));
						g.setNickname("所有人");
						g.setNickname_ingroup(members.get(0).getNickname_ingroup());
						g.setUserAvatarFileName(members.get(0).getUserAvatarFileName());

						Intent res = new Intent();
						res.putExtra("selected_user", g);
						GroupMemberActivity.this.setResult(Activity.RESULT_OK, res);//通知调用者页面OK了
						GroupMemberActivity.this.finish();
					}
				});
			}
		});
		btnOK.setOnClickListener(v->{
			if(usedForForInit == USED_FOR_CREATE_GROUP)
			{
				if(getSelectedItems().size() > 0){
					new SubmitCreateGroupAsyncTask().execute();
				}
				else
				{
					WidgetUtils.showToast(this, "请选择要加入群聊的好友！", WidgetUtils.ToastType.WARN);
				}
			}
			else if(usedForForInit == USED_FOR_VIEW_OR_MANAGER_MEMBERS)
			{
				if(isGroupOwnerForInit){
					ArrayList<ArrayList> subdataList = getSelectedItemsSimple();
					if(subdataList != null && subdataList.size() > 0){
						new OperationsAsyncTask().execute(USED_FOR_VIEW_OR_MANAGER_MEMBERS, subdataList);
					}
				}
			}else if(usedForForInit == USED_FOR_INVITE_MEMBERS){
				new OperationsAsyncTask().execute(USED_FOR_INVITE_MEMBERS, getSelectedItemsSimple());
			}else if(usedForForInit == USED_FOR_TRANSFER){
				new OperationsAsyncTask().execute(USED_FOR_TRANSFER);
			}else  if(usedForForInit ==ADD_ADMIN) {
				HttpUtil.groupSetAdminPerson(new Gson().toJson(getSelectedItemsSimpleSetAdmin()),Tag,new HttpCallback(){
					@Override
					public void onSuccess(int code, String msg, String data) {

						finish();
					}
				});
			}else if(usedForForInit ==ADMIN_LIST) {
				HttpUtil.groupSetAdminPerson(new Gson().toJson(getSelectedItemsSimpleDelAdmin()),Tag,new HttpCallback(){
					@Override
					public void onSuccess(int code, String msg, String data) {

						finish();
					}
				});
			}else if(usedForForInit ==PROHIBITION_LIST) {
				HttpUtil.groupSetProhibitMsg(new Gson().toJson(getSelectedItemsSimpleDelProhibit()),Tag,new HttpCallback(){
					@Override
					public void onSuccess(int code, String msg, String data) {

						finish();
					}
				});
			}else if (usedForForInit ==SEND_RED){
				// The loop keeps overwriting g, so if several rows are selected, the last selected
				// one in list order is returned.
				GroupMemberUser g = new GroupMemberUser();
				for(GroupMemberEntity u : groupListAdapter.getListData())
				{
					if(u.isSelected())
					{
						g.setG_id(u.getG_id());
						g.setUser_uid(u.getUser_uid());
						g.setNickname(u.getNickname());
						g.setNickname_ingroup(u.getNickname_ingroup());
						g.setUserAvatarFileName(u.getUserAvatarFileName());
					}
				}
				Intent res = new Intent();
				res.putExtra("selected_user", g);
				setResult(Activity.RESULT_OK, res);//通知调用者页面OK了
				finish();
			}else if(usedForForInit ==ADD_RED) {
				ArrayList<GroupMemberEntity> list = getSelectedItems();
				HttpUtil.redEnvelopeGroupPermissionAddPersons(u.getUser_uid(),gidForInit,list,Tag,new HttpCallback(){
					@Override
					public void onSuccess(int code, String msg, String data) {

						finish();
					}
				});
			}else if(usedForForInit ==RED_LIST) {
				ArrayList<GroupMemberEntity> list = getSelectedItems();
				HttpUtil.redEnvelopeGroupPermissionDelPersons(u.getUser_uid(),gidForInit,list,Tag,new HttpCallback(){
					@Override
					public void onSuccess(int code, String msg, String data) {

						finish();
					}
				});
			}else if(usedForForInit ==PROHIBITION_LIST_ADD) {
				// The chosen entry becomes minutes. The four options map to 1, 3, 10 and 720,
				// where 12 h × 60 = 720.
				BottomMenu.show(new String[]{"1分钟","3分钟","10分钟","12小时"}, new OnMenuItemClickListener<BottomMenu>() {
					@Override
					public boolean onClick(BottomMenu dialog, CharSequence text, int which) {
						int duration=0;
						switch (which){
							case 0:
								duration=1;
								break;
							case 1:
								duration=3;
								break;
							case 2:
								duration=10;
								break;
							case 3:
								duration=720;
								break;
						}
						HttpUtil.groupSetProhibitMsg(new Gson().toJson(getSelectedItemsSimpleDelProhibitAdd(duration)),Tag,new HttpCallback(){
							@Override
							public void onSuccess(int code, String msg, String data) {

								finish();
							}
						});
						return false;
					}
				});

			}else if(usedForForInit ==COPY_GROUP_MEMBER) {
				if(getSelectedItems().size() > 0){
					new SubmitCreateGroupAsyncTask().execute();
				}
				else{
					WidgetUtils.showToast(this, "请选择要加入群聊的好友！", WidgetUtils.ToastType.WARN);
				}
			}
		});
	}

	/**
	 * Returns the first selected row in list order, or null. Transfer mode relies on single
	 * selection to ensure there is at most one.
	 */
	private GroupMemberEntity getSingleSelectedUser(){
		GroupMemberEntity g = null;
		for(GroupMemberEntity u : groupListAdapter.getListData())
		{
			if(u.isSelected())
			{
				g = u;
				break;
			}
		}
		return g;
	}

	/**
	 * Each entry is a positional list of [group id, uid, nickname]. Consumers read the fields by
	 * index, so the order must not change.
	 */
	private ArrayList<ArrayList> getSelectedItemsSimple(){
		ArrayList<ArrayList>  list = new ArrayList<>();
		for(GroupMemberEntity u : groupListAdapter.getListData())
		{
			if(u.isSelected())
			{
				ArrayList<String> item = new ArrayList<>();
				item.add(u.getG_id());  // index=0
				item.add(u.getUser_uid()); // index=1
				item.add(u.getNickname());  // index=2
				list.add(item);
			}
		}
		return list;
	}
	private SetAdminBean getSelectedItemsSimpleSetAdmin(){
		SetAdminBean setAdminBean=new SetAdminBean();
		// The same endpoint both adds and removes admins. "1" here adds, and "2" in
		// getSelectedItemsSimpleDelAdmin removes.
		setAdminBean.setIsAdmin("1");
		setAdminBean.setGroupId(gidForInit);
		setAdminBean.setOwnerUid(u.getUser_uid());
		List<SetAdminBean.Persons> list = new ArrayList<>();
		for(GroupMemberEntity u : getSelectedItems())
		{
			if(u.isSelected())
			{
				SetAdminBean.Persons persons=new SetAdminBean.Persons();
				persons.setUserId(u.getUser_uid());
				persons.setUserName(u.getNickname());
				list.add(persons);
			}
		}
		setAdminBean.setPersons(list);
		return setAdminBean;
	}

	private SetAdminBean getSelectedItemsSimpleDelAdmin(){
		SetAdminBean setAdminBean=new SetAdminBean();
		setAdminBean.setIsAdmin("2");
		setAdminBean.setGroupId(gidForInit);
		setAdminBean.setOwnerUid(u.getUser_uid());
		List<SetAdminBean.Persons> list = new ArrayList<>();
		for(GroupMemberEntity u : getSelectedItems())
		{
			if(u.isSelected())
			{
				SetAdminBean.Persons persons=new SetAdminBean.Persons();
				persons.setUserId(u.getUser_uid());
				persons.setUserName(u.getNickname());
				list.add(persons);
			}
		}
		setAdminBean.setPersons(list);
		return setAdminBean;
	}

	private SetProhibitBean getSelectedItemsSimpleDelProhibit(){
		SetProhibitBean setAdminBean=new SetProhibitBean();
		setAdminBean.setAllPersonProhibitMsg("");
		setAdminBean.setGroupId(gidForInit);
		setAdminBean.setOwnerUid(u.getUser_uid());
		// "2" lifts the mute for the selected members. The add variant below sends "1" together
		// with a duration in minutes.
		setAdminBean.setProhibitMsg("2");
		List<SetProhibitBean.Persons> list = new ArrayList<>();
		for(GroupMemberEntity u : getSelectedItems())
		{
			if(u.isSelected())
			{
				SetProhibitBean.Persons persons=new SetProhibitBean.Persons();
				persons.setUserId(u.getUser_uid());
				persons.setUserName(u.getNickname());
				list.add(persons);
			}
		}
		setAdminBean.setPersons(list);
		return setAdminBean;
	}
	private SetProhibitBean getSelectedItemsSimpleDelProhibitAdd(int duration){
		SetProhibitBean setAdminBean=new SetProhibitBean();
		setAdminBean.setAllPersonProhibitMsg("");
		setAdminBean.setGroupId(gidForInit);
		setAdminBean.setOwnerUid(u.getUser_uid());
		setAdminBean.setProhibitMsg("1");
		setAdminBean.setDuration(duration);
		List<SetProhibitBean.Persons> list = new ArrayList<>();
		for(GroupMemberEntity u : getSelectedItems())
		{
			if(u.isSelected())
			{
				SetProhibitBean.Persons persons=new SetProhibitBean.Persons();
				persons.setUserId(u.getUser_uid());
				persons.setUserName(u.getNickname());
				list.add(persons);
			}
		}
		setAdminBean.setPersons(list);
		return setAdminBean;
	}

	private ArrayList<GroupMemberEntity> getSelectedItems(){
		ArrayList<GroupMemberEntity> list = new ArrayList<>();
		ArrayList<GroupMemberEntity> source = groupListAdapter.mOriginalValues;
		if (source == null || source.isEmpty())
			source = new ArrayList<>(groupListAdapter.getListData());
		for(GroupMemberEntity u : source)
		{
			if(u.isSelected())
				list.add(u);
		}
		return list;
	}

	public int getSelectedCount(){
		int selectedCount = 0;
		for(GroupMemberEntity u : groupListAdapter.getListData())
		{
			if(u.isSelected())
				selectedCount++;
		}
		return selectedCount;
	}

	private void _resetOkButton(){
		setTextButtonEnableForTitle(this, btnOK, false);
		if(usedForForInit == USED_FOR_VIEW_OR_MANAGER_MEMBERS && this.isGroupOwnerForInit){
			btnOK.setText("删除");
		}
		else{
			btnOK.setText("确定");
		}
		// Placed after the general label so that the mute list's "移除" always wins.
		if(usedForForInit ==PROHIBITION_LIST){
			btnOK.setText("移除");
		}
	}

	private void _setOkButtonEnable(boolean enable){
		if(enable){
			setTextButtonEnableForTitle(this, btnOK, true);
		}else{
			_resetOkButton();
		}
	}

	/**
	 * The label carries the count. For example, 3 selected in owner management shows "删除(3)".
	 * Transfer shows no count, and the mute list shows "移除(n)".
	 */
	private void setOkButtonForSelected(int selectedCount){
		if(selectedCount > 0){
			_setOkButtonEnable(true);
			// 修改按钮文字
			if(usedForForInit == USED_FOR_VIEW_OR_MANAGER_MEMBERS && this.isGroupOwnerForInit){
				btnOK.setText("删除"+"("+selectedCount+")");
			}
			else
			{
				if(usedForForInit == USED_FOR_TRANSFER){
					btnOK.setText("确定");
				}
				else{
					btnOK.setText("确定"+"("+selectedCount+")");
				}
			}
			if(usedForForInit ==PROHIBITION_LIST){
				btnOK.setText("移除"+"("+selectedCount+")");
			}

		}else{
			_setOkButtonEnable(false);
		}
	}

	private void loadData()
	{
		new DataFromServer();
		if (useFriendPagination) {
			loadFriendPage(true);
		} else if (useMemberPagination) {
			loadMemberPage(true);
		} else if(this.usedForForInit == ADD_ADMIN || this.usedForForInit == ADMIN_LIST || this.usedForForInit == PROHIBITION_LIST
				|| this.usedForForInit == ADD_RED|| this.usedForForInit == PROHIBITION_LIST_ADD) {
			HttpUtil.queryGroupPersonList(new Gson().toJson(
					HttpRestHelper.submitGetGroupMembersListFromServer(gidForInit)), Tag, new HttpCallback() {
				@Override
				public void onSuccess(int code, String msg, String data) {

					ArrayList<GroupMemberEntityNew> listDataFromServer = (ArrayList<GroupMemberEntityNew>) JSONArray.parseArray(data, GroupMemberEntityNew.class);
					if (GroupMemberActivity.this.usedForForInit != USED_FOR_INVITE_MEMBERS) {
						enrichMembersWithFriendRemark(listDataFromServer);
					}
					String ge_owner_user_uid = ge.getG_owner_user_uid();
					// 群主排在最前，其余按 isAdmin 升序
					Collections.sort(listDataFromServer, new Comparator<GroupMemberEntityNew>() {
						@Override
						public int compare(GroupMemberEntityNew lhs, GroupMemberEntityNew rhs) {
							boolean lhsSuc = lhs.getUser_uid().equals(ge_owner_user_uid);
							boolean rhsSuc = rhs.getUser_uid().equals(ge_owner_user_uid);
							if ((lhsSuc == true && rhsSuc == true) || (lhsSuc == false && rhsSuc == false)) {
								return lhs.getIsAdmin() - rhs.getIsAdmin();
							} else {
								return lhsSuc == true ? -1 : ((rhsSuc == true) ? 1 : lhs.getIsAdmin() - rhs.getIsAdmin());
							}
						}
					});

					refreshToViews(listDataFromServer);
				}
			});
		}
	}

	private boolean shouldUseFriendPagination() {
		return usedForForInit == USED_FOR_CREATE_GROUP || usedForForInit == USED_FOR_INVITE_MEMBERS;
	}

	private void loadFriendPage(boolean reset) {
		// A reset skips the loading guard on purpose. A new search must start even while an older
		// page is pending, and that older page is then discarded by the sequence check.
		if (!reset && (friendLoading || !friendHasMore)) {
			return;
		}
		boolean searchMode = !StringUtils.isEmpty(friendSearchKeyword);
		final boolean notInGroupMode = usedForForInit == USED_FOR_INVITE_MEMBERS;
		if (reset) {
			friendPage = 1;
			friendHasMore = true;
			// The old rows are cleared and shown as empty at once, before the request, so stale
			// results never stay visible under a new keyword.
			if (staticListData != null) {
				staticListData.clear();
			} else {
				staticListData = new ArrayList<>();
			}
			mOne.clear();
			groupListAdapter.setListData(staticListData);
			groupListAdapter.notifyDataSetChanged();
		}
		friendLoading = true;
		// Each call takes a new sequence number. A response is applied only if no newer friend
		// request has started since, so a slow page from an old keyword or an old reset can never
		// overwrite the current list.
		final int seq = ++friendRequestSeq;
		// The page number is captured before the call. The next page is derived from it, not from
		// the field, so with 20 per page a response for page 2 always moves the cursor to 3.
		final int requestPage = friendPage;
		final String keyword = friendSearchKeyword;
		HttpCallback httpCallback = new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String data) {
				// 忽略过期请求的结果
				if (seq != friendRequestSeq) {
					return;
				}
				JSONObject pageObj = JSONObject.parseObject(data);
				// An unparseable body ends paging for this list. The rows already shown are kept.
				if (pageObj == null) {
					friendHasMore = false;
					return;
				}
				ArrayList<RosterElementEntityNew> pageList = (ArrayList<RosterElementEntityNew>) JSONArray.parseArray(
						pageObj.getString("list"), RosterElementEntityNew.class);
				if (pageList == null) {
					pageList = new ArrayList<>();
				}
				friendHasMore = pageObj.getBooleanValue("hasMore");
				applyFriendPage(pageList, reset);
				if (friendHasMore) {
					// The cursor only advances while the server says more pages exist. After the
					// last page it stays put and the hasMore guard stops further loads.
					friendPage = requestPage + 1;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The loading flag is cleared only by the newest request. When an outdated request
				// finishes late, it must not unlock paging while the current request is still in
				// flight.
				if (seq == friendRequestSeq) {
					friendLoading = false;
				}
			}
		};
		// Invite mode uses the not-in-group endpoint for both browsing and searching. It passes
		// the keyword only when one is set.
		if (notInGroupMode) {
			HttpUtil.queryFriendsNotInGroupPage(new Gson().toJson(
					HttpRestHelper.submitGetFriendsNotInGroupPageFromServer(gidForInit, searchMode ? keyword : null, requestPage, FRIEND_PAGE_SIZE)),
					Tag, httpCallback);
		} else if (searchMode) {
			HttpUtil.queryFriendsSearch(new Gson().toJson(
					HttpRestHelper.submitGetFriendsSearchFromServer(keyword, requestPage, FRIEND_PAGE_SIZE)),
					Tag, httpCallback);
		} else {
			HttpUtil.queryFriendsPage(new Gson().toJson(
					HttpRestHelper.submitGetFriendsPageFromServer(requestPage, FRIEND_PAGE_SIZE)),
							Tag, httpCallback);
		}
	}

	private void applyFriendPage(ArrayList<RosterElementEntityNew> pageList, boolean reset) {
		ArrayList<GroupMemberEntityNew> listData = new ArrayList<>();
		if (pageList != null) {
			for (RosterElementEntityNew re : pageList) {
				if (re == null || re.getUser_uid() == null) {
					continue;
				}
				// Only friends whose getOpenJoinGroup() is 1 are offered. Entries without a uid
				// are skipped as well.
				if (re.getOpenJoinGroup() != 1) {
					continue;
				}
				GroupMemberEntityNew gme = constructFromRosterElement(re);
				if (gme == null) {
					continue;
				}
				// The pre-chosen uid is checked and also made non-editable. ContentOnClickListener
				// ignores taps on rows that are not editable, so this friend cannot be unchecked.
				if (this.defaultSelectedUidForInit != null
						&& this.defaultSelectedUidForInit.equals(gme.getUser_uid())) {
					gme.setSelected(true);
					gme.setEditable(false);
				}
				listData.add(gme);
			}
		}

		// A reset replaces staticListData with a new list object. The adapter is pointed at it
		// again below, so both refer to the same rows afterwards.
		if (reset) {
			staticListData = listData;
			mOne.clear();
			mOne.addAll(staticListData);
		} else {
			if (staticListData == null) {
				staticListData = new ArrayList<>();
			}
			// Friend pages are merged by uid. If the server list shifts between requests, a friend
			// repeated on the next page is not added twice. mOne receives exactly the same
			// additions.
			Set<String> uidSet = new HashSet<>();
			for (GroupMemberEntityNew e : staticListData) {
				if (e != null && e.getUser_uid() != null) {
					uidSet.add(e.getUser_uid());
				}
			}
			for (GroupMemberEntityNew e : listData) {
				if (e.getUser_uid() == null || uidSet.contains(e.getUser_uid())) {
					continue;
				}
				staticListData.add(e);
				mOne.add(e);
				uidSet.add(e.getUser_uid());
			}
		}
		groupListAdapter.setListData(staticListData);
		groupListAdapter.notifyDataSetChanged();
	}

	private void schedulePagedSearch(String keyword) {
		// Cancelling the pending search first makes this a 400 ms debounce. Typing "abc" quickly
		// sends one request for "abc", not three.
		memberSearchHandler.removeCallbacks(memberSearchRunnable);
		String trimmed = keyword == null ? "" : keyword.trim();
		if (useFriendPagination) {
			friendSearchKeyword = trimmed;
		} else {
			memberSearchKeyword = trimmed;
		}
		// The keyword is trimmed before it is stored, so input made only of spaces counts as an
		// empty keyword and falls back to plain paging.
		memberSearchHandler.postDelayed(memberSearchRunnable, MEMBER_SEARCH_DEBOUNCE_MS);
	}

	private void loadMemberPage(boolean reset) {
		// Non-reset loads are refused while a page is pending or after the server reported no more
		// pages. This keeps scroll events from firing the same page twice.
		if (!reset && (memberLoading || !memberHasMore)) {
			return;
		}
		boolean searchMode = !StringUtils.isEmpty(memberSearchKeyword);
		if (reset) {
			memberPage = 1;
			memberHasMore = true;
			if (staticListData != null) {
				staticListData.clear();
			} else {
				staticListData = new ArrayList<>();
			}
			mOne.clear();
			groupListAdapter.setListData(staticListData);
			groupListAdapter.notifyDataSetChanged();
		}
		memberLoading = true;
		// Works the same way as the friend sequence. Any reset or new search makes every response
		// still in flight stale, and those responses are dropped in onSuccess.
		final int seq = ++memberRequestSeq;
		final int requestPage = memberPage;
		final String keyword = memberSearchKeyword;
		HttpCallback httpCallback = new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String data) {
				// 忽略过期请求的结果
				if (seq != memberRequestSeq) {
					return;
				}
				JSONObject pageObj = JSONObject.parseObject(data);
				if (pageObj == null) {
					memberHasMore = false;
					return;
				}
				ArrayList<GroupMemberEntityNew> pageList = (ArrayList<GroupMemberEntityNew>) JSONArray.parseArray(
						pageObj.getString("list"), GroupMemberEntityNew.class);
				if (pageList == null) {
					pageList = new ArrayList<>();
				}
				enrichMembersWithFriendRemark(pageList);
				memberHasMore = pageObj.getBooleanValue("hasMore");
				applyPagedMembers(pageList, reset);
				if (memberHasMore) {
					memberPage = requestPage + 1;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Only the newest member request may clear memberLoading. A stale finish would
				// otherwise allow a duplicate next-page load.
				if (seq == memberRequestSeq) {
					memberLoading = false;
				}
			}
		};
		if (searchMode) {
			HttpUtil.queryGroupPersonSearch(new Gson().toJson(
					HttpRestHelper.submitGetGroupMembersSearchFromServer(gidForInit, keyword, requestPage, MEMBER_PAGE_SIZE)),
					Tag, httpCallback);
		} else {
			HttpUtil.queryGroupPersonPage(new Gson().toJson(
					HttpRestHelper.submitGetGroupMembersPageFromServer(gidForInit, requestPage, MEMBER_PAGE_SIZE)),
							Tag, httpCallback);
		}
	}

	@Override
	protected void onDestroy() {
		// Removes a debounced search that has not run yet, so it cannot fire a request after the
		// screen is gone.
		memberSearchHandler.removeCallbacks(memberSearchRunnable);
		super.onDestroy();
	}

	private void applyPagedMembers(ArrayList<GroupMemberEntityNew> pageList, boolean reset) {
		ArrayList<GroupMemberEntityNew> filtered = filterMembersForCurrentMode(pageList);
		if (reset) {
			staticListData = filtered;
			mOne.clear();
			mOne.addAll(staticListData);
			groupListAdapter.setListData(staticListData);
		} else {
			if (staticListData == null) {
				staticListData = new ArrayList<>();
			}
			// Member pages are appended as they arrive, with no uid merge, after the mode filter
			// has been applied.
			staticListData.addAll(filtered);
			mOne.addAll(filtered);
			groupListAdapter.setListData(staticListData);
		}
		groupListAdapter.notifyDataSetChanged();
	}

	/**
	 * Drops rows that must not be offered in the current mode. Copy mode also pre-checks every
	 * member it keeps.
	 */
	private ArrayList<GroupMemberEntityNew> filterMembersForCurrentMode(ArrayList<GroupMemberEntityNew> source) {
		ArrayList<GroupMemberEntityNew> filtered = new ArrayList<>();
		if (source == null) {
			return filtered;
		}
		if (usedForForInit == USED_FOR_VIEW_OR_MANAGER_MEMBERS) {
			filtered.addAll(source);
		} else if (usedForForInit == USED_FOR_TRANSFER) {
			RosterElementEntityNew localUser = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
			String localUid = localUser != null ? localUser.getUser_uid() : null;
			for (GroupMemberEntityNew u : source) {
				if (u == null) {
					continue;
				}
				if (localUid == null || !localUid.equals(u.getUser_uid())) {
					filtered.add(u);
				}
			}
		} else if (usedForForInit == USED_FOR_AITE) {
			for (GroupMemberEntityNew u : source) {
				if (u == null) {
					continue;
				}
				if (!this.u.getUser_uid().equals(u.getUser_uid())) {
					filtered.add(u);
				}
			}
		} else if (usedForForInit == SEND_RED) {
			for (GroupMemberEntityNew u : source) {
				if (u == null) {
					continue;
				}
				if (!this.u.getUser_uid().equals(u.getUser_uid())) {
					filtered.add(u);
				}
			}
		} else if (usedForForInit == COPY_GROUP_MEMBER) {
			for (GroupMemberEntityNew u : source) {
				if (u == null) {
					continue;
				}
				u.setSelected(true);
				if (!this.u.getUser_uid().equals(u.getUser_uid())) {
					filtered.add(u);
				}
			}
		} else {
			filtered.addAll(source);
		}
		return filtered;
	}

	/**
	 * Fills in only blank remarks, using the cached friend list. A non-blank remark from the
	 * server is kept, and blank cached remarks are ignored.
	 */
	private void enrichMembersWithFriendRemark(List<GroupMemberEntityNew> members) {
		if (members == null || members.isEmpty()) {
			return;
		}
		FriendsListProvider friendsListProvider = MyApplication.getInstance(this).getIMClientManager().getFriendsListProvider();
		if (friendsListProvider == null) {
			return;
		}
		ArrayListObservable<RosterElementEntityNew> friendListObservable = friendsListProvider.getRosterData(this, false);
		if (friendListObservable == null || friendListObservable.getDataList() == null) {
			return;
		}
		ArrayList<RosterElementEntityNew> friendList = friendListObservable.getDataList();
		if (friendList.isEmpty()) {
			return;
		}

		HashMap<String, String> uidToRemarkMap = new HashMap<>();
		for (RosterElementEntityNew friend : friendList) {
			if (friend == null || friend.getUser_uid() == null) {
				continue;
			}
			String remark = friend.getFriendRemark();
			if (remark != null && !remark.trim().isEmpty()) {
				uidToRemarkMap.put(friend.getUser_uid(), remark);
			}
		}

		for (GroupMemberEntityNew member : members) {
			if (member == null || member.getUser_uid() == null) {
				continue;
			}
			if (member.getFriendRemark() != null && !member.getFriendRemark().trim().isEmpty()) {
				continue;
			}
			String matched = uidToRemarkMap.get(member.getUser_uid());
			if (matched != null && !matched.trim().isEmpty()) {
				member.setFriendRemark(matched);
			}
		}
	}

	protected void refreshToViews(ArrayList<GroupMemberEntityNew> listDataFromServer) {
		if(this.usedForForInit == USED_FOR_CREATE_GROUP)
		{
			this.staticListData = listDataFromServer;
		}
		else if(this.usedForForInit == USED_FOR_VIEW_OR_MANAGER_MEMBERS){
			if(listDataFromServer != null){
				this.staticListData = listDataFromServer;
			}
		}else if(this.usedForForInit == USED_FOR_INVITE_MEMBERS){
			// Invite candidates come from friend paging, so a member list never replaces them.
			return;
		}else if(this.usedForForInit == USED_FOR_TRANSFER){
			// 这个是为了在转让时群主自己应该不能选自己的
			RosterElementEntityNew localUser = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
			// Removes only the first row matching the local uid, so the current owner cannot
			// transfer the group to themselves.
			if(localUser != null && listDataFromServer.size() > 0)
			{
				int g = -1;
				for(int i = 0; i < listDataFromServer.size() ; i++)
				{
					if(localUser.getUser_uid().equals(listDataFromServer.get(i).getUser_uid()))
					{
						g = i;
						break;
					}
				}
				if(g != -1)
					listDataFromServer.remove(g);
				this.staticListData = listDataFromServer;
			}
		}
		else if(this.usedForForInit == USED_FOR_AITE)
		{
			ArrayList<GroupMemberEntityNew> g=new ArrayList<>();
			for(GroupMemberEntityNew u : listDataFromServer) {
				if(!this.u.getUser_uid().equals(u.getUser_uid())) {
					g.add(u);
				}
			}
			this.staticListData = g;
		}
		else if(this.usedForForInit ==ADD_ADMIN) {
			ArrayList<GroupMemberEntityNew> g=new ArrayList<>();
			for(GroupMemberEntityNew u : listDataFromServer) {
				if(u.getIsAdmin() !=1&&!ge.getG_owner_user_uid().equals(u.getUser_uid())) {
					g.add(u);
				}
			}
			this.staticListData = g;
		}
		else if(this.usedForForInit ==ADMIN_LIST) {
			ArrayList<GroupMemberEntityNew> g=new ArrayList<>();
			for(GroupMemberEntityNew u : listDataFromServer) {
				if(u.getIsAdmin() ==1&&!ge.getG_owner_user_uid().equals(u.getUser_uid())) {
					g.add(u);
				}
			}
			this.staticListData = g;
		}else if(this.usedForForInit ==PROHIBITION_LIST) {
			ArrayList<GroupMemberEntityNew> g=new ArrayList<>();
			for(GroupMemberEntityNew u : listDataFromServer) {
				if(u.getProhibitMsg() ==1&&!ge.getG_owner_user_uid().equals(u.getUser_uid())) {
					g.add(u);
				}
			}
			this.staticListData = g;
		}else if (this.usedForForInit ==SEND_RED){
			this.staticListData = listDataFromServer;
			// Stepping i back after a removal makes sure the element that slides into slot i is
			// still checked.
			for (int i=0;i<this.staticListData.size();i++) {
				if (this.staticListData.get(i).getUser_uid().equals(this.u.getUser_uid())) {
					this.staticListData.remove(i);
					i--;
				}
			}

		}else if(this.usedForForInit == ADD_RED){
			this.staticListData = listDataFromServer;
			// Removes the excluded entries, the group owner and every admin, adjusting the index
			// so that adjacent matches are not skipped.
			for (int i=0;i<this.staticListData.size();i++) {
				if (this.staticListData.get(i).getUser_uid().equals(this.u.getUser_uid()) ||  this.staticListData.get(i).getIsAdmin() ==1
						|| this.staticListData.get(i).getUser_uid().equals(ge.getG_owner_user_uid())) {
					this.staticListData.remove(i);
					i--;
				}
			}
		}else if(this.usedForForInit ==PROHIBITION_LIST_ADD) {
			ArrayList<GroupMemberEntityNew> g=new ArrayList<>();
			for(GroupMemberEntityNew u : listDataFromServer) {
				if(u.getProhibitMsg() !=1&&!ge.getG_owner_user_uid().equals(u.getUser_uid())) {
					g.add(u);
				}
			}
			this.staticListData = g;
		}else {
			for (int i=0;i<listDataFromServer.size();i++) {
				listDataFromServer.get(i).setSelected(true);
				if (listDataFromServer.get(i).getUser_uid().equals(u.getUser_uid())) {
					listDataFromServer.remove(i);
					i--;
				}
			}
			this.staticListData = listDataFromServer;
		}
		// This path appends to mOne without clearing it first.
		mOne.addAll(this.staticListData);

		groupListAdapter.setListData(staticListData);
		groupListAdapter.notifyDataSetChanged();
	}

	/**
	 * Data is loaded through loadData() and HttpUtil callbacks rather than through this hook.
	 */
	@Override
	protected DataFromServer queryData(String... p1)
	{
		return null;
	}

	@Override
	protected void refreshToView(Object result)
	{
	}

	/**
	 * 本类专用的ListViewAdapter.
	 *
	 * 一个简单的包含checkbox List Adapater。
	 */
	private class GroupMemberListAdapter extends AListAdapter2<GroupMemberEntityNew> implements Filterable
	{
		private final Object mLock = new Object();
		private ArrayList<GroupMemberEntity> mOriginalValues;
		private ArrayFilter mFilter;

		public GroupMemberListAdapter(Activity context)
		{
			super(context, R.layout.groupchat_groupmember_list_item);
		}

		/**
		 * The initial list is the activity's own staticListData. Later loads replace it through
		 * setListData.
		 */
		@Override
		protected ArrayList<GroupMemberEntityNew> createListData()
		{
			return staticListData;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled. Click listeners are created only when a row is first inflated,
			// kept in view tags, and given the current member at the end of every bind.
			boolean needInitGUI = (convertView == null);
			GroupMemberEntityNew contentData = this.listData.get(position);

			View sccv = convertView;
			if (needInitGUI) {
				sccv = this.layoutInflater.inflate(this.itemResId, null);
			}

			ViewGroup contentLL = (ViewGroup) sccv.findViewById(R.id.groupchat_groupmember_list_item_contentLL);
			TextView nameTV = (TextView) sccv.findViewById(R.id.groupchat_groupmember_list_item_nameView);
			TextView tv2 = (TextView) sccv.findViewById(R.id.groupchat_groupmember_list_item_idView);
			CheckBox selectCK = (CheckBox) sccv.findViewById(R.id.groupchat_groupmember_list_item_selectCb);
			ImageView imageIV = (ImageView) sccv.findViewById(R.id.groupchat_groupmember_list_item_imageView);
			TextView ownerView = (TextView) sccv.findViewById(R.id.groupchat_groupmember_list_item_ownerFlagView);
			TextView myselfView = (TextView) sccv.findViewById(R.id.groupchat_groupmember_list_item_myselfFlagView);
			ImageView ivLiang = sccv.findViewById(R.id.ivLiang);
			ImageView ivVip = sccv.findViewById(R.id.ivVip);
			TextView admin = (TextView) sccv.findViewById(R.id.groupchat_groupmember_list_item_admin);

			if (showCheckBox) {
				if (isGroupOwnerCanNotDeleteHimself(contentData)) {
					selectCK.setVisibility(View.GONE);
				} else {
					selectCK.setVisibility(View.VISIBLE);
				}
			} else {
				selectCK.setVisibility(View.GONE);
			}
			// The checkbox follows isEditable(), so a locked pre-selected row shows as checked but
			// disabled.
			selectCK.setEnabled(contentData.isEditable());

			GroupEntity ge = MyApplication.getInstance(self()).getIMClientManager().getGroupsProvider().getGroupInfoByGid(gidForInit);
			if (ge != null && contentData.getUser_uid().equals(ge.getG_owner_user_uid())) {
				ownerView.setVisibility(View.VISIBLE);
			} else {
				ownerView.setVisibility(View.GONE);
				if (contentData.getIsAdmin() == 1) {
					admin.setVisibility(View.VISIBLE);
				} else {
					admin.setVisibility(View.GONE);
				}
			}

			myselfView.setVisibility(isMyself(contentData) ? View.VISIBLE : View.GONE);

			if (needInitGUI) {
				// The listener type is fixed at inflate time by showCheckBox, and the casts at the
				// end of getView rely on it. showCheckBox must therefore not change once rows
				// exist.
				if (showCheckBox) {
					ContentOnClickListener coc = new ContentOnClickListener();
					contentLL.setOnClickListener(coc);
					contentLL.setOnLongClickListener(coc);
					contentLL.setTag(coc);
				} else {
					HeadIconOnClickListener hoc = new HeadIconOnClickListener();
					contentLL.setOnClickListener(hoc);
					contentLL.setTag(hoc);
				}

				// The avatar always opens the profile or returns the member, whatever the row's
				// own click mode is.
				HeadIconOnClickListener hoc = new HeadIconOnClickListener();
				imageIV.setOnClickListener(hoc);
				imageIV.setTag(hoc);
			}

			// Display precedence is friend remark, then in-group nickname, then plain nickname.
			// Blank values fall through to the next one.
			String displayName = contentData.getNickname();
			if (!StringUtils.isEmpty(contentData.getFriendRemark())) {
				displayName = contentData.getFriendRemark();
			} else if (!StringUtils.isEmpty(contentData.getNickname_ingroup())) {
				displayName = contentData.getNickname_ingroup();
			}
			nameTV.setText(displayName);

			Log.d(TAG, "显示名称: uid=" + contentData.getUser_uid() + ", friendRemark=" + contentData.getFriendRemark() + ", nickname_ingroup=" + contentData.getNickname_ingroup() + ", nickname=" + contentData.getNickname() + ", 最终显示=" + displayName);
			tv2.setText("ID：" + contentData.getUser_uid());
			selectCK.setChecked(contentData.isSelected());

			// Colour and badge views are reset on every bind, so a recycled row does not keep the
			// VIP styling of the member it showed before.
			nameTV.setTextColor(getColor(R.color.gray_dark_for_title));
			ivLiang.setVisibility(View.GONE);
			ivVip.setVisibility(View.GONE);
			if (contentData.getUserVip() == 1) {
				nameTV.setTextColor(getResources().getColor(R.color.vipColor));
			} else if (contentData.getUserVip() == 2) {
				nameTV.setTextColor(getResources().getColor(R.color.svipColor));
			} else {
				ivVip.setVisibility(View.GONE);
			}

			//-- 头像显示逻辑
			{
				// Clears any pending avatar load on this recycled view before setting the
				// placeholder. A slow image for the previous member can then not land on this row.
				ImageCacheLoader.clearTarget(context, imageIV);
				imageIV.setImageResource(R.drawable.default_avatar_yuan_50_3x);
				if (!CommonUtils.isStringEmpty(contentData.getUser_uid(), true)) {
					ImageCacheLoader.loadAvatarImgWithGlide(context, contentData.getUser_uid(), contentData.getUserAvatarFileName(), imageIV,
						100, R.drawable.default_avatar_yuan_50_3x,
						false, false);
				}
			}

			//------------------------------------------------------- 非UI控件刷新
			if (showCheckBox) {
				((ContentOnClickListener)contentLL.getTag()).setContentData(contentData);
			} else {
				((HeadIconOnClickListener)contentLL.getTag()).setContentData(contentData);
			}
			((HeadIconOnClickListener)imageIV.getTag()).setContentData(contentData);

			return sccv;
		}

		/**
		 * In owner management mode, the owner's own row and the group owner's row get no checkbox.
		 * They also ignore taps and long presses, so they can never be selected for deletion.
		 */
		private boolean isGroupOwnerCanNotDeleteHimself(GroupMemberEntity contentData) {
			return usedForForInit == USED_FOR_VIEW_OR_MANAGER_MEMBERS && isGroupOwnerForInit
					&& (isMyself(contentData) || ge.getG_owner_user_uid().equals(contentData.getUser_uid()));
		}

		private boolean isMyself(GroupMemberEntity contentData) {
			RosterElementEntityNew localUserInfo = MyApplication.getInstance(GroupMemberActivity.this).getIMClientManager().getLocalUserInfo();
			return localUserInfo != null && contentData != null
					&& contentData.getUser_uid().equals(localUserInfo.getUser_uid());
		}

		@Override
		public void notifyDataSetChanged()
		{
			super.notifyDataSetChanged();

			// An empty list swaps in the placeholder layout. Every data change also recounts the
			// selection to update the OK button.
			if(getListData().size() <= 0)
			{
				addGroupLL.setVisibility(View.VISIBLE);
				groupListView.setVisibility(View.GONE);
			}
			else
			{
				addGroupLL.setVisibility(View.GONE);
				groupListView.setVisibility(View.VISIBLE);
			}

			setOkButtonForSelected(getSelectedCount());
		}

		private void deSelectedAll(){
			for (Iterator<GroupMemberEntityNew> iter = this.getListData().iterator(); iter.hasNext(); ){
				GroupMemberEntity ele= iter.next();
				ele.setSelected(false);
			}
		}

		/**
		 * Checks the same three name fields, in the same order, as the row display, so a member
		 * can be found by the name that is shown.
		 */
		private boolean memberNameMatchesPrefix(GroupMemberEntity member, String prefix) {
			if (member instanceof GroupMemberEntityNew) {
				GroupMemberEntityNew newer = (GroupMemberEntityNew) member;
				return nameFieldMatchesPrefix(newer.getFriendRemark(), prefix)
						|| nameFieldMatchesPrefix(newer.getNickname_ingroup(), prefix)
						|| nameFieldMatchesPrefix(newer.getNickname(), prefix);
			}
			return nameFieldMatchesPrefix(member.getNickname_ingroup(), prefix)
					|| nameFieldMatchesPrefix(member.getNickname(), prefix);
		}

		private boolean nameFieldMatchesPrefix(String rawValue, String prefix) {
			if (StringUtils.isEmpty(rawValue)) {
				return false;
			}
			// Matching ignores case because the prefix is lowercased at 1336. Any substring
			// matches, so "ann" matches "Joanna".
			String value = rawValue.toLowerCase();
			if (value.startsWith(prefix) || value.contains(prefix)) {
				return true;
			}
			String[] words = value.split(" ");
			for (String word : words) {
				if (word.startsWith(prefix)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public Filter getFilter() {
			if(mFilter == null)
			{
				mFilter = new ArrayFilter();
			}
			return mFilter;
		}

		private class ArrayFilter extends Filter
		{
			@Override
			protected FilterResults performFiltering(CharSequence prefix) {

				FilterResults results = new FilterResults();

				// The unfiltered rows are copied on the first filter pass that finds rows. All
				// later filters, including clearing the text, work from that copy.
				if (mOriginalValues == null || mOriginalValues.isEmpty())
				{
					synchronized (mLock)
					{
						mOriginalValues = new ArrayList<>(listData);
					}
				}

				if (prefix == null || prefix.length() == 0)
				{
					ArrayList<GroupMemberEntity> list;
					synchronized (mLock)
					{
						list = new ArrayList<>(mOriginalValues);
					}
					results.values = list;
					results.count = list.size();
				}
				else
				{
					String prefixString = prefix.toString().toLowerCase();

					ArrayList<GroupMemberEntity> values;
					synchronized (mLock)
					{
						values = new ArrayList<>(mOriginalValues);
					}

					final int count = values.size();
					final ArrayList<GroupMemberEntity> newValues = new ArrayList<GroupMemberEntity>();

					for (int i = 0; i < count; i++)
					{
						final GroupMemberEntity value = values.get(i);
						if (memberNameMatchesPrefix(value, prefixString))
						{
							newValues.add(value);
						}
					}

					results.values = newValues;
					results.count = newValues.size();
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results)
			{
				listData.clear();
				listData.addAll((ArrayList) results.values);
				// Only the non-empty path goes through the overridden notifyDataSetChanged. That
				// override is what toggles the placeholder and the OK button.
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}
		}

		private class ContentOnClickListener implements View.OnClickListener, View.OnLongClickListener
		{
			private GroupMemberEntity contentData = null;

			public void setContentData(GroupMemberEntity contentData)
			{
				this.contentData = contentData;
			}

			@Override
			public void onClick(View p1) {
				if (contentData != null) {
					if (!contentData.isEditable()) {
						return;
					}
					if (!isGroupOwnerCanNotDeleteHimself(contentData)) {
						// In single-selection mode, a tap clears every row and then selects the
						// tapped one. Tapping the row that is already selected keeps it selected.
						if (!GroupMemberActivity.this.singleSelection) {
							contentData.setSelected(!contentData.isSelected());
						} else {
							deSelectedAll();
							contentData.setSelected(true);
						}
						notifyDataSetChanged();
					}
				}
			}

			@Override
			public boolean onLongClick(View v) {
				if (contentData != null && !isGroupOwnerCanNotDeleteHimself(contentData)) {
					BottomMenu.show(new String[]{"禁言", "解除禁言"}, new OnMenuItemClickListener<BottomMenu>() {
						@Override
						public boolean onClick(BottomMenu dialog, CharSequence text, int which) {
							// The owner uid comes from the group cache. Nothing is sent when the
							// member's group is not cached there.
							GroupEntity g = imc().getGroupsProvider().getGroupInfoByGid(contentData.getG_id());
							if (g == null) {
								return false;
							}
							SetProhibitBean setAdminBean = new SetProhibitBean();
							setAdminBean.setAllPersonProhibitMsg("");
							setAdminBean.setGroupId(contentData.getG_id());
							setAdminBean.setOwnerUid(g.getG_owner_user_uid());
							// Menu index 1 ("解除禁言") sends "2". Any other index sends "1". No
							// duration is set on this path.
							setAdminBean.setProhibitMsg(which == 1 ? "2" : "1");
							List<SetProhibitBean.Persons> list = new ArrayList<>();

							SetProhibitBean.Persons persons = new SetProhibitBean.Persons();
							persons.setUserId(contentData.getUser_uid());
							persons.setUserName(contentData.getNickname());
							list.add(persons);
							setAdminBean.setPersons(list);
							HttpUtil.groupSetProhibitMsg(new Gson().toJson(setAdminBean), Tag, new HttpCallback() {
								@Override
								public void onSuccess(int code, String msg, String data) {
									ToastUtils.showShort("操作成功");
								}
							});
							return false;
						}
					});
				}
				return false;
			}
		}

		private class HeadIconOnClickListener  implements View.OnClickListener
		{
			private GroupMemberEntity contentData = null;

			public void setContentData(GroupMemberEntity contentData)
			{
				this.contentData = contentData;
			}

			@Override
			public void onClick(View p1)
			{
				// In selection modes, a tap returns that member to the caller and closes the
				// screen. Otherwise it opens the member's profile in the context of this group.
				if(aiteSelection)
				{
					GroupMemberUser g = new GroupMemberUser();
					g.setG_id(contentData.getG_id());
					g.setUser_uid(contentData.getUser_uid());
					g.setNickname(contentData.getNickname());
					g.setNickname_ingroup(contentData.getNickname_ingroup());
					g.setUserAvatarFileName(contentData.getUserAvatarFileName());

					Intent res = new Intent();

					res.putExtra("selected_user", g);
					setResult(Activity.RESULT_OK, res);//通知调用者页面OK了
					finish();
				}
				else
				{
					if (contentData != null)
					{
						if(contentData.getUser_uid() != null)
						{
							QueryFriendInfo.gotoWatchUserInfo(
								self(), contentData.getUser_uid(),
								null, gidForInit,
								1);
						}
					}
				}
			}
		}
	}

	protected class OperationsAsyncTask
	{
		private int sysActionConst = 0;
		private Object[] params = null;

		private RosterElementEntityNew localUser = null;

		public OperationsAsyncTask()
		{
			// 取出本地缓存中的user object
			this.localUser = MyApplication.getInstance(GroupMemberActivity.this).getIMClientManager().getLocalUserInfo();
		}

		/**
		 * Nothing runs on a background thread here. The HTTP call is started directly, and its
		 * callback finishes the work through onPostExecuteImpl.
		 */
		public void execute(Object... p) { doInBackground(p); }

		protected void doInBackground(Object... p)
		{
			this.params = p;
			sysActionConst = (int)p[0];
			if(sysActionConst == USED_FOR_VIEW_OR_MANAGER_MEMBERS)
			{
				if(this.localUser != null)
				{
					HttpUtil.deleteGroupPerson(new Gson().toJson(HttpRestHelper.submitDeleteOrQuitGroupToServer(this.localUser.getUser_uid(),
						GroupsProvider.getMyNickNameInGroupEx(GroupMemberActivity.this, gidForInit),
						gidForInit, (ArrayList)p[1], 1)), Tag, new HttpCallback() {
						@Override
						public void onSuccess(int code, String msg, String data) {
							onPostExecuteImpl(data);
						}
					});
				}
			}
			else if(sysActionConst == USED_FOR_INVITE_MEMBERS)
			{
				if(this.localUser != null)
				{
					HttpUtil.inviteToJoinTheGroup(new Gson().toJson(
						HttpRestHelper.submitInviteToGroupToServer("0", this.localUser.getUser_uid(),
							GroupsProvider.getMyNickNameInGroupEx(GroupMemberActivity.this, gidForInit),
							gidForInit, (ArrayList)p[1])), Tag, new HttpCallback() {
						@Override
						public void onSuccess(int code, String msg, String data) {
							onPostExecuteImpl(data);
						}
					});
				}
			}else if(sysActionConst == USED_FOR_TRANSFER){
				GroupMemberEntity gme = getSingleSelectedUser();
				GroupEntityNew ge = MyApplication.getInstance(GroupMemberActivity.this).getIMClientManager().getGroupsProvider().getGroupInfoByGid(gidForInit);

				Log.i(TAG, "【转让群主-DEBUG-A】gme=" + gme
					+ ", ge=" + ge
					+ ", GroupsProvider.sie="+ MyApplication.getInstance(GroupMemberActivity.this).getIMClientManager().getGroupsProvider().size());
				if(gme != null && ge != null){
					Log.e(TAG, "【转让群主-DEBUG-B】HTTP请求已经提交了！！！");

					HttpUtil.transferenceGroup(new Gson().toJson(
						HttpRestHelper.submitTransferGroupToServer(this.localUser.getUser_uid(), gme.getUser_uid()
								, GroupsProvider.getNickNameInGroup(gme.getNickname(), gme.getNickname_ingroup())
								, gidForInit)), Tag, new HttpCallback() {
						@Override
						public void onSuccess(int code, String msg, String data) {
							onPostExecuteImpl(data);
						}
					});
				}
			}
		}

		protected void onPostExecuteImpl(Object result)
		{
			String res = (String)result;

			// The server reports success as "1". For transfer, "2" means the caller is no longer
			// owner and "3" means the target left the group. Any other value shows the general
			// failure text.
			boolean updateSucess = "1".equals(res);
			String successMsg = $$(updateSucess?R.string.user_info_update_success:R.string.general_faild);

			Log.e(TAG, "【转让群主-DEBUG-C】进onPostExecuteImpl里了，updateSucess=" + updateSucess + "， result="+result);
			if(updateSucess)
			{
				if(sysActionConst == USED_FOR_VIEW_OR_MANAGER_MEMBERS)
				{
					// The count delta is the selection at response time. Removing 3 members gives
					// −3, so the selection must stay unchanged while the request runs.
					ArrayList<GroupMemberEntity> memberData = getSelectedItems();
					updateCurrentGroupMemberGroupAfterSubmit(GroupMemberActivity.this, gidForInit, (-memberData.size()));
					// 顺便刷新当前群头像的更新时间戳
					GroupEntityNew groupInfo = MyApplication.getInstance(GroupMemberActivity.this).getIMClientManager().getGroupsProvider().getGroupInfoByGid(gidForInit);
					if (groupInfo != null) {
						MyApplication.getInstance(GroupMemberActivity.this).getIMClientManager().getGroupsProvider().refreshGroupImageUpdateTimestamp(groupInfo);
					}
				}
				else if(sysActionConst == USED_FOR_TRANSFER){

					GroupMemberEntity transferTo = getSingleSelectedUser();

					Log.e(TAG, "【转让群主-DEBUG-D】transferTo="+transferTo);
					if(transferTo != null)
					{
						GroupEntity g = MyApplication.getInstance(GroupMemberActivity.this).getIMClientManager().getGroupsProvider().getGroupInfoByGid(gidForInit);
						Log.e(TAG, "【转让群主-DEBUG-E】ge="+g);

						if(g != null)
						{
							g.setG_owner_user_uid(transferTo.getUser_uid());
							g.setG_owner_name(GroupsProvider.getNickNameInGroup(transferTo.getNickname(), transferTo.getNickname_ingroup()));

							// Ownership has moved, so this screen no longer acts as owner. The
							// updated group is sent back to the caller as the result.
							isGroupOwnerForInit = false;

							// 在转让成功的时候通知群聊会话界面
							Intent rofFoe = new Intent();
							rofFoe.putExtra("__updatedGroupInfo__", g);
							setResult(Activity.RESULT_OK, rofFoe);

							this.activityFinish();

							Log.e(TAG, "【转让群主-DEBUG-F】activityFinish了！");
						}
					}
				}
				else if(sysActionConst == USED_FOR_INVITE_MEMBERS){
					GroupEntityNew g = MyApplication.getInstance(GroupMemberActivity.this).getIMClientManager().getGroupsProvider().getGroupInfoByGid(gidForInit);
					// When the group requires verification ("1"), the invite only waits for
					// approval, and the local member count is left unchanged.
					if (g.getGroupingVerification().equals("1")) {
						successMsg = "邀请成功，等待审核";
					}else {
						ArrayList<GroupMemberEntity> memberData = getSelectedItems();
						updateCurrentGroupMemberGroupAfterSubmit(GroupMemberActivity.this, gidForInit, memberData.size());

						if (g != null) {
							MyApplication.getInstance(GroupMemberActivity.this).getIMClientManager().getGroupsProvider().refreshGroupImageUpdateTimestamp(g);
						}
						successMsg = "邀请成功！";
					}

				}
			}
			else if(sysActionConst == USED_FOR_TRANSFER)
			{
				if("2".equals(res))
					successMsg = "您已不是群主，本次转让失败！";
				else if("3".equals(res))
				{
					GroupMemberEntity transferTo = getSingleSelectedUser();
					if(transferTo != null)
						successMsg = GroupsProvider.getNickNameInGroup(transferTo.getNickname(), transferTo.getNickname_ingroup())+"不在群内，本次转让失败！";
				}
			}

			if(updateSucess)
			{
				WidgetUtils.showToast(GroupMemberActivity.this, successMsg, WidgetUtils.ToastType.OK);
				this.activityFinish();
			}
			else
			{
				WidgetUtils.showToast(GroupMemberActivity.this, successMsg, WidgetUtils.ToastType.WARN);
			}
		}

		private void activityFinish()
		{
			GroupMemberActivity.this.finish();
		}
	}


	private class SubmitCreateGroupAsyncTask
	{
		private RosterElementEntityNew localUser = null;

		public SubmitCreateGroupAsyncTask()
		{
			// 取出本地缓存中的user object
			this.localUser = MyApplication.getInstance(GroupMemberActivity.this).getIMClientManager().getLocalUserInfo();
		}

		public void execute(String... p)
		{
			doInBackground(p);
		}

		protected void doInBackground(String... p)
		{
			HttpUtil.createGroup(new Gson().toJson(HttpRestHelper.submitCreateGroupToServer(this.localUser.getUser_uid(),
				GroupsProvider.getMyNickNameInGroupEx(GroupMemberActivity.this, gidForInit),
				constructMembersForCreateGroup(true))),Tag,new HttpCallback(GroupMemberActivity.this,true) {
				@Override
				public void onSuccess(int code, String msg, String data) {
					onPostExecuteImpl(data);
				}
			});

		}

		protected void onPostExecuteImpl(Object result)
		{
			if(result != null)
			{
				GroupEntityNew ge = HttpRestHelper.parseCreateGroupFromServer((String)result);
				if(ge == null)
				{
					new AlertDialog.Builder(GroupMemberActivity.this)
						.setTitle(R.string.general_error)
						.setMessage("建群失败，请稍后再试！")
						.setPositiveButton(R.string.general_ok, null)
						.setNegativeButton(R.string.general_cancel, null).show();
				}
				else
				{
					WidgetUtils.showToast(GroupMemberActivity.this, "建群成功了！", WidgetUtils.ToastType.OK);

					GroupMemberActivity.this.startActivity(IntentFactory.createGroupChatIntent(GroupMemberActivity.this, ge.getG_id(), ge.getG_name()));
					GroupMemberActivity.this.setResult(Activity.RESULT_OK);
					GroupMemberActivity.this.finish();
				}
			}
		}

		/**
		 * The creator is appended after the chosen friends, and only when at least one friend is
		 * chosen, so a request never carries the creator alone.
		 */
		private ArrayList<GroupMemberEntity> constructMembersForCreateGroup(boolean selectedOnly)
		{
			ArrayList<GroupMemberEntity> list = getSelectedItems();

			if(selectedOnly && this.localUser != null && list.size() > 0)
			{
				GroupMemberEntity myInfo = new GroupMemberEntity();
				myInfo.setNickname(GroupsProvider.getMyNickNameInGroupEx(GroupMemberActivity.this, gidForInit));
				myInfo.setUser_uid(this.localUser.getUser_uid());
				myInfo.setUserAvatarFileName(this.localUser.getUserAvatarFileName());

				list.add(myInfo);
			}
			return list;
		}
	}

	public static void setTextButtonStyleForTitle(Context context, Button btn){
		if(btn != null)
		{
			btn.setVisibility(View.VISIBLE);
			WidgetUtils.setMargins(btn, 0, 0, WidgetUtils.dip2px(context, 15), 0);
			WidgetUtils.setHeight(btn, WidgetUtils.dip2px(context, 32));
		}
	}

	/**
	 * Both states share one background. Only the text colour and the enabled flag differ.
	 */
	public static void setTextButtonEnableForTitle(Context context, Button btn, boolean enable)
	{
		if(btn != null)
		{
			if(enable)
			{
				btn.setBackgroundResource(R.drawable.common_btn_red_2018);
				btn.setTextColor(context.getResources().getColor(R.color.white));
				btn.setEnabled(true);
			}
			else
			{
				btn.setBackgroundResource(R.drawable.common_btn_red_2018);
				btn.setTextColor(context.getResources().getColor(R.color.white_50transparent));
				btn.setEnabled(false);
			}
		}
	}

	/**
	 * The cached count is parsed, with 1 as the fallback, then shifted by the delta and clamped to
	 * at least 1. "5" with −3 gives 2, and "2" with −5 gives 1. The new count is also set as the
	 * caller's result.
	 */
	public static void updateCurrentGroupMemberGroupAfterSubmit(Activity mContext, String gid, int deltaGroupMemberCount)
	{
		GroupEntity fge = MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupInfoByGid(gid);
		if(fge != null){
			int currentCount = CommonUtils.getIntValue(fge.getG_member_count(), 1);
			currentCount = currentCount + deltaGroupMemberCount;
			if(currentCount < 1)currentCount = 1;
			String currentCountString = currentCount+"";
			fge.setG_member_count(currentCountString);

			// 把新的群成员数回传给调用者
			Intent rofFoe = new Intent();
			rofFoe.putExtra("__currentGroupMemberCount__", currentCountString);
			mContext.setResult(Activity.RESULT_OK, rofFoe);
		}
	}

	/**
	 * Modes listed here page through group members, and the two friend modes page through friends.
	 * Every other mode uses the single full load in loadData().
	 */
	private boolean shouldUseMemberPagination() {
		return usedForForInit == USED_FOR_VIEW_OR_MANAGER_MEMBERS
				|| usedForForInit == USED_FOR_TRANSFER
				|| usedForForInit == USED_FOR_AITE
				|| usedForForInit == SEND_RED
				|| usedForForInit == COPY_GROUP_MEMBER;
	}

	/**
	 * Builds an unselected row for this screen's group. The remark is copied only if it is not
	 * blank.
	 */
	private GroupMemberEntityNew constructFromRosterElement(RosterElementEntityNew re){
		if(re != null){
			GroupMemberEntityNew g = new GroupMemberEntityNew();
			g.setG_id(gidForInit);
			g.setUser_uid(re.getUser_uid());
			g.setNickname(re.getNickname());
			g.setSelected(false);
			g.setUserAvatarFileName(re.getUserAvatarFileName());
			String remark = re.getFriendRemark();
			if (remark != null && !remark.trim().isEmpty()) {
				g.setFriendRemark(remark);
			}
			return g;
		}
		return null;
	}

	private void getJred(){
		final GetRequest queryStringParams = (GetRequest) HttpClient.getInstance()
				.get("redEnvelopeGroupPermission/queryList", Tag)
				.params("groupId", gidForInit, new boolean[0]);

		queryStringParams.execute(new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String data) {
				JRedBeans= JSONObject.parseArray(data,JRedBean.class);
				ArrayList<GroupMemberEntityNew> listDataFromServer = new ArrayList<>();
				for(JRedBean value:JRedBeans){
					GroupMemberEntityNew g = new GroupMemberEntityNew();
					g.setG_id(gidForInit);
					g.setUser_uid(value.getUserUid());
					g.setNickname(value.getNickname());
					g.setUserAvatarFileName(value.getUserUid());
					listDataFromServer.add(g);
				}
				groupListAdapter.setListData(listDataFromServer);
				groupListAdapter.notifyDataSetChanged();
			}
		});
	}
}

package com.zk.rbchat.logic.chat_root;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.selsatec.android.ArrayListObservable;
import com.selsatec.android.widget.AListAdapter2;
import com.selsatec.android.widget.AsyncBitmapLoader;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.leon.lfilepickerlibrary.utils.StringUtils;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.GroupMemberEntityNew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.bean.TransmitGroupBean;
import com.zk.bean.TransmitGroupMessage;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.FriendsListProvider;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.fresh.bean.CardRollBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.alarm.model.AlarmDto;
import com.zk.rbchat.logic.chat_friend.utils.MessageHelper;
import com.zk.rbchat.logic.chat_group.utils.GMessageHelper;
import com.zk.rbchat.logic.chat_root.model.FileMeta;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.sendfile.SendFileHelper;
import com.zk.rbchat.logic.chat_root.sendimg.SendImageHelper;
import com.zk.rbchat.logic.chat_root.sendshortvideo.ReceivedShortVideoHelper;
import com.zk.rbchat.logic.chat_root.sendvoice.SendVoiceHelper;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.ToolKits;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MessageForwardMember2Activity extends DataLoadableActivity
{
	private static final String TAG = MessageForwardMember2Activity.class.getSimpleName();

	// 放置转发目标列表的listView控件
	private ListView groupListView = null;
	
	private GroupMemberListAdapter groupListAdapter = null;

	// “查看成员”功能用
	public static final int USED_FOR_VIEW_OR_MANAGER_MEMBERS = 1;
	// “选择要转发的消息目标”功能用
	public static final int USED_FOR_TRANSFER = 3;
	
	// 当前本界面的功能用法（是作为“查看成员”功能被调用的，还是作为“选择要转发的消息目标”功能被调用的）
	private int usedForForInit = -1;
	// 群id（如果本界面用于“查看成员”功能，则此参数有效）
	private String gidForInit = null;
	// 是否以群主权限查看群成员体（如果本界面用于“查看成员”功能，则此参数有效）
	private boolean isGroupOwnerForInit = false;


	private ViewGroup addGroupLL = null;
	private Button btnOK = null;// titleBar中的完成按钮

	private ArrayList<AlarmDto> staticListData = null;
	private ArrayList<AlarmDto> originalListData = new ArrayList<>();
	private ArrayList<AlarmDto> searchListData  =  new ArrayList<>();

	//=== Intent传进来的参数 Begin
	public String msgText;
	public int msgType;
	private int transmitType;
	private FriendsListProvider flp;
	private ArrayList<Message> selectedList;
	private ArrayListObservable<GroupEntityNew> groupList;
	//===Intent传进来的参数 End

	public static final int TRANSMIT_TYPE_ONE_BY_ONE = 0;
	public static final int TRANSMIT_TYPE_SINGLE = 3;// 转发单条

	public static final int TRANSMIT_TYPE_FRIEND = 1;
	public static final int TRANSMIT_TYPE_GROUP = 11;


	private String groupName;
	private RosterElementEntity localUser=null;

	//新增常量
	private static final int FRIEND_PAGE_SIZE = 20;
	private static final long FRIEND_SEARCH_DEBOUNCE_MS = 400L;
	private  EditText edit;
	private int type=0;//0混合 1仅好友
    private final ArrayList<AlarmDto> groupSearchListData = new ArrayList<>();
	private final ArrayList<AlarmDto> friendPageListData = new ArrayList<>();
	private final Handler friendSearchHandler = new Handler(Looper.getMainLooper());
	/**
	 * The runnable handles debounced searches. In mixed mode it searches friends on the server and
	 * groups locally. Otherwise it restarts friend paging with the current keyword.
	 */
	private final Runnable friendSearchRunnable = () -> {
		// The activity may be finishing by the time the delayed post fires, and a late post must
		// not start a request.
		if (isFinishing()) return;
		if (type == 0) {
			searchForwardWhenTypeMixed();
		} else {
			loadFriendPage(true);
		}
	};
	/** true：仅好友模式，使用分页接口代替全量加载 */
	private boolean useFriendPagination = false;
	private int friendPage = 1;
	private boolean friendHasMore = true;
	private boolean friendLoading = false;
	/** 避免搜索/翻页请求乱序 */
	private int friendRequestSeq = 0;
	private String friendSearchKeyword = "";

	// 合并转发的标题
	private String transmitGroupTitle;

	private String friendName=null;


	@Override
	protected void initDataFromIntent()
	{
		// 获取传递过来的参数
		ArrayList<Object> datas = IntentFactory.parseGroupMemberActivityIntent(this.getIntent());

		// Elements 0 to 2 of the Intent payload must be Integer, String and Boolean, in that
		// order. Any other type fails the cast.
		usedForForInit = (Integer)datas.get(0);
		gidForInit = (String) datas.get(1);
		isGroupOwnerForInit = (Boolean)datas.get(2);

		Log.w(TAG, "【群成员查看】Intent传进来的参数："
				+"usedForForInit="+ usedForForInit
				+", gidForInit="+gidForInit
				+", isGroupOwnerForInit="+ isGroupOwnerForInit);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{    // 关于标题栏
		customeTitleBarResId = R.id.groupchat_groupmember_list_view_titleBar;

		setContentView(R.layout.activity_message_forward_member);



		localUser =  MyApplication.getInstance(MessageForwardMember2Activity.this).getIMClientManager().getLocalUserInfo();
		flp = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider();

		// 显示右上角按钮
		getCustomeTitleBar().getRightGeneralButton().setVisibility(View.VISIBLE);
		WidgetUtils.setMargins(getCustomeTitleBar().getRightGeneralButton(), 0, 0, ToolKits.dip2px(this, 15), 0);
		edit = findViewById(R.id.edit);
		WidgetUtils.setHeight(getCustomeTitleBar().getRightGeneralButton(), ToolKits.dip2px(this, 30));

		this.addGroupLL = (ViewGroup)findViewById(R.id.groupchat_groupmember_list_view_addGroupLL);
		this.btnOK = getCustomeTitleBar().getRightGeneralButton();

		// 界面左上角的“返回”按钮点击事件
		getCustomeTitleBar().getLeftBackButton().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		this._setOkButtonEnable(true);

		// 从Intent传过来的参数中初始化成员变量等
		getIntentData();

		this.groupListView = (ListView)this.findViewById(R.id.groupchat_groupmember_list_listView);

		if(staticListData == null){
			staticListData = new ArrayList<>();
		}

		this.groupListAdapter = new GroupMemberListAdapter(this);

		this.groupListView.setAdapter(this.groupListAdapter);
		this.groupListView.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						groupListAdapter.transmit(groupListAdapter.getListData().get(arg2));
					}

				}
		);
		this.setTitle("选择");

		btnOK.setVisibility(View.VISIBLE);
		btnOK.setText("单选");// 右上角按钮，用于切换单选/多选

		// type comes from the Intent through getIntentData, which runs earlier in this method.
		// Moving that call below this branch would always take the mixed path (type 0). Type 0
		// mixes recent conversations with a locally filtered group list. Any other type pages
		// friends from the server.
		if(type == 0) {
			// 从本地获取群组列表，作为混合搜索时的群组数据
			groupList = MyApplication.getInstance(this).getIMClientManager().getGroupsProvider().getGroupsListData(this, false);
			if (groupList != null && groupList.getDataList() != null) {
				Iterator<GroupEntityNew> groupEntityNewIterator = groupList.getDataList().iterator();
				while (groupEntityNewIterator.hasNext()) {
					GroupEntityNew groupEntityNew = groupEntityNewIterator.next();
					AlarmDto dto = new AlarmDto();
					dto.setTitle(groupEntityNew.getG_name());
					dto.setDataId(groupEntityNew.getG_id());
					// Groups are tagged with alarm type 9 and friends from the server with type 4.
					// getView, TransmitAdapter and the avatar loading all branch on these values.
					dto.setAlarmType(9);
					groupSearchListData.add(dto);
				}
			}
		}else{
			useFriendPagination = true;
			groupListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView absListView, int i) { }

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Scroll callbacks also arrive for an empty list, and those must not start a
					// page load.
					if (totalItemCount <= 0) return;
					// This preloads the next page when the last visible row is within 3 of the
					// end. With 20 items, first visible 12 and 5 visible, 17 >= 17 triggers a
					// load, provided more data exists and nothing is loading.
					if (firstVisibleItem + visibleItemCount >= totalItemCount - 3
							&& friendHasMore && !friendLoading) {
						loadFriendPage(false);
					}
				}
			});
			loadFriendPage(true);
		}




		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke cancels the pending search, so only text left unchanged for
				// FRIEND_SEARCH_DEBOUNCE_MS (400 ms) sends a request.
				friendSearchHandler.removeCallbacks(friendSearchRunnable);
				friendSearchKeyword = s == null ? "" : s.toString().trim();
				if (type == 0) {
					// In mixed mode an empty box restores the unfiltered list at once, without a
					// server call.
					if (TextUtils.isEmpty(friendSearchKeyword)) {
						staticListData.clear();
						staticListData.addAll(originalListData);
						groupListAdapter.setListData(staticListData);
						groupListAdapter.notifyDataSetChanged();
					}else{
						friendSearchHandler.postDelayed(friendSearchRunnable, FRIEND_SEARCH_DEBOUNCE_MS);
					}
				} else if (useFriendPagination) {
					friendSearchHandler.postDelayed(friendSearchRunnable, FRIEND_SEARCH_DEBOUNCE_MS);
				} else {
					groupListAdapter.getFilter().filter(s);
				}
			}
			@Override
			public void afterTextChanged(Editable s) { }
		});


		getMsgBlack();
	}

	/**
	 * 调用好友搜索接口，并合并本地群组中名称匹配的结果，
	 * 结果存入 staticListData 和 searchListData。
	 */
	private void searchForwardWhenTypeMixed() {
		if (TextUtils.isEmpty(friendSearchKeyword)) return;
		friendLoading = true;
		// Every friend request takes a new sequence number. A response is applied only if its
		// number is still the latest, so a slow reply to an earlier keyword cannot overwrite the
		// results of a later one.
		final int requestSeq = ++friendRequestSeq;
		final String keywordForRequest = friendSearchKeyword;
		HttpUtil.queryFriendsSearch(
			new com.google.gson.Gson().toJson(
				HttpRestHelper.submitGetFriendsSearchFromServer(keywordForRequest, 1, FRIEND_PAGE_SIZE)),
			Tag,
			new HttpCallback() {
				@Override
				public void onSuccess(int code, String successMessage, String responseData) {
					if (requestSeq != MessageForwardMember2Activity.this.friendRequestSeq) return;
					// The keyword is checked as well as the sequence number. The field can change
					// before the debounced runnable fires again, and results are kept only while
					// they still match the text in the box.
					if (!keywordForRequest.equals(MessageForwardMember2Activity.this.friendSearchKeyword)) return;

					ArrayList<AlarmDto> friendResults = new ArrayList<>();
					com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(responseData);
					if (jsonObject != null) {
						ArrayList<RosterElementEntityNew> list = (ArrayList<RosterElementEntityNew>)
								JSONArray.parseArray(jsonObject.getString("list"), RosterElementEntityNew.class);
						if (list != null) {
							for (RosterElementEntityNew reen : list) {
								if (reen == null) continue;
								AlarmDto dto = new AlarmDto();
								dto.setTitle(reen.getNickname());
								dto.setDataId(reen.getUser_uid());
								dto.setAlarmType(4);
								friendResults.add(dto);
							}
						}
					}
					// Groups are matched locally with a case-insensitive substring test. Friends
					// come first in the merged list, followed by matching groups. Only the first
					// page of friend results (page 1, FRIEND_PAGE_SIZE) is used.
					String keyword = keywordForRequest.toLowerCase();
					ArrayList<AlarmDto> groupResults = new ArrayList<>();
					for (AlarmDto groupDto : groupSearchListData) {
						if (groupDto.getTitle() != null && groupDto.getTitle().toLowerCase().contains(keyword)) {
							groupResults.add(groupDto);
						}
					}
					ArrayList<AlarmDto> merged = new ArrayList<>();
					merged.addAll(friendResults);
					merged.addAll(groupResults);

					staticListData.clear();
					staticListData.addAll(merged);
					searchListData.clear();
					searchListData.addAll(merged);
					groupListAdapter.setListData(staticListData);
					groupListAdapter.notifyDataSetChanged();
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// friendLoading is cleared only by the newest request. A superseded request
					// that finishes late must not reopen paging while a newer request is still in
					// flight.
					if (requestSeq == MessageForwardMember2Activity.this.friendRequestSeq) {
						MessageForwardMember2Activity.this.friendLoading = false;
					}
				}
			});
	}

	private void loadFriendPage(boolean reset) {
		// A reset always goes ahead and starts again from page 1. A follow-up page is skipped
		// while one is loading or once the server has reported no more data.
		if (!reset && (friendLoading || !friendHasMore)) return;
		boolean isSearch = !TextUtils.isEmpty(friendSearchKeyword);
		if (reset) {
			friendPage = 1;
			friendHasMore = true;
			friendPageListData.clear();
			if (staticListData != null) {
				staticListData.clear();
			}else{
				staticListData = new ArrayList<>();
			}
			searchListData.clear();
			originalListData.clear();
		}
		friendLoading = true;
		final int requestSeq = ++friendRequestSeq;
		// The page number is captured at request time. The next page is derived from this snapshot
		// rather than from the live field, which a reset may have set back to 1 in the meantime.
		final int requestFriendPage = friendPage;
		final String keywordSnapshot = friendSearchKeyword;
		final boolean isSearchSnapshot = isSearch;
		final boolean resetSnapshot = reset;
		HttpCallback callback = new HttpCallback() {
			@Override
			public void onSuccess(int code, String successMessage, String responseData) {
				if (requestSeq != MessageForwardMember2Activity.this.friendRequestSeq) return;
				com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(responseData);
				// A response that cannot be parsed as a JSON object ends paging for this list. The
				// lists are left as they were.
				if (jsonObject == null) {
					friendHasMore = false;
					return;
				}
				ArrayList<RosterElementEntityNew> list = (ArrayList<RosterElementEntityNew>)
						JSONArray.parseArray(jsonObject.getString("list"), RosterElementEntityNew.class);
				if (list == null) list = new ArrayList<>();
				ArrayList<AlarmDto> pageItems = new ArrayList<>();
				for (RosterElementEntityNew reen : list) {
					if (reen == null) continue;
					AlarmDto dto = new AlarmDto();
					dto.setTitle(reen.getNickname());
					dto.setDataId(reen.getUser_uid());
					dto.setAlarmType(4);
					pageItems.add(dto);
				}
				// A missing "hasMore" key reads as false, so paging stops.
				friendHasMore = jsonObject.getBooleanValue("hasMore");
				// A reset response replaces all four lists, while a follow-up page appends to
				// them. staticListData is the list the adapter shows. originalListData is what an
				// empty keyword restores.
				if (resetSnapshot) {
					friendPageListData.clear();
					friendPageListData.addAll(pageItems);
					staticListData.clear();
					staticListData.addAll(pageItems);
					searchListData.clear();
					searchListData.addAll(pageItems);
					originalListData.clear();
					originalListData.addAll(pageItems);
				} else {
					friendPageListData.addAll(pageItems);
					staticListData.addAll(pageItems);
					searchListData.addAll(pageItems);
					originalListData.addAll(pageItems);
				}
				groupListAdapter.setListData(staticListData);
				groupListAdapter.notifyDataSetChanged();
				// The page advances only when the server reports more data. For example, after
				// page 2 with hasMore true, the next scroll asks for page 3. With hasMore false,
				// friendPage stays put and the scroll listener stops loading.
				if (friendHasMore) friendPage = requestFriendPage + 1;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// This follows the same rule as the mixed search. Only the request matching
				// friendRequestSeq may clear friendLoading, because a stale onFinish would let the
				// scroll listener start a duplicate page load.
				if (requestSeq == MessageForwardMember2Activity.this.friendRequestSeq) {
					MessageForwardMember2Activity.this.friendLoading = false;
				}
			}
		};
		// A non-empty keyword pages through the search endpoint and an empty one pages through the
		// plain friend list. Both use FRIEND_PAGE_SIZE, and the choice is fixed when the request
		// is made.
		if (isSearchSnapshot) {
			HttpUtil.queryFriendsSearch(
					new com.google.gson.Gson().toJson(
							HttpRestHelper.submitGetFriendsSearchFromServer(keywordSnapshot, requestFriendPage, FRIEND_PAGE_SIZE)),
					Tag, callback);
		} else {
			HttpUtil.queryFriendsPage(
					new com.google.gson.Gson().toJson(
							HttpRestHelper.submitGetFriendsPageFromServer(requestFriendPage, FRIEND_PAGE_SIZE)),
					Tag, callback);
		}
	}

	@Override
	protected void onDestroy() {
		// Pending debounced searches are dropped so none fires after the activity is destroyed.
		friendSearchHandler.removeCallbacks(friendSearchRunnable);
		super.onDestroy();
	}

	/**
	 * 从Intent传过来的参数中初始化成员变量等.
	 */
	private void getIntentData(){
		msgText = getIntent().getStringExtra("msgText");
		msgType = getIntent().getIntExtra("msgType", -1);
		friendName = getIntent().getStringExtra("friend_name");
		selectedList = (ArrayList<Message>) getIntent().getSerializableExtra("transmitList");
		groupName = getIntent().getStringExtra("group_name");
		transmitType = getIntent().getIntExtra("transmitType", -1);
		type = getIntent().getIntExtra("type", 0);
	}

	@Override
	protected void initListeners()
	{
		//titleBar中的 “完成”按钮事件监听器
		this.btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Pressing the button first opens the send dialog if anything is selected. It then
				// flips between single and multi select based on its current label. A label of
				// "发送" or "多选(n)" matches neither branch, so the mode stays as it is.
				if (getSelectedItems() != null && getSelectedItems().size()>0) {
					groupListAdapter.showTransmitDialog(getSelectedItems());
				}

                if (btnOK.getText().equals("多选")) {
					showCheckBox =false;
					singleSelection = true;
                    btnOK.setText("单选");
					groupListAdapter.notifyDataSetChanged();
                }else if (btnOK.getText().equals("单选")) {
					showCheckBox =true;
					singleSelection = false;
                    btnOK.setText("多选");
					groupListAdapter.notifyDataSetChanged();

				}
			}
		});
	}
	private boolean showCheckBox=false;
	private boolean singleSelection = true;

	/**
	 * This never returns null. With nothing selected the list is empty.
	 */
	private ArrayList<AlarmDto> getSelectedItems() {
		ArrayList<AlarmDto> selectedItems = new ArrayList<>();
		List<AlarmDto> dataList = this.groupListAdapter.getListData();

		for (AlarmDto item : dataList) {
			if (item.isSelected()) {
				selectedItems.add(item);
			}
		}
		return selectedItems;
	}

	public int getSelectedCount() {
		int selectedCount = 0;
		List<AlarmDto> dataList = this.groupListAdapter.getListData();

		for (AlarmDto item : dataList) {
			if (item.isSelected()) {
				selectedCount++;
			}
		}
		return selectedCount;
	}


	private void _resetOkButton()
	{
		this.btnOK.setBackgroundResource(R.drawable.common_btn_red_2018_transparent);
		this.btnOK.setTextColor(this.getResources().getColor(R.color.white_50transparent));
		this.btnOK.setEnabled(true);
		this.btnOK.setText("多选");
	}

	private void _setOkButtonEnable(boolean enable)
	{
		if(enable)
		{
			this.btnOK.setBackgroundResource(R.drawable.common_btn_red_2018);
			this.btnOK.setTextColor(this.getResources().getColor(R.color.white));
			this.btnOK.setEnabled(true);
		}
		else
		{
			_resetOkButton();
		}
	}

	/**
	 * A positive count shows "多选(n)", for example "多选(3)". Zero resets the label to "单选".
	 */
	private void setOkButtonForSelected(int selectedOfAll)
	{
		if(selectedOfAll > 0)
		{
			_setOkButtonEnable(true);
			this.btnOK.setText("多选" +"(" +selectedOfAll + ")");
		}
		else
		{
			this.btnOK.setText("单选");
		}
	}

	@Override
	protected DataFromServer queryData(String... extraParams)
	{
		return new DataFromServer();
	}

	@Override
	protected void refreshToView(Object dfs)
	{
		// 填充最近会话列表数据并刷新UI
		if(type == 0) {
			// In mixed mode the list starts from the recent-conversation data. It is copied into
			// originalListData so that clearing the search box can restore it.
			ArrayListObservable<AlarmDto> dataObservable = MyApplication.getInstance(this).getIMClientManager().getAlarmsProvider().getAlarmsData();
			staticListData.addAll(dataObservable.getDataList());
			originalListData.addAll(dataObservable.getDataList());
			this.groupListAdapter.setListData(staticListData);
			this.groupListAdapter.notifyDataSetChanged();
		}
	}

	private GroupMemberEntity constructFromRosterElement(RosterElementEntity ree)
	{
		// A null roster entry yields null. The member is created unselected and bound to
		// gidForInit.
		if(ree != null)
		{
			GroupMemberEntity gme = new GroupMemberEntity();
			gme.setG_id(gidForInit);
			gme.setUser_uid(ree.getUser_uid());
			gme.setNickname(ree.getNickname());
			gme.setSelected(false);
			gme.setUserAvatarFileName(ree.getUserAvatarFileName());
			return gme;
		}
		return null;
	}

	/**
	 * This adapter shows recent conversations, groups and friends as AlarmDto rows. It also
	 * handles single and multi selection, the transmit dialog and the sends.
	 */
	private class GroupMemberListAdapter extends AListAdapter2<AlarmDto> implements Filterable {
		private AsyncBitmapLoader asyncLoader = null;

		public GroupMemberListAdapter(Activity context)
		{
			super(context, R.layout.groupchat_groupmember_list_item);

			this.asyncLoader = new AsyncBitmapLoader(AvatarHelper.getUserAvatarSavedDir(context) + "/");
		}

		@Override
		protected ArrayList<AlarmDto> createListData()
		{
			return staticListData;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Log.d(TAG, "getView: ");
			AlarmDto contentData = listData.get(position);

			View v;
			boolean isAdd = convertView == null ;
			if(isAdd)
			{
				v = layoutInflater.inflate(this.itemResId, null);
			}
			else
			{
				v = convertView;
			}
			ViewGroup contentLayout = (ViewGroup) v.findViewById(R.id.groupchat_groupmember_list_item_contentLL);
			// 头部左边显示的好友名相关控件
			TextView vMainTitle = (TextView)v.findViewById(R.id.groupchat_groupmember_list_item_nameView);

			TextView vMainTitle2 = (TextView)v.findViewById(R.id.groupchat_groupmember_list_item_idView);

			CheckBox selectedCb = v.findViewById(R.id.groupchat_groupmember_list_item_selectCb);

			ImageView vHeadIcon = (ImageView)v.findViewById(R.id.groupchat_groupmember_list_item_imageView);

			TextView vOwnerFlag = (TextView)v.findViewById(R.id.groupchat_groupmember_list_item_ownerFlagView);
			TextView vMyselfFlag = (TextView)v.findViewById(R.id.groupchat_groupmember_list_item_myselfFlagView);

			vOwnerFlag.setVisibility(View.GONE);
			vMyselfFlag.setVisibility(View.GONE);
			vMainTitle2.setVisibility(View.GONE);

			// 根据最新的昵称数据（因为有可能仅仅是修改了昵称）
			vMainTitle.setText(contentData.getTitle());

			if (showCheckBox) {
				selectedCb.setVisibility(View.VISIBLE);
			}else {
				// With checkboxes hidden, each row render clears the selected flag on every item
				// in the list, not only this row. Selection state therefore survives only in
				// multi-select mode.
				selectedCb.setVisibility(View.GONE);
				deSelectedAll();
			}

			ContentOnClickListener ccl = new ContentOnClickListener();
			contentLayout.setOnClickListener(ccl);
			contentLayout.setTag(ccl);

			if (showCheckBox) {
				selectedCb.setChecked(contentData.isSelected());
			}

			ImageCacheLoader.clearTarget(getContext(),vHeadIcon);
			if (contentData.getAlarmType() == 2) {
				vHeadIcon.setImageResource(R.drawable.main_alarms_sns_addfriendreject2r_message_icon);
			}else{
				if (contentData.getAlarmType() == 4) {
					vHeadIcon.setImageResource(R.drawable.main_alarms_chat_message_icon);
					String dataId = contentData.getDataId();
					String fileName = contentData.getUserAvatarFileName();
					if (dataId != null) {
                        try {
							RosterElementEntityNew rosterElementEntityNew = MyApplication.getInstance(MessageForwardMember2Activity.this).getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(dataId);
							if (rosterElementEntityNew != null) {
								// Friend avatar priority is the OSS URL, then the stored avatar
								// file name, then extraString1 from the list entry. A failed
								// lookup is logged and the fallbacks still apply.
								if(rosterElementEntityNew.getAvatarOssUrl() != null && !rosterElementEntityNew.getAvatarOssUrl().isEmpty()) {
									fileName = rosterElementEntityNew.getAvatarOssUrl();
								} else if(rosterElementEntityNew.getUserAvatarFileName() != null && !rosterElementEntityNew.getUserAvatarFileName().isEmpty()) {
									fileName = rosterElementEntityNew.getUserAvatarFileName();
								}
							}


                        }catch (Exception e){
							Log.w(TAG,e);
						}
						if (CommonUtils.isStringEmpty(fileName,true)){
							fileName = contentData.getExtraString1();
						}

						ImageCacheLoader.loadAvatarImgWithGlide(getContext(), dataId, fileName, vHeadIcon, 7, R.drawable.main_alarms_chat_message_icon, false,false,fileName);
					}
				}else{
					if (contentData.getAlarmType() == 8) {
						vHeadIcon.setImageResource(R.drawable.main_alarms_tenpchat_message_icon);
						String dataId = contentData.getDataId();
						String fileName = contentData.getUserAvatarFileName();
						if (dataId != null) {
							if (CommonUtils.isStringEmpty(fileName,true)){
							   fileName = contentData.getExtraString1();
							}
							ImageCacheLoader.loadAvatarImgWithGlide(getContext(), dataId, fileName, vHeadIcon, 7, R.drawable.main_alarms_tenpchat_message_icon, false,false,fileName);
						}
					}else{
						if (contentData.getAlarmType() == 9) {
							String dataId = contentData.getDataId();
							vHeadIcon.setImageResource(R.drawable.groupchat_groups_icon_default);
							if (dataId != null) {
								GroupsProvider gp = MyApplication.getInstance2().getIMClientManager().getGroupsProvider();
								GroupEntityNew group = gp.getGroupInfoByUid(dataId);
								// A group avatar comes from the local group cache first, falling
								// back to the URL held on the list entry.
								String avatarFileName = group!=null?group.getGroupAvatarUrl():null;
								if (CommonUtils.isStringEmpty(avatarFileName,true)){
									avatarFileName = contentData.getGroupAvatarUrl();
								}
								ImageCacheLoader.loadGroupImgWithGlide(Glide.with(getContext()), avatarFileName, dataId, vHeadIcon, 7, false, -1);
							}
						}else{
							if (contentData.getAlarmType() == 1) {
								vHeadIcon.setImageResource(R.drawable.main_alarms_sns_addfriendrequest_message_icon);
							}else{
								if (contentData.getAlarmType() == 6) {
									vHeadIcon.setImageResource(R.mipmap.icon);
								}else{
									if (contentData.getAlarmType() == 7) {
										vHeadIcon.setImageResource(R.mipmap.icon);
									}else{
										vHeadIcon.setImageResource(R.drawable.main_alarms_system_message_icon);
									}
								}
							}
						}
					}

				}
			}

			((ContentOnClickListener)contentLayout.getTag()).setContentData(contentData);

			return v;
		}
		/** 成员管理模式下，群主不能删除自己 */
		private boolean isGroupOwnerCanNotDeleteHimself(GroupMemberEntity gme)
		{
			return usedForForInit == USED_FOR_VIEW_OR_MANAGER_MEMBERS  && isGroupOwnerForInit && this.isMyself(gme);
		}

		private boolean isMyself(GroupMemberEntity gme)
		{
			RosterElementEntity re = MyApplication.getInstance(MessageForwardMember2Activity.this).getIMClientManager().getLocalUserInfo();
			return re != null && gme != null && gme.getUser_uid().equals(re.getUser_uid());
		}
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// The empty-state view replaces the list when there are no rows. The button shows "发送"
			// while any item is selected, and otherwise shows the current selection mode.
			if (getListData().size() > 0){
				addGroupLL.setVisibility(View.GONE);
				groupListView.setVisibility(View.VISIBLE);
				if (getSelectedItems() != null && getSelectedItems().size()>0){
					btnOK.setText("发送");
				}else{
					if (singleSelection) {
						btnOK.setText("单选");
					}else{
						btnOK.setText("多选");
					}
				}
			} else {
				addGroupLL.setVisibility(View.VISIBLE);
				groupListView.setVisibility(View.GONE);
			}
        }

		private void deSelectedAll() {
			for (AlarmDto pdto : getListData()){
				pdto.setSelected(false);
			}
		}


		@Override
		public Filter getFilter() {
			if (mFilter == null) {
				mFilter = new ArrayFilter();
			}
			return mFilter;
		}
		private ArrayFilter mFilter;
		private ArrayList<AlarmDto> mOriginalValues;// original Content
		private final Object mLock = new Object();
		private AlarmDto contentData = null;

		public void setContentData(AlarmDto contentData)
		{
			this.contentData = contentData;
		}
		
		private class ArrayFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence prefix) {
				FilterResults results = new FilterResults();

				// The filter snapshots searchListData once, on first use. Later changes to
				// searchListData are not seen by this filter.
				if (mOriginalValues == null) {
					synchronized (mLock) {
						mOriginalValues = new ArrayList<>(searchListData);
					}
				}

				if (prefix != null && prefix.length() != 0) {
					final String prefixString = prefix.toString().toLowerCase();

					ArrayList<AlarmDto> values;
					synchronized (mLock) {
						values = new ArrayList<>(mOriginalValues);
					}

					final int count = values.size();
					final ArrayList<AlarmDto> newValues = new ArrayList<>();

					for (int i = 0; i < count; i++) {
						AlarmDto value = values.get(i);
						// A contains test already covers startsWith. An entry with a null title
						// would throw here.
						final String valueText = value.getTitle().toString().toLowerCase();
						// First match against the whole, non-splitted value
						if (valueText.startsWith(prefixString)
								|| valueText.indexOf(prefixString.toString()) != -1
						) {
							newValues.add(value);
						} else {
							final String[] words = valueText.split(" ");
							final int wordCount = words.length;
							// Start at index 0, in case valueText starts with
							// space(s)
							for (int k = 0; k < wordCount; k++) {
								if (words[k].startsWith(prefixString)) {
									newValues.add(value);
									break;
								}
							}
						}
					}
					results.values = newValues;
					results.count = newValues.size();
				} else {
					ArrayList<AlarmDto> values;
					synchronized (mLock) {
						values = new ArrayList<>(mOriginalValues);
					}

					results.values = values;
					results.count = values.size();
				}
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,FilterResults results) {
				listData.clear();
				// An empty constraint restores originalListData rather than the filtered values.
				if (!StringUtils.isEmpty(constraint.toString())) {
					listData.addAll((ArrayList<AlarmDto>) results.values);
				} else {
					listData.addAll(originalListData);
				}
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}

		}
		
		private class HeadIconOnClickListener implements View.OnClickListener
		{
			private AlarmDto contentData = null;
			
			public void setContentData(AlarmDto contentData)
			{
				this.contentData = contentData;
			}

			@Override
			public void onClick(View v)
			{

			}
		}
		
		private class ContentOnClickListener implements View.OnClickListener
		{
			private AlarmDto contentData = null;
			
			public void setContentData(AlarmDto contentData)
			{
				this.contentData = contentData;
			}

			@Override
			public void onClick(View v)
			{
				transmit(this.contentData);
			}
		}

		// 允许的最大选定数量
		private final int transmitLimit = 9;

		/**
		 * In multi-select mode a tap toggles the item, capped at transmitLimit (9). Selecting a
		 * 10th item counts 10, which is over the cap, so it is reverted and a toast is shown. In
		 * single-select mode the tap opens the send dialog for that item right away.
		 */
		public void transmit(AlarmDto contentData) {
			if (contentData != null) {
				if (!singleSelection) {
					int selectedCount = 0;
					for (int i = 0; i < listData.size(); i++) {
						if (listData.get(i).isSelected()) selectedCount++;
					}
					if (!contentData.isSelected()) {
						contentData.setSelected(true);
						selectedCount++;
					}else{
						contentData.setSelected(false);
						selectedCount--;
					}
					if (selectedCount > transmitLimit){
						contentData.setSelected(false);
						ToastUtils.showShort(String.format(getString(R.string.transit_limit),transmitLimit));
					}
					Log.d(TAG, "contentData: "+contentData.isSelected()+" "+selectedCount);
				}else{
					ArrayList<AlarmDto> alarmList = new ArrayList<>();
					alarmList.add(contentData);
					showTransmitDialog(alarmList);
					Log.d(TAG, "transmit content: "+contentData.toString());
					// In single-select mode, only the tapped item is left marked as selected.
					deSelectedAll();
					contentData.setSelected(true);
				}
				notifyDataSetChanged();
			}
		}

		public void showTransmitDialog(ArrayList<AlarmDto> alarmList) {
			CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_transmit) {

				TextView tvContent;
				ImageView ivTransmit;
				TextView btnCancel;
				TextView btnConfirm;
				EditText edtLeaveMsg;
				RecyclerView rlName;

				TextView mv_chatcontent;
				LinearLayout file;
				TextView ev_chatcontent_filesize_forFile;
				ImageView ev_chatcontent_fileicon_forFile;

				LinearLayout audio;
				TextView mv_chatcontent_audio;
				@Override
				public void onBind(CustomDialog customDialog, View view) {
					rlName = (RecyclerView) view.findViewById(R.id.rl_name);
					// The dialog shows the chosen targets in a grid of 5 columns.
					GridLayoutManager layoutManager = new GridLayoutManager(context,5);
					rlName.setLayoutManager(layoutManager);
					TransmitAdapter transmitAdapter = new TransmitAdapter(context,alarmList,GroupMemberListAdapter.this.asyncLoader);
					rlName.setAdapter(transmitAdapter);
					rlName.setVerticalScrollBarEnabled(false);
					rlName.setClickable(false);
					tvContent = view.findViewById(R.id.tv_content);
					ivTransmit = view.findViewById(R.id.iv_transmit);
					btnCancel = view.findViewById(R.id.btn_cancel);
					btnConfirm = view.findViewById(R.id.btn_confirm);

					file = view.findViewById(R.id.ll_file);
					ev_chatcontent_filesize_forFile = (TextView) view.findViewById(R.id.ev_chatcontent_filesize_forFile);
					ev_chatcontent_fileicon_forFile = (ImageView) view.findViewById(R.id.ev_chatcontent_fileicon_forFile);
					mv_chatcontent = (TextView) view.findViewById(R.id.mv_chatcontent);

					audio = view.findViewById(R.id.audio);
					mv_chatcontent_audio = (TextView) view.findViewById(R.id.mv_chatcontent_audio);

					// transmitType 3 previews one message by msgType. The types shown are 0 text,
					// 1 image thumbnail, 6 short video thumbnail, 5 file name, size and icon, and
					// 2 voice length in seconds. Other types show no preview.
					if (transmitType == 3) {
						if (msgType == 0) {
							tvContent.setVisibility(View.VISIBLE);
							tvContent.setText(msgText);
						} else if (msgType == 1) {
							ivTransmit.setVisibility(View.VISIBLE);
							Glide.with(view).load(SendImageHelper.getImageThumbDownloadURL(context, msgText)).into(ivTransmit);
						} else if (msgType == 6) {
							ivTransmit.setVisibility(View.VISIBLE);
							FileMeta fm = FileMeta.fromJSON(msgText);
							// 视频缩略图的本地文件名
							String localImageFileName = ReceivedShortVideoHelper.constructShortVideoThumbName_localSaved(fm.getFileName());
							GlideUtil.display(context, ReceivedShortVideoHelper.getShortVideoThumbDownloadURL(context, fm.getFileName(), fm.getFileMd5()), ivTransmit);
						} else if (msgType == 5) {
							file.setVisibility(View.VISIBLE);
							// 构造成Bean对象
							FileMeta fm = FileMeta.fromJSON(msgText);
							if (fm != null) {
								String fileName = fm.getFileName();
								String fileMD5 = fm.getFileMd5();
								long fileLen = fm.getFileLength();
								mv_chatcontent.setText(fileName);
								// 显示文件大小
								ev_chatcontent_filesize_forFile.setText(CommonUtils.getConvenientFileSize(fileLen, 2));
								// 显示文件图标
								ev_chatcontent_fileicon_forFile.setImageDrawable(context.getResources().getDrawable(SendFileHelper.getFileIconDrawableId(fileName)));
							}
						}else if (msgType == 2) {
							audio.setVisibility(View.VISIBLE);
							//(秒)
							int audioLengthInSeconds =  SendVoiceHelper.getDurationFromVoiceFileName(msgText);
							mv_chatcontent_audio.setText(audioLengthInSeconds+"''");
						}
					} else {
						if (transmitType == TRANSMIT_TYPE_ONE_BY_ONE) {
							tvContent.setVisibility(View.VISIBLE);
							// For one-by-one forwarding, the preview shows only how many messages
							// will be sent.
							tvContent.setText("[逐条发送]共" + selectedList.size() + "消息");
						} else {
							tvContent.setVisibility(View.VISIBLE);
							// With friend_name present, the merged title names both chat partners.
							// Otherwise the group name is used.
							if (friendName != null) {
								transmitGroupTitle = "[合并转发]" + friendName + "与" + localUser.getNickname() + "的聊天记录";
							}else {
								transmitGroupTitle = groupName;
							}
							tvContent.setText(transmitGroupTitle);
						}
					}

					btnCancel.setOnClickListener(v -> {
						setOkButtonForSelected(getSelectedCount());
						customDialog.dismiss();
					});
					btnConfirm.setOnClickListener(v -> {
						for (AlarmDto searchDto : searchListData) {
							if (!staticListData.contains(searchDto)) staticListData.add(searchDto);
						}
						customDialog.dismiss();
						for (int i = 0; i < alarmList.size(); i++) {
							// A copy of the index is needed because the HTTP callback captures it,
							// and the loop variable cannot be captured.
							int finalI = i;
							if (alarmList.get(i).getDataId() == null) continue;
							// Target ids longer than 6 characters are treated as groups. These are
							// checked for muting before sending. All other ids take the friend
							// path.
							if (alarmList.get(i).getDataId().length() > 6) {
								HttpUtil.queryGroupPersonList(
										new com.google.gson.Gson().toJson(
												HttpRestHelper.submitGetGroupMembersListFromServer(alarmList.get(i).getDataId())),
										Tag,
										new HttpCallback() {
											@Override
											public void onSuccess(int code, String successMessage, String responseData) {
												List<GroupMemberEntityNew> groupMemberEntityNewList = null;
												groupMemberEntityNewList = JSONArray.parseArray(responseData, GroupMemberEntityNew.class);
												if (groupMemberEntityNewList == null) groupMemberEntityNewList = new ArrayList<>();

												List<String> onEntityNewList = new ArrayList();
												List<String> onEntityNewProhibitMsg = new ArrayList();
												Iterator<GroupMemberEntityNew> groupMemberEntityNewIterator = groupMemberEntityNewList.iterator();

												while (groupMemberEntityNewIterator.hasNext()) {
													GroupMemberEntityNew groupMemberEntityNew = groupMemberEntityNewIterator.next();

													if (groupMemberEntityNew.getIsAdmin()==1) {
														onEntityNewList.add(groupMemberEntityNew.getUser_uid());
													}
													if (groupMemberEntityNew.getProhibitMsg() == 1) {
														onEntityNewProhibitMsg.add(groupMemberEntityNew.getUser_uid());
													}
												}


												GroupEntityNew gen = imc().getGroupsProvider().getGroupInfoByGid(alarmList.get(finalI).getDataId());
												boolean owner = false;
												owner = GroupsProvider.isThisGroupOwner(alarmList.get(finalI).getDataId());

												// The owner and any member flagged as admin are
												// exempt from muting. Admin status is tested against
												// the uid list of admins.
												boolean isAdministrator = owner
												        || onEntityNewList.contains(localUser.getUser_uid());

												// 群主和管理员不受禁言限制
												boolean isAllPersonProhibitMsg = !isAdministrator
												        &&(
												           (gen != null && gen.getAllPersonProhibitMsg().equals("1"))
														||
												           onEntityNewProhibitMsg.contains(localUser.getUser_uid())
												          );

												// The sender is blocked when the whole group is
												// muted or they are individually muted. The activity
												// is closed only after the last target, so earlier
												// targets in the loop still get their toast.
												if (isAllPersonProhibitMsg) {
													ToastUtils.showShort("你已被禁言");
													if (finalI == alarmList.size() - 1) {
														finish();
													}
												} else {
													doSendTextMessage(alarmList.get(finalI).getDataId(), "");
												}
											}
										}
								);

							}else{
								RosterElementEntityNew re = flp.getFriendInfoByUid2(alarmList.get(i).getDataId());

								// A friend who has blacklisted the sender stops the whole send.
								// finish() runs at once, even with more targets left in alarmList.
								if (re!=null && re.getOppositeBlackmail()!=null && re.getOppositeBlackmail().equals("1")) {
									ToastUtils.showShort("你已被对方拉入黑名单");
									finish();
								} else {
									doSendTextMessage(alarmList.get(i).getDataId(), "");
								}
							}
						}


					});
				}
			}).setCancelable(false)
			.setMaskColor(Color.parseColor("#26000000"));
		}
	}

	private static class TransmitAdapter extends RecyclerView.Adapter<TransmitAdapter.ViewHolder> {

		private final Context context;
		private ArrayList<AlarmDto> alarmList = new ArrayList<>();
		private AsyncBitmapLoader asyncLoader = null;


		public TransmitAdapter(Context context, ArrayList<AlarmDto> contentList, AsyncBitmapLoader asyncLoader) {
			this.context = context;
			this.alarmList = contentList;
			this.asyncLoader = new AsyncBitmapLoader(AvatarHelper.getUserAvatarSavedDir(context) + "/");
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_transmit, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			AlarmDto contentData = alarmList.get(position);
			String fileName;
			ImageCacheLoader.clearTarget(context, holder.sdPhoto);
			// Each dialog avatar is loaded by alarm type: 4 is a friend, 9 a group and 8 a type-8
			// entry. Other types keep whatever the cleared view shows.
			if (contentData.getAlarmType() == 4) {
				RosterElementEntityNew rosterElementEntityNew;
				String dataId = contentData.getDataId();
				fileName = contentData.getUserAvatarFileName();
				try {
					rosterElementEntityNew = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(dataId);
					if (rosterElementEntityNew != null) {
						if(rosterElementEntityNew.getAvatarOssUrl() != null && !rosterElementEntityNew.getAvatarOssUrl().isEmpty()) {
							fileName = rosterElementEntityNew.getAvatarOssUrl();
						} else if(rosterElementEntityNew.getUserAvatarFileName() != null && !rosterElementEntityNew.getUserAvatarFileName().isEmpty()) {
							fileName = rosterElementEntityNew.getUserAvatarFileName();
						}
					}

				} catch (Exception e){
				}

				ImageCacheLoader.loadAvatarImgWithGlide(context, dataId, fileName, holder.sdPhoto, 6, R.drawable.main_alarms_chat_message_icon, false,false,fileName);
			}
			if (contentData.getAlarmType() == 9) {
				String dataId = contentData.getDataId();
				String fileName2 = contentData.getGroupAvatarUrl();
					ImageCacheLoader.loadGroupImgWithGlide(Glide.with(context), fileName2, dataId, holder.sdPhoto, 7, false, -1);
			}
			if (contentData.getAlarmType() == 8) {
				String dataId = contentData.getDataId();
				fileName = contentData.getUserAvatarFileName();
				ImageCacheLoader.loadAvatarImgWithGlide(context, dataId, fileName, holder.sdPhoto, 6, R.drawable.main_alarms_tenpchat_message_icon, false,false,fileName);
			}
		}

		private Bitmap loadAvatar(ImageView imageView, String fileName) {
			return this.asyncLoader.loadBitmap(imageView, fileName
					, null
					, new AsyncBitmapLoader.ImageCallBack() {
						@Override
						public void imageLoad(ImageView imageView, Bitmap bitmap) {
							imageView.setImageBitmap(bitmap);
						}
					} //new AsyncBitmapLoader.ImageCallBack()
					, null
					, 100, 100
					// 不读取缓存
					, false
			);
		}

		@Override
		public int getItemCount() {
			return alarmList.size();
		}

		static class ViewHolder extends RecyclerView.ViewHolder {
			private final TextView tvName;
			private ImageView sdPhoto;

			public ViewHolder(View view) {
				super(view);
				tvName = view.findViewById(R.id.tv_name);
				sdPhoto = view.findViewById(R.id.sdPhoto);
			}
		}
	}

	private void getMsgBlack() {
	}

	private String strBlack="";


	private void doSendTextMessage(String friendUid, String leaveMessage) {
		// Uids of exactly 6 characters go the friend path and every other length goes the group
		// path. Type 17 is a card. It is first registered on the server with cardSendToFriend, and
		// the message is sent only after that call succeeds.
		if (friendUid.length()==6){
			if (msgType == 17){
				CardRollBean bean = new Gson().fromJson(msgText,CardRollBean.class);
				HttpUtil.cardSendToFriend(bean.getCardType(), friendUid, bean.getId(), Tag, new HttpCallback(){
					@Override
					public void onSuccess(int code, String successMessage, String responseData) {
						sendPlainTextMessageImpl(new Observer() {
							@Override
							public void update(Observable o, Object arg) {
								finish();
							}
						},friendUid,leaveMessage);
					}
				});
			}else {
				sendPlainTextMessageImpl(new Observer() {
					@Override
					public void update(Observable o, Object arg) {
						finish();
					}
				},friendUid,leaveMessage);
			}

		}else{
			sendGroupPlainTextMessage(new Observer() {
				@Override
				public void update(Observable o, Object arg) {
					finish();
				}
			},friendUid,leaveMessage);
		}
	}


	/**
	 * 按转发类型（单条、逐条或合并）将消息发送给好友。
	 *
	 * @param observerBeNotified 发送结果的通知者
	 */
	public void sendPlainTextMessageImpl(Observer observerBeNotified,String friendUid,String leaveMessage)
	{
		if(transmitType == 3) {
			sendPlainTextMessageImpl(msgText, msgType, observerBeNotified, friendUid, leaveMessage);
		} else {
		// Selected messages are sorted by date ascending before sending, so one-by-one forwarding
		// and merged records keep the original order.
		selectedList.sort(Comparator.comparingLong(Message::getDate));

		if (transmitType == TRANSMIT_TYPE_ONE_BY_ONE) {
			for (int i = 0; i < selectedList.size(); i++) {
				sendPlainTextMessageImpl(selectedList.get(i).getText(), selectedList.get(i).getMsgType(), observerBeNotified, friendUid, leaveMessage);
			}
		} else if (transmitType == TRANSMIT_TYPE_GROUP) {
			// A merged forward packs every selected message into one TransmitGroupBean. It is sent
			// as a single message of type 11 whose text is the JSON form of the bean.
			List<TransmitGroupMessage> messages = new ArrayList<>();
			for (int i = 0; i < selectedList.size(); i++) {
				TransmitGroupMessage msg = new TransmitGroupMessage();
				msg.setSendId(selectedList.get(i).getSenderId());
				msg.setSendNickName(selectedList.get(i).getSenderDisplayName());
				msg.setDate(selectedList.get(i).getDate());
				msg.setText(selectedList.get(i).getText());
				msg.setType(selectedList.get(i).getMsgType());
				messages.add(msg);
			}
			TransmitGroupBean transmitGroupBean = new TransmitGroupBean();
			if (friendName != null) {
				transmitGroupBean.setContent(friendName + "与" + localUser.getNickname() + "的聊天记录");
			}else {
				transmitGroupBean.setContent(groupName);
			}
			transmitGroupBean.setMessages(messages);
			sendPlainTextMessageImpl(new com.google.gson.Gson().toJson(transmitGroupBean), 11, observerBeNotified, friendUid, leaveMessage);
		}
	}
	}

	public void sendPlainTextMessageImpl(String text,int msgType, Observer observerBeNotified,String friendUid,String leaveMessage)
	{
		MessageHelper.sendPlainTypeMessageAsync(this,
				friendUid,
				text,
				msgType,
				observerBeNotified,
				leaveMessage);
	}

	protected void sendGroupPlainTextMessage(Observer observerBeNotified,String toGid,String leaveMessage) {
		if (transmitType == 3) {
			sendGroupPlainTextMessage(msgText,msgType, observerBeNotified,toGid, leaveMessage);
		} else {
		selectedList.sort(Comparator.comparingLong(Message::getDate));

		if (transmitType == TRANSMIT_TYPE_ONE_BY_ONE) {
			for (int i = 0; i < selectedList.size(); i++) {
				sendGroupPlainTextMessage(selectedList.get(i).getText(), selectedList.get(i).getMsgType(), observerBeNotified, toGid, leaveMessage);
			}
		} else if (transmitType == TRANSMIT_TYPE_GROUP) {
				List<TransmitGroupMessage> messages = new ArrayList<>();
			for (int i = 0; i < selectedList.size(); i++) {
				TransmitGroupMessage msg = new TransmitGroupMessage();
				msg.setSendId(selectedList.get(i).getSenderId());
				msg.setSendNickName(selectedList.get(i).getSenderDisplayName());
				msg.setDate(selectedList.get(i).getDate());
				msg.setText(selectedList.get(i).getText());
				msg.setType(selectedList.get(i).getMsgType());
				messages.add(msg);
			}
			TransmitGroupBean transmitGroupBean = new TransmitGroupBean();
			// The group path reuses transmitGroupTitle, which is set only when the transmit dialog
			// binds. It therefore includes the "[合并转发]" prefix. The friend path rebuilds the title
			// without that prefix.
			transmitGroupBean.setContent(transmitGroupTitle);
			transmitGroupBean.setMessages(messages);
			String text = new com.google.gson.Gson().toJson(transmitGroupBean);
			sendGroupPlainTextMessage(text, 11, observerBeNotified, toGid, leaveMessage);
			Log.d(TAG, "sendGroupPlainTextMessage: " + text);
			}
		}
	}

	public void sendGroupPlainTextMessage(String text,int type, Observer observerBeNotified,String toGid,String leaveMessage) {
		GMessageHelper.sendPlainTypeMessageAsync(this,
				toGid,
				text,
				type,
				observerBeNotified,
				leaveMessage);
	}
}

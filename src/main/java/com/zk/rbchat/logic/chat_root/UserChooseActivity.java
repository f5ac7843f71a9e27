package com.zk.rbchat.logic.chat_root;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.ARecyclerViewAdapter;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.example.http.HttpClient;
import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;
import com.xincc.app.R;
import com.zk.bean.CircleSeeBean;
import com.zk.bean.NewDataBean2;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.Const;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.fresh.bean.SeeOnlineTimeBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_root.model.ContactMeta;
import com.zk.rbchat.logic.sns_group.GroupMemberActivity;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.network.http.async.QueryFriendInfo;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.ToolKits;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Friend picker whose behaviour depends on usedForForInit. Mode 0 is single-select and returns the
 * chosen friend to the caller. Modes 1 to 6 are multi-select: they post a visibility setting to
 * the server and close the screen only when the request succeeds.
 */
public class UserChooseActivity extends DataLoadableActivity {
	private final static String TAG = UserChooseActivity.class.getSimpleName();

	/** 选择结果用于发送名片 */
	public final static int USED_FOR_SEND_CONTACT_MESSAGE = 0;
	/**
	 * Each *_CANCEL mode lists only the users already in that setting. The other modes list the
	 * user's friends.
	 */
	public final static int USED_FOR_SEND_CONTACT_SEE_ONLINE_TIME = 1;
	public final static int USED_FOR_SEND_CONTACT_SEE_ONLINE_TIME_CANCEL = 2;
	public final static int USED_FOR_SEND_CONTACT_NO_HIM_SEE = 3;
	public final static int USED_FOR_SEND_CONTACT_NO_HIM_SEE_CANCEL = 4;
	public final static int USED_FOR_SEND_CONTACT_NO_SEE_HIM = 5;
	public final static int USED_FOR_SEND_CONTACT_NO_SEE_HIM_CANCEL = 6;

	private RecyclerViewLinearAdapter groupListAdapter = null;

	private ViewGroup addGroupLL = null;
	private EditText searchEt = null;
	private RecyclerView groupListView = null;
	private Button btnOK = null;
	/**
	 * staticListData is what the adapter shows. mOriginalValues is the full copy that the local
	 * filter matches against, so every load must add to both.
	 */
	private ArrayList<UserEntity> staticListData = new ArrayList<UserEntity>();
	private int usedForForInit = -1;
	private String chatTypeForInit = null;
	private String toIdForInit = null;

	/**
	 * Appended by createListData, refreshToView and applyFriendPage. A refresh in loadFriendPage
	 * clears it first.
	 */
	private ArrayList<UserEntity> mOriginalValues = new ArrayList<UserEntity>();

	/**
	 * 以checkbox方式显示好友列表。
	 */
	private boolean showCheckBox = true;

	/** 单选 */
	private boolean singleSelection = false;

	/**
	 * selected is transient, so Gson neither writes nor reads it. A copy made in
	 * constructFromRosterElement therefore always starts unselected.
	 */
	public class UserEntity extends RosterElementEntityNew {
		private transient boolean selected = false;

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}

	@Override
	protected void initDataFromIntent() {
		// The list order is fixed: mode at index 0, chat type at 1, target id at 2. The casts
		// throw if the intent is packed differently.
		ArrayList<Object> intentData = IntentFactory.parseUserChooseActivityIntent(getIntent());
		this.usedForForInit = (Integer) intentData.get(0);
		this.chatTypeForInit = (String) intentData.get(1);
		this.toIdForInit = (String) intentData.get(2);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinding rows also rechecks the OK button through dataSetChanged.
		this.groupListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		this.customeTitleBarResId = R.id.user_choose_list_view_titleBar;
		this.setContentView(R.layout.user_choose_list);

		addGroupLL = (ViewGroup) this.findViewById(R.id.user_choose_list_view_addGroupLL);
		btnOK = getCustomeTitleBar().getRightGeneralButton();
		GroupMemberActivity.setTextButtonStyleForTitle(this, btnOK);
		// Stays disabled until at least one row is selected; setOkButtonForSelected re-enables it.
		_setOkButtonEnable(false);
		searchEt = ((EditText) this.findViewById(R.id.sns_add_friend_form_strict_uidEdit));
		groupListView = (RecyclerView) this.findViewById(R.id.user_choose_list_listView);
		_initRecyclerView();

		if (this.usedForForInit == USED_FOR_SEND_CONTACT_MESSAGE) {
			this.setTitle("选择好友");
			btnOK.setVisibility(View.VISIBLE);
			this.showCheckBox = true;
			this.singleSelection = true;
		}

		if (this.usedForForInit == USED_FOR_SEND_CONTACT_SEE_ONLINE_TIME
				|| this.usedForForInit == USED_FOR_SEND_CONTACT_SEE_ONLINE_TIME_CANCEL
				|| this.usedForForInit == USED_FOR_SEND_CONTACT_NO_HIM_SEE
				|| this.usedForForInit == USED_FOR_SEND_CONTACT_NO_HIM_SEE_CANCEL
				|| this.usedForForInit == USED_FOR_SEND_CONTACT_NO_SEE_HIM
				|| this.usedForForInit == USED_FOR_SEND_CONTACT_NO_SEE_HIM_CANCEL) {
			this.setTitle("选择好友");
			btnOK.setVisibility(View.VISIBLE);
			this.showCheckBox = true;
			this.singleSelection = false;
		}

		// Paged modes load friends page by page from the server. The other modes get their data
		// from queryData or the cancel loaders.
		this.useFriendPagination = shouldUseFriendPagination();
		if (this.useFriendPagination) {
			this.groupListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					// Only on downward scrolls, only when no request is in flight, and only while
					// the server still reports more pages.
					if (dy <= 0 || friendLoading || !friendHasMore) {
						return;
					}

					LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
					if (layoutManager == null) {
						return;
					}
					int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
					int totalItemCount = layoutManager.getItemCount();
					// Prefetches when within 3 rows of the end. With 20 loaded items, last visible
					// position 17 triggers the next page.
					if (totalItemCount > 0 && lastVisibleItemPosition >= totalItemCount - 3) {
						loadFriendPage(false);
					}
				}
			});
		}

		// 分页模式下走服务端搜索，否则用Filterable接口在本地过滤数据
		searchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (useFriendPagination) {
					// In paged mode only some friends are loaded, so the search goes to the server
					// after a debounce.
					scheduleFriendSearch(s != null ? s.toString() : "");
				} else {
					groupListAdapter.getFilter().filter(s != null ? s.toString() : "");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	private void _initRecyclerView() {
		// 将RecyclerView定义为固定大小。这将提高RecyclerView的性能，因为RecyclerView的内部大小不会改变，除非你手工修改adapter内容。
		this.groupListView.setHasFixedSize(true);

		// 添加自定义分隔线
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.user_choose_recycleview_divider));
		this.groupListView.addItemDecoration(dividerItemDecoration);

		// 竖直布局管理器
		this.groupListView.setLayoutManager(new LinearLayoutManager(this));
		// No item click listener. Row and avatar clicks are wired per row in onBindViewHolder.
		this.groupListAdapter = new RecyclerViewLinearAdapter(this, null);
		this.groupListView.setAdapter(this.groupListAdapter);
		this.groupListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initListeners() {
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Single-select result goes back as a ContactMeta under the "selected_user" extra.
				// The caller must read that key.
				if (usedForForInit == USED_FOR_SEND_CONTACT_MESSAGE) {
					UserEntity selectedUser = getSingleSelectedUser();

					if (selectedUser != null) {
						Log.i(TAG, "【好友选择】选择完成，uid=" + selectedUser.getUser_uid() + ", uname="
								+ selectedUser.getNickname());

						// The name stored in the card comes from
						// ToolKits.getPublicNicknameForAction, not the raw nickname.
						String forwardNickname = ToolKits.getPublicNicknameForAction(selectedUser.getUser_uid(),
								selectedUser.getNickname());
						ContactMeta contactMeta = new ContactMeta(selectedUser.getUser_uid(), forwardNickname);

						// 返回选择结果
						Intent intent = new Intent();
						intent.putExtra("selected_user", contactMeta);
						setResult(RESULT_OK, intent);

						finish();
					} else {
						WidgetUtils.showWithDialog(UserChooseActivity.this, $$(R.string.general_prompt), "选择结果是空的！");
					}

				} else if (usedForForInit == USED_FOR_SEND_CONTACT_SEE_ONLINE_TIME) {
					// One row per selected friend with isSee "1"; the cancel mode sends "2". An
					// empty selection sends nothing and the screen stays open.
					ArrayList<UserEntity> selectedUsers = getSelectedItems();
					JSONArray array = new JSONArray();
					if (selectedUsers.size() > 0) {
						for (int i = 0; i < selectedUsers.size(); i++) {
							JSONObject item = new JSONObject();
							item.put("localUserUid", u.getUser_uid());
							item.put("friendUserUid", selectedUsers.get(i).getUser_uid());
							item.put("isSee", "1");
							array.add(item);
						}
						String listDataJsonString = array.toJSONString();
						NewDataBean2 dataBean2 = new NewDataBean2(listDataJsonString);
						HttpUtil.addSeeOnlineTime(new Gson().toJson(dataBean2), Tag, new HttpCallback() {
							@Override
							public void onSuccess(int statusCode, String message, String arg0) {
								ToastUtils.showShort("设置成功");
								finish();
							}
						});
					}

				} else if (usedForForInit == USED_FOR_SEND_CONTACT_SEE_ONLINE_TIME_CANCEL) {
					ArrayList<UserEntity> selectedUsers = getSelectedItems();
					JSONArray array = new JSONArray();
					if (selectedUsers.size() > 0) {
						for (int i = 0; i < selectedUsers.size(); i++) {
							JSONObject item = new JSONObject();
							item.put("localUserUid", u.getUser_uid());
							item.put("friendUserUid", selectedUsers.get(i).getUser_uid());
							item.put("isSee", "2");
							array.add(item);
						}
						String listDataJsonString = array.toJSONString();
						NewDataBean2 dataBean2 = new NewDataBean2(listDataJsonString);
						HttpUtil.addSeeOnlineTime(new Gson().toJson(dataBean2), Tag, new HttpCallback() {
							@Override
							public void onSuccess(int statusCode, String message, String arg0) {
								ToastUtils.showShort("设置成功");
								finish();
							}
						});
					}
				} else if (usedForForInit == USED_FOR_SEND_CONTACT_NO_HIM_SEE) {
					if (trendsConfigLoadFailed) {
						ToastUtils.showShort("加载设置失败，请稍后重试");
						return;
					}
					ArrayList<UserEntity> selectedUsers = getSelectedItems();
					List<Integer> listTrendsUsers = new ArrayList<>();
					if (selectedUsers.size() > 0) {
						Map<Integer, String> merged = new HashMap<Integer, String>(map);
						for (int i = 0; i < selectedUsers.size(); i++) {
							// map holds the uids already in this setting, loaded by
							// loadCancelPeoPle2ThenFriends. Selected uids are merged in and the
							// whole key set is sent, so the server receives the full list, not
							// just the additions. A non-numeric uid makes Integer.parseInt throw
							// here.
							merged.put(Integer.parseInt(selectedUsers.get(i).getUser_uid()), "1");
						}
						for (Map.Entry<Integer, String> entry : merged.entrySet()) {
							listTrendsUsers.add(entry.getKey());
						}
						// The "others can't see me" list goes in the second argument. Mode 5 uses
						// the third argument for the other direction.
						HttpUtil.updateUserTrendsConfig(u.getUser_uid(), listTrendsUsers, null, null, null, Tag,
								new HttpCallback() {
									@Override
									public void onSuccess(int statusCode, String message, String arg0) {
										ToastUtils.showShort("设置成功");
										finish();
									}
								});

					}
				} else if (usedForForInit == USED_FOR_SEND_CONTACT_NO_HIM_SEE_CANCEL) {
					ArrayList<UserEntity> selectedUsers = getSelectedItems();
					List<Integer> listTrendsUsers = new ArrayList<>();
					if (selectedUsers.size() > 0) {
						Map<Integer, String> remaining = new HashMap<Integer, String>(map);
						for (int i = 0; i < selectedUsers.size(); i++) {
							// Cancel removes the selected uids from a copy of the loaded map and sends
							// what is left. Example: map {101, 102, 103} with 102 selected sends [101,
							// 103].
							remaining.remove(Integer.parseInt(selectedUsers.get(i).getUser_uid()));
						}
						for (Map.Entry<Integer, String> entry : remaining.entrySet()) {
							listTrendsUsers.add(entry.getKey());
						}
						HttpUtil.updateUserTrendsConfig(u.getUser_uid(), listTrendsUsers, null, null, null, Tag,
								new HttpCallback() {
									@Override
									public void onSuccess(int statusCode, String message, String arg0) {
										ToastUtils.showShort("设置成功");
										finish();
									}
								});

					}
				} else if (usedForForInit == USED_FOR_SEND_CONTACT_NO_SEE_HIM) {
					if (trendsConfigLoadFailed) {
						ToastUtils.showShort("加载设置失败，请稍后重试");
						return;
					}
					ArrayList<UserEntity> selectedUsers = getSelectedItems();
					List<Integer> listTrendsUsers = new ArrayList<>();
					if (selectedUsers.size() > 0) {
						Map<Integer, String> merged = new HashMap<Integer, String>(map);
						for (int i = 0; i < selectedUsers.size(); i++) {
							merged.put(Integer.parseInt(selectedUsers.get(i).getUser_uid()), "1");
						}
						for (Map.Entry<Integer, String> entry : merged.entrySet()) {
							listTrendsUsers.add(entry.getKey());
						}
						HttpUtil.updateUserTrendsConfig(u.getUser_uid(), null, listTrendsUsers, null, null, Tag,
								new HttpCallback() {
									@Override
									public void onSuccess(int statusCode, String message, String arg0) {
										ToastUtils.showShort("设置成功");
										finish();
									}
								});

					}
				} else if (usedForForInit == USED_FOR_SEND_CONTACT_NO_SEE_HIM_CANCEL) {
					ArrayList<UserEntity> selectedUsers = getSelectedItems();
					List<Integer> listTrendsUsers = new ArrayList<>();
					if (selectedUsers.size() > 0) {
						Map<Integer, String> remaining = new HashMap<Integer, String>(map);
						for (int i = 0; i < selectedUsers.size(); i++) {
							remaining.remove(Integer.parseInt(selectedUsers.get(i).getUser_uid()));
						}
						for (Map.Entry<Integer, String> entry : remaining.entrySet()) {
							listTrendsUsers.add(entry.getKey());
						}
						HttpUtil.updateUserTrendsConfig(u.getUser_uid(), null, listTrendsUsers, null, null, Tag,
								new HttpCallback() {
									@Override
									public void onSuccess(int statusCode, String message, String arg0) {
										ToastUtils.showShort("设置成功");
										finish();
									}
								});

					}
				}
			}
		});
	}

	/**
	 * Returns the first selected row in the adapter's list, or null when nothing is selected.
	 */
	private UserEntity getSingleSelectedUser() {
		for (UserEntity item : this.groupListAdapter.getListData()) {
			if (item.isSelected()) {
				return item;
			}
		}

		return null;
	}

	/**
	 * 获取已经选中元素的列表。
	 * 
	 * @return 已经选中元素的列表
	 */
	private ArrayList<UserEntity> getSelectedItems() {
		ArrayList<UserEntity> selected = new ArrayList<UserEntity>();
		for (UserEntity item : this.groupListAdapter.getListData()) {
			if (item.isSelected()) {
				selected.add(item);
			}
		}
		return selected;
	}

	public int getSelectedCount() {
		int count = 0;
		for (UserEntity item : this.groupListAdapter.getListData()) {
			if (item.isSelected()) {
				count++;
			}
		}

		return count;
	}

	private void _resetOkButton() {
		GroupMemberActivity.setTextButtonEnableForTitle(UserChooseActivity.this, btnOK, false);
		btnOK.setText("确定");
	}

	private void _setOkButtonEnable(boolean enable) {
		if (enable) {
			GroupMemberActivity.setTextButtonEnableForTitle(UserChooseActivity.this, btnOK, true);
		} else {
			_resetOkButton();
		}
	}

	/**
	 * Multi-select modes show the count, e.g. "确定(3)". Single-select shows the plain label.
	 */
	private void setOkButtonForSelected(int selectedCount) {
		if (selectedCount > 0) {
			_setOkButtonEnable(true);

			if (this.usedForForInit == USED_FOR_SEND_CONTACT_MESSAGE) {
				btnOK.setText("确定");
			} else {
				btnOK.setText("确定" + "(" + selectedCount + ")");
			}
		} else {
			_setOkButtonEnable(false);
		}
	}

	@Override
	protected DataFromServer queryData(String... arg0) {
		DataFromServer dfb = new DataFromServer();
		if (usedForForInit == USED_FOR_SEND_CONTACT_SEE_ONLINE_TIME_CANCEL) {
			loadCancelPeoPle();
		} else if (usedForForInit == USED_FOR_SEND_CONTACT_NO_HIM_SEE_CANCEL) {
			loadCancelPeoPle(4);
		} else if (usedForForInit == USED_FOR_SEND_CONTACT_NO_SEE_HIM_CANCEL) {
			loadCancelPeoPle(6);
		} else if (this.useFriendPagination) {
			if (this.usedForForInit == USED_FOR_SEND_CONTACT_NO_HIM_SEE
					|| this.usedForForInit == USED_FOR_SEND_CONTACT_NO_SEE_HIM) {
				// The exclusion map must be loaded before the first page because applyFriendPage
				// skips uids already in it. This call chains the two.
				loadCancelPeoPle2ThenFriends(this.usedForForInit);
			} else {
				loadFriendPage(true);
			}

			dfb.setSuccess(true);
			dfb.setReturnValue(null);
		}

		return dfb;
	}

	/**
	 * Each keystroke restarts a 400 ms timer, so typing "abc" quickly sends one search.
	 */
	private static final int FRIEND_PAGE_SIZE = 20;
	private static final long FRIEND_SEARCH_DEBOUNCE_MS = 400L;

	private boolean useFriendPagination = false;
	private int friendPage = 1;
	private boolean friendHasMore = true;
	private boolean friendLoading = false;
	/**
	 * Incremented for every request. Callbacks compare against it to drop responses that a newer
	 * refresh or search has superseded.
	 */
	private int friendRequestSeq = 0;
	private String friendSearchKeyword = "";
	private final Handler friendSearchHandler = new Handler(Looper.getMainLooper());
	private final Runnable friendSearchRunnable = new Runnable() {
		@Override
		public void run() {
			// A debounced search can fire after the user has left the screen.
			if (isFinishing()) {
				return;
			}
			loadFriendPage(true);
		}
	};

	private boolean shouldUseFriendPagination() {
		return this.usedForForInit == USED_FOR_SEND_CONTACT_MESSAGE
				|| this.usedForForInit == USED_FOR_SEND_CONTACT_SEE_ONLINE_TIME
				|| this.usedForForInit == USED_FOR_SEND_CONTACT_NO_HIM_SEE
				|| this.usedForForInit == USED_FOR_SEND_CONTACT_NO_SEE_HIM;
	}

	private void scheduleFriendSearch(String keyword) {
		// Removing the pending run before re-posting means only the last keystroke within 400 ms
		// fires. A blank keyword after trimming switches back to the plain page listing.
		this.friendSearchHandler.removeCallbacks(this.friendSearchRunnable);
		this.friendSearchKeyword = keyword == null ? "" : keyword.trim();
		this.friendSearchHandler.postDelayed(this.friendSearchRunnable, FRIEND_SEARCH_DEBOUNCE_MS);
	}

	private void loadCancelPeoPle2ThenFriends(int usedForForInit) {
		HttpUtil.getUserTrendsConfigSelect(Integer.parseInt(u.getUser_uid()), Tag, new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String result) {
				try {
					org.json.JSONObject jsonObj = new org.json.JSONObject(result);
					String array1 = jsonObj.getString("data");
					List<CircleSeeBean> listTrendsConfig = JSONArray.parseArray(array1, CircleSeeBean.class); // 解析成list集合
					// On a parse failure or an empty config the map keeps its previous contents,
					// and the friend list still loads.
					if (listTrendsConfig != null && listTrendsConfig.size() > 0) {
						if (usedForForInit == USED_FOR_SEND_CONTACT_NO_HIM_SEE) {
							if (listTrendsConfig.get(0).getOthersNoSee() != null) {
								map = listTrendsConfig.get(0).getOthersNoSee();
							}
						} else if (usedForForInit == USED_FOR_SEND_CONTACT_NO_SEE_HIM) {
							if (listTrendsConfig.get(0).getNoSeeOthers() != null) {
								map = listTrendsConfig.get(0).getNoSeeOthers();
							}
						}
					}
				} catch (Exception e) {
				}
				loadFriendPage(true);
			}

			@Override
			public void onError(int code, String message) {
				super.onError(code, message);
				// The error path still loads friends, without any exclusions, but confirming is
				// blocked because the existing list is unknown.
				trendsConfigLoadFailed = true;
				loadFriendPage(true);
			}
		});
	}

	private void loadFriendPage(final boolean refresh) {
		// A refresh bypasses this guard, so a new search replaces a request in flight; the older
		// response is then dropped by the sequence check.
		if (!refresh && (this.friendLoading || !this.friendHasMore)) {
			return;
		}

		final boolean isSearch = !StringUtils.isEmpty(this.friendSearchKeyword);
		// The old rows are cleared at once so stale results don't stay visible while the new
		// request runs.
		if (refresh) {
			this.friendPage = 1;
			this.friendHasMore = true;
			this.staticListData.clear();
			this.mOriginalValues.clear();
			this.groupListAdapter.setListData(this.staticListData);
			this.groupListAdapter.notifyDataSetChanged();
		}
		this.friendLoading = true;
		// The page and keyword are captured so the callback advances from the page actually
		// requested.
		final int requestSeq = ++this.friendRequestSeq;
		final int requestPage = this.friendPage;
		final String keyword = this.friendSearchKeyword;
		HttpCallback callback = new HttpCallback() {
			@Override
			public void onSuccess(int code, String message, String result) {
				// 忽略过期请求的结果
				if (requestSeq != friendRequestSeq) {
					return;
				}

				JSONObject jo = JSONObject.parseObject(result);
				// An unparseable response stops further paging.
				if (jo == null) {
					friendHasMore = false;
					return;
				}

				ArrayList<RosterElementEntityNew> listData = (ArrayList<RosterElementEntityNew>) JSONArray
						.parseArray(jo.getString("list"), RosterElementEntityNew.class);
				if (listData == null) {
					listData = new ArrayList<RosterElementEntityNew>();
				}
				// A missing "hasMore" reads as false and also ends paging.
				friendHasMore = jo.getBooleanValue("hasMore");
				applyFriendPage(listData, refresh);
				if (friendHasMore) {
					// Example: page 2 answered with hasMore true makes the next request page 3.
					friendPage = requestPage + 1;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (requestSeq == friendRequestSeq) {
					// Only the latest request clears the flag. A stale finish must not unblock
					// scrolling while a newer request runs.
					friendLoading = false;
				}
			}
		};

		if (isSearch) {
			HttpUtil.queryFriendsSearch(new Gson()
					.toJson(HttpRestHelper.submitGetFriendsSearchFromServer(keyword, requestPage, FRIEND_PAGE_SIZE)),
					Tag, callback);
		} else {
			HttpUtil.queryFriendsPage(
					new Gson().toJson(HttpRestHelper.submitGetFriendsPageFromServer(requestPage, FRIEND_PAGE_SIZE)), Tag,
					callback);
		}
	}

	/**
	 * Drops null or uid-less rows, the current chat partner in send-card mode, and users already
	 * in the exclusion map.
	 */
	private void applyFriendPage(ArrayList<RosterElementEntityNew> listData, boolean refresh) {
		ArrayList<UserEntity> pageData = new ArrayList<UserEntity>();
		if (listData != null) {
			for (RosterElementEntityNew reen : listData) {
				if (reen == null || reen.getUser_uid() == null) {
					continue;
				}

				// Opened from a single or guest chat, the chat partner is left out of the choices.
				if (this.usedForForInit == USED_FOR_SEND_CONTACT_MESSAGE
						&& this.chatTypeForInit != null
						&& (this.chatTypeForInit.equals(Const.CHAT_TYPE_FREIDN$CHAT)
								|| this.chatTypeForInit.equals(Const.CHAT_TYPE_GUEST$CHAT))
						&& this.toIdForInit != null
						&& this.toIdForInit.equals(reen.getUser_uid())) {
					continue;
				}

				if ((this.usedForForInit == USED_FOR_SEND_CONTACT_NO_HIM_SEE
						|| this.usedForForInit == USED_FOR_SEND_CONTACT_NO_SEE_HIM)
						&& this.toIdForInit != null && Arrays.asList(this.toIdForInit.split(",")).contains(reen.getUser_uid())) {
					continue;
				}

				// A non-numeric uid makes the parse throw, and that user is kept in the list.
				try {
					if ((this.usedForForInit == USED_FOR_SEND_CONTACT_NO_HIM_SEE
							|| this.usedForForInit == USED_FOR_SEND_CONTACT_NO_SEE_HIM)
							&& this.map != null && this.map.containsKey(Integer.parseInt(reen.getUser_uid()))) {
						continue;
					}
				} catch (Exception ignored) {
				}

				UserEntity ue = constructFromRosterElement(reen);
				if (ue != null) {
					pageData.add(ue);
				}
			}
		}

		// A refresh replaces the list object. An appended page goes into both lists so the local
		// filter sees every loaded row.
		if (refresh) {
			this.staticListData = pageData;
			this.mOriginalValues.clear();
			this.mOriginalValues.addAll(this.staticListData);
		} else {
			this.staticListData.addAll(pageData);
			this.mOriginalValues.addAll(pageData);
		}
		this.groupListAdapter.setListData(this.staticListData);
		this.groupListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Keeps a pending debounced search from running after destroy.
		this.friendSearchHandler.removeCallbacks(this.friendSearchRunnable);
		super.onDestroy();
	}

	private void loadCancelPeoPle() {
		GetRequest<String> gp = HttpClient.getInstance().get("friends/querySeeOnlineTime", Tag);
		gp.params("userId", u.getUser_uid());

		gp.execute(new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String result) {
				// Rows come from the querySeeOnlineTime response and are appended to
				// staticListData.
				List<SeeOnlineTimeBean> listData = JSONObject.parseArray(result, SeeOnlineTimeBean.class);
				ArrayList<RosterElementEntityNew> roster = new ArrayList<>();
				for (SeeOnlineTimeBean bean : listData) {
					RosterElementEntityNew reen = new RosterElementEntityNew();
					reen.setUser_uid(bean.getFriendUserUid());
					reen.setNickname(bean.getNickname());
					UserEntity ue = constructFromRosterElement(reen);
					if (ue != null) {
						staticListData.add(ue);
						mOriginalValues.add(ue);
					}
				}
				groupListAdapter.setListData(staticListData);
				groupListAdapter.notifyDataSetChanged();
			}
		});
	}

	private Map<Integer, String> map = new HashMap<Integer, String>();
	private boolean trendsConfigLoadFailed = false;

	private void loadCancelPeoPle(int usedForForInit) {
		HttpUtil.getUserTrendsConfigSelect(Integer.parseInt(u.getUser_uid()), Tag, new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String result) {
				try {
					org.json.JSONObject jsonObj = new org.json.JSONObject(result);
					String array1 = jsonObj.getString("data");
					List<CircleSeeBean> listTrendsConfig = JSONArray.parseArray(array1, CircleSeeBean.class); // 解析成list集合
					// The server map replaces the local one. Its keys become uids and its values
					// are shown as nicknames. The OK handler later removes the selected keys from
					// this same map.
					if (listTrendsConfig.size() > 0) {
						if (usedForForInit == USED_FOR_SEND_CONTACT_NO_HIM_SEE_CANCEL) {
							if (listTrendsConfig.get(0).getOthersNoSee() != null) {
								map = listTrendsConfig.get(0).getOthersNoSee();
								for (Map.Entry<Integer, String> entry : map.entrySet()) {
									RosterElementEntityNew reen = new RosterElementEntityNew();
									reen.setUser_uid("" + entry.getKey());
									reen.setNickname(entry.getValue());
									UserEntity ue = constructFromRosterElement(reen);
									if (ue != null) {
										staticListData.add(ue);
										mOriginalValues.add(ue);
									}
								}
							}
						} else if (usedForForInit == USED_FOR_SEND_CONTACT_NO_SEE_HIM_CANCEL) {
							if (listTrendsConfig.get(0).getNoSeeOthers() != null) {
								map = listTrendsConfig.get(0).getNoSeeOthers();
								for (Map.Entry<Integer, String> entry : map.entrySet()) {
									RosterElementEntityNew reen = new RosterElementEntityNew();
									reen.setUser_uid("" + entry.getKey());
									reen.setNickname(entry.getValue());
									UserEntity ue = constructFromRosterElement(reen);
									if (ue != null) {
										staticListData.add(ue);
										mOriginalValues.add(ue);
									}
								}
							}
						}
						groupListAdapter.setListData(staticListData);
						groupListAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {

				}
			}
		});
	}

	private void loadCancelPeoPle2(int usedForForInit) {
		HttpUtil.getUserTrendsConfigSelect(Integer.parseInt(u.getUser_uid()), Tag, new HttpCallback() {
			@Override
			public void onSuccess(int code, String msg, String result) {
				try {
					org.json.JSONObject jsonObj = new org.json.JSONObject(result);
					String array1 = jsonObj.getString("data");
					List<CircleSeeBean> listTrendsConfig = JSONArray.parseArray(array1, CircleSeeBean.class); // 解析成list集合
					if (listTrendsConfig.size() > 0) {
						if (usedForForInit == USED_FOR_SEND_CONTACT_NO_HIM_SEE) {
							if (listTrendsConfig.get(0).getOthersNoSee() != null) {
								map = listTrendsConfig.get(0).getOthersNoSee();
							}
						} else if (usedForForInit == USED_FOR_SEND_CONTACT_NO_SEE_HIM) {
							if (listTrendsConfig.get(0).getNoSeeOthers() != null) {
								map = listTrendsConfig.get(0).getNoSeeOthers();
							}
						}
					}
				} catch (Exception e) {

				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void refreshToView(Object obj) {
		// Paged modes fill the list through applyFriendPage.
		if (this.useFriendPagination) {
			return;
		}

		if (this.usedForForInit == USED_FOR_SEND_CONTACT_MESSAGE
				|| this.usedForForInit == USED_FOR_SEND_CONTACT_NO_HIM_SEE
				|| this.usedForForInit == USED_FOR_SEND_CONTACT_SEE_ONLINE_TIME
				|| this.usedForForInit == USED_FOR_SEND_CONTACT_NO_SEE_HIM) {
			if (obj == null) {
				this.staticListData = new ArrayList<UserEntity>();
			} else {
				this.staticListData = (ArrayList<UserEntity>) obj;
			}
		}

		// Keeps the filter source in step with the list just set.
		this.mOriginalValues.addAll(this.staticListData);

		this.groupListAdapter.setListData(this.staticListData);
		this.groupListAdapter.notifyDataSetChanged();
	}

	/**
	 * Copies a roster entry into a UserEntity through a Gson round trip. Returns null for null
	 * input.
	 */
	private UserEntity constructFromRosterElement(RosterElementEntityNew reen) {
		if (reen != null) {
			String listDataJsonString2 = new Gson().toJson(reen);
			UserEntity ue = new Gson().fromJson(listDataJsonString2, UserEntity.class);
			ue.setSelected(false);

			return ue;
		}

		return null;
	}

	private class RecyclerViewLinearAdapter extends ARecyclerViewAdapter<UserEntity> implements Filterable{
		private ContentOnClickListener contentOnClickListener = new ContentOnClickListener();
		private HeadIconOnClickListener headIconOnClickListener = new HeadIconOnClickListener();

		public RecyclerViewLinearAdapter(Activity context, OnItemClickListener onItemClickListener) {
			super(context, R.layout.user_choose_list_item, onItemClickListener);
		}

		/**
		 * 提供列表的初始数据源。
		 */
		@Override
		protected List<UserEntity> createListData() {
			// Seeds the filter source with the initial rows.
			mOriginalValues.addAll(staticListData);
			return staticListData;
		}

		/**
		 * 创建ViewHolder重写
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = layoutInflater.inflate(itemResId, parent, false);
			return new LinearViewHolder(view);
		}

		/**
		 * 数据与View绑定
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			super.onBindViewHolder(holder, position);
			LinearViewHolder linearViewHolder = (LinearViewHolder) holder;

			final UserEntity rowData = (UserEntity) listData.get(position);

			if (showCheckBox) {
				linearViewHolder.cbSelect.setVisibility(View.VISIBLE);
			} else {
				linearViewHolder.cbSelect.setVisibility(View.GONE);
			}

			String contactName = rowData.getNickNameWithRemark();
			String idStr = "ID：" + rowData.getAccountNumber();

			linearViewHolder.viewName.setText(contactName);
			linearViewHolder.viewId.setText(idStr);
			linearViewHolder.cbSelect.setChecked(rowData.isSelected());
			// Clears any pending image load and sets the placeholder, so a recycled row never
			// shows the previous user's avatar.
			ImageCacheLoader.clearTarget(context, linearViewHolder.viewAvatar);
			linearViewHolder.viewAvatar.setImageResource(R.drawable.default_avatar_yuan_50_3x);
			ImageCacheLoader.loadAvatarImgWithGlide(context, rowData.getUser_uid(), rowData.getUserAvatarFileName(), linearViewHolder.viewAvatar, 6, R.drawable.default_avatar_yuan_50_3x, false, false);
			
			boolean isGroup = CommonUtils.isStringEmpty(rowData.getUserAvatarFileName(), true);

			// 点击内容区切换选中状态，点击头像查看用户信息
			linearViewHolder.layoutOfGotochat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					contentOnClickListener.setContentData(rowData);
					contentOnClickListener.onClick(v);
				}
			});
			linearViewHolder.viewAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					headIconOnClickListener.setContentData(rowData);
					headIconOnClickListener.onClick(v);
				}
			});
		}
		/**
		 * 数据集合变化时相应变化
		 */
		@Override
		protected void dataSetChanged() {
			// Shows the empty hint instead of the list when there are no rows.
			if (getItemCount() > 0) {
				// 有数据时显示列表
				addGroupLL.setVisibility(View.GONE);
				groupListView.setVisibility(View.VISIBLE);
			} else {
				// 无数据时显示空白提示
				addGroupLL.setVisibility(View.VISIBLE);
				groupListView.setVisibility(View.GONE);
			}

			// 更新ok按钮状态
			setOkButtonForSelected(getSelectedCount());
		}

		/**
		 * Used before a single selection so that at most one row stays selected.
		 */
		private void deSelectedAll() {
			for (Iterator<UserEntity> iter = getListData().iterator(); iter.hasNext();) {
				UserEntity item = iter.next();
				item.setSelected(false);
			}
		}

		@Override
		public Filter getFilter() {
			return new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence charSequence) {
					// Case-insensitive substring match on the nickname, or on the remark when it
					// is not blank. For example, "li" matches "Alice". An empty query restores the
					// full list.
					String searchStr = charSequence.toString().trim().toLowerCase();
					ArrayList<UserEntity> filtered;
					if (searchStr.isEmpty()) {
						filtered = mOriginalValues;
					} else {
						ArrayList<UserEntity> changedValues = new ArrayList<UserEntity>();
						for (UserEntity user : mOriginalValues) {
							String nickname = user.getNickname();
							String remark = user.getFriendRemark();
							boolean nicknameMatched = nickname != null && nickname.toLowerCase().contains(searchStr);
							boolean remarkMatched = remark != null && !remark.trim().isEmpty() && remark.toLowerCase().contains(searchStr);
							if (nicknameMatched || remarkMatched) {
								changedValues.add(user);
							}
						}
						filtered = changedValues;
					}

					FilterResults filterResults = new FilterResults();
					filterResults.values = filtered;
					return filterResults;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence contraint, FilterResults filterResults) {
					listData = (ArrayList<UserEntity>) filterResults.values;
					notifyDataSetChanged();
				}
			};
		}

		private class ContentOnClickListener implements View.OnClickListener {

			private UserEntity contentData = null;

			public void setContentData(UserEntity contentData) {
				this.contentData = contentData;
			}

			@Override
			public void onClick(View v) {
				if (this.contentData != null) {
					// Multi-select toggles the row. Single-select clears every row first and then
					// selects this one.
					if (!singleSelection) {
						this.contentData.setSelected(!this.contentData.isSelected());
					} else {
						deSelectedAll();
						this.contentData.setSelected(true);
					}

					// A full refresh unchecks the other rows and updates the OK button count
					// through dataSetChanged.
					RecyclerViewLinearAdapter.this.notifyDataSetChanged();
				}
			}
		}

		private class HeadIconOnClickListener implements View.OnClickListener {
			private UserEntity contentData = null;

			public void setContentData(UserEntity contentData) {
				this.contentData = contentData;
			}

			@Override
			public void onClick(View v) {
				// Opens the user's profile without changing the selection.
				if (this.contentData != null && this.contentData.getUser_uid() != null) {
					QueryFriendInfo.gotoWatchUserInfo(self(), this.contentData.getUser_uid(), null, "", 0);
				}
			}
		}

		/**
		 * 自定义的 ViewHolder 继承RecyclerView.ViewHolder
		 */
		class LinearViewHolder extends RecyclerView.ViewHolder {
			private ViewGroup layoutOfGotochat = null;
			private TextView viewName = null;
			private TextView viewId = null;
			private CheckBox cbSelect = null;

			private ImageView viewAvatar = null;

			public LinearViewHolder(View itemView) {
				super(itemView);
				layoutOfGotochat = (ViewGroup) itemView.findViewById(R.id.user_choose_list_item_contentLL);
				viewName = (TextView) itemView.findViewById(R.id.user_choose_list_item_nameView);
				viewId = (TextView) itemView.findViewById(R.id.user_choose_list_item_idView);
				cbSelect = (CheckBox) itemView.findViewById(R.id.user_choose_list_item_selectCb);

				viewAvatar = (ImageView) itemView.findViewById(R.id.user_choose_list_item_imageView);

			}
		}
	}
}

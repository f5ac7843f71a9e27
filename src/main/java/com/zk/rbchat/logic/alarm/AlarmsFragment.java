/*
 * Shows the chat and notification list for the message tab and keeps it current. An
 * activity-scoped AlarmsViewModel sends change signals. The adapter reads its rows straight from
 * the alarms provider, and each signal starts a debounced full refresh. Resuming or becoming
 * visible reloads local data and starts a cloud conversation sync, limited to once per 60 seconds
 * for the whole process. A long press records the row and opens a floating menu at the last
 * touch-down point. Each menu action updates the provider first and then reports the new state to
 * the server. initViews needs viewModel4Alarms, so onCreateAfter must run before it.
 */
package com.zk.rbchat.logic.alarm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.selsatec.android.widget.ARecyclerViewAdapter;
import com.selsatec.android.widget.DataLoadableFragment;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.noober.floatmenu.FloatMenu;
import com.noober.floatmenu.MenuItem;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.xincc.app.R;
import com.zk.bean.AppConfig;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.AlarmsProvider;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.fresh.activity.AllianceGroupActivity;
import com.zk.rbchat.fresh.activity.AllianceHallActivity;
import com.zk.rbchat.fresh.bean.SearchGzhBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.alarm.impl.AlarmsViewModel;
import com.zk.rbchat.logic.alarm.impl.BBSAlarmUIWrapper;
import com.zk.rbchat.logic.alarm.impl.NetConnectionFaildHintWrapper;
import com.zk.rbchat.logic.alarm.model.AlarmDto;
import com.zk.rbchat.logic.chat_root.face.EmojiUtil;
import com.zk.rbchat.logic.contact.FriendListActivity;
import com.zk.rbchat.logic.search.SearchMainActivity;
import com.zk.rbchat.network.http.async.QueryFriendInfo;
import com.zk.rbchat.network.http.async.QueryOnlineChatMsgAsync;
import com.zk.rbchat.utils.BroadcastToolKits;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.utils.PreferencesToolkits;
import com.zk.rbchat.widget.MarqueTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息tab页面的视图及逻辑：消息列表数据展示和更新。
 * <p>
 * 点击item跳进相应的聊天界面。
 **/
public class AlarmsFragment extends DataLoadableFragment {
    /**
     * Used as the log tag and also passed as the request tag for the cloud status HTTP calls.
     */
    private static final String TAG = "AlarmsFragment";

    /**
     * Debounce window for list refreshes. For example, signals at 0, 50 and 100 ms produce a
     * single notifyDataSetChanged at 250 ms.
     */
    private static final long REFRESH_DEBOUNCE_MS = 150L;
    /**
     * Minimum gap between two cloud syncs started by resume or visibility. A sync at t=0 makes any
     * request before t=60 s return early.
     */
    private static final long CLOUD_SYNC_ON_RESUME_INTERVAL_MS = 60_000L;
    /**
     * Bound to the main looper so the refresh runnable always touches views on the UI thread.
     */
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the one refresh that is still waiting, or null when none is queued. The runnable
     * clears it when it runs.
     */
    private Runnable pendingRefresh = null;
    /**
     * Static, so the throttle covers every instance of this fragment in the process, and
     * recreating the fragment does not reset it. Reads and writes happen under the class lock.
     */
    private static long lastCloudSyncOnResumeAt = 0L;
    /**
     * Shared with other components of the hosting activity through ViewModelProvider(activity). It
     * is null until onCreateAfter runs.
     */
    private AlarmsViewModel viewModel4Alarms;
    /**
     * Captured once in initViews. Its uid is sent with every cloud status request made from the
     * context menu.
     */
    private RosterElementEntityNew localUser;
    private RecyclerView listView = null;
    private AlarmsListAdapter listAdapter = null;
    /**
     * Action ids stored in each float menu item and matched in
     * fireContextMenuItemSelected_forListView. They must stay distinct.
     */
    private final int CONTEXT_MENU_ID_DELETE$ALARMS_FOR_LIST_VIEW = 1;
    private final int CONTEXT_MENU_ID_ALWAYSTOP$ALARMS_FOR_LIST_VIEW = 2;
    private final int CONTEXT_MENU_ID_CANCEL$ALWAYSTOP$ALARMS_FOR_LIST_VIEW = 3;
    private final int CONTEXT_MENU_ID_SETUP$HAS$READ_FOR_LIST_VIEW = 4;
    private final int CONTEXT_MENU_ID_SETUP$UN$READ_FOR_LIST_VIEW = 5;
    /**
     * Screen coordinates of the latest ACTION_DOWN, used so the long-press menu opens where the
     * finger went down.
     */
    private final Point floatMenuShowPoint_forListView = new Point();

    private LinearLayoutManager layoutManager = null;
    private LinearLayout llNoAlarms = null;
    private LinearLayout llNotice;
    private MarqueTextView tvNotice;
    private FrameLayout flWord;
    private NetConnectionFaildHintWrapper netConnectionFaildHintWrapper = null;
    private BBSAlarmUIWrapper bbsAlarmUIWrapper = null;

    /**
     * Row that was long-pressed last. The menu callback reads these later, because the menu
     * reports only the chosen action.
     */
    private int currentLongPressedItemIndex = -1;
    private AlarmDto currentLongPressedItemDto = null;

    /**
     * Does nothing until initViews has built the adapter, and also when the fragment becomes
     * hidden. Becoming visible reloads local data and may start a throttled cloud sync.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (listAdapter != null) {
            if (isVisibleToUser) {
                viewModel4Alarms.loadAlarmsData();
                syncCloudConversationsIfNeeded();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume. Only the cloud sync is rate-limited.
        viewModel4Alarms.loadAlarmsData();
        syncCloudConversationsIfNeeded();
        if (bbsAlarmUIWrapper != null) bbsAlarmUIWrapper.onParentResume();
    }

    /**
     * Returns early when the fragment is detached or no local user is logged in. The time check
     * and the update happen together under the class lock, so two callers in the same window
     * cannot both start a sync. The timestamp is set before the task runs, so the 60-second window
     * counts from the request and not from its completion.
     */
    private void syncCloudConversationsIfNeeded() {
        if (getContext() == null || MyApplication.getInstance2().getIMClientManager() == null
                || MyApplication.getInstance2().getIMClientManager().getLocalUserInfo() == null) {
            return;
        }
        long now = System.currentTimeMillis();
        synchronized (AlarmsFragment.class) {
            if (now - lastCloudSyncOnResumeAt < CLOUD_SYNC_ON_RESUME_INTERVAL_MS) {
                return;
            }
            lastCloudSyncOnResumeAt = now;
        }
        // Gets the application context so the background task does not keep the fragment's
        // activity alive.
        QueryOnlineChatMsgAsync asyncTask = new QueryOnlineChatMsgAsync(getContext().getApplicationContext());
        asyncTask.execute();
    }

    @Override
    public void onCreateAfter() {
        viewModel4Alarms = new ViewModelProvider(getActivity()).get(AlarmsViewModel.class);
    }

    /**
     * The order matters. _initListView creates the adapter that the broadcast receiver and refresh
     * runnable use. _initOtherUI creates bbsAlarmUIWrapper, which the BBS observer dereferences
     * without a null check, so it must run before _initLiveDataObserver.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container) {
        View root = super.initViews(inflater, container);
        llNoAlarms = root.findViewById(R.id.main_alarms_list_noAlarmsLL);
        llNotice = root.findViewById(R.id.llNotice);
        tvNotice = root.findViewById(R.id.tvNotice);
        flWord = root.findViewById(R.id.flWord);
        // The word panel always starts hidden here, whatever the layout declares.
        flWord.setVisibility(View.GONE);
        localUser = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        _initListView(root);
        _initExtraDatas();
        _initOtherUI(root);
        _initBroadCastReciever();
        _initLiveDataObserver();
        // Each shortcut entry at the top of the tab only opens another screen; none of them
        // changes this list.
        root.findViewById(R.id.tvMsg1).setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), AllianceHallActivity.class);
                    startActivity(intent);
                }
        );
        root.findViewById(R.id.tvMsg2).setOnClickListener(v -> {
            startActivity(IntentFactory.createCommonWebActivity2Intent(a(), "https://www.example.com/square/", "联盟广场", true));
                }
        );
        root.findViewById(R.id.tvMsg3).setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), AllianceGroupActivity.class);
                    startActivity(intent);
                }
        );
        root.findViewById(R.id.tvMsg4).setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), FriendListActivity.class);
                    startActivity(intent);
                }
        );
        root.findViewById(R.id.llSearch).setOnClickListener(v -> {
                    Intent intent = new Intent(getActivity(), SearchMainActivity.class);
                    startActivity(intent);
                }
        );
        return root;
    }

    private void _initLiveDataObserver() {
        // Uses the view lifecycle owner, so the observers detach in onDestroyView and are added
        // again once per new view, with no duplicates. The emitted list is ignored because the
        // adapter reads the provider directly. This is why postValue(null) elsewhere works as a
        // plain refresh trigger.
        viewModel4Alarms.getAlarmsLiveData().observe(getViewLifecycleOwner(), alarms -> {
            showContent();
            scheduleRefreshList();
        });

        // The emitted value carries no data; it only tells the hint bar to re-check the connection
        // state.
        viewModel4Alarms.getNetConnectionChangeLiveData().observe(getViewLifecycleOwner(), dummy -> {
            if (netConnectionFaildHintWrapper != null) {
                netConnectionFaildHintWrapper.refreshUI();
            }
        });

        // Null emissions are skipped, so the BBS area keeps its last shown data.
        viewModel4Alarms.getBbsAlarmLiveData().observe(getViewLifecycleOwner(), bbsAlarmDto -> {
            if (bbsAlarmDto != null) {
                bbsAlarmUIWrapper.refreshData(bbsAlarmDto);
            }
        });
    }

    /**
     * Cancels any queued refresh and posts a fresh one, so a burst of signals within 150 ms turns
     * into one rebind of the whole list.
     */
    private void scheduleRefreshList() {
        if (pendingRefresh != null) {
            refreshHandler.removeCallbacks(pendingRefresh);
        }
        pendingRefresh = () -> {
            // Cleared first so a signal that arrives while this runs schedules a new refresh
            // instead of being swallowed.
            pendingRefresh = null;
            // Guards against the runnable running after the views have gone.
            if (listAdapter != null && listView != null) {
                listAdapter.notifyDataSetChanged();
            }
        };
        refreshHandler.postDelayed(pendingRefresh, REFRESH_DEBOUNCE_MS);
    }

    /**
     * 初步化列表ListView，包括事件响应绑定等.

     */
    private void _initListView(View contentView) {
        listView = contentView.findViewById(R.id.main_alarms_list_listView);

        // item的变化不会改变RecyclerView自身的尺寸，设为固定大小以优化性能
        listView.setHasFixedSize(true);
        // 禁用动画，优化刷新性能
        listView.setItemAnimator(null);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(c(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(c(), R.drawable.main_alarms_listview_divider));
        listView.addItemDecoration(itemDecoration);

        // 初始化
        layoutManager = new LinearLayoutManager(c());

        // 关联到列表视图接口
        listView.setLayoutManager(layoutManager);

        // 关联好适配器
        listAdapter = new AlarmsListAdapter(a(), createOnItemClickListener(), creteOnLongClickListener());
        listView.setAdapter(listAdapter);

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > 0 表示正在向下滚动
                if (dy > 0 && layoutManager != null) {
                    int totalItemCount = layoutManager.getItemCount();

                    int visibleItemCount = layoutManager.getChildCount();

                    // 判断条件是否触发加载操作：已滑到距离底部5条item的位置
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    // 列表非空时才判断
                    if (totalItemCount > 0 && (firstVisibleItemPosition + visibleItemCount) >= (totalItemCount - 5)) {
                        // 拉取更多数据
                        QueryOnlineChatMsgAsync asyncTask = new QueryOnlineChatMsgAsync(getContext().getApplicationContext());
                        asyncTask.executeLoadMore();
                    }
                }
            }
        });


    }

    /**
     * 初始化其它的UI.

     */
    private void _initOtherUI(View contentView) {
        //通信故障UI实例化
        this.netConnectionFaildHintWrapper = new NetConnectionFaildHintWrapper(this, contentView);

        //BBS消息UI实例化
        this.bbsAlarmUIWrapper = new BBSAlarmUIWrapper(this, contentView);

        AppConfig appConfig = MyApplication.getInstance2().getIMClientManager().getAppConfig();
        // The notice bar becomes visible only when the app config has non-empty content. Otherwise
        // it keeps its layout default.
        if (appConfig != null) {
            if (!StringUtils.isEmpty(appConfig.getContent())) {
                llNotice.setVisibility(View.VISIBLE);
                tvNotice.setText(appConfig.getContent());
            }
        }
    }

    /**
     * 补充初始化一些需要的数据.
     */
    protected void _initExtraDatas() {
        // Runs during view creation and relies on the view model already being set by
        // onCreateAfter.
        viewModel4Alarms.loadAlarmsDataOnce();
    }




    /**
     * Kept in a field so onDestroyView can unregister the same instance that was registered.
     */
    private BroadcastReceiver friendRemarkChangedBR = null;

    protected void _initBroadCastReciever() {
        friendRemarkChangedBR = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 好友的uid
                String friendUid = intent.getStringExtra("friend_uid");
                // 好友新的昵称（带备注哦）
                String friendNicknameWithRemark = intent.getStringExtra("friend_nickname_with_remark");

                Log.i(TAG, "【好友备注更新】" + "收到 (friendUid=" + friendUid + "，friendNicknameWithRemark=" + friendNicknameWithRemark + ") 已修改完成的广播通知！");

                // 取得该好友在本地UI列表上item的data的id，然后找到其在列表上item的位置（便于后面可以刷新ui）
                int foundIdx = imc().getAlarmsProvider().getAlarmIndex(4, friendUid);
                // 只精确刷新该好友的item（提升性能）
                if (foundIdx != -1) {
                    // Rebinding this row is enough because onBindViewHolder reads the nickname
                    // with remark from the friends list provider at bind time.
                    listAdapter.notifyItemChanged(foundIdx);
                    Log.i(TAG, "【好友备注更新】" + "当前列表item ui显示刷新成功！");
                }
            }
        };

        // 注册通知：好友备注被修改时
        BroadcastToolKits.friendRemarkChanged_REGISTER(c(), friendRemarkChangedBR);
    }

    @Override
    public void onDestroyView() {
        // Removes the queued refresh so it cannot run against a list that belongs to a destroyed
        // view.
        if (pendingRefresh != null) {
            refreshHandler.removeCallbacks(pendingRefresh);
            pendingRefresh = null;
        }
        // Unregisters before super so the receiver cannot fire while the view is being torn down.
        BroadcastToolKits.friendRemarkChanged_UNREGISTER(c(), friendRemarkChangedBR);
        super.onDestroyView();
    }

    @Override
    protected int contentLayout() {
        return R.layout.main_alarms_fragment;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event is recorded. Move and up events leave the point where the press
        // started, which is where the menu later opens.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            floatMenuShowPoint_forListView.x = (int) ev.getRawX();
            floatMenuShowPoint_forListView.y = (int) ev.getRawY();
        }
        // Recording has no side effect on dispatch; the event always goes on to the base class.
        return super.dispatchTouchEvent(ev);
    }

    private ARecyclerViewAdapter.OnLongClickListener creteOnLongClickListener() {
        // Positions that fail checkIndexValid open no menu. For a valid position, the row index
        // and dto are stored before the menu opens, because the item click callback only receives
        // the menu position.
        return position -> {
            if (listAdapter.checkIndexValid(position)) {
                currentLongPressedItemIndex = position;

                AlarmDto dto = listAdapter.getListData().get(currentLongPressedItemIndex);
                currentLongPressedItemDto = dto;

                ArrayList<MenuItem> items = new ArrayList<>();
                addContextMenuItems_forListView(items, dto);

                FloatMenu menuFactory = new FloatMenu(a(), 130);
                menuFactory.items(items);
                menuFactory.setOnItemClickListener((view, adapterPosition1) -> {
                    // The menu reports a position in the same items list it was given, so indexing
                    // that list returns the selected MenuItem.
                    MenuItem menuItemObj = items.get(adapterPosition1);
                    if (menuItemObj != null) {
                        fireContextMenuItemSelected_forListView(menuItemObj);
                    }
                });
                menuFactory.show(floatMenuShowPoint_forListView);
            }
            return true;
        };
    }

    private ARecyclerViewAdapter.OnItemClickListener createOnItemClickListener() {
        // Resolves the row through the adapter. A null dto is ignored by handleAlarmItemClick.
        return position -> {
            AlarmDto dto = listAdapter.getItem(position);
            handleAlarmItemClick(dto);
        };
    }

    /**
     * Dispatches on alarm type. Type 1 opens verification reminders. Types 4, 7 and 8 open a
     * single chat. Type 2 opens a user profile. Type 9 opens a group chat. Type 6 opens the help
     * screen. Any other type only shows a toast.
     */
    private void handleAlarmItemClick(AlarmDto dto){
        if (dto == null) return;

        if (dto.getAlarmType() == 1) {
            startActivity(IntentFactory.createVerificationRemindersActivityIntent(a()));
        } else if (dto.getAlarmType() == 8) {
            String openId = dto.getDataId();
            String nickName = dto.getTitle();
            if ("10001".equals(openId)) {
                gotoSingleChattingActivity(a(), openId, nickName, null);
            } else {
                // 检查好友关系
                if (imc().getFriendsListProvider().isUserInRoster2(openId)) {
                    gotoSingleChattingActivity(a(), openId, nickName, null);
                } else {
                    gotoSingleChattingActivity(a(), openId, nickName, null);
                }
            }
        } else if (dto.getAlarmType() == 4) {
            String friendUid = dto.getDataId();
            String nickName = dto.getTitle();
            gotoSingleChattingActivity(a(), friendUid, nickName, null);
        } else if (dto.getAlarmType() == 2) {
            if (!StringUtils.isEmpty(dto.getDataId())) {
                // Strips the prefix from the data id. For example, "userId=42" becomes "42". A
                // null or empty data id opens nothing.
                String friendUid = dto.getDataId().replace("userId=", "");
                QueryFriendInfo.gotoWatchUserInfo(a(), friendUid, null, "",0);
            }
        } else if (dto.getAlarmType() == 9) {
            String groupId = dto.getDataId();
            String groupName = dto.getTitle();
            Log.i(TAG, "从首页点击进入群聊：gid=" + groupId + ", gname=" + groupName);
            // Opens the group chat only when both id and name are present. Otherwise the tap does
            // nothing.
            if (groupId != null && groupName != null)
                startActivity(IntentFactory.createGroupChatIntent(a(), groupId, groupName));
        } else if (dto.getAlarmType() == 6) {
            Intent intent = IntentFactory.createHelpActivityIntent(a(), 0, true);
            startActivity(intent);
        } else if (dto.getAlarmType() == 7) {
            String friendUid = dto.getDataId();
            String orderId = dto.getTitle();
            // For this type the title is passed in the nickname slot of the chat intent.
            gotoSingleChattingActivity(a(), friendUid, orderId, null);
        } else {
         WidgetUtils.showToast(a(), "无效的会话类型！");
        }
    }

    /**
     * 为长按的列表项构建上下文菜单项：会话类消息可置顶/取消置顶、设为已读/未读，所有消息都可删除.
     */
    protected void addContextMenuItems_forListView(ArrayList<MenuItem> list, AlarmDto dto) {
        // A null list adds nothing. The dto must not be null, because its type is read next.
        if (list == null) {
            return;
        }
        // Only types 9, 4 and 8 get pin and read-state entries. The pin entry toggles on
        // isAlwaysTop.
        if (dto.getAlarmType() == 9 || dto.getAlarmType() == 4 || dto.getAlarmType() == 8) {
            if (dto.isAlwaysTop()) {
                list.add(new MenuItem().setItem("取消置顶")
                        .setItemResId(R.drawable.main_alarms_menu_item_uptop_ico)
                        .setItemActionId(CONTEXT_MENU_ID_CANCEL$ALWAYSTOP$ALARMS_FOR_LIST_VIEW));
            } else {
                list.add(new MenuItem().setItem("置顶聊天")
                        .setItemResId(R.drawable.main_alarms_menu_item_uptop_ico)
                        .setItemActionId(CONTEXT_MENU_ID_ALWAYSTOP$ALARMS_FOR_LIST_VIEW));
            }
            // An unread count parsed as above zero offers "mark read"; otherwise it offers "mark
            // unread". For example, "3" gives 设为已读 and "0" gives 设为未读.
            if (CommonUtils.getIntValue(dto.getFlagNum(), 0) > 0) {
                list.add(new MenuItem().setItem("设为已读")
                        .setItemResId(R.drawable.main_alarms_menu_item_read_ico)
                        .setItemActionId(CONTEXT_MENU_ID_SETUP$HAS$READ_FOR_LIST_VIEW));
            } else {
                list.add(new MenuItem().setItem("设为未读")
                        .setItemResId(R.drawable.main_alarms_menu_item_read_ico)
                        .setItemActionId(CONTEXT_MENU_ID_SETUP$UN$READ_FOR_LIST_VIEW));
            }
        }
        // Delete is always added as the last entry. Deleting system-defined alarms is refused
        // later, in the selection handler.
        list.add(new MenuItem().setItem($$(R.string.general_delete))
                .setItemResId(R.drawable.main_alarms_menu_item_del_ico)
                .setItemActionId(CONTEXT_MENU_ID_DELETE$ALARMS_FOR_LIST_VIEW));
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row makes no
     * findViewById calls.
     */
    private class LinearViewHolder extends RecyclerView.ViewHolder {
        TextView viewTitle = null;
        TextView viewMsgPrefix = null;
        TextView viewMsgContent = null;
        TextView viewDate = null;
        TextView viewFlagNum = null;
        TextView viewFlagDot = null;
        ImageView viewIcon = null;
        ImageView viewSilentIcon = null;
        ImageView viewIsAlwaysTop = null;
        TextView viewTitleLeftFlag = null;
        TextView tvAt;

        ImageView ivMyHeadK;//个人头像
        ImageView ivLiang;//靓号标识
        ImageView ivVip;//vip标识
        LinearLayout list_balloon_id;


        public LinearViewHolder(View view) {
            super(view);


            viewTitle = view.findViewById(R.id.main_alarms_list_item_titleView);
            viewMsgPrefix = view.findViewById(R.id.main_alarms_list_item_msgPrefixView);
            viewMsgContent = view.findViewById(R.id.main_alarms_list_item_msgView);
            viewDate = view.findViewById(R.id.main_alarms_list_item_dateView);
            viewFlagNum = view.findViewById(R.id.main_alarms_list_item_flagNumView);
            viewFlagDot = view.findViewById(R.id.main_alarms_list_item_flagDotView);
            viewIcon = view.findViewById(R.id.main_alarms_list_item_iconView);
            viewSilentIcon = view.findViewById(R.id.main_alarms_list_item_silentIconView);
            viewIsAlwaysTop = view.findViewById(R.id.main_alarms_list_item_alwayTopIconView);
            viewTitleLeftFlag = view.findViewById(R.id.main_alarms_list_item_titleLeftFlagView);

            tvAt = view.findViewById(R.id.tvAt);
            ivMyHeadK = view.findViewById(R.id.ivMyHeadK);
            ivLiang = view.findViewById(R.id.ivLiang);
            ivVip = view.findViewById(R.id.ivVip);
            list_balloon_id = view.findViewById(R.id.list_balloon_id);
        }
    }

    private class AlarmsListAdapter extends ARecyclerViewAdapter<AlarmDto> {
        /**
         * Caches emoji-rendered previews. When it holds 200 entries, adding a new one evicts the
         * least recently used.
         */
        private final LruCache<String, SpannableString> alarmPreviewCache = new LruCache<>(200);

        public AlarmsListAdapter(Activity context, ARecyclerViewAdapter.OnItemClickListener onClickListener, ARecyclerViewAdapter.OnLongClickListener onLongClickListener) {
            super(context, R.layout.main_alarms_fragment_list_item, onClickListener, onLongClickListener);
        }


        @Override
        protected List<AlarmDto> createListData() {
            // Rows come from the alarms provider's data list, which is the list the provider
            // changes on delete, pin and read actions.
            return imc().getAlarmsProvider().getAlarmsData().getDataList();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LinearViewHolder(layoutInflater.inflate(itemResId, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Base binding runs first; the lines below override its click handling and set every
            // view this row uses.
            super.onBindViewHolder(holder, position);
            LinearViewHolder viewHolder = (LinearViewHolder) holder;
            // The dto is captured per bind, so the click listener below always refers to the row
            // currently shown.
            AlarmDto dto = this.listData.get(position);

            // 直接让 itemView 独立处理点击，覆盖基类通用的onClickListener
            viewHolder.itemView.setOnClickListener(v -> handleAlarmItemClick(dto));

            boolean isSilent = isSilent(dto.getAlarmType(), dto.getDataId());
            // A row counts as read when its count is empty or parses to zero or less. For example,
            // null or "0" is read, and "5" is unread.
            boolean isReaded = CommonUtils.isStringEmpty(dto.getFlagNum(), true)
                    || CommonUtils.getIntValue(dto.getFlagNum(), 0) <= 0;

            viewHolder.viewTitle.setText(dto.getTitle());
            viewHolder.viewDate.setText(dto.getDateHuman());
            // Title color and badges are reset on every bind, because a recycled row may still
            // carry a previous row's VIP color or icons.
            viewHolder.viewTitle.setTextColor(getResources().getColor(R.color.gray_dark_for_title));
            viewHolder.ivVip.setVisibility(View.GONE);
            viewHolder.ivLiang.setVisibility(View.GONE);
            // Only the exact value "1" shows the @ marker.
            if (dto.getAiteTpye() != null&&dto.getAiteTpye().equals("1")) {
                viewHolder.tvAt.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvAt.setVisibility(View.GONE);
            }

            String content = dto.getAlarmContent();

            if (!CommonUtils.isStringEmpty(content, true)) {
                // Emoji are drawn at 1.2 times the text size and then truncated to an int. For
                // example, 14 px gives 16.8, which becomes 16.
                int emojiSize = (int) (viewHolder.viewMsgContent.getTextSize() * 1.2);
                // The key holds both size and text, for example "16\nhello", so the same text at
                // another size is rendered separately.
                String cacheKey = emojiSize + "\n" + content;
                SpannableString spannable = alarmPreviewCache.get(cacheKey);
                if (spannable == null) {
                    spannable = EmojiUtil.replaceEmoticons(context, content, emojiSize, emojiSize, 0);
                    alarmPreviewCache.put(cacheKey, spannable);
                }
                viewHolder.viewMsgContent.setText(spannable);
            } else {
                // Blank text is shown as it is and null becomes an empty string, so a recycled row
                // never keeps stale content.
                viewHolder.viewMsgContent.setText(content == null ? "" : content);
            }

            // 未读显示
            if (isReaded) {
                viewHolder.viewFlagNum.setVisibility(View.GONE);
                viewHolder.viewFlagDot.setVisibility(View.GONE);
                viewHolder.viewMsgPrefix.setVisibility(View.GONE);
                viewHolder.viewMsgPrefix.setText("");
            } else {
                String flagNum = dto.getFlagNum();
                // Counts of 99 and above show as "99+". For example, "120" becomes "99+", while
                // "98" stays "98".
                if (CommonUtils.getIntValue(flagNum, 0) >= 99) {
                    flagNum = "99+";
                }
                // A muted row hides the number badge and instead shows a dot and a "[N条消息]"
                // prefix. An unmuted row shows the number badge alone.
                if (isSilent) {
                    viewHolder.viewFlagNum.setVisibility(View.GONE);
                    viewHolder.viewFlagDot.setVisibility(View.VISIBLE);
                    viewHolder.viewMsgPrefix.setVisibility(View.VISIBLE);
                    viewHolder.viewMsgPrefix.setText("[" + flagNum + "条消息]");
                } else {
                    viewHolder.viewFlagNum.setVisibility(View.VISIBLE);
                    viewHolder.viewFlagDot.setVisibility(View.GONE);
                    viewHolder.viewMsgPrefix.setVisibility(View.GONE);
                    viewHolder.viewMsgPrefix.setText("");
                }
                viewHolder.viewFlagNum.setText(flagNum);
            }

            // 是否置顶，这里设置item的背景色即可
            String background = dto.isAlwaysTop() ? "#f2f2f2" : "#FFFFFF";
            viewHolder.itemView.setBackgroundColor(Color.parseColor(background));
            viewHolder.viewTitleLeftFlag.setVisibility(View.GONE);

            // 是否静音
            viewHolder.viewSilentIcon.setVisibility(isSilent ? View.VISIBLE : View.GONE);

            // 头像清空
            ImageCacheLoader.clearTarget(this.context,viewHolder.viewIcon);
            viewHolder.ivMyHeadK.setImageDrawable(null);

            if (dto.getAlarmType() == 2) {
                GlideUtil.displayCircle(this.context, R.drawable.main_alarms_sns_addfriendreject2r_message_icon, viewHolder.viewIcon);
            } else if (dto.getAlarmType() == 4) {
                String friendUid = dto.getDataId();
                // A null uid skips the friends list lookup, leaving the roster entry null.
                RosterElementEntityNew rosterEle = (friendUid == null) ? null
                : imc().getFriendsListProvider().getFriendInfoByUid2(friendUid);

                String friendRealAvatarUrl = null;
                // 若能从本地好友列表中找到，则优先以此为准
                if (rosterEle != null) {
                    if (rosterEle.getAvatarOssUrl() != null && !rosterEle.getAvatarOssUrl().isEmpty()) {
                        friendRealAvatarUrl = rosterEle.getAvatarOssUrl();
                    } else if (rosterEle.getUserAvatarFileName() != null && !rosterEle.getUserAvatarFileName().isEmpty()) {
                        friendRealAvatarUrl = rosterEle.getUserAvatarFileName();
                    }
                }

                if (friendRealAvatarUrl == null || friendRealAvatarUrl.isEmpty()) {
                    friendRealAvatarUrl = dto.getUserAvatarFileName();
                }

                ImageCacheLoader.loadAvatarImgWithGlide(getContext(), friendUid, null, viewHolder.viewIcon,
                        100, R.drawable.main_alarms_chat_message_icon,
                        false, false, friendRealAvatarUrl);

                // Roster data overrides the title with the nickname and remark. VIP value 1 shows
                // the vip icon and color, value 2 shows the svip icon and color, and good-number
                // value 1 shows the liang badge.
                if (friendUid != null && rosterEle != null) {
                    viewHolder.viewTitle.setText(rosterEle.getNickNameWithRemark());
                    viewHolder.ivMyHeadK.setVisibility(View.GONE);
                    viewHolder.ivLiang.setVisibility(View.GONE);
                    viewHolder.ivVip.setVisibility(View.GONE);
                    if (rosterEle.getUserVip() == 1) {
                        viewHolder.ivVip.setVisibility(View.VISIBLE);
                        viewHolder.ivVip.setImageResource(R.mipmap.icon_vip_head);
                        viewHolder.viewTitle.setTextColor(getResources().getColor(R.color.vipColor));
                    } else if (rosterEle.getUserVip() == 2) {
                        viewHolder.ivVip.setVisibility(View.VISIBLE);
                        viewHolder.ivVip.setImageResource(R.mipmap.icon_svip_head);
                        viewHolder.viewTitle.setTextColor(getResources().getColor(R.color.svipColor));
                    }
                    if (rosterEle.getUserGoodNumber() == 1) {
                        viewHolder.ivLiang.setVisibility(View.VISIBLE);
                    }
                }
            } else if (dto.getAlarmType() == 8) {
                String openId = dto.getDataId();
                String userAvatarFileName = dto.getUserAvatarFileName();

                ImageCacheLoader.loadAvatarImgWithGlide(getContext(), openId, null, viewHolder.viewIcon,
                        100, R.drawable.main_alarms_chat_message_icon,
                        false, false, userAvatarFileName);

                // For this data id only the displayed title is replaced; the avatar still loads
                // from the dto.
                if ("10001".equals(openId)) {
                    viewHolder.viewTitle.setText("客服");
                }
            } else if (dto.getAlarmType() == 9) {
                String groupId = dto.getDataId();
                // Group info comes from the local groups provider. The badge appears only when the
                // group is found and reports isBeautifulAccount.
                GroupEntityNew groupInfo = imc().getGroupsProvider().getGroupInfoByUid(groupId);
                if (groupInfo != null && groupInfo.isBeautifulAccount()) {
                    viewHolder.ivLiang.setVisibility(View.VISIBLE);
                }
                String groupAvatarUrl = dto.getGroupAvatarUrl();
                ImageCacheLoader.loadGroupImgWithGlide(Glide.with(getContext()), groupAvatarUrl, groupId,
                        viewHolder.viewIcon, 100, false, -1);
            } else if (dto.getAlarmType() == 1) {
                GlideUtil.displayCircle(this.context, R.drawable.main_alarms_sns_addfriendrequest_message_icon, viewHolder.viewIcon);
            } else if (dto.getAlarmType() == 6) {
                GlideUtil.displayCircle(this.context, R.mipmap.icon, viewHolder.viewIcon);
            } else if (dto.getAlarmType() == 7) {
                GlideUtil.displayCircle(this.context, R.mipmap.icon, viewHolder.viewIcon);
            } else {
                GlideUtil.displayCircle(this.context, R.drawable.main_alarms_system_message_icon, viewHolder.viewIcon);
            }
        }

        /** 会话是否静音. */
        private boolean isSilent(int alarmType, String dataId) {
            boolean isSilent = false;
            if (CommonUtils.isStringEmpty(dataId)) {
                isSilent = false;
            } else if (alarmType == 8
                    || alarmType == 4
                    || alarmType == 9) {
                isSilent = !PreferencesToolkits.isChatMsgToneOpen(AlarmsFragment.this.c(), dataId);
            }
            return isSilent;
        }

        @Override
        protected void dataSetChanged() {
            // Shows the empty-state layout when there are no rows, and the list otherwise.
            boolean hasData = getListData().size() > 0;
            llNoAlarms.setVisibility(hasData ? View.GONE : View.VISIBLE);
            listView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * 消息列表项目的上下文菜单（浮动上下文菜单）被选中时用户触发的回调事件处理.
     */
    protected void fireContextMenuItemSelected_forListView(MenuItem itemObj) {
        // XXX 【1.取出list列表上的当前项对象】
        AlarmDto rowData = currentLongPressedItemDto;

        switch (itemObj.getItemActionId()) {
            // XXX 【2.D e l e t e A l a r m】
            case CONTEXT_MENU_ID_DELETE$ALARMS_FOR_LIST_VIEW: {
                // System-defined alarms cannot be deleted; only a toast is shown.
                if (rowData != null && AlarmsProvider.isSystemDefineAlarm(rowData.getAlarmType())) {
                    WidgetUtils.showToast(c(), $$(R.string.main_alarms_list_view_cant_delete_systemdefine), WidgetUtils.ToastType.INFO);
                } else {
                    new AlertDialog.Builder(c())
                            .setTitle($$(R.string.general_are_u_sure))
                            .setMessage($$(R.string.main_alarms_list_view_delete_item_hint))
                            .setPositiveButton($$(R.string.general_ok), (dialog, which) -> {
                                // Looks the row up again by type and data id when the user
                                // confirms, because the list may have changed while the dialog was
                                // open.
                                int rowIndex = imc().getAlarmsProvider().getAlarmIndex(rowData.getAlarmType(), rowData.getDataId());
                                if (rowIndex != -1) {
                                    // The local row is removed before the server request, so it
                                    // disappears whether or not the request succeeds.
                                    imc().getAlarmsProvider().removeAlarm(c(), rowIndex, true);
                                }
                                HttpUtil.cloudMessagesRecordSetMessagesDeletedStatus(rowData.getDataId(), localUser.getUser_uid(), 1, TAG, new HttpCallback() {
                                    @Override
                                    public void onSuccess(int httpResponseCode, String rc, String rm) {


                                    }
                                });
                            })
                            .setNegativeButton($$(R.string.general_cancel), null)
                            .show();
                }
            }
            break;

            // XXX 【3.A l w a y s-T o p A l a r m】
            case CONTEXT_MENU_ID_ALWAYSTOP$ALARMS_FOR_LIST_VIEW: {
                // Pinning sends 1 to the server and unpinning sends 0. Only the stored row index
                // is rebound.
                imc().getAlarmsProvider().setAlwaysTop(c(), true, rowData);
                listAdapter.notifyItemChanged(currentLongPressedItemIndex);
                HttpUtil.cloudMessagesRecordSetMessagesToppingStatus(rowData.getDataId(), localUser.getUser_uid(), 1, TAG, new HttpCallback() {
                    @Override
                    public void onSuccess(int httpResponseCode, String rc, String rm) {


                    }
                });
            }
            break;
            // XXX 【4.C a n c e l-A l w a y s-T o p A l a r m】
            case CONTEXT_MENU_ID_CANCEL$ALWAYSTOP$ALARMS_FOR_LIST_VIEW: {
                imc().getAlarmsProvider().setAlwaysTop(c(), false, rowData);
                listAdapter.notifyItemChanged(currentLongPressedItemIndex);
                HttpUtil.cloudMessagesRecordSetMessagesToppingStatus(rowData.getDataId(), localUser.getUser_uid(), 0, TAG, new HttpCallback() {
                    @Override
                    public void onSuccess(int httpResponseCode, String rc, String rm) {


                    }
                });
            }
            break;
            case CONTEXT_MENU_ID_SETUP$HAS$READ_FOR_LIST_VIEW: {
                imc().getAlarmsProvider().setupReadOrUnread(c(), rowData, true);
                // Posting null goes through the observer and its debounced full refresh, because
                // changing the read state touches the row's count badge.
                viewModel4Alarms.getAlarmsLiveData().postValue(null);
                // The read-status call sends 0 for "marked read" and 1 for "marked unread".
                HttpUtil.cloudMessagesRecordSetMessagesReadStatus(rowData.getDataId(), localUser.getUser_uid(), 0, TAG, new HttpCallback() {
                    @Override
                    public void onSuccess(int httpResponseCode, String rc, String rm) {
                    }
                });

            }

            break;
            case CONTEXT_MENU_ID_SETUP$UN$READ_FOR_LIST_VIEW: {
                imc().getAlarmsProvider().setupReadOrUnread(c(), rowData, false);
                viewModel4Alarms.getAlarmsLiveData().postValue(null);
                HttpUtil.cloudMessagesRecordSetMessagesReadStatus(rowData.getDataId(), localUser.getUser_uid(), 1, TAG, new HttpCallback() {
                    @Override
                    public void onSuccess(int httpResponseCode, String rc, String rm) {
                    }
                });

            }
            break;
        }// end-switch
    }


    /**
     * 显示单聊界面.
     */
    public static void gotoSingleChattingActivity(Context ctx, String friendUid, String friendNickname, String highlightMessageFp) {
        if (friendUid != null) {
            Intent intent = IntentFactory.createChatIntent(ctx, friendUid);

            List<SearchGzhBean> gzhBeanList = MyApplication.getInstance2().getIMClientManager().getGzhBeanList();
            if (gzhBeanList != null && gzhBeanList.size() > 0 && OtherUtil.isIdExists(gzhBeanList, friendUid)) {
                intent = IntentFactory.createTempChatIntent(ctx, friendUid, friendNickname);
            }else {
                if (MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().isUserInRoster2(friendUid)) {
                    intent = IntentFactory.createChatIntent(ctx, friendUid);
                }else {
                    intent = IntentFactory.createTempChatIntent(ctx, friendUid, friendNickname);
                }
            }
            // 传入高亮的具体消息的fp，本聊天界面中用于对其进行高亮显示
            intent.putExtra("__highlight_msg_fp__", highlightMessageFp);

            ctx.startActivity(intent);
        }
    }

    public static void gotoGroupChattingActivity(Context ctx, String gid, GroupEntity g, String highlightMessageFp) {
        // When no group is passed in, it is loaded by gid from the local groups provider. If it is
        // still missing, nothing opens.
        if (g == null) {
            // 未传入群信息，则从群列表中尝试加载一下
            g = MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupInfoByGid(gid);
        }

        if (g != null) {
            // The group's name is taken from getG_name. The chat opens only when both the id and
            // the name are non-null.
            String gid_o = g.getG_name();
            if (gid != null && gid_o != null) {
                Intent intent = IntentFactory.createGroupChatIntent(ctx, gid, gid_o);
                // 传入高亮的具体消息的fp，本聊天界面中用于对其进行高亮显示
                intent.putExtra("__highlight_msg_fp__", highlightMessageFp);

                ctx.startActivity(intent);
            }
        }
    }

}

package com.zk.rbchat.logic.sns_group;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selsatec.android.widget.ARecyclerViewAdapter;
import com.selsatec.android.widget.DataLoadableFragment;
import com.selsatec.epc.common.util.CommonUtils;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.xincc.app.R;
import com.zk.BaseUrl;
import com.zk.bean.GroupEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.logic.sns_group.viewmodel.GroupsViewModel;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.PreferencesToolkits;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the groups held by the activity-scoped GroupsViewModel. With type 2 it shows only groups
 * the local user owns, and tapping a row returns that group instead of opening its chat.
 */
public class GroupsFragment extends DataLoadableFragment {
	private static final String TAG = GroupsFragment.class.getSimpleName();

	private ViewGroup addGroupLL = null;	// “添加群组”区域
	private RecyclerView groupListView;
	private GroupsListAdapter groupListAdapter;
	private LinearLayoutManager layoutManager = null;
	
	private GroupsViewModel viewModel4Groups;

	private int type = 0;//2：仅显示本人创建的群，点击后回传所选群
	private final Handler refreshHandler = new Handler(Looper.getMainLooper());
	private Runnable pendingRefreshRunnable;
	/**
	 * Starts at 0 so the first loadGroupsDataIfNeeded always reloads, because now minus 0 is far
	 * above the interval.
	 */
	private long lastGroupsLoadAt = 0L;

	/**
	 * For example, a load at t=10000 ms followed by a visibility change at t=11500 only refreshes
	 * the list (1500 < 3000). A call at t=13000 reloads, because 3000 is not below 3000.
	 */
	private static final long GROUPS_RELOAD_INTERVAL_MS = 3000L;
	/**
	 * Calls to scheduleRefreshList that come closer together than this collapse into a single
	 * notifyDataSetChanged.
	 */
	private static final long REFRESH_DEBOUNCE_MS = 250L;
	@Override
	protected int contentLayout() {
		return R.layout.groupchat_groups_fragment;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This hint can arrive before initViews has built the adapter, so a null adapter means
		// there is nothing to refresh yet.
		if(groupListAdapter != null && isVisibleToUser) {
			loadGroupsDataIfNeeded();
		}
	}
	
	@Override
	public void onCreateAfter() {
		// Scoped to the activity, so every component asking with the same activity gets the same
		// instance and the same groups LiveData.
		viewModel4Groups = ViewModelProviders.of(getActivity()).get(GroupsViewModel.class);
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container) {
		View v =  super.initViews(inflater, container);
		
		// The fragment needs arguments. A missing "type" key reads as 0, which gives the normal
		// mode that opens chats.
		type = getArguments().getInt("type");
		addGroupLL = v.findViewById(R.id.groupchat_groups_list_view_addGroupLL);
		
		// Must run before initDatas, because the observer writes into groupListAdapter.
		this.initRecyclerView(v);
		this.initDatas();

		return v;
	}

	@Override
	protected void initListeners() {
		// “添加群组”点击时
		addGroupLL.setOnClickListener((v) -> gotoCreateGroup(getActivity(), null));
	}

	private void initRecyclerView(View rootView) {
		groupListView = rootView.findViewById(R.id.groupchat_groups_list_listView);
		
		groupListView.setHasFixedSize(true);

		DividerItemDecoration itemDecoration = new DividerItemDecoration( c(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(c(),R.drawable.groupchat_groups_listview_divider));
        groupListView.addItemDecoration(itemDecoration);

		layoutManager = new LinearLayoutManager(c());
		groupListView.setLayoutManager(layoutManager);
		
		groupListAdapter = new GroupsListAdapter(a(), null);
		groupListView.setAdapter(groupListAdapter);
		
	}
	
	private void initDatas() {
		// 群组相关的数据观察者
		viewModel4Groups.getGroupsLiveData().observe(getViewLifecycleOwner(), (groups)->{
			if(groups != null) {
				// Ownership is checked per group, so the filtered list can be empty even when the
				// user belongs to groups.
				if(type == 2) {
					List<GroupEntityNew> oList = new ArrayList<>();
					for(int i = 0 ; i < groups.size(); i++) {
						if(GroupsProvider.isGroupOwner(groups.get(i).getG_owner_user_uid())) {
							oList.add(groups.get(i));
						}
					}
					groupListAdapter.setListData(oList);
				}else {
					groupListAdapter.setListData(groups);
				}
				showContent();
			} else {
				// A null emission keeps whatever the adapter already shows and only schedules a
				// redraw.
				scheduleRefreshList();
			}
		});
	}

	private class LinearViewHolder extends RecyclerView.ViewHolder {
		ViewGroup layoutOfGotochat = null;
		TextView viewGroupName = null;
		TextView viewCreateTime =  null;
		TextView viewMemberCount = null;
		ImageView viewGroupIcon = null;
		ImageView viewOwnerIcon = null;
		ImageView viewSilentIcon = null;
		ImageView ivLiang = null;

		public LinearViewHolder (View v) {
			super(v);
			
			layoutOfGotochat = (ViewGroup)v.findViewById(R.id.groupchat_groups_list_item_contentLL);
			viewGroupName = (TextView)v.findViewById(R.id.groupchat_groups_list_item_nameView);
			viewMemberCount = (TextView)v.findViewById(R.id.groupchat_groups_list_item_membernumView);
			viewGroupIcon =  (ImageView)v.findViewById(R.id.groupchat_groups_list_item_imageView);
			viewOwnerIcon =  (ImageView)v.findViewById(R.id.groupchat_groups_list_item_ownerView);
			viewCreateTime =  (TextView)v.findViewById(R.id.groupchat_groups_list_item_createTimeView);
			viewSilentIcon =  (ImageView)v.findViewById(R.id.groupchat_groups_list_item_silentIconView);
			ivLiang =  (ImageView)v.findViewById(R.id.ivLiang);
		}
	}

	private class GroupsListAdapter extends ARecyclerViewAdapter<GroupEntityNew> {

		public GroupsListAdapter(Activity context, OnItemClickListener listener) {
			super(context , R.layout.groupchat_groups_fragment_list_item, listener);
		}


		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = layoutInflater.inflate(itemResId, parent,false);
			return new LinearViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			super.onBindViewHolder(holder, position);

			LinearViewHolder gHolder = (LinearViewHolder)holder;
			final GroupEntityNew gen = listData.get(position);
			
			gHolder.viewGroupName.setText(gen.getG_name());
			gHolder.viewMemberCount.setText("("+gen.getG_member_count()+"人)");
			gHolder.viewOwnerIcon.setVisibility(GroupsProvider.isGroupOwner(gen.getG_owner_user_uid()) ? View.VISIBLE:View.INVISIBLE);
			gHolder.viewCreateTime.setText("创建于："+gen.getCreate_time());
			boolean isOpen = PreferencesToolkits.isChatMsgToneOpen(getActivity(), gen.getG_id());
			//如果没有开启消息提示,就显示图标
			if(isOpen)
				gHolder.viewSilentIcon.setVisibility(View.GONE);
			else
				gHolder.viewSilentIcon.setVisibility(View.VISIBLE);

			// A recycled row may still have a pending load for its previous group. Clearing it
			// first keeps that old icon from landing on the new row.
			ImageCacheLoader.clearTarget(context, gHolder.viewGroupIcon);
			gHolder.viewGroupIcon.setImageResource(R.drawable.groupchat_groups_icon_default);
			// Without a group id no avatar is loaded, and the default icon set above stays.
			if(gen.getG_id() != null) {
				String avatarUrl = gen.getGroupAvatarUrl();
				ImageCacheLoader.loadGroupImgWithGlide(Glide.with(getContext()), avatarUrl, gen.getG_id(),
						gHolder.viewGroupIcon, 100, false, -1);
			}

			if(gen.isBeautifulAccount()){
				gHolder.ivLiang.setVisibility(View.VISIBLE);
			}else{
				gHolder.ivLiang.setVisibility(View.GONE);
			}
			
			// The listener is set again on every bind so a reused row opens the group it now
			// shows, not an earlier one.
			holder.itemView.setOnClickListener((v) -> handleGroupItemClick(gen));
		}

		@Override
		protected void dataSetChanged() {
			// Runs when the data set changes. An empty list shows the "add group" area in place of
			// the list.
			boolean isEmpty = getListData().size() > 0 ? false:true;
			addGroupLL.setVisibility(isEmpty ? View.VISIBLE:View.GONE);
			groupListView.setVisibility(isEmpty ? View.GONE:View.VISIBLE);
		}
	}

	private void loadGroupsDataIfNeeded() {
		if(viewModel4Groups == null) {
			return;
		}
		long now = System.currentTimeMillis();
		// 距上次加载过近时只刷新列表，不重新加载
		if(now - lastGroupsLoadAt < GROUPS_RELOAD_INTERVAL_MS) {
			scheduleRefreshList();
			return;
		}
		lastGroupsLoadAt = now;
		viewModel4Groups.loadGroupsData();
	}

	private void scheduleRefreshList() {
		if(groupListAdapter == null) {
			return;
		}
		// Dropping the pending refresh before posting a new one gives the debounce. Only the last
		// call within 250 ms runs.
		if(pendingRefreshRunnable != null) {
			refreshHandler.removeCallbacks(pendingRefreshRunnable);
		}
		pendingRefreshRunnable = () -> {
			// Cleared when it runs, so a later scheduleRefreshList or onDestroyView does not try
			// to remove a callback that has already finished.
			pendingRefreshRunnable = null;
			if(groupListAdapter != null) {
				groupListAdapter.notifyDataSetChanged();
				showContent();
			}
		};
		refreshHandler.postDelayed(pendingRefreshRunnable, REFRESH_DEBOUNCE_MS);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadGroupsDataIfNeeded();
	}

	@Override
	public void onDestroyView() {
		// A refresh still queued here would call notifyDataSetChanged and showContent after the
		// view is gone, so it is dropped first.
		if(pendingRefreshRunnable != null) {
			refreshHandler.removeCallbacks(pendingRefreshRunnable);
			pendingRefreshRunnable = null;
		}
		super.onDestroyView();
	}
	
	/**
	 * 处理群组点击事件。
	 *
	 */
	private void handleGroupItemClick(GroupEntity gi) {
		if(gi == null)
			return;

		if(type == 2) {
			// In picker mode the chosen group goes out on the event bus and the host activity
			// closes. No chat is opened.
			EventBusUtil.post(gi);
			if(getActivity() != null) {
				getActivity().finish();
			}
		}else {
			// 进入群聊天界面
			Intent i = IntentFactory.createGroupChatIntent(getActivity()
					, gi.getG_id()
					, gi.getG_name());
			startActivity(i);
		}
	}

	/**
	 * 进入创建群组界面。
	 *
	 * @param context
	 */
	public static void gotoCreateGroup(Activity context , String gName) {
		// Request code 1014 must match the check in onActivityResult.
		context.startActivityForResult(IntentFactory.createGroupMemberActivityIntent(context, 0, null, true,gName)
				, 1014);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 1014)
		{
			// 创建群组成功后，只需刷新一下界面（不重新从服务端拉取群列表）
			if(resultCode == Activity.RESULT_OK)
			{
				// Only the rows currently on screen are rebound. Nothing is fetched again.
				this.notifyVisibleDataSetChanged(layoutManager, groupListAdapter);
			}
		}
		else
		{
			Log.d(TAG, "!!! onActivityResult-> requestCode="+requestCode);
		}
	}

	/**
	 * Returns null while there is no local user. Otherwise the URL is built from the gid, for
	 * example gid "g1" gives <oss base>/group-avatar/g1.jpg.
	 */
	public static String getGroupAvatarDownloadURL(String gid) {
		if(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo() != null) {
			return BaseUrl.getOssUrl()+"/group-avatar/"+gid+".jpg";
		} else {
			return null;
		}
	}
	public static String getGroupAvatarDownloadURL(GroupEntityNew gen) {
		if (gen == null) {
			return null;
		}
		// A URL stored on the entity takes precedence. A blank one falls back to the gid-based
		// URL.
		if (!CommonUtils.isStringEmpty(gen.getGroupAvatarUrl(), true)) {
			return gen.getGroupAvatarUrl();
		} else {
			return getGroupAvatarDownloadURL(gen.getG_id());
		}
	}

	/**
	 * Glide cache key per group, for example gid "g1" gives "group_avatar_g1".
	 */
	public static String getGroupAvatarCacheSignature(String gid) {
		return "group_avatar_"+gid;
	}

}

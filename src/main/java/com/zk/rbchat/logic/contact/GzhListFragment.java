package com.zk.rbchat.logic.contact;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.selsatec.android.widget.DataLoadableFragment;
import com.selsatec.android.widget.LetterIndexBar;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.activity.BlackListActivity;
import com.zk.rbchat.fresh.activity.GzhDetailActivity;
import com.zk.rbchat.fresh.bean.SearchGzhBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.contact.model.GzhItemValue;
import com.zk.rbchat.logic.contact.viewmodel.FriendsReqViewModel;
import com.zk.rbchat.logic.contact.viewmodel.FriendsViewModel;
import com.zk.rbchat.utils.IntentFactory;

import java.util.List;

/**
 * Shows the list fetched by getOfficialAccount through GzhListAdapter, with an optional letter
 * index bar for quick scrolling.
 */
public class GzhListFragment extends DataLoadableFragment implements LetterIndexBar.OnLetterIndexSlectionListener, GzhListAdapter.OnItemClickListener {
	private static final String TAG = GzhListFragment.class.getSimpleName();

	private LinearLayoutManager layoutManager;
	private GzhListAdapter listAdapter4Friends;
	private RecyclerView recyclerView4Friends;
	private LetterIndexBar viewLetterIndexBar;
	private TextView viewLetter4CurrentIndex;
	private FriendsViewModel viewModel4Friends;
	private FriendsReqViewModel viewModel4FriendsReq;
	private RosterElementEntityNew localUserInfo;
	private boolean showLetterIndexBar;
	
	@Override
    public void onCreateAfter() {
		// Both view models are scoped to the activity, so they are shared with other fragments of
		// the same activity.
		viewModel4Friends = ViewModelProviders.of(getActivity()).get(FriendsViewModel.class);
		// 注入验证消息viewModel
		viewModel4FriendsReq = ViewModelProviders.of(getActivity()).get(FriendsReqViewModel.class);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Friend data and the unread request count are reloaded every time the fragment resumes,
		// not only on first creation.
		viewModel4Friends.reloadFriendsData();
		viewModel4FriendsReq.reloadUnreadCountData();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	protected View initViews(LayoutInflater layoutInflater, ViewGroup parent) {
		View contentView = super.initViews(layoutInflater, parent);
		
		localUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
	    
		// 子类独有View的初始化工作
		this.initSubViews();
		// 数据初始化工作
		this.initDatas();
		
		return contentView;
	}

	/**
	 * 初始化子类有的独有的view。
	 */
	private void initSubViews() {
		recyclerView4Friends = (RecyclerView)this.contentView.findViewById(R.id.usersRecyclerView);
		viewLetterIndexBar = (LetterIndexBar)this.contentView.findViewById(R.id.quickIndexBar);
		viewLetter4CurrentIndex = (TextView)this.contentView.findViewById(R.id.indexLetterTextView);
		
		listAdapter4Friends = this.onCreateUserListAdapter();
		listAdapter4Friends.setOnItemClickListener(this);
		
		recyclerView4Friends.setAdapter(listAdapter4Friends);
		
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView4Friends.setLayoutManager(layoutManager);
		
		// Only the flag value at view creation applies here. A later showLetterIndexBar call
		// updates the bar directly.
		if(this.showLetterIndexBar) {
			viewLetterIndexBar.setVisibility(View.VISIBLE);
			viewLetterIndexBar.setOnLetterIndexSelectionListener(this);
		}
		else { 
			viewLetterIndexBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化子类有的独有的data。
	 */
	private void initDatas() {
		// The list is fetched once per view creation. On error the error is toasted and logged and the
		// content is shown with an empty list.
		HttpUtil.getOfficialAccount("", new HttpCallback() {
			@Override
			public void onSuccess(int statusCode, String headers, String result) {
				GzhListFragment.this.showContent();		
				List<SearchGzhBean> gzhBeanList = JSONObject.parseArray(result, SearchGzhBean.class);
				listAdapter4Friends.setUsers(GzhItemValue.fromUserInfos(gzhBeanList));
				// The same parsed list is also handed to the IM client manager for use outside
				// this fragment.
				MyApplication.getInstance2().getIMClientManager().setGzhBeanList(gzhBeanList);
			}
			@Override
			public void onError(int statusCode, String error_msg) {
				super.onError(statusCode, error_msg);
				Log.w(TAG, "getOfficialAccount failed, statusCode=" + statusCode + ", msg=" + error_msg);
				GzhListFragment.this.showContent();
			}
		});

	}
			
	protected GzhListAdapter onCreateUserListAdapter() {
		return new GzhListAdapter(this);
	}

	@Override
	public void onLetterIndexSelected(String letter) {
		viewLetter4CurrentIndex.setVisibility(View.VISIBLE);
		viewLetter4CurrentIndex.setText(letter);
		
		// Every scroll target below is a user index shifted by headerCount, because headers occupy
		// the first adapter positions.
		List<GzhItemValue> users = this.listAdapter4Friends.getUsers(); 
		
		if(users != null && !users.isEmpty()) {
			// 【↑】滚动到列表顶部
			if("↑".equalsIgnoreCase(letter)) {
				layoutManager.scrollToPositionWithOffset(0 , 0);
			}
			// 【☆】滚动到第一个联系人
			else if("☆".equalsIgnoreCase(letter)) {
				layoutManager.scrollToPositionWithOffset(this.listAdapter4Friends.headerCount() , 0);
			}
			// 【#】滚动到第一个分类为#的联系人
			else if("#".equalsIgnoreCase(letter)) {
				for(int i = 0; i < users.size(); i++) {
					if(users.get(i).getCategory().equals("#")) {
						layoutManager.scrollToPositionWithOffset(i + this.listAdapter4Friends.headerCount() , 0);
						return;
					}
				}
				return;
			}
			// 【A-Z】滚动到第一个分类不小于该字母的联系人
			else {
				for(int i = 0; i < users.size(); i++) {
					// This assumes users are sorted by category. If no category sorts at or after
					// the letter, the list does not scroll.
					if(users.get(i).getCategory().compareTo(letter) >= 0) {
						layoutManager.scrollToPositionWithOffset(i + this.listAdapter4Friends.headerCount() , 0);
						return;
					}
				}
			}
		}
	}

	@Override
	public void onLetterIndexUnselected() {
		viewLetter4CurrentIndex.setVisibility(View.GONE);
	}
	
	public GzhListFragment showLetterIndexBar(boolean show) {
		this.showLetterIndexBar = show;
		// Before the views exist, only the flag is stored and is applied later by initSubViews.
		if(viewLetterIndexBar != null) {
			viewLetterIndexBar.setVisibility(show?View.VISIBLE:View.GONE);
			viewLetterIndexBar.setOnLetterIndexSelectionListener(this);
			viewLetterIndexBar.invalidate();
		}
		return this;
	}
	
	/**
	 * Call this only after the views have been created, since both views are dereferenced here.
	 */
	public void clearLetterIndexSelected() {
		viewLetter4CurrentIndex.setVisibility(View.GONE);
		viewLetterIndexBar.resetTouchIndex();
	}
	
	@Override
	public void onFriendItemClick(GzhItemValue user) {
		Intent intent = new Intent(getContext(),  GzhDetailActivity.class);
		intent.putExtra("toUserId", user.getFriendInfo().getOfficialUid());
		intent.putExtra("toUserName", user.getFriendInfo().getOfficialNickname());
		startActivity(intent);
	}
	
	@Override
	public void onHeaderItemClick(int position) {
		Log.i(TAG, "点击了头item，index=" + position + "!!!!!!!");
		// 点击了【验证提醒】item
		if(position == 1){
			startActivity(IntentFactory.createVerificationRemindersActivityIntent(getActivity()));
		}
		// 点击了【查找好友】item
		else if(position == 2){
			startActivity(IntentFactory.createFindFriendIntent(getActivity()));
		}
		// 点击了查找【群聊】item
		else if(position == 3){
			startActivity(IntentFactory.createGroupsIntent(getContext(),false));
		}
		// 点击了【我的二维码】item
		else if(position == 0){
			Intent intent = IntentFactory.createQRCodeGenerateMyIntent(getActivity());
			// The intent can be null, and then nothing is started.
			if(intent != null)
				startActivity(intent);
		}
		//点击进入黑名单列表
		else if (position == 4) {
			startActivity(new Intent(getActivity(), BlackListActivity.class));
		}
	}
	
	@Override
	public void onFooterItemClick(int position) {
	}
	
	@Override
	protected int contentLayout() {
		return R.layout.contact_list_fragment;
	}
}

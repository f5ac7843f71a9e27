package com.zk.rbchat.logic.contact;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.android.widget.DataLoadableFragment;
import com.selsatec.android.widget.LetterIndexBar;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.activity.BlackListActivity;
import com.zk.rbchat.logic.chat_friend.gift.GiftsToolsPopupWindow;
import com.zk.rbchat.logic.chat_friend.utils.ObserverFactory;
import com.zk.rbchat.logic.contact.model.FooterItemValue;
import com.zk.rbchat.logic.contact.model.FriendItemValue;
import com.zk.rbchat.logic.contact.model.FriendRequestHeaderItemValue;
import com.zk.rbchat.logic.contact.model.HeaderItemValue;
import com.zk.rbchat.logic.contact.viewholder.foot.FooterItemViewHolder;
import com.zk.rbchat.logic.contact.viewholder.foot.FriendCountItemViewHolder;
import com.zk.rbchat.logic.contact.viewholder.head.HeaderItemViewHolder;
import com.zk.rbchat.logic.contact.viewmodel.FriendsReqViewModel;
import com.zk.rbchat.logic.contact.viewmodel.FriendsViewModel;
import com.zk.rbchat.network.http.async.QueryFriendInfo;
import com.zk.rbchat.utils.IntentFactory;

import java.util.List;
import java.util.Observer;

/**
 * Contact list showing friends, optional header/footer rows and an optional letter index bar for
 * jumping to a category.
 */
public class FriendListFragment extends DataLoadableFragment implements
		LetterIndexBar.OnLetterIndexSlectionListener, FriendListAdapter.OnItemClickListener
{
	private static final String TAG = "FriendListFragment";
	private TextView tvMsg1,tvMsg2,tvMsg3,tvMsg4;

	private RosterElementEntityNew localUserInfo;

	private FriendsViewModel viewModel4Friends;
	private FriendsReqViewModel viewModel4FriendsReq;
	
	private FriendListAdapter listAdapter4Friends;
	private LinearLayoutManager layoutManager;
	private RecyclerView recyclerView4Friends;
	private LetterIndexBar viewLetterIndexBar;
	private TextView viewLetter4CurrentIndex;
	private boolean showLetterIndexBar;
	private GiftsToolsPopupWindow giftsToolsPopupWindow=null;
	// ** 收礼观察者 **/
	private Observer receivedGiftObserverForCommonUI=null;

	public FriendListFragment()
	{
	}
	
	@Override
	protected int contentLayout()
	{
		return R.layout.contact_list_fragment;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);

//		对于用户每次从底TabView过来之时
		if(listAdapter4Friends != null && isVisibleToUser)
		{
			viewModel4Friends.reloadFriendsData();
			viewModel4FriendsReq.reloadUnreadCountData();
		}
	}

	@Override
	public void onCreateAfter()
	{
		// Scoped to the host activity, so other fragments in the same activity share these view
		// models.
		viewModel4Friends = ViewModelProviders.of(getActivity()).get(FriendsViewModel.class);
		viewModel4FriendsReq = ViewModelProviders.of(getActivity()).get(FriendsReqViewModel.class);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloads on every resume as well as on each visibility hint, so both can fire in turn.
		viewModel4Friends.reloadFriendsData();
		viewModel4FriendsReq.reloadUnreadCountData();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// ** 重置与当前页面相关的 所有 公共UI观察者 **/
		MyApplication.getInstance2().getIMClientManager().getTransDataListener().
				setReceivedGiftObserverForCommonUI(null);

		// The popup exists only after showGiftsToolsPopupWindow has run; until then there is
		// nothing to pause.
		GiftsToolsPopupWindow popupWindow = giftsToolsPopupWindow;
		if (popupWindow != null) {
			popupWindow.forParentPause();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request code 1003 are forwarded to the gifts popup.
		if (requestCode == 1003) {
			GiftsToolsPopupWindow popupWindow = giftsToolsPopupWindow;
			if (popupWindow != null) {
				popupWindow.forParentAvtivityResult();
			}
		}
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container)
	{
		View v = super.initViews(inflater, container);
		
		this.localUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
		// initSubViews must run first: the observers in initDatas use the adapter and layout
		// manager it creates.
		initSubViews();
		initDatas();
		return v;
	}

	private void initSubViews()
	{
		tvMsg1 = (TextView) contentView.findViewById(R.id.tvMsg1);
		tvMsg2 = (TextView) contentView.findViewById(R.id.tvMsg2);
		tvMsg3 = (TextView) contentView.findViewById(R.id.tvMsg3);
		tvMsg4 = (TextView) contentView.findViewById(R.id.tvMsg4);

		recyclerView4Friends = (RecyclerView) contentView.findViewById(R.id.usersRecyclerView);
		viewLetterIndexBar = (LetterIndexBar) contentView.findViewById(R.id.quickIndexBar);
		viewLetter4CurrentIndex = (TextView) contentView.findViewById(R.id.indexLetterTextView);
		
		listAdapter4Friends = onCreateUserListAdapter();
		listAdapter4Friends.setOnItemClickListener(this);
		// Must follow adapter creation, since the add methods call into listAdapter4Friends.
		initHeaderViewHolders();
		initFooterViewHolders();

		recyclerView4Friends.setAdapter(listAdapter4Friends);
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView4Friends.setLayoutManager(layoutManager);

//		设置是否显示地母索引和注册监听响应事件
		if(showLetterIndexBar)
		{
			viewLetterIndexBar.setVisibility(View.VISIBLE);
			viewLetterIndexBar.setOnLetterIndexSelectionListener(this);
		}
		else
		{
			viewLetterIndexBar.setVisibility(View.GONE);
		}

		// *** 开启全局公共UI "接收礼物" 观察者 **/
		receivedGiftObserverForCommonUI = new ObserverFactory.ReceivedGiftObserverForCommonUI(getActivity());
		// Registered each time the view is built, and cleared again in onDestroyView.
		MyApplication.getInstance2().getIMClientManager().getTransDataListener().
				setReceivedGiftObserverForCommonUI(receivedGiftObserverForCommonUI);

		// The popup field outlives the view, so a popup opened before a view rebuild is resumed
		// here.
		GiftsToolsPopupWindow popupWindow = giftsToolsPopupWindow;
		if (popupWindow != null) {
			popupWindow.forParentResume();
		}
		//验证离线
		tvMsg1.setOnClickListener(view -> {
			startActivity(IntentFactory.createVerificationRemindersActivityIntent(getActivity()));
		});
//		新朋友
		tvMsg2.setOnClickListener(view -> {
			startActivity(IntentFactory.createFindFriendIntent(getActivity()));
		});
		//我的组
		tvMsg3.setOnClickListener(view -> {
			startActivity(IntentFactory.createGroupsIntent(getContext(), false));
		});
//		我的黑名单
		tvMsg4.setOnClickListener(view -> {
			startActivity(new Intent(getActivity(), BlackListActivity.class));
		});
	}

	private void initDatas()
	{
//		加载好友
		viewModel4Friends.getFriendsDataReloadLiveData().observe(getViewLifecycleOwner(), (data) -> {
			showContent();
			listAdapter4Friends.setUsers(data);
		});
//		好友数据更新
		viewModel4Friends.getFriendsDataChangedLiveData().observe(getViewLifecycleOwner(), (data) -> {
			// Refreshes only the rows currently on screen, not the whole list.
			notifyVisibleDataSetChanged(layoutManager
					, listAdapter4Friends);
		});
//		好友请求信息数据更新
		viewModel4FriendsReq.getUnreadCountChangedLiveData().observe(getViewLifecycleOwner(), (data) -> {
			listAdapter4Friends.updateHeader(1, new FriendRequestHeaderItemValue(data));
			listAdapter4Friends.notifyItemChanged(0);
		});
	}

	protected FriendListAdapter onCreateUserListAdapter()
	{
		return new FriendListAdapter(this);
	}

	/**
	 * Empty by default; subclasses add header rows here after the adapter exists.
	 */
	public void initHeaderViewHolders()
	{
	}

	public void initFooterViewHolders()
	{
		addFooterViewHolder(FriendCountItemViewHolder.class, R.layout.contact_item_footer, new FooterItemValue());
	}

	protected void addHeaderViewHolder(Class<? extends HeaderItemViewHolder> viewHolderCalss, int viewLayoutId, HeaderItemValue data)
	{
		this.listAdapter4Friends.addHeaderViewHolder(viewHolderCalss, viewLayoutId, data);
	}

	protected void addFooterViewHolder(Class<? extends FooterItemViewHolder> viewHolderCalss, int viewLayoutId, FooterItemValue data)
	{
		this.listAdapter4Friends.addFooterViewHolder(viewHolderCalss, viewLayoutId, data);
	}
	
	public void showGiftsToolsPopupWindow()
	{
		// Created once and reused; forParentResume runs only at creation, while gift data reloads
		// on every show.
		if(giftsToolsPopupWindow == null)
		{
			giftsToolsPopupWindow = new GiftsToolsPopupWindow(true, getActivity(), null);
			giftsToolsPopupWindow.forParentResume();
		}
		// 跟新礼物信息
		giftsToolsPopupWindow.loadGiftsData();
		// 显示礼物工具栏
		giftsToolsPopupWindow.showAtLocation(this.getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	@Override
	public void onLetterIndexSelected(String indexLetter)
	{
		viewLetter4CurrentIndex.setVisibility(View.VISIBLE);

		// 更新显示在屏幕中的字母
		viewLetter4CurrentIndex.setText(indexLetter);
		// 更新列表结果位置
		List<FriendItemValue> data = listAdapter4Friends.getUsers();
		// With no users only the letter is shown and nothing scrolls.
		if(data != null && !data.isEmpty())
		{
			if("\u2191".equalsIgnoreCase(indexLetter))
			{
				// Up arrow goes to the very top, headers included; the star goes to the first
				// friend just past the headers.
				layoutManager.scrollToPositionWithOffset(0, 0);
			}
			else if("\u2606".equalsIgnoreCase(indexLetter))
			{
				layoutManager.scrollToPositionWithOffset(0 + listAdapter4Friends.headerCount(), 0);
			}
			else if("#".equalsIgnoreCase(indexLetter))
			{
				for (int i = 0; i < data.size(); i++)
				{
					// Exact match only; if no user is in the "#" category, the list does not move.
					if(data.get(i).getCategory().equals("#"))
					{
						layoutManager.scrollToPositionWithOffset(i + listAdapter4Friends.headerCount(), 0);
						break;
					}
				}
			}
			else
			{
				for (int i = 0; i < data.size(); i++)
				{
					// Uses case-sensitive String order and expects users ordered by category. For
					// example, "C" with categories A, B, D lands on the first D. A letter past
					// every category does not scroll.
					if(data.get(i).getCategory().compareTo(indexLetter) >= 0)
					{
						layoutManager.scrollToPositionWithOffset(i + listAdapter4Friends.headerCount(), 0);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onLetterIndexUnselected()
	{
		viewLetter4CurrentIndex.setVisibility(View.GONE);
	}

	/**
	 * Safe to call before the view exists: then only the flag is stored. Returns this for
	 * chaining.
	 */
	public FriendListFragment showLetterIndexBar(boolean show)
	{
		this.showLetterIndexBar = show;
		if(viewLetterIndexBar != null)
		{
			viewLetterIndexBar.setVisibility(show?View.VISIBLE:View.GONE);
			viewLetterIndexBar.setOnLetterIndexSelectionListener(this);
			viewLetterIndexBar.invalidate();
		}
		return this;
	}

	public void clearLetterIndexSelected()
	{
		// Only call after the view is created; both views are null before initSubViews.
		viewLetter4CurrentIndex.setVisibility(View.GONE);
		viewLetterIndexBar.resetTouchIndex();
	}
	
	@Override
	public void onFriendItemClick(FriendItemValue userInfo)
	{
		QueryFriendInfo.gotoWatchUserInfo(getActivity(),userInfo.getFriendInfo().getUser_uid(),null,"",0);
	}

	@Override
	public void onFooterItemClick(int index)
	{
	}

	@Override
	public void onHeaderItemClick(int index)
	{
		// Indexes 0 to 3 open the same screens as tvMsg1 to tvMsg4; other indexes do nothing.
		Log.i(TAG,"点击了头item，index="+index+"!!!!!!!");
//		验证离线
		if(index==0)
		{
			startActivity(IntentFactory.createVerificationRemindersActivityIntent(getActivity()));
		}
		else if(index==1)
		{
			startActivity(IntentFactory.createFindFriendIntent(getActivity()));
		}
//		我的组
		else if(index==2)
		{
			startActivity(IntentFactory.createGroupsIntent(getContext(), false));
		}
//		我的黑名单
		else if(index==3)
		{
			startActivity(new Intent(getActivity(), BlackListActivity.class));
		}
	}
}

/*
 * Builds the title bar for the alarms tab on an ActivityRoot2 host. loadTitle resets the bar,
 * turns the left back button into a styled mark-all-read button, points the right general button
 * at a four-item float menu, and prepares a hidden left search button. The float menu is built
 * once and reused; each item click dispatches on the item's action id to the find-friend screen,
 * group creation, the QR scanner or official-account search. Confirming the all-read dialog clears
 * unread state through two ViewModels scoped to the parent activity and stores the current time as
 * the latest read friend-request timestamp.
 */
package com.zk.rbchat.logic.main.mainimpl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import com.selsatec.android.widget.ActivityRoot2;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.noober.floatmenu.FloatMenu;
import com.noober.floatmenu.MenuItem;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.activity.SearchGzhActivity;
import com.zk.rbchat.logic.alarm.impl.AlarmsViewModel;
import com.zk.rbchat.logic.contact.viewmodel.FriendsReqViewModel;
import com.zk.rbchat.logic.qrcode.QRCodeScanActivity;
import com.zk.rbchat.logic.search.SearchMainActivity;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.PreferencesToolkits;

import java.util.ArrayList;
import java.util.List;

public class AlarmsFragmentTitleWrapper extends AbstractFragmentTitleWrapper2
{
	private static final String TAG = AlarmsFragmentTitleWrapper.class.getSimpleName();
	
	/**
	 * Action ids stored on each MenuItem and matched in the click switch, so they must stay
	 * distinct; the one named for search starts the official-account search screen.
	 */
	private final int  FLOAT_MENU_ID_ADD$USER_FOR_ADD_BUTTON = 1;
	private final int  FLOAT_MENU_ID_CREATE$GROUP_FOR_ADD_BUTTON = 2;
	private final int  FLOAT_MENU_ID_SCAN_FOR_ADD_BUTTON = 3;
	private final int  FLOAT_MENU_ID_SCAN_FOR_SEARCH_BUTTON = 4;
	
	private Button btnAdd = null;
	
	private Button btnSearch = null;
	private Button btnAllRead = null;
	
	/**
	 * Created lazily by the first initAddButton and kept for later loadTitle calls, which only
	 * retarget it at the current add button.
	 */
	private FloatMenu floatMenu_forAddButton = null;
	private AlarmsViewModel viewModel4Alarms = null;
	private FriendsReqViewModel viewModel4FriendReq = null;
	
	public AlarmsFragmentTitleWrapper(ActivityRoot2 parentActivity)
	{
		super(parentActivity);
		// Providers keyed on parentActivity return the activity-scoped instances, so these share
		// state with any other users of the same ViewModels in that activity.
		this.viewModel4Alarms = new ViewModelProvider(parentActivity).get(AlarmsViewModel.class);
		this.viewModel4FriendReq = new ViewModelProvider(parentActivity).get(FriendsReqViewModel.class);
	}
	
	public void loadTitle()
	{
		// Must come first: resetTitle clears the cached buttons, and the init calls below then
		// configure the ones they need again.
		resetTitle();
		
		initAllReadButton();
		initAddButton();
		initSearchButton();
	}
	
	private void initAddButton()
	{
		if(this.floatMenu_forAddButton == null)
			initFLoatMenu_forAddButton();
		
		btnAdd = getTitleBar().getRightGeneralButton(R.drawable.main_alarms_head_right_btn);
		btnAdd.setText(R.string.ui_add);
		btnAdd.setOnClickListener((view)->{
			floatMenu_forAddButton.show();
		});
		
		// Re-anchors the shared menu to the button fetched in this call, because the menu outlives
		// any single loadTitle.
		floatMenu_forAddButton.setTargetView(btnAdd);
	}

	@SuppressLint("NewApi")
	private void initAllReadButton() {
		// Reuses the title bar's left back button as the all-read button; resetTitle set it GONE,
		// so it is made visible again.
		btnAllRead = getTitleBar().getLeftBackButton();

        btnAllRead.setVisibility(View.VISIBLE);
		String btnText = parentActivity.getString(R.string.main_alarms_clear_all_unread);
        btnAllRead.setText(btnText);
		btnAllRead.setBackgroundResource(R.drawable.main_alarms_allread_btn);
		// The cast requires the button's parent to be a LinearLayout; width wraps the text and
		// height is 26dp, converted to pixels by dip2px.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) btnAllRead.getLayoutParams();
		lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		lp.height = WidgetUtils.dip2px(parentActivity, 26);
		lp.leftMargin = WidgetUtils.dip2px(parentActivity, 14);
		btnAllRead.setTextSize(12);
		btnAllRead.setTextColor(parentActivity.getResources().getColor(R.color.common_btn_text_color_red));
		btnAllRead.setTypeface(null, Typeface.NORMAL);
		btnAllRead.setPadding(WidgetUtils.dip2px(parentActivity, 10), WidgetUtils.dip2px(parentActivity, 0), WidgetUtils.dip2px(parentActivity, 10), WidgetUtils.dip2px(parentActivity, 0));
		WidgetUtils.setDrawLeft(parentActivity, R.drawable.main_alarms_head_allread_btn_ico2_2, btnAllRead);
		btnAllRead.setCompoundDrawablePadding(WidgetUtils.dip2px(parentActivity, 4));

        // The click only opens a confirmation dialog; doAllRead runs only from its positive
        // button.
        btnAllRead.setOnClickListener((v)->{ new AlertDialog.Builder(parentActivity).setTitle(R.string.general_are_u_sure)
                .setMessage("将清除所有未读消息标记，包括未读数、红点（但不会删除消息本身），确定要这样做吗？")
                .setPositiveButton(R.string.general_yes, (dialog, which)->{ doAllRead(); })
                .setNegativeButton(R.string.general_no, null)
                .show();
        });
	}

	private void initSearchButton() {
		btnSearch = getTitleBar().getLeftGeneralButton(R.drawable.common_title_btn_search);

		// Hidden right after being configured, so its click listener takes effect only if the
		// button is made visible.
		btnSearch.setVisibility(View.GONE);

		btnSearch.setOnClickListener((v)->{
			Intent intent = new Intent(parentActivity, SearchMainActivity.class);
			parentActivity.startActivity(intent);
		});
	}

	private void initFLoatMenu_forAddButton()
	{
		MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();

		ArrayList<com.noober.floatmenu.MenuItem> datas = new ArrayList<com.noober.floatmenu.MenuItem>();
		datas.add(new MenuItem()
				.setItem(parentActivity.getString(R.string.main_alarms_more_menuitem_add_friend))
				.setItemResId(R.drawable.main_alarms_floatmenu_adduser)
				.setItemActionId(FLOAT_MENU_ID_ADD$USER_FOR_ADD_BUTTON));
		datas.add(new MenuItem()
				.setItem(parentActivity.getString(R.string.main_alarms_more_menuitem_create_group))
				.setItemResId(R.drawable.main_alarms_floatmenu_addgroup)
				.setItemActionId(FLOAT_MENU_ID_CREATE$GROUP_FOR_ADD_BUTTON));
		datas.add(new MenuItem()
				.setItem(parentActivity.getString(R.string.main_alarms_more_menuitem_scan))
				.setItemResId(R.drawable.main_alarms_floatmenu_scan)
				.setItemActionId(FLOAT_MENU_ID_SCAN_FOR_ADD_BUTTON));
		datas.add(new MenuItem()
				.setItem(parentActivity.getString(R.string.ui_hint_search_official_account))
				.setItemResId(R.drawable.common_title_btn_search)
				.setItemActionId(FLOAT_MENU_ID_SCAN_FOR_SEARCH_BUTTON));

		this.floatMenu_forAddButton = new FloatMenu(parentActivity, null, 140);
		this.floatMenu_forAddButton.items(datas);
		// The click lambda resolves the tapped position against this list, so its order must match
		// the items given to the menu. For example, position 2 is the scan item with action id 3,
		// which opens the QR scanner.
		final List<com.noober.floatmenu.MenuItem> dataSourcesForLambda = datas;
		this.floatMenu_forAddButton.setOnItemClickListener((View v, int position) -> {
				com.noober.floatmenu.MenuItem item = dataSourcesForLambda.get(position);
				if(item == null)
					return;
				int actiondId = item.getItemActionId();
               // Dispatching on the action id rather than the position ties each behaviour to its
               // item, even if the list order changes.
               switch (actiondId)
               {
				   // 添加好友
                   case FLOAT_MENU_ID_ADD$USER_FOR_ADD_BUTTON:
					   parentActivity.startActivity(IntentFactory.createFindFriendIntent(parentActivity));
                       break;
				   // 创建群组
                   case FLOAT_MENU_ID_CREATE$GROUP_FOR_ADD_BUTTON:
                       parentActivity.startActivity(IntentFactory.createGroupMemberActivityIntent(parentActivity, 0
                       , null, true, null));
                       break;
                   // 扫一扫
                   case FLOAT_MENU_ID_SCAN_FOR_ADD_BUTTON:
					   QRCodeScanActivity.gotoQrCodeScan(parentActivity);
					   break;
               	// 查询公众号
                   case FLOAT_MENU_ID_SCAN_FOR_SEARCH_BUTTON:
					   parentActivity.startActivity(new Intent(parentActivity, SearchGzhActivity.class));
                       break;
               }
          });
	}

	/**
	 * Each step is skipped when its ViewModel is null; both are assigned in the constructor.
	 */
	private void doAllRead()
	{
		// 【1】清除本地所有最近会话、群聊天、好友、陌生人等的未读数标识（未读数、红色的气泡)
		if(this.viewModel4Alarms != null)
			this.viewModel4Alarms.clearAllAlarmsAndBBSUnread();

		// 【2】清除好友请求的未读数，并把已读的最新好友请求时间戳设为当前时间
		if(this.viewModel4FriendReq != null) {
			this.viewModel4FriendReq.clearUnreadCountData();
			// The timestamp is written together with clearing the friend-request unread count, so
			// both are updated in the same confirmed action.
			PreferencesToolkits.setHasReadLatestFriendReqTimestamp(MyApplication.getInstance2(), System.currentTimeMillis());
		}
	}
}

/*
 * Builds the title bar of the friend-list tab. loadTitle resets the bar and gives the left back
 * button a listener that finishes the fragment's activity. It also hides a left package button
 * that would open the fragment's gifts popup, and points the right "more" button at a float menu.
 * The three-item menu is built once and reused, dispatching by action id to the find-friend
 * screen, group creation or the QR scanner.
 */
package com.zk.rbchat.logic.main.mainimpl;

import android.view.View;
import android.widget.Button;

import com.selsatec.android.widget.ActivityRoot2;
import com.noober.floatmenu.FloatMenu;
import com.noober.floatmenu.MenuItem;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.contact.FriendListFragment;
import com.zk.rbchat.logic.qrcode.QRCodeScanActivity;
import com.zk.rbchat.utils.IntentFactory;

import java.util.ArrayList;
import java.util.List;

public class FriendListFragmentTitleWrapper extends AbstractFragmentTitleWrapper2
{
	private FriendListFragment fragment = null;

	/**
	 * Action ids carried by the menu items; the one named INVITE_FRIEND is attached to the
	 * create-group item and starts group creation.
	 */
	private final int  FLOAT_MENU_ID_INVITE_FRIEND = 1;
	private final int  FLOAT_MENU_ID_ADD_USER = 2;
	private final int  FLOAT_MENU_ID_SCAN_FOR_ADD_BUTTON = 3;

	private FloatMenu floatMenu = null;
	private Button btnMore = null;
	private Button btnPackage = null;
	
	public FriendListFragmentTitleWrapper(ActivityRoot2 parentActivity, FriendListFragment fragment)
	{
		super(parentActivity);
		this.fragment = fragment;
	}
	
	public void loadTitle()
	{
		resetTitle();

		// The fragment must be attached when this is clicked, since getActivity returns null
		// otherwise.
		getTitleBar().getLeftBackButton().setOnClickListener((v)->{
			this.fragment.getActivity().finish();
		});


		// Built once; later loadTitle calls reuse it and only move its anchor to the new "more"
		// button at the end.
		if(this.floatMenu == null)
			initFloatMenu();

		// 右边按钮：更多
		btnMore = getTitleBar().getRightGeneralButton(R.drawable.main_alarms_head_right_btn);
		// 左边按钮：礼物
		btnPackage = getTitleBar().getLeftGeneralButton(R.drawable.roster_list_view_package_btn);
		// Kept hidden after the title bar hands it out, though its click listener is still
		// attached below.
		btnPackage.setVisibility(View.GONE);

		btnMore.setOnClickListener((v)->{floatMenu.show();});
		btnPackage.setOnClickListener((v)->{
			// The null check guards the popup call in case no fragment was supplied.
			if (fragment != null)
				fragment.showGiftsToolsPopupWindow();
		});

		floatMenu.setTargetView(btnMore);
	}

	private void initFloatMenu()
	{
		MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();

		ArrayList<com.noober.floatmenu.MenuItem> datas = new ArrayList<com.noober.floatmenu.MenuItem>();
		datas.add(new MenuItem()
				.setItem(parentActivity.$$(R.string.roster_list_view_search))
				.setItemResId(R.drawable.main_alarms_floatmenu_adduser)
				.setItemActionId(FLOAT_MENU_ID_ADD_USER));
		datas.add(new MenuItem()
				.setItem(parentActivity.$$(R.string.main_alarms_more_menuitem_create_group))
				.setItemResId(R.drawable.main_alarms_floatmenu_addgroup)
				.setItemActionId(FLOAT_MENU_ID_INVITE_FRIEND));
		datas.add(new MenuItem()
				.setItem(parentActivity.getString(R.string.main_alarms_more_menuitem_scan))
				.setItemResId(R.drawable.main_alarms_floatmenu_scan)
				.setItemActionId(FLOAT_MENU_ID_SCAN_FOR_ADD_BUTTON));

		this.floatMenu = new FloatMenu(parentActivity, null, 130);
		this.floatMenu.items(datas);
		final List<com.noober.floatmenu.MenuItem> dataSourcesForLambda = datas;
		// Positions index the same list passed to items, so position 0 maps to action id 2 and
		// opens the find-friend screen.
		this.floatMenu.setOnItemClickListener((View v, int position) -> {
			com.noober.floatmenu.MenuItem item = dataSourcesForLambda.get(position);
			if(item == null)
				return;
			int actiondId = item.getItemActionId();
			switch (actiondId)
			{
				case FLOAT_MENU_ID_ADD_USER:
					parentActivity.startActivity(IntentFactory.createFindFriendIntent(parentActivity));
					break;
				case FLOAT_MENU_ID_INVITE_FRIEND:
					parentActivity.startActivity(IntentFactory.createGroupMemberActivityIntent(parentActivity, 0
							, null, true, null));
					break;
				case FLOAT_MENU_ID_SCAN_FOR_ADD_BUTTON:
					QRCodeScanActivity.gotoQrCodeScan(parentActivity);
					break;
			}
		});
	}
}

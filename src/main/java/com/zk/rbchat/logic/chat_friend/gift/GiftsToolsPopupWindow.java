/*
 * Gift panel shown as a focusable popup. Its grid lists every catalogue gift with either its price
 * or, in package-only mode, the user's count. The adapter reads the catalogue and package straight
 * from GiftsProvider on each bind. It therefore only needs notifyDataSetChanged, which runs when a
 * load finishes or a gift arrives. Data is fetched by loadGiftsData. The parent screen pairs
 * forParentResume with forParentPause and passes the recharge result to forParentAvtivityResult.
 * Sending goes through SendGiftAsyncTask, which on success updates the score, sends the gift
 * message and closes the popup.
 */
package com.zk.rbchat.logic.chat_friend.gift;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsatec.android.ObserverMain;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.GiftProcessResult;
import com.xincc.app.R;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.activity.RechargeActivity;
import com.zk.rbchat.logic.chat_friend.gift.model.Gift;
import com.zk.rbchat.logic.chat_friend.gift.model.GiftInPackageMeta;
import com.zk.rbchat.logic.chat_friend.gift.model.GiftsMeta;
import com.zk.rbchat.logic.chat_friend.utils.MessageHelper;
import com.zk.rbchat.network.http.HttpRestHelper;

import java.util.ArrayList;
import java.util.Observable;

/**
 * 礼物面板（弹出窗口）：列出全部礼物及本人礼物包中各礼物的数量和本人积分。
 * 在好友聊天界面中可选择一个礼物用积分送给好友；只查看礼物包时（如从好友列表打开）不能赠送。
 * 积分不足时可转到充值界面（请求码1003，返回后由父界面调用 {@link #forParentAvtivityResult()} 刷新）。
 */
public class GiftsToolsPopupWindow extends PopupWindow
{
	/** 转到充值界面的请求码 */
	private static final int REQUEST_CODE_RECHARGE = 1003;

	private final Activity parentActivity;
	/** true表示只查看礼物包，不能赠送 */
	private final boolean packageOnly;
	/** 受礼的好友uid（只查看礼物包时为null） */
	private final String friendUid;

	private final TextView viewScore;
	private final GiftsAdapter giftsAdapter;
	/** 当前选中的礼物标识 */
	private String selectedGiftIdent = null;

	/** 在礼物面板中时收到礼物的观察者：数据为 Object[]{礼物标识, 礼物包} */
	private final ObserverMain receivedGiftObserver = new ObserverMain()
	{
		@Override
		protected void updateInMain(Observable observable, Object data)
		{
			giftsAdapter.notifyDataSetChanged();
		}
	};

	public GiftsToolsPopupWindow(boolean packageOnly, Activity parentActivity, String friendUid)
	{
		// The final true makes the popup focusable. Together with the transparent background and
		// outside-touchable setting below, a tap outside the popup dismisses it.
		super(LayoutInflater.from(parentActivity).inflate(R.layout.gifts_tools_popup_window, null)
				, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.packageOnly = packageOnly;
		this.parentActivity = parentActivity;
		this.friendUid = friendUid;

		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);

		View content = getContentView();
		((TextView) content.findViewById(R.id.gifts_tools_popup_window_titleView)).setText(packageOnly ? "我的礼物" : "送礼物");
		viewScore = (TextView) content.findViewById(R.id.gifts_tools_popup_window_scoreView);

		giftsAdapter = new GiftsAdapter();
		GridView gridView = (GridView) content.findViewById(R.id.gifts_tools_popup_window_gridView);
		gridView.setAdapter(giftsAdapter);
		// The choice is kept as the gift ident, which sendSelectedGift later sends to the server.
		gridView.setOnItemClickListener((parent, view, position, id) -> {
			selectedGiftIdent = giftsAdapter.getItem(position).getIdent();
			gridView.setItemChecked(position, true);
		});

		Button btnSend = (Button) content.findViewById(R.id.gifts_tools_popup_window_sendBtn);
		// In package-only mode the send button is hidden, so sendSelectedGift cannot be reached
		// and a null friendUid is never used.
		btnSend.setVisibility(packageOnly ? View.GONE : View.VISIBLE);
		btnSend.setOnClickListener(v -> sendSelectedGift());

		// 充值界面
		content.findViewById(R.id.gifts_tools_popup_window_rechargeBtn).setOnClickListener(v ->
				parentActivity.startActivityForResult(new Intent(parentActivity, RechargeActivity.class), REQUEST_CODE_RECHARGE));
	}

	/**
	 * 父界面显示时调用：开始接收“收到礼物”的通知.
	 */
	public void forParentResume()
	{
		// Clearing the observer again in forParentPause stops grid refreshes while the parent is
		// not in front.
		imc().getTransDataListener().setReceivedGiftObserverForGiftToolsUI(receivedGiftObserver);
	}

	/**
	 * 父界面暂停（或销毁）时调用.
	 */
	public void forParentPause()
	{
		imc().getTransDataListener().setReceivedGiftObserverForGiftToolsUI(null);
	}

	/**
	 * 从充值界面返回后调用：重新加载积分和礼物数据.
	 */
	public void forParentAvtivityResult()
	{
		loadGiftsData();
	}

	/**
	 * 加载礼物目录（尚未加载时）、本人礼物包和积分，完成后刷新显示.
	 */
	public void loadGiftsData()
	{
		GiftsMeta gm = GiftsProvider.getIntance().getGiftsMeta(false);
		// The catalogue is fetched at most once until it is reset or a load succeeds.
		if(!gm.isHasLoaded())
			new GiftsProvider.LoadGiftsMetaAsyncTask(parentActivity).setShowProgress(false)
					.execute(gm, (java.util.Observer) (o, arg) -> giftsAdapter.notifyDataSetChanged());

		// The package is always refetched with reset=true, so counts reflect the latest recharge
		// or gift. Both loads run without a progress dialog.
		new GiftsProvider.LoadGiftInPackageMetaAsyncTask(parentActivity).setShowProgress(false)
				.execute(GiftsProvider.getIntance().getGiftInPackageMeta(true, parentActivity)
						, (java.util.Observer) (o, arg) -> giftsAdapter.notifyDataSetChanged());

		// If this fails, the score text is left unchanged.
		new QueryScoreAsyncTask().execute();
	}

	private void sendSelectedGift()
	{
		// With nothing selected, only a hint toast is shown and no request is made.
		if(selectedGiftIdent == null)
		{
			WidgetUtils.showToast(parentActivity, "请先选择一个礼物", WidgetUtils.ToastType.INFO);
			return;
		}
		new SendGiftAsyncTask(selectedGiftIdent).execute();
	}

	private IMClientManager imc()
	{
		return MyApplication.getInstance(parentActivity).getIMClientManager();
	}

	private String localUid()
	{
		return imc().getLocalUserInfo().getUser_uid();
	}

	/**
	 * 查询本人积分.
	 */
	private class QueryScoreAsyncTask extends AsyncTask<Object, Integer, DataFromServer>
	{
		@Override
		protected DataFromServer doInBackground(Object... params)
		{
			// Runs on a background thread. The returned value is shown as it is, after the score
			// prefix.
			return HttpRestHelper.queryUserScoreFromServer(localUid());
		}

		@Override
		protected void onPostExecute(DataFromServer result)
		{
			if(result != null && result.isSuccess())
				viewScore.setText("我的积分：" + result.getReturnValue());
		}
	}

	/**
	 * 用积分把礼物送给好友，成功后发出礼物消息.
	 */
	private class SendGiftAsyncTask extends AsyncTask<Object, Integer, DataFromServer>
	{
		private final String giftIdent;

		SendGiftAsyncTask(String giftIdent)
		{
			this.giftIdent = giftIdent;
		}

		@Override
		protected DataFromServer doInBackground(Object... params)
		{
			return HttpRestHelper.submitSendGifToFriendFromServer(localUid(), friendUid, giftIdent);
		}

		@Override
		protected void onPostExecute(DataFromServer result)
		{
			// A transport or server failure shows the generic failure toast and leaves the popup
			// open.
			if(result == null || !result.isSuccess())
			{
				WidgetUtils.showToast(parentActivity, parentActivity.getString(R.string.general_faild), WidgetUtils.ToastType.WARN);
				return;
			}
			GiftProcessResult gpr = HttpRestHelper.parseSendGifToFriendFromServer((String) result.getReturnValue());
			// code为"1"表示赠送成功，其它表示积分不足
			if(gpr != null && "1".equals(gpr.getCode()))
			{
				// The displayed score comes from the server's reply. The gift message is sent only
				// after the server accepts the gift. The package counts are not reloaded here.
				viewScore.setText("我的积分：" + gpr.getCurrentScore());
				MessageHelper.sendGift$For$SendMessageAsync(parentActivity, friendUid, giftIdent, null);
				dismiss();
			}
			else
			{
				// Any other outcome, including an unparseable reply where gpr is null, is reported
				// as insufficient points.
				WidgetUtils.showToast(parentActivity, "积分不足，请先充值", WidgetUtils.ToastType.WARN);
			}
		}
	}

	/**
	 * 礼物列表：图片、名称，以及价格（可赠送时）或礼物包中的数量（只查看礼物包时）.
	 */
	private class GiftsAdapter extends BaseAdapter
	{
		/**
		 * Copies the catalogue map into a new list on every call. getCount, getItem and getView
		 * therefore always see the current contents in server order.
		 */
		private ArrayList<Gift> gifts()
		{
			return new ArrayList<Gift>(GiftsProvider.getIntance().getGiftsMeta(false).getGifts().values());
		}

		@Override
		public int getCount()
		{
			return gifts().size();
		}

		@Override
		public Gift getItem(int position)
		{
			return gifts().get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = convertView != null ? convertView
					: LayoutInflater.from(parentActivity).inflate(R.layout.gifts_tools_popup_window_item, parent, false);
			Gift gift = getItem(position);
			ImageView iconView = (ImageView) view.findViewById(R.id.gifts_tools_popup_window_item_iconView);
			// Cleared first because row views are recycled. showGiftDrawable leaves the image
			// untouched when the name does not resolve, so without this the previous gift's
			// picture would remain.
			iconView.setImageDrawable(null);
			GiftsMeta.showGiftDrawable(parentActivity, iconView, gift.getRes_drawable_id());
			((TextView) view.findViewById(R.id.gifts_tools_popup_window_item_nameView)).setText(gift.getName());

			// reset=false keeps the loaded counts while the same user is logged in. A gift that is
			// not in the package shows as x0.
			GiftInPackageMeta gipm = GiftsProvider.getIntance().getGiftInPackageMeta(false, parentActivity);
			Integer count = gipm.getGiftsInPackage().get(gift.getIdent());
			((TextView) view.findViewById(R.id.gifts_tools_popup_window_item_infoView)).setText(packageOnly
					? "x" + (count == null ? 0 : count)
					: gift.getPrice() + "积分");
			return view;
		}
	}
}

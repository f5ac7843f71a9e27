package com.zk.rbchat.logic.chat_root;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selsatec.android.BitmapHelper;
import com.selsatec.android.IntentFactory;
import com.selsatec.android.widget.AsyncBitmapLoader;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.x.RoundedBitmapDrawableUtility;
import com.selsatec.epc.common.util.CommonUtils;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.http.logic.dto.TimeToolKit;
import com.xincc.app.R;
import com.zk.bean.ATMessage;
import com.zk.bean.KeFuBean;
import com.zk.bean.MessageEventClickFire;
import com.zk.bean.MsgBodyRootNew;
import com.zk.bean.PayMessageBean;
import com.zk.bean.RedNoticeBean;
import com.zk.bean.ReplyBean;
import com.zk.bean.RosterElementEntityNew;
import com.zk.bean.SystemMessage;
import com.zk.bean.TransmitGroupBean;
import com.zk.bean.TransmitGroupMessage;
import com.zk.mall.Utility;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.fresh.RedPacketSecurityHelper;
import com.zk.rbchat.fresh.activity.WebViewPayActivity;
import com.zk.rbchat.fresh.bean.CardRollBean;
import com.zk.rbchat.fresh.bean.SendAVMessage;
import com.zk.rbchat.fresh.bean.SendTransferBean;
import com.zk.rbchat.logic.chat_friend.FriendChattingActivity;
import com.zk.rbchat.logic.chat_friend.gift.GiftsProvider;
import com.zk.rbchat.logic.chat_friend.gift.model.GiftsMeta;
import com.zk.rbchat.logic.chat_friend.utils.ChatDataHelper;
import com.zk.rbchat.logic.chat_root.face.EmojiUtil;
import com.zk.rbchat.logic.chat_root.model.ContactMeta;
import com.zk.rbchat.logic.chat_root.model.FileMeta;
import com.zk.rbchat.logic.chat_root.model.LocationMeta;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.model.MessageExt;
import com.zk.rbchat.logic.chat_root.model.ShareVideoBean;
import com.zk.rbchat.logic.chat_root.sendfile.SendFileHelper;
import com.zk.rbchat.logic.chat_root.sendimg.SendImageHelper;
import com.zk.rbchat.logic.chat_root.sendlocation.utils.LocationUtils;
import com.zk.rbchat.logic.chat_root.sendshortvideo.ReceivedShortVideoHelper;
import com.zk.rbchat.logic.chat_root.sendvoice.SendVoiceHelper;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.GlideRoundedCornersTransform;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.utils.SendUtils;
import com.zk.rbchat.utils.ToolKits;
import com.zk.rbchat.widget.ClickableSpanEx;
import com.zk.rbchat.widget.CustomImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * Static helpers that inflate chat list rows and fill them by message type. The class is used
 * without instances.
 */
public class AbstractChattingListAdapterExt
{
	//============================================================================ start 消息发送进度相关功能的view处理方法群
	
	/**
	 * 根据消息类型和左右方向加载对应的列表item布局。
	 *
	 * @param inflater 布局加载器
	 * @param typeOfItem 消息类型
	 * @param isRightpaneliew true表示右边（发送）的布局，否则为左边（收到）的布局
	 * @return 加载出的view，未知类型或加载出错时返回null
	 * */
	static View inflateChattingListItemView(LayoutInflater inflater, int typeOfItem, boolean isRightpaneliew)
	{
		View r = null;
		try
		{
			// An unknown type returns null, so callers must handle a null view. Types 14, 15, 16,
			// 20, 21, 22, 90, 91 and 92 ignore the direction flag.
			switch (typeOfItem)
			{
				//------------------------- Text / At / AV Item Start
				case 0:
				// Text, @ and audio/video call messages share one layout pair. Their differences
				// are applied in setChatMessageItemContentValue.
				case 10:
				case 13:
					r = inflater.inflate(isRightpaneliew?R.layout.chatting_list_item_right:R.layout.chatting_list_item_left, null);
					break;
				//------------------------- Text / At / AV Item End
				//------------------------- Image Item Start
				case 1:
					r = inflater.inflate(isRightpaneliew?R.layout.chatting_list_item_right_image:R.layout.chatting_list_item_left_image, null);
					break;
				//------------------------- Image Item End
				
				//------------------------- Voice Item Start
				case 2:
					r = inflater.inflate(isRightpaneliew?R.layout.chatting_list_item_right_voice:R.layout.chatting_list_item_left_voice, null);
					break;
				//------------------------- Voice Item End

				//------------------------- gift (发)Item Start
				case 3:
					r = inflater.inflate(isRightpaneliew?R.layout.chatting_list_item_right_gift4send:R.layout.chatting_list_item_left_gift4send, null);
					break;
				//------------------------- gift (发)Item End
				//------------------------- gift (收)Item Start
				case 4:
					r = inflater.inflate(isRightpaneliew?R.layout.chatting_list_item_right_gift4get:R.layout.chatting_list_item_left_gift4get, null);
					break;
				//------------------------- gift (收)Item End	
				//------------------------- File Item Start
				case 5:
					r = inflater.inflate(isRightpaneliew?R.layout.chatting_list_item_right_file:R.layout.chatting_list_item_left_file, null);
					break;
				//------------------------- File Item End
					
				//------------------------- ShortVideo Item Start
				case 6:
					if(isRightpaneliew)
						r = inflater.inflate(R.layout.chatting_list_item_right_shortvideo, null);
					else
						r = inflater.inflate(R.layout.chatting_list_item_left_shortvideo, null);
					break;
				//------------------------- ShortVideo Item End

				//------------------------- Contact Item Start
				case 7:
					r = inflater.inflate(isRightpaneliew?R.layout.chatting_list_item_right_contact:R.layout.chatting_list_item_left_contact, null);
					break;
				//------------------------- Contact Item End
					
				//------------------------- Location Item Start
				case 8:
					r = inflater.inflate(isRightpaneliew?R.layout.chatting_list_item_right_location:R.layout.chatting_list_item_left_location, null);
					break;
				//------------------------- Location Item End

				//------------------------- Reply Item Start
				case 9:
					r = inflater.inflate(isRightpaneliew?R.layout.chatting_list_item_reply_right:R.layout.chatting_list_item_reply_left, null);
					break;
				//------------------------- Reply Item End
				// 合并转发
				case 11:
					r = inflater.inflate(isRightpaneliew?R.layout.chatting_list_item_transmit_right:R.layout.chatting_list_item_transmit_left, null);
					break;
				// 红包
				case 12:
					r = inflater.inflate(isRightpaneliew?R.layout.chatting_list_item_red_right:R.layout.chatting_list_item_red_left, null);
					break;
				// 系统消息
				case 14:
					r = inflater.inflate(R.layout.chatting_list_item_system, null);
					break;
				// 支付通知
				case 15:
					r = inflater.inflate(R.layout.chatting_list_item_not, null);
					break;
				// 红包领取通知
				case 16:
					r = inflater.inflate(R.layout.chatting_list_item_person_push, null);
					break;
				// 卡券
				case 17:
					r = inflater.inflate(isRightpaneliew?R.layout.chatting_list_item_card_roll_right:R.layout.chatting_list_item_card_roll_left, null);
					break;
				// 分享视频
				case 18:
					// Shared videos (18) reuse the short-video layouts. Case 18 in
					// setChatMessageItemContentValue hides the upload progress part on the right
					// side.
					if(isRightpaneliew)
						r = inflater.inflate(R.layout.chatting_list_item_right_shortvideo, null);
					else
						r = inflater.inflate(R.layout.chatting_list_item_left_shortvideo, null);
					break;
				// 转账
				case 19:
					r = inflater.inflate(isRightpaneliew?R.layout.chatting_list_item_transfer_right:R.layout.chatting_list_item_transfer_left, null);
					break;
				// 公众号
				case 20:
					try
					{
						r = inflater.inflate(R.layout.chatting_list_item_gzh, null);
					}
					catch (Exception localException13)
					{
						Log.w(TAG, localException13);
					}
					break;
				// 已撤回
				case 21:
				case 22:
				case 91:
					try
					{
						r = inflater.inflate(R.layout.chatting_list_item_revoked, null);
					}
					catch (Exception localException10)
					{
						Log.w(TAG, localException10);
					}
					break;
				// 客服提示
				case 90:
					try
					{
						r = inflater.inflate(R.layout.chatting_list_item_systeminfo, null);
					}
					catch (Exception localException12)
					{
						Log.w(TAG, localException12);
					}
					break;
				// 客服菜单
				case 92:
					try
					{
						r = inflater.inflate(R.layout.chatting_kefu_left, null);
					}
					catch (Exception localException11)
					{
						Log.w(TAG, localException11);
					}
					break;
			}
			
		}
		catch (Exception e1)
		{
			Log.w(TAG, e1);
		}
		return r;
	}
	
	/**
	 * 图片、语音类消息的“二阶发送”处理：在消息列表Adapter的getView()中（ui thread）根据
	 * 消息的二阶发送状态显示进度控件，状态为待发送时启动文件上传。
	 *
	 * @param context 上下文对象（上传完成时需在它的ui线程中刷新控件）
	 * @param message 将要被渲染的消息实体
	 * @param tvSendstatusSencondaryLayout "二阶发送"进度控件（layout）
	 * @param tvSendstatusSencondaryHintView "二阶发送"进度控件的提示文本
	 * @param observerForImageAndVoiceUploadProcessOK 上传完成后的回调，参数为{最终内容, 消息指纹码}
	 * @param messageType 消息类型：1为图片，2为语音
	 * */
	static void processImageOrVoiceMessageOfSentForGetView(final Context context, final Message message, final View tvSendstatusSencondaryLayout, final TextView tvSendstatusSencondaryHintView, final Observer observerForImageAndVoiceUploadProcessOK,int messageType)
	{

		switch (message.getSendStatusSecondary())
				{
					// 待发送
					case 1:
					{
						setVisibleForImageMessageSecondaryProgress(tvSendstatusSencondaryLayout, tvSendstatusSencondaryHintView, true, context.getString(R.string.chat_sendpic_send_status_sencondary_hint_pending));

						//--------- 正式启动二阶段发送（上传至server）START
						if(message.getText() != null)
						{
							// A one-element array lets the anonymous callback replace the path it
							// shares with the upload call. A plain local would have to be
							// effectively final.
							String[] path = new String[]{message.getText()};

							// 消息指纹码，用于上传完成后关联到同一条消息
							final String fp_final = message.getFingerPrintOfProtocal();

							//--------------------------- 发送过程中的状态回调
							Message.SendStatusSecondaryResult result = new Message.SendStatusSecondaryResult()
							{
								@Override
								public void processing()
								{
									// Moving the status from 1 to 2 is what stops later renders
									// from starting another upload, since case 1 starts one on
									// every render.
									message.setSendStatusSecondary(2);
									AbstractChattingListAdapterExt.setVisibleForImageMessageSecondaryProgress(tvSendstatusSencondaryLayout, tvSendstatusSencondaryHintView, true, context.getString(R.string.chat_sendpic_send_status_sencondary_hint_sending));
								}

								@Override
								public void processFaild()
								{
									// A failure only records state (secondary 4, main status 2).
									// The failed hint appears when the row is rendered again.
									message.setSendStatusSecondary(4);
									message.setSendStatus(2);
								}

								@Override
								public void processOk()
								{
									// 调到重载方法
									processOk(path[0]);
								}
									
								@Override
								public void processOk(String finalContent)
								{
									// 上传过程中文件可能被压缩改名，此处用实际上传的文件名更新消息内容
									if(!TextUtils.isEmpty(finalContent))
									{
										// The path is updated before the observer is notified, so
										// the observer always receives the name that was actually
										// uploaded.
										path[0] = finalContent;
										message.setText(finalContent);
									}
									
									message.setSendStatusSecondary(3);

									// 界面刷新时一定要在ui线程中（context不是Activity时会出异常）
									try
									{
										((Activity)context).runOnUiThread(new Runnable(){
											public void run()
											{
												AbstractChattingListAdapterExt.setVisibleForImageAndVoiceMessageSecondaryProgress(tvSendstatusSencondaryLayout, tvSendstatusSencondaryHintView, false);
											}
										});
									}
									catch(Exception e)
									{
										Log.e("jzq", e.getMessage());
									}
									
									// 通知外部：实际发送的内容和消息指纹码
									if(observerForImageAndVoiceUploadProcessOK != null)
										observerForImageAndVoiceUploadProcessOK.update(null, new Object[]{path[0], fp_final});
								}
							};

							// 立即执行“二阶发送”
							if(messageType == 1)
							{
								SendImageHelper.processImageUpload(context, path[0], result, false);
							}
							else if(messageType == 2)
							{
								SendVoiceHelper.processVoiceUpload(context, path[0], result, false);
							}
						}
					}
					break;

					// 发送中
					case 2:
					{
						setVisibleForImageMessageSecondaryProgress(tvSendstatusSencondaryLayout, tvSendstatusSencondaryHintView, true, context.getString(R.string.chat_sendpic_send_status_sencondary_hint_sending));
					}
					break;
					// 发送失败
					case 4:
					{
						setVisibleForImageMessageSecondaryProgress(tvSendstatusSencondaryLayout, tvSendstatusSencondaryHintView, true, context.getString(R.string.chat_sendpic_send_status_sencondary_hint_faild));
					}
					break;

					// 发送成功或无需二阶发送
					case 3:
					case 0:
						setVisibleForImageAndVoiceMessageSecondaryProgress(tvSendstatusSencondaryLayout, tvSendstatusSencondaryHintView, false);
						break;
				}
	}


	/**
	 * 大文件消息的发送进度处理：在消息列表Adapter的getView()中（ui thread）
	 * 根据消息的二阶发送状态显示或隐藏进度控件。
	 *
	 * @param message 将要被渲染的消息实体
	 * @param holder 本消息涉及到的ui控件holder类（包含有发送过程中的控件对象）
	 * @see {@link Message#getSendStatusSecondary()}、{@link Message#getSendStatusSecondaryProgress()}
	 * */
	static void processBigFileMessageOfSentForGetView(final Message message, final ChattingListViewHolder holder)
	{
		switch (message.getSendStatusSecondary())
		{
			// 待发送
			case 1:
			{
				holder.evSendstatusSencondaryLayout.setVisibility(android.view.View.VISIBLE);
			}
			break;

			// 发送中
			case 2:
			{
				holder.evSendstatusSencondaryLayout.setVisibility(android.view.View.VISIBLE);


				holder.evProgressBar.setProgress(message.getSendStatusSecondaryProgress());
			}
			break;
			// 发送失败
			case 4:
			{
				holder.evSendstatusSencondaryLayout.setVisibility(android.view.View.GONE);
			}
			break;

			// 发送成功：先刷新一次进度，再隐藏并清零
			case 3:
				holder.evProgressBar.setProgress(message.getSendStatusSecondaryProgress());
			// Case 3 has no break on purpose. After its final progress refresh it must run the
			// hide-and-reset below.
			case 0:
				holder.evSendstatusSencondaryLayout.setVisibility(android.view.View.GONE);
				message.setSendStatusSecondaryProgress(0);
				break;
		}
	}

	/**
	 * 短视频消息的发送进度处理：在消息列表Adapter的getView()中（ui thread）
	 * 根据消息的二阶发送状态显示或隐藏进度控件和百分比文本。
	 *
	 * @param message 将要被渲染的消息实体
	 * @param holder 本消息涉及到的ui控件holder类（包含有发送过程中的控件对象）
	 * @see {@link Message#getSendStatusSecondary()}、{@link Message#getSendStatusSecondaryProgress()}
	 * */
	static void processShortVideoMessageOfSentForGetView(final Message message, final ChattingListViewHolder holder)
	{
		switch (message.getSendStatusSecondary())
		{
			// 待发送
			case 1:
			{
				holder.evSendstatusSencondaryLayout.setVisibility(android.view.View.VISIBLE);
				holder.evSendstatusSencondaryHintView.setText("0%");
			}
			break;

			// 发送中
			case 2:
			{
				holder.evSendstatusSencondaryLayout.setVisibility(android.view.View.VISIBLE);
				holder.evSendstatusSencondaryHintView.setText(message.getSendStatusSecondaryProgress() + "%");// 在getView()方法中实时显示进度提示文本
			}
			break;
			// 发送失败
			case 4:
			{
				holder.evSendstatusSencondaryLayout.setVisibility(android.view.View.GONE);
			}
			break;

			// 发送成功或无需二阶发送
			case 3:
			case 0:
				holder.evSendstatusSencondaryLayout.setVisibility(android.view.View.GONE);
				// The percent text is cleared so a reused row does not show a previous upload's
				// progress.
				holder.evSendstatusSencondaryHintView.setText("");
			break;
		}
	}

	/**
	 * 显示或隐藏图片、语音消息上的“二阶发送”进度控件，不改变提示文本。
	 * 
	 * @param evSendstatusSecondaryLayout “二阶发送”view控件
	 * @param evSendstatusSencondaryHintView “二阶发送”view控件的提示信息显示用的TextView控件
	 * @param showed true表示显示，否则隐藏之
	 * */
	static void setVisibleForImageAndVoiceMessageSecondaryProgress(View evSendstatusSecondaryLayout, TextView evSendstatusSencondaryHintView, boolean showed)
	{
		setVisibleForImageMessageSecondaryProgress(evSendstatusSecondaryLayout, evSendstatusSencondaryHintView, showed, null);
	}

	/**
	 * 显示或隐藏“二阶发送”进度控件，并可设置其提示文本。
	 * 
	 * @param evSendstatusSecondaryLayout “二阶发送”view控件
	 * @param evSendstatusSencondaryHintView “二阶发送”view控件的提示信息显示用的TextView控件
	 * @param showed true表示显示，否则隐藏之
	 * @param hintContent if not null, evSendstatusSencondaryHintView will be set the text by it else ignore ! 
	 * */
	static void setVisibleForImageMessageSecondaryProgress(View evSendstatusSecondaryLayout, TextView evSendstatusSencondaryHintView, boolean showed, String hintContent)
	{
		// 此判断是防止在此方法被外部调用时还要额外再做一次if的麻烦
		if(evSendstatusSecondaryLayout != null)
		{
			if(showed)
				evSendstatusSecondaryLayout.setVisibility(View.VISIBLE);
			else
				evSendstatusSecondaryLayout.setVisibility(View.GONE);
		}
		if(evSendstatusSencondaryHintView != null)
		{
			if(hintContent != null)
				evSendstatusSencondaryHintView.setText(hintContent);
		}
	}
	
	//============================================================================ end 消息发送进度相关功能的view处理方法群
	
	
	
	
	//============================================================================ start 消息内容类型相关功能的声明与实现
	
	private static final String TAG = AbstractChattingListAdapterExt.class.getSimpleName();
	
	/**
	 * 全局共用的json-》object转换工具实例，避免重复创建。
	 */
	private static final Gson GSON =  new Gson();


	/**
	 * 按消息类型把消息内容渲染到列表item的各控件上。
	 *
	 * @param context 上下文对象
	 * @param adapterObject ListView控件的adapter对象
	 * @param listView 聊天消息列表的listview对象
	 * @param holder 聊天消息列表每个item对应的view显示封装bean
	 * @param contentForRender 消息的内容文本
	 * @param typeOfItem 消息实体的类型int值
	 * @param listener 默认的加载bitmap的实现：AsyncBitmapLoader
	 * @param isRightpaneliew true表示渲染到右边（发送）的view上，否则渲染到左边（收到的消息）的view上
	 * @param data 被渲染的消息对象原始实体数据
	 * @param position 本条被渲染消息在表中所在的position值
	 * */
	static void setChatMessageItemContentValue(final Context context, final BaseAdapter adapterObject
            , final ListView listView, final ChattingListViewHolder holder
            , final String contentForRender, int typeOfItem, final AsyncBitmapLoader listener
            , final boolean isRightpaneliew
            , final Message data, final int position)
	{
		try {
			// Identity, read state and time are refreshed for every type before the type-specific
			// content.
			loadIdentity(context,holder,data,isRightpaneliew);
			switch (typeOfItem) {
				// 客服菜单
				case 92:
					// The ids 0 to 7 here must match the cases in KefuAdapter.ViewHolder.bind,
					// which picks the reply by id.
					List<KeFuBean> messageList = new ArrayList<>();
					messageList.add(new KeFuBean(0, "帮助中心"));
					messageList.add(new KeFuBean(1, "添加好友"));
					messageList.add(new KeFuBean(2, "加群"));
					messageList.add(new KeFuBean(3, "双向撤回"));
					messageList.add(new KeFuBean(4, "解密失败"));
					messageList.add(new KeFuBean(5, "投诉"));
					messageList.add(new KeFuBean(6, "注销"));
					messageList.add(new KeFuBean(7, "人工"));

					if (holder.evRvRecord != null) {
						holder.evRvRecord.setLayoutManager(new GridLayoutManager(context, 2));


						KefuAdapter adapter = new KefuAdapter(messageList, data,context);
						holder.evRvRecord.setAdapter(adapter);
					}
					loadIdentity(context,holder,data,isRightpaneliew);
					break;
				// 图片
				case 1: {
					String userId = null;
					if (data != null) {
						userId = data.getSenderId();
					}

					if (contentForRender != null) {
						ImageView iv = (ImageView) holder.mvContent;
						if (contentForRender.toLowerCase().contains(".gif")) {
							String gifKey = "message|gif|" + contentForRender;
							// 同一张gif已显示时不再重复加载
							if (!gifKey.equals(iv.getTag(R.id.image_request_key)) || iv.getDrawable() == null) {
								iv.setTag(R.id.image_request_key, gifKey);
								if (iv instanceof CustomImageView) {
									((CustomImageView) iv).lockCurrentSize();
								}
								try {
									// Any earlier Glide request on this reused view is cleared
									// first, so it cannot finish later over the gif.
									Glide.with(context).clear(iv);
								} catch (Exception ignored) {
								}
								List<String> gifCandidates = SendImageHelper.getImageDownloadUrlCandidates(context, contentForRender, userId);
								String gifPrimaryUrl = gifCandidates.isEmpty() ? null : gifCandidates.get(0);
								String gifFallbackUrl = gifCandidates.size() > 1 ? gifCandidates.get(1) : null;
								if (gifFallbackUrl != null) {
									GlideUtil.displayChatMessageImage(context, gifPrimaryUrl, gifFallbackUrl, iv);
								} else {
									GlideUtil.displayChatGif(context, gifPrimaryUrl, iv);
								}
								if (iv instanceof CustomImageView) {
									// The size lock is released after the next layout pass, not
									// right away.
									iv.post(() -> ((CustomImageView) iv).unlockSize());
								}
								return;
							}
							return;
						}
						String localFileName = SendImageHelper.toLocalCacheFileName(contentForRender);
						String saveDirHasSlash = SendImageHelper.getSendPicSavedDirHasSlash();
						File localPicFile = (saveDirHasSlash != null && localFileName != null) ? new File(saveDirHasSlash + localFileName) : null;

						// 自己发的图片且本地已有原图时直接显示本地文件
						if (isRightpaneliew && localPicFile != null && localPicFile.exists() && localPicFile.length() > 0) {
							loadImageForMessage(context, adapterObject, listView, iv, null, localFileName, listener);
						} else {
							List<String> thumbCandidates = SendImageHelper.getImageThumbUrlCandidates(context, contentForRender, userId);
							List<String> originalCandidates = SendImageHelper.getImageDownloadUrlCandidates(context, contentForRender, userId);
							String previewUrl = thumbCandidates.isEmpty() ? null : thumbCandidates.get(0);
							// Fallback order: second thumbnail, else first original, else second
							// original. For example, thumbs [T1] and originals [O1, O2] give
							// preview T1 and fallback O1. With both lists empty, both are null and
							// the default picture is shown.
							String thumbFallbackUrl = thumbCandidates.size() > 1 ? thumbCandidates.get(1)
									: (originalCandidates.isEmpty() ? null : originalCandidates.get(0));
							if (thumbFallbackUrl == null && originalCandidates.size() > 1) {
								thumbFallbackUrl = originalCandidates.get(1);
							}
							loadImageForMessage(context, adapterObject, listView, iv, previewUrl,
									SendImageHelper.toThumbLocalCacheFileName(contentForRender), listener,
									thumbFallbackUrl, localFileName);
						}
					}
				}
				break;
				// 语音
				case 2:
					if (contentForRender != null) {
						// 语音消息显示为时长，如：2''
						int duration = SendVoiceHelper.getDurationFromVoiceFileName(contentForRender);
						((TextView) holder.mvContent).setText(String.valueOf(duration) + "''");

						((TextView) holder.mvContent).setFocusable(false);
						((TextView) holder.mvContent).setClickable(false);

						// 按时长设置语音控件宽度，60秒及以上固定为228dp
						if (duration >= 60) {
							((TextView) holder.mvContent).setWidth(OtherUtil.dip2px(context, 228));
						} else {
							((TextView) holder.mvContent).setWidth(OtherUtil.dip2px(context, 3 * (16 + duration)));
						}
					}
					break;
				// 礼物（发、收）
				case 3:
				case 4:
					((ImageView) holder.mvContent).setImageDrawable(null);
					GiftsMeta gm = GiftsProvider.getIntance().getGiftsMeta(false);
					if (gm.isHasLoaded()) {
						if (gm.getGift(contentForRender) != null) {
							GiftsMeta.showGiftDrawable(context, (ImageView) holder.mvContent, gm.getGift(contentForRender).getRes_drawable_id());
							if (holder.evDialogueForGiftView != null && typeOfItem == 4)
								holder.evDialogueForGiftView.setText(gm.getGift(contentForRender).getRes_dialogue());

							if (holder.evPriceForSendView != null && typeOfItem == 3)
								holder.evPriceForSendView.setText(String.valueOf(gm.getGift(contentForRender).getPrice()));
						}
					} else {
						// 礼物数据未加载时异步加载，完成后再显示
						new GiftsProvider.LoadGiftsMetaAsyncTask(context).setShowProgress(false).execute(gm, new Observer() {
							@Override
							public void update(Observable observable, Object arg) {
								GiftsMeta gm = (GiftsMeta) arg;
								if (gm.getGift(contentForRender) != null) {
									GiftsMeta.showGiftDrawable(context, (ImageView) holder.mvContent, gm.getGift(contentForRender).getRes_drawable_id());

									if (holder.evDialogueForGiftView != null && typeOfItem == 4)
										holder.evDialogueForGiftView.setText(gm.getGift(contentForRender).getRes_dialogue());
								} else {
									Log.w(TAG, "gm.getGift(gif新CCnt) is null!!!!");
								}
							}
						});
					}
					break;
				// 文件
				case 5:
					FileMeta fm = (FileMeta) data.getCachedTextObject("file", FileMeta::fromJSON);
					if (fm != null)
					{
						String fileName = fm.getFileName();
						String fileMd5 = fm.getFileMd5();
						long fileSize = fm.getFileLength();

						((TextView) holder.mvContent).setText(fileName);
						holder.ev_chatcontent_filesize_forFile.setText(CommonUtils.getConvenientFileSize(fileSize, 2));
						holder.ev_chatcontent_fileicon_forFile.setImageDrawable(context.getResources().getDrawable(SendFileHelper.getFileIconDrawableId(fileName)));
					}
					break;

				// 短视频
				case 6:
					FileMeta rfm = (FileMeta) data.getCachedTextObject("shortVideo", FileMeta::fromJSON);
					if (rfm != null) {
						// 视频文件名
						String videoFileInServerName = rfm.getFileName();
						// 视频文件的md5
						String videoFileInServerMd5 = rfm.getFileMd5();
						// 视频文件大小（本例未使用）
						long videoDuration = rfm.getFileLength();

						// 显示视频时长
						if (videoFileInServerName != null) {
							// The displayed length is parsed from the original-duration field with
							// the voice file name parser, then shown as mm:ss.
							int duration = SendVoiceHelper.getDurationFromVoiceFileName(rfm.getOriginalDuration());
							String str = TimeToolKit.getMMSSFromSS(duration);
							((TextView) holder.mvContent).setText(str);
						}

						// 预览图（缩略图）在本地中的缓存文件名
						String previewImgFileNameInLocalCache = ReceivedShortVideoHelper.constructShortVideoThumbName_localCache(videoFileInServerName);

						// 预览缩略图的网络下载地址
						String httpDownloadURL = ReceivedShortVideoHelper.getShortVideoThumbDownloadURL(context, videoFileInServerName, videoFileInServerMd5);
						if (isRightpaneliew) {
							loadThumbImageForShortVideo(context, adapterObject, holder.ev_chatcontent_previewimg_forShorVideo, httpDownloadURL, previewImgFileNameInLocalCache, listener);
						} else {
							loadThumbImageForShortVideo(context, adapterObject, holder.ev_chatcontent_previewimg_forShorVideo, httpDownloadURL, previewImgFileNameInLocalCache, listener);
						}
					}

					break;
				// 名片
				case 7:
					ContactMeta cm = (ContactMeta) data.getCachedTextObject("contact", ContactMeta::fromJSON);
					if (cm != null) {
						String friendNickname = cm.getNickName();
						String friendUID = cm.getUid();

						//-------------------------------------- 显示nickname
						TextView tvUserNickname = ((TextView) holder.mvContent);
						//-------------------------------------- 显示nickname的描述（“UID：xxxx”）
						TextView evNicknameDesc = holder.ev_chatcontent_desc_forContact;
						//-------------------------------------- 显示nickname的头像
						ImageView ivUserHeadIcon = holder.ev_chatcontent_headicon_forContact;

						String nicknameFinally = ToolKits.getPublicNicknameForAction(friendUID, friendNickname);
						tvUserNickname.setText(CommonUtils.isStringEmpty(nicknameFinally) ? "昵称未定义" : nicknameFinally);
						evNicknameDesc.setText("UID: " + (friendUID == null ? "未定义" : friendUID));

						loadHeadIconForContact(context, friendUID, adapterObject, ivUserHeadIcon, listener);
					}
					break;
				// 位置
				case 8:
					LocationMeta lm = (LocationMeta) data.getCachedTextObject("location", LocationMeta::fromJSON);
					if (lm != null) {
						String previewImgFileName = lm.getPrewviewImgFileName();
						double longitude = lm.getLongitude();
						double latitude = lm.getLatitude();

						showLocationText(context, (TextView) holder.mvContent, holder.ev_chatcontent_desc_forLocation, lm);


						if (isRightpaneliew) {
							// Our own location message shows the preview from the local file, so
							// url is null. Received messages download it below.
							loadPreviewImgForLocation(context, adapterObject, holder.ev_chatcontent_previewimg_forLocation, null, previewImgFileName, listener);
						} else {
							String downloadURL = null;
							if (CommonUtils.isStringEmpty(previewImgFileName)) {
								// 没有预览图文件名时按经纬度获取预览图
								downloadURL = LocationUtils.getPreviewImageDownloadURL2(context, longitude, latitude);
							} else {
								// 已有预览图文件名，直接下载
								downloadURL = LocationUtils.getPreviewImageDownloadURL(context, previewImgFileName, false);
							}
							Log.d(TAG, "[AAAAAAAAAAAA]" + "httpURL=" + downloadURL);
							Glide.with(context).load(downloadURL).placeholder(R.drawable.chatting_location_preview_default).into(holder.ev_chatcontent_previewimg_forLocation);
						}
					}
					break;
				// 回复
				case 9:
					ReplyBean replyBean = (ReplyBean) data.getCachedTextObject("reply", ReplyBean::fromJSON);
					if (replyBean != null) {
						((TextView) holder.mvContent).setText(replyBean.getMsg());
						// The reply text and image are reset first because the row may have shown
						// another reply. Reply type 0 is text, 1 is an image, and other types show
						// only the message.
						holder.evTvReply.setText("");
						holder.evIvReplyImg.setVisibility(View.GONE);
						if (replyBean.getReplyType() == 0) {
							holder.evTvReply.setText(replyBean.getReplyName() + "：" + replyBean.getReply());
						} else if (replyBean.getReplyType() == 1) {
							holder.evIvReplyImg.setVisibility(View.VISIBLE);
							holder.evTvReply.setText(replyBean.getReplyName() + "：");
							GlideUtil.displayRound(context, SendImageHelper.getImageThumbDownloadURL(context, replyBean.getReply(), data != null ? data.getSenderId() : null), holder.evIvReplyImg, 6, false);
							holder.evIvReplyImg.setOnClickListener(view -> {
                                String originalFileName = replyBean.getReply();
                                if (originalFileName != null) {
                                    String localCacheFileName = SendImageHelper.toLocalCacheFileName(originalFileName);
                                    File localSavedFile = new File(SendImageHelper.getSendPicSavedDirHasSlash() + localCacheFileName);
                                    // A cached original opens directly. Otherwise the download
                                    // address is resolved off the UI thread, and the viewer opens
                                    // only when the context is an Activity.
                                    if (localSavedFile.exists()) {
                                        context.startActivity(IntentFactory.createImageViewActivityIntent_fromFile(context, localSavedFile.getAbsolutePath()));
                                    } else {
                                        final String senderContext = data != null ? data.getSenderId() : null;
                                        // 在子线程中解析下载地址，再回到ui线程打开大图
                                        new Thread(() -> {
                                            String url = SendImageHelper.resolveBestImageDownloadURL(context, originalFileName, senderContext);
                                            if (context instanceof Activity) {
                                                ((Activity) context).runOnUiThread(() -> {
                                                    context.startActivity(IntentFactory.createImageViewActivityIntent_fromUrl(context, url, SendImageHelper.getSendPicSavedDir()));
                                                });
                                            }
                                        }, "reply-img-open").start();
                                    }
                                }
                            });
						}
					}
					break;
				// @消息
				case 10:
					ATMessage atMessage = (ATMessage) data.getCachedTextObject("at", ATMessage::fromJSON);
					if (atMessage != null) {
						((TextView) holder.mvContent).setText(atMessage.getContent());
					}
					break;
				// 音视频通话
				case 13:
					SendAVMessage avBean = (SendAVMessage) data.getCachedTextObject("av", SendAVMessage::fromJSON);
					if (avBean != null) {
						String text = "";
						// Call states 1 to 4 are worded from each side's point of view. The call
						// icon goes to the right of sent text and to the left of received text;
						// call type 0 is video and anything else audio.
						if (isRightpaneliew) {
							if (avBean.getCallState() == 1) {
								text = "已取消";
							} else if (avBean.getCallState() == 2) {
								text = "对方已拒绝";
							} else if (avBean.getCallState() == 3) {
								text = "对方正忙";
							} else if (avBean.getCallState() == 4) {
								text = "聊天时长：" + avBean.getCallTime();
							}

							if (avBean.getCallType() == 0) {
								Drawable drawable = context.getResources().getDrawable(R.mipmap.video_type);
								((TextView) holder.mvContent).setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);//画在右边
							} else {
								Drawable drawable = context.getResources().getDrawable(R.mipmap.audio_type);
								((TextView) holder.mvContent).setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);//画在右边
							}
						} else {
							if (avBean.getCallState() == 1) {
								text = "对方已取消";
							} else if (avBean.getCallState() == 2) {
								text = "已拒绝";
							} else if (avBean.getCallState() == 3) {
								text = "对方已取消";
							} else if (avBean.getCallState() == 4) {
								text = "聊天时长：" + avBean.getCallTime();
							}
							if (avBean.getCallType() == 0) {
								Drawable drawable = context.getResources().getDrawable(R.mipmap.video_type);
								((TextView) holder.mvContent).setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);//画在左边
							} else {
								Drawable drawable = context.getResources().getDrawable(R.mipmap.audio_type);
								((TextView) holder.mvContent).setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);//画在左边
							}
						}
						((TextView) holder.mvContent).setCompoundDrawablePadding(10);
						((TextView) holder.mvContent).setText(text);
					}
					break;
				// 合并转发
				case 11:
					TransmitGroupBean transmitBean = (TransmitGroupBean) data.getCachedTextObject("transmit", s -> GSON.fromJson(s, TransmitGroupBean.class));
					if (transmitBean != null) {
						holder.evTvTitle.setText(transmitBean.getContent());
						holder.evRvRecord.setLayoutManager(new LinearLayoutManager(context));
						RecordAdapter adapter = new RecordAdapter(transmitBean, context);
						holder.evRvRecord.setAdapter(adapter);
						OnItemClickListener itemClickListener = new OnItemClickListener();
						itemClickListener.setData(context, transmitBean);
						holder.mvContentMainLayout.setOnClickListener(itemClickListener);
					}
					break;
				// 红包
				case 12:
					RedPacketSecurityHelper.bindRedPacketMessage(context, data, holder, adapterObject::notifyDataSetChanged);
					break;
				// 公众号
				case 20:
					SystemMessage systemMessage4 = (SystemMessage) data.getCachedTextObject("gzh", SystemMessage::fromJSON);
					if (systemMessage4 != null) {
						if(StringUtils.isEmpty(systemMessage4.getUrl())){
							holder.ivCover.setImageResource(R.mipmap.bg_gzh_t);
						}else{
							GlideUtil.display(context,systemMessage4.getUrl(),holder.ivCover);
						}
						holder.tvSysContent.setText(systemMessage4.getTitle());
					}
					break;
				// 系统消息
				case 14:
					SystemMessage systemMessage = (SystemMessage) data.getCachedTextObject("system", SystemMessage::fromJSON);
					if (systemMessage != null) {
						holder.tvSysTitle.setText(systemMessage.getTitle());
						holder.tvSysContent.setText(systemMessage.getIntroduce());
					}
					break;
				// 支付通知
				case 15:
					PayMessageBean paymentMessageBean = (PayMessageBean) data.getCachedTextObject("pay", PayMessageBean::fromJSON);
					// Rows 4 and 5 are hidden first and shown only by the templates that fill
					// them, so a reused row does not keep them.
					holder.llNot4.setVisibility(View.GONE);
					holder.llNot5.setVisibility(View.GONE);
					if (paymentMessageBean != null){
						// 红包过期退款
						if (paymentMessageBean.getData0().equals("3")){
							holder.tvSysTitle.setText("红包过期退款");
							holder.tvSysContent.setText(paymentMessageBean.getData2());
							holder.tvNot11.setText("收款账号");
							holder.tvNot12.setText(paymentMessageBean.getData3());
							holder.tvNot21.setText("退款原因");
							holder.tvNot22.setText(paymentMessageBean.getData4());
							holder.tvNot31.setText("到账时间");
							// Data5 must be epoch milliseconds in decimal text. A non-numeric
							// value throws and ends rendering of this row.
							Date date = new Date(Long.parseLong(paymentMessageBean.getData5()));
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							String format = sdf.format(date);
							holder.tvNot32.setText(format);
							holder.llNot4.setVisibility(View.VISIBLE);
							holder.tvNot41.setText("备注");
							holder.tvNot42.setText(paymentMessageBean.getData6());
						}
						// 零钱提现发起
						if (paymentMessageBean.getData0().equals("5")){
							holder.tvSysTitle.setText("零钱提现发起");
							holder.tvSysContent.setText(paymentMessageBean.getData2());
							holder.tvNot11.setText("收款账号");
							holder.tvNot12.setText(paymentMessageBean.getData3());
							holder.tvNot21.setText("提现时间");
							holder.tvNot22.setText(paymentMessageBean.getData4());
							holder.tvNot31.setText("预计到账时间");
							holder.tvNot32.setText(paymentMessageBean.getData5());
						}
						// 购买会员
						if (paymentMessageBean.getData0().equals("6")){
							holder.tvSysTitle.setText("购买会员");
							holder.tvSysContent.setText(paymentMessageBean.getData2());
							holder.tvNot11.setText("付款方式");
							holder.tvNot12.setText(paymentMessageBean.getData3());
							holder.tvNot21.setText("购买时间");
							holder.tvNot22.setText(paymentMessageBean.getData4());
							holder.tvNot31.setText("会员类型");
							holder.tvNot32.setText(paymentMessageBean.getData5());
							holder.llNot4.setVisibility(View.VISIBLE);
							holder.tvNot41.setText("会员时长");
							holder.tvNot42.setText(paymentMessageBean.getData6());
							holder.llNot5.setVisibility(View.VISIBLE);
							holder.tvNot51.setText("备注");
							holder.tvNot52.setText(paymentMessageBean.getData7());
						}
						// 购买靓号
						if (paymentMessageBean.getData0().equals("7")){
							holder.tvSysTitle.setText("购买靓号");
							holder.tvSysContent.setText(paymentMessageBean.getData2());
							holder.tvNot11.setText("付款方式");
							holder.tvNot12.setText(paymentMessageBean.getData3());
							holder.tvNot21.setText("购买时间");
							holder.tvNot22.setText(paymentMessageBean.getData4());
							holder.tvNot31.setText("靓号号码");
							holder.tvNot32.setText(paymentMessageBean.getData5());
							holder.llNot4.setVisibility(View.VISIBLE);
							holder.tvNot41.setText("靓号时长");
							holder.tvNot42.setText(paymentMessageBean.getData6());
							holder.llNot5.setVisibility(View.VISIBLE);
							holder.tvNot51.setText("备注");
							holder.tvNot52.setText(paymentMessageBean.getData7());
						}
					}

					break;
				// 红包领取通知
				case 16:
					// The row stays hidden unless the local user is the sender or the receiver of
					// the packet.
					holder.llParent.setVisibility(View.GONE);
					RedNoticeBean red = (RedNoticeBean) data.getCachedTextObject("redNotice", s -> GSON.fromJson(s,RedNoticeBean.class));
					if (red == null)
					{
						return;
					}

					RosterElementEntity localUserInfo = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
					// The case where the user is both sender and receiver is checked first, so it
					// gets its own wording.
					if (red.getFromId().equals(localUserInfo.getUser_uid()) && red.getToId().equals(localUserInfo.getUser_uid())) {
						((TextView) holder.mvContent).setText("你领取了自己的红包");
						holder.llParent.setVisibility(View.VISIBLE);
					} else {
						//我的
						if (red.getFromId().equals(localUserInfo.getUser_uid())) {
							((TextView) holder.mvContent).setText("' " + red.getToName() + " '领取了你的红包");
							holder.llParent.setVisibility(View.VISIBLE);
						}
						//别人的
						if (red.getToId().equals(localUserInfo.getUser_uid())) {
							((TextView) holder.mvContent).setText("你领取了" + "' " + red.getFromName() + " '的红包");
							holder.llParent.setVisibility(View.VISIBLE);
						}
					}

					break;
				// 卡券
				case 17:
					CardRollBean cardRollBean = (CardRollBean) data.getCachedTextObject("cardRoll",  s -> GSON.fromJson(s,CardRollBean.class));
					if (cardRollBean == null) {
						return;
					}

					holder.tvRedPacketTip.setText(cardRollBean.getBegin() + " - " + cardRollBean.getEnd());
					// Card type 1 is membership ("vip" selects VIP, any other level SVIP), 2 an ID
					// number, 3 a group ID number and 4 experience. Other types set no name, type
					// label or background.
					if (cardRollBean.getCardType() == 1) {

						holder.tvRedPacketName.setText(cardRollBean.getVipLevel() + "会员：" + cardRollBean.getVipTime());
						if (cardRollBean.getVipLevel().equals("vip")) {
							holder.tvRedPacketType.setText("VIP会员券");
							if (isRightpaneliew) {
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.img_card_roll_right_3);
							} else {
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.img_card_roll_left_3);
							}
						} else {
							holder.tvRedPacketType.setText("SVIP会员券");
							if (isRightpaneliew) {
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.img_card_roll_right_4);
							} else {
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.img_card_roll_left_4);
							}
						}
					} else if (cardRollBean.getCardType() == 2) {
						holder.tvRedPacketName.setText("ID靓号：" + cardRollBean.getNumber());
						holder.tvRedPacketType.setText("ID靓号券");
						if (isRightpaneliew) {
							holder.mvContentMainLayout.setBackgroundResource(R.mipmap.img_card_roll_right_1);
						} else {
							holder.mvContentMainLayout.setBackgroundResource(R.mipmap.img_card_roll_left_1);
						}
					} else if (cardRollBean.getCardType() == 3) {
						holder.tvRedPacketName.setText("群ID靓号：" + cardRollBean.getNumber());
						holder.tvRedPacketType.setText("群ID靓号券");
						if (isRightpaneliew) {
							holder.mvContentMainLayout.setBackgroundResource(R.mipmap.img_card_roll_right_2);
						} else {
							holder.mvContentMainLayout.setBackgroundResource(R.mipmap.img_card_roll_left_2);
						}
					} else if (cardRollBean.getCardType() == 4) {
						holder.tvRedPacketName.setText("经验券：" + cardRollBean.getExpTitle());
						holder.tvRedPacketType.setText("经验券");
						if (isRightpaneliew) {
							holder.mvContentMainLayout.setBackgroundResource(R.mipmap.img_card_roll_right_5);
						} else {
							holder.mvContentMainLayout.setBackgroundResource(R.mipmap.img_card_roll_left_5);
						}
					}

					break;
				// 分享视频
				case 18:
					ShareVideoBean shareVideo = (ShareVideoBean) data.getCachedTextObject("shareVideo", s -> GSON.fromJson(s,ShareVideoBean.class));
					if (shareVideo == null) {
						return;
					}
					RequestOptions options = new RequestOptions().optionalTransform(new GlideRoundedCornersTransform(Utility.dip2px(context, 5), GlideRoundedCornersTransform.CornerType.ALL));
					if (isRightpaneliew) {
						// Shared videos are never uploaded from this row, so the progress part of
						// the short-video layout stays hidden.
						holder.evSendstatusSencondaryLayout.setVisibility(View.GONE);
						((TextView) holder.mvContent).setText(shareVideo.getDuration());
						Glide.with(context).load(shareVideo.getPic()).apply(options).into(holder.ev_chatcontent_previewimg_forShorVideo);
					} else {
						((TextView) holder.mvContent).setText(shareVideo.getDuration());
						Glide.with(context).load(shareVideo.getPic()).apply(options).into(holder.ev_chatcontent_previewimg_forShorVideo);
					}
					break;
				// 转账
				case 19:
					SendTransferBean transfer = (SendTransferBean) data.getCachedTextObject("transfer", SendTransferBean::fromJSON);
					if (transfer == null) {
						return;
					}
					holder.tvRedPacketName.setText("￥" + transfer.getPrice());

					break;

				default:
					// 显示文本消息
					((TextView) holder.mvContent).setFocusable(true);
					((TextView) holder.mvContent).setClickable(true);


					((TextView) holder.mvContent).setTextColor(context.getColor(R.color.black));
					((TextView) holder.mvContent).setAutoLinkMask(Linkify.PHONE_NUMBERS);

					// 让用户设置的字体大小生效，默认为0
					((TextView) holder.mvContent).setTextSize(TypedValue.COMPLEX_UNIT_DIP, SPUtils.getInstance().getInt("font_size", 0) + 14);

					//----------------------------------------------------------------------------------------------------------- 特殊表情处理
					SpannableString sb;
					// The adapter's emoji cache is used when available. Otherwise emoticons are
					// replaced at a 50 × 50 size.
					if (adapterObject instanceof AbstractChattingListAdapter) {
						sb = ((AbstractChattingListAdapter) adapterObject).getCachedEmojiText(context, contentForRender);
					} else {
						sb = EmojiUtil.replaceEmoticons(context, contentForRender, 50, 50, 0);
					}
					//----------------------------------------------------------------------------------------------------------------------------------------------------

					((TextView) holder.mvContent).setText(sb);



					// 阅后即焚：收到的未读消息先显示“点击查看”，已读的显示剩余时间
					if (!isRightpaneliew && data.getWhisper() != 0 && data.getIsRead() == 0)
					{
						((TextView) holder.mvContent).setText("点击查看");
						((TextView) holder.mvContent).setTextColor(context.getColor(R.color.theme_color));
						holder.tvFireTime.setVisibility(View.GONE);
					}
					else if (data.getIsRead() == 1)
					{
						holder.tvFireTime.setText("" + data.getWhisper());
						holder.tvFireTime.setVisibility(View.VISIBLE);
						((TextView) holder.mvContent).setTextColor(context.getColor(R.color.theme_color));
					}
					else {
						if(holder.tvFireTime!=null)
						{
							holder.tvFireTime.setVisibility(View.GONE);
						}
					}

					if (typeOfItem != 10)
					{
						if (isRightpaneliew)
						{//我发的
                            ((TextView) holder.mvContent).setTextColor(Color.parseColor("#ffffff"));
							// Bubble values outside 0 to 14 set no background, so the row keeps
							// whatever background it had. On this side the text then stays white.
							if (data.getBubble() == 0)
							{//默认气泡
                                ((TextView) holder.mvContent).setTextColor(Color.parseColor("#000000"));
                                holder.mvContentMainLayout.setBackgroundResource(R.drawable.chatto_bg);
							}
							else if (data.getBubble() == 1)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_right_1);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#1ECFFC"));
							}
							else if (data.getBubble() == 2)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_right_2);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#2EBFE4"));
							}
							else if (data.getBubble() == 3)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_right_3);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#E15A2E"));
							}
							else if (data.getBubble() == 4)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_right_4);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#A87774"));
							}
							else if (data.getBubble() == 5)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_right_5);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#D6F4FF"));
							}
							else if (data.getBubble() == 6)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_right_6);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#FC277D"));
							}
							else if (data.getBubble() == 7)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_right_7);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#5E83AD"));
							}
							else if (data.getBubble() == 8)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_right_8);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#6E84F6"));
							}
							else if (data.getBubble() == 9)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_right_9);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#5BC6F5"));
							}
							else if (data.getBubble() == 10)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_right_10);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#8DB3DC"));
							}
							else if (data.getBubble() == 11)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_right_11);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#378D92"));
							}
							else if (data.getBubble() == 12)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_right_12);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#CC9860"));
							}
							else if (data.getBubble() == 13)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_right_13);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#E15A2E"));
							}
							else if (data.getBubble() == 14)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_right_14);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#AA5704"));
							}
						}
						//别人发的  默认
						if (!isRightpaneliew)
						{
							((TextView) holder.mvContent).setTextColor(Color.parseColor("#000000"));
							// On the received side the text is black unless a bubble from 1 to 14
							// sets its own color.
							if (data.getBubble() == 0)
							{//默认气泡
								holder.mvContentMainLayout.setBackgroundResource(R.drawable.chatfrom_bg);
							}
							else if (data.getBubble() == 1)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_left_1);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#1ECFFC"));
							}
							else if (data.getBubble() == 2)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_left_2);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#2EBFE4"));
							}
							else if (data.getBubble() == 3)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_left_3);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#E15A2E"));
							}
							else if (data.getBubble() == 4)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_left_4);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#A87774"));
							}
							else if (data.getBubble() == 5)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_left_5);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#D6F4FF"));
							}
							else if (data.getBubble() == 6)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_left_6);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#FC277D"));
							}
							else if (data.getBubble() == 7)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_left_7);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#5E83AD"));
							}
							else if (data.getBubble() == 8)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_left_8);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#6E84F6"));
							}
							else if (data.getBubble() == 9)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_left_9);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#5BC6F5"));
							}
							else if (data.getBubble() == 10)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_left_10);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#8DB3DC"));
							}
							else if (data.getBubble() == 11)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_left_11);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#378D92"));
							}
							else if (data.getBubble() == 12)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_left_12);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#CC9860"));
							}
							else if (data.getBubble() == 13)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_left_13);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#E15A2E"));
							}
							else if (data.getBubble() == 14)
							{
								holder.mvContentMainLayout.setBackgroundResource(R.mipmap.qipao_left_14);
								((TextView) holder.mvContent).setTextColor(Color.parseColor("#AA5704"));
							}
						}
					}


					// 文本中的网址可点击，用系统浏览器打开
					if (!StringUtils.isEmpty(OtherUtil.getUrl(contentForRender))
							&& !(!isRightpaneliew && data.getWhisper() != 0 && data.getIsRead() == 0))
					{
						// The spannable is built from the raw content, so the text set here
						// replaces the emoji-rendered text set above.
						SpannableString spannableString = new SpannableString(contentForRender);
						Matcher matcher = OtherUtil.getUrlPattern().matcher(spannableString);
						while (matcher.find()) {
							final String url = contentForRender.substring(matcher.start(), matcher.end());

							spannableString.setSpan(new ClickableSpanEx(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if(!com.leon.lfilepickerlibrary.utils.StringUtils.isEmpty(url))
									{
										Uri uri =null;
										if(!url.contains("http://") && !url.contains("https://"))
										{
											uri = Uri.parse("http://"+url);
										}
										else
										{
											uri = Uri.parse(url);
										}
										Intent intent = new Intent(Intent.ACTION_VIEW,  uri);
										// NEW_TASK lets the intent start from a context that is
										// not an Activity.
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										ActivityUtils.startActivity(intent);
									}
								}
							}),matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}

						((TextView) holder.mvContent).setText(spannableString);
						((TextView) holder.mvContent).setMovementMethod(LinkMovementMethod.getInstance());
					}

					break;
			}
		} catch (Exception e) {
		}
	}
	
	
	
	/**
	 * 加载图片消息的图片并显示到界面上。
	 *
	 * @param context 上下文对象
	 * @param adapterObject ListView控件的adapter对象
	 * @param listView 聊天消息列表的listview对象
	 * @param imageView 要显示的目标ImageView控件
	 * @param url 图片网络下载地址
	 * @param fileName 图片在本地的缓存文件名（包含后缀）
	 * @param listener 默认的加载bitmap的实现：AsyncBitmapLoader
	 * */
	public static void loadImageForMessage(final Context context, final BaseAdapter adapterObject, final ListView listView, final ImageView imageView, String url, String fileName, final AsyncBitmapLoader listener) {
		loadImageForMessage(context, adapterObject, listView, imageView, url, fileName, listener, null, null);
	}

	public static void loadImageForMessage(final Context context, final BaseAdapter adapterObject, final ListView listView,
                                           final ImageView imageView, String url, String fileName, final AsyncBitmapLoader listener,
                                           String fallbackDownloadUrl, String localRelativeFileName) {


		if(imageView == null)
		{
		  return;
		}
		// The key records which url and file this view was last asked to show. It uses the same
		// tag slot the gif branch compares against.
		String imageRequestKey = "message|" + (url != null ? url : "") + "|" + (fileName != null ? fileName : "");
		imageView.setTag(R.id.image_request_key, imageRequestKey);

		boolean lockedSize = imageView instanceof CustomImageView;
		if (lockedSize) {
			((CustomImageView) imageView).lockCurrentSize();
		}

		File file = null;

		// 没有网络地址时，若本地缓存中已有该文件则直接加载
		if (url == null && fileName != null) {
			String saveDirPath = SendImageHelper.getSendPicSavedDirHasSlash();
			if (saveDirPath != null) {
				File localFile = new File(saveDirPath + fileName);
				if (localFile.exists() && localFile.length() > 0) {
					file = localFile;
				}
			}
		}
		// 缩略图已缓存到本地时，优先显示本地文件
		if (file == null && fileName != null && fileName.startsWith("thumb_oss_")) {
			String saveDirPath = SendImageHelper.getSendPicSavedDirHasSlash();
			if (saveDirPath != null) {
				File fallbackLocalFile = new File(saveDirPath + fileName);
				if (fallbackLocalFile.exists() && fallbackLocalFile.length() > 0) {
					file = fallbackLocalFile;
				}
			}
		}
		// Source precedence is local file, then url, then the fallback url.
		Object primaryModel = file != null ? file : (url != null ? url : fallbackDownloadUrl);
		if (primaryModel == null) {
			if (lockedSize) {
				((CustomImageView) imageView).unlockSize();
			}
			imageView.setImageResource(R.drawable.chatting_send_pic_defalt);
			return;
		}
		// The fallback is dropped when it equals the primary source or the url, so the same
		// address is never tried twice.
		String fallbackModel = (fallbackDownloadUrl != null
				&& !fallbackDownloadUrl.equals(String.valueOf(primaryModel))
				&& (url == null || !fallbackDownloadUrl.equals(url)))
				? fallbackDownloadUrl : null;
		GlideUtil.displayChatMessageImage(context, primaryModel, fallbackModel, imageView);

    }

	/**
	 * 加载短视频缩略图。
	 *
	 * @param context 上下文对象
	 * @param adapterObject ListView控件的adapter对象
	 * @param imageView 要显示的目标ImageView控件
	 * @param url 缩略图网络下载地址
	 * @param fileName 缩略在本地的缓存文件名（包含后缀）
	 * @param listener 默认的加载bitmap的实现：AsyncBitmapLoader
	 * */
	public static void loadThumbImageForShortVideo(final Context context, final BaseAdapter adapterObject, final ImageView imageView, String url, String fileName, final AsyncBitmapLoader listener)
	{
		// Short-video thumbnails use a 14 dp corner radius and a 1 px white border.
		loadImageForCommon(context, adapterObject, imageView, url, fileName, listener, R.drawable.chatting_send_pic_defalt, R.drawable.chatting_send_pic_defalt, 14, 1, R.color.white);
	}
	
	/**
	 * 加载位置消息的预览图。
	 * @param context 上下文对象
	 * @param adapterObject ListView控件的adapter对象
	 * @param imageView 要显示的目标ImageView控件
	 * @param url 预览图的下载地址
	 * @param fileName 预览图在本地缓存的文件名（不含路径）
	 * @param listener 默认的加载bitmap的实现：AsyncBitmapLoader
	 * */
	private static void loadPreviewImgForLocation(final Context context, final BaseAdapter adapterObject, final ImageView imageView, String url, String fileName, final AsyncBitmapLoader listener)
	{
		// With every style argument at -1 there is no rounding and no border, and the placeholder
		// is shown as is.
		loadImageForCommon(context, adapterObject, imageView, url, fileName, listener, R.drawable.chatting_location_preview_default, R.drawable.chatting_location_preview_default, -1, -1, -1);
	}
	
	/**
	 * 加载图片（通用方法，用于短视频或地理位置信息中的预览图等情形）。
	 *
	 * @param context 上下文对象
	 * @param adapterObject ListView控件的adapter对象
	 * @param imageView 要显示的目标ImageView控件
	 * @param url 图片的下载地址
	 * @param fileName 图片在本地缓存的文件名（不含路径）
	 * @param listener 默认的加载bitmap的实现：AsyncBitmapLoader
	 * @param placeholderRes 图片为空时的占位图（-1表示不设置）
	 * @param imgForFial 加载失败时的图片（-1表示不设置）
	 * @param cornerRadius 圆角半径，单位：dp（<=0表示不需要圆角）
	 * @param borderWidth 边框宽度
	 * @param borderColor 边框颜色id
	 * */
	private static void loadImageForCommon(final Context context, final BaseAdapter adapterObject, final ImageView imageView
			, String url, String fileName, final AsyncBitmapLoader listener
			, final int placeholderRes
			, final int imgForFial
			, final int cornerRadius
			, final int borderWidth
			, final int borderColor)
	{

		String imageRequestKey = "common|" + (url != null ? url : "") + "|" + (fileName != null ? fileName : "");
		imageView.setTag(R.id.image_request_key, imageRequestKey);

	    //异步加载图片（返回null表示正在异步加载中，加载完成后会回调）
		Bitmap dynaBitmap = listener.loadBitmap(imageView, url, fileName, new AsyncBitmapLoader.ImageCallBack() {
			@Override
			public void imageLoad(ImageView imageView, Bitmap bitmap) {
				// 控件已被复用给别的图片时忽略本次结果
				if (!imageRequestKey.equals(imageView.getTag(R.id.image_request_key))) {
					return;
				}
				if (cornerRadius > 0) {
					RoundedBitmapDrawableUtility.toRound(context, bitmap, imageView, WidgetUtils.dip2px(context, cornerRadius), borderWidth, borderColor);
				} else {
					imageView.setImageBitmap(bitmap);
				}
			}

			@Override
			public void imageLoadFaild(ImageView imageView) {
				if (!imageRequestKey.equals(imageView.getTag(R.id.image_request_key))) {
					return;
				}
				if (imgForFial != -1) {
					if (cornerRadius > 0) {
						RoundedBitmapDrawableUtility.toRound(context, imgForFial, imageView, WidgetUtils.dip2px(context, cornerRadius), borderWidth, borderColor);
					} else {
						imageView.setImageResource(imgForFial);
					}
				}
			}
        });

		// 如果返回的bitmap为null，则表示bitmap正在异步线程中加载（加载完成后会回调上面的回调方法）
		if(dynaBitmap == null)
		{
			if(placeholderRes != -1)
			{
				if (cornerRadius > 0) {
					RoundedBitmapDrawableUtility.toRound(context, imgForFial, imageView, WidgetUtils.dip2px(context, cornerRadius), borderWidth, borderColor);
				} else {
					imageView.setImageResource(placeholderRes);
				}
			}
		}
		else
		{
			// 图片已从缓存中读出，直接显示
			if (cornerRadius > 0) {
				RoundedBitmapDrawableUtility.toRound(context, dynaBitmap, imageView, WidgetUtils.dip2px(context, cornerRadius), borderWidth, borderColor);
			} else {
				imageView.setImageBitmap(dynaBitmap);
			}
		}
	}

	/**
	 * 加载名片中的用户头像。
	 *
	 * @param context 上下文对象
	 * @param friendUID 待加载头像的用户uid
	 * @param adapterObject ListView控件的adapter对象
	 * @param imageView 要显示的目标ImageView控件
	 * @param listener 默认的加载bitmap的实现：AsyncBitmapLoader
	 * */
	private static void loadHeadIconForContact(final Context context, final String friendUID, final BaseAdapter adapterObject, final ImageView imageView, final AsyncBitmapLoader listener)
	{
		if (imageView == null) {
			return;
		}

		// Any pending avatar request is cleared and the default icon set before loading. A null
		// uid leaves the default icon.
		Glide.with(context).clear(imageView);
		imageView.setImageResource(R.drawable.main_alarms_chat_message_icon);

		if (friendUID != null) {
			ImageCacheLoader.loadAvatarImgWithGlide(context, friendUID, null, imageView, 0, R.drawable.main_alarms_chat_message_icon, true, false);
		}
	}

	
	/**
	 * 以圆角形式显示图片消息中的图片。
	 * 
	 * @param context 上下文对象
	 * @param imgResId 图片资源id
	 * @param view 要显示的目标ImageView控件
	 * */
	private static void toRound4ImageMessage(final Context context, final int imgResId, final ImageView view)
	{
        Bitmap bitmap = BitmapHelper.drawableToBitmap(context, imgResId);
        if (bitmap != null) {
			applyRoundImageMessage(context, bitmap, view);
        }
	}
	
	/**
	 * 以圆角形式显示图片消息中的图片。
	 * 
	 * @param context 上下文对象
	 * @param bm 图片
	 * @param view 要显示的目标ImageView控件
	 * */
	private static void toRound4ImageMessage(final Context context, final Bitmap bm, final ImageView view)
	{
        // The size lock is released before the rounded bitmap is applied.
        if (view instanceof CustomImageView) {
			((CustomImageView) view).unlockSize();
        }
		applyRoundImageMessage(context, bm, view);
	}

    private static void applyRoundImageMessage(final Context context, final Bitmap bm, final ImageView view) {
		// Image messages use a 6 dp corner radius and no border.
		RoundedBitmapDrawableUtility.toRound(context, bm, view, WidgetUtils.dip2px(context, 6), -1, R.color.white);
    }

	/**
	 * 显示位置的标题和描述（位置消息、选择位置界面）。
	 */
	public static void showLocationText(Context context, TextView titleView, TextView contentView, LocationMeta lm) {
		String locationTitle = lm.getLocationTitle();
		String locationContent = lm.getLocationContent();

		// 标题为空时默认显示“位置”
		titleView.setText(CommonUtils.isStringEmpty(locationTitle, true) ? context.getResources().getString(R.string.general_location_desc) : locationTitle);

		// 描述为空时显示经纬度
		contentView.setText(CommonUtils.isStringEmpty(locationContent, true) ? "经度:" + lm.getLongitude() + " 纬度:" + lm.getLatitude() : locationContent);
	}

	// 阅后即焚消息的倒计时，key为消息指纹码
	private static Map<String, CountDownTimer> mTextBurningMaps = new HashMap<>();

	/**
	 * 启动阅后即焚消息的倒计时，结束后通知删除该消息。
	 */
	public static void startCountDownTimer(Context context, long whisper, final TextView viewHolder, Message entity, int pos) {

		// At most one countdown runs per message fingerprint, so a row rendered again while its
		// countdown is running does not start a second timer.
		if (mTextBurningMaps.get(entity.getFingerPrintOfProtocal()) != null) {
			return;
		}
		// The message is marked read before any timer starts, so later renders take the countdown
		// branch instead of showing the tap-to-view text.
		entity.setIsRead(1);
		// Whisper is a CountDownTimer duration in milliseconds. Below one second there is nothing
		// to count, so the message is deleted and the burn notice is sent at once, without a
		// timer.
		if(whisper<1000)
		{
			mTextBurningMaps.remove(entity.getFingerPrintOfProtocal());
			EventBusUtil.post(new MessageEventClickFire("delete", pos, entity.getFingerPrintOfProtocal()));
			SendUtils.sendWhisper((Activity)context, entity.getSenderId(), entity.getFingerPrintOfProtocal());
			return;
		}
		CountDownTimer countDownTimer = new CountDownTimer(whisper, 1000) {
			@Override
			public void onTick(long l) {
				// For example, 4500 ms remaining shows as "4"; the tick interval is 1000 ms.
				viewHolder.setText(String.valueOf(l / 1000));
				// The remaining milliseconds are written back to the message, so a row rendered
				// again shows the time left rather than the original value. The int cast holds up
				// to 2147483647 ms, about 24.8 days.
				entity.setWhisper((int) l);
				if (l == 0) {
					viewHolder.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFinish() {
				mTextBurningMaps.remove(entity.getFingerPrintOfProtocal());
				viewHolder.setVisibility(View.GONE);
				// This path posts a sticky event, so a subscriber that registers after the timer
				// ends still receives the delete. The under-one-second path above posts a normal
				// event.
				EventBusUtil.postSticky(new MessageEventClickFire("delete", pos, entity.getFingerPrintOfProtocal()));
				SendUtils.sendWhisper((Activity)context, entity.getSenderId(), entity.getFingerPrintOfProtocal());
			}
		}.start();
		// The timer is registered only after start(). Its own onFinish removes the entry again.
		mTextBurningMaps.put(entity.getFingerPrintOfProtocal(), countDownTimer);

	}

	/**
	 * 显示消息发送者的身份信息（靓号、VIP标识、已读状态和时间）。
	 */
	public static void  loadIdentity(Context context, ChattingListViewHolder holder, Message data, boolean isRightpaneliew){
		// Every identity view is reset first because the row may have shown another sender.
		holder.mvUserName.setTextColor(context.getResources().getColor(R.color.common_list_hint_text));
		if (holder.tvIdentity != null) {

			holder.tvIdentity.setVisibility(View.GONE);
		}

		if (holder.ivLiang != null) {

			holder.ivLiang.setVisibility(View.GONE);
		}
		if (holder.ivVip != null) {

			holder.ivVip.setVisibility(View.GONE);
		}
		if (holder.tvRead != null) {
			// Read state shows only when the message flag is 1, and only in the one-to-one chat
			// screen. INVISIBLE keeps its space so the layout does not shift.
			if(data.getHideMessageRead()==1)
			{
				String readSta = data.getReadState()==1?"已读":"未读";
				holder.tvRead.setText(readSta);
				holder.tvRead.setVisibility(View.VISIBLE);
				// 仅在单聊界面中显示已读状态
				if(!(context instanceof FriendChattingActivity)){
					holder.tvRead.setVisibility(View.INVISIBLE);
				}
			}
			else
			{
				holder.tvRead.setVisibility(View.INVISIBLE);
			}
		}

		if (holder.tvChatTime != null)
		{
			holder.tvChatTime.setText(OtherUtil.stampToDate(data.getDate()));
		}

		// Number and VIP badges apply only to received messages. VIP level 1 and 2 also recolor
		// the sender name.
		if (!isRightpaneliew) {


			if (holder.ivLiang != null) {

				if(data.getUserGoodNumber()==1) {
					holder.ivLiang.setVisibility(View.VISIBLE);
				}else{
					holder.ivLiang.setVisibility(View.GONE);
				}
			}
			if(holder.ivVip != null){
				if(data.getUserVip()==1)
				{
					holder.ivVip.setVisibility(View.VISIBLE);
					holder.ivVip.setImageResource(R.mipmap.icon_vip_head);
					holder.mvUserName.setTextColor(context.getResources().getColor(R.color.vipColor));
				}
				else if(data.getUserVip()==2){
					holder.ivVip.setVisibility(View.VISIBLE);
					holder.ivVip.setImageResource(R.mipmap.icon_svip_head);
					holder.mvUserName.setTextColor(context.getResources().getColor(R.color.svipColor));
				}
				else
				{
					holder.ivVip.setVisibility(View.GONE);
				}
			}
		}
	}
	public static class KefuAdapter extends RecyclerView.Adapter<KefuAdapter.ViewHolder> {
		private static Context context;
        private static Observer addMessagesObserver;
		private final List<KeFuBean> messageList;
		private static Message msg;

		public KefuAdapter(List<KeFuBean> messageList, Message msg, Context context) {
			this.messageList = messageList;
			KefuAdapter.context = context;
			KefuAdapter.msg = msg;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_kefu_msg, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			KeFuBean keFuBean = messageList.get(position);
			holder.bind(keFuBean);
		}

		@Override
		public int getItemCount() {
			return messageList == null ? 0 : messageList.size();
		}

		private static class ViewHolder extends RecyclerView.ViewHolder {
			private final TextView tvName;

			public ViewHolder(View itemView) {
				super(itemView);
				tvName = itemView.findViewById(R.id.tv_name);
			}

			public void bind(KeFuBean keFuBean){
				tvName.setText(keFuBean.getName());
				itemView.setOnClickListener(v -> {
					String fp = Protocal.genFingerPrint();
					String contnet = "";
					switch (keFuBean.getId()){
						case 0:
							context.startActivity(new Intent(context, WebViewPayActivity.class)
									.putExtra("url", "www.baidu.com")
									.putExtra("title", "帮助中心")
									.putExtra("token", ""));
							break;
						case 1:
							contnet = "您好，点击右上角【+】，选择【添加好友】-输入需要添加好友的：ID/手机号（任意一个添加即可）进行好友添加查找";
							break;
						case 2:
							contnet = "您好，在【消息】界面，点击右上角的+，选择【加入群聊】";
							break;
						case 3:
							contnet = "VIP使用功能：在单聊窗口中，点击输入框【小扫帚】，即可撤回你和对方的全部聊天记录。注意：撤回不同于单方面的删除，撤回是双向的删除，撤回的消息将同时从您的聊天对象的设备中消失。";
							break;
						case 4:
							contnet = "您好，消息解密失败是因为您和对方之中有谁卸载了软件，或者更换了聊天设备，导致秘钥不在配对，解密不了消息，需要您和好友彼此多发几条消息，然后退出账户重新登陆，秘钥重新匹配上，之后就能正常聊天了，如果还是不行，建议您和对方都手动更新一下秘钥，然后重新登录。";
							break;
						case 5:
							contnet = "您好，我们坚决打击色情、传销、诈骗、刷单、垃圾广告等各种违规违法的行为，希望您在投诉接口对此类现象进行投诉、接到投诉后，我们后台人员会尽快查证处理，一经核实将对您相关账号和群聊进行封禁，情节严重者会根据规定移交相关部门处理。";
							break;
						case 6:
							contnet = "您好，账户一旦销毁注销，账号所有相关数据将被清除，账号不可登录使用，也不能恢复找回，注销账号绑定的手机号，可在三天后重新注册。";
							break;
						case 7:
							contnet = "您好，我是机器人客服，很高兴为您服务，如果你在使用过程中遇到了不懂的问题，请联系人工客服。人工客服主要是接受购买靓号和购买会员问题，需要请添加人工客服ID号: SUPPORT01";
							break;

					}
					// 除帮助中心外：把所点菜单作为自己发出的消息，再插入一条客服的自动回复
					if(keFuBean.getId()!=0) {
						ChatDataHelper.addChatMessageData_outgoing(context, msg.getSenderId(), MessageExt.createChatMsgEntity_OUTGO_TEXT(keFuBean.getName(), fp));

						RosterElementEntityNew rosterElementEntity = MyApplication.getInstance(context).getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(msg.getSenderId());
						// When the service account is not in the friends list, a minimal entry
						// with its uid and a generated nickname stands in for display.
						if(rosterElementEntity==null){
							rosterElementEntity = new RosterElementEntityNew();
							rosterElementEntity.setUser_uid(msg.getSenderId());
							rosterElementEntity.setNickname(context.getString(R.string.app_name2)+"客服");
						}
						MsgBodyRootNew bodyRoot = new MsgBodyRootNew();
						bodyRoot.setM(contnet);
						bodyRoot.setT(msg.getSenderId());
						bodyRoot.setF(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid());
						bodyRoot.setTy(0);
						// The outgoing label and the reply each get their own fingerprint.
						ChatDataHelper.addChatMessageData_incoming_kefu(context,rosterElementEntity, bodyRoot,0L, true, true, Protocal.genFingerPrint());
					}
				});
			}
		}
	}
	public static class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {

		private final List<TransmitGroupMessage> messageList;
		private final Context context;
		private TransmitGroupBean transmitGroupBean;

		public RecordAdapter(TransmitGroupBean transmitGroupBean, Context context) {
			// A null bean or message list becomes an empty list, so getItemCount and binding never
			// see null.
			List<TransmitGroupMessage> messages = transmitGroupBean == null ? null : transmitGroupBean.getMessages();
			this.messageList = messages == null ? new ArrayList<>() : messages;

			this.context = context;
			this.transmitGroupBean = transmitGroupBean;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_transmit_record, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			holder.itemView.setOnClickListener(v -> {
				Intent intent = new Intent(context, ChatRecordDetailActivity.class);
				intent.putExtra("transmitGroupBean", transmitGroupBean);
				intent.putExtra("from", 0);
				context.startActivity(intent);
			});
			holder.tvName.setText(messageList.get(position).getSendNickName()+":");
			// Media types show a bracketed label instead of content. Any other type shows its
			// text.
			switch (messageList.get(position).getType()){
				case 1:
					holder.tvContent.setText("[图片]");
					break;
				case 2:
					holder.tvContent.setText("[语音]");
					break;
				case 5:
					holder.tvContent.setText("[文件]");
					break;
				case 6:
					holder.tvContent.setText("[视频]");
					break;
				case 11:
					holder.tvContent.setText("[合并消息]");
					break;
				default:
					holder.tvContent.setText(messageList.get(position).getText());
					break;
			}
		}

		@Override
		public int getItemCount() {
			// 最多预览4条
			return Math.min(messageList.size(), 4);
		}

		private static class ViewHolder extends RecyclerView.ViewHolder {
			private final TextView tvName;
			private final TextView tvContent;

			public ViewHolder(View itemView) {
				super(itemView);
				tvName = itemView.findViewById(R.id.tv_name);
				tvContent = itemView.findViewById(R.id.tv_content);
			}
		}
	}
	/**
	 * Opens the full forwarded-record screen for the whole bubble, like the preview rows in
	 * RecordAdapter do.
	 */
	private static class OnItemClickListener implements View.OnClickListener {

		private Context context;
		private TransmitGroupBean transmitGroupBean;

		private void setData(Context context,TransmitGroupBean transmitGroupBean){
			this.context = context;
			this.transmitGroupBean = transmitGroupBean;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, ChatRecordDetailActivity.class);
			intent.putExtra("transmitGroupBean", transmitGroupBean);
			intent.putExtra("from", 0);
			context.startActivity(intent);
		}
	}
	//============================================================================ end 消息内容类型相关功能的声明与实现
}

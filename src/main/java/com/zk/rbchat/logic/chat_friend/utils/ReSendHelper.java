/*
 * Resends a failed outgoing friend-chat message, choosing the sender by its type code and reusing
 * the stored content. Text, contact and location go through MessageHelper. Image and voice are
 * resent by their server file name, and file and short video from the FileMeta path and MD5. Null
 * or incoming messages and unsupported types only raise a prompt dialog.
 */
package com.zk.rbchat.logic.chat_friend.utils;

import android.app.Activity;
import android.content.Context;

import com.selsatec.android.widget.WidgetUtils;
import com.xincc.app.R;
import com.zk.rbchat.Const;
import com.zk.rbchat.logic.chat_root.model.ContactMeta;
import com.zk.rbchat.logic.chat_root.model.FileMeta;
import com.zk.rbchat.logic.chat_root.model.LocationMeta;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.sendfile.SendFileProcessor;
import com.zk.rbchat.logic.chat_root.sendimg.PreviewAndSendActivity;
import com.zk.rbchat.logic.chat_root.sendshortvideo.SendShortVideoProcessor;
import com.zk.rbchat.logic.chat_root.sendvoice.SendVoiceProcessor;

/**
 * <p>
 * 好友聊天消息的重发辅助类.
 * </p>
 */
public class ReSendHelper
{
	/**
	 * 重发指定的消息（原来的消息发送失败时重发原内容）。类型编号与 MessageHelper 发送时的一致。
	 *
	 * @param mb 要重发的消息
	 * @param friendUID 好友的uid
	 */
	public static void reSend(Activity activity, Message mb, String friendUID)
	{
		// 仅处理重发本机已发出的消息
		if (mb == null || !mb.isOutgoing())
		{
			// Null or incoming messages stop here with a prompt, so nothing is sent.
			WidgetUtils.showWithDialog(activity, activity.getResources().getString(R.string.general_prompt)
					, "数据不完整，无法进行消息重发！");
			return;
		}

		// Only codes 0, 1, 2, 5, 6, 7 and 8 are resent; for example, type 3 or 4 falls to the
		// default branch and only shows a dialog.
		switch (mb.getMsgType())
		{
			// 文字消息
			case 0:
				MessageHelper.sendPlainTextMessageAsync(activity, friendUID, mb.getText(), null);
				break;
			// 图片消息：内容即服务端的文件名
			case 1:
				reSendImageMessage(activity, friendUID, mb.getText());
				break;
			// 语音消息
			case 2:
				reSendVoiceMessage(activity, friendUID, mb.getText());
				break;
			// 普通文件消息
			case 5: {
				// File messages keep their content as a FileMeta object, so the cast relies on
				// getTextObject holding one for this type.
				FileMeta fm = (FileMeta) mb.getTextObject();
				SendFileProcessor.doSendLogic(activity, friendUID, null, Const.CHAT_TYPE_FREIDN$CHAT, fm.getFilePath(), fm.getFileMd5());
			} break;
			// 小视频
			case 6: {
				FileMeta fm = (FileMeta) mb.getTextObject();
				// Short videos also pass the stored original duration along with the path and MD5.
				SendShortVideoProcessor.doSendLogic(activity, friendUID, null, Const.CHAT_TYPE_FREIDN$CHAT
						, fm.getFilePath(), fm.getFileMd5(), fm.getOriginalDuration());
			} break;
			// 名片
			case 7:
				MessageHelper.sendContactMessageAsync(activity, friendUID, (ContactMeta) mb.getTextObject(), null);
				break;
			// 地理位置
			case 8:
				MessageHelper.sendLocationMessageAsync(activity, friendUID, (LocationMeta) mb.getTextObject(), null);
				break;
			// 其它消息类型暂不支持重发
			default:
				WidgetUtils.showWithDialog(activity, activity.getResources().getString(R.string.general_prompt)
						, "暂时不支持重发类型为" + mb.getMsgType() + "的消息！");
				break;
		}
	}

	private static void reSendImageMessage(Context context, String friendUID, String serverFileName)
	{
		// The image is resent under the name it already has on the server, with the chat type set
		// to friend chat.
		PreviewAndSendActivity.doSendLogic(context, friendUID, Const.CHAT_TYPE_FREIDN$CHAT, serverFileName);
	}

	private static void reSendVoiceMessage(Context context, String friendUID, String serverFileName)
	{
		SendVoiceProcessor.doSendLogic(context, friendUID, Const.CHAT_TYPE_FREIDN$CHAT, serverFileName);
	}
}

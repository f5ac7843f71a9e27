package com.zk.rbchat.logic.chat_root.model;

import android.content.Context;

import com.selsatec.epc.common.util.CommonUtils;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.im.dto.RevokedMeta;
import com.xincc.app.R;
import com.zk.bean.ATMessage;
import com.zk.bean.MsgBodyRootNew;
import com.zk.bean.PaiBean;
import com.zk.bean.PayMessageBean;
import com.zk.bean.RedNoticeBean;
import com.zk.bean.ReplyBean;
import com.zk.bean.RosterElementEntityNew;
import com.zk.bean.SystemMessage;
import com.zk.bean.TransmitGroupBean;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.bean.CardRollBean;
import com.zk.rbchat.fresh.bean.SendAVMessage;
import com.zk.rbchat.fresh.bean.SendRedBean;
import com.zk.rbchat.fresh.bean.SendTransferBean;
import com.zk.rbchat.logic.chat_root.sendfile.ReceivedFileHelper;
import com.zk.rbchat.logic.chat_root.sendshortvideo.ReceivedShortVideoHelper;
import com.zk.rbchat.utils.ToolKits;

import java.io.File;
import java.text.MessageFormat;

/**
 * 
 * 各种(不同message type不同数据格式的)消息体便捷创建类
 * 
 */
public class MessageExt
{
	//*************************************** 消息体之: 外出（发出）的消息
	/**
	 * 准备一个外出聊天消息实体对象。
	 */
	public static Message createChatMsgEntity_OUTGO_TEXT(String msgContent, String fingerPrint)
	{
		// Outgoing messages always use the local user's uid, the name "我" and the current time.
		// The fingerprint is set after construction, since the constructor does not take it.
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, msgContent
				, 0);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}

	/**
	 * 准备一个外出聊天消息实体对象。
	 */
	public static Message createChatMsgEntity_OUTGO_IMAGE(String msgContent, String fingerPrint)
	{
		// The 6-argument constructor with a trailing 1 is used only for outgoing image, voice,
		// file, short-video and transmit-group messages.
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, msgContent
				, 1, 1);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}
	/**
	 * This overload lets the caller choose the type code. The code must match one that
	 * prepareChatMessageData_incoming and parseMessageContentPreview understand.
	 */
	public static Message createChatMsgEntity_OUTGO_TEXT(String msgContent, String fingerPrint,int msgType)
	{
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, msgContent
				, msgType);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}

	public static Message createChatMsgEntity_OUTGO_VOICE(String msgContent, String fingerPrint)
	{
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, msgContent
				, 2, 1);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}

	/**
	 * Type 3 here pairs with createChatMsgEntity_INCOME_GIFT$FOR$SEND and the preview's gift-send
	 * label.
	 */
	public static Message createChatMsgEntity_OUTGO_GIFT$FOR$SEND(String msgContent, String fingerPrint)
	{
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, msgContent
				, 3);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}

	/**
	 * Type 4 pairs with the incoming GIFT$FOR$GET builder.
	 */
	public static Message createChatMsgEntity_OUTGO_GIFT$FOR$GET(String msgContent, String fingerPrint)
	{
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, msgContent
				, 4);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}

	///*************************************** 消息体之: 外出消息回复
	public static Message createChatMsgEntity_OUTGO_REPLY_TEXT(ReplyBean replyBean, String fingerPrint)
	{
		//回复类消息
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, new Gson().toJson(replyBean)
				, 9);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}

	///*************************************** 消息体之: 外出消息拍一拍
	public static Message createChatMsgEntity_OUTGO_PAI_TEXT(PaiBean paiBean, String fingerPrint)
	{
		//拍一拍消息
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, new Gson().toJson(paiBean)
				, 21);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}
	/**
	 * The content is passed as-is, not as JSON from a bean, unlike the pat message above.
	 */
	public static Message createChatMsgEntity_OUTGO_PAI_SET_HEAD(String paiBean, String fingerPrint)
	{
		//改变拍头
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, paiBean
				, 22);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}

	///*************************************** 消息体之: 外出消息Aite
	public static Message createChatMsgEntity_OUTGO_AT(ATMessage atMessage, String fingerPrint)
	{
		//@类消息
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, new Gson().toJson(atMessage)
				, 10);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}

	/**
	 * FileMeta is serialized as sent, without the local save path that incoming files get.
	 */
	public static Message createChatMsgEntity_OUTGO_FILE(FileMeta bfm, String fingerPrint)
	{
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, new Gson().toJson(bfm)
				, 5, 1);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}

	//*************************************** 消息体之: 转发聊天记录
	public static Message createChatMsgEntity_OUTGO_TRANSMIT_GROUP(String msgContent, String fingerPrint)
	{
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, msgContent
				, 11,1);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}

	/**
	 * Type 6 content is a FileMeta. On receipt it is only rebuilt when it has a file name.
	 */
	public static Message createChatMsgEntity_OUTGO_SHORTVIDEO(FileMeta bfm, String fingerPrint)
	{
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, new Gson().toJson(bfm)
				, 6, 1);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}

	public static Message createChatMsgEntity_OUTGO_CONTACT(ContactMeta pbfm, String fingerPrint)
	{
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, new Gson().toJson(pbfm)
				, 7);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}

	public static Message createChatMsgEntity_OUTGO_LOCATION(LocationMeta pbfm, String fingerPrint)
	{
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, new Gson().toJson(pbfm)
				, 8);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}

	/**
	 * Type 18 pairs with createChatMsgEntity_INCOME_Share_Video.
	 */
	public static Message createChatMsgEntity_OUTGO_SHAREVIDEO(ShareVideoBean pbfm, String fingerPrint)
	{
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, new Gson().toJson(pbfm)
				, 18);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}

	///*************************************** 消息体之: 外出卡券消息
	public static Message createChatMsgEntity_OUTGO_CARD(CardRollBean keBean, String fingerPrint)
	{
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, new Gson().toJson(keBean)
				, 17);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}

	///*************************************** 消息体之: 外出音视频消息
	public static Message createChatMsgEntity_OUTGO_AV(SendAVMessage saMsg, String fingerPrint)
	{
		// Type 13 content is a serialized SendAVMessage. The preview reads its callType.
		Message cme = new Message(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
				, "我"
				, ToolKits.getTimeStamp()
				, new Gson().toJson(saMsg)
				, 13);
		cme.setFingerPrintOfProtocal(fingerPrint);
		return cme;
	}


	//*************************************** 消息体之: 收入消息

	///*************************************** 消息体之: 收入音视频消息
	public static Message createChatMsgEntity_INCOME_AV(String fromUid, String fromName, SendAVMessage saMsg, long timestamp)
	{

		// A non-positive timestamp is replaced by the current time. For example, 0 gives
		// ToolKits.getTimeStamp(). Every incoming builder below applies the same rule.
		return new Message(fromUid, fromName, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp, new Gson().toJson(saMsg), 13);
	}

	public static Message createChatMsgEntity_INCOME_TEXT(String fromUid, String fromName, String msgContent, long timestamp)
	{
		// Type 0 is also what every failed or unknown type in prepareChatMessageData_incoming
		// turns into.
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, msgContent, 0);
		return cme;
	}

	public static Message createChatMsgEntity_INCOME_IMAGE(String fromUid, String fromName, String msgContent, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, msgContent, 1);
		return cme;
	}

	/**
	 * Type 92 is only reached through the nested switch in prepareChatMessageData_incoming's
	 * default branch.
	 */
	public static Message createChatMsgEntity_INCOME_CUSTOMER(String fromUid, String fromName, String msgContent, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, msgContent, 92);
		return cme;
	}
	//*************************************** 语音收入消息
	public static Message createChatMsgEntity_INCOME_VOICE(String fromUid, String fromName, String msgContent, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, msgContent, 2);
		return cme;
	}

	public static Message createChatMsgEntity_INCOME_GIFT$FOR$SEND(String fromUid, String fromName, String msgContent, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, msgContent, 3);
		return cme;
	}

	public static Message createChatMsgEntity_INCOME_GIFT$FOR$GET(String fromUid, String fromName, String msgContent, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, msgContent, 4);
		return cme;
	}

	public static Message createChatMsgEntity_INCOME_FILE(String fromUid, String fromName, FileMeta bfm, long timestamp)
	{
		// 自动定位并拼接上文件存放路径
		String autoPathFileName = ReceivedFileHelper.getReceivedFileSavedDirHasSlash() + baseFileName(bfm.getFileName());

		// Only the last path segment of the sender's file name is joined to the local save
		// directory, so a name like "..\\x/a.pdf" is stored as "<dir>/a.pdf". The FileMeta is
		// given that path before it is serialized into the content.
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, new Gson().toJson(bfm.setFilePath(autoPathFileName)), 5);
		return cme;
	}

	/**
	 * Returns null for null. Backslashes become '/' first, because java.io.File on Android splits
	 * only on '/'. For example, "C:\\docs\\a.pdf" gives "a.pdf" rather than the whole string.
	 */
	private static String baseFileName(String fileName)
	{
		if(fileName == null)
			return null;
		return new File(fileName.replace('\\', '/')).getName();
	}

	public static Message createChatMsgEntity_INCOME_SYSTEAMINFO(String fromUid, String msgContent, long timestamp)
	{
		// The sender name is empty for system-info (90) messages, and the same holds for revoke
		// (91) messages.
		Message cme = new Message(fromUid, ""
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, msgContent, 90);
		return cme;
	}

	public static Message createChatMsgEntity_INCOME_REVOKE(String fromUid, String msgContent, long timestamp)
	{
		Message cme = new Message(fromUid, ""
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, msgContent, 91);
		return cme;
	}

	public static Message createChatMsgEntity_INCOME_SHORTVIDEO(String fromUid, String fromName, FileMeta bfm, long timestamp)
	{
		// 自动定位并拼接上文件存放路径
		String autoPathFileName = ReceivedShortVideoHelper.getReceivedShortVideoSavedDirHasSlash() + baseFileName(bfm.getFileName());

		// Same path rule as incoming files, but rooted at the short-video save directory.
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, new Gson().toJson(bfm.setFilePath(autoPathFileName)), 6);
		return cme;
	}

	public static Message createChatMsgEntity_INCOME_CONTACT(String fromUid, String fromName, ContactMeta pbfm, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, new Gson().toJson(pbfm), 7);
		return cme;
	}

	public static Message createChatMsgEntity_INCOME_LOCATION(String fromUid, String fromName, LocationMeta bfm, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, new Gson().toJson(bfm), 8);
		return cme;
	}


	//*************************************** 消息回复收入消息
	public static Message createChatMsgEntity_INCOME_REPLY(String fromUid, String fromName, ReplyBean replyBean, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, new Gson().toJson(replyBean), 9);
		return cme;
	}

	//*************************************** 消息AT收入消息
	public static Message createChatMsgEntity_INCOME_AITI(String fromUid, String fromName, ATMessage atMessage, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, new Gson().toJson(atMessage), 10);
		return cme;
	}

	//*************************************** 转发聊天记录收入消息
	public static Message createChatMsgEntity_INCOME_TRANSMIT_GROUP(String fromUid, String fromName, TransmitGroupBean transmitGroupBean, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, new Gson().toJson(transmitGroupBean), 11);
		return cme;
	}

	//*************************************** 红包收入消息
	public static Message createChatMsgEntity_INCOME_RED_GROUP(String fromUid, String fromName, SendRedBean dto, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, new Gson().toJson(dto), 12);
		return cme;
	}
	public static Message createChatMsgEntity_INCOME_RED_TRANSFER(String fromUid, String fromName, SendTransferBean dto, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, new Gson().toJson(dto), 19);
		return cme;
	}
	public static Message createChatMsgEntity_INCOME_SYSTEM(String fromUid, String fromName, SystemMessage dto, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, new Gson().toJson(dto), 14);
		return cme;
	}

	//公众号消息
	public static Message createChatMsgEntity_INCOME_GZH(String fromUid, String fromName, String content, long timestamp)
	{
		// Type 20 content is kept raw. The preview parses it as SystemMessage to read a title.
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, content, 20);
		return cme;
	}

	//拍一拍消息
	public static Message createChatMsgEntity_INCOME_PAI(String fromUid, String fromName, String content, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, content, 21);
		return cme;
	}
	//拍头消息
	public static Message createChatMsgEntity_INCOME_SET_HEAD(String fromUid, String fromName, String content, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, content, 22);
		return cme;
	}

	//*************************************** 支付收入消息
	public static Message createChatMsgEntity_INCOME_PAY(String fromUid, String fromName, PayMessageBean dto, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, new Gson().toJson(dto), 15);
		return cme;
	}

	//*************************************** 消息体之: 收入RedNotice消息
	public static Message createChatMsgEntity_INCOME_RED_NOTICE(String fromUid, String fromName, RedNoticeBean replyBean, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, new Gson().toJson(replyBean), 16);
		return cme;
	}

	///*************************************** 消息体之: 收入卡券消息
	public static Message createChatMsgEntity_INCOME_CARD_ROLL(String fromUid, String fromName, CardRollBean keBean, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, new Gson().toJson(keBean), 17);
		return cme;
	}

	///*************************************** 消息体之: 收入share video消息
	public static Message createChatMsgEntity_INCOME_Share_Video(String fromUid, String fromName, ShareVideoBean ke2Bean, long timestamp)
	{
		Message cme = new Message(fromUid, fromName
				, timestamp <= 0 ? ToolKits.getTimeStamp() : timestamp
				, new Gson().toJson(ke2Bean), 18);
		return cme;
	}

	//***************************************************************************************************************************************************

	/**
	 * 按消息类型生成消息内容的预览文本。
	 * 阅后即焚消息只显示提示，其它无需特殊处理的类型直接返回原消息内容。
	 */
	public static String parseMessageContentPreview(Context context,
													String msgContent,int msgType, int whisier_burn_after_read)
	{
		// Null content gives an empty preview, whatever the type or flag.
		String fpContent = "";
		if(msgContent != null)
		{
			// The burn-after-read flag is checked before the type, so even a revoked or @ message
			// shows only the hint while the flag is non-zero.
			if(whisier_burn_after_read != 0)
				fpContent = "[一条阅后即焚消息]";
			else if(msgType == 91) //本条消息已被撤回
				fpContent = getMessageContentPreviewForRevoked(context, RevokedMeta.fromJSON(msgContent));
			else if(msgType == 10)
			{
				ATMessage atm = ATMessage.fromJSON(msgContent);
				// A null @ text yields an empty preview, not the raw JSON.
				if(atm != null && atm.getContent() != null)
					fpContent = atm.getContent();
				else
					fpContent="";
			}
			else
			{
				// Types 91 and 10 are handled above and never reach this switch.
				switch (msgType)
				{
					case 1:
					{
						fpContent = "[" + context.getString(R.string.general_image_desc) + "]";
						break;
					}
					case 2:
					{
						fpContent = "[" + context.getString(R.string.general_voice_desc) + "]";
						break;
					}
					case 3:
					{
						fpContent = "[" + context.getString(R.string.general_gift_send_desc) + "]";
						break;
					}
					case 4:
					{
						fpContent = "[" + context.getString(R.string.general_gift_get_desc) + "]";
						break;
					}
					case 11:
					{
						fpContent = "[聊天记录]";
						break;
					}
					case 5:
					{
						String fileName = "";
						// The space and file name are only appended when the metadata parses.
						// Otherwise the preview is just the bracketed label.
						FileMeta bfm = FileMeta.fromJSON(msgContent);
						if(bfm != null)
							fileName = " "+bfm.getFileName();
						fpContent = "[" + context.getString(R.string.general_bigfile_desc) + "]"+fileName;
						break;
					}
					case 9:
					{
						ReplyBean rb = ReplyBean.fromJSON(msgContent);
						fpContent = rb != null ? rb.getMsg() : "";
						break;
					}
					//***聊天中的卡券消息
					case 17:
					{
						fpContent = "[卡券]";
						break;
					}
					//收入系统消息
					case 14:
					{
						fpContent = "[系统消息]";
						break;
					}
					case 15:
					{
						// The generic payment label is kept unless data0 is one of "3", "5", "6"
						// or "7". These codes are distinct, so at most one override applies.
						PayMessageBean payMessageBean= PayMessageBean.fromJSON(msgContent);
						fpContent = "[支付消息]";
						if(payMessageBean!=null&&payMessageBean.getData0()!=null){
							if(payMessageBean.getData0().equals("3"))
								fpContent = "[红包到期退款]";
							if(payMessageBean.getData0().equals("5"))
								fpContent = "[零钱提现发起]";
							if(payMessageBean.getData0().equals("6"))
								fpContent = "[购买会员]";
							if(payMessageBean.getData0().equals("7"))
								fpContent = "[购买靓号]";
						}

						break;
					}
					case 16:
					{
						fpContent = "[领取红包]";
						break;
					}
					case 19:
					{
						fpContent = "[转账]";
						break;
					}
					case 18:
					{
						fpContent = "[分享视频]";
						break;
					}

					//收入红包
					case 12:
					{
						fpContent = "[红包]";
						break;
					}
					//收入音视频通话
					case 13:
					{
						// Only callType 0 is shown as a video call. Any other value, or unparsable
						// content, keeps the voice-call label.
						SendAVMessage saMsg = SendAVMessage.fromJSON(msgContent);
						fpContent = "[语音通话]";
						if(saMsg!=null) {
							if (saMsg.getCallType() == 0)
								fpContent = "[视频通话]";
						}
						break;
					}
					//公众号消息：优先显示标题
					case 20:
					{
						SystemMessage sm = SystemMessage.fromJSON(msgContent);
						// The title is preferred. Without a parsed title, the generic label is
						// used.
						fpContent = (sm != null && sm.getTitle() != null) ? sm.getTitle() : "[公众号消息]";
						break;
					}
					//拍一拍：本人显示为"你"
					case 21:
					{
						// Either uid that matches the local user is shown as "你". For example,
						// local uid "7" with uid "7" and uid2 "9" named "Bob" gives "你 拍了拍 Bob". A
						// missing local user, bean or uid gives the generic label.
						RosterElementEntityNew localUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
						PaiBean pb = PaiBean.fromJSON(msgContent);
						if(localUserInfo != null && pb != null && pb.getUid() != null && pb.getUid2() != null)
							fpContent = (pb.getUid().equals(localUserInfo.getUser_uid()) ? "你" : pb.getName())
									+ " 拍了拍 "
									+ (pb.getUid2().equals(localUserInfo.getUser_uid()) ? "你" : pb.getName2());
						else
							fpContent = "[拍一拍]";
						break;
					}
					case 7:
					{
						fpContent = "[" + context.getString(R.string.general_contact_desc) + "]";
						break;
					}
					case 8:
					{
						String titleStr = "";
						LocationMeta bfm = LocationMeta.fromJSON(msgContent);
						// The location title is appended right after the bracket, with no space,
						// and only when CommonUtils reports it non-empty.
						if(bfm != null && !CommonUtils.isStringEmpty(bfm.getLocationTitle(), true))
							titleStr = bfm.getLocationTitle();
						fpContent = "[" + context.getString(R.string.general_location_desc) + "]"+titleStr;
						break;
					}
					case 6:
					{
						fpContent = "[" + context.getString(R.string.general_shortvideo_desc) + "]";
						break;
					}
					default:
					{
						// Unknown types show the raw content. If it contains "whiser", it is
						// parsed as MsgBodyRootNew: a non-zero whiser hides it, otherwise its m
						// field is shown when present. If parsing yields null, the raw text stays.
						fpContent = msgContent;
						if(msgContent!=null&&msgContent.contains("whiser")){
							MsgBodyRootNew mbr=MsgBodyRootNew.parseFromSender(msgContent);
							if (mbr!=null&&mbr.getWhiser()!=0){
								fpContent="[一条阅后即焚消息]";
							}else {
								if(mbr!=null&&mbr.getM()!=null)
									fpContent=mbr.getM();
							}
						}
						break;
					}
				}
			}
		}
		return fpContent;
	}

	public static String getMessageContentPreviewForRevoked(Context context, RevokedMeta revokedMeta)
	{
		// Without a context, no resource can be read, so the result is empty rather than the
		// default text.
		if(context == null)
			return "";

		// 默认的撤回提示内容
		String formatedMsgContentRes = context.getString(R.string.chat_message_revoked_by_default);

		// A null RevokedMeta keeps the default revoke text.
		if(revokedMeta != null)
		{
			// 消息撤回动作发起人的信息：ta的名字和ta的uid
			String senderUID = revokedMeta.getUid();
			String senderName = revokedMeta.getNickName();
			// 被撤回消息的属主信息
			String beSenderUID = revokedMeta.getBeUid();
			String beSenderName = revokedMeta.getBeNickName();

			// The local user is used to show "你" in place of the operator's or owner's name. If it
			// is null, names are always quoted.
			RosterElementEntityNew localUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();

			// 撤回人的名字显示
			String operatorNamePreShow = (localUserInfo != null && senderUID != null && senderUID.equals(localUserInfo.getUser_uid()))?"你":"\""+senderName+"\" ";
			// 被撤回的消息的属主的名字显示
			String ownerNamePreShow = "";
			// The owner part is only filled when both uids are known and differ. Revoking one's
			// own message leaves it empty. For example, when A revokes B's message, B sees "\"A\"
			// " with "你的".
			if(beSenderUID != null && senderUID != null && !beSenderUID.equals(senderUID))
			{
				ownerNamePreShow =  (localUserInfo != null && beSenderUID.equals(localUserInfo.getUser_uid()))?"你的":" \""+beSenderName+"\" 的";
			}

			// 最终显示的内容
			formatedMsgContentRes = MessageFormat.format(context.getString(R.string.chat_message_revoked_by_other_for_someone)
					, operatorNamePreShow
					, ownerNamePreShow);
		}

		return formatedMsgContentRes;
	}

	/**
	 * 按消息类型构建一个收到的消息实体对象，用于插入到界面chat列表以及插入本地数据库。<br>
	 * 内容解析出错时按普通文本消息构建。
	 *
	 * @param messageType 消息类型
	 */
	public static Message prepareChatMessageData_incoming(String fromUid, String fromName, String msgContent, Context context, long timestamp, int messageType)
	{
		// Null content is turned into "", so every fallback text message carries a non-null
		// string.
		if(msgContent == null) msgContent = "";


		// Every branch ends in a plain text message (type 0) if building the typed one throws.
		switch (messageType) {
			case 13: {
				try {
					return createChatMsgEntity_INCOME_AV(fromUid, fromName, SendAVMessage.fromJSON(msgContent), timestamp);
				} catch (Exception e) {
					// 解析失败时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 14: {
				try {
					return createChatMsgEntity_INCOME_SYSTEM(fromUid, fromName, SystemMessage.fromJSON(msgContent), timestamp);
				} catch (Exception e) {
					// 解析失败时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 15: {
				try {
					return createChatMsgEntity_INCOME_PAY(fromUid, fromName, PayMessageBean.fromJSON(msgContent), timestamp);
				} catch (Exception e) {
					// 解析失败时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 16: {
				try {
					// Gson returns null for empty input, so "" content here becomes a text
					// message, not a red-notice message.
					RedNoticeBean bean = new Gson().fromJson(msgContent, RedNoticeBean.class);

					if (bean == null) {
						return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
					} else {
						return createChatMsgEntity_INCOME_RED_NOTICE(fromUid, fromName, bean, timestamp);
					}
				} catch (Exception e) {
					// 解析失败时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 17: {
				try {
					// As with type 16, a null parse result falls back to a text message.
					CardRollBean bean = new Gson().fromJson(msgContent, CardRollBean.class);

					if (bean == null) {
						return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
					} else {
						return createChatMsgEntity_INCOME_CARD_ROLL(fromUid, fromName, bean, timestamp);
					}
				} catch (Exception e) {
					// 解析失败时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 18: {
				try {
					return createChatMsgEntity_INCOME_Share_Video(fromUid, fromName, ShareVideoBean.fromJSON(msgContent), timestamp);
				} catch (Exception e) {
					// 解析失败时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 19: {
				try {
					return createChatMsgEntity_INCOME_RED_TRANSFER(fromUid, fromName, SendTransferBean.fromJSON(msgContent), timestamp);
				} catch (Exception e) {
					// 解析失败时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 9: {
				try {
					return createChatMsgEntity_INCOME_REPLY(fromUid, fromName, ReplyBean.fromJSON(msgContent), timestamp);
				} catch (Exception e) {
					// 解析失败时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 10: {
				try {
					return createChatMsgEntity_INCOME_AITI(fromUid, fromName, ATMessage.fromJSON(msgContent), timestamp);
				} catch (Exception e) {
					// 解析失败时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 11: {
				try {
					// A null parse result falls back to text, like types 16 and 17.
					TransmitGroupBean bean= TransmitGroupBean.fromJSON(msgContent);
					if(bean==null)
						return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
					else
						return createChatMsgEntity_INCOME_TRANSMIT_GROUP(fromUid, fromName, bean, timestamp);
				} catch (Exception e) {
					// 解析失败时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 12: {
				try {
					return createChatMsgEntity_INCOME_RED_GROUP(fromUid, fromName, SendRedBean.fromJSON(msgContent), timestamp);
				} catch (Exception e) {
					// 解析失败时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 5: {
				try {
					FileMeta bfm = FileMeta.fromJSON(msgContent);
					// A file message is only built when it has a non-blank file name, because the
					// local save path is made from that name. Otherwise, or if parsing throws, it
					// becomes a plain text message.
					if(bfm != null && !CommonUtils.isStringEmpty(bfm.getFileName(), true))
						return createChatMsgEntity_INCOME_FILE(fromUid, fromName, bfm, timestamp);
				} catch (Exception e) {
					// 解析失败时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 6: {
				try {
					FileMeta bfm = FileMeta.fromJSON(msgContent);
					// Same rule as type 5: a short video without a usable file name falls back to
					// plain text.
					if(bfm != null && !CommonUtils.isStringEmpty(bfm.getFileName(), true))
						return createChatMsgEntity_INCOME_SHORTVIDEO(fromUid, fromName, bfm, timestamp);
				} catch (Exception e) {
					// 解析失败时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 7: {
				try {
					return createChatMsgEntity_INCOME_CONTACT(fromUid, fromName, ContactMeta.fromJSON(msgContent), timestamp);
				} catch (Exception e) {
					// 解析失败时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 8: {
				try {
					return createChatMsgEntity_INCOME_LOCATION(fromUid, fromName, LocationMeta.fromJSON(msgContent), timestamp);
				} catch (Exception e) {
					// 解析失败时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 1: {
				try {
					return createChatMsgEntity_INCOME_IMAGE(fromUid, fromName, msgContent, timestamp);
				} catch (Exception e) {
					// 出错时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 2: {
				try {
					return createChatMsgEntity_INCOME_VOICE(fromUid, fromName, msgContent, timestamp);
				} catch (Exception e) {
					// 出错时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 3: {
				try {
					return createChatMsgEntity_INCOME_GIFT$FOR$SEND(fromUid, fromName, msgContent, timestamp);
				} catch (Exception e) {
					// 出错时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 4: {
				try {
					return createChatMsgEntity_INCOME_GIFT$FOR$GET(fromUid, fromName, msgContent, timestamp);
				} catch (Exception e) {
					// 出错时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 20: { //公众号消息
				try {
					return createChatMsgEntity_INCOME_GZH(fromUid, fromName, msgContent, timestamp);
				} catch (Exception e) {
					// 出错时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 21: { //拍一拍消息
				try {
					return createChatMsgEntity_INCOME_PAI(fromUid, fromName, msgContent, timestamp);
				} catch (Exception e) {
					// 出错时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			case 22: { //拍头消息
				try {
					return createChatMsgEntity_INCOME_SET_HEAD(fromUid, fromName, msgContent, timestamp);
				} catch (Exception e) {
					// 出错时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
			// Types 90, 91 and 92 are matched here. Any other unknown type is stored as type 0
			// text, so its raw content is shown.
			default:
			{
				try {
					switch (messageType) {
						case 90:
							// System-info and revoke messages drop fromName. Their builders use an
							// empty sender name.
							return createChatMsgEntity_INCOME_SYSTEAMINFO(fromUid, msgContent, timestamp);
						case 91: //消息撤回
							return createChatMsgEntity_INCOME_REVOKE(fromUid, msgContent, timestamp);
						case 92:
							return createChatMsgEntity_INCOME_CUSTOMER(fromUid, fromName, msgContent, timestamp);
					}

					return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
				} catch (Exception e) {
					// 出错时按普通文本处理
				}
				return createChatMsgEntity_INCOME_TEXT(fromUid, fromName, msgContent, timestamp);
			}
		}

	}

}

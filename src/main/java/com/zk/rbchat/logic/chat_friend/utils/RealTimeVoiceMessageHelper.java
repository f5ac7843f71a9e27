/*
 * Sends and reads the real-time voice call signals between two users. Each send passes the local
 * uid as content, with a fixed type code, to SendDataHelper.sendMessageImpl and returns its result
 * code. Each parse returns the content unchanged, since the payload is only the sender's uid.
 */
package com.zk.rbchat.logic.chat_friend.utils;

import android.content.Context;

import com.zk.rbchat.MyApplication;
import com.zk.rbchat.network.im.SendDataHelper;

/**
 * 实时语音通话的IM指令：请求（MT31）、取消请求（MT32）、拒绝（MT34）、结束通话（MT35）。
 * 指令内容都是发出方的uid。
 */
public class RealTimeVoiceMessageHelper
{
	/**
	 * 主叫方发出实时语音通话请求.
	 */
	public static int sendRealTimeVoiceRequest$Requestting_from$a(Context context, String remoteUserUID)
	{
		// The same true flag is passed for every command; VoiceCallOutDialog treats any returned
		// code other than 0 as a failed request.
		return SendDataHelper.sendMessageImpl(context, remoteUserUID, localUid(context), true, 31);
	}

	/**
	 * 主叫方在对方应答前取消请求.
	 */
	public static int sendRealTimeVoiceRequest$Abort_from$a(Context context, String remoteUserUID)
	{
		return SendDataHelper.sendMessageImpl(context, remoteUserUID, localUid(context), true, 32);
	}

	/**
	 * 被叫方拒绝通话请求.
	 */
	public static int sendRealTimeVoiceRequest$Reject_to$a(Context context, String remoteUserUID)
	{
		return SendDataHelper.sendMessageImpl(context, remoteUserUID, localUid(context), true, 34);
	}

	/**
	 * 通话中的一方结束通话.
	 */
	public static int sendRealTimeVoice$EndChatting_from$a(Context context, String remoteUserUID)
	{
		return SendDataHelper.sendMessageImpl(context, remoteUserUID, localUid(context), true, 35);
	}

	/**
	 * 解析"结束通话"指令：返回发出方的uid。
	 */
	public static String pareseRealTimeVoice$EndChatting_from$a(String dataContent)
	{
		// No decoding is needed, because the content already is the uid.
		return dataContent;
	}

	/**
	 * 解析"拒绝通话"指令：返回拒绝方的uid。
	 */
	public static String pareseRealTimeVoiceRequest$Reject_to$a(String dataContent)
	{
		return dataContent;
	}

	/**
	 * 解析"通话请求"指令：返回主叫方的uid。
	 */
	public static String pareseRealTimeVoiceRequest$Requestting_from$a(String dataContent)
	{
		return dataContent;
	}

	/**
	 * 解析"取消请求"指令：返回主叫方的uid。
	 */
	public static String pareseRealTimeVoiceRequest$Abort_from$a(String dataContent)
	{
		return dataContent;
	}

	private static String localUid(Context context)
	{
		// Reads the logged-in uid on every call, so the helpers must only be used while a local
		// user is set.
		return MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo().getUser_uid();
	}
}

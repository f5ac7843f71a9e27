package com.zk.rbchat.fresh.agora;

import android.content.Context;

import com.zk.rbchat.logic.chat_friend.utils.MessageHelper;

/**
 * IM signalling of the LiveKit calls. The request (MT17) carries the whole call as CallBean JSON,
 * which processMT17 on the other side parses to open the call screen; hang-up and busy (MT18)
 * carry the sender's uid and make the other side close its call screen ("取消通话").
 */
public class SendCallMessageUtil {

    /**
     * Invites a user to the call.
     *
     * @param toUserId     the invited user's uid
     * @param callBeanJson the call as CallBean JSON
     * @return the IM send result code
     */
    public static int sendRequest(Context context, String toUserId, String callBeanJson) {
        return MessageHelper.sendVideoAndVoiceRequest$Requestting_from$a(context, toUserId, callBeanJson);
    }

    /**
     * Tells the other side that this user hung up, before or during the call.
     *
     * @param toUserId   the other side's uid
     * @param fromUserId the local user's uid
     * @return the IM send result code
     */
    public static int sendHangup(Context context, String toUserId, String fromUserId) {
        return MessageHelper.sendVideoAndVoiceRequest$Abort_from$a(context, toUserId, fromUserId);
    }

    /**
     * Answers a caller that this user is already in a call. The caller's screen closes as on a
     * hang-up.
     *
     * @param toUserId   the caller's uid
     * @param fromUserId the local (busy) user's uid
     * @return the IM send result code
     */
    public static int sendBusy(Context context, String toUserId, String fromUserId) {
        return MessageHelper.sendVideoAndVoiceRequest$Abort_from$a(context, toUserId, fromUserId);
    }
}

package com.zk.rbchat.network.im;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zk.bean.MsgBody4FriendNew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;

import net.x52im.mobileimsdk.android.ClientCoreSDK;
import net.x52im.mobileimsdk.android.core.LocalDataSender;
import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * 即时消息发送辅助。
 *
 */
public class SendDataHelper {

    private static final String TAG = SendDataHelper.class.getSimpleName();

    /**
     * 消息发送实现.
     */
    public static int sendMessageImpl(Context context, String toUserId, String message
            , boolean QoS, int typeOfProtocal) {
        // A fingerprint is generated only when QoS is true, otherwise fp stays null.
        return sendMessageImpl(context, toUserId, message, QoS, QoS ? Protocal.genFingerPrint() : null, typeOfProtocal);
    }

    /**
     * 消息发送实现.
     */
    public static int sendMessageImpl(Context context, String toUserId, String message
            , boolean QoS, String fp, int typeOfProtocal) {
        // Every skipped send returns -1. An empty message returns 0, and anything else returns the
        // SDK's result.
        if (context == null) {
            Log.w(TAG, "context 为 null，跳过发送");
            return -1;
        }
        MyApplication app = MyApplication.getInstance2();
        if (app == null || app.getIMClientManager() == null) {
            Log.w(TAG, "应用或 IM 管理器未就绪，跳过发送");
            return -1;
        }
        MsgBody4FriendNew msgBody = null;
        // 对类型 3、44、45、57 的消息，带上本地用户的 IM token 后重新序列化
        msgBody = MsgBody4FriendNew.parseFromSender(message);
        if (msgBody != null && (typeOfProtocal == 3 ||
                typeOfProtocal == 44 || typeOfProtocal == 45 ||
                typeOfProtocal == 57)) {
            RosterElementEntityNew localUserInfo = app.getIMClientManager().getLocalUserInfo();
            if (localUserInfo == null) {
                Log.w(TAG, "本地用户信息为空，跳过发送");
                return -1;
            }
            // The token is overwritten and the whole body is reserialized by Gson. The sent text
            // therefore follows MsgBody4FriendNew's Gson form, not the caller's original string.
            msgBody.setToken(localUserInfo.getImToken());
            message = new Gson().toJson(msgBody);

        }
        // 消息体
        String m = message;
        int result = 0;
        // QoS 为 true 或 ty 为 91 的消息以 QoS 方式发送
        boolean isSys = QoS || (msgBody != null && msgBody.getTy() == 91);
        if (m != null && m.length() > 0) {
            final LocalDataSender sender = LocalDataSender.getInstance();
            if (sender == null) {
                Log.w(TAG, "LocalDataSender 为 null，跳过发送");
                return -1;
            }
            try {
                // Sending is refused until the SDK reports a logged-in user id.
                String uid = ClientCoreSDK.getInstance().getCurrentLoginUserId();
                if (uid == null || uid.length() == 0) {
                    Log.w(TAG, "IM 未登录（无 loginUserId），跳过 sendCommonData");
                    return -1;
                }
            } catch (Throwable e) {
                Log.w(TAG, "检查 IM 登录态失败，跳过发送", e);
                return -1;
            }
            try {
                result = sender.sendCommonData(m, toUserId, isSys, fp, typeOfProtocal);
            } catch (Throwable e) {
                Log.w(TAG, "sendCommonData 异常（可能未登录或 SDK 未初始化）", e);
                return -1;
            }
        } else {
            // This path returns 0, not -1, so callers cannot tell it apart from a plain 0 result.
            Log.w(TAG, "message为null或length<=0，请检查参数.");
        }
        return result;
    }

}

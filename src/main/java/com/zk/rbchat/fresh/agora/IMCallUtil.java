package com.zk.rbchat.fresh.agora;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.leon.lfilepickerlibrary.utils.StringUtils;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.utils.OtherUtil;

import java.util.List;

public class IMCallUtil {

    /**
     * Opens the one-to-one call screen with the bean as JSON and "RecCall" set to true.
     */
    public static void toCallP2P(AppCompatActivity activity, int mode, String toId, String toName, String token, String clientUrl) {
        RosterElementEntityNew u = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        CallBean callBean = new CallBean();
        callBean.setMode(mode);
        callBean.setToken(token);
        callBean.setClientUrl(clientUrl);
        callBean.setToUserId(toId);
        callBean.setToUserName(toName);
        callBean.setFromUserId(u.getUser_uid());
        callBean.setFromUserName(u.getNickname());
        Intent intent = new Intent(activity, CallActivity.class);
        intent.putExtra("RecCall", true);
        intent.putExtra("callBean", new Gson().toJson(callBean));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Mode 1 marks a multi-person call; the ids and names go in as joined lists.
     */
    public static void multiVideo(AppCompatActivity activity, List<String> idList, List<String> names,
                                  String gId, String token, String clientUrl, String videoList) {
        RosterElementEntityNew u = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        CallBean callBean = new CallBean();
        callBean.setMode(1);
        //多人通话
        callBean.setToken(token);
        callBean.setClientUrl(clientUrl);
        callBean.setToUserId(OtherUtil.strListToString(idList));
        callBean.setToUserName(OtherUtil.strListToString(names));
        callBean.setFromUserId(u.getUser_uid());
        callBean.setFromUserName(u.getNickname());
        callBean.setGid(gId);
        // Every invitee gets the same full bean, including the whole invite list.
        for (String id : idList) {
            SendCallMessageUtil.sendRequest(activity, id, new Gson().toJson(callBean));
        }
        // With a non-empty videoList only the invitations are sent and no new call screen is
        // opened.
        if (StringUtils.isEmpty(videoList)) {
            Intent intent = new Intent(activity, MultiVideosActivity.class);
            intent.putExtra("RecCall", true);
            intent.putExtra("callBean", new Gson().toJson(callBean));
            activity.startActivity(intent);
        }
    }
}

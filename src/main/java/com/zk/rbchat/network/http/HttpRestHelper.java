package com.zk.rbchat.network.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.epc.common.util.RestHashMap;
import com.selsatec.framework.dto.DataFromClient;
import com.selsatec.framework.dto.DataFromServer;
import com.selsatec.framework.dto.LoginInfo2;
import com.selsatec.framework.dto.LogoutInfo;
import com.example.http.utils.AESUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvovan.rainbowchat.common.dto.AutoUpdateInfoFromServer;
import com.renvovan.rainbowchat.http.logic.dto.GiftProcessResult;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.renvovan.rainbowchat.http.logic.dto.UserRegisterDTO;
import com.zk.bean.AddFriendBean;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.OfflineMsgDTONew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.bean.UserRegister;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.main.loginimpl.LoginInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 本类封装每种RestFull中具体的功能的描写及参数处理
 */
public class HttpRestHelper {

    //用户明文登入
    public static DataFromServer submitLoginToServer(LoginInfo2 loginInfo) {
        // Methods returning DataFromServer send synchronously through the default service and
        // return the reply. Methods returning DataFromClient only build the request, and the
        // caller sends it. The processor, dispatch and action ids select the handler and must
        // match the server exactly.
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1009)
                .setNewData(JSON.toJSONString(loginInfo));
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    /**
     * Gson returns null, not an empty object, when jsonStr is null or empty.
     */
    public static RosterElementEntityNew parseLoginFromServer(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, RosterElementEntityNew.class);
    }

    //用户登入加密
    public static DataFromClient submitLoginToServer2(LoginInfo loginInfo) {
        // Same processor 1009 as the plain login. Only the encoding of newData differs: the
        // fastjson output is passed through AESUtil.encrypt.
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1009)
                .setNewData(AESUtil.encrypt(JSON.toJSONString(loginInfo)));
        return dfc;
    }

    //用户注销登入加密
    public static DataFromClient submitLogoutToServer(LogoutInfo request) {
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(-2)
                .setNewData(AESUtil.encrypt(JSON.toJSONString(request)));
        return dfc;
    }

    public static DataFromServer submitCheckUpdateToServer(String clientVersion) {
        // Sends clientVersion as a bare string. submitCheckUpdateToServer2 uses the same processor
        // 1010 but sends a JSON object that also carries osType.
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1010)
                .setNewData(clientVersion);
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    //APK版本升级
    public static DataFromClient submitCheckUpdateToServer2(String osType, String clientVersion) {
        // Keys osType and clientVersion are the field names the update check reads. The object is
        // encrypted as a whole.
        JSONObject json = new JSONObject();
        json.put("osType", osType);
        json.put("clientVersion", clientVersion);
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1010)
                .setNewData(AESUtil.encrypt(json.toJSONString()));
        return dfc;
    }

    public static AutoUpdateInfoFromServer parseCheckUpdateFromServer(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, AutoUpdateInfoFromServer.class);
    }

    // 删除好友加密
    public static DataFromClient submitDeleteFriendToServer(String local_uid, String friend_uid) {
        Map<String, String> dataContent = new HashMap<String, String>();
        dataContent.put("local_uid", local_uid);
        dataContent.put("friend_uid", friend_uid);
        // Gson's default settings leave a null value out of the JSON instead of writing null. A
        // null uid therefore produces a missing key.
        String newData = new Gson().toJson(dataContent);

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(5)
                .setActionId(7)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    public static DataFromServer submitRegisterToServer(UserRegisterDTO urDTO) {
        // Sent as plain JSON. submitRegisterToServers uses the same 1008/1/7 route but encrypts
        // its payload.
        String newData = new Gson().toJson(urDTO);
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(1)
                .setActionId(7)
                .setNewData(newData);
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    //用户注册加密
    public static DataFromClient submitRegisterToServers(UserRegister urDTO) {
        String newData = new Gson().toJson(urDTO);
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(1)
                .setActionId(7)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    public static String parseRegisterFromServer(String jsonStr) {
        // getString returns null when new_uid is missing from the reply.
        JSONObject jsonObject = JSONObject.parseObject(jsonStr);
        String new_uid = jsonObject.getString("new_uid");
        return new_uid;

    }

    //修改昵称，性别修改
    public static DataFromClient submitUserBaseInfoModifiyToServer(String nickName, String sex, String uid) {
        Gson g = new Gson();
        // All three keys go into one request, so nickname, sex and uid are updated together.
        String newData = g.toJson(RestHashMap.n().p("nickName", nickName).p("sex", sex)
                .p("uid", uid)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(1)
                .setActionId(8)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    //修改密码加密
    public static DataFromClient submitUserPasswordModifiyToServer(String old_psw, String psw, String uid, String phone, String code) {
        Gson g = new Gson();
        // Both old_psw and psw travel in the same encrypted payload, together with phone and code.
        String newData = g.toJson(RestHashMap.n().p("uid", uid)
                .p("old_psw", old_psw)
                .p("psw", psw)
                .p("phone", phone)
                .p("code", code)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(1)
                .setActionId(9)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    //修改个性签名加密
    public static DataFromClient submitUserWhatsUpModifiyToServer(String whats_up, String uid) {
        Gson g = new Gson();
        String newData = g.toJson(RestHashMap.n()
                .p("uid", uid)
                .p("whats_up", whats_up)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(1)
                .setActionId(22)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    //修改用户描述
    public static DataFromServer submitUserOtherCaptionModifiyToServer(String user_desc, String uid) {
        Gson g = new Gson();
        String newData = g.toJson(RestHashMap.n()
                .p("uid", uid)
                .p("user_desc", user_desc)
        );

        // This description update is sent unencrypted, unlike the nickname and signature updates
        // on the same 1008/1 dispatch.
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(1)
                .setActionId(24)
                .setNewData(newData);
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    //获取好友列表加密
    public static DataFromClient submitGetRosterToServer(String uid) {
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(2)
                .setActionId(7)
                .setNewData(AESUtil.encrypt(uid));
        return dfc;
    }

    /**
     * Like the other list parsers, this returns null rather than an empty list when jsonStr is
     * null or empty.
     */
    public static ArrayList<RosterElementEntityNew> parseGetRosterFromServer(String jsonStr) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<RosterElementEntityNew>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    //分页查询好友列表加密
    public static DataFromClient submitGetFriendsPageFromServer(int page, int pageSize) {
        RosterElementEntityNew local1 = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        // With no local user, the uid falls back to "". userId then always goes out as a string
        // instead of being absent.
        String newData = new Gson().toJson(RestHashMap.n().p("userId", local1 != null ? local1.getUser_uid() : "")
                .p("page", page)
                .p("pageSize", pageSize)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(2)
                .setActionId(7)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    //搜索好友列表加密
    public static DataFromClient submitGetFriendsSearchFromServer(String keyword, int page, int pageSize) {
        RosterElementEntityNew local1 = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        String newData = new Gson().toJson(RestHashMap.n().p("userId", local1 != null ? local1.getUser_uid() : "")
                .p("keyword", keyword)
                .p("page", page)
                .p("pageSize", pageSize)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(2)
                .setActionId(7)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    //获取非本群好友加密
    public static DataFromClient submitGetFriendsNotInGroupPageFromServer(String gid, String keyword, int page, int pageSize) {
        RosterElementEntityNew local1 = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();

        // The group id is written twice, under excludeGid and under g_id, always with the same
        // value.
        RestHashMap restHashMap = RestHashMap.n().p("userId", local1 != null ? local1.getUser_uid() : "")
                .p("excludeGid", gid)
                .p("g_id", gid)
                .p("page", page)
                .p("pageSize", pageSize);

        // keyword is only added when it has non-whitespace content, and it is sent trimmed. "  ann
        // " becomes "ann", while null or "   " leaves the keyword key out entirely.
        if (keyword != null && keyword.trim().length() > 0)
            restHashMap.p("keyword", keyword.trim());

        String newData = new Gson().toJson(restHashMap);

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(2)
                .setActionId(7)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    //修改备注加密
    public static DataFromClient submitRosterRemarkModifiyToServer(String remark, String mobileNum, String moreDesc
            , String userUid, String friendUserUid) {
        Gson g = new Gson();
        String newData = g.toJson(RestHashMap.n().p("remark", remark)
                .p("mobile_num", mobileNum)
                .p("more_desc", moreDesc)
                .p("user_uid", userUid)
                .p("friend_user_uid", friendUserUid)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(2)
                .setActionId(8)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    public static DataFromServer submitInviteFriendToServer(String receiverMail, String local_nickname
            , String local_mail, String local_uid) {
        Gson g = new Gson();
        String content = g.toJson(RestHashMap.n().p("receiver_mail", receiverMail)
                .p("local_nickname", local_nickname)
                .p("local_mail", local_mail)
                .p("local_uid", local_uid));

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(3)
                .setActionId(7)
                .setNewData(content);
        // doInput is switched off for this request. The forgot-password request does the same.
        dfc.setDoInput(false);
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    //获取好友信息加密
    public static DataFromClient submitGetFriendInfoToServer(boolean isUseMailAsFriendMail, String
            targetUidList, String friend_uid, String gid) {
        // use_mail is "1" when isUseMailAsFriendMail is true and "0" otherwise. In both cases
        // targetUidList is sent under the friend_mail key.
        String mailOrUid = isUseMailAsFriendMail ? "1" : "0";
        // my_uid stays null when no local user is set. getLocalUserInfo() is called twice, so both
        // calls must see the same state.
        String my_uid = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo() != null ? MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
                : null;
        Gson g = new Gson();
        String content = g.toJson(RestHashMap.n().p("use_mail", mailOrUid)
                .p("friend_mail", targetUidList)
                .p("friend_uid", friend_uid)
                .p("my_uid", my_uid)
                .p("g_id", gid));

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(3)
                .setActionId(8)
                .setNewData(AESUtil.encrypt(content));
        return dfc;
    }

    public static DataFromClient submitGetFriendInfoToServers(boolean isUseMailAsFriendMail, String
            targetUidList, String friend_uid) {
        // Same payload as submitGetFriendInfoToServer on the same 1008/3/8 route, but without
        // g_id.
        String mailOrUid = isUseMailAsFriendMail ? "1" : "0";
        // my_uid is null when no local user is set.
        String my_uid = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo() != null ? MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUser_uid()
                : null;
        Gson g = new Gson();
        String content = g.toJson(RestHashMap.n().p("use_mail", mailOrUid)
                .p("friend_mail", targetUidList)
                .p("friend_uid", friend_uid)
                .p("my_uid", my_uid));

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(3)
                .setActionId(8)
                .setNewData(AESUtil.encrypt(content));
        return dfc;
    }
    public static RosterElementEntityNew parseGetFriendInfoFromServer(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, RosterElementEntityNew.class);
    }

    //忘记密码
    public static DataFromServer submitForgotPasswordToServer(String content) {
        // content goes out exactly as given, not encrypted and not wrapped, so the caller must
        // build the whole payload.
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(3)
                .setActionId(9)
                .setNewData(content);
        dfc.setDoInput(false);
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    //搜索随机朋友
    public static DataFromServer submitGetRandomFindFriendsToServer(String local_uid, String
            sex_condition, String online_condition) {
        Gson g = new Gson();
        // Both conditions are passed through as strings. Their accepted values are decided by the
        // caller.
        String content = g.toJson(RestHashMap.n().p("local_uid", local_uid)
                .p("sex_condition", sex_condition)
                .p("online_condition", online_condition));

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(3)
                .setActionId(23)
                .setNewData(AESUtil.encrypt(content));
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    public static ArrayList<RosterElementEntityNew> parseGetRandomFindFriendsFromServer(String jsonStr) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<RosterElementEntityNew>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    //获取添加好友请求加密
    public static DataFromClient submitGetOfflineAddFriendsReqToServer(String content) {
        // Identical to submitGetOfflineAddFriendsReqToServers: same route, same encryption of the
        // caller's content.
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(4)
                .setActionId(7)
                .setNewData(AESUtil.encrypt(content));
        return dfc;
    }

    //获取添加好友加密
    public static DataFromClient submitGetOfflineAddFriendsReqToServers(String content) {
        // Identical to submitGetOfflineAddFriendsReqToServer.
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(4)
                .setActionId(7)
                .setNewData(AESUtil.encrypt(content));
        return dfc;
    }

    public static ArrayList<AddFriendBean> parseGetOfflineAddFriendsReqFromServer(String jsonStr) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<AddFriendBean>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    //获取离线消息加密
    public static DataFromServer submitGetOfflineChatMessagesToServer(String user_uid
            , String from_user_uid) {
        Gson g = new Gson();
        // include_fp is always "1" in both offline-message requests.
        String content = g.toJson(RestHashMap.n()
                .p("user_uid", user_uid)
                .p("from_user_uid", from_user_uid)
                .p("include_fp", "1"));

        // The sending and build-only variants use the same 1008/4/8 route and the same payload.
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(4)
                .setActionId(8)
                .setNewData(AESUtil.encrypt(content));
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    //获取离线消息加密
    public static DataFromClient submitGetOfflineChatMessagesToServers(String user_uid
            , String from_user_uid) {
        Gson g = new Gson();
        String content = g.toJson(RestHashMap.n()
                .p("user_uid", user_uid)
                .p("from_user_uid", from_user_uid)
                .p("include_fp", "1"));

        // Same route and payload as submitGetOfflineChatMessagesToServer, built but not sent.
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(4)
                .setActionId(8)
                .setNewData(AESUtil.encrypt(content));
        return dfc;
    }

    public static ArrayList<OfflineMsgDTONew> parseGetOfflineChatMessagesFromServer(String jsonStr) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<OfflineMsgDTONew>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }


    //删除头像图片
    public static DataFromServer submitDeleteProfileBinaryToServer(String resourceId, String fileName
            , String resType) {
        Gson g = new Gson();
        String newData = g.toJson(RestHashMap.n().p("resourceId", resourceId)
                .p("fileName", fileName)
                .p("resType", resType)
        );

        // Deletion request on dispatch 10 is sent as plain JSON.
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(10)
                .setActionId(7)
                .setNewData(newData);
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    //查询照片和声音数量
    public static DataFromServer queryPhotosOrVoicesCountFromServer(String userUid) {
        Gson g = new Gson();
        String newData = g.toJson(RestHashMap.n().p("user_uid", userUid));

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(10)
                .setActionId(8)
                .setNewData(newData);
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    //查询照片或声音列表
    public static DataFromServer queryPhotosOrVoicesListFromServer(String userUid, int resType) {
        Gson g = new Gson();
        // res_type is sent as a number, not a string.
        String newData = g.toJson(RestHashMap.n().p("user_uid", userUid).p("res_type", resType));

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(10)
                .setActionId(9)
                .setNewData(newData);
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    //查询照片列表预览
    public static DataFromServer queryPhotosPreviewListFromServer(String userUid) {
        Gson g = new Gson();
        String newData = g.toJson(RestHashMap.n().p("user_uid", userUid));

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1008)
                .setJobDispatchId(10)
                .setActionId(22)
                .setNewData(newData);
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    //查询用户积分
    public static DataFromServer queryUserScoreFromServer(String userUid) {
        Gson g = new Gson();
        String newData = g.toJson(RestHashMap.n().p("user_uid", userUid));

        // The score and gift requests below all use processor 1012, dispatch 21, and differ only
        // by action id.
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1012)
                .setJobDispatchId(21)
                .setActionId(7)
                .setNewData(newData);
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    //送礼物给好友
    public static DataFromServer submitSendGifToFriendFromServer(String srcUid, String destUid
            , String gifIdent) {
        Gson g = new Gson();
        // The key is gift_ident here, while the history query uses gif_ident. Each must match its
        // own handler.
        String newData = g.toJson(RestHashMap.n().p("src_uid", srcUid)
                .p("dest_uid", destUid)
                .p("gift_ident", gifIdent)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1012)
                .setJobDispatchId(21)
                .setActionId(8)
                .setNewData(newData);
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    public static GiftProcessResult parseSendGifToFriendFromServer(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, GiftProcessResult.class);
    }

    //礼物兑换积分
    public static DataFromServer submitGiftToJifenFromServer(String srcUid) {
        Gson g = new Gson();
        String newData = g.toJson(RestHashMap.n().p("src_uid", srcUid));

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1012)
                .setJobDispatchId(21)
                .setActionId(9)
                .setNewData(newData);
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    public static GiftProcessResult parseGiftToJifenFromServer(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, GiftProcessResult.class);
    }

    //查看礼物送收记录
    public static DataFromServer queryUserGifHistoryFromServer(String localUid, String gifIdent) {
        Gson g = new Gson();
        // Key is gif_ident, spelled differently from gift_ident in the send request.
        String newData = g.toJson(RestHashMap.n().p("local_uid", localUid)
                .p("gif_ident", gifIdent)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1012)
                .setJobDispatchId(21)
                .setActionId(22)
                .setNewData(newData);
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    //查询用户礼物
    public static DataFromServer queryUserGifsFromServer(String localUid) {
        Gson g = new Gson();
        String newData = g.toJson(RestHashMap.n().p("local_uid", localUid));

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1012)
                .setJobDispatchId(21)
                .setActionId(23)
                .setNewData(newData);
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    //查看礼物列表
    public static DataFromServer queryGifsFromServer() {
        // No newData is set. The request carries only its routing ids.
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1012)
                .setJobDispatchId(21)
                .setActionId(24);
        DataFromServer dfs = HttpServiceFactory4AJASONImpl.getInstance()
                .getDefaultService().sendObjToServer(dfc);
        return dfs;
    }

    //查询大文件信息
    public static DataFromClient queryBigFileInfoFromServer(String fileMd5, String fileOwnerUserUid, int fileType) {
        Gson g = new Gson();
        // file_type is a number. The file's md5 and owner uid together identify the file being
        // queried.
        String newData = g.toJson(RestHashMap.n().p("file_md5", fileMd5)
                .p("user_uid", fileOwnerUserUid)
                .p("file_type", fileType)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1015)
                .setJobDispatchId(23)
                .setActionId(7)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    public static JSONObject parseBigFileInfoFromServer(String json) {
        // Returns an untyped fastjson JSONObject, and callers read fields by name. This gives null
        // for a null input.
        return JSONObject.parseObject(json);
    }

    // 获取群列表加密
    public static DataFromClient submitGetGroupsListFromServer(String content) {
        // content is encrypted as given, so the caller supplies the whole JSON.
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(25)
                .setActionId(7)
                .setNewData(AESUtil.encrypt(content));
        return dfc;
    }

    public static ArrayList<GroupEntityNew> parseGetGroupsListFromServer(String jsonStr) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<GroupEntityNew>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    //创建群加密
    public static DataFromClient submitCreateGroupToServer(String owner_uid, String owner_nickname
            , ArrayList<GroupMemberEntity> members) {
        Gson g = new Gson();
        String newData = g.toJson(RestHashMap.n().p("owner_uid", owner_uid)
                .p("owner_nickname", owner_nickname)
                .p("members", new Gson().toJson(members))
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(24)
                .setActionId(7)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    public static GroupEntityNew parseCreateGroupFromServer(String jsonStr) {
        // A reply of exactly "0" means no group came back, and it maps to null before Gson is
        // reached. Callers must handle null either way, because Gson also returns null for a null
        // or empty body.
        if ("0".equals(jsonStr)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, GroupEntityNew.class);
    }

    //获取群信息加密
    public static DataFromClient submitGetGroupInfoToServer(String gid, String myUserId) {
        String newData = new Gson().toJson(RestHashMap.n().p("gid", gid)
                .p("my_user_id", myUserId)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(25)
                .setActionId(8)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    public static GroupEntityNew parseGetGroupInfoFromServer(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, GroupEntityNew.class);
    }

    public static DataFromClient submitGroupNameModifiyToServer(String group_name, String gid
            , String modify_by_uid, String modify_by_nickname) {
        Gson g = new Gson();
        // Both the modifier's uid and nickname go with the new name.
        String newData = g.toJson(RestHashMap.n().p("group_name", group_name)
                .p("gid", gid)
                .p("modify_by_uid", modify_by_uid)
                .p("modify_by_nickname", modify_by_nickname)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(24)
                .setActionId(8)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    public static DataFromClient submitGroupNickNameModifiyToServer(String nickname_ingroup
            , String gid, String user_uid) {
        Gson g = new Gson();
        String newData = g.toJson(RestHashMap.n().p("nickname_ingroup", nickname_ingroup)
                .p("gid", gid)
                .p("user_uid", user_uid)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(24)
                .setActionId(9)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    public static DataFromClient submitGroupNoticeModifiyToServer(String g_notice, String modify_uid
            , String gid) {
        Gson g = new Gson();
        // The notice update uses the keys g_id and g_notice_updateuid. The name and nickname
        // updates use gid. Each key must match its own handler.
        String newData = g.toJson(RestHashMap.n().p("g_notice", g_notice)
                .p("g_notice_updateuid", modify_uid)
                .p("g_id", gid)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(24)
                .setActionId(22)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    public static DataFromClient submitGetGroupMembersListFromServer(String gid) {
        RosterElementEntityNew local1 = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();

        // Requires a logged-in local user. getLocalUserInfo() is dereferenced here with no null
        // check, so calling this before login throws NullPointerException. The friend queries
        // instead fall back to "".
        String newData = new Gson().toJson(RestHashMap.n().p("userId", local1.getUser_uid())
                .p("g_id", gid)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(25)
                .setActionId(9)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    //获取群成员预览
    public static DataFromClient submitGetGroupMembersPreviewFromServer(String gid) {
        RosterElementEntityNew local1 = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();

        // Same precondition as the full member list: a null local user throws NullPointerException
        // on getUser_uid().
        String newData = new Gson().toJson(RestHashMap.n().p("userId", local1.getUser_uid())
                .p("g_id", gid)
        );

        // The preview request has the same route and payload as the full member list. The page and
        // search variants add their fields on the same 1016/25/9 route.
        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(25)
                .setActionId(9)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    public static DataFromClient submitGetGroupMembersPageFromServer(String gid, int page, int pageSize) {
        RosterElementEntityNew local1 = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        // Same precondition: a null local user throws NullPointerException before any request is
        // built.
        String newData = new Gson().toJson(RestHashMap.n().p("userId", local1.getUser_uid())
                .p("g_id", gid)
                .p("page", page)
                .p("pageSize", pageSize)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(25)
                .setActionId(9)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    public static DataFromClient submitGetGroupMembersSearchFromServer(String gid, String keyword, int page, int pageSize) {
        RosterElementEntityNew local1 = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        // Same precondition: a null local user throws NullPointerException before any request is
        // built.
        String newData = new Gson().toJson(RestHashMap.n().p("userId", local1.getUser_uid())
                .p("g_id", gid)
                .p("keyword", keyword)
                .p("page", page)
                .p("pageSize", pageSize)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(25)
                .setActionId(9)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    /**
     * Returns null rather than an empty list for a null or empty body.
     */
    public static ArrayList<GroupMemberEntity> parseGetGroupMembersListFromServer(String jsonStr) {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<GroupMemberEntity>>() {
        }.getType();
        return gson.fromJson(jsonStr, type);
    }

    //删除群成员加密
    public static DataFromClient submitDeleteOrQuitGroupToServer(String del_opr_uid, String del_opr_nickname
            , String gid, ArrayList<ArrayList> members, int check) {
        Gson g = new Gson();
        // check is sent as a number alongside the operator and group.
        String newData = g.toJson(RestHashMap.n().p("del_opr_uid", del_opr_uid)
                .p("del_opr_nickname", del_opr_nickname)
                .p("gid", gid)
                .p("check", check)
                .p("members", new Gson().toJson(members))
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(24)
                .setActionId(23)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    public static DataFromClient submitInviteToGroupToServer(String src_from, String invite_uid
            , String invite_nickname, String invite_to_gid, ArrayList<ArrayList> members) {
        Gson g = new Gson();
        String newData = g.toJson(
                RestHashMap.n().p("src_from", src_from)
                        .p("invite_uid", invite_uid)
                        .p("invite_nickname", invite_nickname)
                        .p("invite_to_gid", invite_to_gid)
                        .p("members", new Gson().toJson(members))
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(24)
                .setActionId(24)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    public static DataFromClient submitDismissGroupToServer(String owner_uid, String owner_nickname
            , String gid) {
        Gson g = new Gson();
        // Dismiss uses g_id as the group key, like transfer, not gid.
        String newData = g.toJson(RestHashMap.n().p("owner_uid", owner_uid)
                .p("owner_nickname", owner_nickname)
                .p("g_id", gid)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(24)
                .setActionId(26)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }

    public static DataFromClient submitTransferGroupToServer(String old_owner_uid, String new_owner_uid
            , String new_owner_nickname, String gid) {
        Gson g = new Gson();
        // The old owner, new owner and group id all travel in one request.
        String newData = g.toJson(RestHashMap.n().p("old_owner_uid", old_owner_uid)
                .p("new_owner_uid", new_owner_uid)
                .p("new_owner_nickname", new_owner_nickname)
                .p("g_id", gid)
        );

        DataFromClient dfc = DataFromClient.n()
                .setProcessorId(1016)
                .setJobDispatchId(24)
                .setActionId(25)
                .setNewData(AESUtil.encrypt(newData));
        return dfc;
    }
}

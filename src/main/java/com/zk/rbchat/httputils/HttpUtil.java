package com.zk.rbchat.httputils;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.http.HttpClient;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.zk.bean.NewDataBean;
import com.zk.bean.NewDataBean2;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.main.loginimpl.LoginInfoToSave;
import com.zk.rbchat.qlck.QlckHelper;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.utils.PreferencesToolkits;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points for the server API. Each method builds one request through the HttpClient
 * singleton, tags it, and either executes it with the given callback or returns it unexecuted. The
 * relative paths resolve against the root set in init or initToken, so one of those must run
 * before any call here.
 */
public class HttpUtil {

    /**
     * Delegates to init(Application). The string argument plays no part in setup.
     */
    public static void init(Application application, String s) {
        init(application);
    }

    public static void init(Application application) {
        // This only logs. Initialisation continues even when the SDK is not ready.
        if (!QlckHelper.isSdkReady()) {
            Log.e("HttpUtil", "QLCK not ready, business API will refuse direct");
        }
        // The root is resolved now, but the provider below is also handed to HttpClient, so it can
        // ask QlckHelper again for a fresh root and the forwarded client IP instead of relying on
        // this value alone.
        String root = QlckHelper.obtainFreshHttpTunnelRoot();
        // An empty root is replaced by a loopback address on port 0 so that init always gets a
        // non-empty root. Requests built against it cannot connect until a real root comes from
        // the provider.
        if (TextUtils.isEmpty(root)) {
            Log.e("HttpUtil", "QLCK HTTP tunnel unavailable at init");
            root = "http://127.0.0.1:0/";
        }
        HttpClient.TunnelProvider provider = new HttpClient.TunnelProvider() {
            @Override
            public String obtainFreshTunnelRoot() {
                return QlckHelper.obtainFreshHttpTunnelRoot();
            }

            @Override
            public String obtainClientIpForForwarded() {
                return QlckHelper.getClientIpForForwarded();
            }
        };
        HttpClient.getInstance().init(application, root, provider, QlckHelper.useHttpsLocalTunnel());
    }

    public static void initToken(String token) {
        // setToken takes the root and provider again, so the tunnel is re-resolved here with the
        // same loopback fallback as in init. This is also why every call of prepareUploadToken
        // re-queries QlckHelper.
        String root = QlckHelper.obtainFreshHttpTunnelRoot();
        if (TextUtils.isEmpty(root)) {
            Log.e("HttpUtil", "QLCK HTTP tunnel unavailable at initToken");
            root = "http://127.0.0.1:0/";
        }
        HttpClient.TunnelProvider provider = new HttpClient.TunnelProvider() {
            @Override
            public String obtainFreshTunnelRoot() {
                return QlckHelper.obtainFreshHttpTunnelRoot();
            }

            @Override
            public String obtainClientIpForForwarded() {
                return QlckHelper.getClientIpForForwarded();
            }
        };
        HttpClient.getInstance().setToken(token, MyApplication.getInstance2(), root, provider, QlckHelper.useHttpsLocalTunnel());
    }

    private static String resolveUploadToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        // The token is looked up in a fixed order: the caller's token, then the in-memory local
        // user, then the saved login. Any exception along the way is swallowed and the method
        // returns "", never null. For example, with token null, an empty local-user token and a
        // saved token "abc", it returns "abc", and the local user now holds "abc" as well.
        try {
            RosterElementEntityNew newSelf = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
            if (newSelf != null && !TextUtils.isEmpty(newSelf.getToken())) {
                return newSelf.getToken();
            }
            LoginInfoToSave saved = PreferencesToolkits.getDefaultLoginName(MyApplication.getInstance2());
            if (saved != null && !TextUtils.isEmpty(saved.getToken())) {
                // This copies the saved token back onto the in-memory user, so later lookups stop
                // at the first check and skip the preference read.
                if (newSelf != null) {
                    newSelf.setToken(saved.getToken());
                }
                return saved.getToken();
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Every token-based upload re-installs its token before building the request, so HttpClient
     * carries the same token the form field sends. An empty result skips initToken and leaves
     * HttpClient's current token alone. The empty string is still returned, and uploaders send it
     * as the "token" field.
     */
    private static String prepareUploadToken(String token) {
        String safeToken = resolveUploadToken(token);
        if (!TextUtils.isEmpty(safeToken)) {
            initToken(safeToken);
        }
        return safeToken;
    }


    /**
     * Cancels every pending request that carries this tag. Several methods here use fixed tags
     * ("tag", "se", "notcie", "f", "get_user_info"), so one cancel can reach requests started from
     * different screens.
     */
    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    public static void cloudMessagesGetHomePage(int pageNum, String userId, String tag, HttpCallback callback) {
        GetRequest<JSONObject> getRequest = HttpClient.getInstance().get("cloudMessages/getHomePage", tag);
        getRequest.params("pageNum", pageNum);
        // The page size is fixed at 1000. Use the overload below when a different size is needed.
        getRequest.params("pageSize", 1000);
        getRequest.params("uid", userId);
        // readZero is always 0 in both home-page variants.
        getRequest.params("readZero", 0);
        getRequest.execute(callback);
    }

    public static void cloudMessagesGetHomePage(int pageNum, int pageSize, String userId, String tag, HttpCallback callback) {
        GetRequest<JSONObject> getRequest = HttpClient.getInstance().get("cloudMessages/getHomePage", tag);
        getRequest.params("pageNum", pageNum);
        getRequest.params("pageSize", pageSize);
        getRequest.params("uid", userId);
        getRequest.params("readZero", 0);
        getRequest.execute(callback);
    }

    public static void cloudMessagesGetHomePageLite(int pageSize, Long cursorMsgTime, Long cursorRecordId, String userId, String tag, HttpCallback callback) {
        GetRequest<JSONObject> getRequest = HttpClient.getInstance().get("cloudMessages/getHomePageLite", tag);
        getRequest.params("pageSize", pageSize);
        getRequest.params("uid", userId);
        getRequest.params("readZero", 0);
        // The cursor is sent only when both parts are present. If either is null, the request
        // carries no cursor at all and asks for the first page. The server keys are
        // "cursorMsgTime2" and "cursorRecordId".
        if (cursorMsgTime != null && cursorRecordId != null) {
            getRequest.params("cursorMsgTime2", cursorMsgTime);
            getRequest.params("cursorRecordId", cursorRecordId);
        }
        getRequest.execute(callback);
    }

    public static void cloudMessagesGetHomePageLiteSync(long sinceUpdateTime, int pageSize, Long cursorUpdateTime, Long cursorRecordId, String userId, String tag, HttpCallback callback) {
        GetRequest<JSONObject> getRequest = HttpClient.getInstance().get("cloudMessages/getHomePageLiteSync", tag);
        getRequest.params("pageSize", pageSize);
        getRequest.params("uid", userId);
        getRequest.params("sinceUpdateTime", sinceUpdateTime);
        // Same pairing rule as the lite page: both cursor parts or neither. sinceUpdateTime is
        // always sent, even when no cursor is given.
        if (cursorUpdateTime != null && cursorRecordId != null) {
            getRequest.params("cursorUpdateTime2", cursorUpdateTime);
            getRequest.params("cursorRecordId", cursorRecordId);
        }
        getRequest.execute(callback);
    }

    public static void updateAvatarUrl(String url, String tag, HttpCallback callback) {
        // The body is plain JSON with a single avatarUrl key and no NewDataBean wrapper.
        JSONObject user = new JSONObject();
        user.put("avatarUrl", url);
        PostRequest<JSONObject> getRequest = HttpClient.getInstance().post("user/updateAvatarUrl", tag).upJson(user.toJSONString());
        getRequest.execute(callback);
    }

    public static void cloudMessagesRecordSetMessagesReadStatus(String srcUid, String destUid, int unreadEntries, String tag, HttpCallback callback) {
        JSONObject json = new JSONObject();
        json.put("srcUid", srcUid);
        json.put("destUid", destUid);
        // The count is sent as a JSON number. The body is not wrapped.
        json.put("unreadEntries", unreadEntries);
        String user = json.toJSONString();

        PostRequest<JSONObject> getRequest = HttpClient.getInstance().post("cloudMessagesRecord/setMessagesReadStatus", tag).upJson(user);
        getRequest.execute(callback);
    }

    public static void cloudMessagesRecordSetMessagesToppingStatus(String srcUid, String destUid, int topping, String tag, HttpCallback callback) {
        JSONObject json = new JSONObject();
        json.put("srcUid", srcUid);
        json.put("destUid", destUid);
        // topping is an int flag sent unwrapped, in the same shape as the read-status call.
        json.put("topping", topping);
        String user = json.toJSONString();
        PostRequest<JSONObject> getRequest = HttpClient.getInstance().post("cloudMessagesRecord/setMessagesToppingStatus", tag).upJson(user);
        getRequest.execute(callback);
    }

    public static void cloudMessagesRecordSetMessagesDeletedStatus(String srcUid, String destUid, int deleted, String tag, HttpCallback callback) {
        JSONObject json = new JSONObject();
        json.put("srcUid", srcUid);
        json.put("destUid", destUid);
        // deleted is an int flag, sent in the same unwrapped shape.
        json.put("deleted", deleted);
        String user = json.toJSONString();
        PostRequest<JSONObject> getRequest = HttpClient.getInstance().post("cloudMessagesRecord/setMessagesDeletedStatus", tag).upJson(user);
        getRequest.execute(callback);
    }

    public static void cloudMessagesGetHomePageList(String loginId, int personNum, int msgNum, HttpCallback callback) {
        // The fixed tag "tag" is shared with other methods in this class, so cancel("tag") stops
        // all of them together.
        GetRequest<JSONObject> getRequest = HttpClient.getInstance().get("cloudMessages/getHomePageList", "tag");
        getRequest.params("loginId", loginId);
        getRequest.params("personNum", personNum);
        getRequest.params("msgNum", msgNum);
        getRequest.params("hasUnreadEntries", 0);
        getRequest.execute(callback);
    }

    public static void cloudMessagesGetPage(int pageNum, String chatId, String loginId, int chatType, String tag, int totalCount, String taskTag, HttpCallback callback) {
        // Defaults the page size to 30 and passes everything else through.
        cloudMessagesGetPage(pageNum, 30, chatId, loginId, chatType, tag, totalCount, taskTag, callback);
    }

    public static void cloudMessagesGetPage(int pageNum, int pageSize, String chatId, String loginId, int chatType, String tag, int totalCount, String taskTag, HttpCallback callback) {
        GetRequest<JSONObject> getRequest = HttpClient.getInstance().get("cloudMessages/getPage", taskTag);
        getRequest.params("pageNum", pageNum);
        getRequest.params("pageSize", pageSize);
        getRequest.params("chatType", chatType);
        getRequest.params("fromId", chatId);
        getRequest.params("loginId", loginId);
        getRequest.params("fingerPrintOfProtocal", tag);
        getRequest.params("queryStatus", totalCount);
        getRequest.execute(callback);
    }

    public static void cloudMessagesRecordClearNotReadCloudMsgNum(String chatId, String loginId, String taskTag, HttpCallback callback) {
        JSONObject json = new JSONObject();
        // The chat id goes out under the key "fromId".
        json.put("fromId", chatId);
        json.put("loginId", loginId);
        PostRequest<JSONObject> getRequest = HttpClient.getInstance().post("cloudMessagesRecord/clearNotReadCloudMsgNum", taskTag).upJson(json.toJSONString());
        getRequest.execute(callback);
    }

    public static void updateConversation(String destUid, int chatType, HttpCallback callback) {
        // The local user must already be loaded, because its uid is read without a null check.
        RosterElementEntityNew newSelf = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        PostRequest<JSONObject> post = HttpClient.getInstance().post("cloudMessagesRecord/createCloudMessage", "tag");
        // These go out as form fields on the POST, not as a JSON body.
        post.params("srcUid", newSelf.getUser_uid());
        post.params("destUid", destUid);
        post.params("chatType", chatType);
        post.execute(callback);
    }

    public static void register(String params, String s, HttpCallback callback) {
        // params is sent as-is as the JSON body. The caller builds and encodes it.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/userRegister", s).upJson(params);
        post.execute(callback);
    }

    public static void login(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("system/login", s).upJson(params);
        post.execute(callback);
    }

    public static void checkUpdate(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("system/checkUpdate", s).upJson(params);
        post.execute(callback);
    }

    /**
     * The request is returned without being executed. The caller must call execute, or it can add
     * parameters first. Both overloads use the fixed tag "se".
     */
    public static GetRequest<JSONObject> getEsMessagesQuery(String fromId, String loginId, int msgType, String content) {
        GetRequest<JSONObject> getRequest = HttpClient.getInstance().get("cloudMessages/getEsMessagesQuery", "se");
        getRequest.params("fromId", fromId);
        getRequest.params("loginId", loginId);
        getRequest.params("msgType", msgType);
        getRequest.params("content", content);
        return getRequest;
    }

    public static void getEsMessagesQuery(String fromId, String loginId, int msgType, String content, HttpCallback callback) {
        GetRequest<JSONObject> getRequest = HttpClient.getInstance().get("cloudMessages/getEsMessagesQuery", "se");
        getRequest.params("fromId", fromId);
        getRequest.params("loginId", loginId);
        getRequest.params("msgType", msgType);
        getRequest.params("content", content);
        getRequest.execute(callback);
    }

    public static void exit(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/logOut", s).upJson(params);
        post.execute(callback);
    }

    public static void getFriendDetail(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("friends/getFriendsInfo", s).upJson(params);
        post.execute(callback);
    }

    public static void getFriendDetail2(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("friends/findFriendsInfo", s).upJson(params);
        post.execute(callback);
    }

    public static void getFriendList(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("friends/getOfflineFriendsRequest", s).upJson(params);
        post.execute(callback);
    }

    public static void queryFriendsList(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("friends/queryFriendsList", s).upJson(params);
        post.execute(callback);
    }

    public static void queryFriendsPage(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("friends/queryFriendsPage", s).upJson(params);
        post.execute(callback);
    }

    public static void queryFriendsSearch(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("friends/queryFriendsSearch", s).upJson(params);
        post.execute(callback);
    }

    public static void queryFriendsNotInGroupPage(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("friends/queryFriendsNotInGroupPage", s).upJson(params);
        post.execute(callback);
    }


    public static void userUpdatePassword(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/forgotPassword", s).upJson(params);
        post.execute(callback);
    }

    /**
     * 修改登陆密码
     *
     * @param old_psw  原密码
     * @param psw      新密码
     * @param code     验证码
     * @param s
     * @param callback
     */
    public static void userUpdateLoginPassword(String old_psw, String psw, String code, String s, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("psw", psw);
        // old_psw takes precedence. code is sent only when old_psw is empty. With both empty, only
        // psw goes out.
        if (!TextUtils.isEmpty(old_psw)) {
            keys.put("old_psw", old_psw);
        } else if (!TextUtils.isEmpty(code)) {
            keys.put("code", code);
        }
        // The payload is first turned into a JSON string, and that string is given to NewDataBean,
        // which Gson then serialises. The server receives the fields inside that wrapper, not at
        // the top level of the body.
        String newData = keys.toJSONString();
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/userUpdatePassword", s).upJson(new Gson().toJson(new NewDataBean(newData)));
        post.execute(callback);
    }


    public static void getOfflineFriendsMessages(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> offlineFriendsMessages = HttpClient.getInstance().post("friends/getOfflineFriendsMessages", s).upJson(params);
        offlineFriendsMessages.execute(callback);
    }

    public static void deleteFriend(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> deleteFriend = HttpClient.getInstance().post("friends/deleteFriend", s).upJson(params);
        deleteFriend.execute(callback);
    }

    public static void userUpdate(String params, String s, HttpCallback callback) {

        PostRequest<JSONObject> nickname = HttpClient.getInstance().post("user/userUpdate", s).upJson(params);
        nickname.execute(callback);
    }

    public static void userUpdateAccount(String account, String s, HttpCallback callback) {
        // This relies on a loaded local user for the uid. The account_number given by the caller
        // is sent alongside it.
        RosterElementEntityNew newSelf = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        JSONObject keys = new JSONObject();
        keys.put("uid", newSelf.getUser_uid());
        keys.put("account_number", account);
        String newData = keys.toJSONString();
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/userUpdateAccount", s).upJson(new Gson().toJson(new NewDataBean(newData)));
        post.execute(callback);
    }

    public static void updateFriendRemark(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> updateFriendRemark = HttpClient.getInstance().post("friends/updateFriendRemark", s).upJson(params);
        updateFriendRemark.execute(callback);
    }

    public static void userUpdatePersonalSignature(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> userUpdatePersonalSignature = HttpClient.getInstance().post("user/userUpdatePersonalSignature", s).upJson(params);
        userUpdatePersonalSignature.execute(callback);
    }

    public static void userUpdateOtherInfo(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("userUpdateOtherInfo", s).upJson(params);
        post.execute(callback);
    }

    public static void getUserInfo(HttpCallback callback) {
        // This posts with no body and the fixed tag "get_user_info".
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/info", "get_user_info");
        post.execute(callback);
    }

    public static void userAvatarUploader(File file, String user_uid, String file_name, String token, String s, HttpCallback callback) {
        // The token is resolved and pushed into HttpClient before the request is built, so an
        // empty caller token still works if the local user or saved login has one.
        String safeToken = prepareUploadToken(token);
        PostRequest<JSONObject> post = HttpClient.getInstance().post("file/userAvatarUploader", s);
        post.params("file", file);
        post.params("user_uid", user_uid);
        post.params("file_name", file_name);
        post.params("token", safeToken);
        post.execute(callback);
    }

    public static void shortVideoThumbUploader(File file, String user_uid, String file_name, String token, String s, HttpCallback callback) {
        String safeToken = prepareUploadToken(token);
        PostRequest<JSONObject> post = HttpClient.getInstance().post("file/shortVideoThumbUploader", s);
        post.params("file", file);
        post.params("user_uid", user_uid);
        post.params("file_name", file_name);
        post.params("token", safeToken);
        post.execute(callback);
    }

    public static void msgImageUploader(File file, String user_uid, String file_name, String token, String s, HttpCallback callback) {
        String safeToken = prepareUploadToken(token);
        PostRequest<JSONObject> post = HttpClient.getInstance().post("file/msgImageUploader", s);
        post.params("file", file);
        post.params("user_uid", user_uid);
        post.params("file_name", file_name);
        post.params("token", safeToken);
        post.execute(callback);
    }

    public static PostRequest<JSONObject> msgImageUploader2(File file, String user_uid, String file_name, String token, String s) {
        // The token is prepared as in the executing uploaders, but the request is returned
        // unexecuted for the caller to run.
        String safeToken = prepareUploadToken(token);
        PostRequest<JSONObject> post = HttpClient.getInstance().post("file/msgImageUploader", s);
        post.params("file", file);
        post.params("user_uid", user_uid);
        post.params("file_name", file_name);
        post.params("token", safeToken);
        return post;
    }

    public static void msgVideoUploader(File file, String file_name, String fileMd5, String s, HttpCallback callback) {

        // No token preparation happens here. The file is identified by name and MD5 only.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("file/msgVideoUploader", s);
        post.params("file", file);
        post.params("file_name", file_name);
        post.params("fileMd5", fileMd5);
        post.execute(callback);
    }

    public static void msgFileUploader(File file, String file_name, String fileMd5, String s, HttpCallback callback) {

        // Like the video uploader, this sends no token field and does not call prepareUploadToken.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("file/msgFileUploader", s);
        post.params("file", file);
        post.params("file_name", file_name);
        post.params("fileMd5", fileMd5);
        post.execute(callback);
    }

    public static void myPhotoUploader(File file, String user_uid, String file_name, String token, String s, HttpCallback callback) {
        String safeToken = prepareUploadToken(token);

        PostRequest<JSONObject> post = HttpClient.getInstance().post("file/myPhotoUploader", s);
        post.params("file", file);
        post.params("user_uid", user_uid);
        post.params("file_name", file_name);
        post.params("token", safeToken);
        post.execute(callback);
    }

    public static void locationPreviewUploader(File file, String user_uid, String file_name, String token, String s, HttpCallback callback) {
        String safeToken = prepareUploadToken(token);

        PostRequest<JSONObject> post = HttpClient.getInstance().post("file/locationPreviewUploader", s);
        post.params("file", file);
        post.params("user_uid", user_uid);
        post.params("file_name", file_name);
        post.params("token", safeToken);
        post.execute(callback);
    }

    public static void msgVoiceUploader(File file, String user_uid, String file_name, String token, String s, HttpCallback callback) {
        String safeToken = prepareUploadToken(token);

        PostRequest<JSONObject> post = HttpClient.getInstance().post("file/msgVoiceUploader", s);
        post.params("file", file);
        post.params("user_uid", user_uid);
        post.params("file_name", file_name);
        post.params("token", safeToken);
        post.execute(callback);
    }

    public static void myVoiceUploader(File file, String user_uid, String file_name, String token, String s, HttpCallback callback) {
        String safeToken = prepareUploadToken(token);

        PostRequest<JSONObject> post = HttpClient.getInstance().post("file/myVoiceUploader", s);
        post.params("file", file);
        post.params("user_uid", user_uid);
        post.params("file_name", file_name);
        post.params("token", safeToken);
        post.execute(callback);
    }

    public static void getBigFileUploadInfo(String info, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("file/getBigFileUploadInfo", s).upJson(info);
        post.execute(callback);
    }

    public static void createGroup(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/createGroup", s).upJson(params);
        post.execute(callback);
    }

    public static void queryGroupList(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/queryGroupList", s).upJson(params);
        post.execute(callback);
    }

    public static void updateGroupName(String params, String key, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/updateGroupName", key).upJson(params);
        post.execute(callback);
    }

    public static void updateGroupUserNickName(String params, String key, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/updateGroupUserNickName", key).upJson(params);
        post.execute(callback);
    }

    public static void updateGroupNotice(String params, String key, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/updateGroupNotice", key).upJson(params);
        post.execute(callback);
    }

    public static void deleteGroupPerson(String params, String key, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/deleteGroupPerson", key).upJson(params);
        post.execute(callback);
    }

    public static void dismissGroup(String params, String key, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/dissolutionGroup", key).upJson(params);
        post.execute(callback);
    }

    public static void inviteToJoinTheGroup(String params, String key, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/inviteToJoinTheGroup", key).upJson(params);
        post.execute(callback);
    }

    public static void transferenceGroup(String params, String key, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/transferenceGroup", key).upJson(params);
        post.execute(callback);
    }

    public static void queryGroupInfo(String params, String key, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/queryGroupInfo", key).upJson(params);
        post.execute(callback);
    }

    public static void queryGroupPersonList(String params, String key, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/queryGroupPersonList", key).upJson(params);
        post.execute(callback);
    }

    public static void queryGroupPersonPreview(String params, String key, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/queryGroupPersonPreview", key).upJson(params);
        post.execute(callback);
    }

    public static void queryGroupPersonPage(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/queryGroupPersonPage", s).upJson(params);
        post.execute(callback);
    }


    public static void queryGroupPersonSearch(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/queryGroupPersonSearch", s).upJson(params);
        post.execute(callback);
    }

    public static void groupSetAdminPerson(String params, String s, HttpCallback callback) {
        // params must be the bare payload JSON, because it is wrapped in NewDataBean here. A
        // caller that pre-wraps it would nest the wrapper twice.
        String newData = new Gson().toJson(new NewDataBean(params));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/groupSetAdminPerson", s).upJson(newData);
        post.execute(callback);
    }

    public static void groupSetProhibitMsg(String params, String s, HttpCallback callback) {
        String newData = new Gson().toJson(new NewDataBean(params));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/groupSetProhibitMsg", s).upJson(newData);
        post.execute(callback);
    }

    public static void setPrivacyGroups(String params, String s, HttpCallback callback) {
        String newData = new Gson().toJson(new NewDataBean(params));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/setPrivacyGroups", s).upJson(newData);
        post.execute(callback);
    }

    public static void setGroupingVerification(String params, String s, HttpCallback callback) {
        String newData = new Gson().toJson(new NewDataBean(params));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/setGroupingVerification", s).upJson(newData);
        post.execute(callback);
    }

    public static void groupGroupSetVoiceMode(String params, String s, HttpCallback callback) {
        String newData = new Gson().toJson(new NewDataBean(params));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/groupSetVoiceMode", s).upJson(newData);
        post.execute(callback);
    }

    public static void groupSetAllowRedPacket(String params, String s, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/setRedPackageOn", s).upJson(params);
        post.execute(callback);
    }

    public static void blackmailFriends(String params, String s, HttpCallback callback) {
        String newData = new Gson().toJson(new NewDataBean(params));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("friends/blackmailFriends", s).upJson(newData);
        post.execute(callback);
    }

    public static void agreeGroup(String params, String s, HttpCallback callback) {
        String newData = new Gson().toJson(new NewDataBean(params));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/agreeGroup", s).upJson(newData);
        post.execute(callback);
    }

    public static void refuseGroup(String params, String s, HttpCallback callback) {
        String newData = new Gson().toJson(new NewDataBean(params));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/refuseGroup", s).upJson(newData);
        post.execute(callback);
    }


    public static void getGraphicCode(String tag, HttpCallback callback) {
        PostRequest<JSONObject> httpRequest = HttpClient.getInstance().post("system/getGraphicCode", tag);
        httpRequest.execute(callback);
    }

    /**
     * 获取短信验证码
     *
     * @param phone
     * @param key
     * @param graphCode 图形验证码
     * @param tag
     * @param callback
     */
    public static void getPhoneCode(String phone, String key, String graphCode, String purpose, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("phone", phone);
        keys.put("key", key);
        keys.put("graphCode", graphCode);
        keys.put("purpose", purpose);
        // The device id is attached on every request. It is read from the application context, not
        // passed in by the caller.
        keys.put("deviceId", OtherUtil.getDeviceId(MyApplication.getInstance2()));
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("system/getPhoneCode", tag).upJson(newData2);
        post.execute(callback);
    }

    @Deprecated
    public static void getPhoneCode(String phone, String key, String graphCode, String tag, HttpCallback callback) {
        // Forwards with purpose "", so the key is present with an empty value rather than missing.
        getPhoneCode(phone, key, graphCode, "", tag, callback);
    }

    /**
     * 凭图形验证码校验令牌取短信验证码
     *
     * @param phone    手机号
     * @param validate 校验令牌
     * @param purpose  业务线标识
     * @param tag
     * @param callback
     */
    public static void getPhoneCodeWithCaptchaValidate(String phone, String validate, String purpose, String tag, HttpCallback callback) {
        // This posts to the same endpoint as getPhoneCode, but with a validate token in place of
        // key and graphCode.
        JSONObject keys = new JSONObject();
        keys.put("phone", phone);
        keys.put("validate", validate);
        keys.put("purpose", purpose);
        keys.put("deviceId", OtherUtil.getDeviceId(MyApplication.getInstance2()));
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("system/getPhoneCode", tag).upJson(newData2);
        post.execute(callback);
    }

    @Deprecated
    public static void getPhoneCodeWithCaptchaValidate(String phone, String validate, String tag, HttpCallback callback) {
        // Forwards with an empty purpose, the same as the other deprecated overloads.
        getPhoneCodeWithCaptchaValidate(phone, validate, "", tag, callback);
    }

    /**
     * 校验短信验证码
     *
     * @param phone
     * @param code
     * @param purpose 业务线标识
     * @param tag
     * @param callback
     */
    public static void checkPhoneCode(String phone, String code, String purpose, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("phone", phone);
        keys.put("code", code);
        keys.put("purpose", purpose);
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("system/checkPhoneCode", tag).upJson(newData2);
        post.execute(callback);
    }

    @Deprecated
    public static void checkPhoneCode(String phone, String code, String tag, HttpCallback callback) {
        // Forwards with an empty purpose string.
        checkPhoneCode(phone, code, "", tag, callback);
    }

    public static void clearMessages(String fromId, String loginId, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("fromId", fromId);
        keys.put("loginId", loginId);
        String newData = keys.toJSONString();
        PostRequest<JSONObject> post = HttpClient.getInstance().post("cloudMessagesRecord/clearMessages", tag).upJson(newData);
        post.execute(callback);
    }

    /**
     * 收藏
     *
     * @param uid
     * @param fromUid
     * @param fromName
     * @param fingerprint
     * @param type
     * @param content
     * @param tag
     * @param callback
     */
    public static void addCollect(String uid, String fromUid, String fromName, String fingerprint, String type, String content, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("uid", uid);
        keys.put("fingerprint", fingerprint);
        keys.put("type", type);
        keys.put("content", content);
        keys.put("fromUid", fromUid);
        keys.put("fromName", fromName);
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("cloudMessagesCollect/add", tag).upJson(newData2);
        post.execute(callback);
    }

    /**
     * 获取收藏
     *
     * @param uid
     * @param num
     * @param size
     * @param tag
     * @param callback
     */
    public static void getCollect(String uid, int num, int size, String tag, HttpCallback callback) {
        // A GET despite the variable name. The paging values are query parameters.
        GetRequest<JSONObject> post = HttpClient.getInstance().get("cloudMessagesCollect/query", tag);
        post.params("uid", uid);
        post.params("pageNum", num);
        post.params("pageSize", size);
        post.execute(callback);
    }

    public static void delCollect(int id, String tag, HttpCallback callback) {
        // The deletion is a GET with the id as a query parameter.
        GetRequest<JSONObject> post = HttpClient.getInstance().get("cloudMessagesCollect/delete", tag);
        post.params("id", id);
        post.execute(callback);
    }

    public static void getCompany(String companyCode, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("companyCode", companyCode);
        // Gson serialises the fastjson object here, where the other methods call toJSONString. The
        // resulting string is then wrapped.
        String newData = new Gson().toJson(keys);
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("app/getCompany", tag).upJson(newData2);
        post.execute(callback);
    }

    public static void redEnvelopeAdd(String srcUid, String destUid, String destType, String title, String cover, String price, String num, String type, String exclusiveUid, String payPwd, String clientRequestId, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("srcUid", srcUid);
        keys.put("destUid", destUid);
        keys.put("destType", destType);
        keys.put("title", title);
        keys.put("cover", cover);
        keys.put("price", price);
        keys.put("num", num);
        keys.put("type", type);
        keys.put("exclusiveUid", exclusiveUid);
        keys.put("payPwd", payPwd);
        // The field is omitted when empty, so the deprecated overload (which passes null) sends no
        // clientRequestId at all.
        if (!TextUtils.isEmpty(clientRequestId)) {
            keys.put("clientRequestId", clientRequestId);
        }
        // The shop token is read from the local user without a null check, so a logged-in local
        // user must be loaded before this call. Fields such as exclusiveUid that are null are left
        // out, because fastjson's toJSONString skips null values by default.
        keys.put("token", MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getShopToken());
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("redEnvelope/add", tag).upJson(newData2);
        post.execute(callback);
    }

    @Deprecated
    public static void redEnvelopeAdd(String srcUid, String destUid, String destType, String title, String cover, String price, String num, String type, String exclusiveUid, String payPwd, String tag, HttpCallback callback) {
        redEnvelopeAdd(srcUid, destUid, destType, title, cover, price, num, type, exclusiveUid, payPwd, null, tag, callback);
    }

    /**
     * 转账
     *
     * @param srcUid
     * @param destUid
     * @param title
     * @param price
     * @param payPwd   支付密码
     * @param tag
     * @param callback
     */
    public static void transferAdd(String srcUid, String destUid, String title, String price, String payPwd, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("srcUid", srcUid);
        keys.put("destUid", destUid);
        keys.put("title", title);
        keys.put("price", price);
        keys.put("payPwd", payPwd);
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("transfer/add", tag).upJson(newData2);
        post.execute(callback);
    }

    /**
     * 设置支付密码
     *
     * @param userId
     * @param password
     * @param oldPassword
     * @param tag
     * @param callback
     */
    public static void setPayPwd(String userId, String password, String oldPassword, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("pwd", password);
        // oldPwd is added only when non-empty. The 4-argument overload passes null, which sends
        // just userId and pwd.
        if (!TextUtils.isEmpty(oldPassword)) {
            keys.put("oldPwd", oldPassword);
        }

        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/setPayPwd", tag).upJson(newData2);
        post.execute(callback);
    }

    public static void setPayPwd(String userId, String password, String tag, HttpCallback callback) {
        // Forwards with a null old password, so no oldPwd key is sent.
        setPayPwd(userId, password, null, tag, callback);
    }

    /**
     * 领取红包
     *
     * @param id
     * @param uid
     * @param payPwd
     * @param tag
     * @param callback
     */
    public static void redEnvelopeGet(String id, String uid, String payPwd, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("id", id);
        keys.put("uid", uid);
        keys.put("word", payPwd);
        // clientIdempotent is always true. The pay password is sent under the key "word", not
        // "payPwd".
        keys.put("clientIdempotent", true);
        // This needs the local user loaded, the same as redEnvelopeAdd, because the shop token is
        // read from it directly.
        keys.put("token", MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getShopToken());
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("redEnvelope/get", tag).upJson(newData2);
        post.execute(callback);
    }

    /**
     * 查询红包
     *
     * @param id
     * @param uid
     * @param tag
     * @param callback
     */
    public static void redEnvelopeQueryInfo(String id, String uid, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("id", id);
        keys.put("uid", uid);

        String newData = keys.toJSONString();
        GetRequest<JSONObject> post = HttpClient.getInstance().get("redEnvelope/queryInfo", tag);
        post.params("id", id);
        post.params("uid", uid);
        post.execute(callback);
    }

    public static void redEnvelopeSendRedEnvelopeQuery(String uid, String year, String tag, HttpCallback callback) {
        GetRequest<JSONObject> post = HttpClient.getInstance().get("redEnvelope/sendRedEnvelopeQuery", tag);
        post.params("uid", uid);
        post.params("year", year);
        post.execute(callback);
    }

    public static void redEnvelopeRecordGetRedEnvelopeQuery(String uid, String year, String tag, HttpCallback callback) {
        GetRequest<JSONObject> post = HttpClient.getInstance().get("redEnvelopeRecord/getRedEnvelopeQuery", tag);
        post.params("uid", uid);
        post.params("year", year);
        post.execute(callback);
    }

    public static void redEnvelopeQueryRedStatus(String id, String uid, String tag, HttpCallback callback) {
        GetRequest<JSONObject> post = HttpClient.getInstance().get("redEnvelope/queryRedStatus", tag);
        post.params("id", id);
        post.params("uid", uid);
        post.execute(callback);
    }

    /**
     * 查询余额记录
     *
     * @param loginUid
     * @param year
     * @param month
     * @param type
     * @param pageNum
     * @param pageSize
     * @param tag
     * @param callback
     */
    public static void custAccountRecordQueryRecord(String loginUid, String year, String month, String type, int pageNum, int pageSize, String tag, HttpCallback callback) {
        GetRequest<JSONObject> post = HttpClient.getInstance().get("custAccountRecord/queryRecord", tag);
        post.params("loginUid", loginUid);
        post.params("year", year);
        post.params("month", month);
        post.params("type", type);
        post.params("pageNum", pageNum);
        post.params("pageSize", pageSize);
        post.execute(callback);
    }

    /**
     * 查询账户余额信息
     *
     * @param uid
     * @param tag
     * @param callback
     */
    public static void custAccountGetByUserId(String uid, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("uid", uid);
        PostRequest<JSONObject> post = HttpClient.getInstance().post("custAccount/getByUserId", tag).upJson(keys.toJSONString());
        post.execute(callback);
    }

    /**
     * 查询账户记录详情
     *
     * @param id
     * @param tag
     * @param callback
     */
    public static void custAccountRecordQueryRecordInfo(String id, String tag, HttpCallback callback) {
        GetRequest<JSONObject> post = HttpClient.getInstance().get("custAccountRecord/queryRecordInfo", tag);
        post.params("id", id);
        post.execute(callback);
    }

    public static void goodnumberSelectGoodNumbers(String type, String tag, HttpCallback callback) {
        GetRequest<JSONObject> post = HttpClient.getInstance().get("goodnumber/selectGoodNumbers", tag);
        post.params("type", type);
        post.execute(callback);
    }

    public static void goodnumberSelectGoodNumbersByNumAndType(String number, String type, String tag, HttpCallback callback) {
        // These go out as form fields on a POST, not as a JSON body.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("goodnumber/selectGoodNumbersByNumAndType", tag);
        post.params("number", number);
        post.params("type", type);
        post.execute(callback);
    }

    public static void goodnumberSelectGoodNumbersWithPage(String number, int type, String classify, int page, int size, String tag, HttpCallback callback) {
        // type and page numbers are form fields. pageNum and pageSize take the caller's values as
        // they are.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("goodnumber/selectGoodNumbersWithPage", tag);
        post.params("number", number);
        post.params("type", type);
        post.params("classify", classify);
        post.params("pageNum", page);
        post.params("pageSize", size);
        post.execute(callback);
    }

    public static void goodnumberSaveGoodNumber(String userId, String gId, String id, String pwd, String tag, HttpCallback callback) {
        GetRequest<JSONObject> post = HttpClient.getInstance().get("goodnumber/saveGoodNumber", tag);
        post.params("userId", userId);
        post.params("gId", gId);
        post.params("id", id);
        post.params("pwd", pwd);
        post.execute(callback);
    }

    public static void cardNumberBuy(String userId, String numId, String pwd, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("numId", numId);
        keys.put("pwd", pwd);
        String newData = keys.toJSONString();
        // The request carries form fields only. The JSONObject built above does not reach it.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("card/number/buy", tag);
        post.params("userId", userId);
        post.params("numId", numId);
        post.params("pwd", pwd);
        post.execute(callback);
    }

    public static void cardExpBuy(String userId, String expId, String pwd, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("expId", expId);
        keys.put("pwd", pwd);
        String newData = keys.toJSONString();
        // The same as cardNumberBuy: the request goes out with form fields only.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("card/exp/buy", tag);
        post.params("userId", userId);
        post.params("expId", expId);
        post.params("pwd", pwd);
        post.execute(callback);
    }

    /**
     * 锁定接口
     *
     * @param userId
     * @param lockStatus
     * @param pwd
     * @param tag
     * @param callback
     */
    public static void userUpdateLockStatus(String userId, String lockStatus, String pwd, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("lockStatus", lockStatus);
        keys.put("pwd", pwd);
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/updateLockStatus", tag).upJson(newData2);
        post.execute(callback);
    }

    /**
     * 锁定密码设置接口
     *
     * @param userId
     * @param pwd
     * @param oldPwd
     * @param tag
     * @param callback
     */
    public static void userSetOrUpdateLockPwd(String userId, String pwd, String oldPwd, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("pwd", pwd);
        // oldPwd is put unconditionally, but a null value is still dropped by fastjson's default
        // serialisation. An empty string, by contrast, is sent as "".
        keys.put("oldPwd", oldPwd);
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/setOrUpdateLockPwd", tag).upJson(newData2);
        post.execute(callback);
    }

    /**
     * 锁定密码重置接口
     *
     * @param userId
     * @param phone
     * @param code
     * @param pwd
     * @param tag
     * @param callback
     */
    public static void updateLockPwdByPhoneCheckCode(String userId, String phone, String code, String pwd, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("phone", phone);
        keys.put("code", code);
        keys.put("pwd", pwd);
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/updateLockPwdByPhoneCheckCode", tag).upJson(newData2);
        post.execute(callback);
    }

    /**
     * 注销密码设置接口
     *
     * @param userId
     * @param pwd
     * @param oldPwd
     * @param tag
     * @param callback
     */
    public static void userSetOrUpdateUnregisterPwd(String userId, String pwd, String oldPwd, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("pwd", pwd);
        // This follows the same null-dropping rule as the lock password: a null oldPwd is absent,
        // while "" is sent.
        keys.put("oldPwd", oldPwd);
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/setOrUpdateUnregisterPwd", tag).upJson(newData2);
        post.execute(callback);
    }

    /**
     * 设备列表接口
     *
     * @param userId
     * @param tag
     * @param callback
     */
    public static void deviceSelectDeviceByUserId(String userId, String tag, HttpCallback callback) {
        GetRequest<JSONObject> post = HttpClient.getInstance().get("device/selectDeviceByUserId", tag);
        // userId is a query parameter.
        post.params("userId", userId);
        post.execute(callback);
    }

    /**
     * 删除设备接口
     *
     * @param id
     * @param tag
     * @param callback
     */
    public static void deviceDelDeviceById(int id, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("id", id);
        String newData = keys.toJSONString();
        // The id is sent as a form field.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("device/delDeviceById", tag);
        post.params("id", id);
        post.execute(callback);
    }

    /**
     * 查询vip分类接口
     *
     * @param vipType
     * @param tag
     * @param callback
     */
    public static void usersviptypeSelectUsersVipType(int vipType, String tag, HttpCallback callback) {

        GetRequest<JSONObject> post = HttpClient.getInstance().get("usersviptype/selectUsersVipType", tag);
        // vipType is a query parameter.
        post.params("vipType", vipType);
        post.execute(callback);
    }

    /**
     * 赠送vip接口
     *
     * @param userId
     * @param vipId
     * @param pwd
     * @param tag
     * @param callback
     */
    public static void usersvipSaveUsersVip(String userId, String vipId, String pwd, String tag, HttpCallback callback) {

        // Form fields, not JSON: userId, vipId and pwd.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("usersvip/saveUsersVip", tag);
        post.params("userId", userId);
        post.params("vipId", vipId);
        post.params("pwd", pwd);
        post.execute(callback);
    }

    /**
     * 购买vip
     *
     * @param userId
     * @param vipId
     * @param pwd
     * @param tag
     * @param callback
     */
    public static void cardVipBuy(String userId, String vipId, String pwd, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("vipId", vipId);
        keys.put("pwd", pwd);
        String newData = keys.toJSONString();
        // Form fields only, as in the other card purchases.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("card/vip/buy", tag);
        post.params("userId", userId);
        post.params("vipId", vipId);
        post.params("pwd", pwd);
        post.execute(callback);
    }

    /**
     * 注销接口
     *
     * @param userId
     * @param pwd
     * @param tag
     * @param callback
     */
    public static void userUserLogout(String userId, String pwd, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("pwd", pwd);
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/userLogout", tag).upJson(newData2);
        post.execute(callback);
    }

    /**
     * 支付密码重置接口
     *
     * @param userId
     * @param phone
     * @param code
     * @param pwd
     * @param tag
     * @param callback
     */
    public static void userUpdatePayPwdByPhoneCheckCode(String userId, String phone, String code, String pwd, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("phone", phone);
        keys.put("code", code);
        keys.put("pwd", pwd);
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/updatePayPwdByPhoneCheckCode", tag).upJson(newData2);
        post.execute(callback);
    }

    /**
     * 自动回复信息互动
     *
     * @param userId
     * @param status
     * @param content
     * @param tag
     * @param callback
     */
    public static void userUpdateAutomaticReplyStatusAndInfo(String userId, String status, String content, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("status", status);
        keys.put("content", content);
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/updateAutomaticReplyStatusAndInfo", tag).upJson(newData2);
        post.execute(callback);
    }

    /**
     * 给群组成员发红包权限
     *
     * @param userId
     * @param groupId
     * @param arrayList
     * @param tag
     * @param callback
     */
    public static void redEnvelopeGroupPermissionAddPersons(String userId, String groupId, ArrayList<GroupMemberEntity> arrayList, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("groupId", groupId);
        keys.put("userId", userId);
        JSONArray userIds = new JSONArray();
        // arrayList must not be null. An empty list sends "userIds": []. Duplicate members are
        // kept, because each entry adds its uid in list order.
        for (GroupMemberEntity entity : arrayList
        ) {
            userIds.add(entity.getUser_uid());
        }
        keys.put("userIds", userIds);
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("redEnvelopeGroupPermission/addPersons", tag).upJson(newData2);
        post.execute(callback);
    }

    /**
     * 取消群成员发红包权限
     *
     * @param userId
     * @param groupId
     * @param arrayList
     * @param tag
     * @param callback
     */
    public static void redEnvelopeGroupPermissionDelPersons(String userId, String groupId, ArrayList<GroupMemberEntity> arrayList, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("groupId", groupId);
        keys.put("userId", userId);
        JSONArray userIds = new JSONArray();
        // The same list rules apply as for adding: it must be non-null, an empty list gives an
        // empty array, and order and duplicates are preserved.
        for (GroupMemberEntity entity : arrayList
        ) {
            userIds.add(entity.getUser_uid());
        }
        keys.put("userIds", userIds);
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("redEnvelopeGroupPermission/delPersons", tag).upJson(newData2);
        post.execute(callback);
    }

    /**
     * 查询表情包
     *
     * @param userId
     * @param tag
     * @param callback
     */
    public static void emoticonCollectionQuery(String userId, String tag, HttpCallback callback) {
        GetRequest<JSONObject> post = HttpClient.getInstance().get("emoticonCollection/query", tag);
        // userId is a query parameter.
        post.params("userId", userId);
        post.execute(callback);
    }

    /**
     * 添加表情包
     *
     * @param userId
     * @param content
     * @param tag
     * @param callback
     */
    public static void emoticonCollectionAdd(String userId, String content, String tag, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        // content goes inside the wrapped payload.
        keys.put("userId", userId);
        keys.put("content", content);
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("emoticonCollection/add", tag).upJson(newData2);
        post.execute(callback);
    }

    /**
     * 删除表情包
     *
     * @param id
     * @param tag
     * @param callback
     */
    public static void emoticonCollectionDelete(String id, String tag, HttpCallback callback) {
        // The id is concatenated into the path, so a null id becomes the literal segment "null".
        GetRequest<JSONObject> post = HttpClient.getInstance().get("emoticonCollection/delete/" + id, tag);
        post.execute(callback);
    }

    /**
     * 查询系统公告
     *
     * @param tag
     * @param callback
     */
    public static void systemNoticeQueryInfo(String id, String tag, HttpCallback callback) {
        // The id is appended to the path; a null id yields ".../queryInfo/null".
        GetRequest<JSONObject> post = HttpClient.getInstance().get("admin/systemNotice/queryInfo/" + id, tag);
        post.execute(callback);
    }

    public static void appTopAnnouncementQueryInfo(HttpCallback callback) {
        // This shares its endpoint with walletRule and differs only in the path id. Both use the
        // tag "notcie", so cancelling one cancels the other.
        GetRequest<JSONObject> post = HttpClient.getInstance().get("appTopAnnouncement/queryInfo/1", "notcie");
        post.execute(callback);
    }

    public static void walletRule(HttpCallback callback) {
        // The same endpoint as appTopAnnouncementQueryInfo, with path id 2 and the same shared
        // tag.
        GetRequest<JSONObject> post = HttpClient.getInstance().get("appTopAnnouncement/queryInfo/2", "notcie");
        post.execute(callback);
    }


    /**
     * 充值的支付宝支付
     *
     * @param userId
     * @param amount
     * @param s
     * @param callback
     */
    public static void alipayPayment(String userId, String amount, String s, HttpCallback callback) {
        // The wrapper here is built by hand as a "newData" field that holds the inner JSON as a
        // string, instead of going through NewDataBean. For example, userId "7" and amount "10"
        // give {"newData":"{\"userId\":\"7\",\"amount\":\"10\"}"}.
        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("amount", amount);
        String newData = keys.toJSONString();
        JSONObject keys2 = new JSONObject();
        keys2.put("newData", newData);

        // The wrapper is posted as the JSON body of the request.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("alipay/trade/app/pay", s);
        post.upJson(keys2.toJSONString());
        post.execute(callback);
    }

    /**
     * 充值的八方支付
     *
     * @param userId
     * @param amount
     * @param bankCode
     * @param s
     * @param callback
     */
    public static void baFangPayment(String userId, String amount, String bankCode, String s, HttpCallback callback) {
        // This uses the same hand-built "newData" wrapper as alipayPayment, so bankCode travels
        // inside the string.
        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("amount", amount);
        keys.put("bankCode", bankCode);

        String newData = keys.toJSONString();
        JSONObject keys2 = new JSONObject();
        keys2.put("newData", newData);

        // The payment endpoint path has a different prefix than the alipay recharge, but the
        // wrapper shape is the same.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("xinzf/trade/app/pay", s);
        post.upJson(keys2.toJSONString());
        post.execute(callback);
    }

    public static void baFangConfig(String s, HttpCallback callback) {
        // A plain GET with no parameters. The tag is the only thing the caller chooses.
        GetRequest<JSONObject> post = HttpClient.getInstance().get("xinzf/config", s);
        post.execute(callback);
    }

    /**
     * 新增提现银行卡
     *
     * @param userId
     * @param type
     * @param cardNo
     * @param realName
     * @param openBank
     * @param s
     * @param callback
     */
    public static void payCardsAdd(String userId, String type, String cardNo, String realName, String openBank, String s, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("type", type);
        keys.put("cardNo", cardNo);
        keys.put("realName", realName);
        keys.put("openBank", openBank);

        String newData = keys.toJSONString();
        // Card details travel inside the NewDataBean wrapper, like the other account endpoints.
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("payCards/add", s).upJson(newData2);
        post.execute(callback);
    }

    /**
     * 删除提现银行卡
     *
     * @param id
     * @param s
     * @param callback
     */
    public static void payCardsDelete(int id, String s, HttpCallback callback) {
        // The int id is appended to the path directly, so a negative id appears with its minus
        // sign.
        GetRequest<JSONObject> post = HttpClient.getInstance().get("payCards/delete/" + id, s);
        post.execute(callback);
    }

    /**
     * 查询提现银行卡列表
     *
     * @param userId
     * @param s
     * @param callback
     */
    public static void payCardsQueryList(String userId, String s, HttpCallback callback) {
        GetRequest<JSONObject> post = HttpClient.getInstance().get("payCards/queryList", s);
        // userId is a query parameter on this GET.
        post.params("userId", userId);
        post.execute(callback);
    }

    /**
     * 提现
     *
     * @param userId
     * @param amount
     * @param cardId
     * @param payPwd
     * @param s
     * @param callback
     */
    public static void alipayWithdrawal(String userId, String amount, String cardId, String payPwd, String s, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("amount", amount);
        keys.put("cardId", cardId);
        keys.put("payPwd", payPwd);

        String newData = keys.toJSONString();
        // The pay password is inside the wrapped payload next to the amount and card id.
        String newData2 = new Gson().toJson(new NewDataBean(newData));
        PostRequest<JSONObject> post = HttpClient.getInstance().post("alipay/withdrawal", s).upJson(newData2);
        post.execute(callback);
    }

    /**
     * 实名认证
     *
     * @param userId
     * @param metaInfo
     * @param s
     * @param callback
     */
    public static void realPersonAuthInitFaceVerify(String userId, String metaInfo, String s, HttpCallback callback) {
        // This uses the same hand-built "newData" wrapper, with metaInfo embedded as a string
        // value inside the inner JSON.
        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("metaInfo", metaInfo);
        String newData = keys.toJSONString();
        JSONObject keys2 = new JSONObject();
        keys2.put("newData", newData);

        PostRequest<JSONObject> post = HttpClient.getInstance().post("realPersonAuth/initFaceVerify", s);
        post.upJson(keys2.toJSONString());
        post.execute(callback);
    }

    /**
     * 上传文件
     *
     * @param files
     * @param model
     * @param s
     * @param callback
     */
    public static void commonFileUpload(File files, String model, String s, HttpCallback callback) {

        // The file goes as a multipart part named "file". model is sent as a plain form field next
        // to it.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("common/file/upload", s).params("file", files);
        post.params("model", model);
        post.execute(callback);
    }

    /**
     * 多文件上传
     *
     * @param files
     * @param model
     * @param s
     * @param callback
     */
    public static void commonFileUploadBatch(List<File> files, String model, String s, HttpCallback callback) {

        // addFileParams sends every file in the list under the single part name "files".
        PostRequest<JSONObject> post = HttpClient.getInstance().post("common/file/uploadBatch", s).addFileParams("files", files);
        post.params("model", model);

        post.execute(callback);
    }

    /**
     * 识别身份证
     *
     * @param file
     * @param s
     * @param callback
     */
    public static void aliCloudFileGetIdCardInfo(File file, String s, HttpCallback callback) {

        PostRequest<JSONObject> post = HttpClient.getInstance().post("aliCloud/file/getIdCardInfo", s);
        post.params("file", file);
        post.execute(callback);
    }

    /**
     * 实名验证
     *
     * @param identifyNum 身份证
     * @param userName
     * @param s
     * @param callback
     */
    public static void identityAuthCheck(String identifyNum, String userName, String s, HttpCallback callback) {

        JSONObject keys = new JSONObject();
        keys.put("identifyNum", identifyNum);
        keys.put("userName", userName);

        String newData = keys.toJSONString();
        // The id number and name are wrapped like the other account updates.
        String newData2 = new Gson().toJson(new NewDataBean(newData));


        PostRequest<JSONObject> post = HttpClient.getInstance().post("identityAuth/check2", s).upJson(newData2);
        post.execute(callback);
    }

    /**
     * 实名验证保存信息
     *
     * @param userId:           用户id
     * @param idCardStraight:   身份证正面图片地址
     * @param idCardReverse:    身份证反面图片地址
     * @param idCard:           身份证号码
     * @param phone:            手机号
     * @param realName:         用户姓名
     * @param certifyId:        认证id
     * @param s
     * @param callback
     */

    public static void realNameAuthenticationSaveData(String userId, String idCardStraight, String idCardReverse, String idCard, String phone, String realName, String certifyId, String s, HttpCallback callback) {

        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("idCardStraight", idCardStraight);
        keys.put("idCardReverse", idCardReverse);
        keys.put("idCard", idCard);
        keys.put("phone", phone);
        keys.put("realName", realName);
        keys.put("certifyId", certifyId);
        String newData = keys.toJSONString();
        // All seven fields are wrapped in NewDataBean. Null values are dropped by fastjson before
        // wrapping.
        String newData2 = new Gson().toJson(new NewDataBean(newData));

        PostRequest<JSONObject> post = HttpClient.getInstance().post("realNameAuthentication/saveData", s).upJson(newData2);
        post.execute(callback);
    }

    //添加好友计算剩余量
    public static void friendsAddFriendsCheckCount(String userId, String otherId, int friendCount, String s, HttpCallback callback) {

        GetRequest<JSONObject> post = HttpClient.getInstance().get("friends/addFriendsCheckCount", s);
        post.params("userId", userId);
        post.params("toUserId", otherId);
        // The count argument is sent under the key "type".
        post.params("type", friendCount);
        post.execute(callback);


    }

    //发布短视频
    public static void releaseVideoUploader(HttpParams params, String tag, HttpCallback callback) {

        PostRequest<JSONObject> post = HttpClient.getInstance().post("file/publishVideoUploader", tag);
        post.params(params);
        post.execute(callback);
    }

    //发布短视频
    public static void releaseVideoPublish(String content, String userId, String userName, String headImg, String videoId, String Category, String tag, HttpCallback callback) {

        JSONObject keys = new JSONObject();
        keys.put("content", content);
        keys.put("userId", userId);
        keys.put("nickname", userName);
        keys.put("avatarUrl", headImg);
        keys.put("videoId", videoId);
        // Category is already a String. String.valueOf turns a null into the text "null" instead
        // of dropping the key.
        keys.put("category", String.valueOf(Category));

        PostRequest<JSONObject> post = HttpClient.getInstance().post("publish/add", tag);
        post.upJson(keys.toJSONString());
        post.execute(callback);
    }

    //短视频列表
    public static void videoPublishList(String userId, String pageNum, String pageSize, String Category, String quserId, String tag, HttpCallback callback) {

        PostRequest<JSONObject> post = HttpClient.getInstance().post("publish/list", tag);
        // These keys are snake_case (user_id, page_num, page_size), except quserId, which is sent
        // as written.
        post.params("user_id", userId);
        post.params("page_num", pageNum);
        post.params("page_size", pageSize);
        post.params("category", Category);
        post.params("quserId", quserId);
        post.execute(callback);
    }

    public static void delVideo(String userId, String publishId, String tag, HttpCallback callback) {
        // Both ids become path segments through String.format, and a null id becomes "null".
        PostRequest<JSONObject> post = HttpClient.getInstance().post(String.format("publish/delete/%s/%s", userId, publishId), tag);
        post.execute(callback);
    }


    //短视频列表点赞
    public static void videoPublishListZan(HttpParams params, String tag, HttpCallback callback) {

        // The form-parameter variant. The overload below posts the same endpoint with a JSON body
        // instead.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("publish/zan", tag);
        post.params(params);
        post.execute(callback);
    }

    //短视频列表点赞
    public static void videoPublishListZan(String json, String tag, HttpCallback callback) {

        // The JSON-body variant of the like request. The string is sent as given, without a
        // NewDataBean wrapper.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("publish/zan", tag).upJson(json);
        post.execute(callback);


    }

    //短视频列表评论
    public static void videoPublishListPL(String publishId, String page_num, String page_size, String tag, HttpCallback callback) {

        PostRequest<JSONObject> post = HttpClient.getInstance().post("publish/commentlist", tag);
        post.params("publishId", publishId);
        post.params("page_num", page_num);
        post.params("page_size", page_size);
        post.execute(callback);
    }

    //短视频列表添加评论
    public static void videoPublishaddComment(String params, String tag, HttpCallback callback) {

        PostRequest<JSONObject> post = HttpClient.getInstance().post("publish/addComment", tag).upJson(params);
        post.execute(callback);


    }

    //短视频删除评论
    public static void videoPublishDelComment(int commentId, String tag, HttpCallback callback) {

        GetRequest<JSONObject> post = HttpClient.getInstance().get("publish/deleteComment/" + commentId, tag);
        post.execute(callback);


    }

    //获取商城token
    public static void getShopToken(String userId/**用户ID**/, String phoneNumber/**手机号**/
            , String password/**密码**/, String s, HttpCallback callback) {

        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        // osType is always "0" and is not chosen by the caller.
        keys.put("osType", "0");
        keys.put("phoneNumber", phoneNumber);
        keys.put("password", password);

        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));

        PostRequest<JSONObject> post = HttpClient.getInstance().post("system/getShopToken", s).upJson(newData2);
        post.execute(callback);

    }

    /**
     * 创建联盟群
     *
     * @param groupName
     * @param s
     * @param callback
     */
    public static void allianceHallGroupAdd(String groupName, String s, HttpCallback callback) {

        JSONObject keys = new JSONObject();
        keys.put("groupName", groupName);

        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));

        PostRequest<JSONObject> post = HttpClient.getInstance().post("allianceHallGroup/add", s).upJson(newData2);
        post.execute(callback);

    }

    /**
     * 查询联盟群
     *
     * @param s
     * @param callback
     */
    public static void allianceHallGroupQueryList(String s, HttpCallback callback) {

        // A GET with no parameters.
        GetRequest<JSONObject> post = HttpClient.getInstance().get("allianceHallGroup/queryList", s);
        post.execute(callback);
    }


    /**
     * 查询用户等级信息接口
     *
     * @param userId
     * @param s
     * @param callback
     */
    public static void userLevelGetDevelopmentInfo(String userId, String s, HttpCallback callback) {

        // The userId is a path segment.
        GetRequest<JSONObject> post = HttpClient.getInstance().get("userLevel/getDevelopmentInfo/" + userId, s);
        post.execute(callback);
    }

    /**
     * 查询全球排行榜
     *
     * @param userId
     * @param type
     * @param callback
     */
    public static void userLevelLogGetGlobalRanking(String userId, String type, String s, HttpCallback callback) {

        // type and userId are query parameters.
        GetRequest<JSONObject> post = HttpClient.getInstance().get("userLevelLog/getGlobalRanking", s);
        post.params("type", type);
        post.params("userId", userId);
        post.execute(callback);
    }

    /**
     * 提交意见反馈
     *
     * @param userId
     * @param content
     * @param conTactInfo
     * @param images
     * @param callback
     */
    public static void opinionCenterAdd(String userId, String content, String conTactInfo, List<String> images, String s, HttpCallback callback) {

        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("content", content);
        // The type is a fixed label, not a caller argument.
        keys.put("type", "意见反馈");
        keys.put("contactInfo", conTactInfo);
        // images are added only when the list is non-null and non-empty. Otherwise the key is
        // absent, not an empty array.
        if (images != null && images.size() > 0) {
            JSONArray imagesArr = new JSONArray();
            for (int i = 0; i < images.size(); i++) {
                imagesArr.add(images.get(i));
            }
            keys.put("images", imagesArr);
        }
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));

        PostRequest<JSONObject> post = HttpClient.getInstance().post("opinionCenter/add", s).upJson(newData2);
        post.execute(callback);
    }

    /**
     * 提交举报
     *
     * @param userId
     * @param destType
     * @param type
     * @param content
     * @param conTactInfo
     * @param images
     * @param callback
     */
    public static void reportingCenterAdd(String userId, String destType, String destId, String type, String content, String conTactInfo, List<String> images, String s, HttpCallback callback) {

        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("destType", destType);
        keys.put("destId", destId);
        keys.put("type", type);
        keys.put("content", content);
        keys.put("contactInfo", conTactInfo);
        // The image rule is the same as in opinionCenterAdd: there is no "images" key for a null
        // or empty list.
        if (images != null && images.size() > 0) {
            JSONArray imagesArr = new JSONArray();
            for (int i = 0; i < images.size(); i++) {
                imagesArr.add(images.get(i));
            }
            keys.put("images", imagesArr);
        }
        String newData = keys.toJSONString();
        String newData2 = new Gson().toJson(new NewDataBean(newData));

        PostRequest<JSONObject> post = HttpClient.getInstance().post("reportingCenter/add", s).upJson(newData2);
        post.execute(callback);
    }


    /**
     * 获取地区列表
     *
     * @param regionLevel
     * @param s
     * @param callback
     */
    public static void getRegionLevel(int regionLevel, String s, HttpCallback callback) {

        // regionLevel is part of the path, not a query parameter.
        GetRequest<JSONObject> post = HttpClient.getInstance().get("system/getRegionLevel/" + regionLevel, s);
        post.execute(callback);
    }

    /**
     * 获取兑换列表---经验卡
     *
     * @param s
     * @param callback
     */

    public static void getExpList(String s, HttpCallback callback) {

        // A GET with no parameters.
        GetRequest<JSONObject> post = HttpClient.getInstance().get("card/exp/list", s);
        post.execute(callback);
    }

    /**
     * 获取卡列表
     *
     * @param userId
     * @param cardType
     * @param status
     * @param s
     * @param callback
     */
    public static void getCardList(String userId, int cardType, int status, String s, HttpCallback callback) {

        GetRequest<JSONObject> post = HttpClient.getInstance().get("card/list", s);
        // The ints are sent as query parameters.
        post.params("userId", userId);
        post.params("cardType", cardType);
        post.params("status", status);
        post.execute(callback);
    }

    /**
     * @param userId
     * @param status
     * @param time
     * @param s
     * @param callback
     */
    public static void getCardRecord(String userId, Integer status, String time, String s, HttpCallback callback) {

        GetRequest<JSONObject> post = HttpClient.getInstance().get("card/recordDetailList", s);
        post.params("userId", userId);
        // status is an Integer and may be null.
        post.params("status", status);
        post.params("time", time);
        post.execute(callback);
    }

    /**
     * 赠送卡
     *
     * @param cardType
     * @param destUid
     * @param cardId
     * @param s
     * @param callback
     */
    public static void cardSendToFriend(int cardType, String destUid, int cardId, String s, HttpCallback callback) {

        // Form fields set by chaining. The int ids are sent as their decimal text.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("card/sendToFriend", s)
                .params("cardType", cardType)
                .params("destUid", destUid)
                .params("cardId", cardId);
        post.execute(callback);
    }

    /**
     * 用户领取赠送的卡
     *
     * @param cardType
     * @param userId
     * @param cardId
     * @param s
     * @param callback
     */
    public static void cardReceive(int cardType, String userId, int cardId, String s, HttpCallback callback) {

        // This mirrors cardSendToFriend, but userId stands in for destUid.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("card/receive", s)
                .params("cardType", cardType)
                .params("userId", userId)
                .params("cardId", cardId);
        post.execute(callback);
    }

    /**
     * 使用卡
     *
     * @param userId
     * @param cardId
     * @param cardType
     * @param gid
     * @param s
     * @param callback
     */
    public static void useCard(String userId, int cardId, int cardType, String gid, String s, HttpCallback callback) {

        // gid is sent as a form field with the card fields.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("card/use", s)
                .params("userId", userId)
                .params("cardId", cardId)
                .params("cardType", cardType)
                .params("gid", gid);
        post.execute(callback);
    }

    //邀请页面
    public static void getUserInvitePage(String userId, int pageNum, int pageSize, String s, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        // pageSize and pageNum are JSON numbers inside the NewDataBean2 wrapper.
        keys.put("userId", userId);
        keys.put("pageSize", pageSize);
        keys.put("pageNum", pageNum);

        String newData = keys.toJSONString();
        // This endpoint takes NewDataBean2 rather than the NewDataBean wrapper used by its
        // neighbours.
        NewDataBean2 bean2 = new NewDataBean2(newData);
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/invite/page", s).upJson(new Gson().toJson(bean2));
        post.execute(callback);
    }

    //修改隐私设置
    public static void userUpdatePrivacy(String type, String userId, String status, String s, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        keys.put("userId", userId);
        keys.put("status", status);

        String newData = keys.toJSONString();
        String url = "";
        // Switching on a null String throws NullPointerException, so type must not be null. Any
        // label not listed falls through to the roaming-duration endpoint. All branches send the
        // same userId/status payload; only the path changes.
        switch (type) {
            case "手机号搜索":
                url = "user/updateAllowPhoneSearch";
                break;
            case "昵称搜索":
                url = "user/updateAllowNicknameSearch";
                break;
            case "名片":
                url = "user/updateAddMethodCard";
                break;
            case "群聊":
                url = "user/updateAddMethodGroup";
                break;
            case "二维码":
                url = "user/updateAddMethodQr";
                break;
            case "消息震动":
                url = "user/updateMessageVibrate";
                break;
            case "已读状态":
                url = "user/updateMessageReadStatus";
                break;
            case "多设备":
                url = "user/updateMultipleDeviceLogin";
                break;
            case "位置公开":
                url = "user/updatePublicPersonalLocation";
                break;
            case "漫游时长":
                url = "user/updateMessageRoamingDuration";
                break;
            case "正在输入":
                url = "user/updateEntering";
                break;
            default:
                url = "user/updateMessageRoamingDuration";
                break;
        }
        // The wrapped body is the same for every privacy switch. Only the URL picked above
        // differs.
        PostRequest<JSONObject> post = HttpClient.getInstance().post(url, s)
                .upJson(new Gson().toJson(new NewDataBean(newData)));
        post.execute(callback);
    }

    //更新绑定手机号
    public static void updatePhone(String userId, String code, String newPhone, String s, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        // code and newPhone are sent together in one wrapped payload.
        keys.put("userId", userId);
        keys.put("code", code);
        keys.put("newPhone", newPhone);

        String newData = keys.toJSONString();
        NewDataBean Bean = new NewDataBean(newData);
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/updatePhone", s).upJson(new Gson().toJson(Bean));
        post.execute(callback);
    }

    //发现页取值
    public static void getFindWeb(HttpCallback callback) {
        // Uses the fixed tag "f", which getMessageExpire shares.
        GetRequest<JSONObject> post = HttpClient.getInstance().get("user/queryFindWeb", "f");
        post.execute(callback);
    }

    //添加查看状态时间
    public static void addSeeOnlineTime(String json, String s, HttpCallback callback) {
        // The caller's JSON is sent as the body unchanged.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("friends/addSeeOnlineTime", s)
                .upJson(json);
        post.execute(callback);
    }

    //修改阅后即焚
    public static void updateMessageExpire(String userId, String destUid, String chatType, String time, String s, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        // Only userId, destUid and time go into the wrapped body.
        keys.put("userId", userId);
        keys.put("destUid", destUid);
        keys.put("time", time);

        String newData = keys.toJSONString();
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/updateMessageExpire", s)
                .upJson(new Gson().toJson(new NewDataBean(newData)));
        post.execute(callback);
    }

    //查询阅后即焚
    public static void getMessageExpire(String userId, String destUid, HttpCallback callback) {
        // The fixed tag "f" is shared with getFindWeb, so one cancel stops both.
        GetRequest<JSONObject> post = HttpClient.getInstance().get("user/queryMessageExpire", "f");
        post.params("userId", userId);
        post.params("destUid", destUid);
        post.execute(callback);
    }

    //添加群发记录
    public static void addMassMessageRecord(String userId, String destUid, String content, int type, String s, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        // type is a JSON number and content a string, inside the wrapper.
        keys.put("userId", userId);
        keys.put("destUid", destUid);
        keys.put("content", content);
        keys.put("type", type);

        String newData = keys.toJSONString();
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/addMassMessageRecord", s)
                .upJson(new Gson().toJson(new NewDataBean(newData)));
        post.execute(callback);
    }

    //查询群发记录
    public static void queryMassMessageRecord(String userId, int pageNum, int pageSize, String s, HttpCallback callback) {
        // Paging values are query parameters.
        GetRequest<JSONObject> post = HttpClient.getInstance().get("user/queryMassMessageRecord", s);
        post.params("userId", userId);
        post.params("pageNum", pageNum);
        post.params("pageSize", pageSize);
        post.execute(callback);
    }

    //更新我的背景
    public static void upDataMyBg(String userId, String url, String s, HttpCallback callback) {
        JSONObject keys = new JSONObject();
        // The background url is sent inside the wrapper.
        keys.put("userId", userId);
        keys.put("url", url);

        String newData = keys.toJSONString();
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/updateMyBackgroundUrl", s)
                .upJson(new Gson().toJson(new NewDataBean(newData)));
        post.execute(callback);
    }

    //删除消息记录
    public static void deleteMsg(String userId, String fp, String s, HttpCallback callback) {
        // The message fingerprint is sent under the key "fp".
        GetRequest<JSONObject> post = HttpClient.getInstance().get("cloudMessages/deleteMessage", s);
        post.params("userId", userId);
        post.params("fp", fp);
        post.execute(callback);
    }

    //查询个人动态设置信息
    public static void getUserTrendsConfigSelect(Integer type, String key, HttpCallback callback) {
        // The payload is a JSON array holding only the type, not an object. For example, type 3
        // gives "[3]", which is then wrapped. A null type gives "[null]".
        JSONArray kesy = new JSONArray();
        kesy.add(type);
        String newData = kesy.toJSONString();
        PostRequest<JSONObject> post = HttpClient.getInstance().post("userTrendsConfig/select", key)
                .upJson(new Gson().toJson(new NewDataBean(newData)));
        post.execute(callback);
    }

    //修改个人动态设置信息
    public static void updateUserTrendsConfig(String userId, List<Integer> othersNoSee, List<Integer> noSeeOthers, Integer timeFrame, Integer strangersCanSee, String key, HttpCallback callback) {

        JSONObject kesy = new JSONObject();
        kesy.put("userId", userId);
        // The two lists are embedded as JSON arrays. A null list is dropped by fastjson rather
        // than sent as null.
        kesy.put("othersNoSee", othersNoSee);
        kesy.put("noSeeOthers", noSeeOthers);
        kesy.put("timeFrame", timeFrame);
        kesy.put("strangersCanSee", strangersCanSee);
        String newData = kesy.toJSONString();
        PostRequest<JSONObject> post = HttpClient.getInstance().post("userTrendsConfig/addOrUpdate", key)
                .upJson(new Gson().toJson(new NewDataBean(newData)));
        post.execute(callback);
    }

    //发布动态
    public static void releaseCircle(String userId, Integer publishType, String textContent, String imageUrl, String videoUrl, String ext1, String ext2, String gId, String key, HttpCallback callback) {

        JSONObject kesy = new JSONObject();
        // publishType is an Integer. A null value is dropped by fastjson rather than sent.
        kesy.put("userId", userId);
        kesy.put("publishType", publishType);
        kesy.put("textContent", textContent);
        kesy.put("imageUrl", imageUrl);
        kesy.put("videoUrl", videoUrl);
        kesy.put("ext1", ext1);
        kesy.put("ext2", ext2);
        // trendsLocation is always this fixed value, whatever the caller's location.
        kesy.put("trendsLocation", "中国");
        kesy.put("gId", gId);
        String newData = kesy.toJSONString();
        PostRequest<JSONObject> post = HttpClient.getInstance().post("trends/saveCommunityTrends", key)
                .upJson(new Gson().toJson(new NewDataBean(newData)));
        post.execute(callback);
    }

    //查询动态列表
    public static void loadCircle(int listType, String loginUserId, String toUserId, Integer currentPage, Integer pageSize, String gId, String key, HttpCallback callback) {

        JSONObject kesy = new JSONObject();
        // listType and the paging values are JSON numbers. A null gId is dropped.
        kesy.put("listType", listType);
        kesy.put("loginUserId", loginUserId);
        kesy.put("toUserId", toUserId);
        kesy.put("currentPage", currentPage);
        kesy.put("pageSize", pageSize);
        kesy.put("gId", gId);
        String newData = kesy.toJSONString();
        PostRequest<JSONObject> post = HttpClient.getInstance().post("trends/getTrendsListApp", key)
                .upJson(new Gson().toJson(new NewDataBean(newData)));
        post.execute(callback);
    }


    //点赞
    public static void setLike(Integer id, String userId, String key, HttpCallback callback) {
        // The trend id and user id go out in the wrapped body.
        JSONObject kesy = new JSONObject();
        kesy.put("id", id);
        kesy.put("userId", userId);
        // isComment is the integer 0 here, unlike the boolean used in setComment.
        kesy.put("isComment", 0);
        String newData = kesy.toJSONString();
        PostRequest<JSONObject> post = HttpClient.getInstance().post("likeMoment/likeTheAction", key)
                .upJson(new Gson().toJson(new NewDataBean(newData)));
        post.execute(callback);
    }

    //评论
    public static void setComment(boolean isComment, Integer id, Integer alternateId, String userId, String context, String toNickName, String key, HttpCallback callback) {

        JSONObject kesy = new JSONObject();
        // isComment goes out as a JSON boolean here, while setLike sends the same key as the
        // integer 0.
        kesy.put("isComment", isComment);

        // For a comment (isComment true) the ids are sent as given. Otherwise the two are swapped.
        // For example, isComment false with id 10 and alternateId 42 sends "id": 42 and
        // "alternateId": 10.
        if (isComment) {
            kesy.put("id", id);
            kesy.put("alternateId", alternateId);
        } else {
            kesy.put("id", alternateId);
            kesy.put("alternateId", id);
        }

        kesy.put("userId", userId);
        kesy.put("context", context);
        // communityTypeId is always 0.
        kesy.put("communityTypeId", 0);
        kesy.put("toNickName", toNickName);
        String newData = kesy.toJSONString();
        PostRequest<JSONObject> post = HttpClient.getInstance().post("comment/add", key)
                .upJson(new Gson().toJson(new NewDataBean(newData)));
        post.execute(callback);
    }

    //获取评论列表
    public static void getComment(Integer id, String loginUserId, String key, HttpCallback callback) {

        JSONObject kesy = new JSONObject();
        kesy.put("id", id);
        kesy.put("loginUserId", loginUserId);
        // Only the first page of at most 100 comments is requested. Anything beyond that is not
        // fetched.
        kesy.put("pageIndex", 1);
        kesy.put("pageSize", 100);
        String newData = kesy.toJSONString();
        PostRequest<JSONObject> post = HttpClient.getInstance().post("comment/list", key)
                .upJson(new Gson().toJson(new NewDataBean(newData)));
        post.execute(callback);
    }

    //删除动态
    public static void deleteCircle(Integer trendsId, String key, HttpCallback callback) {
        JSONObject kesy = new JSONObject();
        // Sent under the key "trendId", not "trendsId".
        kesy.put("trendId", trendsId);
        String newData = kesy.toJSONString();
        PostRequest<JSONObject> post = HttpClient.getInstance().post("trends/deleteCommunityTrends", key)
                .upJson(new Gson().toJson(new NewDataBean(newData)));
        post.execute(callback);
    }


    //公众号列表
    public static void getOfficialAccount(String key, HttpCallback callback) {
        // A parameterless GET that uses the caller's tag.
        GetRequest<JSONObject> post = HttpClient.getInstance().get("official/getOfficialAccount", key);
        post.execute(callback);
    }

    //订阅
    public static void subscribe(String officialUid, String key, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("official/subscribe", key);
        // officialUid is sent as a form field.
        post.params("officialUid", officialUid);
        post.execute(callback);
    }

    //取消订阅
    public static void unsubscribe(String officialUid, String key, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("official/unsubscribe", key);
        // Same form field as subscribe.
        post.params("officialUid", officialUid);
        post.execute(callback);
    }

    //公众号菜单
    public static void getOfficialMenu(String officialUid, String key, HttpCallback callback) {
        GetRequest<JSONObject> post = HttpClient.getInstance().get("official/getOfficialMenu", key);
        // officialUid is a query parameter.
        post.params("officialUid", officialUid);
        post.execute(callback);
    }

    //搜索公众号
    public static void searchOfficial(String officialTitle, String key, HttpCallback callback) {
        GetRequest<JSONObject> post = HttpClient.getInstance().get("official/searchOfficial", key);
        // The search text is a query parameter.
        post.params("officialTitle", officialTitle);
        post.execute(callback);
    }

    //取公众号详情
    public static void getOfficialAccountDetail(String officialUid, String key, HttpCallback callback) {
        GetRequest<JSONObject> post = HttpClient.getInstance().get("official/getOfficialAccountDetail", key);
        // officialUid is a query parameter.
        post.params("officialUid", officialUid);
        post.execute(callback);
    }

    //申请公众号
    public static void officialApply(String imUid, String companyName, String Faren, String phone
            , String farenIda, String farenIdb, String yyzz, String key, HttpCallback callback) {
        PostRequest<JSONObject> post = HttpClient.getInstance().post("official/apply", key);
        // The key "faren" is lowercase even though the argument is Faren. All fields are form
        // fields.
        post.params("companyName", companyName);
        post.params("faren", Faren);
        post.params("phone", phone);
        post.params("farenIda", farenIda);
        post.params("yyzz", yyzz);
        post.params("farenIdb", farenIdb);
        post.params("imUid", imUid);
        post.execute(callback);
    }

    //修改群头像
    public static void uploadGroupAvatar(String groupId, String imageUrl, String key, HttpCallback callback) {
        // This reads the uid from the loaded local user, which must not be null.
        RosterElementEntityNew newSelf = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        PostRequest<JSONObject> post = HttpClient.getInstance().post("group/groupAvatarUploader", key);
        post.params("uid", newSelf.getUser_uid());
        post.params("groupId", groupId);
        // imageUrl is treated as a local file path and uploaded as a multipart file, not sent as a
        // URL.
        post.params("file", new File(imageUrl));
        post.execute(callback);
    }

    //open关闭群语音和加群开关
    public static void openOrCloseGroup(int type, int openStatus, HttpCallback httpCallback) {
        RosterElementEntityNew newSelf = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        JSONObject keys = new JSONObject();
        keys.put("userId", newSelf.getUser_uid());
        // Type 1 sets openVoice and type 2 sets openJoinGroup. Any other value sends only userId.
        if (type == 1) {
            keys.put("openVoice", openStatus);
        }
        if (type == 2) {
            keys.put("openJoinGroup", openStatus);
        }

        String newData = keys.toJSONString();
        NewDataBean Bean = new NewDataBean(newData);
        // Uses the fixed tag "tag", shared with the other calls that use it.
        PostRequest<JSONObject> post = HttpClient.getInstance().post("user/updateOpen", "tag").upJson(new Gson().toJson(Bean));
        post.execute(httpCallback);
    }

    public static void queryBalanceAndNetFee(double price, HttpCallback httpCallback) {
        RosterElementEntityNew newSelf = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        // Uses the fixed tag "tag", so it is cancelled together with the other "tag" requests.
        GetRequest<JSONObject> get = HttpClient.getInstance().get("custAccount/getNetworkFee", "tag");
        // The uid comes from the local user. The price goes out as the double's string form; for
        // example, 12.5 is sent as "12.5".
        get.params("uid", newSelf.getUser_uid());
        get.params("price", price);//价格
        get.execute(httpCallback);
    }

    public static void buyAccount(double price, String payPwd, HttpCallback httpCallback) {
        RosterElementEntityNew newSelf = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        JSONObject keys = new JSONObject();
        keys.put("userId", newSelf.getUser_uid());
        // The price is a JSON number inside the wrapped payload, so fastjson writes 12.5 as 12.5,
        // not as a string.
        keys.put("price", price);
        keys.put("payPwd", payPwd);

        String newData = keys.toJSONString();
        NewDataBean Bean = new NewDataBean(newData);
        PostRequest<JSONObject> post = HttpClient.getInstance().post("transaction/account/buy", "tag").upJson(new Gson().toJson(Bean));
        post.execute(httpCallback);
    }

    public static void queryBuyAccount(HttpCallback httpCallback) {
        RosterElementEntityNew newSelf = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        // Uses the fixed tag "tag".
        GetRequest<JSONObject> get = HttpClient.getInstance().get("transaction/account/record", "tag");
        get.params("userId", newSelf.getUser_uid());
        // This asks for page 1 with up to 1000 records, so older entries beyond that are not
        // loaded.
        get.params("pageNum", 1);//当前页码
        get.params("pageSize", 1000);//每页几条
        get.execute(httpCallback);
    }

    public static void updateUserStep(int step, String tag, HttpCallback httpCallback) {
    }

    public static void userStepsList(int pageNum, String tag, HttpCallback httpCallback) {
    }


}

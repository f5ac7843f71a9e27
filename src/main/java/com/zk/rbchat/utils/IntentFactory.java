/*
 * Builds the Intents that open the app's screens and reads their arguments back. Each create
 * method targets one Activity class and stores its arguments under the private KEY_ constants. The
 * matching parse method reads the same keys, uses defaults for missing values, and returns them in
 * a list whose order is fixed by its Javadoc. Several screens share keys such as KEY_UID, KEY_GID
 * and KEY_USED_FOR, and the photo and voice screens share one parse method. A few methods read the
 * logged-in user or a friend through MyApplication, and some return Intents with no component,
 * meant for system apps.
 */
package com.zk.rbchat.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.http.logic.dto.UserRegisterDTO;
import com.zk.bean.GroupVerifyBean;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.activity.WebViewPayActivity;
import com.zk.rbchat.fresh.agora.CallBean;
import com.zk.rbchat.jitsi.JitsisChatViewActivity;
import com.zk.rbchat.logic.chat_friend.FriendChattingActivity;
import com.zk.rbchat.logic.chat_group.GroupChattingActivity;
import com.zk.rbchat.logic.chat_guest.TempChattingActivity;
import com.zk.rbchat.logic.chat_root.UserChooseActivity;
import com.zk.rbchat.logic.chat_root.model.LocationMeta;
import com.zk.rbchat.logic.chat_root.sendfile.BigFileViewerActivity;
import com.zk.rbchat.logic.chat_root.sendimg.PreviewAndSendActivity;
import com.zk.rbchat.logic.chat_root.sendlocation.GetLocationActivity;
import com.zk.rbchat.logic.main.LoginCodeActivity;
import com.zk.rbchat.logic.main.MainActivity;
import com.zk.rbchat.logic.main.RegisterCodeActivity;
import com.zk.rbchat.logic.more.HelpActivity;
import com.zk.rbchat.logic.profile.photo.PhotosViewActivity;
import com.zk.rbchat.logic.profile.voice.PVoiceViewActivity;
import com.zk.rbchat.logic.qrcode.QRCodeGenerateActivity;
import com.zk.rbchat.logic.qrcode.utils.QRCodeScheme;
import com.zk.rbchat.logic.register.ForgetPassWordActivity;
import com.zk.rbchat.logic.sns_friend.ChatInfoActivity;
import com.zk.rbchat.logic.sns_friend.FindFriendFormActivity;
import com.zk.rbchat.logic.sns_friend.FriendInfoActivity;
import com.zk.rbchat.logic.sns_friend.FriendRemarkEditActivity;
import com.zk.rbchat.logic.sns_friend.FriendReqProcessActivity;
import com.zk.rbchat.logic.sns_friend.FriendsReqListActivity;
import com.zk.rbchat.logic.sns_friend.InviteFriendActivity;
import com.zk.rbchat.logic.sns_group.GroupInfoActivity;
import com.zk.rbchat.logic.sns_group.GroupMemberActivity;
import com.zk.rbchat.logic.sns_group.GroupsActivity;
import com.zk.rbchat.logic.sns_group.JoinGroupActivity;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 应用内各界面的 Intent 工厂：create 方法构建打开某界面的 Intent（放入该界面需要的参数），
 * 对应的 parse 方法按相同的 key 从 Intent 中取回这些参数，并按调用方读取的顺序放进列表返回。
 */
public class IntentFactory {

    //--------------------------------------------------------------------------------------- Intent 参数的 key
    /** 登录界面预填的账号，LoginCodeActivity 读取 */
    private static final String KEY_PREFILL_PHONE = "prefill_phone";
    /** FriendReqProcessActivity 直接读取的 key */
    private static final String KEY_FRIEND_INFO = "__friendInfo__";
    /**
     * Holds the GroupVerifyBean of a join-group request. createGroupReqProcessIntent opens the
     * same FriendReqProcessActivity as createFriendReqProcessIntent but fills this key instead of
     * KEY_FRIEND_INFO.
     */
    private static final String KEY_GROUP_INFO = "__groupInfo__";
    /** ImageViewActivity（及其子类 PreviewAndSendActivity）读取的 key */
    private static final String KEY_IMAGE_DATA_TYPE = "imageDataType";
    private static final String KEY_IMAGE_DATA_SRC = "imageDataSrc";
    private static final String KEY_IMAGE_EX_DATA1 = "exData1";
    private static final String KEY_IMAGE_EX_DATA2 = "exData2";
    /** WebViewPayActivity 读取的 key */
    private static final String KEY_WEB_URL = "url";
    private static final String KEY_WEB_TITLE = "title";
    /**
     * createCommonWebActivity2Intent always puts an empty token here.
     */
    private static final String KEY_WEB_TOKEN = "token";
    /** 通话界面读取的 key */
    private static final String KEY_CALL_REC_CALL = "RecCall";
    /**
     * Holds the JSON text of a CallBean, not a serialized object.
     */
    private static final String KEY_CALL_BEAN = "callBean";

    private static final String KEY_REGISTER_INFO = "__registerInfo__";
    /**
     * Shared by several screens: friend remark edit, photos, voice introduction, friend chat,
     * temporary chat and chat info all pass the target uid under this key.
     */
    private static final String KEY_UID = "__uid__";
    private static final String KEY_NICKNAME = "__nickname__";
    private static final String KEY_TYPE = "__type__";
    private static final String KEY_GID = "__gid__";
    private static final String KEY_GNAME = "__gname__";
    private static final String KEY_MAIL = "__mail__";
    /**
     * parseChatIntent reads these two with false and 0 as defaults; createChatIntent does not set
     * them.
     */
    private static final String KEY_REAL_TIME_VOICE_BE_CALLING = "__realTimeVoiceBeCalling__";
    private static final String KEY_REAL_TIME_VOICE_BE_CALLING_TIME = "__realTimeVoiceBeCallingTime__";
    /**
     * Read by parseTempChatIntent with a default of 0; createTempChatIntent does not set it.
     */
    private static final String KEY_MAX_FRIEND = "__maxFriend__";
    private static final String KEY_GROUP_ENTITY = "__groupEntity__";
    private static final String KEY_ADMIN_UID = "__adminUid__";
    /**
     * Both the user-choose and the group-member intents store an int under this key, and their
     * parse methods read it with a default of 0.
     */
    private static final String KEY_USED_FOR = "__usedFor__";
    private static final String KEY_IS_GROUP_OWNER = "__isGroupOwner__";
    private static final String KEY_DEFAULT_SELECTED_UID = "__defaultSelectedUid__";
    private static final String KEY_GO_HOME_ON_BACK_PRESSED = "__goHomeOnBackPressed__";
    private static final String KEY_QRCODE = "__qrcode__";
    private static final String KEY_CHAT_TYPE = "__chatType__";
    private static final String KEY_TO_ID = "__toId__";
    /**
     * The QR screen intents put a QRCodeScheme constant here and put the group id or the user uid
     * under KEY_QRCODE_ID.
     */
    private static final String KEY_QRCODE_SCHEME = "__qrcodeScheme__";
    private static final String KEY_QRCODE_ID = "__qrcodeId__";
    private static final String KEY_FILE_NAME = "__fileName__";
    private static final String KEY_FILE_DIR = "__fileDir__";
    private static final String KEY_FILE_MD5 = "__fileMd5__";
    private static final String KEY_FILE_LENGTH = "__fileLength__";
    private static final String KEY_CAN_DOWNLOAD = "__canDownload__";
    private static final String KEY_HELP_TYPE = "__helpType__";
    private static final String KEY_LOCATION_META = "__locationMeta__";
    private static final String KEY_CAN_MANAGE = "__canManage__";

    //--------------------------------------------------------------------------------------- 登录、注册、主界面

    /**
     * 登录界面（验证码登录页，可从其进入密码登录页）.
     */
    public static Intent createLoginIntent(Context context) {
        return new Intent(context, LoginCodeActivity.class);
    }

    /**
     * 登录界面，并预填登录账号（注册成功后返回登录时使用）。登录页只预填账号，密码由用户输入.
     */
    public static Intent createLoginIntent(Context context, String loginName, String loginPsw) {
        // Reuses the plain login intent so both overloads open the same screen.
        Intent intent = createLoginIntent(context);
        intent.putExtra(KEY_PREFILL_PHONE, loginName);
        return intent;
    }

    /**
     * 登录成功后进入的主界面.
     */
    public static Intent createPortalIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * 注册界面（先验证手机号）.
     */
    public static Intent createRegisterIntent(Context context) {
        return new Intent(context, RegisterCodeActivity.class);
    }

    /**
     * 注册成功界面的数据：新注册的用户信息，没有时返回null.
     */
    public static UserRegisterDTO parseRegisterSuccessIntent(Intent intent) {
        // Returns null when the key is absent; a different Serializable type under this key would
        // make the cast throw ClassCastException.
        return (UserRegisterDTO) intent.getSerializableExtra(KEY_REGISTER_INFO);
    }

    /**
     * 忘记（找回）登录密码界面.
     */
    public static Intent createForgetPassWordIntent(Context context) {
        return new Intent(context, ForgetPassWordActivity.class);
    }

    //--------------------------------------------------------------------------------------- 好友

    /**
     * 查找（添加）好友界面.
     */
    public static Intent createFindFriendIntent(Context context) {
        return new Intent(context, FindFriendFormActivity.class);
    }

    /**
     * 用户资料界面.
     *
     * @param friendInfo 要查看的用户
     * @param type       查看来源类型
     * @param gid        从群里查看时的群id，否则可为null或空
     */
    public static Intent createFriendInfoIntent(Context context, RosterElementEntityNew friendInfo, int type, String gid) {
        Intent intent = new Intent(context, FriendInfoActivity.class);
        // These keys match the ones parseFriendInfoIntent reads. A null gid is stored as a null
        // String extra and reads back as null.
        intent.putExtra(KEY_FRIEND_INFO, friendInfo);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_GID, gid);
        return intent;
    }

    /**
     * @return 依次为：用户资料（RosterElementEntityNew）、来源类型（Integer）、群id（String）
     */
    public static ArrayList<Object> parseFriendInfoIntent(Intent intent) {
        // The add order is the order the @return documents; changing it shifts every later element
        // for callers.
        ArrayList<Object> values = new ArrayList<>();
        values.add(intent.getSerializableExtra(KEY_FRIEND_INFO));
        values.add(intent.getIntExtra(KEY_TYPE, 0));
        values.add(intent.getStringExtra(KEY_GID));
        return values;
    }

    /**
     * 邮件邀请好友界面.
     *
     * @param sendToMail 预填的收件邮箱
     */
    public static Intent createInviteFriendIntent(Context context, String sendToMail) {
        Intent intent = new Intent(context, InviteFriendActivity.class);
        intent.putExtra(KEY_MAIL, sendToMail);
        return intent;
    }

    public static String parseInviteFriendIntent(Intent intent) {
        return intent.getStringExtra(KEY_MAIL);
    }

    /**
     * 处理某个加好友请求的界面.
     */
    public static Intent createFriendReqProcessIntent(Context context, RosterElementEntity friendInfo) {
        Intent intent = new Intent(context, FriendReqProcessActivity.class);
        // A RosterElementEntity here, unlike the RosterElementEntityNew that
        // createFriendInfoIntent stores under the same key, so a reader of this key must not
        // assume one type.
        intent.putExtra(KEY_FRIEND_INFO, friendInfo);
        return intent;
    }

    /**
     * 处理某个入群申请的界面（与加好友请求同一个界面）.
     */
    public static Intent createGroupReqProcessIntent(Context context, GroupVerifyBean groupVerifyBean) {
        Intent intent = new Intent(context, FriendReqProcessActivity.class);
        intent.putExtra(KEY_GROUP_INFO, groupVerifyBean);
        return intent;
    }

    /**
     * 验证提醒（好友请求和入群申请列表）界面.
     */
    public static Intent createVerificationRemindersActivityIntent(Context context) {
        return new Intent(context, FriendsReqListActivity.class);
    }

    /**
     * 好友备注编辑界面.
     */
    public static Intent createFriendRemarkEditIntent(Context context, String friendUid) {
        Intent intent = new Intent(context, FriendRemarkEditActivity.class);
        intent.putExtra(KEY_UID, friendUid);
        return intent;
    }

    /**
     * @return 好友uid
     */
    public static String parseFriendRemarkEditIntent(Intent intent) {
        return intent.getStringExtra(KEY_UID);
    }

    /**
     * 查看某用户个人相册的界面.
     *
     * @param canManage 是否可管理（上传、删除），查看自己的相册时为true
     */
    public static Intent createPhotosViewActivityIntent(Context context, String uid, boolean canManage) {
        Intent intent = new Intent(context, PhotosViewActivity.class);
        intent.putExtra(KEY_UID, uid);
        // Written under the same keys as createPVoiceViewActivityIntent, which is what lets
        // parsePhotosViewActivityIntent serve both screens.
        intent.putExtra(KEY_CAN_MANAGE, canManage);
        return intent;
    }

    /**
     * 个人相册和语音介绍界面共用.
     *
     * @return 依次为：用户uid（String）、是否可管理（Boolean）
     */
    public static ArrayList<Object> parsePhotosViewActivityIntent(Intent intent) {
        // A missing KEY_CAN_MANAGE reads as false.
        ArrayList<Object> values = new ArrayList<>();
        values.add(intent.getStringExtra(KEY_UID));
        values.add(intent.getBooleanExtra(KEY_CAN_MANAGE, false));
        return values;
    }

    /**
     * 查看某用户个人语音介绍的界面.
     *
     * @param canManage 是否可管理（上传、删除），查看自己的语音时为true
     */
    public static Intent createPVoiceViewActivityIntent(Context context, String uid, boolean canManage) {
        Intent intent = new Intent(context, PVoiceViewActivity.class);
        intent.putExtra(KEY_UID, uid);
        intent.putExtra(KEY_CAN_MANAGE, canManage);
        return intent;
    }

    //--------------------------------------------------------------------------------------- 聊天

    /**
     * 与好友的聊天界面.
     */
    public static Intent createChatIntent(Context context, String friendUid) {
        Intent intent = new Intent(context, FriendChattingActivity.class);
        intent.putExtra(KEY_UID, friendUid);
        return intent;
    }

    /**
     * @return 依次为：好友uid（String）、是否由实时语音来电启动（Boolean，默认false）、来电时间（Long，默认0）
     */
    public static ArrayList<Object> parseChatIntent(Intent intent) {
        ArrayList<Object> values = new ArrayList<>();
        // Example: an intent from createChatIntent(ctx, "42") parses to ["42", false, 0L], because
        // the two voice-call keys are not set.
        values.add(intent.getStringExtra(KEY_UID));
        values.add(intent.getBooleanExtra(KEY_REAL_TIME_VOICE_BE_CALLING, false));
        values.add(intent.getLongExtra(KEY_REAL_TIME_VOICE_BE_CALLING_TIME, 0L));
        return values;
    }

    /**
     * 与陌生人的临时聊天界面.
     */
    public static Intent createTempChatIntent(Context context, String uid, String nickname) {
        Intent intent = new Intent(context, TempChattingActivity.class);
        intent.putExtra(KEY_UID, uid);
        // createChatInfoIntent writes the same KEY_UID and KEY_NICKNAME pair, so
        // parseTempChatIntent and parseChatInfoIntent read the first two values the same way.
        intent.putExtra(KEY_NICKNAME, nickname);
        return intent;
    }

    /**
     * @return 依次为：对方uid（String）、对方昵称（String）、加好友时用的好友上限（Integer，默认0）
     */
    public static ArrayList<Object> parseTempChatIntent(Intent intent) {
        ArrayList<Object> values = new ArrayList<>();
        values.add(intent.getStringExtra(KEY_UID));
        values.add(intent.getStringExtra(KEY_NICKNAME));
        values.add(intent.getIntExtra(KEY_MAX_FRIEND, 0));
        return values;
    }

    /**
     * 群聊天界面.
     */
    public static Intent createGroupChatIntent(Context context, String gid, String gname) {
        Intent intent = new Intent(context, GroupChattingActivity.class);
        intent.putExtra(KEY_GID, gid);
        intent.putExtra(KEY_GNAME, gname);
        return intent;
    }

    /**
     * @return 依次为：群id、群名称
     */
    public static ArrayList<String> parseBBSChatIntent(Intent intent) {
        // Reads the keys written by createGroupChatIntent, gid first and then gname.
        ArrayList<String> values = new ArrayList<>();
        values.add(intent.getStringExtra(KEY_GID));
        values.add(intent.getStringExtra(KEY_GNAME));
        return values;
    }

    /**
     * 聊天信息（单聊设置）界面.
     */
    public static Intent createChatInfoIntent(Context context, String uid, String nickname) {
        Intent intent = new Intent(context, ChatInfoActivity.class);
        intent.putExtra(KEY_UID, uid);
        intent.putExtra(KEY_NICKNAME, nickname);
        return intent;
    }

    /**
     * @return 依次为：对方uid、对方昵称
     */
    public static ArrayList<String> parseChatInfoIntent(Intent intent) {
        ArrayList<String> values = new ArrayList<>();
        values.add(intent.getStringExtra(KEY_UID));
        values.add(intent.getStringExtra(KEY_NICKNAME));
        return values;
    }

    /**
     * 选择联系人（如发送个人名片、设置可见范围）的界面.
     *
     * @param usedFor  选择的用途
     * @param chatType 当前聊天类型，见 Const.CHAT_TYPE_*
     * @param toId     当前聊天对象的id
     */
    public static Intent createUserChooseActivityIntent(Context context, int usedFor, String chatType, String toId) {
        Intent intent = new Intent(context, UserChooseActivity.class);
        // usedFor goes in as an int here, while the preview intent passes its usedFor as a
        // chat-type String under a different key.
        intent.putExtra(KEY_USED_FOR, usedFor);
        intent.putExtra(KEY_CHAT_TYPE, chatType);
        intent.putExtra(KEY_TO_ID, toId);
        return intent;
    }

    /**
     * @return 依次为：用途（Integer）、聊天类型（String）、聊天对象id（String）
     */
    public static ArrayList<Object> parseUserChooseActivityIntent(Intent intent) {
        ArrayList<Object> values = new ArrayList<>();
        // A missing usedFor reads as 0 and the two strings as null.
        values.add(intent.getIntExtra(KEY_USED_FOR, 0));
        values.add(intent.getStringExtra(KEY_CHAT_TYPE));
        values.add(intent.getStringExtra(KEY_TO_ID));
        return values;
    }

    /**
     * 发送图片前的预览界面.
     *
     * @param imageDataType 0 表示 imageDataSrc 为文件路径，1 表示为图片URI
     * @param imageDataSrc  图片的路径或URI
     * @param toId          接收方id
     * @param usedFor       聊天类型，见 Const.CHAT_TYPE_*
     */
    public static Intent createPreviewAndSendActivityIntent(Context context, int imageDataType, String imageDataSrc, String toId, String usedFor) {
        Intent intent = new Intent(context, PreviewAndSendActivity.class);
        intent.putExtra(KEY_IMAGE_DATA_TYPE, imageDataType);
        intent.putExtra(KEY_IMAGE_DATA_SRC, imageDataSrc);
        // toId and usedFor travel in the generic exData slots that the image viewer reads, not
        // under KEY_TO_ID or KEY_CHAT_TYPE.
        intent.putExtra(KEY_IMAGE_EX_DATA1, toId);
        intent.putExtra(KEY_IMAGE_EX_DATA2, usedFor);
        return intent;
    }

    /**
     * 录制短视频：使用系统的录像界面，结果在调用方的 onActivityResult 中返回.
     */
    public static Intent createShortVideoRecordActivityIntent(Context context) {
        // No component is set, so the system picks a camera app; the context argument is not used.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_DURATION_LIMIT is in seconds, so recording stops at 15 seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        return intent;
    }

    /**
     * 选择位置（发送位置消息）的界面，结果在调用方的 onActivityResult 中返回.
     */
    public static Intent createGetLocationActivityIntent(Context context) {
        return new Intent(context, GetLocationActivity.class);
    }

    /**
     * 选择位置界面的结果：选好的位置.
     */
    public static Intent createGetLocationResultIntent(LocationMeta locationMeta) {
        // An Intent with no component, used only as result data; parseGetLocationResultIntent
        // reads its single extra back.
        Intent intent = new Intent();
        intent.putExtra(KEY_LOCATION_META, locationMeta);
        return intent;
    }

    /**
     * @return 选好的位置，没有结果时为 null
     */
    public static LocationMeta parseGetLocationResultIntent(Intent intent) {
        // A cancelled result can deliver a null Intent, which gives null here instead of throwing.
        return intent == null ? null : (LocationMeta) intent.getSerializableExtra(KEY_LOCATION_META);
    }

    /**
     * 查看位置消息：交给地图类应用在地图上显示该位置.
     */
    public static Intent createViewLocationActivityIntent(Context context, LocationMeta locationMeta) {
        // Example: latitude 39.9, longitude 116.4 and title "A B" give
        // "geo:39.9,116.4?q=39.9,116.4(A%20B)"; the q form carries the label in parentheses after
        // the point.
        String latLng = locationMeta.getLatitude() + "," + locationMeta.getLongitude();
        // A null title becomes "", which leaves an empty "()" label.
        String label = locationMeta.getLocationTitle() == null ? "" : locationMeta.getLocationTitle();
        return new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latLng + "?q=" + latLng + "(" + Uri.encode(label) + ")"));
    }

    /**
     * 向好友发起视频通话的界面（主叫方）.
     */
    public static Intent createVideoCallOutIntent(Context context, String friendUid) {
        // localUser is used below without a null check, so this expects a logged-in user.
        RosterElementEntityNew localUser = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        // When the uid is not in the friend list, friend is null and the uid itself becomes the
        // callee name below.
        RosterElementEntityNew friend = MyApplication.getInstance2().getIMClientManager().getFriendsListProvider().getFriendInfoByUid2(friendUid);

        CallBean callBean = new CallBean();
        // 0 表示视频通话
        callBean.setMode(0);
        // A fresh random token for each call, so every outgoing call gets a distinct identifier.
        callBean.setToken(UUID.randomUUID().toString());
        callBean.setClientUrl("");
        callBean.setToUserId(friendUid);
        callBean.setToUserName(friend != null ? friend.getNickname() : friendUid);
        callBean.setFromUserId(localUser.getUser_uid());
        callBean.setFromUserName(localUser.getNickname());

        Intent intent = new Intent(context, JitsisChatViewActivity.class);
        intent.putExtra(KEY_CALL_REC_CALL, true);
        // Gson turns the CallBean into JSON text here; the call screen reads it back from
        // KEY_CALL_BEAN along with the RecCall flag, which is set to true.
        intent.putExtra(KEY_CALL_BEAN, new Gson().toJson(callBean));
        return intent;
    }

    /**
     * 大文件查看（下载、打开）界面.
     *
     * @param canDownload 是否可下载（本地没有该文件时从服务端下载）
     */
    public static Intent createBigFileViewerIntent(Context context, String fileName, String fileDir, String fileMd5, long fileLength, boolean canDownload) {
        Intent intent = new Intent(context, BigFileViewerActivity.class);
        intent.putExtra(KEY_FILE_NAME, fileName);
        intent.putExtra(KEY_FILE_DIR, fileDir);
        intent.putExtra(KEY_FILE_MD5, fileMd5);
        // This must stay a long, because getLongExtra returns its default for a value stored as an
        // int.
        intent.putExtra(KEY_FILE_LENGTH, fileLength);
        intent.putExtra(KEY_CAN_DOWNLOAD, canDownload);
        return intent;
    }

    /**
     * @return 依次为：文件名、所在目录、文件MD5（均为String）、文件长度（Long，默认-1）、是否可下载（Boolean）
     */
    public static ArrayList<Object> parseBigFileViewerIntent(Intent intent) {
        ArrayList<Object> values = new ArrayList<>();
        // Example: an intent built with length 2048 and canDownload true parses to [name, dir,
        // md5, 2048L, true]; without the length extra the fourth item is -1L.
        values.add(intent.getStringExtra(KEY_FILE_NAME));
        values.add(intent.getStringExtra(KEY_FILE_DIR));
        values.add(intent.getStringExtra(KEY_FILE_MD5));
        values.add(intent.getLongExtra(KEY_FILE_LENGTH, -1L));
        values.add(intent.getBooleanExtra(KEY_CAN_DOWNLOAD, false));
        return values;
    }

    //--------------------------------------------------------------------------------------- 群组

    /**
     * 群资料界面.
     *
     * @param adminUid 群管理员的uid（多个时为拼接的字符串）
     */
    public static Intent createGroupInfoIntent(Context context, GroupEntity groupInfo, String adminUid) {
        // GroupEntity travels as a Serializable extra, so parseGroupInfoIntent returns it as an
        // Object that the caller must cast.
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra(KEY_GROUP_ENTITY, groupInfo);
        intent.putExtra(KEY_ADMIN_UID, adminUid);
        return intent;
    }

    /**
     * @return 依次为：群资料（GroupEntity）、群管理员uid（String）
     */
    public static ArrayList<Object> parseGroupInfoIntent(Intent intent) {
        ArrayList<Object> values = new ArrayList<>();
        values.add(intent.getSerializableExtra(KEY_GROUP_ENTITY));
        values.add(intent.getStringExtra(KEY_ADMIN_UID));
        return values;
    }

    /**
     * 群成员界面（查看、建群、邀请、转让、@、禁言等，由 usedFor 决定）.
     *
     * @param usedFor            用途
     * @param gid                群id，建群时为null
     * @param isGroupOwner       当前用户是否可管理该群
     * @param defaultSelectedUid 默认选中的成员uid（或建群时的群名），可为null
     */
    public static Intent createGroupMemberActivityIntent(Context context, int usedFor, String gid, boolean isGroupOwner, String defaultSelectedUid) {
        Intent intent = new Intent(context, GroupMemberActivity.class);
        intent.putExtra(KEY_USED_FOR, usedFor);
        intent.putExtra(KEY_GID, gid);
        intent.putExtra(KEY_IS_GROUP_OWNER, isGroupOwner);
        intent.putExtra(KEY_DEFAULT_SELECTED_UID, defaultSelectedUid);
        return intent;
    }

    /**
     * @return 依次为：用途（Integer）、群id（String）、是否群主（Boolean）、默认选中的uid（String）
     */
    public static ArrayList<Object> parseGroupMemberActivityIntent(Intent intent) {
        ArrayList<Object> values = new ArrayList<>();
        values.add(intent.getIntExtra(KEY_USED_FOR, 0));
        values.add(intent.getStringExtra(KEY_GID));
        values.add(intent.getBooleanExtra(KEY_IS_GROUP_OWNER, false));
        values.add(intent.getStringExtra(KEY_DEFAULT_SELECTED_UID));
        return values;
    }

    /**
     * 我的群组列表界面.
     *
     * @param goHomeOnBackPressed 按返回键时是否回到系统桌面
     */
    public static Intent createGroupsIntent(Context context, boolean goHomeOnBackPressed) {
        Intent intent = new Intent(context, GroupsActivity.class);
        // Always written, so an intent from this method always gives a one-element list from
        // parseGroupsIntent.
        intent.putExtra(KEY_GO_HOME_ON_BACK_PRESSED, goHomeOnBackPressed);
        return intent;
    }

    /**
     * @return Intent 中有该参数时为：按返回键时是否回到系统桌面（Boolean）；没有时为空列表
     */
    public static ArrayList<Object> parseGroupsIntent(Intent intent) {
        ArrayList<Object> values = new ArrayList<>();
        // The flag is added only when present, so an empty list means it was never given, which a
        // caller can tell apart from an explicit false.
        if (intent.hasExtra(KEY_GO_HOME_ON_BACK_PRESSED))
            values.add(intent.getBooleanExtra(KEY_GO_HOME_ON_BACK_PRESSED, false));
        return values;
    }

    /**
     * 扫码加群界面.
     *
     * @param qrcode 群二维码中的内容："群id_分享人uid"
     */
    public static Intent createJoinGroupIntent(Context context, String qrcode) {
        Intent intent = new Intent(context, JoinGroupActivity.class);
        intent.putExtra(KEY_QRCODE, qrcode);
        return intent;
    }

    /**
     * @return 群二维码中的内容（String）
     */
    public static ArrayList<Object> parseJoinGroupIntent(Intent intent) {
        ArrayList<Object> values = new ArrayList<>();
        // Wrapped in a one-element list to match the other parse methods.
        values.add(intent.getStringExtra(KEY_QRCODE));
        return values;
    }

    /**
     * 查看（并分享）群二维码的界面.
     */
    public static Intent createQRCodeGenerateGroupIntent(Context context, String gid) {
        Intent intent = new Intent(context, QRCodeGenerateActivity.class);
        // Pairs the join-group scheme with the group id, while createQRCodeGenerateMyIntent pairs
        // the add-user scheme with the local uid; parseQRCodeGenerateIntent reads both back in
        // that order.
        intent.putExtra(KEY_QRCODE_SCHEME, QRCodeScheme.QRCODE_SCHEME_JOIN_GROUP);
        intent.putExtra(KEY_QRCODE_ID, gid);
        return intent;
    }

    /**
     * 查看（并分享）我的二维码的界面.
     *
     * @return 未登录（取不到本地用户）时返回null
     */
    public static Intent createQRCodeGenerateMyIntent(Context context) {
        RosterElementEntityNew localUser = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        // Callers must handle this null result before starting an activity.
        if (localUser == null)
            return null;
        Intent intent = new Intent(context, QRCodeGenerateActivity.class);
        intent.putExtra(KEY_QRCODE_SCHEME, QRCodeScheme.QRCODE_SCHEME_ADD_USER);
        // The local user's uid becomes the QR id, so the code identifies the logged-in account.
        intent.putExtra(KEY_QRCODE_ID, localUser.getUser_uid());
        return intent;
    }

    /**
     * @return 依次为：二维码类型（QRCodeScheme 中的常量）、用户或群的id
     */
    public static ArrayList<String> parseQRCodeGenerateIntent(Intent intent) {
        ArrayList<String> values = new ArrayList<>();
        values.add(intent.getStringExtra(KEY_QRCODE_SCHEME));
        values.add(intent.getStringExtra(KEY_QRCODE_ID));
        return values;
    }

    //--------------------------------------------------------------------------------------- 其它

    /**
     * 通用的网页界面.
     *
     * @param url       网页地址
     * @param title     标题
     * @param showTitle 是否显示标题栏（网页界面总是显示）
     */
    public static Intent createCommonWebActivity2Intent(Context context, String url, String title, boolean showTitle) {
        // showTitle is not stored; the web screen receives only url, title and an empty token.
        Intent intent = new Intent(context, WebViewPayActivity.class);
        intent.putExtra(KEY_WEB_URL, url);
        intent.putExtra(KEY_WEB_TITLE, title);
        intent.putExtra(KEY_WEB_TOKEN, "");
        return intent;
    }

    /**
     * 帮助（系统说明）界面.
     *
     * @param helpType 帮助内容的类型
     * @param flag     调用方传入的标志（唯一的调用方为消息列表，传true；帮助界面不读它）
     */
    public static Intent createHelpActivityIntent(Context context, int helpType, boolean flag) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra(KEY_HELP_TYPE, helpType);
        return intent;
    }

    /**
     * 解析帮助界面的参数：帮助内容的类型.
     */
    public static int parseHelpActivityIntent(Intent intent) {
        // Reads the key that createHelpActivityIntent writes; a missing type reads as 0.
        return intent.getIntExtra(KEY_HELP_TYPE, 0);
    }
}

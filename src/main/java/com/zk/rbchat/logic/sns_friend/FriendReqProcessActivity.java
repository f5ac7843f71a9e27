package com.zk.rbchat.logic.sns_friend;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.selsatec.android.NewAsyncTask;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.WidgetUtils.ToastType;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.renvovan.rainbowchat.im.dto.CMDBody4ProcessFriendRequest;
import com.xincc.app.R;
import com.zk.bean.GroupVerifyBean;
import com.zk.bean.MsgBody4FriendNew;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_friend.utils.MessageHelper;
import com.zk.rbchat.network.http.async.QueryFriendInfo;

import java.text.MessageFormat;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * Handles one pending request, either a friend request or a group join verification. The mode is
 * chosen everywhere by whether friendInfoForInit is null: non-null means friend mode, otherwise
 * every path assumes groupVerifyBean and its group, from and to parts are non-null.
 */
public class FriendReqProcessActivity extends DataLoadableActivity {
    private static String TAG = "FriendReqProcessActivity";

    /*** 本Activity处理完成后，通过setResult返回给上一个Activity的intent extra的key，
     * 其值为已处理过的好友请求的uid（或群验证请求的群id）。
     *
     * @see #setResultImpl() */
    public final static String RESULT_EXTRA_IDENT_PROCESSED_UID = "__friendInfoForInit__";

    private TextView viewNickname = null;
    private TextView viewUid = null;
    private TextView viewBz = null;

    private ImageView viewFace = null;

    private Button btnAgree = null;
    private Button btnReject = null;

    private LinearLayout friendInfoLL = null;

    /**
     * 传入的用户部分基本信息
     */
    private RosterElementEntity friendInfoForInit = null;
    private GroupVerifyBean groupVerifyBean = null;

    /**
     * Either extra may be absent. Callers are expected to pass one of "__friendInfo__" or
     * "__groupInfo__".
     */
    @Override
    protected void initDataFromIntent() {
        // 接收传入的朋友信息的bean对象
        this.friendInfoForInit = (RosterElementEntity) this.getIntent().getSerializableExtra("__friendInfo__");
        this.groupVerifyBean = (GroupVerifyBean) this.getIntent().getSerializableExtra("__groupInfo__");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        customeTitleBarResId = R.id.sns_friend_request_process_form_titleBar;

        this.setContentView(R.layout.sns_friend_request_process_form);

        viewNickname = (TextView) this.findViewById(R.id.sns_friend_request_process_form_nicknameView);
        viewUid = (TextView) this.findViewById(R.id.sns_friend_request_process_form_uidAndMailView);
        viewBz = (TextView) this.findViewById(R.id.sns_friend_request_process_form_bzView);

        btnAgree = (Button) this.findViewById(R.id.sns_friend_request_process_form_agreeBtn);
        btnReject = (Button) this.findViewById(R.id.sns_friend_request_process_form_rejectBtn);

        viewFace = (ImageView) this.findViewById(R.id.sns_friend_request_process_form_faceView);

        friendInfoLL = (LinearLayout) this.findViewById(R.id.sns_friend_request_person_info_LL);

        this.setTitle(R.string.sns_friend_request_process_form_title);

        // Nothing is queried from the server; the view is filled straight from the intent data.
        // Friend info takes priority over group info when both are present.
        this.setLoadDataOnCreate(false);

        // 不用加载了，直接从intent参数中获取并刷新界面
        refreshToView(this.friendInfoForInit == null ? this.groupVerifyBean : this.friendInfoForInit);

       if (this.friendInfoForInit != null) {
            String userAvatarUrl = this.friendInfoForInit.getUserAvatarFileName();
            // The OSS avatar URL replaces the plain avatar file name only when it is non-null and
            // non-empty.
            if(this.friendInfoForInit instanceof RosterElementEntityNew) {
                String userAvatarOssUrl = ((RosterElementEntityNew) friendInfoForInit).getAvatarOssUrl();
                if(userAvatarOssUrl != null && !userAvatarOssUrl.isEmpty()) {
                    userAvatarUrl = userAvatarOssUrl;
                }
            }
            ImageCacheLoader.loadAvatarImgWithGlide(this, this.friendInfoForInit.getUser_uid(), userAvatarUrl, viewFace, 100, R.drawable.default_avatar_yuan_60_3x, true, true);
        }
        if(groupVerifyBean != null) {
            GroupVerifyBean.GroupBean group = groupVerifyBean.getGroup();
            // A missing group gives a null URL, which leaves the loader to show the default group
            // icon.
            String groupAvatarUrl = group != null ? group.getGroupAvatarUrl() : null;
            ImageCacheLoader.loadGroupImgWithGlide(Glide.with(this), groupAvatarUrl, viewFace, 100, false, R.drawable.groupchat_groups_icon_default_r21px);
        }
    }

    /**
     * Builds the body for the agree and reject commands. Requires friend mode and a non-null local
     * user, and is called from the background thread of the async tasks.
     */
    private CMDBody4ProcessFriendRequest getProcessFriendRequestMeta() {
        // 本地用户信息
        RosterElementEntity localUserInfo = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();

        CMDBody4ProcessFriendRequest result = new CMDBody4ProcessFriendRequest();
        result.setLocalUserUid(localUserInfo.getUser_uid());
        result.setSrcUserUid(this.friendInfoForInit.getUser_uid());
        result.setLocalUserNickName(localUserInfo.getNickname());

        return result;
    }

    @Override
    protected void initListeners() {
        // 接受好友按钮
        btnAgree.setOnClickListener(v -> {
            if(FriendReqProcessActivity.this.friendInfoForInit != null) {
                RosterElementEntity localUserInfo = MyApplication.getInstance(FriendReqProcessActivity.this).getIMClientManager().getLocalUserInfo();
                // Agreeing happens in two steps: an HTTP check first, then the IM agree command
                // sent from its success callback. Nothing is sent if the check does not reach
                // onSuccess.
                HttpUtil.friendsAddFriendsCheckCount(localUserInfo.getUser_uid(), friendInfoForInit.getUser_uid(), 0, Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String message, String data) {
                        // 如果已经是好友了，则给出提示
                        if(MyApplication.getInstance(FriendReqProcessActivity.this).getIMClientManager().getFriendsListProvider().isUserInRoster(FriendReqProcessActivity.this.friendInfoForInit.getUser_uid())) {
                            WidgetUtils.showToastLong(FriendReqProcessActivity.this
                                    , MessageFormat.format(FriendReqProcessActivity.this.$$(R.string.sns_friend_request_process_form_tip), FriendReqProcessActivity.this.friendInfoForInit.getNickname())
                                    , ToastType.INFO);
                        }
                        // new一个异步操作来完成IM之数据的发送
                        new NewAsyncTask<Object, Integer, Integer>()
                        {
                            @Override
                            protected Integer doInBackground(Object... params)
                            {
                                // The greeting message goes to the peer only after the server
                                // accepted the agree command (code 0). Its own failure is just
                                // logged and does not change the result returned here.
                                int code = MessageHelper.sendProcessAdd$Friend$Req_B$To$Server_AGREEMessage(FriendReqProcessActivity.this, getProcessFriendRequestMeta());
                                if(code == 0) {
                                    sendAgreeTipIMToPeer();
                                }
                                return code;
                            }
                            @Override
                            protected void onPostExecute(Integer code)
                            {
                                // 服务器确认收到服务请求后
                                if(code == 0)
                                {
                                    // setResult must come before finish so the caller receives the
                                    // processed uid.
                                    setResultImpl();
                                    finish();
                                }
                                else
                                    WidgetUtils.showToast(FriendReqProcessActivity.this, $$(R.string.sns_friend_request_process_form_send_request_failure_tip), ToastType.WARN);
                            }
                        }.execute();
                    }
                });
                CommonUtils.getIntValue(localUserInfo != null ? localUserInfo.getMaxFriend() : "1", 1);
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("gid", groupVerifyBean.getGroup().getG_id());
                jsonObject.put("uid", groupVerifyBean.getTo().getUser_uid());
                jsonObject.put("nickName", groupVerifyBean.getTo().getNickname());
                // "1" marks an invitation made by QR code, detected by the same remark text that
                // refreshToView uses to choose the note shown.
                jsonObject.put("srcFrom", groupVerifyBean.getFrom().getNickNameWithRemark().contains("二维码") ? "1" : "0");
                jsonObject.put("inviteUid", groupVerifyBean.getFrom().getUser_uid());
                jsonObject.put("inviteNickName", groupVerifyBean.getFrom().getNickname());
                HttpUtil.agreeGroup(jsonObject.toJSONString(), Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String message, String data) {
                        ToastUtils.showShort("操作成功");
                        setResultImpl();
                        finish();
                    }
                });
            }
        });

        // 拒绝好友请求按钮
        btnReject.setOnClickListener(v -> {
            if(FriendReqProcessActivity.this.friendInfoForInit != null) {
                // 如果已经是好友了，则给出提示
                if(MyApplication.getInstance(FriendReqProcessActivity.this).getIMClientManager().getFriendsListProvider().isUserInRoster2(FriendReqProcessActivity.this.friendInfoForInit.getUser_uid()))
                {
                    WidgetUtils.showToastLong(FriendReqProcessActivity.this
                            , MessageFormat.format(FriendReqProcessActivity.this.$$(R.string.sns_friend_request_process_form_tip), FriendReqProcessActivity.this.friendInfoForInit.getNickname())
                            , ToastType.INFO);
                }

                // new一个异步操作来完成IM之数据的发送
                new NewAsyncTask<Object, Integer, Integer>()
                {
                    @Override
                    protected Integer doInBackground(Object... params)
                    {
                        // Returns 0 when the server confirmed the reject; any other value is
                        // treated as failure in onPostExecute.
                        return MessageHelper.sendProcessAdd$Friend$Req_B$To$Server_REJECTMessage(FriendReqProcessActivity.this, getProcessFriendRequestMeta());
                    }
                    @Override
                    protected void onPostExecute(Integer code)
                    {
                        // 服务器确认收到服务请求后
                        if(code == 0)
                        {
                            // Format argument {0} is the nickname and {1} is the uid, both on
                            // success and on failure.
                            WidgetUtils.showToast(FriendReqProcessActivity.this
                                    , MessageFormat.format(FriendReqProcessActivity.this.$$(R.string.sns_friend_request_process_form_refuse_friend_request), FriendReqProcessActivity.this.friendInfoForInit.getNickname(), FriendReqProcessActivity.this.friendInfoForInit.getUser_uid())
                                    , ToastType.OK);
                            setResultImpl();
                            finish();
                        }
                        else
                            WidgetUtils.showToast(FriendReqProcessActivity.this
                                    , MessageFormat.format(FriendReqProcessActivity.this.$$(R.string.sns_friend_request_process_form_refuse_friend_request_failure), FriendReqProcessActivity.this.friendInfoForInit.getNickname(), FriendReqProcessActivity.this.friendInfoForInit.getUser_uid())
                                    , ToastType.WARN);
                    }
                }.execute();
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("gid", groupVerifyBean.getGroup().getG_id());
                jsonObject.put("uid", groupVerifyBean.getTo().getUser_uid());
                HttpUtil.refuseGroup(jsonObject.toJSONString(), Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String message, String data) {
                        ToastUtils.showShort("操作成功");
                        setResultImpl();
                        finish();
                    }
                });
            }
        });

        // 跳转到个人信息界面点击事件
        friendInfoLL.setOnClickListener(v -> {
            // Only friend mode opens the user info page; in group mode a tap does nothing.
            if(FriendReqProcessActivity.this.friendInfoForInit != null) {
                // 跳转到用户信息查看界面（如果界面过来的人跟本人就是好友关系，则能看到更多信息）
                QueryFriendInfo.gotoWatchUserInfo(self(), friendInfoForInit.getUser_uid(), null, "", 0);
            }
        });
    }

    /************************************************************************/
    private void sendAgreeTipIMToPeer()
    {
        // Both guards return silently because this runs on the background thread after a
        // successful agree and must not throw into it.
        if (friendInfoForInit == null)
            return;

        RosterElementEntity localUserInfo = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
        if (localUserInfo == null)
            return;

        MsgBody4FriendNew msgBody = MsgBody4FriendNew.constructFriendChatMsgBody(localUserInfo.getUser_uid(), friendInfoForInit.getUser_uid(), "我已同意你的好友申请，现在可以聊天了。", 0);
        // Each greeting gets a freshly generated fingerprint, so the message is treated as new.
        int code = MessageHelper.sendChatMessage(this, friendInfoForInit.getUser_uid(), msgBody, Protocal.genFingerPrint());
        if (code != 0)
        {
            // A failed greeting is not retried or reported to the user.
            Log.w(TAG, "send agree tip im failed, code=" + code);
        }
    }

    /*** 将处理完成的uid（或群id）作为结果返回给上一个Activity */
    private void setResultImpl()
    {
        Intent intent = new Intent();
        RosterElementEntity friendItem = FriendReqProcessActivity.this.friendInfoForInit;
        if(friendItem != null)
            intent.putExtra(FriendReqProcessActivity.RESULT_EXTRA_IDENT_PROCESSED_UID, friendItem.getUser_uid());
        else {
            intent.putExtra(FriendReqProcessActivity.RESULT_EXTRA_IDENT_PROCESSED_UID, groupVerifyBean.getGroup().getG_id());
        }
        FriendReqProcessActivity.this.setResult(FriendReqProcessActivity.RESULT_OK, intent);
    }

    @Override
    protected void refreshToView(Object dateToView) {
        // 好友请求
        if (dateToView != null && dateToView instanceof RosterElementEntity)
        {
            RosterElementEntity friendItem = (RosterElementEntity) dateToView;
            viewNickname.setText(friendItem.getNickname());
            viewUid.setText(friendItem.getUser_uid());
            // 好友邀请备注
            if(friendInfoForInit.getEx1() != null && !CommonUtils.isStringEmpty(String.valueOf(friendInfoForInit.getEx1())))
                viewBz.setText(String.valueOf(friendInfoForInit.getEx1()));
        } else if(dateToView != null && dateToView instanceof GroupVerifyBean) {
            GroupVerifyBean groupVerifyBean = (GroupVerifyBean) dateToView;
            // In group mode the uid view shows the group id instead of a user uid.
            viewNickname.setText("申请加入 " + groupVerifyBean.getGroup().getG_name() + " 群聊");
            viewUid.setText(groupVerifyBean.getGroup().getG_id());
            String string = getResources().getString(R.string.notification_sns_add_group_reauest_ticker_text);
            // Format arguments: {0} is the inviter nickname, {1} is the invitee nickname, {2} is
            // the group name.
            String tip = MessageFormat.format(string, groupVerifyBean.getFrom().getNickname(), groupVerifyBean.getTo().getNickname(),
                                groupVerifyBean.getGroup().getG_name());
            // 判断邀请方式，如果是二维码方式就显示邀请方的备注信息
            String bz = (groupVerifyBean.getFrom().getNickNameWithRemark().contains("二维码") ?
                    groupVerifyBean.getFrom().getNickNameWithRemark() : tip);
            viewBz.setText(bz);
        }
        else {
            // Neither a RosterElementEntity nor a GroupVerifyBean: the value is logged and
            // toasted, and the views keep their layout defaults.
            Log.w(TAG, "dateToView="+dateToView);
            WidgetUtils.showToast(FriendReqProcessActivity.this, "dateToView="+dateToView, ToastType.WARN);
        }
    }

    @Override
    protected DataFromServer queryData(String... o) {
        // No server data is needed, since all content comes from the intent and load on create is
        // turned off.
        return null;
    }
}

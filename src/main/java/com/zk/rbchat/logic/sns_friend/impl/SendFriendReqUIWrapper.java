package com.zk.rbchat.logic.sns_friend.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatec.android.NewAsyncTask;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.google.gson.Gson;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_friend.utils.MessageHelper;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.ToolKits;

import java.text.MessageFormat;

/**
 * 直接提供就绪可直接使用的发起好友请求界面展示和请求发送出去的功能.
 */
public abstract class SendFriendReqUIWrapper {
    private Activity activity;
    private String nickNameOfFriend;
    private String toUid;

    /**
     * Building the object inflates the form and starts the friend-question lookup at once, so the
     * view exists before show() is called. Subclasses decide what submitting does.
     */
    public SendFriendReqUIWrapper(Activity activity, String nickNameOfFriend, String toUid) {
        this.activity = activity;
        this.nickNameOfFriend = nickNameOfFriend;
        this.toUid = toUid;
        initViews();
    }

    private View layout = null;
    private TextView editSaySomething = null;
    private LinearLayout llQus;
    private TextView tvQus;
    private EditText etQus;

    private void initViews() {
        // The inflated form becomes the dialog's content view, and all its widgets are looked up
        // inside it rather than in the activity.
        layout = activity.getLayoutInflater().inflate(R.layout.sns_friend_request_send_form, (ViewGroup) activity
                .findViewById(R.id.sns_friend_request_send_form_LL));

        editSaySomething = (TextView) layout.findViewById(R.id.sns_friend_request_send_form_editSaySomthing);
        llQus = layout.findViewById(R.id.llQus);
        tvQus = layout.findViewById(R.id.tvQus);
        etQus = layout.findViewById(R.id.etQus);
        // The friend's nickname fills the {0} placeholder of the hint string.
        editSaySomething.setHint(MessageFormat.format(activity.getString(R.string.sns_friend_request_send_form_request_saysomething_hint), nickNameOfFriend));

        // Fetches the target user's profile to learn whether he set a friend question. The answer
        // row keeps its layout state until this succeeds, and only onSuccess changes it.
        HttpUtil.getFriendDetail(new Gson().toJson(HttpRestHelper.submitGetFriendInfoToServer(false, null, toUid, "")), "f",
                new HttpCallback() {
                    @Override
                    public void onSuccess(int rc, String rm, String rv) {
                        RosterElementEntityNew reen = new Gson().fromJson(rv, RosterElementEntityNew.class);
                        // A status of 1 shows the question with a prompt. Any other value hides
                        // the answer row.
                        if (reen.getFriendQuestionStatus() == 1) {
                            llQus.setVisibility(View.VISIBLE);
                            tvQus.setText("请回答  " + reen.getFriendQuestion());
                        } else {
                            llQus.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Both fields are read when the submit button is clicked. The answer text is passed even when
     * the question row is hidden, and may then be empty.
     */
    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.sns_friend_request_send_form_title)).setView(layout)
                .setPositiveButton(activity.getString(R.string.sns_friend_request_send_form_submit_btn_txt),
                        (dialog, which) -> sendRequest(String.valueOf(editSaySomething.getText()), etQus.getText().toString()))
                .setNegativeButton(activity.getString(R.string.general_cancel), (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Receives the greeting and the answer text. Neither is null, since both come from
     * String.valueOf or toString.
     */
    protected abstract void sendRequest(String saySomethingToHim, String question);

    /**
     * Wraps the form so that submitting goes to sendAddFriendRequest with the same uid, nickname
     * and maxFriend, then shows the dialog.
     */
    public static void sendAddFriendRequestWidthDialog(final Activity activity, final String friendUserUid,
                                                       final String friendUserNickName, final int maxFriend) {
        SendFriendReqUIWrapper wrapper = new SendFriendReqUIWrapper(activity, friendUserNickName, friendUserUid) {
            @Override
            protected void sendRequest(String saySomethingToHim, String question) {
                sendAddFriendRequest(activity, friendUserUid, friendUserNickName,
                        maxFriend, saySomethingToHim, question);
            }
        };
        wrapper.show();
    }

    /**
     * Checks run in order: a null uid, the user's own uid, then an existing friend. Each failure
     * returns before any network call, and the last two show a warning toast.
     */
    public static void sendAddFriendRequest(Activity activity, final String friendUserUid,
                                            String friendUserNickName, int maxFriend,
                                            String saySomethingToHim, String question) {
        if (friendUserUid == null) {
            return;
        }

        // 如果要加的好友，是自己，则告诉用户不能这样做
        if (friendUserUid.equals(MyApplication.getInstance(activity).getIMClientManager().getLocalUserInfo().getUser_uid())) {
            WidgetUtils.showToastLong(activity, activity.getString(R.string.sns_friend_info_form_add_self_tip),
                    WidgetUtils.ToastType.WARN);
            return;
        }

        // If the uid is already in the local roster, the nickname is named in the warning and no
        // request is sent.
        boolean hasFriend = MyApplication.getInstance(activity).getIMClientManager().getFriendsListProvider()
                .isUserInRoster2(friendUserUid);
        if (hasFriend) {
            WidgetUtils.showToastLong(activity, MessageFormat.format(activity.getString(
                    R.string.sns_friend_info_form_has_friend_tip), friendUserNickName), WidgetUtils.ToastType.WARN);
            return;
        }

        // 发起异步的网络请求
        new NewAsyncTask<Object, Integer, Integer>() {
            @Override
            protected Integer doInBackground(Object... params) {
                int code = MessageHelper.sendAddFriendRequestToServerMessage(activity, friendUserUid, saySomethingToHim, question);

                return code;
            }

            @Override
            protected void onPostExecute(Integer returnCode) {
                // A return code of 0 means success. Any other code shows the failure toast.
                if (returnCode == 0) {
                    ToolKits.showCommonTosat(activity, true, R.string.sns_friend_info_form_request_success, 0);
                } else {
                    ToolKits.showCommonTosat(activity, false, R.string.sns_friend_info_form_request_fialure, 0);
                }
            }
        }.execute();
    }

}

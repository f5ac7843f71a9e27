/*
 * Every step keys on friendUid, which only initDataFromIntent sets. friend() looks the entry up
 * again in the friend list provider on each call. initViews fills the edit box from that entry.
 * The save listener builds the request from the box text plus the friend's mobile number and
 * description. The JSON is sent with HttpUtil.updateFriendRemark, and only its success callback
 * changes the entry, broadcasts the change and closes the screen.
 */
package com.zk.rbchat.logic.sns_friend;

import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.Gson;
import com.selsatec.android.widget.ActivityRoot;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.BroadcastToolKits;
import com.zk.rbchat.utils.IntentFactory;

/**
 * 修改好友备注：保存到服务端后更新好友列表中的该好友，发出好友备注已修改的广播，以 RESULT_OK 返回.
 * 备注为空（或全是空白）即没有备注，好友以其昵称显示.
 */
public class FriendRemarkEditActivity extends ActivityRoot {

    private String friendUid = null;
    private EditText viewRemark = null;

    @Override
    protected void initDataFromIntent() {
        friendUid = IntentFactory.parseFriendRemarkEditIntent(getIntent());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.customeTitleBarResId = R.id.sns_friend_remark_edit_titleBar;
        setContentView(R.layout.sns_friend_remark_edit);
        setTitle(R.string.ui_set_remark);
        viewRemark = findViewById(R.id.sns_friend_remark_edit_remarkEdit);
        // The box starts with the stored remark; whatever it holds when Save is pressed is sent as
        // typed, without trimming.
        viewRemark.setText(friend().getFriendRemark());
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.sns_friend_remark_edit_saveBtn).setOnClickListener(v -> {
            RosterElementEntityNew friend = friend();
            // Mobile number and description are copied from the current entry so the request
            // carries them along with the new remark.
            String json = new Gson().toJson(HttpRestHelper.submitRosterRemarkModifiyToServer(viewRemark.getText().toString()
                    , friend.getFriendMobileNum(), friend.getFriendMoreDesc(), lu().getUser_uid(), friendUid));
            HttpUtil.updateFriendRemark(json, Tag, new HttpCallback(this, true) {
                @Override
                public void onSuccess(int code, String msg, String remark) {
                    // 以服务端存下的备注为准
                    friend.setFriendRemark(remark);
                    // Sent after setFriendRemark, so getNickNameWithRemark already reflects the
                    // remark the server stored.
                    BroadcastToolKits.friendRemarkChanged_SEND(self(), friendUid, friend.getNickNameWithRemark());
                    // RESULT_OK is set only on this success path, so a caller can tell whether the
                    // remark changed.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        });
    }

    /**
     * Looked up on every call instead of being cached in a field.
     */
    private RosterElementEntityNew friend() {
        return imc().getFriendsListProvider().getFriendInfoByUid2(friendUid);
    }
}

package com.zk.rbchat.logic.sns_friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.DataLoadingAsyncTask2;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.AlarmsProvider;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.fresh.activity.Report1Activity;
import com.zk.rbchat.fresh.activity.Vip2Activity;
import com.zk.rbchat.fresh.bean.MessageExpireBean;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.search.content.MsgSummaryContent;
import com.zk.rbchat.logic.search.model.MsgSummaryContentDTO;
import com.zk.rbchat.logic.sns_group.GroupsFragment;
import com.zk.rbchat.network.http.async.QueryFriendInfo;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.PreferencesToolkits;

import java.util.ArrayList;

/**
 * Settings screen for a one-to-one chat. The peer is identified only by the uid and nickname read
 * from the launching intent.
 */
public class ChatInfoActivity extends ActivityRoot {

    private static String TAG = "ChatInfoActivity";
    /**
     * 对方昵称显示ui组件
     */
    private TextView viewNickname = null;
    /**
     * 对方头像显示ui组件
     */
    private ImageView viewAvadar = null;
    private TextView viewGuestFlag = null;
    private CheckBox msgToneChkBox, whisperChkBox, alwaysTopChkBox;
    private Button btnSearchHistory = null;
    private Button btnClearHistory = null;
    private ImageView btnCreateGroup = null;

    private Button btnClickMsgTone, btnClickAlwaysTop;

    private RosterElementEntityNew localUserInfo = null;

    private TextView text_message;
    /**
     * 上一个界面传递过来的uid
     */
    private String uidFromIntent = null;
    /**
     * 上一个界面传递过来的nickname
     */
    private String nicknameFromIntent = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs on every return to this screen, so the switches and avatar reflect what was
        // changed on screens opened from here.
        refreshToView();
    }

    @Override
    protected void initDataFromIntent() {
        ArrayList<String> results = IntentFactory.parseChatInfoIntent(getIntent());
        // Index 0 is the uid and index 1 is the nickname. refreshToView closes the screen if
        // either is null.
        uidFromIntent = results.get(0);
        nicknameFromIntent = results.get(1);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.customeTitleBarResId = R.id.sns_chat_info_activity_titleBar;
        setContentView(R.layout.sns_chat_info_activity);
        localUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();

        viewNickname = (TextView) findViewById(R.id.sns_chat_info_activity_nickNameView);
        viewAvadar = (ImageView) findViewById(R.id.sns_chat_info_activity_adavarImageView);
        viewGuestFlag = (TextView) findViewById(R.id.sns_chat_info_activity_guestFlagView);

        btnSearchHistory = (Button) findViewById(R.id.sns_chat_info_activity_searhMsgHistoryBtn);
        btnClearHistory = (Button) findViewById(R.id.sns_chat_info_activity_clearMsgHistoryBtn);
        btnCreateGroup = (ImageView) findViewById(R.id.sns_chat_info_activity_createGroupImageView);

        btnClickMsgTone = (Button) findViewById(R.id.sns_chat_info_activity_msgNoPromtBtn);
        msgToneChkBox = (CheckBox) findViewById(R.id.sns_chat_info_activity_msgNoPromt_switch);
        whisperChkBox = (CheckBox) findViewById(R.id.sns_chat_info_activity_whisper_switch);

        btnClickAlwaysTop = (Button) findViewById(R.id.sns_chat_info_activity_topBtn);
        alwaysTopChkBox = (CheckBox) findViewById(R.id.sns_chat_info_activity_top_switch);
        text_message = findViewById(R.id.text_message);

        this.setTitle("聊天信息");
    }

    @Override
    protected void initListeners() {
        viewAvadar.setOnClickListener(v -> {
            QueryFriendInfo.gotoWatchUserInfo(self(), uidFromIntent, null, "", 0);
        });
        btnClickMsgTone.setOnClickListener(v -> {
            msgToneChkBox.setChecked(!msgToneChkBox.isChecked());
        });
        msgToneChkBox.setOnCheckedChangeListener((v, isChecked) -> {
            PreferencesToolkits.setChatMsgToneOpen(self(), !isChecked, uidFromIntent);
        });
        whisperChkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean b) {
                // Whisper can only be turned on when getUserVip() is not 0. Unchecking re-fires
                // this listener with b=false, which stores whisper as off.
                if (b && localUserInfo.getUserVip() == 0) {
                    startActivity(new Intent(ChatInfoActivity.this, Vip2Activity.class));
                    ToastUtils.showShort("请开通会员");
                    whisperChkBox.setChecked(false);
                    return;
                }
                PreferencesToolkits.setWhisperOpen(self(), b, uidFromIntent);
            }
        });
        btnClickAlwaysTop.setOnClickListener(v -> {
            alwaysTopChkBox.setChecked(!alwaysTopChkBox.isChecked());
        });
        alwaysTopChkBox.setOnCheckedChangeListener((v, isChecked) -> {
            // The alarm type is 4 for a friend and 8 otherwise. The same pair is used when
            // clearing history, and 8 when reading a non-friend's avatar.
            AlarmsProvider.doSetAlwaysTopNow(self(), isChecked, isFriend() ? 4 : 8,
                    uidFromIntent, viewNickname.getText().toString());
            // The local top flag is set before the server call, and the callback does nothing. If
            // the server call fails, local and server state can differ.
            HttpUtil.cloudMessagesRecordSetMessagesToppingStatus(uidFromIntent, localUserInfo.getUser_uid(), isChecked ? 1 : 0, TAG, new HttpCallback() {
                @Override
                public void onSuccess(int i, String s, String s2) {

                }
            });
        });
        btnCreateGroup.setOnClickListener(v -> {
            doCreateGroup();
        });
        btnClearHistory.setOnClickListener(v -> {
            doClearHistory();
        });
        btnSearchHistory.setOnClickListener(v -> {
            searhHistory(self(), 0, uidFromIntent);
        });
        findViewById(R.id.btn_message).setOnClickListener(v -> {
            // The chosen label text itself is sent as the expiry value, and it is shown before the
            // server confirms.
            BottomMenu.show(new String[]{"永不", "1小时", "1天", "1周", "1月", "1季", "1年"}, new OnMenuItemClickListener<BottomMenu>() {
                @Override
                public boolean onClick(BottomMenu menu, CharSequence text, int position) {
                    text_message.setText(text.toString());
                    HttpUtil.updateMessageExpire(localUserInfo.getUser_uid(), uidFromIntent, "1", text.toString(), "Tag", new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String s, String data) {
                            ToastUtils.showShort("修改成功");
                        }
                    });
                    return false;
                }
            });
        });
        findViewById(R.id.btnJb).setOnClickListener(view -> {
            Intent intent = new Intent(this, Report1Activity.class);
            intent.putExtra("id", uidFromIntent);
            intent.putExtra("destType", "1");
            startActivity(intent);
        });

        // Runs once per creation, not on every resume, so a value changed elsewhere only shows
        // after the screen is recreated.
        loadData();
    }

    protected void refreshToView() {
        // Both intent values are required. Without them an error dialog is shown and the screen
        // closes before any view is filled.
        if (uidFromIntent == null || nicknameFromIntent == null) {
            WidgetUtils.showWithDialog(this,
                    $$(R.string.general_error),
                    $$(R.string.general_invalid_data));
            Log.w(TAG, "无效的数据：uidFromIntent=" + uidFromIntent
                    + ", nicknameFromIntent=" + nicknameFromIntent);
            this.finish();
            return;
        }

        RosterElementEntityNew friendInfo = getFriendInfo();
        boolean isFriend = (friendInfo != null);

        // 头像文件名
        String avatarFileName = (isFriend ? friendInfo.getUserAvatarFileName() : null);
        // 昵称显示文本（如果备注存在就用备注，否则用昵称本身）
        String nickname = (isFriend ? friendInfo.getNickNameWithRemark() : this.nicknameFromIntent);

        // A non-friend has no roster entry, so the avatar file name comes from the extra1 field of
        // the type-8 alarm record.
        if (!isFriend) {
            // 非好友：从告警表的extra1字段中读取保存的用户头像文件名
            avatarFileName = imc().getAlarmsProvider().getExtra1String(8, uidFromIntent);
        }

        // The guest flag is only ever hidden, never shown again. Non-friends keep the layout's
        // default visibility.
        if (isFriend) {
            viewGuestFlag.setVisibility(View.GONE);
        }

        viewNickname.setText(nickname);

        // setChecked fires an attached listener only when the state actually changes. Restoring a
        // stored "on" value can therefore re-run the save or network code in these listeners.
        msgToneChkBox.setChecked(!PreferencesToolkits.isChatMsgToneOpen(this, uidFromIntent));
        whisperChkBox.setChecked(PreferencesToolkits.isWhisperOpen(this, uidFromIntent));
        alwaysTopChkBox.setChecked(imc().getAlarmsProvider().isAlwaysTop4Single(uidFromIntent));

        // A non-friend's avatar is always loaded, even with an empty file name, and falls back to
        // the default drawable. A friend with no file name keeps the current image.
        if (!CommonUtils.isStringEmpty(avatarFileName) || !isFriend) {
            ImageCacheLoader.loadAvatarImgWithGlide(this, uidFromIntent, avatarFileName, viewAvadar, 100,
                    R.drawable.default_avatar_yuan_60_3x, true, false);
        }
    }

    /**
     * Any lookup failure is logged and returns null, which refreshToView treats as "not a friend".
     */
    private RosterElementEntityNew getFriendInfo() {
        try {
            return imc().getFriendsListProvider().getFriendInfoByUid2(this.uidFromIntent);
        } catch (Exception e) {
            Log.w(TAG, e);
            return null;
        }
    }

    /**
     * This is a roster-membership check separate from getFriendInfo. Failures count as "not a
     * friend".
     */
    private boolean isFriend() {
        try {
            return imc().getFriendsListProvider().isUserInRoster2(this.uidFromIntent);
        } catch (Exception e) {
            Log.w(TAG, e);
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1014:
                // Only request code 1014 with RESULT_OK is handled. It passes 2002 back to the
                // caller and closes this screen.
                if (resultCode == RESULT_OK) {
                    this.setResult(2002);
                    this.finish();
                }
                break;
            default:
                Log.d(TAG, "!!! onActivityResult-> requestCode=" + requestCode);
                break;
        }
    }

    private void doCreateGroup() {
        // A group can only be started with a friend. For a non-friend, confirming the dialog opens
        // their profile so they can be added first.
        boolean isFriend = isFriend();

        if (!isFriend) {
            WidgetUtils.areYouSure(self(),
                    "对方还不是你的好友，无法创建群聊。点击\"" + $$(R.string.general_ok) + "\"按钮进入用户资料页面，可进行加好友操作！",
                    $$(R.string.general_prompt),
                    dialog -> QueryFriendInfo.gotoWatchUserInfo(self(), uidFromIntent, null, "", 0),
                    dialog -> {
                    }
            );
        } else {
            GroupsFragment.gotoCreateGroup(self(), uidFromIntent);
        }
    }

    private void doClearHistory() {
        new AlertDialog.Builder(self()).setTitle($$(R.string.general_are_u_sure)).setMessage("确定清空和\"" + this.nicknameFromIntent + "\"的所有聊天记录吗？").
                setPositiveButton($$(R.string.general_clear),
                        (dialog, which) -> {
                            // Server history is cleared first. Local history is only cleared in
                            // onSuccess, so a failed request leaves the local records untouched.
                            HttpUtil.clearMessages(uidFromIntent, localUserInfo.getUser_uid(), TAG, new HttpCallback() {
                                @Override
                                public void onSuccess(int i, String s, String s2) {
                                    // Friend status is checked again when the response arrives, so
                                    // the alarm type matches the roster at that moment.
                                    clearHistory(self(), isFriend() ? 4 : 8, uidFromIntent);
                                }
                            });
                        }
                ).
                setNegativeButton($$(R.string.general_cancel), null).
                show();
    }

    /**
     * 清空聊天记录，并重置会话列表中该会话的内容和时间。
     *
     * @param alarmType alarm类型
     * @param dataId    会话对象的id
     */
    public static void clearHistory(final Context c, final int alarmType, final String dataId) {
        // Runs in the background behind a progress dialog. It returns false if the alarms provider
        // is missing or either step throws.
        new DataLoadingAsyncTask2<Object, Integer, Boolean>(c, "处理中，请稍候..") {
            @Override
            protected Boolean doInBackground(Object... paramArgs) {
                try {
                    AlarmsProvider localAlarmsProvider = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider();

                    if (localAlarmsProvider != null) {
                        AlarmsProvider.clearHistoryMessages(c, alarmType, dataId, true, true);
                        // Messages are deleted first, then the session entry's content is reset to
                        // null and its time to -1.
                        localAlarmsProvider.updateAlarmContentAndTime(alarmType, dataId, null, -1L, true);
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    Log.w(TAG, e);
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecuteImpl(Object result) {
                // The identity comparison works because autoboxing true always yields
                // Boolean.TRUE.
                if (result != null && result == Boolean.TRUE) {
                    WidgetUtils.showToastLong(c, "聊天记录清空成功！", WidgetUtils.ToastType.OK);
                } else {
                    WidgetUtils.showToastLong(c, "清空失败，请稍后再试！", WidgetUtils.ToastType.ERROR);
                }
            }
        }.execute();
    }

    /**
     * The chat type is passed through unchanged. This screen always passes 0.
     */
    public static void searhHistory(Context context, int fromType, String chatDataId) {

        MsgSummaryContentDTO dto = new MsgSummaryContentDTO();
        dto.setChatType(fromType);
        dto.setDataId(chatDataId);
        context.startActivity(
                MsgSummaryContent.createSearhMsgDetailIntent(context, null, dto)
        );
    }


    private void loadData() {

        // Fills the expiry label from the server's stored value. The bottom menu overwrites it
        // locally.
        HttpUtil.getMessageExpire(localUserInfo.getUser_uid(), uidFromIntent, new HttpCallback() {
            @Override
            public void onSuccess(int code, String s, String data) {
                MessageExpireBean bean = new Gson().fromJson(data, MessageExpireBean.class);
                text_message.setText(bean.getTime());

            }
        });

    }

}

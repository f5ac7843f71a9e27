package com.zk.rbchat.jitsi;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.BaseUrl;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.agora.CallBean;
import com.zk.rbchat.fresh.agora.GroupMemberVideoActivity;
import com.zk.rbchat.fresh.agora.SendCallMessageUtil;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.utils.RingingControl;
import com.zk.rbchat.widget.DragViewLayout;
import com.zk.rbchat.widget.HomeWatcher;
import com.zk.rbchat.widget.floatingview.FloatingView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jitsi.meet.sdk.BroadcastEvent;
import org.jitsi.meet.sdk.JitsiMeetActivityDelegate;
import org.jitsi.meet.sdk.JitsiMeetActivityInterface;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetUserInfo;
import org.jitsi.meet.sdk.JitsiMeetView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts a group call in a JitsiMeetView. The same screen serves the caller (extra "RecCall" true)
 * and the callee, and the delegate overrides forward lifecycle, back and permission events into
 * the Jitsi SDK.
 */
public class JitsisGroupChatViewActivity extends BaseNewActivity implements JitsiMeetActivityInterface, View.OnClickListener {

    private RosterElementEntity u;
    private boolean isCall = false;//是否拨号
    private static final String TAG = JitsisGroupChatViewActivity.class.getSimpleName();
    private static final int PERMISSION_REQ_ID = 22;
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    RelativeLayout flAudioGroup;
    FrameLayout flVideoGroup;
    RelativeLayout rl_call_pre;//拨打视频界面
    RelativeLayout rl_video_preview;//拨打视频预览界面
    ImageView rl_call_pre_bg;//拨打视频界面
    Chronometer chronometer;
    private IntentFilter intentFilter, intentFilter2;
    private P2PVideoRefuseBroadcastReceiver myBroadcastReceiver;
    private P2PVideoRefuseBroadcastReceiver2 myBroadcastReceiver2;

    private String chanId;
    private String token;
    private CallBean callBean;//数据

    private int REQUEST_CODE_FOR_VIDEO_ADD = 111;
    private ArrayList<String> callArray = null;
    private String localInvitation;// 主叫方邀请呼叫接口
    private int callMode;//0视频 1语音

    private String remoteUserAvatar;
    private boolean mMuted;
    private boolean mCallEnd;
    private MediaPlayer player;
    private String fromId;
    private String toUserId;
    ImageView fl_audio_group_bg;
    RelativeLayout rl_local_video;
    RelativeLayout rl_remote_video;
    TextView tv_remote_audio_user;
    private String remoteVideoId = "";
    Button ibtn_audio_audio;
    Button ibtn_audio_speak;
    Button ibtnAudioHangUp;
    Button btn_switchAudio;
    DragViewLayout rlVideo;
    Button ibtnHangUp;
    Button btn_switch;
    RelativeLayout rlBtnGroup;

    private String remoteUserName;
    ImageView ivPreUser;
    TextView tvUserPre;
    TextView tvState;
    ImageView ivUser;
    Button btnHangup;
    Button btnAccept;
    Button btnSwitchAudio;


    @Override
    public int setInflateId() {
        return R.layout.activity_p2p_group_video;
    }

    @Override
    public void initToolbar() throws Exception {

    }

    /**
     * The "callBean" extra is required: Gson returns null for a null string, so chanId cannot be
     * read without it. The caller joins right away, while the callee only sees the invite layout
     * until it accepts.
     */
    @Override
    public void init() {
        FloatingView.get().remove();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        u = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
        StatusBarUtil.setTranslucentForImageView(this, 60, null);
        // This must be created before initUI, because initUI adds it to flVideoGroup.
        mJitsiMeetView = new JitsiMeetView(this);
        initUI();
        isCall = getIntent().getBooleanExtra("RecCall", false);
        localInvitation = getIntent().getStringExtra("callBean");
        callBean = new Gson().fromJson(localInvitation, CallBean.class);
        chanId = callBean.getGid();
        RingingControl.startRing();//呼叫铃声
        // Caller path: join the room, switch to the in-call layout, then send the same serialized
        // callBean to each user in toUserId.
        if (isCall) {//是否是拨打
            tvState.setText(callBean.getMode() == 1 ? "语音呼叫中" : "视频呼叫中");
            showCallLayout(false, remoteUserId);
            initJitsi();
            initEngineAndJoinChannel();
            callArray = OtherUtil.strListToString(callBean.getToUserId());
            for (int i = 0; i < callArray.size(); i++) {//发送通知
                if (isCall) {//主动呼叫
                    SendCallMessageUtil.sendRequest(this, callArray.get(i), new Gson().toJson(callBean));
                }
            }
        } else {
            tvState.setText(callBean.getToUserName() + "邀请您多人会议");
            showCallLayout(true, remoteUserId);
        }
        // Because of short-circuit evaluation, storage is checked only when audio and camera are
        // already granted. Any failing check requests all three permissions with code 22.
        if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) && this.checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID)) {
            this.checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID);
        }
        // The preview layer is shown only in video mode (0); mode 1 is voice.
        if (callBean.getMode() == 0) {
            rl_video_preview.setVisibility(View.VISIBLE);
        }

        // Cleared again in onDestroy.
        MyApplication.getInstance2().setInP2PVideo(true);
        // Lets an incoming call show over the lock screen and wake the display.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cleanNotification();
    }


    /**
     * 初始化页面
     */
    private void initUI() {
        ivUser = (ImageView) findViewById(R.id.iv_user);
        tv_remote_audio_user = (TextView) findViewById(R.id.tv_remote_audio_user);
        ibtn_audio_audio = (Button) findViewById(R.id.ibtn_audio_audio);
        ibtnAudioHangUp = (Button) findViewById(R.id.ibtn_audio_hang_Up);
        ibtn_audio_speak = (Button) findViewById(R.id.ibtn_audio_speak);
        flAudioGroup = (RelativeLayout) findViewById(R.id.fl_audio_group);

        rl_remote_video = (RelativeLayout) findViewById(R.id.rl_remote_video);
        rl_local_video = (RelativeLayout) findViewById(R.id.rl_local_video);
        rlVideo = (DragViewLayout) findViewById(R.id.rl_video);

        btn_switchAudio = (Button) findViewById(R.id.ibtn_switch_audio);
        ibtnHangUp = (Button) findViewById(R.id.ibtn_hang_Up);
        btn_switch = (Button) findViewById(R.id.btn_switch);

        rlBtnGroup = (RelativeLayout) findViewById(R.id.rl_btn_group);
        flVideoGroup = (FrameLayout) findViewById(R.id.fl_video_group);
        chronometer = (Chronometer) findViewById(cn.jzvd.R.id.chronometer);//时间

        rl_video_preview = (RelativeLayout) findViewById(R.id.rl_video_preview);
        ivPreUser = (ImageView) findViewById(R.id.iv_pre_user);
        tvUserPre = (TextView) findViewById(R.id.tv_user_pre);
        tvState = (TextView) findViewById(R.id.tv_state);

        btnHangup = (Button) findViewById(R.id.btn_hangup);
        btnAccept = (Button) findViewById(R.id.btn_accept);
        btnSwitchAudio = (Button) findViewById(R.id.btn_switch_audio);
        rl_call_pre = (RelativeLayout) findViewById(R.id.rl_call_pre);
        fl_audio_group_bg = (ImageView) findViewById(R.id.fl_audio_group_bg);
        rl_call_pre_bg = (ImageView) findViewById(R.id.rl_call_pre_bg);

        ibtn_audio_audio.setOnClickListener(this);
        ibtnAudioHangUp.setOnClickListener(this);
        ibtn_audio_speak.setOnClickListener(this);
        rl_remote_video.setOnClickListener(this);
        rl_local_video.setOnClickListener(this);
        btn_switchAudio.setOnClickListener(this);
        ibtnHangUp.setOnClickListener(this);
        btn_switch.setOnClickListener(this);

        btnHangup.setOnClickListener(this);
        btnAccept.setOnClickListener(this);
        btnSwitchAudio.setOnClickListener(this);


        findViewById(R.id.btn_audio_small).setOnClickListener(this);
        findViewById(R.id.btn_small).setOnClickListener(this);
        findViewById(R.id.btn_invite).setOnClickListener(this);


        findViewById(R.id.btn_call_wait_small).setOnClickListener(this);

        flVideoGroup.addView(mJitsiMeetView);
        //初始化广播
        intentFilter2 = new IntentFilter();
        intentFilter2.addAction("android.P2PVideoGroup.refuse");
        intentFilter2.addAction("android.P2PVideoGroup.refuse.busy");
        myBroadcastReceiver2 = new P2PVideoRefuseBroadcastReceiver2();
        registerReceiver(myBroadcastReceiver2, intentFilter2);

        intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastEvent.Type.PARTICIPANT_JOINED.getAction());
        intentFilter.addAction(BroadcastEvent.Type.PARTICIPANT_LEFT.getAction());
        intentFilter.addAction(BroadcastEvent.Type.CONFERENCE_TERMINATED.getAction());
        myBroadcastReceiver = new P2PVideoRefuseBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcastReceiver, intentFilter);

        registerHomeKeyReceiver(this);
    }

    private JitsiMeetView mJitsiMeetView;

    /**
     * Joins the conference for chanId, so chanId must already be set. Video starts muted so the
     * camera is not opened on join. A malformed base URL throws IllegalStateException instead of
     * joining. The room name is the whole base URL string followed by chanId, not chanId alone.
     */
    private void initJitsi() {
        JitsiMeetConferenceOptions.Builder options = new JitsiMeetConferenceOptions.Builder()
                .setWelcomePageEnabled(false)
                .setFeatureFlag("invite.enabled", false)
                .setFeatureFlag("notifications.enabled", false)
                .setFeatureFlag("chat.enabled", false)
                .setFeatureFlag("add-people.enabled", false)
                .setFeatureFlag("overflow-menu.enabled", false)
                .setFeatureFlag("meeting-name.enabled", false)
                .setFeatureFlag("call-integration.enabled", false)
                .setFeatureFlag("resolution", 720)
                .setFeatureFlag("pip.enabled", false);
        options.setVideoMuted(true);//禁止预览
        URL serverURL;
        try {
            serverURL = new URL(BaseUrl.getUrl());
        } catch (MalformedURLException e) {
            throw new IllegalStateException("jitsi地址异常: " + BaseUrl.getUrl());
        }
        options.setServerURL(serverURL);
        options.setRoom(BaseUrl.getUrl() + chanId);
        loadJwt(options);
        mJitsiMeetView.join(options.build());
    }


    /**
     * Sets the display name, the avatar URL and an email built from the user id. setUserInfo runs
     * last, so any exception, such as a malformed avatar URL, is logged and the conference is
     * joined without user info.
     */
    private void loadJwt(JitsiMeetConferenceOptions.Builder builder) {
        try {
            JitsiMeetUserInfo userInfo = new JitsiMeetUserInfo();
            userInfo.setDisplayName(u.getNickname());
            userInfo.setAvatar(new URL(AvatarHelper.getUserAvatarDownloadURL2022(u.getUser_uid())));
            userInfo.setEmail(u.getUser_uid() + "@example.com");
            builder.setUserInfo(userInfo);
        } catch (Exception e) {
            Log.e(TAG, "loadJwt: 加载用户信息失败", e);
        }

    }

    /**
     * Returns true only when this one permission is granted. Otherwise it requests the whole
     * REQUESTED_PERMISSIONS set, not just the missing one, and returns false before the user
     * answers.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    REQUESTED_PERMISSIONS,
                    requestCode);
            return false;
        }
        return true;
    }


    /**
     * Switches from the ringing layout to the in-call layout and stops the ring. It does not join
     * the conference; initJitsi does that. The avatar load is skipped if the activity is finishing
     * or destroyed.
     */
    private void initEngineAndJoinChannel() {
        rl_call_pre.setVisibility(View.GONE);
        rl_call_pre_bg.setVisibility(View.GONE);

        isWaiting = false;
        isCalling = true;
        RingingControl.stopRing();
        if (!isDestroy(this))
            GlideUtil.displayRound(this, AvatarHelper.getUserAvatarDownloadURL2022(toUserId), ivUser, 6, true);
        if (chronometer != null) {
            // The call duration counts from this moment. audioSmall copies this base into the
            // floating window so both timers show the same time.
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
        }
        flVideoGroup.setVisibility(View.VISIBLE);
        flAudioGroup.setVisibility(View.GONE);
        fl_audio_group_bg.setVisibility(View.GONE);

        callBean.getMode();
    }


    @Override
    public void onResume() {
        super.onResume();
        JitsiMeetActivityDelegate.onHostResume(this);
    }

    /**
     * The Jitsi host is paused in onStop, not onPause, so it stays active while the activity is
     * still partly visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        JitsiMeetActivityDelegate.onHostPause(this);
    }

    /**
     * Stops the ring and the floating window, leaves and disposes the Jitsi view, then notifies
     * the delegate. The view is set to null so it is disposed only once. Both call receivers are
     * unregistered last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance2().setInP2PVideo(false);
        unregisterHomeKeysReceiver(this);
        RingingControl.stopRing();
        if (EasyFloat.appFloatIsShow()) {
            EasyFloat.dismissAppFloat();
        }
        if (callBean.getMode() == 1) {
            if (chronometer != null) {
                chronometer.stop();
            }
        }
        if (mJitsiMeetView != null) {
            mJitsiMeetView.leave();
            mJitsiMeetView.dispose();
            mJitsiMeetView = null;
        }
        JitsiMeetActivityDelegate.onHostDestroy(this);
        unregisterHomeKeyReceiver(this);
    }

    @Override
    public void onBackPressed() {
        // Back handling goes to the Jitsi delegate. Note that onKeyDown consumes KEYCODE_BACK
        // first and minimizes the call.
        JitsiMeetActivityDelegate.onBackPressed();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * isChat true means an incoming invite: the accept button is shown and hang-up is moved to the
     * left with a 35dp margin. Otherwise hang-up is centred and accept is hidden.
     */
    private void showCallLayout(boolean isChat, String targetName) {
        Context mContext = this;
        tvUserPre.setText(!StringUtils.isTrimEmpty(remoteUserName) ? remoteUserName : targetName);
        GlideUtil.displayRound(mContext, AvatarHelper.getUserAvatarDownloadURL2022(callBean.getToUserId()), ivPreUser, 6, true);
        GlideUtil.displayRound(mContext, AvatarHelper.getUserAvatarDownloadURL2022(callBean.getToUserId()), ivUser, 6, true);

        btnHangup.setVisibility(View.VISIBLE);
        btnAccept.setVisibility(isChat ? View.VISIBLE : View.GONE);
        if (isChat) {
            if (callBean.getMode() == 0) {
                btnSwitchAudio.setVisibility(View.GONE);
            } else {
                btnSwitchAudio.setVisibility(View.GONE);
            }
            // The layout params come from the button and are reused, so the opposite rule is
            // removed before adding the new one. Keeping both CENTER_HORIZONTAL and
            // ALIGN_PARENT_LEFT would conflict.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnHangup.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.setMargins(OtherUtil.dip2px(this, 35), 0, 0, 0);
            btnHangup.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnHangup.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            btnHangup.setLayoutParams(layoutParams);
            btnHangup.requestLayout();
            btnSwitchAudio.setVisibility(View.GONE);
        }
    }

    public void accept() {
        initEngineAndJoinChannel();


        JSONObject jsonAccept = new JSONObject();
        try {
            jsonAccept.put("Mode", callMode);
            jsonAccept.put("Conference", false);
            jsonAccept.put("fromUserId", "");
            jsonAccept.put("SipData", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runtime permissions are requested only when targetSdk is 23 or higher. If the package lookup
     * fails, targetSdk stays 0 and nothing is requested. Request code 1 keeps this separate from
     * the code 22 requests.
     */
    public void checkPermissions() {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            if (!checkPermissionAllGranted(permissions)) {
                // 一个或多个权限被拒绝 requestCode 应该是一个唯一值
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }
    }

    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    private boolean isWaiting = false;
    private boolean isCalling = false;

    /**
     * Needs the overlay permission. Without it, the permission is requested and the call is not
     * minimized; a toast appears only if the user denies it. With it, the task moves to the back
     * and a floating timer appears, and tapping the timer returns to the call.
     */
    private void audioSmall() {
        if (isDestroy(this)) return;
        if (!PermissionUtils.checkPermission(this)) {
            PermissionUtils.requestPermission(this, isSuccess -> {
                if (!isSuccess) {
                    ToastUtils.showLong("请打开悬浮窗权限");
                }
            });
            return;
        }
        moveTaskToBack(true);
        EasyFloat.with(this)
                .setShowPattern(ShowPattern.ALL_TIME)
                .setDragEnable(true)
                .setGravity(Gravity.RIGHT)
                .setSidePattern(SidePattern.RESULT_SIDE)
                .setLayout(R.layout.float_audio_window, view -> {
                    RelativeLayout rl_root = view.findViewById(R.id.rl_root);
                    Chronometer chr_time = view.findViewById(R.id.chr_time);
                    // Copying the base lets the floating timer continue from the call's start
                    // instead of restarting at zero.
                    chr_time.setBase(chronometer.getBase());
                    chr_time.start();

                    rl_root.setOnClickListener(view1 -> {
                        EasyFloat.dismissAppFloat();
                        chr_time.stop();
                        // On Q and later the activity is brought back with an intent; earlier
                        // versions move the existing task to the front.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Intent intent = new Intent(JitsisGroupChatViewActivity.this, JitsisGroupChatViewActivity.class);
                            startActivity(intent);
                        } else {
                            moveToFront();
                        }
                    });
                })
                .show();
    }

    /**
     * 退到前台
     */
    protected void moveToFront() {
        // Moves every running task whose base activity's short string contains this class name to
        // the front.
        ActivityManager activityManager = (ActivityManager) JitsisGroupChatViewActivity.this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (int i = 0; i < runningTaskInfos.size(); i++) {
            if (runningTaskInfos.get(i).baseActivity.toShortString().indexOf(JitsisGroupChatViewActivity.this.getClass().getName()) > -1) {
                activityManager.moveTaskToFront(runningTaskInfos.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_audio_small:
            case R.id.btn_call_wait_small:
                audioSmall();
                break;

            case R.id.ibtn_audio_hang_Up:
            case R.id.ibtn_hang_Up:
                // The in-call hang-up buttons leave the conference first, then fall through to the
                // shared hangUp. The ringing layout's btn_hangup skips leave.
                mJitsiMeetView.leave();
            case R.id.btn_hangup:
                hangUp();
                break;

            // Accept order: join the conference, switch the layout, then request microphone and
            // camera.
            case R.id.btn_accept:
                cleanNotification();
                initJitsi();
                initEngineAndJoinChannel();
                checkPermissions();
                break;

            case R.id.ibtn_audio_audio:
                ibtn_audio_audio.setSelected(!ibtn_audio_audio.isSelected());
                break;
            case R.id.ibtn_audio_speak://选择扬声器
                // 获取AudioManager引用，这里用到了上下文的getSystemService()
                AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
                // The selected state tracks the speaker: after the toggle below, selected means
                // the speaker is on. Turning it off routes audio to the earpiece in call mode.
                if (!ibtn_audio_speak.isSelected()) {//切换扬声器
                    am.setSpeakerphoneOn(true);
                } else {//切换听筒
                    am.setSpeakerphoneOn(false);// 关闭扬声器
                    am.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
                    //把声音设定成Earpiece（听筒）出来，设定为正在通话中
                    this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                    am.setMode(AudioManager.MODE_IN_CALL);
                }
                ibtn_audio_speak.setSelected(!ibtn_audio_speak.isSelected());
                break;

            case R.id.btn_invite:
            case R.id.btn_small:
                // btn_small also tries to minimize. audioSmall can return early without the
                // overlay permission, but the member picker opens either way.
                if (v.getId() == R.id.btn_small) {
                    audioSmall();
                }
                Intent intent = new Intent(this, GroupMemberVideoActivity.class);
                intent.putExtra("gId", chanId);
                intent.putExtra("idList", callArray);
                startActivity(intent);
                break;
        }
    }


    /**
     * This field is static and shared by all instances, so registering in a new instance replaces
     * the previous watcher.
     */
    private static HomeWatcher mHomeKeyReceiver = null;

    /**
     * register home key receiver
     *
     * @param context
     */
    private void registerHomeKeyReceiver(Context context) {
        mHomeKeyReceiver = new HomeWatcher(this);
        mHomeKeyReceiver.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                audioSmall();
            }

            @Override
            public void onHomeLongPressed() {
                audioSmall();
            }
        });
        mHomeKeyReceiver.startWatch();
    }

    /**
     * unregister home key receiver
     *
     * @param context
     */
    private static void unregisterHomeKeysReceiver(Context context) {
        if (mHomeKeyReceiver != null) {
            mHomeKeyReceiver.stopWatch();
        }
    }

    /**
     * Reads ChanId and token from the original invite JSON and overwrites chanId with them.
     * Missing keys throw JSONException, which is only printed; the ring still stops and the
     * activity finishes.
     */
    public void hangUp() {
        cleanNotification();
        JSONObject jsonConference;
        try {
            JSONObject json = new JSONObject(localInvitation);
            chanId = json.getString("ChanId");
            token = json.getString("token");

            jsonConference = new JSONObject();
            jsonConference.put("Conference", true);
            jsonConference.put("ChanId", chanId);
            jsonConference.put("fromUserId", u.getUser_uid());
            jsonConference.put("from_name", u.getNickname());
            jsonConference.put("token", token);
            jsonConference.put("m2", "android");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RingingControl.stopRing();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so the Jitsi SDK receives the results of its own permission requests as well.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JitsiMeetActivityDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        JitsiMeetActivityDelegate.requestPermissions(this, permissions, requestCode, listener);
    }

    /**
     * True for a null, finishing or destroyed activity. Used to keep image loads off a dead
     * activity.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    private String remoteUserId;

    /**
     * Only results with request code 111 and data are handled. Each new user id is appended to
     * callArray and sent the current callBean. Users already in the call are not notified again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FOR_VIDEO_ADD && data != null) {
            ArrayList<String> noticeArrList = data
                    .getStringArrayListExtra("newCallArray");

            for (String newUId : noticeArrList) {
                callArray.add(newUId);

                JSONObject json = new JSONObject();
                List<String> list = new ArrayList<String>();
                list.add(u.getUser_uid());

                try {
                    json.put("Mode", 0);
                    json.put("Conference", true);
                    json.put("ChanId", chanId);
                    json.put("token", token);
                    json.put("fromUserId", u.getUser_uid());
                    json.put("from_name", u.getNickname());

                    for (String s : callArray) {
                        list.add(s);
                    }
                    json.put("toUserId", OtherUtil.strListToString(list));
                    SendCallMessageUtil.sendRequest(this, newUId, new Gson().toJson(callBean));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void back() {
        // While the ringing layout is visible this goes through hangUp; otherwise it only
        // finishes.
        if (rl_call_pre.getVisibility() == View.VISIBLE) {
            hangUp();
        } else {
            finish();
        }
    }


    // 与通话相关的内部类
    public class P2PVideoRefuseBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BroadcastEvent.Type.PARTICIPANT_JOINED.getAction())) {
                FloatingView.get().remove();
                roomNum++;
                RingingControl.stopRing();
            } else if (action.equals(BroadcastEvent.Type.PARTICIPANT_LEFT.getAction())) {
                roomNum--;
                if (roomNum <= 0) {
                    JitsisGroupChatViewActivity.this.finish();
                }
            } else if (action.equals(BroadcastEvent.Type.CONFERENCE_TERMINATED.getAction())) {
                JitsisGroupChatViewActivity.this.finish();
            }
        }
    }

    private int roomNum = 0;

    public class P2PVideoRefuseBroadcastReceiver2 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            final Bundle extras = intent.getExtras();
            // A refusal is acted on only when its ChanId matches this call. The message depends on
            // whether this side placed the call.
            if (action.equals("android.P2PVideoGroup.refuse")) {
                //会议拒绝
                String localInvitation = extras.getString("localInvitation");
                JSONObject json = null;
                try {
                    json = new JSONObject(localInvitation);
                    String chanId = json.getString("ChanId");
                    String fromId = json.getString("fromUserId");
                    String fromName = json.getString("from_name");
                    if (chanId.equals(JitsisGroupChatViewActivity.this.chanId)) {

                        RingingControl.stopRing();
                        if (isCall) {//主动拨打被拒绝
                            ToastUtils.showShort(fromName + "拒绝了你的邀请");
                        } else {
                            ToastUtils.showShort(fromName + "取消加入");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (action.equals("android.P2PVideoGroup.refuse.busy")) {
                //占线
                String localInvitation = extras.getString("localInvitation");
                JSONObject json = null;
                try {
                    json = new JSONObject(localInvitation);
                    String chanId = json.getString("ChanId");
                    String fromId = json.getString("fromUserId");
                    String fromName = json.getString("from_name");
                    RingingControl.stopRing();
                    ToastUtils.showShort(fromName + "占线");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        private final static String LOG_TAG = "HomeReceiver";
        private final static String SYSTEM_DIALOG_REASON_KEY = "reason";
        private final static String SYSTEM_DIALOG_REASON_ASSIST = "assist";
        private final static String SYSTEM_DIALOG_REASON_LOCK = "lock";
        private final static String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private final static String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    }

    /**
     * Each receiver is unregistered through the same manager it was registered with.
     */
    private void unregisterHomeKeyReceiver(Context context) {
        if (null != myBroadcastReceiver2) {
            context.unregisterReceiver(myBroadcastReceiver2);
        }
        if (null != myBroadcastReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcastReceiver);
        }
    }


    /**
     * Cancels only notification id 5; any failure is ignored.
     */
    private void cleanNotification() {
        try {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(5);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and minimizes the call to the floating window instead of leaving
        // the conference.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击返回键
            audioSmall();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

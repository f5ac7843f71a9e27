package com.zk.rbchat.jitsi;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.xincc.app.R;
import com.zk.BaseUrl;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.agora.CallBean;
import com.zk.rbchat.fresh.agora.SendCallMessageUtil;
import com.zk.rbchat.fresh.bean.SendAVMessage;
import com.zk.rbchat.logic.chat_friend.utils.MessageHelper;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.utils.RingingControl;
import com.zk.rbchat.widget.DragViewLayout;
import com.zk.rbchat.widget.HomeWatcher;
import com.zk.rbchat.widget.floatingview.FloatingView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.jitsi.meet.sdk.BroadcastEvent;
import org.jitsi.meet.sdk.JitsiMeetActivityDelegate;
import org.jitsi.meet.sdk.JitsiMeetActivityInterface;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetUserInfo;
import org.jitsi.meet.sdk.JitsiMeetView;
import org.json.JSONException;
import org.json.JSONObject;

public class JitsisChatViewActivity extends BaseNewActivity implements JitsiMeetActivityInterface, View.OnClickListener {
    private static final int PERMISSION_REQ_ID = 22;
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String TAG = JitsisChatViewActivity.class.getSimpleName();
    private String remoteUserId;
    private String remoteUserName;
    private String remoteUserAvatar;
    private boolean isCall = false;
    private boolean isWaiting = false;
    private boolean isCalling = false;
    private Handler handler = new Handler();

    // user
    ImageView ivUser;
    // sip
    TextView tv_remote_audio_user;
    Button ibtn_audio_audio;
    Button ibtnAudioHangUp;
    Button ibtn_audio_speak;
    RelativeLayout flAudioGroup;
    // video
    RelativeLayout rl_remote_video;
    RelativeLayout rl_local_video;
    DragViewLayout rlVideo;
    Button btn_switchAudio;
    Button ibtnHangUp;
    Button btn_switch;
    RelativeLayout rlBtnGroup;
    FrameLayout flVideoGroup;
    private String remoteVideoId = "";
    Chronometer chronometer;
    //call waiting
    RelativeLayout rl_video_preview;
    ImageView ivPreUser;
    TextView tvUserPre;
    TextView tvState;
    Button btnHangup;
    Button btnAccept;
    Button btnSwitchAudio;
    RelativeLayout rl_call_pre;
    ImageView fl_audio_group_bg;
    ImageView rl_call_pre_bg;
    private JitsiMeetView mJitsiMeetView;
    private boolean mMuted;
    private boolean mCallEnd;
    private HomeWatcher mHomeKeyReceiver = null;
    private String localInvitation; // 邀请通话内容
    private int callMode; // 1为语音 0为视频
    private String chanId;
    private String fromId;
    private RosterElementEntity u;
    private String toUserId;
    private CallBean callBean;
    private SendAVMessage sendAVMessage;
    private IntentFilter intentFilter;
    private IntentFilter intentFilter2;
    private P2PVideoRefuseBroadcastReceiver myBroadcastReceiver;
    private P2PVideoRefuseBroadcastReceiver2 myBroadcastReceiver2;
    private boolean isAnswer = false;
    int isCallNum = 0;
    int quxiaoo = 0;
    int zhaxian = 0;
    int quxiao = 0;
    private MediaPlayer player;

    @Override
    public int setInflateId() {
        return R.layout.activity_p2p_video;
    }

    @Override
    public void initToolbar() throws Exception {
    }

    @Override
    public void init() {
        FloatingView.get().remove();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        u = MyApplication.getInstance(JitsisChatViewActivity.this).getIMClientManager().getLocalUserInfo();
        EventBusUtil.register(this);

        // Must be created before initUI(), which adds it to flVideoGroup. Reversing the order
        // would add a null view.
        mJitsiMeetView = new JitsiMeetView(this);
        isAnswer = false;
        initUI();
        isCall = getIntent().getBooleanExtra("RecCall", false);
        localInvitation = getIntent().getStringExtra("callBean");
        // The intent must carry a "callBean" JSON extra, because every later step and onDestroy
        // read callBean. Mode 1 is voice and 0 is video; chanId is the token, and the room name is
        // built from it.
        callBean = new Gson().fromJson(localInvitation, CallBean.class);
        callMode = callBean.getMode();
        chanId = callBean.getToken();
        fromId = callBean.getFromUserId();
        toUserId = callBean.getToUserName();
        // isCall is true on the calling side. It joins the conference at once and posts the call
        // request to the callee after 1000 ms. The callee waits on the accept panel instead.
        if (isCall) {
            tvState.setText(callBean.getMode() == 1 ? "语音呼叫中" : "视频呼叫中");
            // Despite its name, this parameter only controls whether the accept button shows, so
            // the caller passes false and the callee passes true.
            showCallLayout(false, remoteUserId);
            initJitsi();
            initEngineAndJoinChannel();
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    SendCallMessageUtil.sendRequest(JitsisChatViewActivity.this, callBean.getToUserId(), localInvitation);
                }
            };
            handler.postDelayed(myRunnable, 1000);
        } else {
            tvState.setText(callBean.getMode() == 1 ? "邀请您语音通话" : "邀请您视频通话");
            showCallLayout(true, remoteUserId);
        }

        RingingControl.startRing();
        // The checks short-circuit, so storage is checked only when audio and camera are already
        // granted. Any failed check requests all three REQUESTED_PERMISSIONS in one dialog.
        if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID) &&
                checkSelfPermission(REQUESTED_PERMISSIONS[1], PERMISSION_REQ_ID)) {
            checkSelfPermission(REQUESTED_PERMISSIONS[2], PERMISSION_REQ_ID);
        }
        if (callBean.getMode() == 0) {
            rl_video_preview.setVisibility(View.VISIBLE);
        }

        // Lets an incoming call show over the lock screen and keeps the screen on for the whole
        // call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This flag is cleared in onDestroy, so it stays true for exactly this screen's lifetime.
        MyApplication.getInstance2().setInP2PVideo(true);
        cleanNotification();
        registerHomeKeyReceiver(this);
    }

    private void initUI() {
        ivUser = findViewById(R.id.iv_user);
        tv_remote_audio_user = findViewById(R.id.tv_remote_audio_user);
        ibtn_audio_audio = findViewById(R.id.ibtn_audio_audio);
        ibtnAudioHangUp = findViewById(R.id.ibtn_audio_hang_Up);
        ibtn_audio_speak = findViewById(R.id.ibtn_audio_speak);
        flAudioGroup = findViewById(R.id.fl_audio_group);
        rl_remote_video = findViewById(R.id.rl_remote_video);
        rl_local_video = findViewById(R.id.rl_local_video);
        rlVideo = findViewById(R.id.rl_video);
        btn_switchAudio = findViewById(R.id.ibtn_switch_audio);
        ibtnHangUp = findViewById(R.id.ibtn_hang_Up);
        btn_switch = findViewById(R.id.btn_switch);
        rlBtnGroup = findViewById(R.id.rl_btn_group);
        flVideoGroup = findViewById(R.id.fl_video_group);
        chronometer = findViewById(cn.jzvd.R.id.chronometer);
        rl_video_preview = findViewById(R.id.rl_video_preview);
        ivPreUser = findViewById(R.id.iv_pre_user);
        tvUserPre = findViewById(R.id.tv_user_pre);
        tvState = findViewById(R.id.tv_state);
        btnHangup = findViewById(R.id.btn_hangup);
        btnAccept = findViewById(R.id.btn_accept);
        btnSwitchAudio = findViewById(R.id.btn_switch_audio);
        rl_call_pre = findViewById(R.id.rl_call_pre);
        fl_audio_group_bg = findViewById(R.id.fl_audio_group_bg);
        rl_call_pre_bg = findViewById(R.id.rl_call_pre_bg);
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
        findViewById(R.id.btn_call_wait_small).setOnClickListener(this);

        flVideoGroup.addView(mJitsiMeetView);

        intentFilter2 = new IntentFilter();//创建IntentFilter对象
        intentFilter2.addAction("android.P2PVideo.refuse");
        intentFilter2.addAction("android.P2PVideo.refuse.busy");
        intentFilter2.addAction("android.P2PVideo.more");
        myBroadcastReceiver2 = new P2PVideoRefuseBroadcastReceiver2();
        // App broadcasts use a non-exported receiver. The SDK's conference events go through
        // LocalBroadcastManager, so they are registered there separately.
        ContextCompat.registerReceiver(this, myBroadcastReceiver2, intentFilter2, ContextCompat.RECEIVER_NOT_EXPORTED);

        intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastEvent.Type.PARTICIPANT_JOINED.getAction());
        intentFilter.addAction(BroadcastEvent.Type.PARTICIPANT_LEFT.getAction());
        intentFilter.addAction(BroadcastEvent.Type.CONFERENCE_TERMINATED.getAction());
        myBroadcastReceiver = new P2PVideoRefuseBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcastReceiver, intentFilter);
    }

    /**
     * Builds the conference options and joins. Mode 1 joins with video muted and hides the
     * video-mute toggle, so a voice call cannot turn the camera on. Mode 0 joins with video on,
     * and other modes keep the SDK defaults.
     */
    private void initJitsi() {
        JitsiMeetConferenceOptions.Builder optionsBuilder = new JitsiMeetConferenceOptions.Builder()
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

        // 应用音视频模式
        if (callBean.getMode() == 1) {
            optionsBuilder.setVideoMuted(true);
            optionsBuilder.setFeatureFlag("video-mute.enabled", false);
        } else if (callBean.getMode() == 0) {
            optionsBuilder.setVideoMuted(false);
        }

        // 应用服务器地址
        try {
            // A malformed server URL becomes an IllegalStateException, which ends the screen
            // instead of joining an unknown server.
            optionsBuilder.setServerURL(new URL(BaseUrl.getUrl()));
        } catch (MalformedURLException e) {
            String errorMsg = "jitsi地址异常: " + BaseUrl.getUrl();
            throw new IllegalStateException(errorMsg);
        }

        // 应用会议房间号(实际会议房间号=服务器地址+会议房间号)
        optionsBuilder.setRoom(BaseUrl.getUrl() + chanId);

        // 设置用户信息
        loadJwt(optionsBuilder);

        JitsiMeetConferenceOptions jomOptions = optionsBuilder.build();
        mJitsiMeetView.join(jomOptions);
    }

    /**
     * Sets the display name, the avatar URL and an email built from the uid. If anything fails,
     * for example a malformed avatar URL, the error is logged and the join goes ahead without user
     * info.
     */
    private void loadJwt(JitsiMeetConferenceOptions.Builder optionsBuilder) {
        try {
            JitsiMeetUserInfo jomUserInfo = new JitsiMeetUserInfo();
            jomUserInfo.setDisplayName(u.getNickname());
            jomUserInfo.setAvatar(new URL(AvatarHelper.getUserAvatarDownloadURL2022(u.getUser_uid())));
            jomUserInfo.setEmail(u.getUser_uid() + "@example.com");
            optionsBuilder.setUserInfo(jomUserInfo);
        } catch (Exception e) {
            Log.e(TAG, "loadJwt: 加载用户信息失败", e);
        }
    }

    /**
     * Checks one permission but requests the whole array when it is missing. The result goes to
     * onRequestPermissionsResult, which forwards it to the Jitsi delegate.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Switches the UI from the waiting panel to the in-call view and stops the ringtone. It runs
     * on start, on accept and on every PARTICIPANT_JOINED, and each run resets the chronometer to
     * 00:00.
     */
    private void initEngineAndJoinChannel() {
        rl_call_pre.setVisibility(View.GONE);
        rl_call_pre_bg.setVisibility(View.GONE);
        isWaiting = false;
        RingingControl.stopRing();
        if (chronometer != null) {
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
        }
        flVideoGroup.setVisibility(View.VISIBLE);
        flAudioGroup.setVisibility(View.GONE);
        fl_audio_group_bg.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        JitsiMeetActivityDelegate.onHostResume(this);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Back never closes the call; it minimises to the floating window. Because the key is consumed
     * here, onBackPressed is not reached from this key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键切换为悬浮小窗
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            audioSmall();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JitsiMeetActivityDelegate.onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        // Receivers and the HomeWatcher are released here and also in unregisterHomeKeyReceiver
        // after the Jitsi view is disposed. The chronometer is stopped only for voice mode.
        super.onDestroy();
        MyApplication.getInstance2().setInP2PVideo(false);
        unregisterHomeKeysReceiver(this);
        EventBusUtil.unRegister(this);
        FloatingView.get().remove();
        RingingControl.stopRing();
        if (EasyFloat.appFloatIsShow()) {
            EasyFloat.dismissAppFloat();
        }
        if (callBean.getMode() == 1) {
            if (chronometer != null) {
                chronometer.stop();
            }
        }
        // The view leaves the conference before it is disposed. Setting it to null keeps a later
        // onDestroy path from touching a disposed view.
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
        JitsiMeetActivityDelegate.onBackPressed();
    }

    // 显示呼叫布局
    private void showCallLayout(boolean isCall, String targetId) {

        // Falls back to targetId when remoteUserName is blank. The avatar always comes from
        // fromId, which is the caller's id.
        tvUserPre.setText(StringUtils.isTrimEmpty(remoteUserName) ? targetId : remoteUserName);
        btnHangup.setVisibility(View.VISIBLE);
        //是否为呼入通话
        btnAccept.setVisibility(isCall ? View.VISIBLE : View.GONE);
        // 显示头像
        GlideUtil.displayRound(JitsisChatViewActivity.this, AvatarHelper.getUserAvatarDownloadURL2022(fromId), ivPreUser, 6, true);
        if (!isDestroy(this)) {
            GlideUtil.displayRound(JitsisChatViewActivity.this, AvatarHelper.getUserAvatarDownloadURL2022(fromId), rl_call_pre_bg, 6, true);
        }
        if (isCall) {
            if (callBean.getMode() == 0) {
                btnSwitchAudio.setVisibility(View.GONE);
            } else {
                btnSwitchAudio.setVisibility(View.GONE);
            }
            // On the callee's screen, hang-up moves to the left with a 35dp margin next to accept.
            // On the caller's screen it is centred, and the margin is not reset.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnHangup.getLayoutParams();
            lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.setMargins(OtherUtil.dip2px(this, 35), 0, 0, 0);
            btnHangup.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btnHangup.getLayoutParams();
            lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            btnHangup.setLayoutParams(lp);
            btnHangup.requestLayout();
            btnSwitchAudio.setVisibility(View.GONE);
        }
    }

    public void accept() {
        initEngineAndJoinChannel();
        JSONObject json = new JSONObject();
        try {
            json.put("Mode", callMode);
            json.put("Conference", false);
            json.put("fromUserId", "");
            json.put("SipData", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runtime permissions are requested only when targetSdkVersion is 23 or higher. If the package
     * lookup fails, sdkVersion stays 0 and nothing is requested. The request code here is 1, not
     * PERMISSION_REQ_ID.
     */
    public void checkPermissions() {
        String[] permissions = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA};
        int sdkVersion = 0;
        try {
            sdkVersion = getPackageManager().getPackageInfo(getPackageName(), 0)
                    .applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (sdkVersion >= Build.VERSION_CODES.M) {
            boolean isAllGranted = checkPermissionAllGranted(permissions);
            if (isAllGranted) {
                return;
            }
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
    }

    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Does nothing while the activity is finishing or a float is already showing. With overlay
     * permission, the whole task moves to the back and a float takes its place. Without it, the
     * permission is requested and the call screen stays.
     */
    private void audioSmall() {
        if (isDestroy(this)) {
            return;
        }
        if (EasyFloat.appFloatIsShow()) return;
        if (PermissionUtils.checkPermission(this)) {
            moveTaskToBack(true);
            EasyFloat.with(this)
                    .setShowPattern(ShowPattern.ALL_TIME)
                    .setDragEnable(true)
                    .setGravity(Gravity.RIGHT)
                    .setSidePattern(SidePattern.RESULT_SIDE)
                    .setLayout(R.layout.float_audio_window, view -> {
                        RelativeLayout rl_root = view.findViewById(R.id.rl_root);
                        Chronometer chr_time = view.findViewById(R.id.chr_time);
                        // Copying the base lets the float show the same elapsed time as the call
                        // screen.
                        chr_time.setBase(chronometer.getBase());
                        chr_time.start();
                        rl_root.setOnClickListener(v -> {
                            EasyFloat.dismissAppFloat();
                            chr_time.stop();
                            // Android 10 及以上重新启动本界面，否则将任务移到前台
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // This starts the activity again with a plain intent; how it
                                // reuses the existing instance depends on its launch mode.
                                Intent intent = new Intent(JitsisChatViewActivity.this, JitsisChatViewActivity.class);
                                startActivity(intent);
                            } else {
                                moveToFront();
                            }

                        });
                    })
                    .show();
        } else {
            PermissionUtils.requestPermission(this, granted -> {
                if (!granted) {
                    ToastUtils.showLong("请打开悬浮窗权限");
                }
            });
        }
    }

    /**
     * Brings to the front every running task whose root activity name contains this class name.
     * Since API 21, getRunningTasks returns only the caller's own tasks.
     */
    protected void moveToFront() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // 获取正在运行的任务
        List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (int i = 0; i < recentTasks.size(); i++) {

            // 任务的根界面
            String runningActivity = recentTasks.get(i).baseActivity.toShortString();
            if (runningActivity.indexOf(getClass().getName()) > -1) {
                activityManager.moveTaskToFront(recentTasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_hang_Up:
            case R.id.ibtn_audio_hang_Up:
                // Hanging up during a call leaves the conference first. Rejecting before
                // connection only sends the hangup.
                mJitsiMeetView.leave();
                hangUp();
                break;
            case R.id.btn_hangup:       // 拒接
                hangUp();
                break;
            // Accepting joins the conference, switches the UI and then checks permissions, in that
            // order.
            case R.id.btn_accept:
                cleanNotification();
                initJitsi();
                initEngineAndJoinChannel();
                checkPermissions();
                break;
            case R.id.ibtn_audio_audio:
                ibtn_audio_audio.setSelected(!ibtn_audio_audio.isSelected());
                break;
            case R.id.ibtn_audio_speak:
                AudioManager audioManagerSpeak = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // The selected state is flipped after the routing change, so selected means
                // speaker on. Turning the speaker off also routes audio to the earpiece and sets
                // the in-call mode.
                if (!ibtn_audio_speak.isSelected()) {
                    audioManagerSpeak.setSpeakerphoneOn(true);
                } else {
                    audioManagerSpeak.setSpeakerphoneOn(false);
                    audioManagerSpeak.setRouting(AudioManager.MODE_NORMAL, AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
                    setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
                    audioManagerSpeak.setMode(AudioManager.MODE_IN_CALL);
                }
                ibtn_audio_speak.setSelected(!ibtn_audio_speak.isSelected());
                break;
            case R.id.btn_small:
            case R.id.btn_audio_small:
            case R.id.btn_call_wait_small:
                audioSmall();
                break;
        }
    }


    /**
     * The first id passed is the remote party in both directions. The caller sends (to, from) and
     * the callee sends (from, to).
     */
    public void hangUp() {
        handler.removeCallbacksAndMessages(null);
        cleanNotification();
        if (isCall) {
            SendCallMessageUtil.sendHangup(JitsisChatViewActivity.this, callBean.getToUserId(), callBean.getFromUserId());
        } else {
            SendCallMessageUtil.sendHangup(JitsisChatViewActivity.this, callBean.getFromUserId(), callBean.getToUserId());
        }
        RingingControl.stopRing();
        finish();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        JitsiMeetActivityDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The Jitsi SDK asks for permissions through this interface method, and the delegate routes
     * the answer back through onRequestPermissionsResult.
     */
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        JitsiMeetActivityDelegate.requestPermissions(this, permissions, requestCode, listener);
    }

    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles Jitsi SDK events, which arrive through LocalBroadcastManager. PARTICIPANT_JOINED
     * marks the call as connected. Only the calling side (isCall) posts the call record, and each
     * flag (isCallNum, quxiaoo) lets its record be sent at most once, even when LEFT and
     * TERMINATED both arrive.
     */
    public class P2PVideoRefuseBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BroadcastEvent.Type.PARTICIPANT_JOINED.getAction())) {
                initEngineAndJoinChannel();
                FloatingView.get().remove();
                isAnswer = true;
                isCalling = true;
            } else if (action.equals(BroadcastEvent.Type.PARTICIPANT_LEFT.getAction())) {
                if (isCallNum == 0 && isCall && isCalling) {
                    // The chronometer text, for example "01:23", is sent as the call duration with
                    // type 4.
                    sendAVMessage = new SendAVMessage(callMode, chronometer.getText().toString(), 4, callBean);
                    MessageHelper.sendAVMessageAsync(JitsisChatViewActivity.this, callBean.getToUserId(), sendAVMessage, null);
                    isCallNum = 1;
                }
                finish();
            } else if (action.equals(BroadcastEvent.Type.CONFERENCE_TERMINATED.getAction())) {
                // 会议结束：未接通时挂断，已接通时结束通话
                if (!isCalling) {
                    // hangUp() calls finish(), but finish() does not stop this method, so the type
                    // 1 record below is still sent afterwards.
                    hangUp();
                    if (isCall && quxiaoo == 0) {
                        sendAVMessage = new SendAVMessage(callMode, "", 1, callBean);
                        MessageHelper.sendAVMessageAsync(JitsisChatViewActivity.this, callBean.getToUserId(), sendAVMessage, null);
                        quxiaoo = 1;
                    }
                } else {
                    if (isCallNum == 0 && isCall) {
                        sendAVMessage = new SendAVMessage(callMode, chronometer.getText().toString(), 4, callBean);
                        MessageHelper.sendAVMessageAsync(JitsisChatViewActivity.this, callBean.getToUserId(), sendAVMessage, null);
                        isCallNum = 1;
                    }
                    finish();
                }
            }
        }
    }


    /**
     * Handles app broadcasts that carry the invitation JSON in the "localInvitation" extra. A
     * broadcast applies to this call only when its "ChanId" equals chanId. A refusal before
     * connection makes the caller send type 2 once, guarded by quxiao.
     */
    public class P2PVideoRefuseBroadcastReceiver2 extends BroadcastReceiver {
        private static final String LOG_TAG = "HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.P2PVideo.refuse")) {
                Bundle bundle = intent.getExtras();
                String localInvitation = bundle.getString("localInvitation");
                JSONObject json = null;
                try {
                    json = new JSONObject(localInvitation);
                    // 对方拒接通话
                    if (json.getString("ChanId").equals(chanId) && quxiao == 0) {
                        if (isCall && !isCalling) {
                            sendAVMessage = new SendAVMessage(callMode, "", 2, callBean);
                            MessageHelper.sendAVMessageAsync(JitsisChatViewActivity.this, toUserId, sendAVMessage, null);
                            quxiao = 1;
                        }
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (action.equals("android.P2PVideo.refuse.busy")) {
                Bundle bundle = intent.getExtras();
                String localInvitation = bundle.getString("localInvitation");
                JSONObject json = null;
                try {
                    json = new JSONObject(localInvitation);
                    if (json.getString("ChanId").equals(chanId) && zhaxian == 0) {
                        ToastUtils.showShort("对方占线");
                        sendAVMessage = new SendAVMessage(callMode, "", 3, callBean);
                        MessageHelper.sendAVMessageAsync(JitsisChatViewActivity.this, toUserId, sendAVMessage, null);
                        zhaxian = 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs for every busy broadcast, whether or not the ChanId matched or the JSON
                // parsed.
                finish();
            } else if (action.equals("android.P2PVideo.more")) {
                Bundle bundle = intent.getExtras();
                String Type = bundle.getString("type");
                // "0" keeps the screen open. Any other type means the call was handled on another
                // device, so the screen closes.
                if (!Type.equals("0")) {
                    ToastUtils.showShort("已在其他端处理");

                    finish();
                }
            } else if (action.equals(BroadcastEvent.Type.PARTICIPANT_JOINED.getAction())) {
                initEngineAndJoinChannel();
            } else if (action.equals(BroadcastEvent.Type.PARTICIPANT_LEFT.getAction())) {
                finish();
            } else if (action.equals(BroadcastEvent.Type.CONFERENCE_TERMINATED.getAction())) {
                // 会议结束，未接通时挂断
                if (!isCalling) {
                    hangUp();
                }
                finish();
            }
        }
    }

    private void back() {
        if (rl_call_pre.getVisibility() == View.VISIBLE) {
            hangUp();
        } else {
            finish();
        }
    }


    /**
     * Unregisters both broadcast receivers. The null checks allow calls before initUI has run.
     */
    private void unregisterHomeKeyReceiver(Context context) {
        if (myBroadcastReceiver2 != null) {
            context.unregisterReceiver(myBroadcastReceiver2);
        }
        if (myBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcastReceiver);
        }
    }

    /**
     * Stops the HomeWatcher only when registerHomeKeyReceiver has created one.
     */
    private void unregisterHomeKeysReceiver(Context context) {
        if (null != mHomeKeyReceiver) {
            mHomeKeyReceiver.stopWatch();
        }
    }

    /**
     * Any failure while cancelling notification 5 is ignored.
     */
    private void cleanNotification() {
        try {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(5);
        } catch (Exception e) {
        }
    }

    /**
     * A Home press or long press minimises the call to the floating window, just like Back.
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
     * "取消通话" closes the screen. "占线" sends a type 3 record to whichever party is not the local
     * user.
     */
    @Subscribe
    public void onEventMainThread(String msg) {
        if ("取消通话".equals(msg)) {
            finish();
        }
        if ("占线".equals(msg)) {
            sendAVMessage = new SendAVMessage(callBean.getMode(), "", 3, callBean);
            MessageHelper.sendAVMessageAsync(JitsisChatViewActivity.this, Objects.equals(u.getUser_uid(), callBean.getFromUserId()) ? callBean.getToUserId() : callBean.getFromUserId(), sendAVMessage, null);
        }
    }
}

package com.zk.rbchat.fresh.agora

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.example.http.HttpClient
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.xincc.app.R
import com.zk.bean.RosterElementEntityNew
import com.zk.rbchat.MyApplication
import com.zk.rbchat.fresh.bean.SendAVMessage
import com.zk.rbchat.httputils.HttpCallback
import com.zk.rbchat.logic.chat_friend.utils.MessageHelper
import com.zk.rbchat.logic.more.avatar.AvatarHelper
import com.zk.rbchat.utils.EventBusUtil
import com.zk.rbchat.utils.GlideUtil
import com.zk.rbchat.utils.OtherUtil
import com.zk.rbchat.utils.RingingControl
import com.zk.rbchat.widget.DragViewLayout
import com.zk.rbchat.widget.HomeWatcher

import io.livekit.android.LiveKit
import io.livekit.android.RoomOptions
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.events.RoomEvent
import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.participant.VideoTrackPublishDefaults
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoPreset169
import io.livekit.android.room.track.VideoTrack

import java.util.ArrayList

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CallActivity() : AppCompatActivity(), View.OnClickListener {
    lateinit var room: Room
    var token: String? = ""
    var isCall: Boolean? = false
    var isLocal = true
    var isAnswer: Boolean? = false
    var localInvitation: String? = ""
    var callBean: CallBean? = null
    var track: LocalVideoTrack? = null
    var remoteVideoTrack: VideoTrack? = null

    var ivUser //大图
            : ImageView? = null
    var tv_remote_audio_user //大图名字
            : TextView? = null
    var ibtn_audio_audio //开启声音
            : Button? = null
    var ibtnAudioHangUp //音频挂断
            : Button? = null
    var ibtn_audio_speak //听筒扬声器转换
            : Button? = null
    var ibtn_audio_video //音频通话静音按钮
            : Button? = null
    var ibtn_audio_speak_video //音频通话听筒扬声器转换按钮
            : Button? = null
    var ibtn_open_video //音频通话开启视频按钮
            : Button? = null
    var flAudioGroup //音频通话群组
            : RelativeLayout? = null
    var rl_remote_video // 远端视频图像
            : SurfaceViewRenderer? = null
    var rl_local_video // 本地视频图像
            : SurfaceViewRenderer? = null
    var rlVideo: DragViewLayout? = null
    var btn_switchAudio //扬声器转换
            : Button? = null
    var ibtnHangUp // 视频挂断
            : Button? = null
    var btn_switch //切换摄像头
            : Button? = null
    var rlBtnGroup //视频按钮组
            : RelativeLayout? = null
    var flVideoGroup // 视频view组
            : FrameLayout? = null
    var chronometer //当前呼叫时间
            : Chronometer? = null
    var rl_video_preview //视频预览group
            : RelativeLayout? = null
    var ivPreUser // 预览用户
            : ImageView? = null
    var tvUserPre //预览用户名称
            : TextView? = null
    var tvState //视频预览状态
            : TextView? = null
    var btnHangup //预览状态
            : Button? = null
    var btnAccept //预览状态
            : Button? = null
    var btnSwitchAudio //预览状态
            : Button? = null
    var rl_call_pre //预览状态
            : RelativeLayout? = null
    var fl_audio_group_bg //语音状态
            : ImageView? = null
    var rl_call_pre_bg //音频预览背景图
            : ImageView? = null
    var btn_audio_small //音频小窗口
            : ImageView? = null
    var btn_small //视频小窗口
            : ImageView? = null
    var btn_call_wait_small //等待接听小窗口
            : ImageView? = null
    var u: RosterElementEntityNew? = null
    var sendAVMessage: SendAVMessage? = null
    var mHomeWatcher: HomeWatcher? = null
    var audioHandler : AudioSwitchHandler? = null

    constructor(parcel: Parcel) : this() {
        isCall = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call)
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        EventBusUtil.register(this)
        u = MyApplication.getInstance2().imClientManager.localUserInfo
        isCall = intent.getBooleanExtra("RecCall", false)
        localInvitation = intent.getStringExtra("callBean")
        // localInvitation keeps the raw JSON text, because the caller forwards that same string to
        // the peer in sendRequest, while callBean is the parsed copy used locally.
        callBean = Gson().fromJson(localInvitation, CallBean::class.java)
        // The room token is fetched before anything else. init(), which binds every view and wires
        // the click listeners, runs only in onSuccess, so until then all view fields stay null and
        // nothing on screen reacts to taps. A failed request stops the ring and closes the screen.
        HttpClient.getInstance()["live/token", ""].params("roomName", callBean?.token)
            .params("userId", u?.user_uid).params("userName", u?.nickname)
            .execute(object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String, info: String) {
                    val tokenBean = Gson().fromJson(info, TokenBean::class.java)
                    token = tokenBean.token
                    init()
                }

                override fun onError(statusCode: Int, message: String) {
                    super.onError(statusCode, message)
                    stopRing()
                    finish()
                }
            })
        // Ringing starts at once, whatever the token request returns. It is stopped by stopRing()
        // on accept, on hangup and in onDestroy.
        RingingControl.startRing()
    }

    fun init() {
        initUI()
        isAnswer = false
        MyApplication.getInstance2().isInP2PVideo=true
        // isCall comes from the "RecCall" extra and is true on the side that placed the call. The
        // caller creates the room right away; the callee waits until accept() calls
        // initEngineAndJoinChannel().
        if (isCall!!) {
            tvState!!.text = if (callBean?.mode==1) "语音呼叫中" else "视频呼叫中"
            showCallLayout(false)
            //发送pp呼叫
            SendCallMessageUtil.sendRequest(this, callBean!!.toUserId, localInvitation)
            initializeEngine()
        } else {
            tvState!!.text = if (callBean?.mode==1) "邀请您语音通话" else "邀请您视频通话"
            showCallLayout(true)
        }
        registerHomeListener()
    }

    private fun initializeEngine() {
        val roomOptions = RoomOptions(
            videoTrackPublishDefaults = VideoTrackPublishDefaults(
                videoEncoding = VideoPreset169.H1080.encoding
            )
        )
        room = LiveKit.create(MyApplication.getInstance2(), roomOptions)

        // showSelectAudioDeviceDialog needs this handler to list and select devices, so the cast
        // has to succeed before either speaker button is pressed.
        audioHandler = room.audioHandler as AudioSwitchHandler

        //初始化rl_remote_video，渲染远端用户视频
        if(callBean?.mode==0) {
            room.initVideoRenderer(rl_local_video!!)
            room.initVideoRenderer(rl_remote_video!!)
            rl_remote_video!!.tag = "remote"
        }

        lifecycleScope.launch {

            // Setup the Room to receive events
            try {
                // A failed connect is printed, shown to the user, hangs up and closes the call
                // screen.
                room.connect(url = "", token = token!!)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showLong("通话连接失败")
                stopRing()
                if (isCall == true) SendCallMessageUtil.sendHangup(this@CallActivity, callBean?.toUserId, callBean?.fromUserId)
                else SendCallMessageUtil.sendHangup(this@CallActivity, callBean?.fromUserId, callBean?.toUserId)
                finish()
                return@launch
            }

            // Create and publish audio/video tracks
            val localParticipant = room.localParticipant

            // Each room connection turns the microphone on first; only video mode publishes the
            // camera.
            localParticipant.setMicrophoneEnabled(true)
            if (callBean?.mode==0) {
                localParticipant.setCameraEnabled(true)
                //获取远端用户视频并渲染
                remoteVideoTrack =
                    (room.remoteParticipants.values.firstOrNull()?.getTrackPublication(Track.Source.CAMERA)?.track as? VideoTrack)
                if (remoteVideoTrack != null) {
                    attachVideo(remoteVideoTrack!!)
                }

                //渲染本地用户视频
                track = localParticipant.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack
                if (track != null) {
                    localVideo(track!!)
                }
            }else  {
                localParticipant.setCameraEnabled(false)
            }

            // Events are collected in a child coroutine so the parent can finish setup. Both live
            // in lifecycleScope and stop when the activity is destroyed.
            launch {
                observeRoomEvents()
            }
        }
    }

    /**
     *远端用户视频
     */
    private fun attachVideo(videoTrack: VideoTrack) {
        videoTrack.addRenderer(rl_remote_video!!)
    }

    /**
     *本地用户视频
     */
    private fun localVideo(localVideoTrack: LocalVideoTrack) {
        localVideoTrack.addRenderer(rl_local_video!!)
    }

    private fun showCallLayout(isCalled: Boolean) {
        btnHangup!!.visibility = View.VISIBLE
        // Only the callee gets an accept button; the caller can only hang up.
        btnAccept!!.visibility = if (isCalled) View.VISIBLE else View.GONE
        if (isCalled) {
            tvUserPre!!.text = callBean?.fromUserName
            GlideUtil.displayRound(
                this,
                AvatarHelper.getUserAvatarDownloadURL2022(callBean?.fromUserId),
                ivPreUser,
                6,
                true
            )
            if(callBean?.mode==0) {
                btnSwitchAudio!!.visibility = View.GONE
            }else{
                btnSwitchAudio!!.visibility = View.GONE
            }
            // On the callee screen the hangup button moves to the left with a 35dp margin to leave
            // room for accept. The caller branch removes that rule and centres it again.
            val params = btnHangup!!.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            params.setMargins(OtherUtil.dip2px(this, 35), 0, 0, 0)
            btnHangup!!.layoutParams = params
        } else {
            tvUserPre!!.text = callBean?.toUserName
            GlideUtil.displayRound(
                this,
                AvatarHelper.getUserAvatarDownloadURL2022(callBean?.toUserId),
                ivPreUser,
                6,
                true
            )
            val params = btnHangup!!.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            btnHangup!!.layoutParams = params
            btnHangup!!.requestLayout()
            btnSwitchAudio!!.visibility = View.GONE
        }
    }

    override fun onClick(view: View?) {
        val id = view?.id
        when {
            id == R.id.btn_accept -> {
                checkPermissions()
            }
            id == R.id.btn_hangup -> {
                stopRing()
                // The last SendAVMessage argument is 1 when the caller hangs up before an answer
                // and 2 when the callee refuses. Elsewhere 4 is sent with the elapsed time after
                // answering, and 3 on the busy event.
                if (isCall == true) {
                    SendCallMessageUtil.sendHangup(this, callBean?.toUserId, callBean?.fromUserId)
                    sendAVMessage = SendAVMessage(callBean!!.mode,"", 1)
                } else {
                    SendCallMessageUtil.sendHangup(this, callBean?.fromUserId, callBean?.toUserId)
                    sendAVMessage = SendAVMessage(callBean!!.mode,"", 2)

                }
                // The message always goes to whichever of fromUserId and toUserId is not the local
                // user.
                MessageHelper.sendAVMessageAsync(this,if(u!!.user_uid==callBean?.fromUserId) callBean?.toUserId else callBean?.fromUserId,sendAVMessage,null)
                finish()
            }
            id == R.id.ibtn_hang_Up || id == R.id.ibtn_audio_hang_Up -> {
                sendAVMessage = SendAVMessage(callBean!!.mode, chronometer!!.text.toString(), 4)
                MessageHelper.sendAVMessageAsync(this,if(u!!.user_uid==callBean?.fromUserId) callBean?.toUserId else callBean?.fromUserId,sendAVMessage,null)
                    finish()
            }
            id == R.id.ibtn_audio_video -> {

                // A selected button means muted, so the microphone is enabled with the negated
                // state. The same rule holds for ibtn_audio_audio below and, for the camera,
                // ibtn_open_video.
                ibtn_audio_video!!.isSelected = !ibtn_audio_video!!.isSelected
                GlobalScope.launch {
                    room.localParticipant.setMicrophoneEnabled(!ibtn_audio_video!!.isSelected)
                }
            }
            id == R.id.ibtn_audio_audio -> {


                ibtn_audio_audio!!.isSelected = !ibtn_audio_audio!!.isSelected
                GlobalScope.launch {
                    room.localParticipant.setMicrophoneEnabled(!ibtn_audio_audio!!.isSelected)
                }
            }
            id == R.id.ibtn_audio_speak -> {
                showSelectAudioDeviceDialog(audioHandler!!)
                // Only the voice-screen speaker button flips its selected state; the video-screen
                // one keeps it.
                ibtn_audio_speak!!.isSelected = !ibtn_audio_speak!!.isSelected
            }
            id == R.id.ibtn_audio_speak_video -> {
                showSelectAudioDeviceDialog(audioHandler!!)
            }
            id == R.id.btn_switch -> {
                val cameraTrack =
                    room.localParticipant.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack
                        ?: return
                // Front and back swap. Any other position passes null to switchCamera.
                val position = cameraTrack.options.position
                val newPosition = when (position) {
                    CameraPosition.FRONT -> CameraPosition.BACK
                    CameraPosition.BACK -> CameraPosition.FRONT
                    else -> null
                }
                cameraTrack.switchCamera(position = newPosition)
            }
            id == R.id.ibtn_open_video -> {
                ibtn_open_video!!.isSelected = !ibtn_open_video!!.isSelected
                GlobalScope.launch {
                    room.localParticipant.setCameraEnabled(!ibtn_open_video!!.isSelected)
                }
            }
            id == R.id.btn_call_wait_small || id == R.id.btn_audio_small || id == R.id.btn_small -> {
                showFloatWindow()
            }
            // Tapping the small view swaps which track draws where. isLocal true means the local
            // camera is in rl_local_video and the remote one is in rl_remote_video. Each track is
            // removed from one renderer before it is added to the other.
            id == R.id.rl_local_video_livekit -> {
                if (isLocal) {
                    isLocal = false
                    if(remoteVideoTrack!=null) {
                        remoteVideoTrack?.removeRenderer(rl_remote_video!!)
                        remoteVideoTrack?.addRenderer(rl_local_video!!)
                    }else {
                        //            获取远端用户视频并渲染
                        val trackRemote = room.remoteParticipants.values.firstOrNull()?.getTrackPublication(Track.Source.CAMERA)?.track
                        // When no remote track was found at connect time, it is looked up again
                        // here and kept in remoteVideoTrack, so swapping back uses the same track.
                        remoteVideoTrack = if (trackRemote != null && trackRemote is VideoTrack) {
                            trackRemote as VideoTrack
                        } else {
                            null
                        }
                        remoteVideoTrack?.removeRenderer(rl_remote_video!!)
                        remoteVideoTrack?.addRenderer(rl_local_video!!)
                    }
                    track?.removeRenderer(rl_local_video!!)
                    track?.addRenderer(rl_remote_video!!)
                } else {
                    isLocal = true
                    remoteVideoTrack?.removeRenderer(rl_local_video!!)
                    remoteVideoTrack?.addRenderer(rl_remote_video!!)

                    track?.removeRenderer(rl_remote_video!!)
                    track?.addRenderer(rl_local_video!!)
                }
            }
        }
    }

    internal fun onTrackSubscribed(event: RoomEvent.TrackSubscribed) {
        val track = event.track
        if (track is VideoTrack) {
            // 远端用户加入
            attachVideo(videoTrack = track)
        }
        if (track is LocalVideoTrack) {
            localVideo(track)
        }
    }

    private fun accept() {
        rl_call_pre!!.visibility = View.GONE
        rl_call_pre_bg!!.visibility = View.GONE
        initEngineAndJoinChannel()
    }

    private fun initUI() {
        ivUser = findViewById(R.id.iv_user)
        tv_remote_audio_user = findViewById(R.id.tv_remote_audio_user)
        ibtn_audio_audio = findViewById(R.id.ibtn_audio_audio)
        ibtnAudioHangUp = findViewById(R.id.ibtn_audio_hang_Up)
        ibtn_audio_speak = findViewById(R.id.ibtn_audio_speak)
        flAudioGroup = findViewById(R.id.fl_audio_group)
        rl_remote_video = findViewById(R.id.rl_remote_video_livekit)
        rl_local_video = findViewById(R.id.rl_local_video_livekit)
        rlVideo = findViewById(R.id.rl_video)
        btn_switchAudio = findViewById(R.id.ibtn_switch_audio)
        ibtnHangUp = findViewById(R.id.ibtn_hang_Up)
        btn_switch = findViewById(R.id.btn_switch)
        rlBtnGroup = findViewById(R.id.rl_btn_group)
        flVideoGroup = findViewById(R.id.fl_video_group)
        chronometer = findViewById(cn.jzvd.R.id.chronometer)
        rl_video_preview = findViewById(R.id.rl_video_preview)
        ivPreUser = findViewById(R.id.iv_pre_user)
        tvUserPre = findViewById(R.id.tv_user_pre)
        tvState = findViewById(R.id.tv_state)
        btnHangup = findViewById(R.id.btn_hangup)
        btnAccept = findViewById(R.id.btn_accept)
        btnSwitchAudio = findViewById(R.id.btn_switch_audio)
        rl_call_pre = findViewById(R.id.rl_call_pre)
        fl_audio_group_bg = findViewById(R.id.fl_audio_group_bg)
        rl_call_pre_bg = findViewById(R.id.rl_call_pre_bg)
        btn_audio_small = findViewById(R.id.btn_audio_small)
        btn_small = findViewById(R.id.btn_small)
        btn_call_wait_small = findViewById(R.id.btn_call_wait_small)

        ibtn_audio_video = findViewById(R.id.ibtn_audio_video)
        ibtn_audio_speak_video = findViewById(R.id.ibtn_audio_speak_video)
        ibtn_open_video = findViewById(R.id.ibtn_open_video)

        ibtn_audio_video?.setOnClickListener(this)
        ibtn_audio_speak_video?.setOnClickListener(this)
        ibtn_open_video?.setOnClickListener(this)

        ibtn_audio_audio?.setOnClickListener(this)
        ibtnAudioHangUp?.setOnClickListener(this)
        ibtn_audio_speak?.setOnClickListener(this)
        rl_remote_video?.setOnClickListener(this)
        rl_local_video?.setOnClickListener(this)
        btn_switchAudio?.setOnClickListener(this)
        ibtnHangUp?.setOnClickListener(this)
        btn_switch?.setOnClickListener(this)
        btnHangup?.setOnClickListener(this)
        btnAccept?.setOnClickListener(this)
        btnSwitchAudio?.setOnClickListener(this)
        btn_audio_small?.setOnClickListener(this)
        btn_small?.setOnClickListener(this)
        btn_call_wait_small?.setOnClickListener(this)
    }

    internal fun initEngineAndJoinChannel() {
        isAnswer = true
        stopRing()
        // The caller already created the room in init(), so only the callee creates it on accept.
        if (isCall == false) { //远程用户
            initializeEngine()
        }
        if (callBean?.mode==1) { //语音通话
            flVideoGroup!!.visibility = View.GONE
            flAudioGroup!!.visibility = View.VISIBLE
            fl_audio_group_bg!!.visibility = View.VISIBLE
            if (isCall == true) {
                tv_remote_audio_user!!.text = callBean?.toUserName
                GlideUtil.displayRound(
                    this,
                    AvatarHelper.getUserAvatarDownloadURL2022(callBean?.toUserId),
                    ivUser,
                    6,
                    true
                )
            } else {
                tv_remote_audio_user!!.text = callBean?.fromUserName
                GlideUtil.displayRound(
                    this,
                    AvatarHelper.getUserAvatarDownloadURL2022(callBean?.fromUserId),
                    ivUser,
                    6,
                    true
                )
            }

            if (null != chronometer) {
                // The call timer starts from the moment of answering. The floating window copies
                // this base, so both clocks show the same elapsed time.
                chronometer!!.base = SystemClock.elapsedRealtime()
                chronometer!!.start()
            }


            //开始计时
        } else {
            flVideoGroup!!.visibility = View.VISIBLE
            flAudioGroup!!.visibility = View.GONE
            fl_audio_group_bg!!.visibility = View.GONE
            // The small local view goes 12dp from the top and 102dp in from the right edge. For
            // example, a 1080px-wide screen at density 3 gives leftMargin 1080 - 306 = 774px.
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            val widthMax = dm.widthPixels
            var margin = rl_local_video!!.layoutParams as ViewGroup.MarginLayoutParams

            margin.topMargin = OtherUtil.dip2px(this, 12)
            margin.leftMargin = widthMax - OtherUtil.dip2px(this, 102)
            rl_local_video!!.layoutParams = margin
            // The tags "remote" and "local" mark which SurfaceViewRenderer is which.
            rl_local_video!!.setTag("local");
            if (null != chronometer) {
                chronometer!!.base = SystemClock.elapsedRealtime()
                chronometer!!.start()
            }


        }
    }

    fun checkPermissions() {
        val permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
        )
        // Stays 0 if the package lookup fails, and then the runtime permission branch below is not
        // taken.
        var targetSdkVersion = 0
        try {
            val info = packageManager.getPackageInfo(packageName, 0)
            targetSdkVersion = info.applicationInfo.targetSdkVersion
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // accept() runs here only when both microphone and camera are already granted. Otherwise
        // they are requested with request code 1, even for a voice call, and
        // onRequestPermissionsResult accepts once they are granted.
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            if (checkPermissionAllGranted(permissions)) {
                accept()
            } else {
                // 如果没有授予该权限，就去提示用户请求
                ActivityCompat.requestPermissions(this, permissions, 1)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            accept()
        }
    }
    /**
     * The device labels are rebuilt on every open, in the same order as availableAudioDevices, so
     * index i in the dialog picks audioDeviceMenu[i]. Each substring check can overwrite the label
     * set by the one before it.
     */
    fun Activity.showSelectAudioDeviceDialog(callViewModel: AudioSwitchHandler) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("选择音频设备")
        val audioDeviceMenu =  callViewModel.availableAudioDevices
        var list: ArrayList<String> = ArrayList()
        for (i in audioDeviceMenu.indices) {
           list.add(i,(audioDeviceMenu[i]).name)
            if(list[i].contains("Earpiece")){
                list[i]="听筒"
            }
            if(list[i].contains("Speakerphone")){
                list[i]="扬声"
            }
            if (list[i].contains("Bluetooth")){
                list[i]="蓝牙耳机"
            }
            if (list[i].contains("Wired Headset")){
                list[i]="有线耳机"
            }
        }
        var adapter=  ArrayAdapter<String>(this, android.R.layout.select_dialog_item)
        adapter.addAll(list)

        builder.setAdapter(adapter) { di, i ->
            callViewModel.selectDevice(audioDeviceMenu[i])
            // Both speaker buttons show the chosen label, whichever screen opened the dialog.
            ibtn_audio_speak!!.text = list[i]
            ibtn_audio_speak_video!!.text = list[i]

            di.dismiss()
        }.show()
    }

    private fun checkPermissionAllGranted(permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }


    /**
     * Posted as plain strings on the main thread. "取消通话" closes the screen, while "占线" only sends
     * message code 3 and leaves the activity open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun operate(code: String) {
        if (code == "取消通话") {
            finish()
        }else if(code == "占线"){
            sendAVMessage = SendAVMessage(callBean!!.mode,  "", 3)
            MessageHelper.sendAVMessageAsync(this,if(u!!.user_uid==callBean?.fromUserId) callBean?.toUserId else callBean?.fromUserId,sendAVMessage,null)
        }
    }

    /**
     * 显示悬浮窗
     */
    private fun showFloatWindow() {
        // The permission result is ignored, so after granting overlay access the window only
        // appears on a later tap, back press or home press.
        val onPermissionResult = object : OnPermissionResult {
            override fun permissionResult(isOpen: Boolean) {
            }
        }
        if (!PermissionUtils.checkPermission(this)) {
            PermissionUtils.requestPermission(this, onPermissionResult)
        } else {
            // The voice window needs only the shared chronometer. The video window needs the room,
            // which the callee has only after accepting.
            if(callBean?.mode==1) {
                moveTaskToBack(true)
                EasyFloat.with(this)
                    .setShowPattern(ShowPattern.ALL_TIME) // 显示模式，一直显示
                    .setDragEnable(true) // 设置浮窗是否可拖拽
                    .setGravity(Gravity.RIGHT) // 设置对齐方式
                    .setSidePattern(SidePattern.RESULT_SIDE)
                    .setLayout(R.layout.float_audio_window) { view ->
                        val rlRoot: RelativeLayout =
                            view.findViewById<RelativeLayout>(R.id.rl_root)
                        val tvTime: Chronometer = view.findViewById<Chronometer>(R.id.chr_time)
                        // Copying the base makes the floating timer continue the call's elapsed
                        // time instead of starting again at zero. Before the token has come no
                        // chronometer is bound yet, and the timer starts at zero.
                        tvTime.base = chronometer?.base ?: SystemClock.elapsedRealtime()
                        tvTime.start()
                        rlRoot.setOnClickListener {
                            EasyFloat.dismissAppFloat()
                            tvTime.stop()
                            // On API 29 and above the activity is started again by intent; below
                            // that the task is brought forward through ActivityManager.
                            if (Build.VERSION.SDK_INT >= 29) {
                                startActivity(
                                    Intent(
                                        this@CallActivity,
                                        CallActivity::class.java
                                    )
                                )
                            } else {
                                moveToFront()
                            }
                        }
                    }
                    .show()
            }else{
                if (!this::room.isInitialized) {
                    ToastUtils.showLong("请等待通话接通后再使用悬浮窗")
                } else {
                    moveTaskToBack(true)
                    EasyFloat.with(this)
                        .setShowPattern(ShowPattern.ALL_TIME) // 显示模式，一直显示
                        .setDragEnable(true) // 设置浮窗是否可拖拽
                        .setGravity(Gravity.RIGHT) // 设置对齐方式
                        .setSidePattern(SidePattern.RESULT_SIDE)
                        .setLayout(R.layout.float_window) { view ->
                            room.initVideoRenderer(view.findViewById<SurfaceViewRenderer>(R.id.rl_float_video))
                            // 播放视频
                            val track = (room.remoteParticipants.values.firstOrNull()?.getTrackPublication(Track.Source.CAMERA)?.track as? VideoTrack)
                                track?.addRenderer(view.findViewById<SurfaceViewRenderer>(R.id.rl_float_video))
                            val videoView: SurfaceViewRenderer =
                                view.findViewById(R.id.rl_float_video)
                            videoView.setOnClickListener {
                                EasyFloat.dismissAppFloat()
                                track?.removeRenderer(videoView)
                                videoView.release()
                                if (Build.VERSION.SDK_INT >= 29) {
                                    startActivity(
                                        Intent(
                                            this@CallActivity,
                                            CallActivity::class.java
                                        )
                                    )
                                } else {
                                    moveToFront()
                                }
                                // When lastLeft is -1 the small view keeps its layout; otherwise
                                // the drag position stored in rlVideo is applied again on return.
                                if (rlVideo!!.lastLeft != -1) {
                                    var margin = rl_local_video!!.layoutParams as ViewGroup.MarginLayoutParams
                                    margin.leftMargin = rlVideo!!.lastLeft
                                    margin.topMargin = rlVideo!!.lastTop
                                    rl_local_video!!.layoutParams = margin
                                }
                            }
                        }
                        .show()
                }
            }
        }
    }

    /**
     * 切换至前台
     */
    protected fun moveToFront() {
        val activityManager = getSystemService("activity") as ActivityManager
        val taskInfo = activityManager.getRunningTasks(Int.MAX_VALUE)
        val size = taskInfo.size
        for (i in 0 until size) {
            val componentInfo = taskInfo[i].baseActivity
            // Every running task whose base activity's short name contains this class name is
            // moved to the front along with the home stack.
            if (componentInfo!!.toShortString().indexOf(javaClass.name) > -1) {
                activityManager.moveTaskToFront(taskInfo[i].id, ActivityManager.MOVE_TASK_WITH_HOME)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back never closes the call screen; it sends the call to the floating window instead,
        // just as the home key does through HomeWatcher.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            showFloatWindow()
            true
        } else {
            // 如果不是back键正常响应
            super.onKeyDown(keyCode, event)
        }
    }

    private fun registerHomeListener() {
        mHomeWatcher = HomeWatcher(this)
        mHomeWatcher!!.setOnHomePressedListener(object :
            HomeWatcher.OnHomePressedListener {
            override fun onHomePressed() {
                showFloatWindow()
            }
            override fun onHomeLongPressed() {
                showFloatWindow()
            }
        })
        mHomeWatcher?.startWatch()
    }

    override fun onDestroy() {
        MyApplication.getInstance2().isInP2PVideo=false
        stopRing()
        // The room exists only once the call was placed or accepted. A callee that never accepted
        // has none, hence the isInitialized check.
        if(this::room.isInitialized) {room?.disconnect()}
        rl_local_video?.release()
        rl_remote_video?.release()
        EventBusUtil.unRegister(this)
        if (chronometer != null) {
            chronometer?.stop()
        }
        mHomeWatcher?.stopWatch()
        super.onDestroy()
    }

    private fun stopRing() {
        RingingControl.stopRing()
    }

    private suspend fun observeRoomEvents() {
        room.events.events.collect { event ->
            when(event) {
                is RoomEvent.TrackSubscribed -> onTrackSubscribed(event)
                is RoomEvent.TrackPublished -> {
                    val isVideoTrack = event.publication.track is VideoTrack
                }
                is RoomEvent.ParticipantConnected -> runOnUiThread {
                    // In mode 1 the timer starts only when isCall is true; in other modes it
                    // starts whenever a participant connects.
                    if (callBean != null && callBean!!.mode==1) {
                        rl_call_pre!!.visibility = View.GONE
                        rl_call_pre_bg!!.visibility = View.GONE
                        if (isCall == true) {
                            initEngineAndJoinChannel()
                            if (chronometer != null) {
                                chronometer!!.base = SystemClock.elapsedRealtime()
                                chronometer!!.start()
                            }
                        }
                    } else  {
                        rl_call_pre!!.visibility = View.GONE
                        rl_call_pre_bg!!.visibility = View.GONE
                        if (isCall == true) {
                            initEngineAndJoinChannel()
                        }
                        if (chronometer != null) {
                            chronometer!!.base = SystemClock.elapsedRealtime()
                            chronometer!!.start()
                        }
                    }
                }
                is RoomEvent.ParticipantDisconnected -> {
                    // When any remote participant leaves, the call screen closes.
                    finish()
                }
                else -> {}
            }
        }
    }

    /**
     * Restoring from a Parcel reads back only isCall.
     */
    companion object CREATOR : Parcelable.Creator<CallActivity> {
        override fun createFromParcel(parcel: Parcel): CallActivity {
            return CallActivity(parcel)
        }

        override fun newArray(size: Int): Array<CallActivity?> {
            return arrayOfNulls(size)
        }
    }
}

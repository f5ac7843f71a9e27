package com.zk.rbchat.fresh.agora

import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Chronometer
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.StringUtils
import com.selsatec.android.x.XToolKits
import com.example.http.HttpClient
import com.google.gson.Gson
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnInvokeView
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.renvovan.rbchat.databinding.ActivityMultiVideosBinding
import com.xincc.app.R
import com.xwray.groupie.GroupieAdapter
import com.zk.bean.RosterElementEntityNew
import com.zk.rbchat.MyApplication
import com.zk.rbchat.httputils.HttpCallback
import com.zk.rbchat.utils.OtherUtil
import com.zk.rbchat.utils.RingingControl
import com.zk.rbchat.widget.HomeWatcher

class MultiVideosActivity : AppCompatActivity() {

    lateinit var viewModel: CallViewModel
    var callBean: CallBean? = null
    var isCall: Boolean? = false
    var u: RosterElementEntityNew? = null
    var viewBinging: ActivityMultiVideosBinding? = null
    var token: String = ""
    var mic: Boolean = true
    var mHomeWatcher: HomeWatcher? = null
    var userIdList: ArrayList<String>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinging = ActivityMultiVideosBinding.inflate(layoutInflater)
        val view = viewBinging!!.root as View
        setContentView(view)
        u = MyApplication.getInstance2().imClientManager.localUserInfo
        XToolKits.setStatusBarTranslucent(this, true)

        //获取通话信息
        val data = intent.getStringExtra("callBean")
        callBean = Gson().fromJson(data, CallBean::class.java)

        viewBinging?.btnHangUp?.setOnClickListener {
            finish()
        }

        //拿token
        HttpClient.getInstance().get("live/token", "")
            .params("roomName", callBean?.gid)
            .params("userId", u?.user_uid)
            .params("userName", u?.nickname)
            .execute(object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String, info: String) {
                    if (isFinishing || isDestroyed) return
                    val tokenBean: TokenBean = Gson().fromJson(info, TokenBean::class.java)
                    token = tokenBean.token
                    // The view model is built only after the token request succeeds, so until then
                    // only hang-up is wired and the call never connects.
                    init()
                }
            })
    }

    private fun init() {
        // Create the CallViewModel with the server url from the call info and the fetched token.
        viewModel = CallViewModel(
            callBean?.clientUrl,
            token,
            application,
            false,
            ""
        )
        initView()
        initializeEngine()
        viewBinging?.chronometer?.start()
        registerHomeListener()
    }

    private fun initializeEngine() {
        RingingControl.stopRing()
        // This in-video flag is reset to false in onDestroy.
        MyApplication.getInstance2().setInP2PVideo(true)

        val adapter = GroupieAdapter()
        viewBinging!!.rvVideo.layoutManager = GridLayoutManager(this, 2)
        viewBinging!!.rvVideo.adapter = adapter

        // Collect the participants from the call view-model. Each time the list changes, every participant
        // is mapped to a new [ParticipantItem] for the adapter, and the user ids and count are refreshed.
        lifecycleScope.launchWhenCreated {
            viewModel.participants.collect {
                val items = it.map { participant ->
                    ParticipantItem(
                        viewModel.room,
                        participant
                    )
                }
                // The list is rebuilt from scratch on every emission, replacing whatever the join
                // and leave observers added or removed since the last one.
                userIdList = ArrayList()
                it.map { participant ->
                    userIdList?.add(participant.identity?.value ?: "")
                }
                // For example, three participants show "(3人)". The join and leave observers change
                // the list but do not refresh this label.
                viewBinging?.tvNum?.text = "(${userIdList?.size}人)"
                adapter.update(items)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RingingControl.stopRing()
        MyApplication.getInstance2().setInP2PVideo(false)
        // The view model is lateinit and only exists once the token has arrived, so an activity
        // closed before that must not touch it.
        if (::viewModel.isInitialized) {
            viewModel.room?.disconnect()
        }
        viewBinging?.chronometer?.stop()
        mHomeWatcher?.stopWatch()
    }

    private fun initView() {
        viewBinging?.btnHangUp?.setOnClickListener {
            finish()
        }

        viewModel.join.observe(this, Observer {
            println(it)
            if (StringUtils.isEmpty(it)) return@Observer
            if (!userIdList!!.contains(it)) {
                userIdList?.add(it)
            }
        })

        viewModel.leave.observe(this, Observer {
            println(it)
            if (StringUtils.isEmpty(it)) return@Observer
            if (userIdList!!.contains(it)) {
                userIdList?.remove(it)
            }
        })

        viewModel.micEnabled.observe(this) {
        }

        viewBinging?.btnAudio?.setOnClickListener {
            mic = !mic
            if (mic) {
                val drawable: Drawable? = getDrawable(R.mipmap.mic_open)
                viewBinging?.btnAudio?.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            } else {
                val drawable: Drawable? = getDrawable(R.mipmap.mic_close)
                viewBinging?.btnAudio?.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            }
            // 更新(麦克风开启)状态
            viewModel.setMicEnabled(mic)
        }

        viewBinging?.btnSpeak?.setOnClickListener {
            showSelectAudioDeviceDialog(viewModel)
        }

        viewModel.cameraEnabled.observe(this) {
            // The listener is replaced on every camera state change, so each tap asks for the
            // opposite of the latest observed state.
            viewBinging?.btnVideo?.setOnClickListener { _ ->
                viewModel.setCameraEnabled(!it)
            }
            // 更新按钮状态
            viewBinging?.btnVideo?.isSelected = !it
            // Flipping the camera is only possible while the camera is on.
            viewBinging?.btnSwitch?.isEnabled = it
        }

        viewBinging?.btnSwitch?.setOnClickListener {
            viewModel.flipCamera()
        }

        viewBinging?.btnInvite?.setOnClickListener {
            showFloatWindow()
            val intent = Intent(this, GroupMemberVideoActivity::class.java)
            intent.putExtra("gId", callBean?.gid)
            // The current participant ids are passed along with the group id when opening the
            // invite screen.
            intent.putExtra("idList", OtherUtil.strListToString(userIdList))
            startActivity(intent)
        }

        viewBinging?.btnMultiPackUp?.setOnClickListener {
            showFloatWindow()
        }
    }

    private fun showFloatWindow() {
        val onPermissionResult = object : OnPermissionResult {
            override fun permissionResult(isOpen: Boolean) {
            }
        }
        if (!PermissionUtils.checkPermission(this)) {
            PermissionUtils.requestPermission(this, onPermissionResult)
            return
        }

        // The task is sent to the back only when overlay permission is already granted. Otherwise
        // permission is requested, the result is ignored, and the call screen stays, so the user
        // has to tap again.
        moveTaskToBack(true)
        EasyFloat.with(this)
            .setShowPattern(ShowPattern.FOREGROUND)
            .setDragEnable(true)
            .setGravity(Gravity.RIGHT)
            .setSidePattern(SidePattern.RESULT_SIDE)
            .setLayout(R.layout.float_audio_window, object : OnInvokeView {
                override fun invoke(view: View) {
                    val rl_root = view.findViewById<RelativeLayout>(R.id.rl_root)
                    val chr_time = view.findViewById<Chronometer>(R.id.chr_time)
                    // The floating timer copies the call timer's base, so it keeps counting from
                    // the start of the call rather than from zero.
                    chr_time.base = viewBinging?.chronometer!!.base
                    chr_time.start()
                    rl_root.setOnClickListener {
                        EasyFloat.dismissAppFloat()
                        chr_time.stop()
                        // From API 29 the call screen is brought back by starting it again. Older
                        // versions search the running tasks instead.
                        if (Build.VERSION.SDK_INT >= 29) {
                            val intent = Intent(this@MultiVideosActivity, MultiVideosActivity::class.java)
                            startActivity(intent)
                        } else {
                            moveToFront()
                        }
                    }
                }
            })
            .show()
    }

    protected fun moveToFront() {
        val activityManager: ActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val recentTasks = activityManager.getRunningTasks(Int.MAX_VALUE)
        for (i in recentTasks.indices) {
            // A task matches when its base activity's short string contains this class name.
            if (recentTasks[i].baseActivity!!.toShortString().indexOf(javaClass.name) > -1) {
                activityManager.moveTaskToFront(recentTasks[i].id, ActivityManager.MOVE_TASK_WITH_HOME)
            }
        }
    }

    /**
     * Back never ends the call; it shrinks it to the floating window. Once the call is set up,
     * only the hang-up button finishes the activity; before that, back closes it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && ::viewModel.isInitialized) {
            showFloatWindow()
            return true
        }
        return super.onKeyDown(keyCode, event)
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

    /**
     * This is an extension on Activity declared inside the class, so the builder uses the
     * receiver, while viewBinging comes from the enclosing instance.
     */
    fun Activity.showSelectAudioDeviceDialog(callViewModel: CallViewModel) {
        // Create an alert dialog builder
        val builder = AlertDialog.Builder(this)
        builder.setTitle("选择音频设备")

        val audioHandler = callViewModel.audioHandler
        val availableAudioDevices = audioHandler.availableAudioDevices
        val deviceNameList = mutableListOf<String>()
        for (index in availableAudioDevices.indices) {
            // Names are added in device order, one per device, so a dialog index also indexes
            // availableAudioDevices.
            deviceNameList.add(index, availableAudioDevices[index].name)
        }
        // Each substring check runs independently, so a name containing more than one keyword ends
        // up with the label of the last match.
        for (i in deviceNameList.indices) {
            if (deviceNameList[i].contains("Earpiece")) {
                deviceNameList[i] = "听筒"
            }
            if (deviceNameList[i].contains("Speakerphone")) {
                deviceNameList[i] = "扬声"
            }
            if (deviceNameList[i].contains("Bluetooth")) {
                deviceNameList[i] = "蓝牙耳机"
            }
            if (deviceNameList[i].contains("Wired Headset")) {
                deviceNameList[i] = "有线耳机"
            }
        }

        // Add a list of items
        val adapter = ArrayAdapter<String>(this, android.R.layout.select_dialog_item)
        adapter.addAll(deviceNameList)
        builder.setAdapter(adapter) { dialog, which ->
            audioHandler.selectDevice(availableAudioDevices[which])
            // The button shows the translated label, not the raw device name.
            viewBinging!!.btnSpeak.text = deviceNameList[which]
            dialog.dismiss()
        }.show()
    }

}

package com.zk.rbchat.fresh.agora

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selsatec.android.widget.BaseNewActivity
import com.selsatec.android.x.XToolKits
import com.google.gson.Gson
import com.xincc.app.R
import com.zk.rbchat.MyApplication
import com.zk.rbchat.fresh.adapter.VideoSelected2Adapter
import com.zk.rbchat.logic.more.avatar.AvatarHelper
import com.zk.rbchat.utils.GlideUtil
import com.zk.rbchat.utils.OtherUtil
import com.zk.rbchat.utils.RingingControl

class MultiCallActivity : BaseNewActivity(), View.OnClickListener {
    var isCall: Boolean? = false
    var callBean: CallBean? = null
    private var mAdapter: VideoSelected2Adapter? = null
    var iv_multi_user: ImageView? = null
    var tv_call_user_arr: TextView? = null
    var tv_state: TextView? = null
    var btn_multi_hangup: Button? = null
    var btn_multi_accept: Button? = null
    var rv: RecyclerView? = null

    override fun initToolbar() {
        XToolKits.setStatusBarTranslucent(this, true)
    }

    override fun init() {
        // A missing "RecCall" extra counts as false.
        isCall = intent.getBooleanExtra("RecCall", false)
        val strCallBean = intent.getStringExtra("callBean")
        // The invitation arrives as a JSON string; Gson returns null for a null string, so
        // callBean stays nullable.
        callBean = Gson().fromJson(strCallBean, CallBean::class.java)
        // Views and the adapter must exist before showWaitingLayout, which writes to tv_state and
        // mAdapter.
        initView()
        RingingControl.startRing()
        // This flag stays true while the invitation is showing and is cleared in onDestroy.
        MyApplication.getInstance2().isInP2PVideo = true
        showWaitingLayout()
    }

    private fun showWaitingLayout() {
        tv_state!!.text = "邀请你加入多人通话"
        mAdapter?.setData(OtherUtil.strListToString(callBean?.toUserId))
    }

    private fun initView() {
        iv_multi_user = findViewById(R.id.iv_multi_user)
        tv_call_user_arr = findViewById(R.id.tv_call_user_arr)
        tv_state = findViewById(R.id.tv_state)
        btn_multi_hangup = findViewById(R.id.btn_multi_hangup)
        btn_multi_accept = findViewById(R.id.btn_multi_accept)
        rv = findViewById(R.id.rv)
        if (null != btn_multi_hangup) btn_multi_hangup!!.setOnClickListener(this)
        if (null != btn_multi_accept) btn_multi_accept!!.setOnClickListener(this)

        // The invited users are shown in one horizontal row.
        rv?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mAdapter = VideoSelected2Adapter(this)
        rv?.adapter = mAdapter

        GlideUtil.displayRound(
            this,
            AvatarHelper.getUserAvatarDownloadURL2022(callBean?.fromUserId),
            iv_multi_user, 6, true
        )
        tv_call_user_arr?.text = callBean?.fromUserName
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_multi_hangup -> finish()
            R.id.btn_multi_accept -> {
                // Accepting hands the same callBean, re-serialized as JSON, to the call screen
                // with RecCall false, then closes this one.
                val intent = Intent(this, MultiVideosActivity::class.java)
                intent.putExtra("RecCall", false)
                intent.putExtra("callBean", Gson().toJson(callBean))
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Hang-up and accept both finish the activity, so the ring stops and the flag resets on
        // either path.
        super.onDestroy()
        MyApplication.getInstance2().isInP2PVideo = false
        RingingControl.stopRing()
    }

    //返回此Activity的布局文件的Id。
    override fun setInflateId(): Int {
        return R.layout.activity_multicall
    }
}

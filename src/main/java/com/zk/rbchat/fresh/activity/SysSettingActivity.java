/*
 * Builds the settings screen. init attaches a click handler to each listed row and shows the
 * current cache size in a text view. Some rows go through the shared onClick switch and others
 * through inline lambdas, and most of them open another settings screen. Clearing the cache and
 * logging out are the rows that act in place instead of opening a screen. Clearing resets the size
 * label after a fixed delay.
 */
package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import coil.base.R;

import com.selsatec.android.widget.BaseNewActivity;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.zk.rbchat.logic.more.AboutActivity;
import com.zk.rbchat.utils.ToolKits;
import com.zk.rbchat.widget.DataCleanUtil;

public class SysSettingActivity extends BaseNewActivity implements View.OnClickListener {
    private TextView text;

    @Override
    public void initToolbar() throws Exception {
    }

    @Override
    public int setInflateId() {
        this.customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_sys_setting;
    }

    @Override
    public void init() throws Exception {

        setTitle("设置");
        text = findViewById(cn.jzvd.R.id.text);
        findViewById(com.xincc.app.R.id.btn_notice).setOnClickListener(this::onClick);
        findViewById(com.xincc.app.R.id.btn_logout).setOnClickListener(this::onClick);
        findViewById(com.xincc.app.R.id.btn_safe).setOnClickListener(this::onClick);
        findViewById(com.xincc.app.R.id.btn_device).setOnClickListener(this::onClick);
        findViewById(com.xincc.app.R.id.btn_currency).setOnClickListener(this::onClick);
        findViewById(com.xincc.app.R.id.btn_clear).setOnClickListener(this::onClick);
        findViewById(com.xincc.app.R.id.btn_change_logo).setOnClickListener(this::onClick);
        findViewById(com.xincc.app.R.id.btn_qf).setOnClickListener(this::onClick);
        findViewById(com.xincc.app.R.id.btn_gzh).setOnClickListener(this::onClick);
        // The cache size is computed during init and shown as a formatted string. clearCache later
        // overwrites it with a fixed zero label rather than computing it again.
        String size = DataCleanUtil.getTotalCacheSize(this);
        text.setText(size);

        // These rows open their screens directly through lambdas, and none of their ids has a case
        // in onClick below.
        findViewById(com.xincc.app.R.id.btn_typeface).setOnClickListener(v -> startActivity(new Intent(this, TypeFaceSettingActivity.class)));
        findViewById(com.xincc.app.R.id.btn_background).setOnClickListener(v -> startActivity(new Intent(this, ChatBackgroundSettingActivity.class)));
        findViewById(com.xincc.app.R.id.btn_dynamics_set).setOnClickListener(v -> startActivity(new Intent(self(), CircleSettingActivity.class)));
        findViewById(com.xincc.app.R.id.btn_about).setOnClickListener(v -> startActivity(new Intent(self(), AboutActivity.class)));
        // The report screen is opened with an int extra "type" of 4 for it to read.
        findViewById(com.xincc.app.R.id.btn_fk).setOnClickListener(v -> startActivity(new Intent(self(), Report2Activity.class).putExtra("type", 4)));
        findViewById(com.xincc.app.R.id.btn_zdhf).setOnClickListener(v -> startActivity(new Intent(self(), SetZiDongHuiFuActivity.class)));
        findViewById(com.xincc.app.R.id.btn_hyyz).setOnClickListener(v -> startActivity(new Intent(self(), AddFriendYzActivity.class)));
        findViewById(com.xincc.app.R.id.btn_switch).setOnClickListener(v -> startActivity(new Intent(self(), AccountAdminActivity.class)));
    }

    private void logout() {
        ToolKits.exitAndGotoLogin(this);
    }

    /**
     * Shows a wait dialog and clears the caches. It then posts a 5000 ms timer on the text view
     * that sets the label to "0.00K" and dismisses the dialog. The timer is fixed once
     * clearAllCache returns, and the size is not read again.
     */
    private void clearCache() {
        WaitDialog.show(this, "清除中...");
        DataCleanUtil.clearAllCache(this);
        text.postDelayed(new Runnable() {
            @Override
            public void run() {
                text.setText("0.00K");
                WaitDialog.dismiss();
            }
        }, 5000);
    }

    @Override
    public void onClick(View v) {
        // Only views registered with this::onClick in init arrive here, and an id with no case
        // falls through without effect.
        switch (v.getId()) {
            case com.xincc.app.R.id.btn_change_logo:
                startActivity(new Intent(this, LogoActivity.class));
                break;
            case com.xincc.app.R.id.btn_clear:
                clearCache();
                break;
            case com.xincc.app.R.id.btn_currency:
                startActivity(new Intent(this, CurrencySettingActivity.class));
                break;
            case com.xincc.app.R.id.btn_device:
                startActivity(new Intent(this, DevicetListActivity.class));
                break;
            case com.xincc.app.R.id.btn_gzh:
                startActivity(new Intent(this, GzhApplyActivity.class));
                break;
            case com.xincc.app.R.id.btn_logout:
                logout();
                break;
            case com.xincc.app.R.id.btn_notice:
                startActivity(new Intent(this, SetMsgNoticeActivicty.class));
                break;
            case com.xincc.app.R.id.btn_qf:
                startActivity(new Intent(this, MassProductionMainActivity.class));
                break;
            case com.xincc.app.R.id.btn_safe:
                startActivity(new Intent(this, SafeSettingActivity.class));
                break;
        }
    }
}

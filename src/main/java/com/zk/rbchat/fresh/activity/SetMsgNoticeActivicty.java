package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import coil.base.R;

import com.selsatec.android.widget.BaseNewActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.zk.rbchat.utils.PreferencesToolkits;

/**
 * Notification settings: the message tone switch, saved in preferences, plus a link to the ring
 * screen.
 */
public class SetMsgNoticeActivicty extends BaseNewActivity {
    private Button btn_ls;
    private CheckBox msgToneChkBox;

    @Override
    public int setInflateId() {
        customeTitleBarResId = R.id.title;
        return  com.xincc.app.R.layout.activity_notice_set;
    }

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void init() throws Exception {
        setTitle("通知设置");
        msgToneChkBox = findViewById(com.xincc.app.R.id.sms_block_info_switch);
        // The stored value is applied before the change listener is attached, so restoring it
        // neither writes the preference again nor shows a toast.
        msgToneChkBox.setChecked(PreferencesToolkits.isAPPMsgToneOpen(this));
        btn_ls = findViewById(com.xincc.app.R.id.btn_ls);
        findViewById(com.xincc.app.R.id.main_more_settings_recordLoginNameBtn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // 设置checkbox的选中状态
                msgToneChkBox.setChecked(!msgToneChkBox.isChecked());
            }
        });

        // 设置checkbox监听事件
        msgToneChkBox
                .setOnCheckedChangeListener((buttonView, isChecked) -> {
                        // 保持设置
                        PreferencesToolkits.setAPPMsgToneOpen(SetMsgNoticeActivicty.this,
                                isChecked);

                        // Both states use the OK toast type; only the message differs.
                        if(isChecked)
                        {
                            WidgetUtils.showToast(SetMsgNoticeActivicty.this
                                    , $$(com.xincc.app.R.string.main_more_msg_tone_opend_hint)
                                    , WidgetUtils.ToastType.OK);
                        }
                        else
                        {
                            WidgetUtils.showToast(SetMsgNoticeActivicty.this
                                    , $$(com.xincc.app.R.string.main_more_msg_tone_closed_hint)
                                    , WidgetUtils.ToastType.OK);
                        }
                });
        btn_ls.setOnClickListener(view -> {
            Intent it = new Intent(this,RingActivity.class);
            startActivity(it);
        });
    }
}

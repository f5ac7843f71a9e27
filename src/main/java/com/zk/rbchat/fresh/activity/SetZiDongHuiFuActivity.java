package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import coil.base.R;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.widget.SwitchButton;

/**
 * Auto-reply screen: edits the reply text and turns auto-reply on or off, both through the same
 * update call.
 */
public class SetZiDongHuiFuActivity extends BaseNewActivity {

    private TextView tvContent;
    private SwitchButton ck;

    @Override
    public int setInflateId() {
        customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_zidonghuifu;
    }

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void init() throws Exception {
        // u is reloaded from the IM client's local user info, so the text and status shown below
        // come from the current session.
        u = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
        getCustomeTitleBar().setText("自动回复");
        tvContent = findViewById(com.xincc.app.R.id.tvContent);
        ck = findViewById(com.xincc.app.R.id.ck);
        findViewById(com.xincc.app.R.id.tvSet).setOnClickListener(view -> {
            CustomDialog.show(new OnBindView<CustomDialog>(com.xincc.app.R.layout.dialog_zidonghuifu) {
                EditText dialogContent;
                TextView dialogCancel, dialogSure;

                @Override
                public void onBind(CustomDialog dialog, View v) {
                    dialogContent = v.findViewById(com.xincc.app.R.id.dialogContent);
                    // The dialog opens with the text currently shown, not a server copy.
                    dialogContent.setText(tvContent.getText().toString());
                    dialogCancel = v.findViewById(com.xincc.app.R.id.dialogCancel);
                    dialogSure = v.findViewById(com.xincc.app.R.id.dialogSure);
                    dialogCancel.setOnClickListener(v1 -> {
                        dialog.dismiss();
                    });
                    dialogSure.setOnClickListener(v1 -> {
                        // The dialog closes before the request is sent; empty text is sent as is.
                        dialog.dismiss();
                        upAutomaticReply(dialogContent.getText().toString());
                    });
                }
            });
        });
        // Any status other than "2" shows the switch on; the status must not be null here. Set
        // before the listener, so showing the stored status sends nothing.
        ck.setChecked(!u.getAutomaticReplyStatus().equals("2"));
        ck.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // Status codes: "1" when switched on, "2" when switched off.
                setSwitch(isChecked ? "1" : "2");
            }
        });
        findViewById(com.xincc.app.R.id.tvLook).setOnClickListener(view -> {
            startActivity(new Intent(SetZiDongHuiFuActivity.this, DetailZiDongHuiFuActivity.class));
        });
        tvContent.setText(u.getAutomaticReplyContent());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends only the content, with an empty status argument.
     */
    private void upAutomaticReply(final String content) {
        HttpUtil.userUpdateAutomaticReplyStatusAndInfo(u.getUser_uid(),
                "", content, Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        ToastUtils.showShort("修改成功");
                        // The screen and the cached user info change only on success, so a failed
                        // save leaves the last saved text shown.
                        tvContent.setText(content);
                        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setAutomaticReplyContent(content);

                    }
                });
    }

    /**
     * Sends only the status, with empty content.
     */
    private void setSwitch(String switchResult) {
        HttpUtil.userUpdateAutomaticReplyStatusAndInfo(u.getUser_uid(), switchResult, "",
                Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        ToastUtils.showShort("修改成功");
                        // Only the cached status is updated on success; the switch is not set back
                        // if the request fails.
                        MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().setAutomaticReplyStatus(switchResult);

                    }
                });
    }
}

/*
 * Deletes the user's account in three steps: a confirmation dialog, then a payment-password
 * dialog, then the userUserLogout request. On success it shows a toast and hands off to
 * ToolKits.exitAndGotoLogin, which leaves this screen for the login flow.
 */
package com.zk.rbchat.fresh.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import coil.base.R;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.zk.rbchat.fresh.dialog.PayPasswordVerifyDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.ToolKits;

public class ZhuXiaoActivity extends BaseNewActivity {

    @Override
    public int setInflateId() {
        // R here is the imported coil.base.R, so the title id resolves there. The layout and
        // button ids are written fully qualified to reach the app's own R class.
        customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_zhuxiao;
    }

    @Override
    public void init() throws Exception {
        setTitle("注销账号");
        findViewById(com.xincc.app.R.id.btn_change).setOnClickListener(v -> {
            MessageDialog.show("提示","确定注销账号","注销","取消").setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                @Override
                public boolean onClick(MessageDialog baseDialog, View v) {
                    // The password dialog is only built after the user confirms in the message
                    // dialog, so cancelling there sends nothing.
                    PayPasswordVerifyDialog dialog = new PayPasswordVerifyDialog(ZhuXiaoActivity.this);
                    dialog.setAction("请输入安全密码注销账号");
                    dialog.setOnInputFinishListener(psw -> {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden through the password dialog's focused view before
                        // the request goes out.
                        imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        HttpUtil.userUserLogout(u.getUser_uid(), psw, Tag, new HttpCallback() {
                            @Override
                            public void onSuccess(int stateCode, String responseMsg, String serverTime) {
                                ToastUtils.showShort("账号已注销");
                                ToolKits.exitAndGotoLogin(ZhuXiaoActivity.this);
                            }
                        });

                    });
                    // Any exception from showing the dialog is ignored, and the request is never
                    // sent in that case.
                    try {
                        dialog.show();
                    } catch (Exception e) {

                    }
                    return false;
                }
            });
        });
    }

    @Override
    public void initToolbar() throws Exception {

    }
}

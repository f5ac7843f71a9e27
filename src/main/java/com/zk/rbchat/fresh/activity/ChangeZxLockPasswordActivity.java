/*
 * Sets or changes the account's cancellation password with a GridPasswordView, tracking progress
 * with two flags. initData reads the stored value from DeviceLockHelper.getZxPassword. If it
 * exists, the first entry must match it after Md5Util.md5, and then needOldPassword clears.
 * needTwice then separates the new entry from its confirmation. A match that differs from the
 * device lock password reveals the finish button, which sends the new password through
 * HttpUtil.userSetOrUpdateUnregisterPwd and stores its Md5Util.md5N value locally on success.
 */
package com.zk.rbchat.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import coil.base.R;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.example.http.utils.Md5Util;
import com.jungly.gridpasswordview.GridPasswordView;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.DeviceLockHelper;

public class ChangeZxLockPasswordActivity extends BaseNewActivity {
    private GridPasswordView gpvPassword;
    private TextView tvTip;
    /**
     * True while a stored password still has to be re-entered; initData sets it from whether one
     * exists.
     */
    private boolean needOldPassword=true;
    private String oldPassword;
    private String newPassword;
    //是否需要输入两次新密码
    private boolean needTwice=true;
    private String oldTxt="";

    public static void start(Context c){
        c.startActivity(new  Intent(c,ChangeZxLockPasswordActivity.class));
    }

    @Override
    public int setInflateId() {
        customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_change_zx_lock_password;
    }

    @Override
    public void init() throws Exception {
        // initView runs before initData because initData writes tvTip. The title set here is
        // replaced by initData depending on whether a password is stored.
        getCustomeTitleBar().setText("设置注销密码");
        initView();
        initData();
    }

    @Override
    public void initToolbar() throws Exception {
    }

    private void initData() {
        // An empty user id closes the screen before any password state is set.
        if(TextUtils.isEmpty(u.getUser_uid())){
            ToastUtils.showShort("登录异常，请重新登录");
            finish();
            return;
        }
        oldPassword=DeviceLockHelper.getZxPassword();
        needOldPassword=!TextUtils.isEmpty(oldPassword);
        TextView tv = findViewById(com.xincc.app.R.id.tvActionss);
        tv.setText("设置注销密码");
        //尚未设置过
        if(!needOldPassword){

            // Normalizes a null stored value to empty, so the later comparison never sees null.
            oldPassword="";
            tvTip.setText("请设置注销密码，用于设备验证");
            getCustomeTitleBar().setText("设置注销密码");
            tv.setText("设置注销密码");

        }else {
            getCustomeTitleBar().setText("修改注销密码");
            tv.setText("修改注销密码");

        }
    }


    private void initView() {
        gpvPassword = findViewById(com.xincc.app.R.id.gpvPassword);
        tvTip = findViewById(com.xincc.app.R.id.tvTipss);
        TextView tvFinish =  findViewById(com.xincc.app.R.id.tvFinish);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the new password as entered, with an empty string as the third argument;
                // only the success callback is handled here.
                HttpUtil.userSetOrUpdateUnregisterPwd(u.getUser_uid(),newPassword,"",Tag,new HttpCallback(){
                    @Override
                    public void onSuccess(int code, String message, String data) {
                        DeviceLockHelper.setZxPassword(Md5Util.md5N(newPassword));
                        ToastUtils.showShort("成功");
                        ChangeZxLockPasswordActivity.this.finish();
                    }
                });
            }
        });
        gpvPassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                tvFinish.setVisibility(View.GONE);

            }

            @Override
            public void onInputFinish(String psw) {
                if(needOldPassword){//验证旧密码
                    // The field is cleared before checking, so each attempt starts empty; a wrong
                    // password leaves needOldPassword true and keeps asking.
                    gpvPassword.clearPassword();
                    //md5
                    String pwd = Md5Util.md5(psw);
                    // The stored value is compared with the MD5 digest of the entry, not with the
                    // entry itself.
                    if(TextUtils.equals(oldPassword, pwd)){
                        needOldPassword=false;
                        tvTip.setText("请设置注销密码，用于设备验证");
                    }else{
                        tvTip.setText("密码错误");
                    }
                }else{//验证设置新密码
                    if(needTwice){//第一次输入
                        needTwice=false;
                        newPassword=psw;
                        oldTxt=psw;
                        gpvPassword.clearPassword();
                        tvTip.setText("请再次填写注销密码以确认");
                    }else{//第二次输入
                        // Example: "123456" then "123456" continues to the device-lock check;
                        // "123456" then "654321" resets to the first entry.
                        if(psw.equals(newPassword)){//一致
                            String txt = DeviceLockHelper.getPassword();

                            boolean oldEmpty = StringUtils.isEmpty(txt);
                            // Despite its name, newEmpty is true only when a device lock password
                            // exists and its digest equals this entry's; e.g. a stored
                            // md5("111111") with entry "111111" is rejected.
                            boolean newEmpty = !oldEmpty && txt.equals(Md5Util.md5(psw));
                            if(!oldEmpty&&newEmpty){
                                TipDialog.show(ChangeZxLockPasswordActivity.this,"注销密码与设备锁密码不能相同，请重新设置", WaitDialog.TYPE.WARNING);
                                gpvPassword.clearPassword();
                                // Returns to the first-entry stage but leaves needOldPassword
                                // false, so the old password is not asked for again.
                                needTwice=true;
                                tvTip.setText("请设置设备锁密码，用于设备验证");
                                tvFinish.setVisibility(View.GONE);
                            }else{
                                // The only place that shows the finish button; any later edit
                                // hides it again.
                                tvFinish.setVisibility(View.VISIBLE);
                            }
                        }else{//两次输入不一样
                            gpvPassword.clearPassword();
                            needTwice=true;
                            tvTip.setText("两次密码输入不一致");
                            tvFinish.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }
}

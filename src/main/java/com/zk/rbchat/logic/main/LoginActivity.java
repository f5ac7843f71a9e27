package com.zk.rbchat.logic.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.selsatec.android.AppManager;
import com.selsatec.android.widget.Action;
import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.android.x.XToolKits;
import com.selsatec.framework.dto.LogoutInfo;
import com.google.gson.Gson;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.activity.UserClauseActivity;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.main.loginimpl.CheckUpdateHelper;
import com.zk.rbchat.logic.main.loginimpl.LoginHelper;
import com.zk.rbchat.logic.main.loginimpl.LoginInfoToSave;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.NotificationPromptHelper;
import com.zk.rbchat.utils.PreferencesToolkits;

import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

/**
 * Login screen. The logout helpers are static so any Activity or Context can start a logout
 * without this screen being open.
 */
public class LoginActivity extends ActivityRoot {

    public static final String TAG = "LoginActivity";

    public static final int REQUEST_CODE_FOR_REGISTER = 3;

    private EditText txtUid = null;
    private EditText txtLoginPsw = null;
    private Button btnSubmit = null;
    private TextView btnRegister = null;
    private TextView btnForgot = null;
    private CheckBox ckXy;
    private ImageView ivDel;
    private TextView tvXy;
    private TextView tvXy2;



    @Override
    protected void configStatusBarTextColorDark() {

    }



    /**
     * 标识：当前是否正在进行账号切换中，true表示正在切换中。此变量默认值是：false。
     */
    private static volatile boolean accountSwitching = false;

    /**
     * The flag is volatile, so a write from one thread is seen by readers on other threads without
     * locking.
     */
    public static void setAccountSwitching(boolean accountSwitching) {
        LoginActivity.accountSwitching = accountSwitching;
    }

    public static boolean isAccountSwitching() {
        return accountSwitching;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, ahead of any setup the base class does there.
        XToolKits.setStatusBarTranslucent(this,true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on first creation, so the update prompt
        // can show again.
        CheckUpdateHelper.showUpdateDialogIfNeeded(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // initAutoLogin reads txtUid and txtLoginPsw, so the views must already be created when it
        // runs.
        initAutoLogin();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.login_form);

        findViewById(R.id.ivClose).setOnClickListener((view)->{
            finish();
        });


        txtUid = (EditText) this.findViewById(R.id.login_form_uidEdit);
        txtLoginPsw = (EditText) this.findViewById(R.id.login_form_passwordEdit);
        btnSubmit = (Button) this.findViewById(R.id.login_form_submigBtn);
        btnRegister = (TextView) this.findViewById(R.id.login_form_registerBtn);
        btnForgot = (TextView) this.findViewById(R.id.tvForgetPassWord);

        ckXy=(CheckBox)this.findViewById(R.id.ckXy);
        ivDel=(ImageView) this.findViewById(R.id.ivDel);
        tvXy=(TextView) this.findViewById(R.id.tvXy);
        tvXy2=(TextView) this.findViewById(R.id.tvXy2);

        ivDel.setOnClickListener((view)->{
            txtUid.setText("");
        });

        ckXy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    // Checked shows the password as plain text; unchecked masks it again.
                    txtLoginPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//是否显示
                }else {
                    txtLoginPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        txtUid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the password watcher: the button only looks active when both fields
                // are non-empty. Only the background changes; clicks still reach doLogin, which
                // does its own checks.
                if (!StringUtils.isEmpty(txtUid.getText().toString()) && !StringUtils.isEmpty(txtLoginPsw.getText().toString())){
                    btnSubmit.setBackgroundResource(R.drawable.bg_theme_25dp);
                }else {
                    btnSubmit.setBackgroundResource(R.drawable.bg_theme_d25dp);
                }
            }
        });

        txtLoginPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the account watcher so the button state is right whichever field was
                // edited last.
                if (!StringUtils.isEmpty(txtUid.getText().toString()) && !StringUtils.isEmpty(txtLoginPsw.getText().toString())){
                    btnSubmit.setBackgroundResource(R.drawable.bg_theme_25dp);
                }else {
                    btnSubmit.setBackgroundResource(R.drawable.bg_theme_d25dp);
                }
            }
        });

        // Same as ivClose: this screen just closes.
        findViewById(R.id.btLoginPhone).setOnClickListener((view)->{
            finish();
        });


        setTitle(getText(R.string.app_name2));

        tvXy.setOnClickListener((view)->{
            Intent intent=new Intent(this, UserClauseActivity.class);
            intent.putExtra("title","用户协议");
            intent.putExtra("type",0);
            startActivity(intent);
        });

        tvXy2.setOnClickListener((view)->{
            Intent intent=new Intent(this, UserClauseActivity.class);
            intent.putExtra("title","隐私协议");
            intent.putExtra("type",0);
            startActivity(intent);
        });
    }

    @Override
    protected void initListeners() {
        btnSubmit.setOnClickListener((view)->{
            doLogin();
        });
        btnRegister.setOnClickListener((view)->{
            // 开始注册用户
            Intent intent = IntentFactory.createRegisterIntent(LoginActivity.this.self());
            // The request code lets the register screen's result be told apart from other results.
            startActivityForResult(intent, REQUEST_CODE_FOR_REGISTER);
        });
        btnForgot.setOnClickListener((view)->{
            startActivity(IntentFactory.createForgetPassWordIntent(LoginActivity.this.self()));
        });
    }

    protected void initAutoLogin() {
        // Prefills only when the field is empty, so a name already in the field is kept.
        if (txtUid.getText().length() <= 0) {
            LoginInfoToSave lith = PreferencesToolkits.getDefaultLoginName(this);
            if (lith != null) {
                txtUid.setText(lith.getLoginName());
                // Focus jumps to the password only if it already has text, with the cursor put at
                // its end.
                if (txtLoginPsw.length() > 0) {
                    txtLoginPsw.requestFocus();
                    txtLoginPsw.setSelection(txtLoginPsw.length());
                }
            }
        }
    }

    private void doLogin() {
        // The name is trimmed before the empty check, so "   " is rejected. The password is
        // checked untrimmed, so "  " passes here but is sent as "" after the trim below.
        if (String.valueOf(this.txtUid.getText()).trim().length() <= 0) {
            txtUid.setError($$(R.string.login_form_validate_login_name_empty));
            return;
        }
        if (this.txtLoginPsw.getText().length() <= 0) {
            txtLoginPsw.setError($$(R.string.login_form_validate_login_psw_length_less_six));
            return;
        }
        // Example: " Alice " is sent as "alice".
        String loginNameNew = String.valueOf(txtUid.getText()).trim().toLowerCase();// 登陆名小写处理（登陆时自动转换为小写来处理）
        String password = String.valueOf(txtLoginPsw.getText()).trim();
        //发送登录请求
        new LoginHelper.Login$CheckUpdateAsyc(this, LoginHelper.constructLoginInfo(LoginActivity.this, loginNameNew,  password, "1")
                , null, new Observer() {
            @Override
            public void update(Observable arg0, Object arg1) {
                //登录成功后，干点啥事
                LoginHelper.afterLoginIMServerSucess(LoginActivity.this.self());
            }
        }).execute();
    }

    @Override
    public void onBackPressed() {
        doLogout(self(), true, null);
    }

    /**
     * Same as the full overload with no token-expired callback.
     */
    public static void doLogout(Activity _context, boolean noConfirm, final Observer logoutCallback) {
        doLogout(_context, null, noConfirm, logoutCallback);
    }

    /**
     * The logout only goes ahead if the user taps OK; Cancel just closes the dialog.
     */
    public static void doLogout(Activity _context, Action checkTokenExpiredCallBack, boolean noConfirm, final Observer logoutCallback) {
        new AlertDialog.Builder(_context)
                .setTitle(_context.getResources().getString(R.string.general_are_u_sure))
                .setMessage(_context.getResources().getString(R.string.login_form_exit_app_tip))
                .setPositiveButton(
                        _context.getResources().getString(R.string.general_ok),
                        (dialog, which) -> {
                            doLogoutNoConfirm(_context, noConfirm, logoutCallback);
                        })
                .setNegativeButton(_context.getResources().getString(R.string.general_cancel), null)
                .show();
    }

    public static void doLogoutNoConfirm(Context _context, boolean noConfirm, final Observer logoutCallback) {

        // The server logout notice is only sent while connected, on a background thread, and its
        // reply is ignored.
        if (ClientCoreSDK.getInstance().isConnectedToServer()) {
            new AsyncTask<Object, Integer, Object>() {
                protected Object doInBackground(Object[] paramArrayOfParams) {
                    RosterElementEntityNew currentLoginUser = ((MyApplication) MyApplication.getInstance2()).getIMClientManager().getLocalUserInfo();
                    // With no local user there is no uid to send, so the notice is skipped.
                    if (currentLoginUser != null) {
                        LogoutInfo info = new LogoutInfo();
                        info.setUid(currentLoginUser.getUser_uid());
                        info.setDeviceInfo("just in android!");
                        info.setOsType("0");
                        HttpUtil.exit(new Gson().toJson(HttpRestHelper.submitLogoutToServer(info)), TAG, new HttpCallback() {

                            @Override
                            public void onSuccess(int flag, String responseStr, String obj) {
                            }
                        });
                    }
                    return null;
                }
            }.execute();

        }

        // Last step of the logout: exit or close the app, then notify the caller. The caller's
        // callback always runs after systemExit.
        Observer _logoutLastCallback = (Observable o, Object arg) -> {
            systemExit(_context, noConfirm);

            if (logoutCallback != null)
                logoutCallback.update(null, null);
        };

        // When connected, the IM logout calls _logoutLastCallback itself. Otherwise the SDK is
        // released locally and the callback is called right away.
        if (ClientCoreSDK.getInstance().isConnectedToServer())
            IMClientManager.doLogoutIMServer(_context, _logoutLastCallback);
        else {
            // Release errors are only logged, so the final callback still runs.
            try {
                ((MyApplication) MyApplication.getInstance2()).getIMClientManager().releaseMobileIMSDK();
            } catch (Exception e) {
                Log.e(TAG, "错误发生于logoutMobileIMSDK:!isConnectedToServer:releaseMobileIMSDK()时：" + e.getMessage(), e);
            }
            _logoutLastCallback.update(null, null);
        }
        ((MyApplication) MyApplication.getInstance2()).getIMClientManager().getBigFileDownloadManager().clear();
    }

    /**
     * Does the same IM teardown as doLogoutNoConfirm but sends no server logout notice and never
     * calls systemExit. Only the caller's callback runs at the end.
     */
    public static void doLogoutNoConfirm2(Context _context, boolean noConfirm, final Observer logoutCallback) {
        Observer _logoutLastCallback = (Observable o, Object arg) -> {
            if (logoutCallback != null)
                logoutCallback.update(null, null);
        };
        if (ClientCoreSDK.getInstance().isConnectedToServer())
            IMClientManager.doLogoutIMServer(_context, _logoutLastCallback);
        else {
            try {
                ((MyApplication) MyApplication.getInstance2()).getIMClientManager().releaseMobileIMSDK();
            } catch (Exception e) {
                Log.e(TAG, "错误发生于logoutMobileIMSDK:!isConnectedToServer:releaseMobileIMSDK()时：" + e.getMessage(), e);
            }
            _logoutLastCallback.update(null, null);
        }
        ((MyApplication) MyApplication.getInstance2()).getIMClientManager().getBigFileDownloadManager().clear();
    }


    /**
     * Notifications are cleared first in both cases. With noConfirm true the whole app exits.
     * Otherwise only the open activities are finished, and a failure there is logged, not thrown.
     */
    public static void systemExit(Context _context, boolean noConfirm) {
        NotificationPromptHelper.cancalAllNotification(_context);

        if (noConfirm)
            AppManager.getAppManager().AppExit(_context);
        else
            try {
                AppManager.getAppManager().finishAllActivity();
            } catch (Exception e) {
                Log.w(TAG, e.getMessage(), e);
            }
    }
}

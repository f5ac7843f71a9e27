package com.zk.rbchat.logic.main;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coil.base.R;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.example.http.HttpClient;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lzy.okgo.request.PostRequest;
import com.zk.bean.UserRegister;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.main.loginimpl.CheckUpdateHelper;
import com.zk.rbchat.logic.main.loginimpl.LoginHelper;
import com.zk.rbchat.logic.main.loginimpl.LoginInfo;
import com.zk.rbchat.logic.main.loginimpl.LoginInfoToSave;
import com.zk.rbchat.logic.register.ForgetPassWordActivity;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.PreferencesToolkits;

import java.util.List;
import java.util.Observer;

public class LoginIDBeginActivity extends BaseNewActivity implements View.OnClickListener  {
    private EditText txtUid,txtLoginPsw;
    private RelativeLayout rlCode;
    private TextView tvCode,tvChange,tvType,btn_code;
    private CheckBox ck,ckXy;
    private String companyCode;
    private int type = 0;
    private Button login_form_submigBtn;
    private ImageView ivDel;
    private String mGetCode, mGetCodeAgain;
    private Handler mHandler;
    private int mCount = 60;
    private static final int TOTAL = 60;


    @Override
    public void onClick(View v) {
    }

    @Override
    public int setInflateId() {
        customeTitleBarResId=R.id.title;
        return com.xincc.app.R.layout.activity_login_id_begin;
    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only the first one, so the update dialog check repeats
        // when the user comes back to this screen.
        CheckUpdateHelper.showUpdateDialogIfNeeded(this);
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }


    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void init() throws Exception {
        getCustomeTitleBar().setText("登录");
        getCustomeTitleBar().getLeftBtnLayout().setVisibility(View.GONE);
        rlCode = findViewById(com.xincc.app.R.id.rlCode);
        tvCode=findViewById(com.xincc.app.R.id.tvCode);
        tvChange=findViewById(com.xincc.app.R.id.tvChange);
        tvType=findViewById(com.xincc.app.R.id.tvType);
        btn_code=findViewById(com.xincc.app.R.id.btn_code);
        txtUid=(EditText)findViewById(com.xincc.app.R.id.login_form_uidEdit);
        login_form_submigBtn=findViewById(com.xincc.app.R.id.login_form_submigBtn);
        txtLoginPsw=(EditText)findViewById(com.xincc.app.R.id.login_form_passwordEdit);
        ivDel=(ImageView)findViewById(com.xincc.app.R.id.ivDel);
        ckXy=findViewById(com.xincc.app.R.id.ckXy);
        ck=findViewById(com.xincc.app.R.id.ck);
        // The intent extra wins. The saved COMPANY_CODE is used only when the extra is null or
        // empty, and it may still be empty afterwards.
        companyCode=getIntent().getStringExtra("companyCode");
        if(StringUtils.isEmpty(companyCode)){
            companyCode=SPUtils.getInstance().getString("COMPANY_CODE");
        }
        tvCode.setText(companyCode);
        mGetCode = "重新发送";
        mGetCodeAgain = "重新发送";
        // Countdown for the code button: each message decrements mCount and re-posts itself one
        // second later while it stays above zero. With TOTAL at 60, the first message shows
        // "(59s)" right away, and the button is re-enabled about 59 seconds later. At that point
        // mCount is reset to TOTAL so the next send starts a full minute again.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mCount--;
                // The button stays disabled for the whole countdown, which stops a second code
                // request while one is running.
                if (mCount > 0) {
                    btn_code.setText(mGetCodeAgain + "("+ mCount + "s)");
                    btn_code.setEnabled(false);
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }

                } else {
                    btn_code.setText(mGetCode);
                    btn_code.setEnabled(true);
                    mCount = TOTAL;
                }
            }
        };
        btn_code.setOnClickListener(v -> getCode());
        findViewById(com.xincc.app.R.id.ivDel).setOnClickListener(v -> txtUid.setText(""));


        // Only the stored login name is put back into the form. The password field is left empty.
        LoginInfoToSave loginInfoTmp = PreferencesToolkits.getDefaultLoginName(this);
        if (loginInfoTmp != null){
            String uid = loginInfoTmp.getLoginName();
            String pswTmp = loginInfoTmp.getLoginPsw();
            txtUid.setText(uid);
        }
        // The checkbox only toggles whether the password text is masked. It does not affect what
        // is sent.
        ckXy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    txtLoginPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    txtLoginPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Switching mode also flips the hint, the code button and the show-password box. In code
        // mode the input is always shown in plain text, and the box is hidden because it has no
        // use there.
        tvChange.setOnClickListener(v -> {
            if(0==type){
                tvChange.setText("用密码登录");
                type=1;
                tvType.setText("验证码");
                ckXy.setVisibility(View.GONE);
                btn_code.setVisibility(View.VISIBLE);
                txtLoginPsw.setHint("请输入验证码");
                txtLoginPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                tvChange.setText("用验证码登录");
                type=0;
                tvType.setText("密码");
                ckXy.setVisibility(View.VISIBLE);
                btn_code.setVisibility(View.GONE);
                txtLoginPsw.setHint("请输入密码");
                txtLoginPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());

            }
        });

        // Checks run in this order: account, then password or code, then the agreement box. The
        // first missing item stops the login with its own message.
        login_form_submigBtn.setOnClickListener(v -> {

            if(StringUtils.isEmpty(txtUid.getText().toString())){
                ToastUtils.showShort("请输入账号或手机号");
                return;
            }

            if(StringUtils.isEmpty(txtLoginPsw.getText().toString())){
               if(type==0){
                   ToastUtils.showShort("请输入密码");
               }  else{
                   ToastUtils.showShort("请输入验证码");
               }
                return;
            }
            if(!ck.isChecked()){
                ToastUtils.showShort("请阅读协议政策");
                return;
            }
            // The account is trimmed and lowercased and the secret is trimmed, so stray spaces do
            // not make a login fail.
            String mail = String.valueOf(txtUid.getText()).trim().toLowerCase();
            String psw = String.valueOf(txtLoginPsw.getText()).trim();
            Observer loginServerOb = (o, arg) -> LoginHelper.afterLoginIMServerSucess(LoginIDBeginActivity.this.self());
            // type 0 is password login and is sent as "1"; type 1 is code login and is sent as
            // "2". In both modes the password field carries the secret.
            LoginInfo loginInfoA = LoginHelper.constructLoginInfo(LoginIDBeginActivity.this,mail ,psw,type==0?"1":"2",companyCode);
            LoginHelper.Login$CheckUpdateAsyc task = new LoginHelper.Login$CheckUpdateAsyc(LoginIDBeginActivity.this,loginInfoA,null,loginServerOb);
            task.execute();
        });
        loadPermission();
        // Request code 111 must match the check in onActivityResult, or the chosen company code is
        // never shown.
        rlCode.setOnClickListener(v -> startActivityForResult(new Intent(LoginIDBeginActivity.this, LoginIDActivity.class).putExtra("companyCode", companyCode), 111));
        findViewById(com.xincc.app.R.id.tvWj).setOnClickListener(v->{
            Intent intent = new Intent(LoginIDBeginActivity.this, ForgetPassWordActivity.class);
            intent.putExtra("phone", txtUid.getText().toString());
            startActivity(intent);

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null returned intent replaces companyCode whatever the resultCode is. If the
        // extra is absent, companyCode becomes null.
        if (requestCode == 111&&data!=null) {
            companyCode=data.getStringExtra("companyCode");
            tvCode.setText(companyCode);
        }
    }



    /**
     * The account field must hold the phone number. A captcha check comes first, and the SMS
     * request is sent only from its success callback. Cancelling the captcha sends nothing.
     */
    private void getCode(){
        if (TextUtils.isEmpty(txtUid.getText().toString().trim())){
            ToastUtils.showShort("请输入手机号");
            return;
        }
        CaptchaVerifyHelper.show(this, new CaptchaVerifyHelper.CaptchaResultCallback() {
            @Override
            public void onSuccess(String mCaptchaVerifyParam) {
                //人机验证通过后请求发送短信验证码
                    HttpUtil.getPhoneCodeWithCaptchaValidate(txtUid.getText().toString().trim(),mCaptchaVerifyParam, "login", "LoginIDBeginActivity", new HttpCallback(LoginIDBeginActivity.this, true) {
                        @Override
                        public void onSuccess(int code, String message, String data) {
                            //验证码已发送，开始倒计时
                            ToastUtils.showShort("验证码已发送");
                            btn_code.setEnabled(false);
                            // sendEmptyMessage with no delay makes the first tick show at once.
                            // The countdown starts only after the server has accepted the request,
                            // so on failure the button stays usable.
                            if (mHandler != null) {
                                mHandler.removeCallbacksAndMessages(null);
                                mCount = TOTAL;
                                mHandler.sendEmptyMessage(0);
                            }
                        }
                    });
            }

            @Override
            public void onCancel() {
                ToastUtils.showShort("验证已取消");
            }
        });
    }

    /**
     * Only the account field is taken from the form. The other fields are sent as empty strings,
     * and sex is fixed to "1".
     */
    public UserRegister getFormData(){
        UserRegister registerVo = new UserRegister();
        registerVo.setNickname("");
        registerVo.setUser_mail(txtUid.getText().toString());
        registerVo.setUser_psw("");
        registerVo.setUser_phone("");

        registerVo.setUser_sex("1");
        registerVo.setReCommunicationNumber("");

        return registerVo;
    }

    /**
     * execute() runs doInBackground() on the caller's thread. The request itself finishes later
     * through the OkGo callback, and onPostExecuteImpl is an empty hook that gets the response
     * data.
     */
    protected class RegisterSubmitAsyncTask {
        private UserRegister registerData = null;
        protected void doInBackground() {
            registerData = getFormData();
            String json = new Gson().toJson(HttpRestHelper.submitRegisterToServers(registerData));

            PostRequest request = HttpClient.getInstance().<String> post("im/newRegister","register")
                    .upJson(json);
            request.execute(new HttpCallback(LoginIDBeginActivity.this, true) {
                @Override
                public void onSuccess(int code, String message, String dataStr) {
                    onPostExecuteImpl(dataStr);
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                }
            });
        }
        public void execute() {
            doInBackground();
        }

        protected void onPostExecuteImpl(Object dataObj) {

        }
    }

    private void loadPermission(){
        // On Android 11 (API 30) and later, all-files access is requested in place of the separate
        // read and write storage permissions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            XXPermissions.with(this)
                    .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                ToastUtils.showShort("获取部分权限成功，但部分权限未正常授予");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // never means the user chose "don't ask again", so only the system
                            // settings page can grant the permission now.
                            if (never) {
                                ToastUtils.showShort("被永久拒绝授权，请手动授予存储权限");
                                //如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(LoginIDBeginActivity.this, permissions);

                            } else {
                                ToastUtils.showShort("获取存储权限失败");
                            }
                        }
                    });
        }else {
            XXPermissions.with(this)
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (!all) {
                                ToastUtils.showShort("获取部分权限成功，但部分权限未正常授予");
                                return;
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                ToastUtils.showShort("被永久拒绝授权，请手动授予存储权限");
                                //如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(LoginIDBeginActivity.this, permissions);

                            } else {
                                ToastUtils.showShort("获取存储权限失败");
                            }
                        }
                    });
        }
    }


}

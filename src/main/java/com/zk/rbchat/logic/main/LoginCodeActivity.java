package com.zk.rbchat.logic.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.AppManager;
import com.selsatec.android.widget.Action;
import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.android.x.XToolKits;
import com.selsatec.epc.common.util.CommonUtils;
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
import com.zk.rbchat.logic.main.loginimpl.LoginInfo;
import com.zk.rbchat.logic.main.loginimpl.LoginInfoToSave;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.NotificationPromptHelper;
import com.zk.rbchat.utils.PreferencesToolkits;

import java.util.Observer;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

/**
 * Login screen that uses a phone number and an SMS verification code, plus the shared logout and
 * exit helpers.
 */
public class LoginCodeActivity extends ActivityRoot
{
	public static final int REQUEST_CODE_FOR_REGISTER = 3;
	public static final String TAG = "LoginCodeActivity";
	/** 显示用户协议和隐私权限的 */
	private TextView tvXy, tvXy2;


	private TextView tvGetCode;

	private String mGetCode, mGetCodeAgain;
	private Handler mHandler;
	private static final int TOTAL = 60;
	private int mCount = TOTAL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		XToolKits.setStatusBarTranslucent(this,true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		CheckUpdateHelper.showUpdateDialogIfNeeded(this);
	}

	@Override
	public void onDestroy()
	{
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected void configStatusBarTextColorDark() {
	}
	
	@Override
	protected void init(Bundle savedInstanceState) 
	{
		super.init(savedInstanceState);
		initAutoLogin();
	}

	/** 登录名输入框 */
	private EditText txtUid = null;
	/** 密码输入框 */
	private EditText txtLoginPsw = null;

	/** 注册按钮 */
	private TextView btnRegister = null;
	/** 忘记密码按钮 */
	private TextView btnForgot = null;

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		this.setContentView(R.layout.login_form_code);

		this.txtUid = (EditText) this.findViewById(R.id.login_form_uidEdit);
		this.txtLoginPsw = (EditText) this.findViewById(R.id.login_form_passwordEdit);
		this.btnSubmit = (Button) this.findViewById(R.id.login_form_submigBtn);
		this.btnRegister = (TextView) this.findViewById(R.id.login_form_registerBtn);
		this.btnForgot = (TextView) this.findViewById(R.id.tvForgetPassWord);
		tvXy = findViewById(R.id.tvXy);
		tvXy2 = findViewById(R.id.tvXy2);

		findViewById(R.id.ivClose).setOnClickListener(v -> LoginCodeActivity.this.finish());
		// Opens the password login screen without finishing this one.
		findViewById(R.id.btLoginPhone).setOnClickListener(v -> LoginCodeActivity.this.startActivity(new Intent(LoginCodeActivity.this, LoginActivity.class)));
		tvGetCode = findViewById(R.id.tvGetCode);

		String login=getIntent().getStringExtra("prefill_phone");
		if( !CommonUtils.isStringEmpty(login, true))
		{
			txtUid.setText(login);
		}
		mGetCode= "重新发送";
		mGetCodeAgain= "重新发送";
		// Countdown for the resend button. Each message lowers mCount and queues the next one a
		// second later. With TOTAL = 60 the first tick shows "59s" and the last shows "1s". When
		// mCount reaches 0 the text and button are restored and mCount goes back to 60 for the
		// next request.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mCount--;
				if (mCount > 0) {
					tvGetCode.setText(mCount + "s");
					tvGetCode.setEnabled(false);
					if (mHandler != null) {
						mHandler.sendEmptyMessageDelayed(0, 1000);
					}
				} else {
					tvGetCode.setText(mGetCode);
					tvGetCode.setEnabled(true);
					mCount = TOTAL;
				}
			}
		};
		txtUid.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Only the background changes to show that both fields are filled. The button
				// stays clickable, and doLogin does its own checks.
				if(!StringUtils.isEmpty(txtUid.getText().toString())&&!StringUtils.isEmpty(txtLoginPsw.getText().toString())){
					btnSubmit.setBackgroundResource(R.drawable.bg_theme_25dp);
				}else {
					btnSubmit.setBackgroundResource(R.drawable.bg_theme_d25dp);
				}
			}
		});
		txtLoginPsw.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(!StringUtils.isEmpty(txtUid.getText().toString())&&!StringUtils.isEmpty(txtLoginPsw.getText().toString())){
					btnSubmit.setBackgroundResource(R.drawable.bg_theme_25dp);
				}else {
					btnSubmit.setBackgroundResource(R.drawable.bg_theme_d25dp);
				}
			}
		});
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		tvGetCode.setOnClickListener(v -> {
			// Drops any pending tick before a new request so that two chains never run at once,
			// which would count down twice per second.
			if (mHandler != null) {
				mHandler.removeCallbacksAndMessages(null);
			}
			getCode();
		});
		tvXy.setOnClickListener(v -> {
			Intent intent = new Intent(LoginCodeActivity.this, UserClauseActivity.class);
			intent.putExtra("title", "用户协议");
			intent.putExtra("type", 0);
			startActivity(intent);
		});
		tvXy2.setOnClickListener(v -> {
			Intent intent = new Intent(LoginCodeActivity.this, UserClauseActivity.class);
			intent.putExtra("title", "隐私协议");
			intent.putExtra("type", 0);
			startActivity(intent);
		});
	}
	private void getCode() {
		// Whitespace-only input counts as empty. No format check is made on the phone number.
		if (String.valueOf(txtUid.getText()).trim().length() <= 0) {
			ToastUtils.showShort("手机号不能为空");
			return;
		}
		// An SMS code is requested only after the captcha passes. Cancelling sends nothing and
		// leaves the button as it is.
		CaptchaVerifyHelper.show(this, new CaptchaVerifyHelper.CaptchaResultCallback() {
			@Override
			public void onSuccess(String captchaValidate) {
				HttpUtil.getPhoneCodeWithCaptchaValidate(txtUid.getText().toString(), captchaValidate, "login", TAG, new HttpCallback(LoginCodeActivity.this,true) {
					@Override
					public void onSuccess(int code, String message, String result) {
						ToastUtils.showShort("验证码已发送");
						if (mHandler!=null)
						{
							// The countdown starts only when the server reports success, so a
							// failed request leaves the button usable. The button is disabled here
							// before the first tick arrives.
							tvGetCode.setEnabled(false);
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
	@Override
	protected void initListeners()
	{
		// The saved login name is used only when the field is still empty, so a number already in
		// the field is kept.
		if(this.txtUid.getText().length() <= 0)
		{
			LoginInfoToSave u = PreferencesToolkits.getDefaultLoginName(this);
			if(u != null)
			{
				this.txtUid.setText(u.getLoginName());
				// The code field takes focus, with the cursor at the end, only when it already
				// holds text.
				if(this.txtLoginPsw.length() > 0)
				{
					this.txtLoginPsw.requestFocus();
					this.txtLoginPsw.setSelection(this.txtLoginPsw.length());
				}
			}
		}
		 
		this.btnSubmit.setOnClickListener(v -> doLogin());

		this.btnRegister.setOnClickListener(v -> {
			// 切换到注册界面
			startActivityForResult(IntentFactory.createRegisterIntent(self()), LoginCodeActivity.REQUEST_CODE_FOR_REGISTER);
		});

		this.btnForgot.setOnClickListener(v -> {
			// 切换到修改密码界面
			startActivity(IntentFactory.createForgetPassWordIntent(self()));
		});
	}
	 
	protected void initAutoLogin()
	{
		if(this.txtUid.getText().length() <= 0)
		{
			PreferencesToolkits.getDefaultLoginName(this);
		}
	} 
	/** 登录按钮 */
	private Button btnSubmit = null;

	private void doLogin()
	{
		if(String.valueOf(this.txtUid.getText()).trim().length() <= 0)			
		{
			this.txtUid.setError($$(R.string.login_form_validate_login_name_empty));
			return;
		}

		// This check uses the raw length, before any trimming.
		if( txtLoginPsw.getText().length()<=0)
		{
			ToastUtils.showShort("验证码不能为空");
			return;
		}
		
		// The login name is trimmed and lowercased, while the code is only trimmed.
		String userName = String.valueOf(this.txtUid.getText()).trim().toLowerCase();
		String loginPsw = String.valueOf(this.txtLoginPsw.getText()).trim();
		 
		Observer onLoginSucess = (observable, arg) -> LoginHelper.afterLoginIMServerSucess(self());

		LoginInfo info = LoginHelper.constructLoginInfo(this, userName, loginPsw,"2");
		new LoginHelper.Login$CheckUpdateAsyc(this, info, null , onLoginSucess).execute();
	}
	
	public static void doLogout(Activity context, boolean exitApp, Observer notifyOtherObser) 
	{
		doLogout(context, null, exitApp, notifyOtherObser);
	}
	
	/**
	 * Shows a confirmation dialog first. Only the positive button leads to doLogoutNoConfirm, and
	 * cancel just closes the dialog.
	 */
	public static void doLogout(Activity context, Action todo, boolean exitApp, Observer notifyOtherObser) 
	{
		AlertDialog localIOSDialog = new AlertDialog.Builder(context)
		.setTitle(context.getResources().getString(R.string.general_are_u_sure))
		.setMessage(context.getResources().getString(R.string.login_form_exit_app_tip))
		.setPositiveButton(context.getResources().getString(R.string.general_ok)
				, (dialog, whichButton) -> doLogoutNoConfirm(context, exitApp, notifyOtherObser))
		.setNegativeButton(context.getResources().getString(R.string.general_cancel), null);
		
		localIOSDialog.show();
	}

    /**
     * 应用程序“注销”功能的实现. 注意：本函数中并不包含确认提示框弹出的逻辑，如果要显示，
     * 请参考doLogout(Activity, boolean, Observer)。
     *
     * @param context 本函数调用处的上下文对象
     * @param exitApp 是否完全退出应用程序
     * @param notifyOtherObser 退出登陆后需要通知的其它观察者
     * @see #doLogout(Activity, boolean, Observer)
     */
    public static void doLogoutNoConfirm(final Context context, final boolean exitApp, Observer notifyOtherObser)
    {
        // ** 1.服务器Http接口「用户下线」调用
        if(ClientCoreSDK.getInstance().isConnectedToServer())// 如果当前还已经连接着服务器
        {
            // This background request runs only while connected and only if a local user is known.
            // It is not awaited, so the IM logout below proceeds in parallel.
            new AsyncTask<Object, Integer, Object>() {
                @Override
                protected Object doInBackground(Object... paramArrayOfParams) {
                    RosterElementEntityNew user = MyApplication.getInstance2(). getIMClientManager().getLocalUserInfo();
                    if(user != null)
                    {
                        LogoutInfo loi = new LogoutInfo();
                        loi.setUid(user.getUser_uid());
                        loi.setDeviceInfo("just in android!");
                        loi.setOsType("0");
						String data = new Gson().toJson(HttpRestHelper.submitLogoutToServer(loi));
						HttpUtil.exit(data, TAG, new HttpCallback() {
							@Override
							public void onSuccess(int code, String message, String result) {

							}
						});
                    }
                    return null;
                }
            }.execute();
        }

        // ** 2.中断服务器连接
        Observer o = (ob, data) -> {
			// 系统退出或用户注销处理
			systemExit(context, exitApp);			
			
			if(notifyOtherObser != null)
				notifyOtherObser.update(null, null);
		};

        // 正常退出MobileIMSDK服务框架
        if(ClientCoreSDK.getInstance().isConnectedToServer()){
        	IMClientManager.doLogoutIMServer(context, o);
		}
		else{
			// When not connected, releasing the SDK may throw. The error is only logged so that
			// o.update still runs and the exit or logout completes.
			try {
				MyApplication.getInstance2().getIMClientManager().releaseMobileIMSDK();	// 关闭MobileIMSDK
			} catch (Exception e) {
				Log.e(TAG, "错误发生于logoutMobileIMSDK:!isConnectedToServer:releaseMobileIMSDK()时："+e.getMessage(), e);
			}
			o.update(null, null);
		}
        // This runs right after the logout is started in either branch, without waiting for the
        // observer to fire.
        MyApplication.getInstance2().getIMClientManager().getBigFileDownloadManager().clear();
    }
	
	public static void systemExit(final Context context, boolean realExit)
	{
		// 停发本地的所有notification
		NotificationPromptHelper.cancalAllNotification(context);
		// With realExit the whole app exits. Otherwise every activity is finished and the process
		// keeps running.
		if (realExit)
		{
			AppManager.getAppManager().AppExit(context);
		}
		else
		{
			// Failures while finishing activities are logged as warnings so that a non-exit logout
			// does not abort.
			try
			{
				AppManager.getAppManager().finishAllActivity();
			}
			catch (Exception e)
			{
				Log.w(TAG, e.getMessage(), e);
			}
		}
	} 
}

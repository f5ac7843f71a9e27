package com.zk.rbchat.logic.register;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.framework.dto.DataFromServer;
import com.jaeger.library.StatusBarUtil;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.main.CaptchaVerifyHelper;
import com.zk.rbchat.logic.main.LoginActivity;
import com.zk.rbchat.logic.main.loginimpl.LoginInfoToSave;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.PreferencesToolkits;

/**
 * 	修改手机号
 */
public class ForgetPhoneActivity extends DataLoadableActivity{
	private TextView txtPhone;
	private TextView tvGetCode;
	private EditText txtCode;
	private EditText txtPhone2;
	private String mGetCode;
	/**
	 * Kept apart from mHandler so that navigateToLogin can clear every pending post on this
	 * handler, including the 800 ms fallback, without stopping the countdown.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Handler mHandler;
	private static final int TOTAL = 60;// 秒
	private boolean navigatingToLogin;
	private boolean loginPageStarted;
	/**
	 * Countdown state: starts at 60. Each tick decrements first, so the label shows 59s down to
	 * 1s, then the button text is restored and mCount is reset to 60 for the next send.
	 */
	private int mCount = TOTAL;


	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.forget_phone);
		StatusBarUtil.setTranslucentForImageView(this, 0, null);
		StatusBarUtil.setLightMode(this);
		super.initViews(savedInstanceState);

		this.userInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
		txtPhone = findViewById(R.id.login_form_uidEdit);
		findViewById(R.id.ivClose).setOnClickListener(v -> finish());
		txtCode = findViewById(R.id.login_form_passwordEdit);
		txtPhone2 = findViewById(R.id.register_form_phoneEdit);

		txtPhone.setText(userInfo.getPhone() );

		tvGetCode = findViewById(R.id.tvGetCode);
		mGetCode =  "重新发送";

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				mCount--;
				if (mCount > 0) {
					tvGetCode.setText(mCount + "s");
					tvGetCode.setEnabled(false);
					if (mHandler != null) {
						// Each tick schedules the next one, so exactly one chain of messages must
						// be running at a time.
						mHandler.sendEmptyMessageDelayed(0, 1000);
					}
				} else {

					tvGetCode.setText(mGetCode);
					tvGetCode.setEnabled(true);
					mCount = TOTAL;
				}
			}
		};

		mHandler.removeCallbacksAndMessages(null);

		tvGetCode.setOnClickListener(v ->{
			if (mHandler!=null){
				// Drops any pending tick so that a new send never starts a second chain, which
				// would make the countdown run twice as fast.
				mHandler.removeCallbacksAndMessages(null);
			}
			getCode();
		});

		this.findViewById(R.id.login_form_submigBtn).setOnClickListener(v -> {
			final String modifyPhone = String.valueOf(this.txtPhone2.getText()).trim();
			final String auth_code = String.valueOf(txtCode.getText()).trim();

			if (TextUtils.isEmpty(modifyPhone)) {
				ToastUtils.showShort("请输入新手机号");
				return;
			}
			if (TextUtils.isEmpty(auth_code)) {
				ToastUtils.showShort("验证码不能为空");
				return;
			}
			// 禁止修改为当前已绑定的相同号码
			final String currentBind = this.userInfo != null ? this.userInfo.getPhone() : "";
			if (TextUtils.isEmpty(currentBind) == false && currentBind.equals(modifyPhone)) {
				ToastUtils.showShort("新手机号不能与当前绑定号相同");
				return;
			}

			HttpUtil.updatePhone(this.userInfo.getUser_uid(), auth_code, modifyPhone, this.Tag, new HttpCallback(){
				@Override
				public void onSuccess(int stateCode, String responseString, String data) {
					ToastUtils.showShort("手机号已更换，请重新登录");
					gotoLoginAfterPhoneChanged(modifyPhone);
				}
			});
		});
	}
	/**
	 * 修改成功后必须重新登录：清空本地登录缓存、关闭 IM 连接，再回到登录页。
	 */
	private void gotoLoginAfterPhoneChanged(String newPhone) {
		// The success callback may fire more than once; this keeps the credentials from being
		// cleared and the logout from running twice.
		if (navigatingToLogin) {
			return;
		}
		navigatingToLogin = true;
		final Runnable navigateToLogin = () -> {
			// navigateToLogin can run twice (the logout callback or the catch path, plus the 800
			// ms fallback), and only the first run may start the login page.
			if (loginPageStarted || isFinishing()) {
				return;
			}
			loginPageStarted = true;
			// Cancels the fallback post once navigation has started.
			mainHandler.removeCallbacksAndMessages(null);

			android.content.Intent loginIntent = IntentFactory.createLoginIntent(ForgetPhoneActivity.this);
			if (loginIntent == null) {
				// Clears the flag so that a later run of navigateToLogin is not blocked.
				loginPageStarted = false;
				return;
			}
			// Clearing the task removes the logged-in screens from the back stack, so Back cannot
			// return to them.
			loginIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(loginIntent);
			finish();
		};
		// 清空本地登录缓存，确保回到登录页重新登录
		PreferencesToolkits.saveDefaultLoginName(ForgetPhoneActivity.this, LoginInfoToSave.keepNameClearCredentials(newPhone));
		// 清空 HTTP token
		try {
			HttpUtil.initToken("");
		} catch (Exception ignored) {
		}
		try {
			// The logout observer goes through mainHandler, so navigation always runs on the main
			// thread.
			LoginActivity.doLogoutNoConfirm2(MyApplication.getInstance2(), false, (observable, o) -> mainHandler.post(navigateToLogin));
		} catch (Exception e) {
			mainHandler.post(navigateToLogin);
		}
		// 兜底：极端情况下登出回调没回来，也要强制回到登录页
		mainHandler.postDelayed(navigateToLogin, 800);
	}
	private void getCode() {
		final String modifyPhone = String.valueOf(this.txtPhone2.getText()).trim();
		if (TextUtils.isEmpty(modifyPhone)) {
			ToastUtils.showShort("请输入新手机号");
			return;
		}
		// 禁止向当前已绑定的相同号码发送验证码
		final String currentBind = this.userInfo != null ? this.userInfo.getPhone() : "";
		if (TextUtils.isEmpty(currentBind) == false && currentBind.equals(modifyPhone)) {
			ToastUtils.showShort("新手机号不能与当前绑定号相同");
			return;
		}
		// 弹出人机验证窗口，验证通过后用 captchaVerifyParam 发送验证码到新手机号（修改手机号专用 scene）
		CaptchaVerifyHelper.show(this, new CaptchaVerifyHelper.CaptchaResultCallback() {
			@Override
			public void onSuccess(String captchaVerifyParam) {
				// The countdown starts only after the server accepts the send, not when the
				// captcha passes.
				HttpUtil.getPhoneCodeWithCaptchaValidate(modifyPhone, captchaVerifyParam, "change_phone", ForgetPhoneActivity.this.Tag, new HttpCallback(ForgetPhoneActivity.this, true) {
					@Override
					public void onSuccess(int stateCode, String responseString, String data) {
						ToastUtils.showShort("验证码已发送至新手机号");
						if (mHandler != null) {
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
	protected void onDestroy() {
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	protected void initListeners() {}

	@Override
	protected DataFromServer queryData(String... params) {
		return null;
	}

	@Override
	protected void refreshToView(Object result) {

	}
}

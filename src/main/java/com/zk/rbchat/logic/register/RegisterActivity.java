package com.zk.rbchat.logic.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.xincc.app.R;
import com.zk.bean.UserRegister;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.main.loginimpl.LoginHelper;
import com.zk.rbchat.logic.main.loginimpl.LoginInfo;
import com.zk.rbchat.network.http.HttpRestHelper;

import java.util.Observer;

/**
 * 注册。
 */
public class RegisterActivity extends DataLoadableActivity {
	private TextView txtPassword = null;
	private TextView txtConformPassword = null;
	private Button btnSubmit = null;
	private CheckBox ckXy1;
	private CheckBox ckXy2;
	/**
	 * These three are intent extras, not views, and are null if an extra is absent.
	 */
	private String txtPhone ;		//用户输入的手机
	private String txtYq ;			//邀请码
	private String txtCode ;		//验证码

	@Override
	protected void initViews(Bundle savedInstanceState) {
		this.customeTitleBarResId = R.id.register_form_titleBar;
		this.setContentView(R.layout.register_form);
		this.setTitle(R.string.register_form_title);
		this.setLoadDataOnCreate(false);

		txtPhone = getIntent().getStringExtra("txtPhone");
		txtCode = getIntent().getStringExtra("txtCode");
		txtYq = getIntent().getStringExtra("txtYq");

		this.txtPassword = this.findViewById(R.id.register_form_passwordEdit);
		this.txtConformPassword = this.findViewById(R.id.register_form_conformPswEdit);

		ckXy1 = this.findViewById(R.id.ckXy1);
		ckXy2 = this.findViewById(R.id.ckXy2);
		this.btnSubmit = this.findViewById(R.id.register_form_submitBtn);

		// Checking the box shows the password as plain text, and unchecking masks it again.
		ckXy1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					txtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
		ckXy2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					txtConformPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					txtConformPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
			}
		});
	}

	@Override
	protected void initListeners() {
		this.btnSubmit.setOnClickListener(v -> fireSave());
	}

	/**
	 * Nickname, mail, sex "1" and registerDevice "0" are fixed. The password is sent untrimmed.
	 */
	public UserRegister getFormData(){
		UserRegister registerData = new UserRegister();

		registerData.setPhone(txtPhone);
		registerData.setNickname("");
		registerData.setUser_mail("");
		registerData.setUser_psw(String.valueOf(this.txtPassword.getText()));
		registerData.setUser_sex("1");
		registerData.setRegisterDevice("0");
		registerData.setInvitCode(txtYq);

		return registerData;
	}

	private void fireSave()
	{
		// Rejects a blank or whitespace-only password, but the value actually submitted keeps its
		// spaces.
		if(String.valueOf(this.txtPassword.getText()).trim().length() <= 0)
		{
			this.txtPassword.setError($$(R.string.register_form_valid_psw));
			return;
		}

		String s = String.valueOf(this.txtPassword.getText());
		if (s != null) {
			// The comparison is untrimmed, so "abc " and "abc" count as different.
			if (!s.equals(String.valueOf(this.txtConformPassword.getText()))) {
				this.txtConformPassword.setError($$(R.string.register_form_valid_psw_not_same));
				return;
			}
		}

		new RegisterSubmitAsyncTask().execute();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result for request code 3 is passed up to this screen's caller, and then this
		// screen closes.
		if(requestCode == 3)
		{
			if(resultCode == Activity.RESULT_OK)
			{
				setResult(Activity.RESULT_OK, data);
				finish();
			}
		}
	}

	/**
	 * No background thread is used: execute runs on the caller's thread, and only the HTTP call is
	 * asynchronous.
	 */
	protected class RegisterSubmitAsyncTask {
		private UserRegister registerData = null;

		public void execute(){
			doInBackground();
		}

		protected void doInBackground(){
			registerData = getFormData();

			String json = new Gson().toJson(HttpRestHelper.submitRegisterToServers(registerData));
			HttpUtil.register(json, Tag, new HttpCallback(){
				@Override
				public void onSuccess(int stateCode, String responseString, String data) {
					onPostExecuteImpl(data);
				}
			});
		}

		/**
		 * An empty uid gives the generic error. A uid of "0" gives the "already exists" error. Any
		 * other uid triggers an automatic login.
		 */
		protected void onPostExecuteImpl(Object jsonResponse){
			if(jsonResponse != null) {
				String jsonStr = (String) jsonResponse;
				String uid = HttpRestHelper.parseRegisterFromServer(jsonStr);

				// 出错提示
				if (CommonUtils.isStringEmpty(uid)) {
					new AlertDialog.Builder(RegisterActivity.this).setTitle(R.string.general_error).setMessage(R.string.register_form_error_message).setPositiveButton(R.string.general_ok, null).setNegativeButton(R.string.general_cancel, null).show();
				} else if (uid.equals("0")) {
					new AlertDialog.Builder(RegisterActivity.this).setTitle(R.string.general_error).setMessage(R.string.register_form_error_mail_exist).setPositiveButton(R.string.general_ok, null).setNegativeButton(R.string.general_cancel, null).show();
				}
				// 注册提交成功后的处理：注册成功后自动登陆并进入程序主界面
				else {
					registerData.setUser_uid(uid);
					// 执行自动登陆操作
					Observer lo = (o, arg) -> LoginHelper.afterLoginIMServerSucess(self());
					// Login reads the password field at response time, so edits made while the
					// request is in flight are what gets used.
					LoginInfo autoLoginInfo = LoginHelper.constructLoginInfo(RegisterActivity.this, txtPhone, txtPassword.getText().toString(), "1");
					new LoginHelper.Login$CheckUpdateAsyc(RegisterActivity.this, autoLoginInfo, null, lo).execute();
				}
			}
			else{
				new AlertDialog.Builder(RegisterActivity.this).setTitle(R.string.general_error).setMessage(R.string.register_form_error_message).setPositiveButton(R.string.general_ok, null).setNegativeButton(R.string.general_cancel, null).show();
			}
		}
	}

	@Override
	protected DataFromServer queryData(String... params)
	{
		return null;
	}

	@Override
	protected void refreshToView(Object ret)
	{
	}
}

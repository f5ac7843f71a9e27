package com.zk.rbchat.logic.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.android.widget.ActivityRoot;
import com.renvovan.rainbowchat.http.logic.dto.UserRegisterDTO;
import com.xincc.app.R;
import com.zk.rbchat.utils.IntentFactory;

/**
 * 注册提交成功后的提示界面，主要是提示用户注册成功了以及注册时使用过的邮箱和刚刚生产出来的UID
 * 用户后面登陆时使用。
 */
public class RegisterSuccessActivity extends ActivityRoot
{
	private Button goButton = null;
	private TextView uidTextView = null;
	private TextView mailTextView = null;

	private UserRegisterDTO registerInfo = null;

	@Override
	protected void initDataFromIntent()
	{
		// registerInfo is null when the intent does not carry the registration data. The labels
		// below are filled only when it is present.
		this.registerInfo = IntentFactory.parseRegisterSuccessIntent(this.getIntent());
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		this.setContentView(R.layout.register_success);

		this.uidTextView = this.findViewById(R.id.register_sucess_uid_text);
		this.mailTextView = this.findViewById(R.id.register_sucess_email_text);
		
		// 这些新注册的信息将被显示出来
		if(this.registerInfo != null)
		{
			this.uidTextView.setText(this.registerInfo.getUser_uid());
			this.mailTextView.setText(this.registerInfo.getUser_mail());
		}
		
		this.goButton = this.findViewById(R.id.register_success_go_btn);
	}

	@Override
	protected void initListeners()
	{
		this.goButton.setOnClickListener(v -> {

			// The login intent is not started here. It is returned as result data with RESULT_OK,
			// leaving the caller to act on it.
			if(registerInfo != null)
			{
				Intent i = IntentFactory.createLoginIntent(RegisterSuccessActivity.this, registerInfo.getUser_uid(), registerInfo.getUser_psw());
				RegisterSuccessActivity.this.setResult(Activity.RESULT_OK, i);
			}
			finish();

		});
	}

}

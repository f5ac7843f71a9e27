package com.zk.rbchat.logic.sns_friend;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selsatec.android.ToolKits;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.framework.dto.DataFromServer;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.IntentFactory;

/**
 * 邀请朋友（通过发邮件）界面.
 * 
 */
public class InviteFriendActivity extends DataLoadableActivity
{
	private EditText editSendToMail = null;
	private TextView btnSend = null;
	private String sendToMailForInit = null;

	@Override
	protected void initDataFromIntent()
	{
		// Optional prefilled address. When null the field is left empty.
		this.sendToMailForInit = IntentFactory.parseInviteFriendIntent(this.getIntent());
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		this.customeTitleBarResId = R.id.sns_invite_friend_form_titleBar;
		this.setContentView(R.layout.sns_invite_friend_withmail_form);
		this.editSendToMail = (EditText) this.findViewById(R.id.invite_friend_form_sendToMailEdit);
		this.btnSend = (TextView) this.findViewById(R.id.invite_friend_form_sendBtn);

		this.setTitle(R.string.sns_invite_friend_form_title);

		// 本Activity不需要LoadData
		this.setLoadDataOnCreate(false);
		if (this.sendToMailForInit != null) {
			this.editSendToMail.setText(this.sendToMailForInit);
		}
	}

	@Override
	protected void initListeners()
	{
		// Both checks use the trimmed text; emptiness is reported before format. Only a valid
		// address starts sending.
		this.btnSend.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 校验邮箱地址
				if (String.valueOf(editSendToMail.getText()).trim().length() <= 0) {
					editSendToMail.setError(InviteFriendActivity.this.$$(R.string.sns_invite_friend_form_send_mail_hint));
				} else if (!ToolKits.isEmail(String.valueOf(editSendToMail.getText()).trim())) {
					editSendToMail.setError(InviteFriendActivity.this.$$(R.string.sns_invite_friend_form_validate_mail_not_format));
				} else {
					new SendInviteMail().execute();
				}
			}
		});
	}

	private class SendInviteMail extends DataLoadingAsyncTask<String, Integer, DataFromServer>
	{
		public SendInviteMail()
		{
			// The loading text is shown while the request runs.
			super(InviteFriendActivity.this, InviteFriendActivity.this.$$(R.string.general_loading));
		}

		@Override
		protected DataFromServer doInBackground(String... params)
		{
			// 形成提交的数据对象
			// 形成用户提交信息
			String sendToMail = String.valueOf(editSendToMail.getText()).trim();
			// Sender nickname, mail and uid all come from the logged-in user's local info.
			String fromNickname = MyApplication.getInstance(InviteFriendActivity.this).getIMClientManager().getLocalUserInfo().getNickname();
			String fromMail = MyApplication.getInstance(InviteFriendActivity.this).getIMClientManager().getLocalUserInfo().getUser_mail();
			String fromUserUid = MyApplication.getInstance(InviteFriendActivity.this).getIMClientManager().getLocalUserInfo().getUser_uid();

			// 提交到后台
			DataFromServer dfs = HttpRestHelper.submitInviteFriendToServer(sendToMail, fromNickname, fromMail, fromUserUid);
			return dfs;
		}

		@Override
		protected void onPostExecuteImpl(Object dfs)
		{
			// The dialog is built only while the activity is not finishing, because the task can
			// finish after the screen closes.
			if (InviteFriendActivity.this != null && !InviteFriendActivity.this.isFinishing())
			{
				new AlertDialog.Builder(InviteFriendActivity.this).setTitle(R.string.general_tip)
						.setMessage(R.string.sns_invite_friend_form_send_invite_success_message)
						.setNegativeButton(R.string.general_ok, null).show();
			}
		}
	}

	@Override
	protected DataFromServer queryData(String... params) { return null; }

	@Override
	protected void refreshToView(Object dataObj) { }
}

/*
 * Profile screen: onResume fills the views from the RosterElementEntityNew that lu() returns. Each
 * edit button opens a dialog whose save step calls the server and, on success, writes the new
 * value into that same object before updated() redraws the views and sets RESULT_OK. An avatar
 * change goes through onActivityResult: the picked file is uploaded to object storage first, then
 * its URL is sent to the server and stored. The photo, voice, QR and password buttons only start
 * other screens.
 */
package com.zk.rbchat.logic.more;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.renvovan.rbchat.databinding.UserInfoBinding;
import com.renvovan.rbchat.databinding.UserInfoUpdateAccountBinding;
import com.selsatec.android.PictureHelper;
import com.selsatec.android.UriToFileHelper;
import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.DataLoadingAsyncTask2;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.framework.dto.DataFromServer;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.fresh.activity.ChangeLoginPasswordActivity;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.logic.profile.ProfileHelper;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.AliOssUtils;
import com.zk.rbchat.utils.IntentFactory;

import java.io.File;
import java.util.function.Consumer;

/**
 * 我的个人信息界面：显示当前登录用户的头像、昵称、帐号、邮箱、性别和个性签名，
 * 可查看头像大图、更换头像、我的二维码、我的相册和语音介绍，以及修改登录密码.
 * 可修改昵称、个性签名、个人简介、性别和帐号，修改成功后界面以 RESULT_OK 返回.
 */
public class UserActivity extends ActivityRoot {

    /** 从相册选新头像 */
    private static final int REQUEST_CODE_CHOOSE_AVATAR = 1;

    /**
     * Inflated in initViews; every listener and refreshDatas read views through it, so it must
     * exist before they run.
     */
    private UserInfoBinding viewBinding = null;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewBinding = UserInfoBinding.inflate(getLayoutInflater());
        this.customeTitleBarResId = R.id.user_info_title_bar;
        setContentView(viewBinding.getRoot());
        setTitle(R.string.user_info_title);
    }

    @Override
    protected void initListeners() {
        // Passing null as the file name makes AvatarHelper build the download URL from the uid
        // alone.
        viewBinding.mainMoreSettingsAvatarView.setOnClickListener(v -> {
            RosterElementEntityNew localUser = lu();
            if (localUser != null)
                AvatarHelper.showAvatarImage(self(), localUser.getUser_uid(), null);
        });
        // The row around the avatar opens the picker instead; its result comes back to
        // onActivityResult under REQUEST_CODE_CHOOSE_AVATAR.
        viewBinding.userInfoAvatarRL.setOnClickListener(v -> PictureHelper.choosePhoto2(self(), REQUEST_CODE_CHOOSE_AVATAR));
        viewBinding.userInfoOtherQrcodeBtn.setOnClickListener(v -> {
            Intent intent = IntentFactory.createQRCodeGenerateMyIntent(self());
            // A null intent is skipped, so the tap then does nothing.
            if (intent != null)
                startActivity(intent);
        });
        viewBinding.userInfoPhotosBtn.setOnClickListener(v -> {
            RosterElementEntityNew localUser = lu();
            if (localUser != null)
                startActivity(IntentFactory.createPhotosViewActivityIntent(self(), localUser.getUser_uid(), true));
        });
        viewBinding.userInfoProfilevoicesBtn.setOnClickListener(v -> {
            RosterElementEntityNew localUser = lu();
            if (localUser != null)
                startActivity(IntentFactory.createPVoiceViewActivityIntent(self(), localUser.getUser_uid(), true));
        });
        viewBinding.userInfoUpdatePswBtn.setOnClickListener(v -> startActivity(new Intent(self(), ChangeLoginPasswordActivity.class)));

        // The nickname is sent together with the current sex, because updateBaseInfo always
        // submits both fields.
        viewBinding.userInfoNickNameBtn.setOnClickListener(v -> showEditDialog(R.string.ui_nickname, lu().getNickname()
                , nickname -> updateBaseInfo(nickname, lu().getUser_sex())));
        // The positive button sends "1" and the negative button sends "0", the same codes
        // refreshDatas maps to the male and female labels; the nickname is resent unchanged.
        viewBinding.userInfoSexBtn.setOnClickListener(v -> new AlertDialog.Builder(self()).setTitle(R.string.ui_gender)
                .setPositiveButton(R.string.user_info_sex_male, (dialog, which) -> updateBaseInfo(lu().getNickname(), "1"))
                .setNegativeButton(R.string.user_info_sex_female, (dialog, which) -> updateBaseInfo(lu().getNickname(), "0")).show());
        // The signature is wrapped in a request object and serialized with Gson; whatsUp is copied
        // into the user object only inside onSuccess.
        viewBinding.userInfoWhatSUpBtn.setOnClickListener(v -> showEditDialog(R.string.ui_whats_up, lu().getWhatsUp(), whatsUp ->
                HttpUtil.userUpdatePersonalSignature(new Gson().toJson(HttpRestHelper.submitUserWhatsUpModifiyToServer(whatsUp, lu().getUser_uid()))
                        , Tag, new HttpCallback(this, true) {
                            @Override
                            public void onSuccess(int code, String msg, String data) {
                                lu().setWhatsUp(whatsUp);
                                updated();
                            }
                        })));
        // The personal intro goes through a background task instead of HttpUtil, and the typed
        // text is copied into the user object in onPostExecuteImpl.
        viewBinding.userInfoOtherCaptionBtn.setOnClickListener(v -> showEditDialog(R.string.ui_personal_intro, lu().getUserDesc(), userDesc ->
                new DataLoadingAsyncTask2<Object, Integer, DataFromServer>(self(), false) {
                    @Override
                    protected DataFromServer doInBackground(Object... params) {
                        return HttpRestHelper.submitUserOtherCaptionModifiyToServer(userDesc, lu().getUser_uid());
                    }

                    @Override
                    protected void onPostExecuteImpl(Object result) {
                        lu().setUserDesc(userDesc);
                        updated();
                    }
                }.execute()));
        // On success the account number is replaced locally; refreshDatas shows it in the uid text
        // view.
        viewBinding.btnAccount.setOnClickListener(v -> showEditDialog(R.string.ui_account, lu().getAccountNumber(), account ->
                HttpUtil.userUpdateAccount(account, Tag, new HttpCallback(this, true) {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        lu().setAccountNumber(account);
                        updated();
                    }
                })));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views are refilled each time the screen comes back to the front, so changes made in
        // screens opened from here appear on return.
        refreshDatas();
    }

    /**
     * 选好了新头像：上传到对象存储的头像目录，再把它的地址设为我的头像，成功后刷新界面，
     * 返回时告知上一界面（结果 OK）.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null, so the file is resolved only when data is present. The guard below
        // then drops any other request code, a non-OK result or a file that could not be resolved.
        File avatar = data == null ? null : UriToFileHelper.uri2File(this, data.getData());
        if (requestCode != REQUEST_CODE_CHOOSE_AVATAR || resultCode != RESULT_OK || avatar == null)
            return;
        // The upload targets the avatar business folder under the local file's name; only after it
        // succeeds is the returned URL sent to the server and stored as the avatar file name.
        AliOssUtils.getInstance().uploadBizFile(new AliOssUtils.UploadFileListener() {
            @Override
            public void uploadSuccess(String url, String objectKey) {
                HttpUtil.updateAvatarUrl(url, Tag, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        lu().setUserAvatarFileName(url);
                        updated();
                    }
                });
            }

            @Override
            public void uploadFailed(String error) {
                WidgetUtils.showToast(UserActivity.this, error, WidgetUtils.ToastType.WARN);
            }

            @Override
            public void uploadProgress(String path, long current, long total) {
            }
        }, avatar.getAbsolutePath(), AliOssUtils.BIZ_AVATAR, avatar.getName());
    }

    /**
     * 把当前登录用户的信息显示到界面上.
     */
    private void refreshDatas() {
        RosterElementEntityNew localUser = lu();
        if (localUser == null)
            return;

        viewBinding.userInfoNameText.setText(localUser.getNickname());
        viewBinding.userInfoUidText.setText(localUser.getAccountNumber());
        viewBinding.userInfoEmailText.setText(localUser.getUser_mail());
        // "1" maps to male and "0" to female; any other value, including null, leaves the text
        // blank.
        viewBinding.userInfoSexText.setText("1".equals(localUser.getUser_sex()) ? $$(R.string.user_info_sex_male) : ("0".equals(localUser.getUser_sex()) ? $$(R.string.user_info_sex_female) : ""));
        viewBinding.userInfoUpdateWhatsupText.setText(localUser.getWhatsUp());
        viewBinding.userInfoUpdateOthercaptionText.setText(localUser.getUserDesc());

        ImageCacheLoader.loadAvatarImgWithGlide(this, localUser.getUser_uid(), localUser.getUserAvatarFileName()
                , viewBinding.mainMoreSettingsAvatarView, 6, R.drawable.default_avatar_yuan_70_3x, false, false);

        // The counts load asynchronously on each refresh. If the query fails, ProfileHelper calls
        // neither callback, so both counts keep their previous text.
        new ProfileHelper.QueryPhotosAndPVoiceCountAsyncTask(this, localUser.getUser_uid()) {
            @Override
            protected void onPostExecute_findPhotoCount(int count) {
                viewBinding.userInfoPhotosCount.setText(String.valueOf(count));
            }

            @Override
            protected void onPostExecute_findPVoiceCount(int count) {
                viewBinding.userInfoVoicesCount.setText(String.valueOf(count));
            }
        }.execute();
    }

    /**
     * 修改昵称和性别（两者一起提交）；昵称以服务端存下的为准.
     */
    private void updateBaseInfo(String nickname, String sex) {
        // The nickname and sex go to the server in one request, built from the uid of the object
        // that lu() returns.
        HttpUtil.userUpdate(new Gson().toJson(HttpRestHelper.submitUserBaseInfoModifiyToServer(nickname, sex, lu().getUser_uid()))
                , Tag, new HttpCallback(this, true) {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        lu().setNickname(data);
                        // The sex is taken from the submitted value, because only the nickname
                        // comes back in data.
                        lu().setUser_sex(sex);
                        updated();
                    }
                });
    }

    /**
     * 修改成功：刷新界面，返回时让“我”的页面重新显示.
     */
    private void updated() {
        refreshDatas();
        // RESULT_OK stays set after any single successful edit, even if later edits fail.
        setResult(RESULT_OK);
        WidgetUtils.showToast(this, $$(R.string.user_info_update_success), WidgetUtils.ToastType.OK);
    }

    /**
     * 编辑一项文字资料的对话框，保存时把输入的文字交给 onSave.
     */
    private void showEditDialog(int titleResId, String value, Consumer<String> onSave) {
        // A fresh binding is inflated for each dialog, and the same layout serves every text
        // field. The saved text is passed on untrimmed, so an empty string can be submitted.
        UserInfoUpdateAccountBinding editBinding = UserInfoUpdateAccountBinding.inflate(getLayoutInflater());
        editBinding.textView1.setText(titleResId);
        editBinding.userInfoUpdateWhatsupView.setText(value);
        new AlertDialog.Builder(self()).setTitle(titleResId).setView(editBinding.getRoot())
                .setPositiveButton(R.string.general_save, (dialog, which) -> onSave.accept(editBinding.userInfoUpdateWhatsupView.getText().toString()))
                .setNegativeButton(R.string.general_cancel, null).show();
    }
}

package com.zk.rbchat.logic.more;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.renvovan.rbchat.databinding.UserInfoBinding;
import com.selsatec.android.PictureHelper;
import com.selsatec.android.UriToFileHelper;
import com.selsatec.android.widget.ActivityRoot;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.fresh.activity.ChangeLoginPasswordActivity;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.AliOssUtils;
import com.zk.rbchat.utils.IntentFactory;

import java.io.File;

/**
 * 我的个人信息界面：显示当前登录用户的头像、昵称、帐号、邮箱、性别和个性签名，
 * 可查看头像大图、更换头像、我的二维码、我的相册和语音介绍，以及修改登录密码.
 */
public class UserActivity extends ActivityRoot {

    /** 从相册选新头像 */
    private static final int REQUEST_CODE_CHOOSE_AVATAR = 1;

    private UserInfoBinding viewBinding = null;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        viewBinding = UserInfoBinding.inflate(getLayoutInflater());
        this.customeTitleBarResId = R.id.user_info_title_bar;
        setContentView(viewBinding.getRoot());
        setTitle("个人信息");
    }

    @Override
    protected void initListeners() {
        viewBinding.mainMoreSettingsAvatarView.setOnClickListener(v -> {
            RosterElementEntityNew localUser = lu();
            if (localUser != null)
                AvatarHelper.showAvatarImage(self(), localUser.getUser_uid(), null);
        });
        viewBinding.userInfoAvatarRL.setOnClickListener(v -> PictureHelper.choosePhoto2(self(), REQUEST_CODE_CHOOSE_AVATAR));
        viewBinding.userInfoOtherQrcodeBtn.setOnClickListener(v -> {
            Intent intent = IntentFactory.createQRCodeGenerateMyIntent(self());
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshDatas();
    }

    /**
     * 选好了新头像：上传到对象存储的头像目录，再把它的地址设为我的头像，成功后刷新界面，
     * 返回时告知上一界面（结果 OK）.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File avatar = data == null ? null : UriToFileHelper.uri2File(this, data.getData());
        if (requestCode != REQUEST_CODE_CHOOSE_AVATAR || resultCode != RESULT_OK || avatar == null)
            return;
        AliOssUtils.getInstance().uploadBizFile(new AliOssUtils.UploadFileListener() {
            @Override
            public void uploadSuccess(String url, String objectKey) {
                HttpUtil.updateAvatarUrl(url, "avatar", new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        lu().setUserAvatarFileName(url);
                        setResult(RESULT_OK);
                        refreshDatas();
                        ToastUtils.showShort("头像更新成功");
                    }
                });
            }

            @Override
            public void uploadFailed(String error) {
                ToastUtils.showShort(error);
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
        viewBinding.userInfoSexText.setText("1".equals(localUser.getUser_sex()) ? "男" : ("0".equals(localUser.getUser_sex()) ? "女" : ""));
        viewBinding.userInfoUpdateWhatsupText.setText(localUser.getWhatsUp());
        viewBinding.userInfoUpdateOthercaptionText.setText(localUser.getUserDesc());

        ImageCacheLoader.loadAvatarImgWithGlide(this, localUser.getUser_uid(), localUser.getUserAvatarFileName()
                , viewBinding.mainMoreSettingsAvatarView, 6, R.drawable.default_avatar_yuan_70_3x, false, false);
    }
}

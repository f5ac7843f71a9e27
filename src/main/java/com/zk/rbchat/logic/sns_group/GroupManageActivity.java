package com.zk.rbchat.logic.sns_group;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.selsatec.android.AndriodVersion;
import com.selsatec.android.FileHelperQ;
import com.selsatec.android.OpenFileUtil;
import com.selsatec.android.PictureHelper;
import com.selsatec.android.UriToFileHelper;
import com.selsatec.android.widget.ChoiceItemPopWindow;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.DataLoadingAsyncTask2;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.epc.common.file.FileHelper;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.xincc.app.R;
import com.zk.bean.GroupEntityNew;
import com.zk.bean.SetProhibitBean;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.cache.AlarmsProvider;
import com.zk.rbchat.cache.GroupsProvider;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.fresh.activity.GroupNoRedActivity;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_group.utils.GMessageHelper;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.IntentFactory;
import com.zk.rbchat.utils.SendUtils;

import java.io.File;

/**
 * 群管理
 */
public class GroupManageActivity extends DataLoadableActivity {

    private Button btSetAdmin, btProhibitionList, btSetRed;
    private CheckBox ckVerify, ckPrivacy, ckProhibition, ckVoice, ckRed;

    private static String TAG = GroupManageActivity.class.getSimpleName();

    /**
     * 设置头像用到的临时的存储的路径
     */
    private String __tempImageFileLocation = null;


    private String gId;

    private ImageView ivHead;
    private static final int AVATAR_SIZE = 640;
    private GroupEntityNew groupInfoForInit = null;
    private ProfileAvatarChangePopWindow menuWindow = null;
    private static final int TAKE_BIG_PICTURE = 991;
    private static final int CROP_BIG_PICTURE = 993;
    private static final int CHOOSE_BIG_PICTURE2 = 996;

    /**
     * Builds the screen from the locally cached group record only. Nothing is fetched on create,
     * and the cached record must exist, because its fields are read without null checks below.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.customeTitleBarResId = R.id.groupchat_groupinfo_title_bar;
        super.setContentView(R.layout.groupchat_groupmanage);
        this.gId = getIntent().getStringExtra("gId");
        setTitle("群管理");
        this.setLoadDataOnCreate(false);//不自动去加载载入数据

        groupInfoForInit = MyApplication.getInstance(this).getIMClientManager().getGroupsProvider().getGroupInfoByGid(gId);
        btSetAdmin = (Button) findViewById(R.id.btSetAdmin);
        btProhibitionList = (Button) findViewById(R.id.btProhibitionList);
        ckVerify = (CheckBox) findViewById(R.id.ckVerify);
        ckPrivacy = (CheckBox) findViewById(R.id.ckPrivacy);
        ckProhibition = (CheckBox) findViewById(R.id.ckProhibition);
        ckVoice = findViewById(R.id.ckVoice);
        btSetRed = findViewById(R.id.btSetRed);
        ivHead = findViewById(R.id.ivHead);
        ckRed = (CheckBox) findViewById(R.id.ckRed);

        ImageCacheLoader.loadGroupImgWithGlide(Glide.with(this), groupInfoForInit.getGroupAvatarUrl(), ivHead, 7, false, -1);
        btSetAdmin.setOnClickListener(v -> {
            startActivity(new Intent(this, GroupAdminActivity.class).putExtra("gId", gId));
        });

        btProhibitionList.setOnClickListener(v -> {
            Intent i = IntentFactory.createGroupMemberActivityIntent(GroupManageActivity.this
                    , 7
                    , gId
                    , GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid())
                    , null);
            ActivityCompat.startActivityForResult(this, i, 1019, null);
        });
        // Flags are strings, "1" for on and "2" for off, except the red packet flag, which is an
        // int (1 or 0). A null flag string throws here.
        ckProhibition.setChecked(groupInfoForInit.getAllPersonProhibitMsg().equals("1"));
        ckPrivacy.setChecked(groupInfoForInit.getPrivacyGroups().equals("1"));
        ckVerify.setChecked(groupInfoForInit.getGroupingVerification().equals("1"));
        ckVoice.setChecked(groupInfoForInit.getVoiceMode().equals("1"));
        ckRed.setChecked(groupInfoForInit.getRedPackageOn() == 1);

        ckProhibition.setOnCheckedChangeListener((buttonView, isChecked) -> {//是否全员禁言
            // Only a real tap reaches the server. A programmatic setChecked also fires this
            // listener, and the pressed check filters that out.
            if (!buttonView.isPressed())
                return;
            SetProhibitBean bean = new SetProhibitBean();
            // "1" turns muting of all members on and "2" turns it off. ProhibitMsg is always sent
            // as "1".
            bean.setAllPersonProhibitMsg(isChecked?"1":"2");
            bean.setGroupId(this.gId);
            bean.setOwnerUid(u.getUser_uid());
            bean.setProhibitMsg("1");
            HttpUtil.groupSetProhibitMsg(new Gson().toJson(bean), Tag, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String data) {
                    // The cached group is updated only inside onSuccess, so the local copy changes
                    // only after the server accepts the change.
                    groupInfoForInit.setAllPersonProhibitMsg(isChecked? "1" : "2");
                    MyApplication.getInstance(GroupManageActivity.this).getIMClientManager().getGroupsProvider().updateGroup(groupInfoForInit);
                    ToastUtils.showShort("操作成功");
                }
            });
        });
        ckPrivacy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed())
                return;
            JSONObject object = new JSONObject();
            // This endpoint and the verification one take "ownerUid"/"groupId". The voice and red
            // packet endpoints take "gid"/"uid" instead.
            object.put("ownerUid", u.getUser_uid());
            object.put("groupId", gId);
            object.put("privacyGroups", isChecked?"1":"2");

            HttpUtil.setPrivacyGroups(object.toJSONString(), Tag, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String data) {
                    groupInfoForInit.setPrivacyGroups(isChecked? "1" : "2");
                    MyApplication.getInstance(GroupManageActivity.this).getIMClientManager().getGroupsProvider().updateGroup(groupInfoForInit);
                    ToastUtils.showShort("操作成功");
                }
            });
        });
        ckVerify.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed())
                return;
            JSONObject object = new JSONObject();
            object.put("ownerUid", u.getUser_uid());
            object.put("groupId", gId);
            object.put("groupingVerification", isChecked?"1":"2");

            HttpUtil.setGroupingVerification(object.toJSONString(), Tag, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String data) {
                    groupInfoForInit.setGroupingVerification(isChecked? "1" : "2");
                    MyApplication.getInstance(GroupManageActivity.this).getIMClientManager().getGroupsProvider().updateGroup(groupInfoForInit);
                    ToastUtils.showShort("操作成功");
                }
            });
        });
        ckVoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed())
                return;
            JSONObject object = new JSONObject();
            object.put("gid", gId);
            object.put("uid", u.getUser_uid());
            object.put("voiceMode", isChecked?"1":"2");

            HttpUtil.groupGroupSetVoiceMode(object.toJSONString(), Tag, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String data) {
                    groupInfoForInit.setVoiceMode(isChecked? "1" : "2");
                    MyApplication.getInstance(GroupManageActivity.this).getIMClientManager().getGroupsProvider().updateGroup(groupInfoForInit);
                    ToastUtils.showShort("操作成功");
                }
            });
        });
        ckRed.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed())
                return;
            JSONObject object = new JSONObject();
            object.put("gid", gId);
            object.put("uid", u.getUser_uid());
            // Unlike the other switches, this value is sent as an int (1 or 0), not a "1"/"2"
            // string.
            object.put("redPackageOn", isChecked?1:0);

            HttpUtil.groupSetAllowRedPacket(object.toJSONString(), Tag, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String data) {
                    groupInfoForInit.setRedPackageOn(isChecked?1:0);
                    MyApplication.getInstance(GroupManageActivity.this).getIMClientManager().getGroupsProvider().updateGroup(groupInfoForInit);
                    ToastUtils.showShort("操作成功");
                }
            });
        });

        btSetRed.setOnClickListener(v->{
            Intent intent = new Intent(GroupManageActivity.this, GroupNoRedActivity.class);
            intent.putExtra("gId",groupInfoForInit.getG_id());
            startActivity(intent);
        });
        findViewById(R.id.btClean).setOnClickListener(v -> {
            String msg = "";
            String title = "";
            // Ownership is checked against a fresh cache lookup, and only the dialog wording
            // depends on it. Both branches confirm into the same delUserIds call with the local
            // user's id.
            if (GroupsProvider.isGroupOwner(MyApplication.getInstance(this).getIMClientManager().getGroupsProvider()
                    .getGroupInfoByGid(groupInfoForInit.getG_id()).getG_owner_user_uid())) {
                msg = "执行后，永久删除该群所有群成员设备的聊天记录，并不可找回。";
                title = "全员撤回";
            } else {
                msg = "一键撤回自己的全部聊天记录，撤回数据多次覆盖删除，不可找回。";
                title = "撤回";
            }
            MessageDialog.show(title,msg, "确定", "取消")
                    .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            delUserIds(u.getUser_uid());
                            return false;
                        }
                    });
        });

        findViewById(R.id.btCopy).setOnClickListener(v -> {
            // A userVip of 0 blocks this action. Any other value opens the member list in mode 12
            // instead of the mode 7 used for the mute list.
            if(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getUserVip()!=0){
                Intent i = IntentFactory.createGroupMemberActivityIntent(GroupManageActivity.this
                        , 12
                        , gId
                        , GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid())
                        , null);
                ActivityCompat.startActivityForResult(this, i, 1019, null);
            } else {
                ToastUtils.showShort("请开通vip");
            }
        });

        /** 操作头像相关的代码开始 */
        View.OnClickListener itemsOnClick = v -> {
            // 关闭对话框
            menuWindow.dismiss();
            // menuWindow is assigned before the popup is shown, so it is non-null whenever one of
            // its buttons is clicked.
            switch (v.getId()) {
                case R.id.main_more_change_avatar_dialog_btn_take_photo:
                    // 拍照后存储到临时文件
                    PictureHelper.takePhoto(GroupManageActivity.this, TAKE_BIG_PICTURE, getTempImageFileUri());
                    break;

                case R.id.main_more_change_avatar_dialog_btn_pick_photo:
                    PictureHelper.choosePhoto2(GroupManageActivity.this, CHOOSE_BIG_PICTURE2);
                    break;
                default:
                    break;
            }
        };
        findViewById(R.id.btSetHead).setOnClickListener(v -> {
            menuWindow = new ProfileAvatarChangePopWindow(GroupManageActivity.this, itemsOnClick);
            menuWindow.showAtLocation(ivHead, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        });


            }
    private boolean localUserIsGroupOwner()
    {
        return GroupsProvider.isGroupOwner(groupInfoForInit.getG_owner_user_uid());
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, such as the user cancelling, returns early and skips
        // super.onActivityResult.
        if (resultCode != RESULT_OK) {
            Log.d(TAG, "【ChangeAvatar】requestCode = " + requestCode);
            Log.d(TAG, "【ChangeAvatar】resultCode = " + resultCode);
            Log.d(TAG, "【ChangeAvatar】data = " + data);
            return;
        }

        // All three request codes share one temp path. The camera photo, the copy of a picked
        // photo and the crop output all land in that same file. Results for request 1019 also pass
        // this check and then fall to default.
        final Uri avatarOriginalPhoto = this.getTempImageFileUri();
        final String avatarOriginalPhotoPath = this.getTempImageFileLocation();
        if (avatarOriginalPhoto == null || avatarOriginalPhotoPath == null) {
            WidgetUtils.showToast(this, "存储异常", WidgetUtils.ToastType.WARN);
            return;
        }
        switch (requestCode) {
            // 当选择拍照时调用
            case TAKE_BIG_PICTURE: {
                Log.d(TAG, "【ChangeAvatar】TAKE_BIG_PICTURE: data = " + data+",data.getdata="+(data==null?"null":data.getData()));
                // 开始对图片进行裁剪处理
                PictureHelper.cropImageUri(this, avatarOriginalPhoto, avatarOriginalPhotoPath, AVATAR_SIZE, AVATAR_SIZE, CROP_BIG_PICTURE);
                break;
            }
            // 当选择从本地获取图片时
            case CHOOSE_BIG_PICTURE2: {
                // 做非空判断，当我们觉得不满意想重新剪裁的时候便不会报异常
                if (data != null && data.getData() != null) {
                    Uri originalPhotoForChoose = data.getData();
                    File toFile = new File(avatarOriginalPhotoPath);
                    boolean success = false;
                    if(originalPhotoForChoose!=null)
                    {
                        {
                            try {
                                // On Android Q and later, the picked content Uri is copied
                                // directly. Older versions first resolve the Uri to a File. A
                                // failure leaves success false, which shows the storage warning.
                                if(AndriodVersion.isAndroidQ_greater$equal())
                                    success=FileHelperQ.copyFile(originalPhotoForChoose,toFile);
                                else
                                    success=FileHelper.copyFile(UriToFileHelper.uri2File(this, originalPhotoForChoose),toFile);
                            } catch (Exception e) {
                                Log.e(TAG, e.getMessage(), e);
                            }
                        }
                    }
                    if (success) {
                        Log.d(TAG, "【ChangeAvatar】CHOOSE_BIG_PICTURE2: data = " + data+",originalPhotoForChoose="+originalPhotoForChoose);
                        // 因为我们本地选择的原图，所以要对它进行剪裁
                        PictureHelper.cropImageUri(this, originalPhotoForChoose, toFile.getAbsolutePath(), AVATAR_SIZE, AVATAR_SIZE, CROP_BIG_PICTURE);
                    } else {
                        WidgetUtils.showToast(this, "存储异常", WidgetUtils.ToastType.WARN);
                    }
                } else {
                    return;
                }
                break;
            }
            // 当裁剪完成后会执行的地方
            case CROP_BIG_PICTURE: {
                Log.d(TAG, "【ChangeAvatar】CROP_BIG_PICTURE: data = " + data+",uri=="+avatarOriginalPhoto);

                // 如果相关值存不为空就进行图片的上传和显示
                if (avatarOriginalPhoto != null) {
                    // Uploads the cropped temp file. The reply's data must be JSON carrying a
                    // "url" field.
                    HttpUtil.uploadGroupAvatar(gId, avatarOriginalPhotoPath, "groupAvatar", new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String data) {
                            try{
                                String url = JSON.parseObject(data).getString("url");
                                GroupEntityNew g = MyApplication.getInstance2().getIMClientManager().getGroupsProvider().getGroupInfoByGid(gId);
                                if(g!=null){
                                    g.setGroupAvatarUrl(url);
                                    MyApplication.getInstance2().getIMClientManager().getGroupsProvider().updateGroup(g);
                                }
                                ImageCacheLoader.loadGroupImgWithGlide(Glide.with(GroupManageActivity.this)
                                        , url, ivHead, 7, true, -1);
                            } catch (Exception e) {
                                Log.e(TAG, "解析群头像上传返回结果失败", e);
                            }
                            // These run outside the try, so the group notice, the image timestamp
                            // refresh and the success toast happen even if parsing the reply
                            // failed.
                            GMessageHelper.sendPlainSetHeadMessageAsync(GroupManageActivity.this, GroupManageActivity.this.gId, "群主修改了群头像", null, 22);

                            MyApplication.getInstance2().getIMClientManager().getGroupsProvider().refreshGroupImageUpdateTimestamp(gId);

                            ToastUtils.showShort("头像更新成功");
                        }
                    });
                }

                break;
            }
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
        /** 操作头像相关的代码结束 */
    }

    @Override
    protected DataFromServer queryData(String... params) {
        // Never used for loading, because setLoadDataOnCreate(false) is set in initViews.
        return null;
    }

    @Override
    protected void refreshToView(Object retValue) {

    }

    @Override
    protected void initListeners() {
        MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();
    }


    /**
     * Clears the local history and alarm entry for this group (type 9) in the background. The
     * revoke is sent to the group only after that local clear succeeds.
     */
    private void delUserIds(String userIds) {

        new DataLoadingAsyncTask2<Object, Integer, Boolean>(this, "处理中，请稍候..") {
            @Override
            protected Boolean doInBackground(Object... params) {
                try {
                    AlarmsProvider acp = MyApplication.getInstance2().getIMClientManager().getAlarmsProvider();
                    // A missing AlarmsProvider or any exception ends in false, which shows the
                    // failure toast and sends no revoke.
                    if (acp != null) {
                        AlarmsProvider.clearHistoryMessages(GroupManageActivity.this, 9,
                                groupInfoForInit.getG_id(), true, true);
                        acp.updateAlarmContentAndTime(9, groupInfoForInit.getG_id(), null, -1, true);
                        return true;
                    }
                } catch (Exception e) {

                }
                return false;
            }

            @Override
            protected void onPostExecuteImpl(Object ret) {
                // Reference comparison works because a boolean returned from doInBackground is
                // boxed to the Boolean.TRUE constant.
                if (ret != null && ret == Boolean.TRUE) {
                    SendUtils.sendGroupRevoke(GroupManageActivity.this, groupInfoForInit.getG_id(), u.getUser_uid());
                    ToastUtils.showShort("操作成功");
                } else {
                    WidgetUtils.showToastLong(GroupManageActivity.this, "清空失败，请稍后再试！", WidgetUtils.ToastType.ERROR);
                }
            }
        }.execute();
    }

    // 取得临时存储图片的uri
    private Uri getTempImageFileUri() {
        String file = getTempImageFileLocation();
        // A null path yields a null Uri, which onActivityResult reports as a storage error.
        return file != null ? OpenFileUtil.getUri(this, new File(file)) : null;
    }

    // 取得用户头像临时存储的路径
    private String getTempImageFileLocation() {
        try {
            // Computed once and then cached. If it throws, the field stays null and the next call
            // tries again. The fixed file name means each new photo overwrites the previous one.
            if (__tempImageFileLocation == null) {
                String destDir  = AvatarHelper.getUserAvatarSavedDir(this);
                File destFile = new File(destDir);
                if (!destFile.exists()) {
                    destFile.mkdirs();
                }

                // For example, a saved dir of "/x/avatar" gives "/x/avatar/local_avatar_temp.jpg".
                __tempImageFileLocation = destFile.getAbsoluteFile() + "/local_avatar_temp.jpg";
            }
        } catch (Exception e) {
            Log.e(TAG, "【ChangeAvatar】读取本地用户的头像临时存储路径时出错了，" + e.getMessage(), e);
        }
        Log.d(TAG, "【ChangeAvatar】正在获取本地用户的头像临时存储路径：" + __tempImageFileLocation);
        return __tempImageFileLocation;
    }
    // 修改或更新群头像对话框
    private class ProfileAvatarChangePopWindow extends ChoiceItemPopWindow
    {
        private Button btn_take_photo;// 拍照
        private Button btn_pick_photo;// 从相册中选择
        private Button btn_cancel;// 取消

        public ProfileAvatarChangePopWindow(Activity context, View.OnClickListener itemsOnClick)
        {
            super(context, itemsOnClick, R.layout.main_more_change_avatar_dialog
                    , R.id.main_more_change_avatar_dialog_pop_layout);
        }

        @Override
        protected void initContentViewComponents(View contentView)
        {
            btn_take_photo = (Button) contentView.findViewById(R.id.main_more_change_avatar_dialog_btn_take_photo);
            btn_pick_photo = (Button) contentView.findViewById(R.id.main_more_change_avatar_dialog_btn_pick_photo);
            btn_cancel = (Button) contentView.findViewById(R.id.main_more_change_avatar_dialog_btn_cancel);

            // 取消
            btn_cancel.setOnClickListener(createCancelClickListener());
            // 设置按钮监听
            btn_pick_photo.setOnClickListener(this.mItemsOnClick);
            btn_take_photo.setOnClickListener(this.mItemsOnClick);
        }
    }



}

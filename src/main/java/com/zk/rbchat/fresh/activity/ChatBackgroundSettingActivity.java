package com.zk.rbchat.fresh.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import coil.base.R;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.widget.BaseNewActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.zk.rbchat.MyApplication;

import java.util.ArrayList;

/**
 * Stores the chat background per user in SPUtils, under "chat_background_path" and
 * "chat_background" each followed by the user uid.
 */
public class ChatBackgroundSettingActivity extends BaseNewActivity implements View.OnClickListener {
    public RosterElementEntity u = null;
    private static final int REQUEST_CODE_PICK_PHOTO = 1;
    private static final int REQUEST_CODE_TAKE_PHOTO = 2;
    private Uri mNewPhotoUri;

    @Override
    public int setInflateId() {
        // The title id comes from the imported coil R class, while the layout and button ids use
        // the app's R.
        customeTitleBarResId = R.id.title;
        return com.xincc.app.R.layout.activity_chat_background_setting;
    }

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public void init() throws Exception {
        getCustomeTitleBar().setText("聊天背景");

        // Loaded here because every preference key below is built from this user's uid.
        u = MyApplication.getInstance(this).getIMClientManager().getLocalUserInfo();

        findViewById(com.xincc.app.R.id.btn_select).setOnClickListener(this::onClick);
        findViewById(com.xincc.app.R.id.btn_photo_select).setOnClickListener(this::onClick);
        findViewById(com.xincc.app.R.id.btn_photograph).setOnClickListener(this::onClick);
        findViewById(com.xincc.app.R.id.btn_default).setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != com.xincc.app.R.id.btn_default) {
            if (id == com.xincc.app.R.id.btn_photo_select) {
                selectPhoto();
            }
        } else {
            restore();
        }
    }

    private void selectPhoto() {
        new ArrayList<>();

        chooseImageAndVideo(REQUEST_CODE_PICK_PHOTO, false, true);
    }

    /**
     * Resetting writes the marker "reset" into both keys rather than removing them.
     */
    private void restore() {
        SPUtils.getInstance().put("chat_background_path" + u.getUser_uid(), "reset");
        SPUtils.getInstance().put("chat_background" + u.getUser_uid(), "reset");
        ToastUtils.showShort("设置成功");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 1002 is handled here, and all other results are ignored.
            if (requestCode == 1002) {
                if (data != null) {
                    ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    // Only the first selected item is kept, stored as its real path, and the other
                    // key is set to "reset".
                    SPUtils.getInstance().put("chat_background_path" + u.getUser_uid(), selectList.get(0).getRealPath());
                    SPUtils.getInstance().put("chat_background" + u.getUser_uid(), "reset");
                    ToastUtils.showShort("设置成功");
                } else {
                    ToastUtils.showShort("选择失败");
                }
            }
        }
    }
}

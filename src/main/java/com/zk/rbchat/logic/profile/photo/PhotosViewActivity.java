/*
 * Album screen that lists a user's items from the server and, when canManage is set, lets the
 * owner add and delete them. initDataFromIntent reads uid and canManage, and initViews then calls
 * loadList, which turns a JSON array of [fileName, resourceId] rows into item views. Adding runs
 * picker, onActivityResult, background image preparation, then the SendImageHelper upload, whose
 * success callback reloads the list. Deleting asks for confirmation, calls the server, then
 * reloads. resType, showItem, initAddButton and createUploadResult are protected and feed this
 * shared flow, so overriding them changes the resource type, item look and add behaviour.
 */
package com.zk.rbchat.logic.profile.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.DataLoadingAsyncTask2;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.framework.dto.DataFromServer;
import com.xincc.app.R;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.sendimg.SendImageHelper;
import com.zk.rbchat.logic.chat_root.sendimg.SendImageWrapper;
import com.zk.rbchat.network.http.HttpRestHelper;
import com.zk.rbchat.utils.IntentFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 某用户的个人相册：列出他的照片；查看自己的相册时（canManage）可上传和删除照片.
 * 照片经 SendImageHelper 的个人相册上传（file/myPhotoUploader）加入，列表的每一项为 [文件名, 资源id].
 */
public class PhotosViewActivity extends ActivityRoot {

    /** 查询列表、删除时的资源类型：照片 */
    private static final int RES_TYPE_PHOTO = 0;

    private String uid = null;
    protected boolean canManage = false;
    private LinearLayout layoutList = null;
    private TextView viewEmpty = null;

    @Override
    protected void initDataFromIntent() {
        // The params are expected in the order [uid String, canManage Boolean]; a null or missing
        // second entry fails at the cast or the unboxing.
        ArrayList<Object> params = IntentFactory.parsePhotosViewActivityIntent(getIntent());
        uid = (String) params.get(0);
        canManage = (Boolean) params.get(1);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.customeTitleBarResId = R.id.profile_res_view_titleBar;
        setContentView(R.layout.profile_res_view);
        setTitle(canManage ? R.string.ui_my_photos : R.string.profile_photos_title);
        layoutList = findViewById(R.id.profile_res_view_listLL);
        viewEmpty = findViewById(R.id.profile_res_view_emptyView);
        Button btnAdd = findViewById(R.id.profile_res_view_addBtn);
        // When not managing, the add button is hidden but is still wired by initAddButton.
        btnAdd.setVisibility(canManage ? View.VISIBLE : View.GONE);
        initAddButton(btnAdd);
        // The first load starts here and relies on initDataFromIntent having already set uid and
        // canManage.
        loadList();
    }

    /**
     * 上传照片：从相册选一张.
     */
    protected void initAddButton(Button btnAdd) {
        btnAdd.setText(R.string.profile_photos_add);
        // The picker's result returns to onActivityResult, which uses only the first selected
        // item.
        btnAdd.setOnClickListener(v -> chooseImageAndVideo(1, false, true));
    }

    /** 资源类型：照片 0，语音介绍 1 */
    protected int resType() {
        // The same type is used for listing and, converted to a string such as "0", for deleting.
        return RES_TYPE_PHOTO;
    }

    /**
     * 在列表项上显示一张照片（缩略图）.
     */
    protected void showItem(View item, int index, String fileName) {
        ImageView viewImg = item.findViewById(R.id.profile_res_view_item_img);
        viewImg.setVisibility(View.VISIBLE);
        // The thumbnail name is the stored name with a "th_" prefix, so "a.jpg" loads th_a.jpg.
        ImageCacheLoader.loadImgWithGlide(this, UploadPhotoHelper.getPhotoDownloadURL(this, "th_" + fileName), null,
                viewImg, 6, R.drawable.common_default_img_no_border_50dp_3x_r18px, -1, false, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted. Only a non-empty selection with RESULT_OK proceeds.
        ArrayList<LocalMedia> medias = data == null ? null : PictureSelector.obtainSelectorList(data);
        if (resultCode != RESULT_OK || medias == null || medias.isEmpty())
            return;
        // The path is resolved on the UI thread; a null path skips preparation, and the task then
        // yields null.
        String path = SendImageWrapper.resolveLocalMediaPath(medias.get(0));
        new DataLoadingAsyncTask2<Object, Integer, String>(this, $$(R.string.profile_photos_processing)) {
            @Override
            protected String doInBackground(Object... params) {
                // prepareImageFile runs off the UI thread, and the name it returns is the file
                // that gets uploaded.
                return path == null ? null : SendImageWrapper.prepareImageFile(path);
            }

            @Override
            protected void onPostExecuteImpl(Object fileName) {
                // The upload outcome is reported to the callback built by createUploadResult.
                SendImageHelper.processImageUpload(self(), (String) fileName, createUploadResult(), true);
            }
        }.execute();
    }

    /**
     * 上传的结果：成功后重新加载列表.
     */
    protected Message.SendStatusSecondaryResult createUploadResult() {
        return new Message.SendStatusSecondaryResult() {
            @Override
            public void processing() {
            }

            @Override
            public void processOk() {
                // Both outcomes go through runOnUiThread, so view changes happen on the UI thread
                // whichever thread calls back.
                runOnUiThread(() -> loadList());
            }

            @Override
            public void processFaild() {
                runOnUiThread(() -> WidgetUtils.showToast(self(), $$(R.string.general_faild), WidgetUtils.ToastType.WARN));
            }
        };
    }

    /**
     * 从服务端读取列表并显示.
     */
    protected void loadList() {
        new DataLoadingAsyncTask2<Object, Integer, DataFromServer>(this, false) {
            @Override
            protected DataFromServer doInBackground(Object... params) {
                return HttpRestHelper.queryPhotosOrVoicesListFromServer(uid, resType());
            }

            @Override
            protected void onPostExecuteImpl(Object result) {
                // The result is cast to a String and parsed as rows of at least two entries;
                // [["a.jpg","17"]] yields one item with file a.jpg and resource id 17.
                String[][] rows = new Gson().fromJson((String) result, String[][].class);
                // Clearing first makes each reload replace the list rather than append to it.
                layoutList.removeAllViews();
                for (int i = 0; i < rows.length; i++) {
                    String fileName = rows[i][0];
                    String resourceId = rows[i][1];
                    // Inflated against the list for its layout params but not attached; the item
                    // is added after its buttons are set up.
                    View item = getLayoutInflater().inflate(R.layout.profile_res_view_item, layoutList, false);
                    showItem(item, i, fileName);
                    View btnDelete = item.findViewById(R.id.profile_res_view_item_deleteBtn);
                    btnDelete.setVisibility(canManage ? View.VISIBLE : View.GONE);
                    // resourceId and fileName are captured per row, so each delete button removes
                    // its own item.
                    btnDelete.setOnClickListener(v -> new AlertDialog.Builder(self())
                            .setTitle(R.string.general_delete)
                            .setMessage(R.string.general_are_u_sure)
                            .setPositiveButton(R.string.general_yes, (dialog, which) -> delete(resourceId, fileName))
                            .setNegativeButton(R.string.general_no, null).show());
                    layoutList.addView(item);
                }
                // The empty view shows only when the server returned zero rows.
                viewEmpty.setVisibility(rows.length == 0 ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }

    private void delete(String resourceId, String fileName) {
        new DataLoadingAsyncTask2<Object, Integer, DataFromServer>(this, true) {
            @Override
            protected DataFromServer doInBackground(Object... params) {
                // The resource type is sent as a string next to the id and file name.
                return HttpRestHelper.submitDeleteProfileBinaryToServer(resourceId, fileName, String.valueOf(resType()));
            }

            @Override
            protected void onPostExecuteImpl(Object result) {
                // After a delete the list is reloaded from the server instead of dropping the row
                // locally, so the screen matches the server's state.
                loadList();
            }
        }.execute();
    }
}

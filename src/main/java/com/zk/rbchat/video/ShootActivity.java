package com.zk.rbchat.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.selsatec.android.widget.BaseViewBindingActivity;
import com.renvovan.rbchat.databinding.ActivityShootBinding;
import com.zk.rbchat.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * @Description: 里面开启录制视频，拍照功能
 */
public class ShootActivity extends BaseViewBindingActivity<ActivityShootBinding> {
    /**
     * Field initializers run while the activity is being constructed, before it has its own
     * context, so the base path comes from the application instance.
     */
    public final String VIDEO_DIR = getStorageDir() + "/video/";
    public final String PICTURE_DIR = getStorageDir() + "/picture/";

    @Override
    public void initToolbar() throws Exception {

    }

    public String getStorageDir() {
        return MyApplication.getInstance2().getFilesDir().getAbsolutePath();
    }


    @Override
    public void init() {
        setFullScreen(this);
        //设置视频保存路径
        viewBinding.cameraView.setSaveVideoPath(VIDEO_DIR);
        viewBinding.cameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                ToastUtils.showShort("打开相机失败");
            }

            @Override
            public void AudioPermissionError() {
                ToastUtils.showShort("无法获取摄像头权限");
            }
        });
        //JCameraView监听
        viewBinding.cameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String picPath = saveToFile(bitmap);
                // A photo result carries only fileUrl. If saving failed, picPath is the empty
                // string and is still returned with RESULT_OK.
                close(picPath, null);
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //获取视频路径
                String firstFrameUrl = saveToFile(firstFrame);
                // A video result carries the recorder's path plus the saved first frame.
                close(url, firstFrameUrl);
            }

        });
        // Finishing without setResult hands the caller RESULT_CANCELED.
        viewBinding.cameraView.setLeftClickListener(() -> {
            finish();
        });
    }

    /**
     * Writes the bitmap as a full-quality JPEG, named by a random UUID, under PICTURE_DIR. It then
     * recycles the bitmap, so callers must not touch it afterwards. Returns the absolute path, or
     * an empty string on any exception.
     */
    private String saveToFile(Bitmap bitmap) {
        try {
            String imagename = UUID.randomUUID().toString();
            File file = new File(PICTURE_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(PICTURE_DIR + imagename + ".jpg");
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
            bitmap.recycle();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void close(String url, String firstFrameUrl) {
        Intent intent = new Intent().putExtra("fileUrl", url);
        // firstFrameUrl is added only when non-empty, so photo results and failed frame saves
        // leave it out.
        if (!TextUtils.isEmpty(firstFrameUrl)) {
            intent.putExtra("firstFrameUrl", firstFrameUrl);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewBinding.cameraView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        viewBinding.cameraView.onPause();
    }

    /**
     * 设置全屏
     *
     * @param activity
     *             需要设置的Activity
     */
    public void setFullScreen(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                //隐藏状态栏
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        //隐藏导航栏
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        //确保沉浸式功能调用时，整体布局不发生改变，与android:fitsSystemWindows="true"配合使用
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        //布局延伸到导航栏下方
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        //布局延伸到状态栏下方
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        //沉浸模式，isSticky时用户手动滑出导航栏时是透明的，且导航栏和状态栏会恢复原状
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

}

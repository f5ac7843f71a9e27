package com.zk.rbchat.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.selsatec.android.widget.BaseViewBindingActivity;
import com.tencent.tbs.reader.ITbsReaderCallback;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;
import com.renvovan.rbchat.databinding.ActivityPreivewTbsBinding;

public class PreviewTbsActivity extends BaseViewBindingActivity<ActivityPreivewTbsBinding> {

    private boolean isDestroyed = false;

    public static void start(Context activity, String filePath, String fileExt) {

        // The application context avoids holding the caller. Starting from a non-activity context
        // requires FLAG_ACTIVITY_NEW_TASK.
        activity = activity.getApplicationContext();
        {
            Intent intent = new Intent(activity, PreviewTbsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("filePath", filePath);
            intent.putExtra("fileExt", fileExt);
            activity.startActivity(intent);
        }
    }

    @Override
    public void initToolbar() throws Exception {
        // Points the base class at the layout's title view as its custom title bar.
        customeTitleBarResId = viewBinding.title.getId();
    }

    @Override
    public void init() {
        setTitle("预览");
        String filePath = getIntent().getStringExtra("filePath");
        String fileExt = getIntent().getStringExtra("fileExt");
        openFile(filePath, fileExt);
    }

    private void openFile(String filePath, String fileExt) {

        ITbsReaderCallback callback = new ITbsReaderCallback() {
            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {
                Log.i("TAG", "actionType=" + actionType + "，args=" + args + "，result=" + result);
                // 7000 为调用方回调，typeId 为 1 时关闭预览页
                if (7000 == actionType && args instanceof Bundle && 1 == ((Bundle) args).getInt("typeId")) {
                    finish();
                }
            }
        };

        Bundle param = new Bundle();
        param.putString("filePath", filePath);
        param.putString("fileExt", fileExt);
        // getExternalFilesDir can return null when external storage is unavailable, which throws
        // here.
        param.putString("tempPath", getExternalFilesDir("temp").getAbsolutePath());
        ((ActivityPreivewTbsBinding) viewBinding).content.post(new Runnable() {
            @Override
            public void run() {
                int height = ((ActivityPreivewTbsBinding) viewBinding).content.getHeight();
                param.putInt("set_content_view_height", height);//此处填写内容主体部分的高度
                TbsFileInterfaceImpl.getInstance().openFileReader(PreviewTbsActivity.this, param, callback,
                        ((ActivityPreivewTbsBinding) viewBinding).content);
            }
        });
    }

    /**
     * Guarded so the reader is closed once, even though both onPause and onDestroy call this.
     */
    private void destroy_2() {
        if (isDestroyed) {
            return;
        }
        ((ActivityPreivewTbsBinding) viewBinding).content.removeAllViews();
        TbsFileInterfaceImpl.getInstance().closeFileReader();
        isDestroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the reader as soon as the activity is finishing, ahead of onDestroy.
        if (isFinishing()) {
            destroy_2();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy_2();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ((ActivityPreivewTbsBinding) viewBinding).content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ((ActivityPreivewTbsBinding) viewBinding).content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = ((ActivityPreivewTbsBinding) viewBinding).content.getWidth();
                int height = ((ActivityPreivewTbsBinding) viewBinding).content.getHeight();
                TbsFileInterfaceImpl.getInstance().onSizeChanged(width, height);
            }
        });


    }
}

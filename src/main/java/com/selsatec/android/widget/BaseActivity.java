/*
 * Common activity base. On create it calls AppManager.getAppManager() before super.onCreate, loads
 * the logged-in user from the IM client manager into u and localUserInfo, and sets dark status-bar
 * text. Each setContentView call wires the title bar's back button to onBackPressed when
 * customeTitleBarResId names a bar, and setTitle copies the text onto that bar. On destroy it
 * cancels pending HTTP requests tagged with this instance's Tag. It also opens the gallery picker
 * and the system video camera with fixed request codes that subclasses match in onActivityResult.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.basic.PictureSelector;
import com.selsatec.android.AppManager;
import com.luck.picture.lib.config.SelectMimeType;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.IMClientManager;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.utils.GlideEngine;

/**
 * 所有界面的基类：提供当前登录用户、IM 管理器、字符串资源等便捷方法，
 * 以及标题栏（{@link #customeTitleBarResId}）、状态栏文字颜色和图片/视频选择的通用处理。
 */
public class BaseActivity extends AppCompatActivity {

    /** 图片（及视频）选择器的请求码，结果在 onActivityResult 中用 PictureSelector.obtainSelectorList 读取 */
    private static final int REQUEST_CODE_CHOOSE_IMAGE_AND_VIDEO = 1002;
    /** 拍摄视频的请求码，结果在 onActivityResult 中用 MultiMediaSetting.obtainLocalFileResult 读取 */
    private static final int REQUEST_CODE_CHOOSE_VIDEO = 1001;

    /** 本界面（实例）发出的 http 请求所用的标签，界面销毁时据此取消未完成的请求 */
    protected String Tag = getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this));

    /** 当前登录用户（界面创建时取得） */
    protected RosterElementEntityNew u = null;
    /**
     * The same object as u under a second name; both are set once in onCreate and not refreshed
     * here afterwards.
     */
    protected RosterElementEntityNew localUserInfo = null;

    /** 本界面布局中标题栏控件的id，0 表示没有标题栏 */
    protected int customeTitleBarResId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 先让 AppManager 注册生命周期回调，本界面从创建起就有记录
        AppManager.getAppManager();
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, so subclass setup that runs later in onCreate can use it; it
        // is null when no user is logged in.
        u = lu();
        localUserInfo = u;
        configStatusBarTextColorDark();
    }

    @Override
    protected void onDestroy() {
        // Cancels by this instance's own tag, so requests from other open instances of the same
        // screen class keep running.
        HttpUtil.cancel(Tag);
        super.onDestroy();
    }

    /**
     * 设置状态栏文字颜色，默认为深色；自己处理状态栏的界面可覆盖为空.
     */
    protected void configStatusBarTextColorDark() {
        setLightStatusBarForM(true);
    }

    /**
     * Android 6.0 及以上设置状态栏为浅色背景（即深色文字），false 时恢复为浅色文字.
     */
    protected void setLightStatusBarForM(boolean light) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M); older versions keep their
        // default status bar text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // Only the light-status-bar bit is changed, so other system UI flags already set stay
            // as they are.
            int flags = decor.getSystemUiVisibility();
            if (light)
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            else
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The title bar can only be found once the layout is set, so the back button is wired
        // here. customeTitleBarResId must be set before setContentView for this to take effect.
        setupCustomeTitleBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupCustomeTitleBar();
    }

    /**
     * 设置标题：有标题栏时同时显示到标题栏上.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        CustomeTitleBar3 titleBar = getCustomeTitleBar();
        if (titleBar != null)
            titleBar.setText(title);
    }

    /**
     * 布局中 {@link #customeTitleBarResId} 指定的标题栏，没有时为 null.
     */
    public CustomeTitleBar3 getCustomeTitleBar() {
        // Assumes the view with that id is a CustomeTitleBar3; findViewById gives null when the
        // layout lacks it.
        return customeTitleBarResId == 0 ? null : (CustomeTitleBar3) findViewById(customeTitleBarResId);
    }

    /**
     * 让标题栏的返回按钮执行返回操作。
     */
    protected void setupCustomeTitleBar() {
        CustomeTitleBar3 titleBar = getCustomeTitleBar();
        // The back button goes through onBackPressed, so a subclass's Back handling, such as
        // ActivityRoot2 moving the task to the background, applies to it too.
        if (titleBar != null)
            titleBar.getLeftBackButton().setOnClickListener(v -> onBackPressed());
    }

    public Activity self() {
        return this;
    }

    /**
     * 取字符串资源.
     */
    public String $$(int resId) {
        return getString(resId);
    }

    public IMClientManager imc() {
        return MyApplication.getInstance2().getIMClientManager();
    }

    /**
     * 当前登录用户，未登录时为 null.
     */
    public RosterElementEntityNew lu() {
        return imc().getLocalUserInfo();
    }

    /**
     * 打开相册选择图片（可含视频），结果以请求码 {@link #REQUEST_CODE_CHOOSE_IMAGE_AND_VIDEO} 返回.
     *
     * @param maxSelectNum 最多可选的个数
     * @param withVideo    是否也可选视频
     * @param showCamera   是否在相册中显示拍照入口
     */
    public void chooseImageAndVideo(int maxSelectNum, boolean withVideo, boolean showCamera) {
        chooseImageAndVideo(maxSelectNum, withVideo, showCamera, false);
    }

    /**
     * 同 {@link #chooseImageAndVideo(int, boolean, boolean)}，originalControl 为 true 时可选择发送原图.
     */
    public void chooseImageAndVideo(int maxSelectNum, boolean withVideo, boolean showCamera, boolean originalControl) {
        // The gallery shows only images, or images and videos when withVideo is true; thumbnails
        // load through the Glide engine.
        PictureSelector.create(this)
                .openGallery(withVideo ? SelectMimeType.ofAll() : SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(maxSelectNum)
                .isDisplayCamera(showCamera)
                .isOriginalControl(originalControl)
                .forResult(REQUEST_CODE_CHOOSE_IMAGE_AND_VIDEO);
    }

    /**
     * 打开相机拍摄视频，结果以请求码 {@link #REQUEST_CODE_CHOOSE_VIDEO} 返回给该界面.
     */
    public static void chooseVideo(Activity activity) {
        // 让 MultiMediaSetting 记下本应用，调用方才能用它的 obtainLocalFileResult 读出拍摄结果
        MultiMediaSetting.from(activity);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Recording is limited to 15 seconds, and the result comes back to the calling activity's
        // onActivityResult with request code 1001.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
        activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_VIDEO);
    }
}

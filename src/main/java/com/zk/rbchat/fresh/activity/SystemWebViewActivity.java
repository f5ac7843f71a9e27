/*
 * Shows one system notice. onCreate reads the notice id and title from the intent, configures a
 * WebView, and then calls loadData, which fetches the notice by id and renders its HTML content
 * inside a fixed page template. The WebChromeClient sends full-screen video requests to
 * showCustomView and hideCustomView. Those two add and remove a black container over the window's
 * decor view and toggle the fullscreen flag. customView, fullscreenContainer and
 * customViewCallback are the state that pairs the show and hide calls. The DataLoadableActivity
 * hooks at the end are left empty.
 */
package com.zk.rbchat.fresh.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import coil.base.R;

import com.blankj.utilcode.util.StringUtils;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.framework.dto.DataFromServer;
import com.zk.bean.SystemMessage;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;

/**
 * @描述 系统消息详情-内嵌html
 */
public class SystemWebViewActivity extends DataLoadableActivity {
    private TextView tvTitle, tvTime;
    /**
     * All three are requested together when write access to external storage is missing, but only
     * the write permission is checked before asking.
     */
    private String PERMISSON[] = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET};
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    private String title,id,content;
    private WebView wb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customeTitleBarResId = R.id.title;
        setContentView(com.xincc.app.R.layout.activity_system_webview);
        // The permission request is fired without waiting for its result, and loading continues
        // regardless.
        requestPermission();
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        getCustomeTitleBar().setText("详情");
        wb = findViewById(com.xincc.app.R.id.wb);
        tvTitle = findViewById(com.xincc.app.R.id.tvTitle);
        tvTime = findViewById(com.xincc.app.R.id.tvTime);
        tvTitle.setText(title);
        // JavaScript, a wide viewport with overview mode, and zoom let the server-supplied HTML
        // fit the screen width. A text zoom of 80 renders text at 80% of normal size, and
        // LOAD_NO_CACHE skips the WebView cache.
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        wb.getSettings().setUseWideViewPort(true);
        wb.getSettings().setAllowFileAccess(true);
        wb.getSettings().setSupportZoom(true);
        wb.getSettings().setLoadWithOverviewMode(true);
        wb.getSettings().setTextZoom(80);
        wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wb.setWebChromeClient(new WebChromeClient(){
            @Override
            public View getVideoLoadingProgressView() {
                // Supplies an empty full-size placeholder to show while a video loads, in place of
                // the platform's default progress view.
                FrameLayout frameLayout = new FrameLayout(SystemWebViewActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback){
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
        wb.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once the page has finished, the WebView's height switches to wrap_content so it
                // follows the rendered content.
                wb.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        });
        loadData();
    }

    private void loadData(){
        // super.Tag is passed along with the request. Content is rendered only when the response
        // data is non-empty; otherwise the WebView stays blank.
        HttpUtil.systemNoticeQueryInfo(id, super.Tag, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if (!StringUtils.isEmpty(data)) {
                    SystemMessage sm = SystemMessage.fromJSON(data);
                    content = sm.getContent();
                    tvTime.setText(sm.getCreateTime());
                    wb.loadDataWithBaseURL(null, getHtmlData(content), "text/html", "utf-8", null);
                }
            }
        });
    }

    private String getHtmlData(String bodyHTML) {
        // The head fixes the viewport to device width with user scaling disabled, sets a 150% line
        // height, caps images at 100% width, and gives videos full width and a height of 220px.
        String head = "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style type=\"text/css\"> body { line-height:150%} </style> \n" +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "<style>video {width: 100%;height:220px;object-fit:fill;controlslist:nodownload;disablePictureInPicture:true;\n" +
                "       margin-top:10px; margin-bottom:10px;}</style>" +
                "<style type=\"text/css\"> \n" +
                "</style> \n" +
                "</head><body>";
        String foot = "</body></html>";
        // The body is placed between head and foot, so "<p>hi</p>" becomes
        // "<html><head>…</head><body><p>hi</p></body></html>".
        return head + bodyHTML + foot;
    }


    /**
     * webview视频播放，隐藏其他控件的定义，与实现
     */
    //全屏时视频加载view
    private View customView;
    //全屏时承载视频的容器
    private FrameLayout fullscreenContainer;

    private WebChromeClient.CustomViewCallback customViewCallback;

    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private void requestPermission() {
        //检测权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSON, REQUEST_EXTERNAL_STORAGE);
        }
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();

        // Casting the decor view to FrameLayout lets the black container be laid over the whole
        // window, above the activity's content.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new SystemWebViewActivity.FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        // The status bar is hidden so the video fills the screen. The callback is kept so
        // hideCustomView can tell the WebView that the view has gone.
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    private void hideCustomView() {
        // Returns early when nothing is shown, so a hide request with no video open leaves the
        // decor view and the null callback untouched.
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The fields are cleared before the WebView is notified, so a later showCustomView is
        // accepted again.
        customViewCallback.onCustomViewHidden();
        wb.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is passed as the mask, so true clears only that bit and false sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(SystemWebViewActivity ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes all touches, so taps on the black container do not reach the activity views
            // underneath.
            return true;
        }

    }

    @Override
    protected void refreshToView(Object result2) {

    }

    /**
     * The base class's query path is unused here; the notice loads through loadData instead.
     */
    @Override
    protected DataFromServer queryData(String... params) {
        return null;
    }
}

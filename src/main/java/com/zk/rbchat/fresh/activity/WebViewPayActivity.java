/*
 * Hosts a web page whose URL, title and token come from the launching intent, with back navigation
 * that walks the page history before closing. initView configures the WebView, hands links outside
 * http/https and downloads to other apps through ACTION_VIEW intents, swaps a full-screen custom
 * view in and out of web_root, and exposes a JavaScript bridge named "Android". When the page asks
 * for files, onShowFileChooser stores the page's callback in mUploadCallbackAboveL.
 * openCustomServiceProcess then asks for camera and audio permission and opens the media picker.
 * onActivityResult and onActivityResultAboveL hand the picked URIs, or null, back through that
 * stored callback.
 */
package com.zk.rbchat.fresh.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsatec.android.widget.BaseNewActivity;
import com.selsatec.android.x.XToolKits;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xincc.app.R;
import com.zk.rbchat.permission2.PermissionManager;
import com.zk.rbchat.utils.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * 支付页面
 */
public class WebViewPayActivity extends BaseNewActivity {

    /**
     * Used by every handler below, so it must be found in init before initView runs.
     */
    private WebView webView;
    /**
     * File URI created by takePhoto for the camera output. chooseBelow, chooseAbove and
     * updatePhotos read it, so it is null until takePhoto has run.
     */
    private Uri imageUri;
    /**
     * Read from the "token" extra in init and passed into initView.
     */
    private String token;

    /**
     * Container that temporarily holds the full-screen view supplied by onShowCustomView.
     */
    private FrameLayout web_root;

    @Override
    public void initToolbar() throws Exception {

    }

    @Override
    public int setInflateId() {
        return R.layout.activity_pay_webview;
    }

    @Override
    public void init() {
        // All three extras may be absent. The title is both shown in the bar and compared below to
        // pick the layout.
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        token = getIntent().getStringExtra("token");

        webView = findViewById(R.id.pay_webview);
        web_root = findViewById(R.id.web_root);

        ((TextView) findViewById(R.id.widget_title_textView)).setText(title);

        // Only an exact match on this literal title hides the title bar and makes the status bar
        // translucent, so the page draws under it.
        if ("朋友圈".equals(title)) {
            findViewById(R.id.widget_title_bar).setVisibility(View.GONE);
            XToolKits.setStatusBarTranslucent(WebViewPayActivity.this,true);
        }

        // initView's clients reference webView and web_root, so this call must follow both
        // findViewById lookups.
        initView(url, token);

        // Same history-first rule as onBackPressed, so the toolbar button and the system back key
        // behave alike.
        findViewById(R.id.widget_title_left_backBtn).setOnClickListener(v -> {
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                finish();
            }
        });

        // The two extra buttons ignore history: one closes the page at once, the other reloads the
        // current URL.
        findViewById(R.id.web_tc).setOnClickListener(v -> finish());

        findViewById(R.id.web_sx).setOnClickListener(v -> webView.reload());
    }

    @Override
    public void onBackPressed() {
        if(webView.canGoBack()){
            webView.goBack();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Starts true and is flipped to false the first time a page reports 100% progress.
     */
    private boolean isInit = true;

    /**
     * Non-null exactly while a full-screen view is attached to web_root. onShowCustomView uses it
     * to refuse a second view, and onHideCustomView uses it to ignore hides when nothing is shown.
     */
    private View customView = null;
    /**
     * Kept from onShowCustomView so onHideCustomView can tell the WebView the custom view is gone.
     */
    private @Nullable
    IX5WebChromeClient.CustomViewCallback customViewCallbacks = null;

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initView(String url, String token) {


        webView.loadUrl(url);

        // Any download URL is passed to whatever app handles a browsable VIEW intent. If none
        // exists, the exception is logged and the page stays as it is.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    // 没有可处理该下载的应用时避免崩溃
                    e.printStackTrace();
                }

            }
        });

        WebSettings webSettings = webView.getSettings();
        //与js交互
        webSettings.setJavaScriptEnabled(true);//如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript

        //禁止https页面加载http资源
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        //设置网页图片自动加载
        webSettings.setBlockNetworkImage(false);
        // 设置是否使用内置的缩放机制
        // 若使用内置缩放机制，则当setSpportZoom(true)时，WebView产生一个放大缩小的控制图标，
        // 当setSpportZoom(false)时，会隐藏这个控制图标。启用缩放机制后，可以配置
        // setDisplayZoomControls以决定要不要显示这个控制图标。
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false); // 不支持缩放
        webSettings.setBuiltInZoomControls(false); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        webSettings.setDomStorageEnabled(true); //开启 DOM storage API 功能
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//（默认）在缓存可用且没有过期的情况下用缓存的，否则从网络中下载
        //WebSettings.LOAD_DEFAULT为默认缓存机制
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null); //整个页面硬件加速
        // File and content access are both off, so page scripts cannot read local files or
        // provider data through URLs.
        webSettings.setAllowFileAccess(false); //禁止访问文件
        webSettings.setAllowContentAccess(false); //禁止访问Content Provider

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // 允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); //自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");

        // Page scripts reach the JavascriptInterface methods as window.Android.<name>. Only
        // methods carrying the @JavascriptInterface annotation are callable.
        webView.addJavascriptInterface(new JavascriptInterface(this), "Android");
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webView.setWebViewClient(new WebViewClient() {

            // For a scheme such as "tel:" the URL goes to an external app and true tells the
            // WebView not to load it. For http/https the URL is loaded here and false is returned.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if(!TextUtils.isEmpty(hitTestResult.getExtra())){
                    hitTestResult.getType();
                }

                if(!url.startsWith("http://") && ! url.startsWith("https://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                    } catch (Exception e) {
                        // 没有安装对应的第三方应用时避免崩溃
                        e.printStackTrace();
                    }
                    return true;
                }else {
                    view.loadUrl(url);
                }
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            // Only one custom view is shown at a time. A second request is dismissed at once
            // through its own callback, leaving the first view in place.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // if a view already exists then immediately terminate the new one
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // The custom view is added on top and the WebView hidden, so the video or element
                // fills web_root.
                customView = view;
                web_root.addView(customView);
                webView.setVisibility(View.GONE);
                customViewCallbacks = callback;
            }

            @Override
            public void onHideCustomView() {
                // The WebView is restored before the view is removed, then the saved callback is
                // notified last.
                if (customView == null) {
                    return;
                }
                webView.setVisibility(View.VISIBLE);
                customView.setVisibility(View.GONE);

                // Remove the custom view from its container.
                web_root.removeView(customView);
                customView = null;

                if (customViewCallbacks != null) {
                    customViewCallbacks.onCustomViewHidden();
                }
            }

            // Returning true tells the WebView this activity will answer filePathCallback. If the
            // params or their accept types are null, no picker opens.
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {

                mUploadCallbackAboveL = filePathCallback;

                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                    openCustomServiceProcess(fileChooserParams.getAcceptTypes()[0]);  //选择是视频、还是图片
                }

                return true;

            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Runs on every load that reaches 100%, reloads included, and calls the page's
                // jsMethod with an empty argument. The returned value is not used.
                if (progress == 100) {
                    if (isInit) {
                        isInit = false;
                    }

                    webView.evaluateJavascript("javascript:jsMethod('')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            }

        });

    }

    /**
     * Inner class, so its methods can call the activity's finish(). The three getters hand the
     * page empty strings, and both closeCurrentActivity and goBack close the activity rather than
     * stepping back through page history.
     */
    public final class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public String getToken() {
            return "";
        }

        @android.webkit.JavascriptInterface
        public void closeCurrentActivity() {
            finish();
        }

        @android.webkit.JavascriptInterface
        public void goBack() {
            finish();
        }

        @android.webkit.JavascriptInterface
        public String getHeader() {
            String header = "";
            return header;
        }

        @android.webkit.JavascriptInterface
        public String optToken() {

            return "";
        }
    }

    /**
     * Request code given to PictureSelector.forResult. onActivityResult only processes results
     * carrying this code.
     */
    private final static int FILECHOOSER_RESULTCODE = 101;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-file callback from onShowFileChooser. It stays non-null while a file request is
     * waiting for an answer.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Builds an external-storage file named IMG_<timestamp>.jpg for the camera output. It then
     * opens a chooser whose main entry is the gallery picker and whose extra entry is the camera,
     * under request code 1.
     */
    private void takePhoto() {
        String path = Environment.getExternalStorageDirectory() + File.separator;
        String filename = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File outputImage = new File(path + filename);
        imageUri = Uri.fromFile(outputImage);

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooserIntent = Intent.createChooser(i, "选择上传方式");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
        startActivityForResult(chooserIntent, 1);
    }

    /**
     * Set to true only when the requested accept type contains "video".
     */
    boolean selectVideo = false;

    /**
     * Both observers are passed to the permission helper. The first opens the picker once
     * permission is granted. The second answers the page with null and clears the callback, so a
     * refusal does not leave the page waiting.
     */
    private void openCustomServiceProcess(String type) {

        selectVideo = false;

        if (type.contains("video")) {
            selectVideo = true;
        }

        PermissionManager.requestPermission_CAMERA_$_RECORD_AUDIO(this, new Observer() {
            @Override
            public void update(Observable o, Object cuttingSize) {

                //打开图片选择器
                PictureSelector.create(WebViewPayActivity.this) //此处的context须是activity或fragment的context
                        .openGallery(SelectMimeType.ofAll())  //照片视频全部显示,也可以自定义SelectMimeType.ofImage,SelectMimeType.ofVideo
                        .setImageEngine(GlideEngine.createGlideEngine()) //全局图片加载引擎
                        .setMaxSelectNum(9) //最大选择数量
                        .setMaxVideoSelectNum(1)  //视频最大数量
                        .isFilterSizeDuration(true)  //是否过滤无效的视频和音频
                        .isWithSelectVideoImage(false)
                        .forResult(FILECHOOSER_RESULTCODE);  //结果回调onActivityResult code

            }
        }, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, for example after backing out of the picker, answers the page with null
        // whatever the request code was.
        if (data == null) {
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
            return;
        }

        if (requestCode == FILECHOOSER_RESULTCODE) {

            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            Uri result = null;
            // This single URI is only used for the mUploadMessage branch. The multi-file branch
            // rebuilds its URIs in onActivityResultAboveL.
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }

            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }

        }
    }

    /**
     * ClipData URIs are collected first, but a non-empty PictureSelector list replaces them. For
     * example, 2 clip items and 3 picked media yield 3 URIs parsed from the media paths. A
     * cancelled result sends null.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {

            if (data != null) {

                // 图片、视频
                ArrayList<LocalMedia> result = PictureSelector.obtainSelectorList(data);

                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        Uri uri = item.getUri();
                        results[i] = uri;
                    }
                }
                if (result != null && result.size() > 0) {
                    results = new Uri[result.size()];
                    for (int i = 0; i < result.size(); i++) {
                        LocalMedia mimage = result.get(i);
                        results[i] = Uri.parse(mimage.getPath());
                    }
                }

            }


        }

        // The callback is cleared after answering, so a later result cannot reach a request that
        // is already finished.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
        return;
    }

    /**
     * Maps a system picker or camera result onto mUploadMessage. A data URI is passed on as-is; a
     * RESULT_OK with no intent means the camera wrote to imageUri; anything else sends null.
     * mUploadMessage must be non-null on entry.
     */
    public void chooseBelow(int resultCode, Intent data) {
        Log.e("Base", "调用方法 " + " chooseBelow");
        if (Activity.RESULT_OK == resultCode) { // RESULT_OK = -1
            // The scan is broadcast for imageUri even when the picture came from the gallery.
            updatePhotos();
            if (data != null) {
                // 这里是针对从文件中选图片的处理
                Uri uri = data.getData();
                if (uri != null) {
                    Log.e("Base", "系统里取到的图片：" + uri.toString());
                    mUploadMessage.onReceiveValue(uri);
                } else {
                    mUploadMessage.onReceiveValue(null);
                }

            } else {
                // 这里是针对拍照选图的处理
                Log.e("Base", "自己命名的图片：" + imageUri.toString());
                mUploadMessage.onReceiveValue(imageUri);
            }
        } else { // RESULT_CANCELED = 0
            mUploadMessage.onReceiveValue(null);
        }

        mUploadMessage = null;
    }

    /**
     * Same rules as chooseBelow, but each URI is wrapped in a one-element array for the multi-file
     * callback. mUploadCallbackAboveL must be non-null on entry.
     */
    public void chooseAbove(int resultCode, Intent data) {
        Log.e("Base", "调用方法 " + " chooseAbove " + "  " + data);
        if (Activity.RESULT_OK == resultCode) { // RESULT_OK = -1
            updatePhotos();
            if (data != null) {
                // 这里是针对从文件中选图片的处理
                Uri uri = data.getData();
                if (uri != null) {
                    Uri[] results = new Uri[]{uri};
                    Log.e("Base", "系统里取到的图片：" + uri.toString());
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                // 这里是针对拍照选图的处理
                Log.e("Base", "自己命名的图片：" + imageUri.toString());
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else { // RESULT_CANCELED = 0
            mUploadCallbackAboveL.onReceiveValue(null);
        }

        mUploadCallbackAboveL = null;
    }

    /**
     * 拍照/挑选图片完成后，更新系统相册
     */
    private void updatePhotos() {
        // Asks the media scanner to index imageUri so a new camera photo shows up in the system
        // gallery.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageUri);
        sendBroadcast(mediaScanIntent);
    }


}

package com.zk.rbchat.fresh.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selsatec.android.widget.BaseViewBindingFragment;
import com.renvovan.rbchat.databinding.ShopFragmentBinding;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.utils.Obs;

import java.util.HashMap;
import java.util.Map;

/**
 * 商城界面
 */
public class ShopFragment extends BaseViewBindingFragment<ShopFragmentBinding> {
    private static final String TAG = "ShopFragment";
    private RosterElementEntityNew localUserInfo;
    //首页地址
    private String home_url = "";
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onCreateAfter() {

    }
    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void initListeners() {
        viewBinding.homeWebview.setOnKeyListener(backlistener);
        // Must be set before initView, which reads the token from it for the Authorization header.
        localUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        initView(home_url);
        viewBinding.commonWebViewActivityErrorLL.setOnClickListener(view->{
            // 告诉webview重新加载
            reloadPage();
        });
    }

    // 刷新加载url
    private void reloadPage() {
        showErrorHint(false);
        viewBinding.homeWebview.reload();
    }

    /**
     * Back is consumed on key-down and steps back in the page history when there is an earlier page;
     * otherwise it, key-up and every other key
     * fall through to the default handling.
     */
    private View.OnKeyListener backlistener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        /**
                         * 返回前一个页面
                         */
                        if (viewBinding.homeWebview.canGoBack()) {
                            viewBinding.homeWebview.goBack();
                            return true;
                        }
                        break;

                }
            }
            return false;
        }
    };

    private void initView(String url) {
        // Headers sent with the first load. The same map is reused for later navigations back to
        // the home origin.
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", localUserInfo.getToken());
        viewBinding.homeWebview.loadUrl(url,map);
        WebSettings webSettings = viewBinding.homeWebview.getSettings();
        /**
         * 处理下载类链接
         */
        viewBinding.homeWebview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // 当点击下载的时候，交给浏览器打开
                Uri uri = Uri.parse(url);
                // Downloads are handed to an external app through ACTION_VIEW. The progress bar is
                // hidden because the page load it tracked ends here.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                viewBinding.commonWebViewActivityProgressbar.setVisibility(View.GONE);
            }
        });

        // 启用javascript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // 是否阻止加载网络图片
        webSettings.setBlockNetworkImage(false);

        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 禁止缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        // 使用默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 禁止文件访问，/data/data/目录
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置页面自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        // 设置默认语言编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        //前端调用安卓接口
        viewBinding.homeWebview.addJavascriptInterface(new JavascriptInterface(getAttachContext()), "Android");
        viewBinding.homeWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("shouldOverrideUrlLoading", "shouldOverrideUrlLoading---------" + url);
                WebView.HitTestResult hit = view.getHitTestResult();
                if (!TextUtils.isEmpty(hit.getExtra())) {
                    hit.getType();
                }
                // http and https links stay in this WebView. The token header is attached only
                // when scheme, host and port match home_url, so other sites are loaded without it.
                if (url.startsWith("http://") || url.startsWith("https://")){
                    if (isHomeOrigin(url)) {
                        view.loadUrl(url, map);
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }else{
                    // Any other scheme is handed to an external app. If no app can open it, the
                    // exception is printed and the link is dropped. Returning true keeps the
                    // WebView from loading it itself.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("shouldOverrideUrlLoading", "WEB【onReceivedError1】errorCode=" + errorCode + "， description=" + description);
                // 当webview遇到错误的时候，需要显示的错误视图
                showErrorHint(true);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // 这是WebChromeClient中的方法
        viewBinding.homeWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.e("shouldOverrideUrlLoading", "shouldOverrideUrlLoading---------111111"+view.getUrl());
                if (newProgress == 100) {
                    viewBinding.commonWebViewActivityProgressbar.setVisibility(View.GONE);
                    // Message 100001 carries true only when the finished URL equals home_url
                    // string for string. A trailing slash or query string gives false.
                    if(home_url.equals(view.getUrl())){Obs.newMessage(100001, true);}
                    else {Obs.newMessage(100001, false);}
                } else {
                    viewBinding.commonWebViewActivityProgressbar.setVisibility(View.VISIBLE);
                    viewBinding.commonWebViewActivityProgressbar.setProgress(newProgress);// 设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }

        });


    }
    private boolean isHomeOrigin(String url) {
        Uri home = Uri.parse(home_url);
        Uri target = Uri.parse(url);
        return home.getHost() != null
                && home.getHost().equalsIgnoreCase(target.getHost())
                && home.getScheme() != null
                && home.getScheme().equalsIgnoreCase(target.getScheme())
                && home.getPort() == target.getPort();
    }
    /**
     * 错误视图显示
     *
     * @param isError
     */
    private void showErrorHint(boolean isError) {
        if (isError) {
            // Only shows the error layout. Tapping that layout reloads the page.
            if(viewBinding.commonWebViewActivityErrorLL.getVisibility()!=View.VISIBLE){viewBinding.commonWebViewActivityErrorLL.setVisibility(View.VISIBLE);}
        } else {
            viewBinding.commonWebViewActivityErrorLL.setVisibility(View.GONE);
        }
    }
    public final class JavascriptInterface {
        // 指明调用这个类的Context
        private Context context;
        public JavascriptInterface(Context context) {
            this.context = context;
        }
        // 以下方法暴露给Js调用
        @android.webkit.JavascriptInterface
        public void init(String parm) {
            Log.e("init", "init------------"+parm);
        }

        @android.webkit.JavascriptInterface
        public String getToken() {
            return "";
        }

        @android.webkit.JavascriptInterface
        public String optToken() {
            return "";
        }
    }



}

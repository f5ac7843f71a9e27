package com.zk.rbchat.httputils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.http.ResponseBean2;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import okhttp3.Response;

/**
 * Same flow as HttpCallback, but reads code, message and data from ResponseBean2: 0 or 200 go to
 * onSuccess, 401 goes to HttpAuthHelper and then onError, anything else to onError. Parse and
 * transport failures report -1.
 */
public abstract class HttpCallbackTz extends AbsCallback<JSONObject> {
    private boolean isShowDialog;
    private AppCompatActivity mActivity;
    private Fragment mFragment;
    private String mLoadingStr = "请稍后...";

    public abstract void onSuccess(int code, String message, String data);

    /**
     * 仅 200 视为成功码。
     */
    public boolean isSuccessCode(int code) {
        return code == 200;
    }

    public HttpCallbackTz() {
    }

    public HttpCallbackTz(AppCompatActivity mActivity, boolean isShowDialog) {
        this.mActivity = mActivity;
        this.isShowDialog = isShowDialog;
    }

    public HttpCallbackTz(Fragment mFragment, boolean isShowDialog) {
        this.mFragment = mFragment;
        this.isShowDialog = isShowDialog;
        // The cast requires the fragment's host to be an AppCompatActivity, otherwise construction
        // throws ClassCastException.
        this.mActivity = (AppCompatActivity) mFragment.getActivity();
    }

    public HttpCallbackTz(AppCompatActivity mActivity, boolean isShowDialog, String mLoadingStr) {
        this.mActivity = mActivity;
        this.isShowDialog = isShowDialog;
        this.mLoadingStr = mLoadingStr;
    }

    public HttpCallbackTz(Fragment mFragment, boolean isShowDialog, String mLoadingStr) {
        this.mFragment = mFragment;
        this.isShowDialog = isShowDialog;
        this.mLoadingStr = mLoadingStr;
        this.mActivity = (AppCompatActivity) mFragment.getActivity();
    }

    @Override
    public JSONObject convertResponse(okhttp3.Response response) {
        try {
            // Any read or parse failure returns null, which onSuccess reports as a parse error
            // with code -1.
            return JSON.parseObject(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<JSONObject> response) {
        if (response == null) return;
        JSONObject obj = response.body();
        if (obj == null) {
            onError(-1, "数据解析错误");
            return;
        }
        LogUtils.eTag("OKGo", response.getRawResponse().request().url().toString() + "\n\n" +
                truncateForLog(response.body().toString()));
        ResponseBean2 responseBean = JSONObject.parseObject(response.body().toJSONString(), ResponseBean2.class);
        if (responseBean != null) {
            // Both 0 and 200 count as success here.
            if (responseBean.getCode() == 0 || responseBean.getCode() == 200) {
                onSuccess(responseBean.getCode(), responseBean.getMessage(), responseBean.getData());
            } else if (responseBean.getCode() == 401) {
                // 会话失效：统一处理（防重复、跳登录页）
                com.zk.rbchat.httputils.HttpAuthHelper.handleUnauthorized(responseBean.getMessage());
                // The 401 still reaches onError, so subclasses see the failure whether the login
                // redirect runs or is skipped as a duplicate.
                onError(responseBean.getCode(), responseBean.getMessage());
            } else {
                onError(responseBean.getCode(), responseBean.getMessage());
            }
        } else {
            onError(-1, "数据解析错误");
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<JSONObject> response) {
        try {
            Throwable exception = response.getException();
            // Any exception while logging is caught, so the dialog is still dismissed and onError
            // still runs.
            LogUtils.eTag("OKGo", response.getRawResponse().request().url() + "\n\n" + exception.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isShowDialog) WaitDialog.dismiss();
        onError(-1, "网络请求错误");
    }

    public void onError(int statusCode, String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onStart(Request<JSONObject, ? extends Request> request) {
        onStart();
    }

    public void onStart() {
        // The dialog needs both the flag and an activity, so the no-argument constructor never
        // shows one.
        if (isShowDialog && mActivity != null)
            WaitDialog.show(mLoadingStr).setCancelable(false);
    }

    @Override
    public void onFinish() {
        if (isShowDialog) WaitDialog.dismiss();
    }

    /** 截断过长的日志内容，仅用于调试 */
    private static String truncateForLog(String s) {
        if (s == null) {
            return "";
        }
        // Bodies over 2048 chars are cut: a 5000-char body logs its first 2048 chars followed by
        // "...(truncated,len=5000)".
        if (s.length() <= 2048) {
            return s;
        }
        return s.substring(0, 2048) + "...(truncated,len=" + s.length() + ")";
    }
}

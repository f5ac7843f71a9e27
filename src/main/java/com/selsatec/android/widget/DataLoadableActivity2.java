/*
 * Base screen for asynchronous loading. Creation runs onCreateAfter, then super.init, then, if
 * enabled, queryData, which here only shows a non-cancelable progress dialog. The subclass sends
 * the real request and calls queryDataAfter with the response; that closes the dialog, shows a
 * warning toast on failure, and hands refreshToView either the String return value or null. One
 * dialog is created lazily, reused, and dismissed again in onDestroy.
 */
package com.selsatec.android.widget;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.selsatec.framework.dto.DataFromServer;
import com.xincc.app.R;

/**
 * 用 ViewModel/LiveData 异步取数据的界面的基类。
 * <p>
 * 创建时先调用 {@link #onCreateAfter()}（如创建 ViewModel），再依次调用 initDataFromIntent()、
 * initViews()、initListeners()；然后（除非 setLoadDataOnCreate(false)）调用
 * {@link #queryData(boolean, String)} 发起请求。子类在结果到达时调用 {@link #queryDataAfter(DataFromServer)}，
 * 它会关闭加载提示并把结果交给 {@link #refreshToView(String)}.
 */
public abstract class DataLoadableActivity2 extends ActivityRoot {

    /** 界面创建完成后是否自动加载一次数据，默认为 true */
    private boolean loadDataOnCreate = true;

    private ProgressDialog progressDialog = null;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs before super.init, so anything created here is already available to code that
        // super.init calls.
        onCreateAfter();
        super.init(savedInstanceState);
        if (loadDataOnCreate)
            queryData(false, Tag);
    }

    public void setLoadDataOnCreate(boolean loadDataOnCreate) {
        this.loadDataOnCreate = loadDataOnCreate;
    }

    /**
     * 在界面初始化之前调用，用于创建 ViewModel 等.
     */
    protected abstract void onCreateAfter();

    /**
     * 发起数据请求：本方法只显示加载提示，子类在此基础上发出真正的请求.
     *
     * @param force   是否强制重新加载
     * @param callTag 本次请求的标签
     */
    protected void queryData(boolean force, String callTag) {
        // Overrides should call super to get the loading dialog; otherwise hideProgress in
        // queryDataAfter has nothing to close.
        showProgress($$(R.string.general_loading));
    }

    /**
     * 数据请求有结果后由子类调用：关闭加载提示，结果有效时把返回内容、否则把 null 交给 {@link #refreshToView(String)}.
     */
    protected void queryDataAfter(DataFromServer dataFromServer) {
        hideProgress();
        // The return value is cast to String, so a successful response must carry a String or
        // null.
        refreshToView(dataFromServer != null && checkResultValid(dataFromServer)
                ? (String) dataFromServer.getReturnValue() : null);
    }

    /**
     * 把取到的数据显示到界面上.
     */
    protected abstract void refreshToView(String resultObj);

    /**
     * 服务端是否处理成功，失败时提示服务端返回的信息（或通用的失败提示）.
     */
    protected boolean checkResultValid(DataFromServer dataFromServer) {
        if (dataFromServer.isSuccess())
            return true;

        Object msg = dataFromServer.getReturnValue();
        // The server's message is shown only when the return value is a String; any other value
        // falls back to the generic failure text.
        WidgetUtils.showToast(this, msg instanceof String ? (String) msg : $$(R.string.general_faild), WidgetUtils.ToastType.WARN);
        return false;
    }

    /**
     * 显示不可取消的加载提示框.
     */
    protected void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    protected void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity's window.
        hideProgress();
        super.onDestroy();
    }
}

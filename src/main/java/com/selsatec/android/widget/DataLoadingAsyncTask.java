/*
 * AsyncTask base that shows a non-cancelable progress dialog on the UI thread before the
 * background work and closes it afterwards. The dialog appears only when it is enabled, the
 * context is an Activity and that Activity is not finishing. The finished result goes through one
 * filter: a DataFromServer is unwrapped on success, or ends in a warning toast on failure without
 * calling onPostExecuteImpl. Any other result, null included, is passed on unchanged.
 */
package com.selsatec.android.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.selsatec.framework.dto.DataFromServer;
import com.xincc.app.R;

/**
 * 在后台执行耗时操作的 AsyncTask，执行期间可显示不可取消的加载提示框。
 * <p>
 * 完成后关闭提示框并调用 {@link #onPostExecuteImpl(Object)}：结果是 {@link DataFromServer} 时，
 * 成功则传入其返回内容，失败则只提示失败信息而不调用；其它结果（含 null）原样传入.
 */
public abstract class DataLoadingAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /** 创建本任务时传入的上下文 */
    protected final Context context;
    private final boolean showProgress;
    private final String progressMessage;
    private ProgressDialog progressDialog = null;

    /**
     * @param progressMessage 执行期间显示的提示文字
     */
    public DataLoadingAsyncTask(Context context, String progressMessage) {
        this.context = context;
        // This constructor always enables the dialog and uses the caller's message.
        this.showProgress = true;
        this.progressMessage = progressMessage;
    }

    /**
     * @param showProgress 执行期间是否显示加载提示框（提示文字为默认的“加载中”）
     */
    public DataLoadingAsyncTask(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
        // The context is read here, so it must not be null even when showProgress is false.
        this.progressMessage = context.getString(R.string.general_loading);
    }

    /**
     * 创建本任务时传入的 Activity（传入的不是 Activity 时为 null）.
     */
    protected Activity getParentActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    protected void onPreExecute() {
        Activity activity = getParentActivity();
        if (showProgress && activity != null && !activity.isFinishing()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(progressMessage);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        // Dismissed before the result is handled, so the toast or onPostExecuteImpl runs with the
        // dialog already gone.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (result instanceof DataFromServer) {
            DataFromServer dfs = (DataFromServer) result;
            if (dfs.isSuccess()) {
                onPostExecuteImpl(dfs.getReturnValue());
            } else {
                Object msg = dfs.getReturnValue();
                WidgetUtils.showToast(context, msg instanceof String ? (String) msg : context.getString(R.string.general_faild), WidgetUtils.ToastType.WARN);
            }
        } else {
            onPostExecuteImpl(result);
        }
    }

    /**
     * 任务完成后在界面线程中处理结果.
     */
    protected abstract void onPostExecuteImpl(Object result);
}

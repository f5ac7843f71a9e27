package com.selsatec.android;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 取代已废弃的 {@link android.os.AsyncTask} 的简单异步任务：
 * {@link #doInBackground(Object[])} 在后台线程执行，{@link #onPostExecute(Object)} 在主线程执行。
 *
 * @param <Params>   执行参数类型
 * @param <Progress> 进度类型
 * @param <Result>   结果类型
 */
public abstract class NewAsyncTask<Params, Progress, Result> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 启动任务：在后台执行 doInBackground，完成后在主线程把结果交给 onPostExecute。
     */
    @SafeVarargs
    public final void execute(final Params... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }

    /** 在后台线程中执行的任务主体。 */
    protected abstract Result doInBackground(Params... params);

    /** 任务完成后在主线程中执行。 */
    protected void onPostExecute(Result result) {
    }
}

/*
 * Subclass of DataLoadingAsyncTask that adds no behaviour; its two constructors forward their
 * arguments unchanged, so it shows the same progress dialog and filters results the same way.
 */
package com.selsatec.android.widget;

import android.content.Context;

/**
 * 与 {@link DataLoadingAsyncTask} 相同的后台任务（执行期间可显示加载提示框，结果交给 onPostExecuteImpl）.
 */
public abstract class DataLoadingAsyncTask2<Params, Progress, Result> extends DataLoadingAsyncTask<Params, Progress, Result> {

    public DataLoadingAsyncTask2(Context context, String progressMessage) {
        super(context, progressMessage);
    }

    public DataLoadingAsyncTask2(Context context, boolean showProgress) {
        super(context, showProgress);
    }
}

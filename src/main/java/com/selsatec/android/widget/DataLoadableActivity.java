/*
 * Base screen that, once it has been created, asks the subclass for its data with queryData and
 * passes the outcome to refreshToView, unless automatic loading was switched off beforehand. A
 * failed or missing result reaches refreshToView as null, so subclasses must treat null as the
 * failure case.
 */
package com.selsatec.android.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.selsatec.framework.dto.DataFromServer;
import com.zk.bean.RosterElementEntityNew;

/**
 * 需要加载数据的界面的基类。界面创建完成后（除非调用了
 * {@link #setLoadDataOnCreate(boolean) setLoadDataOnCreate(false)}）调用 {@link #queryData(String...)}
 * 取数据，并把结果交给 {@link #refreshToView(Object)}.
 */
public abstract class DataLoadableActivity extends ActivityRoot {

    /** 当前登录用户 */
    protected RosterElementEntityNew userInfo = null;

    /** 界面创建完成后是否自动加载一次数据，默认为 true */
    private boolean loadDataOnCreate = true;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Set before super.init, so code running inside it can already read userInfo.
        userInfo = lu();
        super.init(savedInstanceState);
        // 等 onCreate 全部执行完（子类可能在 super.onCreate 之后才设置界面）再加载
        if (loadDataOnCreate)
            new Handler(Looper.getMainLooper()).post(() -> {
                // The screen may have been closed before the posted task runs; loading is skipped
                // in that case.
                if (!isFinishing())
                    loadDataFromServer();
            });
    }

    /**
     * Has an effect only if called before init runs, since the flag is read only there.
     */
    public void setLoadDataOnCreate(boolean loadDataOnCreate) {
        this.loadDataOnCreate = loadDataOnCreate;
    }

    /**
     * 调用 {@link #queryData(String...)} 取数据（它通常自行发起异步请求，或直接返回已有的数据），
     * 再把结果交给 {@link #refreshToView(Object)}：成功时传入其返回内容，结果为 null 或失败时传入 null.
     */
    protected void loadDataFromServer(String... params) {
        // When called with no arguments, queryData receives an empty array rather than null.
        DataFromServer dfs = queryData(params);
        refreshToView(dfs != null && dfs.isSuccess() ? dfs.getReturnValue() : null);
    }

    /**
     * 取本界面的数据.
     */
    protected abstract DataFromServer queryData(String... params);

    /**
     * 把取到的数据显示到界面上.
     */
    protected abstract void refreshToView(Object dataToView);
}

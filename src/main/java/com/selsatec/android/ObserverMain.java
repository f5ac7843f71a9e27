package com.selsatec.android;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;
import java.util.Observer;

/**
 * 在主线程（UI线程）中处理通知的观察者。
 * <p>
 * 无论 {@link #update(Observable, Object)} 在哪个线程被调用，{@link #updateInMain(Observable, Object)}
 * 都会在主线程中执行，子类可直接在其中刷新UI。
 */
public abstract class ObserverMain implements Observer {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    @Override
    public void update(final Observable observable, final Object data) {
        // 已在主线程时直接执行，否则投递到主线程执行
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateInMain(observable, data);
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    updateInMain(observable, data);
                }
            });
        }
    }

    /**
     * 在主线程中处理通知。
     *
     * @param observable 发出通知的被观察者（可能为null）
     * @param data       通知携带的数据
     */
    protected abstract void updateInMain(Observable observable, Object data);
}

package com.zk.rbchat.video.fragment;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;

public class BaseViewModel<T extends IView> extends ViewModel {
    public WeakReference<Context> context;
    protected T IView;

    /**
     * The context is held weakly so the view model does not keep it alive. This returns null once
     * the context is collected, and setContext must have been called first.
     */
    public Context getContext() {
        return this.context.get();
    }

    public void setContext(Context context) {
        if (this.context != null) {
            this.context.clear();
            this.context = null;
        }
        this.context = new WeakReference<Context>(context);
    }

    public void setIView(T IView) {
        this.IView = IView;
    }

    protected void viewCreate() {
    }
    protected void viewDestroy() {
    }
}

package com.zk.rbchat.video.fragment;

/**
 * A screen implements this to receive a loaded model, errors, toasts and close requests.
 */
public interface IView {
    void onSuccess(Object model);

    void onError(String msg);

    void toast(String msg);

    void close();
}

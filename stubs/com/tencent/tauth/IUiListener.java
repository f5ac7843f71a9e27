// Stand-in for the QQ Open SDK (com.tencent.tauth, not served here): only the members this app calls.
package com.tencent.tauth;

/**
 * Hears the outcome of a QQ call such as a share.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();

    void onWarning(int code);
}

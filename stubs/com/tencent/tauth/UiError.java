// Stand-in for the QQ Open SDK (com.tencent.tauth, not served here): only the members this app calls.
package com.tencent.tauth;

/**
 * Error reported to an {@link IUiListener}.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}

// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha, not served here): only the members this app calls.
package com.netease.nis.captcha;

/**
 * Hears a {@link Captcha}.
 */
public interface CaptchaListener {

    /** The captcha is on screen. */
    void onCaptchaShow();

    /**
     * The user finished the captcha.
     *
     * @param result   "true" when solved
     * @param validate the token the server checks, empty when not solved
     */
    void onValidate(String result, String validate, String message, String seccode, String key);

    void onError(int code, String message);

    void onClose(Captcha.CloseType closeType);
}

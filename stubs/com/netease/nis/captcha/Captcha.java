// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha, not served here): only the members this app calls.
package com.netease.nis.captcha;

import java.util.UUID;

/**
 * The captcha. There is no captcha service behind this stand-in: {@link #validate()} completes at
 * once with a generated token "standin-&lt;uuid&gt;", which the server stand-in accepts.
 */
public class Captcha {

    /** Why the captcha closed. */
    public enum CloseType {
        /** Only the hint shown after a result was closed; the flow goes on. */
        TIP_CLOSE
    }

    private static final Captcha INSTANCE = new Captcha();

    private CaptchaConfiguration configuration;

    private Captcha() {
    }

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public void init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Shows the captcha and reports the result to the configured listener. */
    public void validate() {
        CaptchaListener listener = configuration.listener;
        listener.onCaptchaShow();
        listener.onValidate("true", "standin-" + UUID.randomUUID(), "", null, null);
    }
}

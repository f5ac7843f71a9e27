// Stand-in for the NetEase Yidun captcha SDK (com.netease.nis.captcha, not served here): only the members this app calls.
package com.netease.nis.captcha;

import android.content.Context;

/**
 * Settings of a captcha; made with {@link Builder}.
 */
public class CaptchaConfiguration {

    /**
     * The Captcha stub reads only the listener from these settings, so captchaId, dim amount and
     * the two flags have no effect, unlike the real SDK, which shows the captcha they configure.
     */
    final Context context;
    final String captchaId;
    final CaptchaListener listener;
    final float backgroundDimAmount;
    final boolean touchOutsideDisappear;
    final boolean hideCloseButton;

    private CaptchaConfiguration(Builder builder, Context context) {
        this.context = context;
        this.captchaId = builder.captchaId;
        this.listener = builder.listener;
        this.backgroundDimAmount = builder.backgroundDimAmount;
        this.touchOutsideDisappear = builder.touchOutsideDisappear;
        this.hideCloseButton = builder.hideCloseButton;
    }

    public static class Builder {

        private String captchaId;
        private CaptchaListener listener;
        private float backgroundDimAmount = 0.5f;
        private boolean touchOutsideDisappear = true;
        private boolean hideCloseButton;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder backgroundDimAmount(float backgroundDimAmount) {
            this.backgroundDimAmount = backgroundDimAmount;
            return this;
        }

        public Builder touchOutsideDisappear(boolean touchOutsideDisappear) {
            this.touchOutsideDisappear = touchOutsideDisappear;
            return this;
        }

        public Builder hideCloseButton(boolean hideCloseButton) {
            this.hideCloseButton = hideCloseButton;
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this, context);
        }
    }
}

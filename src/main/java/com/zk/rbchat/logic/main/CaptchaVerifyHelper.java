package com.zk.rbchat.logic.main;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;

/**
 * Shows the captcha dialog and reports its outcome through the callback at most once.
 */
public final class CaptchaVerifyHelper {

    public interface CaptchaResultCallback {
        void onSuccess(String validate);

        default void onError(String message) {
        }

        default void onCancel() {
        }
    }

    private static final String CAPTCHA_ID = "YOUR_CAPTCHA_ID";

    private CaptchaVerifyHelper() {
    }

    public static void show(Activity activity, CaptchaResultCallback callback) {
        Captcha captcha = Captcha.getInstance();
        CaptchaConfiguration configuration = new CaptchaConfiguration.Builder()
                .captchaId(CAPTCHA_ID)
                .listener(new CaptchaListener() {
                    // The listener may report several events. This flag lets only the first result
                    // reach the callback.
                    private boolean isFinished;

                    @Override
                    public void onCaptchaShow() {
                        Log.e("Captcha","onCaptchaShow");
                    }

                    @Override
                    public void onValidate(String result, String validate, String message, String seccode,String key) {
                        Log.e("Captcha","onValidate" + result + " " +validate +" "+message+" " + seccode+ " " + key);
                        if (isFinished) return;
                        isFinished = true;
                        // An empty validate token counts as failure, with a default message when
                        // none is given.
                        if (!TextUtils.isEmpty(validate)) {
                            callback.onSuccess(validate);
                        } else {
                            String msg = TextUtils.isEmpty(message) ? "验证失败，请重试" : message;
                            ToastUtils.showShort(msg);
                            callback.onError(msg);
                        }
                    }

                    @Override
                    public void onError(int code,String message) {
                        Log.e("Captcha","onError" + code+" "+message);
                        if (isFinished) return;
                        isFinished = true;
                        String msg = TextUtils.isEmpty(message) ? "验证码加载失败" : message;
                        ToastUtils.showShort(msg);
                        callback.onError(msg);
                    }

                    @Override
                    public void onClose(Captcha.CloseType closeType) {
                        Log.e("Captcha","onClose"+ closeType);
                        if (isFinished) return;
                        // A tip close leaves the flow open, so a later result is still delivered.
                        // Any other close ends it and reports a cancel.
                        if (closeType != Captcha.CloseType.TIP_CLOSE){
                            isFinished = true;
                            callback.onCancel();
                        }
                    }
                })
                .backgroundDimAmount(0.5f)
                .touchOutsideDisappear(false)
                .hideCloseButton(false)
                .build(activity);

        captcha.init(configuration);
        captcha.validate();
    }
}

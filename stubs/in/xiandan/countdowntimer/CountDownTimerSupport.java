// Stand-in for the CountDownTimerSupport library (in.xiandan.countdowntimer, not served here): only the members this app calls.
package in.xiandan.countdowntimer;

import android.os.CountDownTimer;

/**
 * Count-down over android.os.CountDownTimer that reports to an {@link OnCountDownTimerListener},
 * including a stop before the end.
 */
public class CountDownTimerSupport {

    private final long millisInFuture;
    private final long countDownInterval;
    private OnCountDownTimerListener listener;
    private CountDownTimer timer;

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    /** Starts counting down from the full time. */
    public void start() {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    /** Stops a running count-down; the listener hears onCancel. */
    public void stop() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
        if (listener != null) {
            listener.onCancel();
        }
    }
}

// Stand-in for the CountDownTimerSupport library (in.xiandan.countdowntimer, not served here): only the members this app calls.
package in.xiandan.countdowntimer;

/**
 * Hears a {@link CountDownTimerSupport}.
 */
public interface OnCountDownTimerListener {
    /** Called every interval with the time left. */
    void onTick(long millisUntilFinished);

    /** Called when the time has run out. */
    void onFinish();

    /** Called when the timer is stopped before the end. */
    void onCancel();
}

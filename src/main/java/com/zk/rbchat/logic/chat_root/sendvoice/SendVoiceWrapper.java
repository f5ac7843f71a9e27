/*
 * Records a push-to-talk voice message from the microphone into a temporary AMR file and passes it
 * to SendVoiceProcessor for sending. start creates the file and recorder, marks recording, and
 * schedules timerRunnable on the main looper. timerRunnable redraws the elapsed seconds once per
 * second and calls sendVoice itself when the length limit is reached. sendVoice measures the
 * duration, stops with the file kept, closes the UI and sends; stop(false) instead discards the
 * file. The recording flag makes start, stop and sendVoice do nothing when they are repeated, and
 * subclasses supply the popup's views and how it closes.
 */
package com.zk.rbchat.logic.chat_root.sendvoice;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.selsatec.android.widget.WidgetUtils;
import com.xincc.app.R;

import java.io.File;

/**
 * “按住说话”的录音包装器：{@link #start()} 开始把麦克风的声音录成 AMR 临时文件，
 * 录音界面上显示已录的秒数；{@link #sendVoice()} 结束录音并交给 {@link SendVoiceProcessor} 发出，
 * {@link #stop(boolean)} 结束录音（可丢弃录下的文件）。录满 {@link SendVoiceHelper#MAX_DURATION_FOR_SEND}
 * 时自动发送。
 * <p>
 * 录音界面的控件由子类通过 {@link #findViewById(int)} 提供（布局 chatting_list_view_voice_recording_popup），
 * 界面的关闭由子类的 {@link #closeUI()} 完成。
 */
public abstract class SendVoiceWrapper {
    private static final String TAG = SendVoiceWrapper.class.getSimpleName();

    private final Activity parentActivity;
    /** 语音的接收者（好友uid、群id；群发时为用“,”连接的多个id） */
    private final String friendUid;
    /** 聊天类型，见 Const 中的 CHAT_TYPE_* */
    private final String usedFor;

    /**
     * Bound to the main looper, so timerRunnable and the text updates it makes run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder = null;
    /** 本次录音的临时文件 */
    private String tempVoiceFilePath = null;
    /** 本次录音的开始时间 */
    private long startTime = 0;
    private boolean recording = false;

    /** 每秒刷新一次已录秒数，录满时自动发送 */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            long duration = System.currentTimeMillis() - startTime;
            // The value is in milliseconds since start; at the limit the recording is sent and no
            // further tick is posted.
            if (duration >= SendVoiceHelper.MAX_DURATION_FOR_SEND) {
                sendVoice();
            } else {
                showDuration(duration);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * @param parentActivity 录音所在的界面
     * @param friendUid      语音的接收者
     * @param usedFor        聊天类型，见 Const 中的 CHAT_TYPE_*
     */
    public SendVoiceWrapper(Activity parentActivity, String friendUid, String usedFor) {
        this.parentActivity = parentActivity;
        this.friendUid = friendUid;
        this.usedFor = usedFor;
    }

    /**
     * 录音界面中的控件.
     */
    protected abstract View findViewById(int id);

    /**
     * 关闭录音界面.
     */
    public abstract void closeUI();

    /**
     * 开始录音（正在录音时什么也不做）.
     */
    public void start() {
        if (recording) {
            return;
        }
        String dir = SendVoiceHelper.getSendVoiceSavedDirHasSlash(parentActivity);
        // This fails when the directory is unknown, or when it is missing and cannot be created;
        // the popup is then closed without recording.
        if (dir == null || (!new File(dir).exists() && !new File(dir).mkdirs())) {
            WidgetUtils.showToast(parentActivity, parentActivity.getString(R.string.chat_sendpic_image_sdcar_error), WidgetUtils.ToastType.WARN);
            closeUI();
            return;
        }
        tempVoiceFilePath = dir + SendVoiceHelper.TEMP_VOICE_FILE_NAME_PREFIX + System.currentTimeMillis() + ".amr";

        recorder = startRecorder(parentActivity, tempVoiceFilePath);
        // startRecorder has already released the recorder, deleted the file and warned the user,
        // so only the UI needs closing here.
        if (recorder == null) {
            closeUI();
            return;
        }

        // startTime is taken after the recorder starts, so setup time is counted in neither the
        // displayed duration nor the sent one.
        startTime = System.currentTimeMillis();
        recording = true;
        setTip(parentActivity.getString(R.string.chat_sendvoice_recording_tip));
        showDuration(0);
        // The first tick comes after one second, while the label already shows 0''.
        handler.postDelayed(timerRunnable, 1000);
    }

    /**
     * 开始把麦克风的声音录成 AMR 文件 filePath；启动失败时删掉文件、提示用户并返回 null.
     */
    public static MediaRecorder startRecorder(Activity activity, String filePath) {
        MediaRecorder recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: audio source, output format, encoder, output file,
            // then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            return recorder;
        } catch (Exception e) {
            Log.e(TAG, "【SendVoice】录音启动失败！", e);
            // The recorder is released and the partial file deleted, so a failed start leaves
            // neither behind.
            recorder.release();
            new File(filePath).delete();
            WidgetUtils.showToast(activity, activity.getString(R.string.chat_sendvoice_record_faild), WidgetUtils.ToastType.WARN);
            return null;
        }
    }

    /**
     * 结束录音（没有在录音时什么也不做）.
     *
     * @param keepFile true 表示保留录下的文件（将要发送），false 表示丢弃
     */
    public void stop(boolean keepFile) {
        if (!recording) {
            return;
        }
        // The flag is cleared first, so a second stop or a later timer tick does nothing.
        recording = false;
        handler.removeCallbacks(timerRunnable);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音时间太短时没有有效数据，stop 会抛出异常，此时文件无效
            Log.w(TAG, "【SendVoice】录音结束时出错，本次录音无效：" + e.getMessage());
            // The recording is treated as invalid and its file is deleted even when the caller
            // asked to keep it.
            keepFile = false;
        }
        recorder.release();
        recorder = null;
        if (!keepFile) {
            new File(tempVoiceFilePath).delete();
        }
    }

    /**
     * 结束录音、关闭录音界面并发出语音.
     */
    public void sendVoice() {
        if (!recording) {
            return;
        }
        // The duration is read before stop, so it covers the full time the recorder ran.
        long duration = System.currentTimeMillis() - startTime;
        stop(true);
        closeUI();
        new SendVoiceProcessor(parentActivity, usedFor, friendUid, tempVoiceFilePath, duration).doSend();
    }

    /**
     * 设置录音界面上的提示文字（如“松开手指,取消发送”）.
     */
    public void setTip(String tip) {
        ((TextView) findViewById(R.id.chatting_list_view_voice_recording_tipView)).setText(tip);
    }

    /**
     * Shows whole seconds, truncated: 2500 ms is shown as 2''.
     */
    private void showDuration(long durationMs) {
        ((TextView) findViewById(R.id.chatting_list_view_voice_recording_timeView)).setText(durationMs / 1000 + "''");
    }
}

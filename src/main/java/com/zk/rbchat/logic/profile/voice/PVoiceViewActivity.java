/*
 * Reuses the photo-album screen for voice intros, with resource type 1 driving the inherited list
 * and delete flow. Each row plays its file through one shared player. The add button records while
 * it is held: touch-down asks for the record-audio permission and starts recording only if the
 * finger is still down when the callback runs. Touch-up or cancel stops the recorder and, if it
 * captured data, hands the file name to the voice upload helper. The player and any open recorder
 * are released in onDestroy.
 */
package com.zk.rbchat.logic.profile.voice;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.android.VoicePlayer;
import com.selsatec.android.widget.WidgetUtils;
import com.xincc.app.R;
import com.zk.rbchat.logic.chat_root.sendvoice.SendVoiceHelper;
import com.zk.rbchat.logic.chat_root.sendvoice.SendVoiceWrapper;
import com.zk.rbchat.logic.profile.photo.PhotosViewActivity;
import com.zk.rbchat.logic.profile.photo.UploadPhotoHelper;
import com.zk.rbchat.permission2.PermissionManager;

import java.io.File;

/**
 * 某用户的语音介绍：列出并可点播他的语音介绍；查看自己的时（canManage）可按住录一段新的（经
 * file/myVoiceUploader 上传）和删除。列表、删除同个人相册，资源类型为 1.
 */
public class PVoiceViewActivity extends PhotosViewActivity {
    private static final String TAG = PVoiceViewActivity.class.getSimpleName();

    /** 查询列表、删除时的资源类型：语音介绍 */
    private static final int RES_TYPE_PVOICE = 1;

    /**
     * One player is shared by every row and released in onDestroy.
     */
    private final VoicePlayer voicePlayer = new VoicePlayer(this, true);
    /**
     * Non-null only between startRecording and stopRecordingAndUpload; startRecording refuses to
     * open a second recorder while this one exists.
     */
    private MediaRecorder recorder = null;
    /** 正在录的语音介绍的文件名 */
    private String recordingFileName = null;
    /** 是否仍按住录音按钮 */
    private boolean pressing = false;

    @Override
    protected int resType() {
        return RES_TYPE_PVOICE;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle(canManage ? R.string.ui_my_voice_intro : R.string.profile_pvoices_title);
    }

    /**
     * 按住录音，松开后上传.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initAddButton(Button btnAdd) {
        btnAdd.setText(R.string.profile_pvoices_add);
        btnAdd.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                pressing = true;
                PermissionManager.requestPermission_RECORD_AUDIO(this, (observable, data) -> {
                    // The permission callback can arrive after the button was already released,
                    // and checking pressing then avoids starting a recorder that no up event would
                    // stop.
                    if (pressing)
                        startRecording();
                }, null);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                pressing = false;
                // Runs on every up or cancel, and it does nothing when no recorder was started,
                // e.g. when permission was still pending or denied.
                stopRecordingAndUpload();
            }
            // Consuming the down event is what keeps the later up and cancel events coming to this
            // listener.
            return true;
        });
    }

    /**
     * 在列表项上显示一段语音介绍，点击播放.
     */
    @Override
    protected void showItem(View item, int index, String fileName) {
        TextView viewText = item.findViewById(R.id.profile_res_view_item_text);
        // Rows are labelled by 1-based position, so index 0 is shown as item 1.
        viewText.setText(getString(R.string.profile_pvoices_item, index + 1));
        viewText.setOnClickListener(v -> {
            try {
                // Any failure, including a bad URL, is caught below and shown as a warning toast
                // instead of ending the click with an exception.
                voicePlayer.play(UploadPhotoHelper.getDownloadURL(this, "pvoice_d", fileName));
            } catch (Exception e) {
                Log.w(TAG, e);
                WidgetUtils.showToast(this, $$(R.string.chat_playvoice_play_faild), WidgetUtils.ToastType.WARN);
            }
        });
    }

    private void startRecording() {
        String dir = UploadPVoiceHelper.getSendVoiceSavedDirHasSlash(this);
        // Gives up silently when already recording, when there is no cache dir, or when the folder
        // neither exists nor can be created.
        if (recorder != null || dir == null || (!new File(dir).exists() && !new File(dir).mkdirs()))
            return;
        // The name is timestamped, e.g. pvoice_<millis>.amr, and is kept so the upload after
        // release can find the same file.
        recordingFileName = "pvoice_" + System.currentTimeMillis() + ".amr";
        recorder = SendVoiceWrapper.startRecorder(this, dir + recordingFileName);
    }

    private void stopRecordingAndUpload() {
        if (recorder == null)
            return;
        boolean ok = true;
        try {
            // stop() throws when almost nothing was recorded; the recorder is released and cleared
            // either way, so the next press can start afresh.
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音时间太短时没有有效数据
            ok = false;
        }
        recorder.release();
        recorder = null;
        if (!ok) {
            WidgetUtils.showToast(this, $$(R.string.chat_sendvoice_voice_is_small), WidgetUtils.ToastType.WARN);
            return;
        }
        // Only the bare file name is passed, and the upload outcome goes to the handler from
        // createUploadResult.
        SendVoiceHelper.processVoiceUpload(this, recordingFileName, createUploadResult(), true);
    }

    @Override
    protected void onDestroy() {
        voicePlayer.release();
        // Covers leaving the screen while the button is still held.
        if (recorder != null)
            recorder.release();
        super.onDestroy();
    }
}

package com.zk.rbchat.fresh.circle.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ToastUtils;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.xincc.app.R;
import com.zk.rbchat.fresh.circle.utils.EmptyControlVideo;
import com.zk.rbchat.utils.VideoUtils;

/**
 * Full-screen video preview. It reads "url" and the "delete" flag from its arguments and reports
 * confirmed deletes through ActionListener.
 */
public class VideoPreviewDialog extends AbsDialogFragment implements View.OnClickListener {
    private ActionListener mActionListener;
    private EmptyControlVideo videoPlayer;
    private boolean mPlayStarted;//播放是否开始
    private boolean mPause;//代码中是否触发了暂停
    private boolean mPaused;//是否已进入onPause
    private View mPlayBtn;
    private boolean mClickPaused;//界面上是否触发了暂停
    private boolean isDelete = false;
    private String url;

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog_transparent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_preview_video2;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        videoPlayer = (EmptyControlVideo) findViewById(R.id.video_player);
        mPlayBtn = findViewById(R.id.btn_play);
        View btnUse = findViewById(R.id.btn_use);
        View btnDelete = findViewById(R.id.btn_delete);
        findViewById(R.id.video_container).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnUse.setOnClickListener(this);
        Bundle args = getArguments();
        // Without arguments nothing plays and the save button gets no listener. mPlayStarted stays
        // false, so taps on the video are ignored.
        if (args == null) {
            return;
        }
        isDelete = args.getBoolean("delete", false);
        url = args.getString("url");
        if (isDelete) {
            btnDelete.setVisibility(View.VISIBLE);
        }
        init();
        findViewById(R.id.ivDown).setOnClickListener(v->{
            if(TextUtils.isEmpty(url)){
                ToastUtils.showShort("视频地址无效");
                return;
            }
            // Both download outcomes dismiss the wait dialog, so it cannot stay on screen.
            WaitDialog.show("正在下载保存中...");
            VideoUtils.downloadVideo(getActivity(), url, new VideoUtils.VideoDownloadListener() {
                @Override
                public void onDownloadCompleted(String savedFilePath) {
                    WaitDialog.dismiss();
                    ToastUtils.showShort("保存成功");
                }

                @Override
                public void onDownloadFailed(String errorMessage) {
                    WaitDialog.dismiss();
                    ToastUtils.showShort("保存失败");
                }
            });
        });
    }


    /**
     * Playback starts at once and loops. mPlayStarted turns on the tap-to-pause toggle.
     */
    private void init() {
        videoPlayer.setLooping(true);
        videoPlayer.setUp(url, true, "");
        videoPlayer.startPlayLogic();
        mPlayStarted = true;
    }

    private void showPlayBtn() {
        if (mPlayBtn != null && mPlayBtn.getVisibility() != View.VISIBLE) {
            mPlayBtn.setVisibility(View.VISIBLE);
        }
    }

    private void hidePlayBtn() {
        if (mPlayBtn != null && mPlayBtn.getVisibility() == View.VISIBLE) {
            // INVISIBLE rather than GONE, so the button keeps its place in the layout.
            mPlayBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * mClickPaused records a pause made by the user. onPause and onResume read it so they do not
     * override that choice.
     */
    private void clickTogglePlay() {
        if (!mPlayStarted) {
            return;
        }
        if (videoPlayer != null) {
            if (mClickPaused) {
                videoPlayer.onVideoResume();
            } else {
                videoPlayer.onVideoPause();
            }
        }
        // The flag flips even when videoPlayer is null, so the button state still follows each
        // tap.
        mClickPaused = !mClickPaused;
        if (mClickPaused) {
            showPlayBtn();
        } else {
            hidePlayBtn();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
        // Pause only if the user has not already paused.
        if (!mClickPaused && videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume only after a real onPause, and never a video the user paused.
        if (mPaused) {
            if (!mClickPaused && videoPlayer != null) {
                videoPlayer.onVideoResume();
            }
        }
        mPaused = false;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_close) {
            dismiss();
        } else if (i == R.id.btn_delete) {
            delete();
        } else if (i == R.id.video_container) {
            clickTogglePlay();
        }
    }

    private void delete() {
        MessageDialog.show("确认删除", null, "确定", "取消")
                .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog dialog, View v) {
                        // The delete callback runs before this dialog is dismissed.
                        if (mActionListener != null) {
                            mActionListener.onDeleteClick();
                        }
                        dismiss();
                        return false;
                    }
                });
    }

    @Override
    public void onDestroy() {
        //释放所有
        videoPlayer.setVideoAllCallBack(null);
        // This releases every GSY player, not only this dialog's player.
        GSYVideoManager.releaseAllVideos();
        mContext=null;
        super.onDestroy();
    }

    public interface ActionListener {
        void onDeleteClick();
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }
}

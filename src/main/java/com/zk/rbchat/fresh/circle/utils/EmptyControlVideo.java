/*
 * Wraps a VideoView that fills the frame and plays one URL with no on-screen controls. setUp gives
 * the source and setLooping is read when the player is prepared. startPlayLogic, onVideoPause and
 * onVideoResume drive playback, while the callback hears of preparation and completion along with
 * the stored url.
 */
package com.zk.rbchat.fresh.circle.utils;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * 没有任何控制栏的视频播放控件（预览视频用）：居中放一个 {@link VideoView}，
 * 播放、暂停、循环由使用者通过代码控制。
 */
public class EmptyControlVideo extends FrameLayout {

    private final VideoView videoView;
    /**
     * Kept only so both callbacks can report which video the event belongs to.
     */
    private String url;
    private boolean looping;
    /** 调用 {@link #onVideoPause()} 时是否正在播放，{@link #onVideoResume()} 据此决定是否继续播放 */
    private boolean playingBeforePause;
    /**
     * Null means no callback; both listeners check it before calling.
     */
    private VideoAllCallBack videoAllCallBack;

    public EmptyControlVideo(Context context) {
        this(context, null);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(mp -> {
            // Looping is applied here on prepare, so setLooping takes effect only if it is called
            // before the video is prepared.
            mp.setLooping(looping);
            if (videoAllCallBack != null) {
                videoAllCallBack.onPrepared(url);
            }
        });
        videoView.setOnCompletionListener(mp -> {
            if (videoAllCallBack != null) {
                videoAllCallBack.onAutoComplete(url);
            }
        });
    }

    /**
     * 设置播放地址。
     *
     * @param url           视频地址（网络地址或本地路径）
     * @param cacheWithPlay 是否边播边缓存（本控件直接播放，不做缓存）
     * @param title         标题（本控件不显示标题）
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        videoView.setVideoURI(Uri.parse(url));
    }

    /**
     * 是否循环播放，需在开始播放前设置。
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * 开始播放 {@link #setUp} 设置的视频。
     */
    public void startPlayLogic() {
        videoView.start();
    }

    /**
     * 暂停播放（如页面进入后台时）。
     */
    public void onVideoPause() {
        playingBeforePause = videoView.isPlaying();
        videoView.pause();
    }

    /**
     * 恢复播放：只有暂停前正在播放的视频才继续播放。
     */
    public void onVideoResume() {
        if (playingBeforePause) {
            videoView.start();
        }
        // Cleared after use so a second resume without a new pause does not restart playback.
        playingBeforePause = false;
    }

    /**
     * 设置播放事件的回调，传null取消回调。
     */
    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    /**
     * 播放事件回调。
     */
    public interface VideoAllCallBack {
        /** 视频已准备好，开始播放 */
        void onPrepared(String url);

        /** 视频播放完毕（循环播放时不会回调） */
        void onAutoComplete(String url);
    }
}

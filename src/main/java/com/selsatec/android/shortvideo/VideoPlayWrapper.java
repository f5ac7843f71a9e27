/*
 * Wraps the VideoView found in the host activity's layout. play() sets a file path and starts it,
 * and stop() ends playback. Both a normal end and a playback error go to playComplete, which
 * subclasses override; the base version only logs.
 */
package com.selsatec.android.shortvideo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.VideoView;

import com.xincc.app.R;

/**
 * 短视频播放封装类：在界面布局中 id 为 common_short_video_player_ac_videoView 的 VideoView 上播放本地视频文件。
 * <p>
 * 播放结束（正常结束或出错）时回调 {@link #playComplete(boolean)}。
 */
public abstract class VideoPlayWrapper
{
	private static final String TAG = VideoPlayWrapper.class.getSimpleName();

	/** 播放视频用的控件 */
	protected VideoView videoView = null;

	/**
	 * 播放控件在构造时从activity中查找，所以必须在activity的setContentView之后构造。
	 */
	public VideoPlayWrapper(Activity parentActivity)
	{
		// The view is looked up by a fixed id, so the layout must already contain that VideoView;
		// otherwise findViewById returns null and the next line throws.
		this.videoView = parentActivity.findViewById(R.id.common_short_video_player_ac_videoView);
		this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playComplete(false);
			}
		});
		this.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.w(TAG, "视频播放出错：what=" + what + ", extra=" + extra);
				// An error is reported with hasError=true and a normal end with false, so a
				// subclass can tell the two apart with one override.
				playComplete(true);
				// 已处理，不再弹出系统默认的错误对话框
				return true;
			}
		});
	}

	/**
	 * 播放本地视频文件。
	 *
	 * @param videoFilePath 视频文件完整路径
	 */
	public void play(String videoFilePath)
	{
		videoView.setVideoPath(videoFilePath);
		videoView.start();
	}

	/**
	 * 停止播放并释放播放资源。
	 */
	public void stop()
	{
		videoView.stopPlayback();
	}

	/**
	 * 播放结束时被调用。
	 *
	 * @param hasError true表示因出错而结束
	 */
	protected void playComplete(boolean hasError)
	{
		Log.d(TAG, "视频播放结束，hasError=" + hasError);
	}
}

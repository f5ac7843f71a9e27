package com.selsatec.android.shortvideo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xincc.app.R;

/**
 * 视频还没开始播放前的提示层封装类。
 */
class NoVideoWrapper2
{
	/**
	 * All views are read from this activity in the constructor, so construct it only after the
	 * activity's setContentView has run.
	 */
	private ShortVideoPlayer2Activity parentActivity = null;
	
	private ViewGroup layoutOfNoVideo = null;
	/** 无视频提示用的view：图标 */
	private ImageView viewIcon = null;
	private ProgressBar progressForDownload = null;
	/** 无视频提示用的view：字符串提示文本 */
	private TextView viewHint = null;
	
	public NoVideoWrapper2(ShortVideoPlayer2Activity parentActivity)
	{
		this.parentActivity = parentActivity;
		this.initViews();
	}
	
	private void initViews()
	{
		layoutOfNoVideo = parentActivity.findViewById(R.id.common_short_video_player_ac_noVideoLL);
		viewIcon = parentActivity.findViewById(R.id.common_short_video_player_ac_viewHintIco);
		progressForDownload = parentActivity.findViewById(R.id.common_short_video_player_ac_progressBar);
		viewHint = parentActivity.findViewById(R.id.common_short_video_player_ac_viewHintText);
	}
	
	/**
	 * Showing the hint also hides the activity's video layout, so the two never appear together.
	 * Hiding leaves the video layout as it is.
	 */
	public NoVideoWrapper2 setVisible(boolean visible)
	{
		if(visible)
		{
			//防止同时出现视频和视频下载进度等
			parentActivity.layoutVideoView.setVisibility(View.GONE);
			layoutOfNoVideo.setVisibility(View.VISIBLE);
		}
		else
		{
			layoutOfNoVideo.setVisibility(View.GONE);
		}
		
		return this;
	}
	
	/**
	 * Progress bar visibility is applied after the layer's own, independently of it.
	 */
	public NoVideoWrapper2 setVisible(boolean visible, boolean showLoadingProgress)
	{
		this.setVisible(visible);
		if(showLoadingProgress)
			progressForDownload.setVisibility(View.VISIBLE);
		else
			progressForDownload.setVisibility(View.GONE);
		
		return this;
	}
	
	/**
	 * ProgressBar keeps the value within its own min and max.
	 */
	public NoVideoWrapper2 setProgress(int progressVal)
	{
		progressForDownload.setProgress(progressVal);
		return this;
	}
	
	public NoVideoWrapper2 setText(String textString)
	{
		viewHint.setText(textString);
		return this;
	}
	
	public NoVideoWrapper2 setIcon(int iconIdInR)
	{
		viewIcon.setImageResource(iconIdInR);
		return this;
	}
}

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
class NoVideoWrapper
{
	/**
	 * Views are looked up on this activity in the constructor, so it must be built after the
	 * activity's setContentView, or the lookups find nothing.
	 */
	private ShortVideoPlayerActivity parentActivity = null;
	
	private ViewGroup layoutOfNoVideo = null;
	/** 无视频提示用的view：图标 */
	private ImageView viewIcon = null;
	private ProgressBar progressForDownload = null;
	/** 无视频提示用的view：字符串提示文本 */
	private TextView viewHint = null;
	
	public NoVideoWrapper(ShortVideoPlayerActivity parentActivity)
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
	 * Showing the hint also hides the activity's video layout. Hiding it does not show that layout
	 * again; the caller has to do that.
	 */
	public NoVideoWrapper setVisible(boolean visible)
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
		
		// Every setter returns this so calls can be chained.
		return this;
	}
	
	/**
	 * The progress bar is set after the overall visibility, so it can be hidden while the hint
	 * layer still shows.
	 */
	public NoVideoWrapper setVisible(boolean visible, boolean showLoadingProgress)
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
	public NoVideoWrapper setProgress(int progressVal)
	{
		progressForDownload.setProgress(progressVal);
		return this;
	}
	
	public NoVideoWrapper setText(String textString)
	{
		viewHint.setText(textString);
		return this;
	}
	
	public NoVideoWrapper setIcon(int iconIdInR)
	{
		viewIcon.setImageResource(iconIdInR);
		return this;
	}
}

package com.selsatec.android.shortvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selsatec.android.HttpFileDownloadHelper;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.xincc.app.R;
import com.zk.rbchat.logic.chat_root.MessageForwardMember2Activity;
import com.zk.rbchat.logic.chat_root.model.FileMeta;
import com.zk.rbchat.logic.chat_root.sendfile.ReceivedFileHelper;
import com.zk.rbchat.logic.qrcode.utils.StatusBarUtils;
import com.zk.rbchat.utils.OtherUtil;

import java.io.File;

/**
 * 视频查看界面。
 * 
 * 视频播放可以是服务端视频文件URL，也可以是本地视频文件。
 * 服务端视频URL一律先下载缓存到本地后再播放。
 * 
 * 播放开始前和出错时，会显示友好的用户提示信息。
 */
public class ShortVideoPlayer2Activity extends DataLoadableActivity 
{
	private static final String TAG = ShortVideoPlayer2Activity.class.getSimpleName();
	
	/**
	 * Only these two values lead to playback. With any other type, refreshToView neither plays nor
	 * shows a hint.
	 */
	public interface VideoDataType
	{
		/** 视频源是本地的文件路径 */
		int FILE_PATH = 0;
		/** 视频源是服务端URL */
		int URL = 2;
	}
	
	/** 视频数据的来源类型 */
	protected int mVideoDataType = VideoDataType.FILE_PATH;
	/** 视频数据源。本地时是视频文件路径，否则是服务端URL */
	protected String mVideoDataSrc = null;
	/** 视频文件缓存目录 */
	protected String mSavedDir = null;

	/** 实际播放用的视频文件（当数据源为文件时，此变量跟此源相同；为网络URL时此变量指向下载并缓存到本地的视频文件）*/
	protected String mVideoFileSavedPath = null;
	
	/** 自定义的视频播放封装类 */
	private VideoPlayWrapper videoPlayWrapper = null;
	/** 视频视图所在根Layout */
	protected ViewGroup layoutVideoView = null;

	/** 无视频时的包装类：用于视频加载还未开始、加载失败时的页面显示 */
	protected NoVideoWrapper2 noVideoWrapper = null;
	
	protected Button btnClose = null;

	/**
	 * Playback is stopped before the activity closes.
	 */
	@Override
	public void finish()
	{
		videoPlayWrapper.stop();
		super.finish();
	}
	
	private String msg ;
	@Override
	protected void initDataFromIntent()
	{
		// 视频数据的来源类型
		mVideoDataType = getIntent().getIntExtra("__videoDataType__", VideoDataType.FILE_PATH);
		// 视频源的地址。可以是本地视频文件，也可以是服务端视频URL
		mVideoDataSrc = getIntent().getStringExtra("__videoData__");
		// 视频文件缓存目录
		mSavedDir = getIntent().getStringExtra("__videoSaveDir__");
		// Expected to be FileMeta JSON. The long-press share dialog forwards it and parses it for
		// saving.
		msg = getIntent().getStringExtra("msg");
	}

	@Override
	protected void initViews(Bundle savedInstanceState)
	{
		setContentView(R.layout.common_short_video_player_activity);

		StatusBarUtils.immersiveStatusBar(this, findViewById(R.id.toolbar), 0);
		
		layoutVideoView = findViewById(R.id.common_short_video_player_ac_viewVideoFL);

		btnClose = findViewById(R.id.common_short_video_player_ac_closeBtn);

		videoPlayWrapper = new VideoPlayWrapper(this)
		{
			@Override
			protected void playComplete(boolean error)
			{
				super.playComplete(error);
				
				if(error)
					showHintForException("视频播放出错，请稍后再试！");
			}
		};

		// Must come after setContentView, because the wrapper calls findViewById in its
		// constructor.
		noVideoWrapper = new NoVideoWrapper2(this);
	}

	@Override
	protected void initListeners()
	{
		btnClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
	
	@Override
	protected void refreshToView(Object data)
	{
		if(mVideoDataSrc == null)
		{
			showHintForException("参数错误，无法播放！");
			return;
		}
		
		try
		{
			if(mVideoDataType == VideoDataType.FILE_PATH)
			{
				// For a local source the given path is played directly, without copying.
				mVideoFileSavedPath = mVideoDataSrc;
				playVideoFromFile();
			}
			else if(mVideoDataType == VideoDataType.URL)
			{
				// This only starts the download. Playback begins later, when
				// onPostExecute_onSucess receives the saved file path.
				new VideoDownloadAsyncTask(this, mVideoDataSrc, mSavedDir).execute();
			}
		}
		catch (OutOfMemoryError e)
		{
			Log.e(TAG, e.getMessage(), e);
			showHintForException("内存不足，请重启程序后再试。");
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getMessage(), e);
			showHintForException("需要打开的视频数据不正确，请关闭后再试！");
		}
	}

	/**
	 * 从本地文件读取方式播放视频。
	 * 
	 * @throws Exception 读取视频文件时可能产生的异常
	 */
	private void playVideoFromFile() throws Exception
	{	
		// 加载真实的视频数据开始，进行显示地隐藏之
		layoutVideoView.setVisibility(View.VISIBLE);
		// Hiding the hint does not restore the video layout, so that layout is made visible
		// explicitly just above.
		noVideoWrapper.setVisible(false);

		videoPlayWrapper.play(mVideoFileSavedPath);
		// The listener is set on every play, and each call replaces the previous one.
		findViewById(R.id.common_short_video_player_ac_videoView).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_image_share) {
					TextView tv1,tv2,tv3,tv4;

					String result = "";
					@Override
					public void onBind(CustomDialog dialog, View v) {
						tv1 = v.findViewById(R.id.tv1);
						tv2 = v.findViewById(R.id.tv2);
						tv3 = v.findViewById(R.id.tv3);
						tv4 = v.findViewById(R.id.tv4);
						tv2.setVisibility(View.GONE);
						tv1.setOnClickListener(view -> {
							Intent intent = new Intent(ShortVideoPlayer2Activity.this, MessageForwardMember2Activity.class);
							intent.putExtra("msgText", msg);
							intent.putExtra("msgType", 6);
							intent.putExtra("transmitType", 3);
							ShortVideoPlayer2Activity.this.startActivity(intent);
							dialog.dismiss();
						});
						tv3.setOnClickListener(view -> {
							// The saved file is found by name in the received-file directory, not
							// from mVideoFileSavedPath.
							FileMeta fileMeta = new Gson().fromJson(msg,FileMeta.class);
							File file = new File(ReceivedFileHelper.getReceivedFileSavedDirHasSlash() + fileMeta.getFileName());
							OtherUtil.saveVideo(ShortVideoPlayer2Activity.this,file);
							dialog.dismiss();
						});
					}
				}).setAlign(CustomDialog.ALIGN.BOTTOM);
				return false;
			}
		});
	}
	
	/**
	 * 显示向用户提示异常情况。
	 * 
	 * @param hintText 提示文本
	 */
	protected void showHintForException(String hintText)
	{
		// Passing false for loading hides the progress bar, so only the error icon and text
		// remain.
		noVideoWrapper.setVisible(true, false).setIcon(R.drawable.common_short_video_player_error_icon).setText(hintText);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * refreshToView never reads its data argument, so returning null is enough.
	 */
	@Override
	protected DataFromServer queryData(String... params)
	{
		return null;
	}
	
	/**
	 * 通过网络URL下载来加载视频并播放的异步任务实现。
	 */
	private class VideoDownloadAsyncTask extends HttpFileDownloadHelper.DownloadAsyncRoot
	{	
		public VideoDownloadAsyncTask(Context c, String url, String saveRootDir)
		{
			super(c, url, saveRootDir);
		}
		
		@Override
		protected void onPreExecute()
		{
			// 显示进度条
			Log.d(TAG, "【查看视频界面】马上开始从网络加载视频"+mVideoDataSrc+"。。。。");
			// This also hides the video layout while the download runs.
			noVideoWrapper.setVisible(true, true).setIcon(R.drawable.null_pic).setText("视频加载中 ...");
		}
		
		@Override
		protected void onProgressUpdate(Integer... values)
		{
			noVideoWrapper.setProgress(values[0]);
		}
		
		@Override
		protected void onPostExecute_onSucess(String fileUri)
		{
			Log.i(TAG, "【查看视频界面】从网络加载视频"+mVideoDataSrc+"成功完成！【OK】");
			try
			{
				// The downloaded file becomes the playback path, just as a local source would.
				mVideoFileSavedPath = fileUri;
				playVideoFromFile();
			}
			catch (Exception e1)
			{
				Log.e(TAG, "【查看视频界面】从网络加载视频时失败：videoDataSrc="+mVideoDataSrc+", mSavedDir="+mSavedDir+"：", e1);
				showHintForException("视频已失效或被移除，载入失败");
			}
		}
		
		@Override
		protected void onPostExecute_onException(Exception e)
		{
			Log.w(TAG, "【查看视频界面】从网络加载视频" + mVideoDataSrc + "发生了异常，原因：" + e.getMessage(), e);
			showHintForException("视频已失效或被移除，载入失败");
		}
	}
}

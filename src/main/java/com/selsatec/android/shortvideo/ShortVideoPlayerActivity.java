package com.selsatec.android.shortvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.selsatec.android.HttpFileDownloadHelper;
import com.selsatec.android.IntentFactory;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.xincc.app.R;
import com.zk.bean.MessageEventClickFire;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_root.MessageForwardMember2Activity;
import com.zk.rbchat.logic.chat_root.model.FileMeta;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.sendfile.ReceivedFileHelper;
import com.zk.rbchat.logic.qrcode.utils.StatusBarUtils;
import com.zk.rbchat.utils.OtherUtil;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 短视频播放界面。
 *
 * @see VideoPlayWrapper
 * @see VideoDownloadAsyncTask
 * @see NoVideoWrapper
 */
public class ShortVideoPlayerActivity extends DataLoadableActivity {
	private static final String TAG = ShortVideoPlayerActivity.class.getSimpleName();

	/**
	 * 需要播放视频的数据类型（本地文件路径或URL地址）。
	 *
	 * @see #FILE_PATH
	 * @see #URL
	 */
	public interface VideoDataType {
		/**
		 * 播放一个本地（Android本地文件系统）的短视频文件。
		 *
		 * @see #mVideoDataSrc
		 */
		static final int FILE_PATH = 0;
		/**
		 * 查看由指定的URL地址指向的短视频。
		 *
		 * @see #mVideoDataSrc
		 */
		static final int URL = 2;
	}

	//============================================================ 【数据定义部分】 START

	/**
	 * 需要播放視頻的內容。入参可能为文件路径或URL，由{@link #mVideoDataType}
	 * 决定.
	 *
	 * @see #mVideoDataType
	 */
	protected String mVideoDataSrc = null;
	/**
	 * 额外参数：
	 * mExData1 消息的数字标识（随删除事件发出）
	 * mExData2 阅后即焚类型（"0"表示非阅后即焚）
	 * mExData3 与当前用户uid比较的用户id
	 * mExData4 消息体（JSON）
	 */
	protected String mExData1;
	protected String mExData2;
	protected String mExData3;
	protected String mExData4;

	private Message msg;
	/**
	 * 视频的数据类型。
	 *
	 * 值要放在{@link VideoDataType}中定义的取值范围内。
	 *
	 * 已在{@link #initDataFromIntent()}方法初始化。
	 *
	 * @see VideoDataType
	 * @see #mVideoDataSrc
	 */
	protected int mVideoDataType = VideoDataType.FILE_PATH;
	/**
	 * 从网络下载视频时的本地保存目录。
	 */
	protected String mSavedDir = null;


	/**
	 * 要播放的本地视频文件路径。
	 */
	protected String mVideoFileSavedPath = null;

	private VideoPlayWrapper videoPlayWrapper = null;

	/**
	 * 用于放置播放器的容器。
	 */
	protected ViewGroup layoutVideoView = null;
	/**
	 * 用于当本地播放视频文件未就绪时的等待等功能，如从网络下载文件。
	 */
	protected NoVideoWrapper noVideoWrapper = null;

	//============================================================ 【界面组件定义部分】 START


	protected Button btnClose = null;


	//============================================================ 【初始化和生命周期回调】 START

	@Override
	public void finish() {
		// 停止播放
		videoPlayWrapper.stop();

		super.finish();
	}

	@Override
	protected void initDataFromIntent() {
		// 从Intent数据中启动
		ArrayList<Object> paramsList = IntentFactory.parseShortVideoPlayerActivityIntent(getIntent());

		// Intent数据中的元素顺序由IntentFactory决定
		this.mVideoDataType = (int) paramsList.get(0);
		this.mVideoDataSrc = (String) paramsList.get(1);
		this.mSavedDir = (String) paramsList.get(2);
		this.mExData1 = (String) paramsList.get(3);
		this.mExData2 = (String) paramsList.get(4);
		this.mExData3 = (String) paramsList.get(5);
		this.mExData4 = (String) paramsList.get(6);


		// Every later use of msg depends on this parse of mExData4: forwarding, collecting and
		// saving from the long-press menu, and the deletion event in onDestroy.
		msg = new Gson().fromJson(mExData4, Message.class);

		// 阅后即焚类型为"1"时禁止截屏
		if (!StringUtils.isEmpty(mExData2) && mExData2.equals("1")) {
			// This runs before setContentView, so capture is blocked from the first frame. Only
			// the exact value "1" sets the flag, while onDestroy treats every non-"0" value as
			// burn-after-reading.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		setContentView(R.layout.common_short_video_player_activity);

		// 设置为沉浸模式（即半透明模式）
		StatusBarUtils.immersiveStatusBar(ShortVideoPlayerActivity.this, findViewById(R.id.toolbar), 0f);

		layoutVideoView = this.findViewById(R.id.common_short_video_player_ac_viewVideoFL);
		btnClose = this.findViewById(R.id.common_short_video_player_ac_closeBtn);

		videoPlayWrapper = new VideoPlayWrapper(this) {
			@Override
			protected void playComplete(boolean hasError) {
				// super runs first, and the error hint is shown only when playback ended with an
				// error.
				super.playComplete(hasError);

				if (hasError) {
					showHintForException("视频播放出错，请稍后再试！");
				}
			}
		};
		noVideoWrapper = new NoVideoWrapper(this);
	}

	@Override
	protected void initListeners() {
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected DataFromServer queryData(String... fp) {
		return null;
	}

	@Override
	protected void refreshToView(Object dataFromServer) {
		if (mVideoDataSrc == null) {
			showHintForException("参数错误，无法播放！");
			return;
		}

		try {
			// FILE_PATH plays at once. URL downloads first and plays from onPostExecute_onSucess.
			// Any other type value does nothing and shows no hint.
			switch (mVideoDataType) {
				case VideoDataType.FILE_PATH: {
					mVideoFileSavedPath = mVideoDataSrc;
					playVideoFromFile();
					break;
				}
				case VideoDataType.URL: {
					new VideoDownloadAsyncTask(this, mVideoDataSrc, mSavedDir).execute();
					break;
				}
			}
		} catch (OutOfMemoryError e) {
			Log.e(TAG, e.getMessage(), e);
			showHintForException("内存不足，请重启程序后再试。");
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			showHintForException("需要打开的视频数据不正确，请关闭后再试！");
		}
	}


	//============================================================ 【其它方法】 START

	/**
	 * 播放一个本地的视频文件.
	 */
	private void playVideoFromFile() throws Exception {
		// The player container is shown and the wait screen hidden before play starts, so a later
		// error hint can cover it again.
		layoutVideoView.setVisibility(View.VISIBLE);
		// 关闭等待屏
		noVideoWrapper.setVisible(false);

		videoPlayWrapper.play(mVideoFileSavedPath);

		// 长按弹出转发、收藏、保存菜单
		View view1 = this.findViewById(R.id.common_short_video_player_ac_videoView);
		// This listener is installed on every call, and each set replaces the previous one, so
		// only one menu handler exists.
		view1.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_image_share) {
					TextView tv1;
					TextView tv2;
					TextView tv3;
					TextView tv4;
					String result = "";

					@Override
					public void onBind(CustomDialog dialog, View v) {
						tv1 = v.findViewById(R.id.tv1);
						tv2 = v.findViewById(R.id.tv2);
						tv3 = v.findViewById(R.id.tv3);
						tv4 = v.findViewById(R.id.tv4);
						tv1.setOnClickListener(v2 -> {
							Intent i = new Intent(ShortVideoPlayerActivity.this, MessageForwardMember2Activity.class);
							i.putExtra("msgText", msg.getText());
							i.putExtra("msgType", 6);
							i.putExtra("transmitType", 3);
							startActivity(i);
							dialog.dismiss();
						});
						tv2.setOnClickListener(v2 -> {
							HttpUtil.addCollect(u.getUser_uid(), msg.getSenderId(),
									msg.getSenderDisplayName(), msg.getFingerPrintOfProtocal(), msg.getMsgType() + "",
									msg.getText(), "", new HttpCallback() {
										@Override
										public void onSuccess(int code, String json, String errorMsg) {
											ToastUtils.showShort("收藏成功");
											dialog.dismiss();
										}
									});
						});
						tv3.setOnClickListener(v2 -> {
							FileMeta fm = (FileMeta) msg.getTextObject();
							// The file is rebuilt from the received-file directory plus the
							// FileMeta name, not taken from mVideoFileSavedPath. The message's
							// text object must therefore be a FileMeta.
							OtherUtil.saveVideo(ShortVideoPlayerActivity.this, new File(ReceivedFileHelper.getReceivedFileSavedDirHasSlash() + fm.getFileName()));
							dialog.dismiss();
						});
					}
				}).setAlign(CustomDialog.ALIGN.BOTTOM);
				// Returning false leaves the long press unconsumed, so other handlers on the view
				// still receive it.
				return false;
			}
		});
	}

	/**
	 * 在等待屏上显示出错提示。
	 */
	protected void showHintForException(String hint) {
		// Error hints reuse the wait screen with an error icon, for both bad parameters and failed
		// downloads.
		noVideoWrapper.setVisible(true, false)
				.setIcon(R.drawable.common_short_video_player_error_icon)
				.setText(hint);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The deletion event is posted only when mExData2 is non-empty and not "0", mExData3 is
		// non-empty, and mExData3 differs from the current uid. mExData1 must then be a decimal
		// integer string for parseInt.
		if (!StringUtils.isEmpty(mExData2) && !mExData2.equals("0") && !StringUtils.isEmpty(mExData3)) {
			// 阅后即焚消息且不是当前用户自己的，关闭时通知删除
			if (!u.getUser_uid().equals(mExData3)) {
				EventBus.getDefault().post(new MessageEventClickFire("delete", Integer.parseInt(mExData1), msg.getFingerPrintOfProtocal()));
			}
		}
	}


	//============================================================ 【内部类定义部分】 START

	/**
	 * 视频文件的异步下载实现类，下载进度显示在{@link NoVideoWrapper}中。
	 */
	private class VideoDownloadAsyncTask extends HttpFileDownloadHelper.DownloadAsyncRoot {
		/**
		 * basicURL为视频地址，fileSaveDir为下载后的保存目录。
		 */
		public VideoDownloadAsyncTask(Context context, String basicURL, String fileSaveDir) {
			super(context, basicURL, fileSaveDir);
		}

		@Override
		protected void onPreExecute() {
			Log.d(TAG, "【查看视频界面】马上开始从网络加载视频" + mVideoDataSrc + "。。。。");
			noVideoWrapper.setVisible(true, true)
					.setIcon(R.drawable.null_pic)
					.setText("视频加载中 ...");
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// Only the first progress value is forwarded to the wait screen.
			noVideoWrapper.setProgress(values[0]);
		}


		@Override
		protected void onPostExecute_onSucess(String result) {
			Log.i(TAG, "【查看视频界面】从网络加载视频" + mVideoDataSrc + "成功完成！【OK】");

			try {
				// 下载完成后的本地文件路径
				mVideoFileSavedPath = result;

				playVideoFromFile();
			} catch (Exception e) {
				Log.e(TAG, "【查看视频界面】从网络加载视频时失败：videoDataSrc=" + mVideoDataSrc + ", mSavedDir=" + mSavedDir + "：", e);
				showHintForException("视频已失效或被移除，载入失败");
			}
		}

		@Override
		protected void onPostExecute_onException(Exception e) {
			Log.w(TAG, "【查看视频界面】从网络加载视频" + mVideoDataSrc + "发生了异常，原因：" + e.getMessage(), e);
			showHintForException("视频已失效或被移除，载入失败");
		}
	}
}

package com.zk.rbchat.logic.chat_root.sendshortvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.selsatec.android.BitmapHelper;
import com.selsatec.android.ToolKits;
import com.selsatec.android.widget.DataLoadingAsyncTask;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.file.FileHelper;
import com.selsatec.epc.common.util.CommonUtils;
import com.google.gson.Gson;
import com.xincc.app.R;
import com.zk.bean.EventBusBean;
import com.zk.rbchat.Const;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_friend.utils.ChatDataHelper;
import com.zk.rbchat.logic.chat_friend.utils.MessageHelper;
import com.zk.rbchat.logic.chat_group.utils.GChatDataHelper;
import com.zk.rbchat.logic.chat_group.utils.GMessageHelper;
import com.zk.rbchat.logic.chat_guest.utils.TChatDataHelper;
import com.zk.rbchat.logic.chat_guest.utils.TMessageHelper;
import com.zk.rbchat.logic.chat_root.model.FileMeta;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.model.MessageExt;
import com.zk.rbchat.network.http.bigfile.BigFileUploadManager;
import com.zk.rbchat.utils.AliOssUtils;
import com.zk.rbchat.utils.EventBusUtil;
import com.zk.rbchat.utils.OtherUtil;

import java.io.File;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * Sends a recorded short video: checks the file, hashes it, saves a first-frame preview, adds the
 * outgoing message locally, then uploads and sends it according to the chat type in usedFor.
 */
public class SendShortVideoProcessor {
	private static final String TAG = SendShortVideoProcessor.class.getSimpleName();

	private Context context = null;
	private String toId = null;
	private String toName = null;
	private String originalPath = null;
	private String usedFor = null;
	private long originalDuration = 0;
	private boolean reachedMaxRecordTime = false;
	private boolean needConfirm = false;

	/**
	 * Sends without a confirmation dialog; needConfirm defaults to false.
	 */
	public SendShortVideoProcessor(Context context, String usedFor, String toId, String toName, String originPath, long originalDuration, boolean reachedMaxRecordTime) {
		this(context, usedFor, toId, toName, originPath, originalDuration, reachedMaxRecordTime, false);
	}


	public SendShortVideoProcessor(Context context, String usedFor, String toId, String toName, String originPath, long originalDuration, boolean reachedMaxRecordTime, boolean needConfirm) {
		this.context = context;
		this.usedFor = usedFor;
		this.toId = toId;
		this.toName = toName;
		this.originalPath = originPath;
		this.originalDuration = originalDuration;
		this.reachedMaxRecordTime = reachedMaxRecordTime;
		this.needConfirm = needConfirm;
	}

	/**
	 * A null path or a missing or directory path only shows a dialog. With needConfirm the dialog
	 * cannot be dismissed, so the user must either send or cancel, and cancelling deletes the
	 * recorded file.
	 */
	public void doSend() {
		if (this.originalPath != null) {
			File file = new File(originalPath);
			if (file.exists() && !file.isDirectory()) {
				String fileSizeWithUnit = CommonUtils.getConvenientFileSize(file.length(), 2);
				String msg = "视频文件大小为："+fileSizeWithUnit+"，是否发送该短视频消息？";
				if (this.reachedMaxRecordTime) {
					msg = "当前录制已达最大允许的10秒时长（视频文件大小为："+fileSizeWithUnit+"），是否发送该短视频消息？";
				}

				if (needConfirm) {
					new AlertDialog.Builder(
							context)
							.setTitle(
									this.context.getResources()
											.getString(
													R.string.short_video_recording_complete_alert_title))
							.setMessage(
									msg)
							.setPositiveButton(
									this.context.getResources()
												.getString(R.string.general_ok),
									(dialog, which) -> SendShortVideoProcessor.this.doSendImpl())

							.setNeutralButton(
									this.context.getResources()
											.getString(R.string.general_cancel),
									(dialog, which) -> {
										// 取消发送时把拍摄好的视频临时文件删除掉
										FileHelper.deleteFile(originalPath);
									})

							.setCancelable(false).show();
				} else {
					this.doSendImpl();
				}
			} else {
				WidgetUtils.showWithDialog(this.context,"友情提示","要发送的短视频不存在，请稍后再试！");
			}
		}
		else {
			WidgetUtils.showWithDialog(this.context,"友情提示","无效的参数，短视频发送没有继续！");
		}
	}

	/**
	 * beforeSend runs here too, so the file is checked again after the user confirms.
	 */
	private void doSendImpl() {
		if (this.beforeSend()) {
			new DataLoadingAsyncTask<String, Integer, String>(this.context, "视频准备中，请稍候..") {
				@Override
				protected String doInBackground(String... parm) {
					// ** 计算短视频文件的md5码
					try
					{
						// Hashing runs off the UI thread. Any failure returns null, which cancels
						// the send with a warning toast.
						return ToolKits.getFileMD5(SendShortVideoProcessor.this.originalPath);
					}
					catch(Exception e)
					{
						Log.w(TAG, e);
						return null;
					}
				}

				@Override
				protected void onPostExecuteImpl(Object result) {
					// ** md5码计算ok
					if (result != null && result instanceof String)
					{
						String videoMD5 = ((String)result);
						File originFile = new File(originalPath);
						Log.d(TAG, "【SendShortVideo】要发送的短视频文件重命名完成.");


						String fileName = originFile.getName();
						long fileLength = originFile.length();
						String filePath = originFile.getAbsolutePath();

						// ** 检查上传管理器里是否已经存在该md5码短视频的上传任务，有则直接放弃本次发送
						BigFileUploadManager mainManager = MyApplication.getInstance2().getIMClientManager().getBigFileUploadManager();
						// Uploads are keyed by MD5, so a video with identical content already
						// uploading is not sent again.
						if(mainManager != null && mainManager.isUploading(videoMD5))
						{
							Log.d(TAG, "【短视频上传】要上传的短视频："+filePath+"，"
									+" 已存在相同的上传任务，本次任务没有继续！");
							WidgetUtils.showToast(context, "文件" + fileName + "已经在发送中，无需重复发送！", WidgetUtils.ToastType.INFO);
						}
						else
						{
							// ** 生成短视频的首帧预览图
							try
							{
								// Preview failures, including OOM, are only logged. doSendLogic
								// still runs afterwards in every case.
								Bitmap firstFrame = ToolKits.getFirstFrameForVideo(originFile.getAbsolutePath());
								if(firstFrame != null)
								{
									// ** 计算首帧图原比例上的最大压缩比例(可避免后续压缩尺寸的oom)
									float decreaseToPercent = BitmapHelper.calculateBitmapDecreasePercent(firstFrame, WidgetUtils.dip2px(MyApplication.getInstance2(), 160.0F), WidgetUtils.dip2px(MyApplication.getInstance2(), 160.0F));
									// ** 首帧图尺寸不大于要求尺寸时，统一使用固定的压缩比例
									if(decreaseToPercent >= 1)
									{
										// A percent of 1 or more would not shrink the frame, so
										// 0.6 is used instead and the saved preview is always
										// smaller than the decoded frame.
										decreaseToPercent = 0.6f;
									}
									Log.d(TAG, "【短视频首帧图缩小比例计算完成】decreaseToPercent=> "+decreaseToPercent);

									Bitmap firstFrame2 = BitmapHelper.decreaseBitmapSize(firstFrame, decreaseToPercent, true);
									if(firstFrame2 != null)
									{
										// The preview is named after the video file and stored in
										// the directory used for received short-video previews.
										String previewFileName = ReceivedShortVideoHelper.constructShortVideoThumbName_localSaved(fileName);
										File previewFile = new File(ReceivedShortVideoHelper
												.getReceivedShortVideoPreviewSavedDirHasSlash()
												+previewFileName);
										if(!previewFile.getParentFile().exists())
											previewFile.getParentFile().mkdirs();
										if(BitmapHelper.saveBitmapToFile(firstFrame2, 75, previewFile))
										{
											Log.i(TAG, "【短视频上传-首帧预览图生成】首帧保存文件成功【OK】（位置："+previewFile.getAbsolutePath()+"）");
										}
									}
									else
									{
										Log.w(TAG, "【短视频上传-首帧预览图生成】视频"+filePath+"的首帧图片尺寸压缩失败了，结果为null，本次首帧处理提前结束！");
									}
								}
								else
								{
									Log.w(TAG, "【短视频上传-首帧预览图生成】视频"+filePath+"的首帧预览图保存失败！");
								}
							}
							catch (OutOfMemoryError e)
							{
								Log.w(TAG, "【短视频上传-首帧预览图生成】视频"+filePath+"的首帧图片尺寸压缩时OOM了", e);
							}
							catch (Exception e)
							{
								Log.w(TAG, "【短视频上传-首帧预览图生成】视频"+ filePath +"的首帧生成过程中出错了，原因："+e.getMessage(), e);
							}
							// ** 后续逻辑处理
							doSendLogic(context, toId, toName, usedFor, filePath, videoMD5, originalDuration);
						}
					}
					else
					{
						WidgetUtils.showToast(context, "短视频的MD5码计算失败，发送已被取消！", WidgetUtils.ToastType.WARN);
					}
				}
			}.execute();


		}
	}

	/**
	 * The object key is built from the MD5 plus the file extension, so identical content gets the
	 * same key. ctx is cast to Activity when sending, so it must be one. For an unknown usedFor,
	 * no local entry is added and the upload callback sends nothing.
	 */
	public static void doSendLogic(Context ctx, final String toId, final String toName, final String usedFor, final String filePath, final String videoMD5, long originalDuration)
	{
		File originFile = new File(filePath);
		final String fileName = originFile.getName();
		long fileLength = originFile.length();
		// One fingerprint is shared by the local message entity and the message sent after upload.
		final String fingerPrint = Protocal.genFingerPrint();
		final String ossOrLocalFileName = AliOssUtils.buildObjectKey("video", videoMD5 +"."+ FileUtils.getFileExtension(fileName));

		final FileMeta fileMeta = new FileMeta(ossOrLocalFileName, videoMD5, fileLength, filePath, originalDuration);

		// ** 将发出的短视频消息加入聊天信息列表
		Message msgEntity = null;
		if(Const.CHAT_TYPE_FREIDN$CHAT.equals(usedFor)) {
			msgEntity = ChatDataHelper.addChatMessageData_outgoing(ctx, toId, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(fileMeta, fingerPrint));
		}
		else if(Const.CHAT_TYPE_GUEST$CHAT.equals(usedFor)) {
			msgEntity = TChatDataHelper.addChatMessageData_outgoing(ctx, toId, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(fileMeta, fingerPrint));
		}
		else if(Const.CHAT_TYPE_GROUP$CHAT.equals(usedFor)) {
			msgEntity = GChatDataHelper.addChatMessageData_outgoing(ctx, toId, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(fileMeta, fingerPrint));
		}
		else {
			// 群发为特殊处理逻辑
			if(Const.CHAT_TYPE_MASS$CHAT.equals(usedFor)) {
				// ** 上传及发送逻辑
				List<String> toGIdList = OtherUtil.strListToString(toId);
				// For mass sending the upload starts once for all targets, with no local entity
				// and no completion callback. Each target's message is sent straight away in the
				// loop.
				SendShortVideoHelper.processShortVideoUpload(ctx, fileName, filePath, videoMD5, null, null);

				for (String item : toGIdList) {
					// Each target gets its own fingerprint.
					String fp = Protocal.genFingerPrint();

					// ** id长度大于6的按群处理，否则按好友处理
					if (item.length() > 6) {
						GChatDataHelper.addChatMessageData_outgoing(ctx, item, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(fileMeta, fp));
						GMessageHelper.sendShortVideoMessageAsync((Activity) ctx, item, fileMeta, fp, null);
					} else {
						ChatDataHelper.addChatMessageData_outgoing(ctx, item, MessageExt.createChatMsgEntity_OUTGO_SHORTVIDEO(fileMeta, fp));
						MessageHelper.sendShortVideoMessageAsync((Activity) ctx, item, fileMeta, fp, null);
					}
				}
				// Event code 6 carries the FileMeta as JSON.
				EventBusUtil.post(new EventBusBean("群发成功", new Gson().toJson(fileMeta), 6));
				// The early return skips the single-chat upload below.
				return;
			}
		}

		// ** 上传及发送逻辑
		SendShortVideoHelper.processShortVideoUpload(ctx, fileName, filePath, videoMD5, msgEntity, new Observer() {
			// Runs after the upload completes. The FileMeta built here leaves the local path null.
			@Override
			public void update(Observable o, Object arg) {
				// 上传完毕了
				// ** 发送普通短视频消息
				FileMeta fileMeta = new FileMeta(ossOrLocalFileName, videoMD5, fileLength, null, originalDuration);
				// 好友聊天
				if(Const.CHAT_TYPE_FREIDN$CHAT.equals(usedFor)) {
					MessageHelper.sendShortVideoMessageAsync((Activity) ctx, toId, fileMeta, fingerPrint, null);
				}
				// 陌生人（临时）聊天
				else if(Const.CHAT_TYPE_GUEST$CHAT.equals(usedFor)) {
					TMessageHelper.sendShortVideoMessageAsync((Activity) ctx, toId, toName, fileMeta, fingerPrint, null);
				}
				// 群聊
				else if(Const.CHAT_TYPE_GROUP$CHAT.equals(usedFor)) {
					GMessageHelper.sendShortVideoMessageAsync((Activity) ctx, toId, fileMeta, fingerPrint, null);
				}
			}
		});

	}

	/**
	 * Returns false after showing a toast or dialog when a check fails. A null path makes new File
	 * throw, and that ends in the catch with the generic failure toast.
	 */
	public boolean beforeSend() {
		try
		{
			// ** 检查1：文件是否存在
			File file = new File(this.originalPath);
			if (this.originalPath == null || !file.exists())
			{
				Log.w(TAG, "【SendShortVideo】要发送的短视频文件"+originalPath+"不存在，本地发送没有继续！");
				WidgetUtils.showToast(this.context, "短视频文件不存在，发送已被取消！", WidgetUtils.ToastType.WARN);
				return false;
			}
			// ** 检查2：是文件还是目录？
			else if(file.isDirectory())
			{
				Log.w(TAG, "【SendShortVideo】要发送的"+originalPath+"不是文件，本地发送没有继续！");
				WidgetUtils.showToast(this.context, "不是文件，发送已被取消！", WidgetUtils.ToastType.WARN);
				return false;
			}
			// ** 检查3：大小是否合法？
			else if(file.length() > 209715200L || file.length() <= 0)
			{
				// The limit is 209715200 bytes, which is 200 × 1024 × 1024. A zero-length file is
				// also rejected here and gets the same oversize dialog.
				Log.w(TAG, "【SendShortVideo】要发送的短视频文件"+originalPath+"大小非法，(MAX=209715200字节)，本地发送没有继续！");
				WidgetUtils.showWithDialog(this.context,"文件超限提示", "文件过大，当前允许最大发送"
						+ CommonUtils.getConvenientFileSize(209715200.0, 0)
						+"的短视频，本次发送已取消！");
				return false;
			}
			// ** 检查4：时长是否合法
			if(this.originalDuration != 0 && (this.originalDuration/1000) < 1)
			{
				// A duration of 0 is let through. Otherwise integer division rejects anything
				// under 1000 ms, so 999 ms fails and 1000 ms passes.
				Log.w(TAG, "【SendShortVideo】要发送的短视频文件"+originalPath+"时长太短duration="+this.originalDuration+"毫秒(MIN=1秒)，本地发送没有继续！");
				WidgetUtils.showToast(this.context, "视频时间太短，发送已被取消！", WidgetUtils.ToastType.INFO);
				return false;
			}
		}
		catch(Exception e)
		{
			Log.e(TAG, "【SendShortVideo】短视频文件发送前的检查过程中出错了！", e);
			WidgetUtils.showToast(this.context, "短视频文件发送失败，请重试！", WidgetUtils.ToastType.INFO);
			return false;
		}

		return true;
	}

	public static File renameUseMD5(File originFile, String MD5, long originFileLength) {
		File outputFile = null;
		// A null MD5 returns null.
		if(MD5 != null)
		{
			try {
				// ** 用md5码来命名文件：一个md5就对应一个文件
				String finalFileName = ReceivedShortVideoHelper.constructShortVideoFileName(originFileLength, MD5);
				try {
					outputFile = new File(originFile.getParent()+"/"+finalFileName);
					if (!originFile.renameTo(outputFile)) {
						Log.e(TAG, "【SendShortVideo】将临时文件"+originFile+"重命名失败了，上传将不能继续！");
						return null;
					}
					return outputFile;
				}
				catch (Exception e)
				{
					Log.e(TAG, "【SendShortVideo】将临时文件"+originFile+"重命名失败了，上传将不能继续！", e);
				}
			}
			catch (Exception e)
			{
				Log.e(TAG, "【SendShortVideo】重命名短视频文临时文件的逻辑中出错了，"+e.getMessage()+"，上传将不能继续！", e);
				// Returns null, because outputFile has not been assigned yet.
				return outputFile;
			}

			// ** 重命名失败表明文件已无法继续使用，删除之
			try {
				// Reached only when the inner try threw. Both the target file and the original
				// file are deleted, and errors are ignored.
				outputFile.delete();
				originFile.delete();
			} catch (Exception e) {
			}
		}

		return outputFile;
	}
}

package com.zk.rbchat.logic.chat_root.sendshortvideo;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileUtils;
import com.selsatec.android.widget.WidgetUtils;
import com.example.http.HttpClient;
import com.google.gson.Gson;
import com.lzy.okgo.request.PostRequest;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.zk.bean.NewDataBean;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.httputils.HttpCallback;
import com.zk.rbchat.httputils.HttpUtil;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.network.http.bigfile.BigFileUploadManager;
import com.zk.rbchat.network.http.bigfile.BigFileUploadTaskListener;
import com.zk.rbchat.utils.AliOssUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class SendShortVideoHelper {
	public final static String TAG = "SendShortVideoHelper";

	private static abstract class ShortVideoUploadTaskListenerForChat implements BigFileUploadTaskListener
	{
		protected Context context;
		protected Message entityInChatListView;

		public ShortVideoUploadTaskListenerForChat(Context context, Message entityInChatListView) {
			super();
			this.context = context;
			this.entityInChatListView = entityInChatListView;
		}

		@Override
		public void onUploading(String bigFileName, String bigFileMD5, String tag, int progress, int chunk, int chunks) {
			// 策略1：更新消息的发送状态及进度:
			Log.d(TAG, "【短视频上传-onUploading-["+(chunk -1)+"/"+chunks+"]-%"+progress+"】"+bigFileName+",上传进度："+progress);
			if(entityInChatListView != null) {
				entityInChatListView.setSendStatusSecondary(2);
				entityInChatListView.setSendStatusSecondaryProgress(progress);
			}

			// 策略2：通知observer(如果注册过的话):
			notificateStatusChangedObserver(bigFileName, bigFileMD5, tag);
		}

		@Override
		public void onUploadSuccess(String bigFileName, String bigFileMD5, String tag, int chunk, int chunks) {
			Log.i(TAG, "【短视频上传-onUploadSuccess】"+bigFileName+", chunk/chunks="+(chunk -1)+"/"+chunks);

			if(entityInChatListView != null) {
				entityInChatListView.setSendStatusSecondaryProgress(100);
			}
			notificateStatusChangedObserver(bigFileName, bigFileMD5, tag);
			// This runs only after progress has been pinned to 100 and the status observer has
			// been told.
			notificateFileUploaedSucessObserver();
		}

		@Override
		public void onError(String bigFileName, String bigFileMD5, String tag, int errorCode, int chunk, int chunks) {
			Log.w(TAG, "【短视频上传-onError】errorCode="+errorCode+",file="+bigFileName+", chunk/chunks="+(chunk -1) +"/"+ chunks );

			if(entityInChatListView != null) {
				// The sub-status becomes 4 and the main send status 2 together, so the list shows
				// the message as failed.
				entityInChatListView.setSendStatusSecondary(4);
				entityInChatListView.setSendStatus(2);
			}
			notificateStatusChangedObserver(bigFileName, bigFileMD5, tag);
		}

		@Override
		public void onPause(String bigFileName, String bigFileMD5, String tag, int chunk, int chunks) {
			Log.i(TAG, "【短视频上传-onPause】"+bigFileName+", chunk/chunks="+(chunk -1)+"/"+chunks );
		}

		/**
		 * Observers receive {fileName, md5, tag}. In this class the tag is always the local file
		 * path.
		 */
		protected void notificateStatusChangedObserver(String bigFileName, String bigFileMD5, String tag) {
			Observer fileStatusChangedObserver = MyApplication.getInstance(context).getIMClientManager().getBigFileUploadManager().getFileStatusChangedObserver();
			if(fileStatusChangedObserver != null) {
				fileStatusChangedObserver.update(null, new Object[]{bigFileName, bigFileMD5, tag});
			}
		}

		protected abstract void notificateFileUploaedSucessObserver();
	};

	/**
	 * 上传短视频：文件上传和后续向服务器发送聊天消息等完整流程.
	 *
	 * @param svLocalFilePath    本地短视频文件路径
	 * @param svNewNameWithExtension 新短视频文件名称（含文件扩展名）
	 * @param svMd5                  短视频文件md5
	 * @param observerForFileUploadProcessOK 短视频文件已上传ok后的观察者
	 */
	public static void processShortVideoUpload(final Context context, final String svNewNameWithExtension, final String svLocalFilePath, final String svMd5
			, final Message chatMessage, final Observer observerForFileUploadProcessOK) {
		// In this method, this listener reports failures through onError. Its success hook uploads
		// the thumbnail and then notifies observerForFileUploadProcessOK.
		final ShortVideoUploadTaskListenerForChat utl = new ShortVideoUploadTaskListenerForChat(context, chatMessage) {
			@Override
			protected void notificateFileUploaedSucessObserver() {
				boolean uploadThumbStarted = false;
				try {
					String thumbJPGNamePublic = ReceivedShortVideoHelper.constructShortVideoThumbName_toServer(svMd5);
					String thumbJPGNameLocal = ReceivedShortVideoHelper.constructShortVideoThumbName_localSaved(svNewNameWithExtension);
					File f = new File(ReceivedShortVideoHelper.getReceivedShortVideoPreviewSavedDirHasSlash() + thumbJPGNameLocal);
					// 先确保本地发送方预览图已经生成OK
					if(f != null && f.exists())
					{
						Log.i(TAG, "【短视频上传-上传首帧预览图】首帧预览图已存在，马上进入上传逻辑....（文件位置："+f.getAbsolutePath()+"）");

						RosterElementEntity localUser = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
						if(localUser != null) {
							uploadThumbStarted = true;
							HttpUtil.shortVideoThumbUploader(f, localUser.getUser_uid(), thumbJPGNamePublic, MyApplication.getInstance2().getIMClientManager().getLocalUserInfo().getToken(), "up", new HttpCallback() {
								@Override
								public void onSuccess(int code, String msg, String data) {
								}

								@Override
								public void onError(int code, String msg) {
								}

								@Override
								public void onFinish() {
									super.onFinish();
									// Status 3 is set in onFinish, so it is reached after both a
									// successful and a failed thumbnail upload.
									if(entityInChatListView != null) {
										entityInChatListView.setSendStatusSecondary(3);
										notificateStatusChangedObserver(svNewNameWithExtension, svMd5, svLocalFilePath);
									}
								}
							});
						}
						else{
							Log.w(TAG, "【短视频上传-上传首帧预览图】localUser==null，本次上传没有继续【NO】!");
						}
					}
					else{
						Log.w(TAG, "【短视频上传-上传首帧预览图】首帧预览图文件不存，本次上传没有继续【NO】!");
					}
				}
				catch (Exception e) {
					Log.w(TAG, "【短视频上传-处理首帧预览图】上传首帧逻辑时出错了【NO】，原因："+e.getMessage(), e);
				} finally {
					// The finally block guarantees status 3 and an observer notification whenever
					// the thumbnail upload was not started, including after an exception.
					if(!uploadThumbStarted && entityInChatListView != null) {
						entityInChatListView.setSendStatusSecondary(3);
						notificateStatusChangedObserver(svNewNameWithExtension, svMd5, svLocalFilePath);
					}
				}

				// 短视频文件已上传ok后的观察者
				if(observerForFileUploadProcessOK != null) {
					observerForFileUploadProcessOK.update(null, null);
				}
			}
		};


			BigFileUploadManager bfum = MyApplication.getInstance(context).getIMClientManager().getBigFileUploadManager();
			if(bfum != null)
			{
				// 先检查一下，防止多次长按同时创建多个相同的视频任务
				if(bfum.isUploading(svMd5))
				{
					Log.w(TAG, "【短视频上传】要上传大文件："+svLocalFilePath+"， 已存在相同的上传任务，本次任务没有继续！");
					// 此时可直接去更新UI以防止不引起注意
					utl.onError(svNewNameWithExtension, svMd5, svLocalFilePath, -1, -1, -1);
				}
				// 正常流程
				else
				{
					// 开始上传
					if(svLocalFilePath != null && svNewNameWithExtension !=null && svMd5 != null){
						if(MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo() != null){

							AliOssUtils.getInstance().uploadBizFile(new AliOssUtils.UploadFileListener() {
								@Override
								public void uploadSuccess(String url, String key) {

									// The uploaded URL is wrapped as a typed JSON payload and sent
									// to messageCheck. Only its onSuccess goes on to the thumbnail
									// step.
									JSONObject chatDataObj = new JSONObject();
									chatDataObj.put("type",3);
									chatDataObj.put("content",url);
									String dataContent = chatDataObj.toJSONString();

									((PostRequest) HttpClient.getInstance().post("messages/messageCheck", "TAG")
											.upJson(new Gson().toJson(new NewDataBean(dataContent)))).execute(new HttpCallback() {
										@Override
										public void onSuccess(int code, String msg, String data) {
											boolean uploadThumbStarted = false;
											try {
												ReceivedShortVideoHelper.constructShortVideoThumbName_toServer(svMd5);
												String thumbJPGNameLocal = ReceivedShortVideoHelper.constructShortVideoThumbName_localSaved(svNewNameWithExtension);
												File f = new File(ReceivedShortVideoHelper.getReceivedShortVideoPreviewSavedDirHasSlash() + thumbJPGNameLocal);
												// 先确保本地发送方预览图已经生成OK
												if(f != null && f.exists())
												{
													Log.i(TAG, "【短视频上传-上传首帧预览图】首帧预览图已存在，马上进入上传逻辑....（文件位置："+f.getAbsolutePath()+"）");

													if(MyApplication.getInstance2().getIMClientManager().getLocalUserInfo() != null) {
														uploadThumbStarted = true;
														AliOssUtils.getInstance().uploadBizFile(new AliOssUtils.UploadFileListener() {
															@Override
															public void uploadSuccess(String url, String key) {
																if(chatMessage != null) {
																	chatMessage.setSendStatusSecondary(3);
																	Observer fileStatusChangedObserver = MyApplication.getInstance2().getIMClientManager().getBigFileUploadManager().getFileStatusChangedObserver();
																	if(fileStatusChangedObserver != null) {
																		fileStatusChangedObserver.update(null, new Object[]{svNewNameWithExtension, svMd5, svLocalFilePath});
																	}
																}
																Log.e("jzq","上传图片成功："+url);
															}

															@Override
															public void uploadFailed(String msg) {
																if(chatMessage != null) {
																	chatMessage.setSendStatusSecondary(3);
																	Observer fileStatusChangedObserver = MyApplication.getInstance2().getIMClientManager().getBigFileUploadManager().getFileStatusChangedObserver();
																	if(fileStatusChangedObserver != null) {
																		fileStatusChangedObserver.update(null, new Object[]{svNewNameWithExtension, svMd5, svLocalFilePath});
																	}
																}
																Log.e("jzq","上传失败："+msg);
															}

															@Override
															public void uploadProgress(String key, long currentSize, long totalSize) {
															}
														},ReceivedShortVideoHelper.getReceivedShortVideoPreviewSavedDirHasSlash() + thumbJPGNameLocal, "video",
																svMd5+"."+FileUtils.getFileExtension(thumbJPGNameLocal));
													}
													else{
														Log.w(TAG, "【短视频上传-上传首帧预览图】localUser==null，本次上传没有继续【NO】!");
													}
												}
												else{
													Log.w(TAG, "【短视频上传-上传首帧预览图】首帧预览图文件不存，本次上传没有继续【NO】!");
												}
											}
											catch (Exception e) {
												Log.w(TAG, "【短视频上传-处理首帧预览图】上传首帧逻辑时出错了【NO】，原因："+e.getMessage(), e);
											} finally {
												// Status 3 is set here only when no thumbnail upload
												// was started, whether it was skipped or threw.
												// Otherwise the thumbnail's uploadSuccess sets it.
												if(!uploadThumbStarted && chatMessage != null) {
													chatMessage.setSendStatusSecondary(3);
													Observer fileStatusChangedObserver = MyApplication.getInstance2().getIMClientManager().getBigFileUploadManager().getFileStatusChangedObserver();
													if(fileStatusChangedObserver != null) {
														fileStatusChangedObserver.update(null, new Object[]{svNewNameWithExtension, svMd5, svLocalFilePath});
													}
												}
											}

											// 短视频文件已上传ok后的观察者
											if(observerForFileUploadProcessOK != null) {
												observerForFileUploadProcessOK.update(null, null);
											}
											Log.e("jzq","上传成功："+url);
										}

										// If the server rejects the message, the video already
										// uploaded under this key is deleted, so no stored object
										// is left without a chat message pointing to it.
										@Override
										public void onError(int code, String msg) {
											super.onError(code, msg);
											List<String> keyList=new ArrayList<>();
											keyList.add(key);
											AliOssUtils.getInstance().deleteFile(keyList);
											utl.onError(svNewNameWithExtension, svMd5, svLocalFilePath, code, -1, -1);
										}
									});
								}

								@Override
								public void uploadFailed(String msg) {
									Log.e("jzq","上传失败："+msg);
									utl.onError(svNewNameWithExtension, svMd5, svLocalFilePath, -1, -1, -1);
								}

								@Override
								public void uploadProgress(String key, long currentSize, long totalSize) {
									if(chatMessage != null) {
										// Multiplying as long keeps currentSize * 100 from
										// overflowing on large files; for example, 5,000,000 of
										// 20,000,000 bytes gives 25.
										int progress = (int) (currentSize * 100L / totalSize);
										chatMessage.setSendStatusSecondary(2);
										chatMessage.setSendStatusSecondaryProgress(progress);
									}
									Observer fileStatusChangedObserver = MyApplication.getInstance2().getIMClientManager().getBigFileUploadManager().getFileStatusChangedObserver();
									if(fileStatusChangedObserver != null) {
										fileStatusChangedObserver.update(null, new Object[]{svNewNameWithExtension, svMd5, svLocalFilePath});
									}
								}
							}, svLocalFilePath, "video",
									svMd5+"."+FileUtils.getFileExtension(svNewNameWithExtension));
							// Once the upload has started, the callbacks drive the rest of the
							// flow. Returning here keeps the fall-through error handling for the
							// failure branches only.
							return;
						} else{
							Log.w(TAG, "【短视频上传】上传短视频时，localUser不应为null，本次上传取消!");
							utl.onError(svNewNameWithExtension, svMd5, svLocalFilePath, -1, -1, -1);
						}
					}
					else{
						Log.w(TAG, "【短视频上传】相关参数不能为空，本次上传取消（videoFilePath="+svLocalFilePath+", videoFileName="+svNewNameWithExtension+", videoFileMd5="+svMd5+"）!");
						utl.onError(svNewNameWithExtension, svMd5, svLocalFilePath, -1, -1, -1);
					}
				}
			}
			else
			{
				// Without the upload manager nothing can be tracked, so the message is marked
				// failed and the user is asked to restart.
				utl.onError(svNewNameWithExtension, svMd5, svLocalFilePath, -1, -1, -1);
				WidgetUtils.showWithDialog(context, "提示", "短视频上传失败，请重启APP后再试！");
			}
	}
}

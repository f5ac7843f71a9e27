package com.zk.rbchat.logic.chat_root.impl;

import android.app.Activity;
import android.util.Log;

import com.selsatec.android.HttpFileDownloadHelper;
import com.selsatec.android.VoicePlayer;
import com.selsatec.android.widget.WidgetUtils;
import com.xincc.app.R;
import com.zk.bean.MessageEventClickFire;
import com.zk.rbchat.logic.chat_root.AbstractChattingListAdapter;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.sendvoice.SendVoiceHelper;
import com.zk.rbchat.utils.AliOssUtils;
import com.zk.rbchat.utils.VoicePlayerEx;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays voice messages for one chat list and keeps the "now playing" entity, which subclasses
 * store, in step with the adapter. When a clip ends it either posts a delete event or moves on to
 * the next unheard incoming voice message.
 */
public abstract class VoicePlayerWrapper {
	public  String uid;
	public int pos=0;
	/**
	 * Index in mList where the next auto-play scan starts. It is set to one past the message that
	 * was last auto-played.
	 */
	public int forId=0;
	public int isReadDel=0;
	public  String fbId;
	private static String TAG  = "VoicePlayerWrapper";
	// 消息内容 用来轮训播放音频
	private List<Message> mList = new ArrayList<>();
	private Activity context = null;
	private AbstractChattingListAdapter theChattingListAdater = null;
	private VoicePlayer voicePlayer = null;
	public void release(){
		voicePlayer.release();
	}
	public VoicePlayerWrapper(Activity context, AbstractChattingListAdapter theChattingListAdater){
		this.context = context;
		this.theChattingListAdater = theChattingListAdater;
		voicePlayer = new VoicePlayerEx(context, true);
		voicePlayer.setOnCompletionObserver(new Observer() {
			@Override
			public void update(Observable observable, Object data) {
				// Clear and refresh first, so the finished item stops showing as playing even when
				// nothing plays after it.
				clearPlayingStatus(true);
				// A non-zero isReadDel ends the chain here: a delete event carries pos and fbId,
				// and no further message is played.
				if (isReadDel !=0){
					EventBus.getDefault().post(new MessageEventClickFire("delete",pos,fbId));
				}else{
					//轮询语音消息
					if (mList.size() > 0) {
						for (int i=forId; i<mList.size(); i++){
							//改为循环播放
							if (mList.get(i).getIsClick()==0&&!mList.get(i).isOutgoing()){
								// 2 为语音消息
								if (mList.get(i).getMsgType()==2){
									// This must come before playVoice, which takes the file from
									// the current playing entity and not from its argument.
									setPlayingStatus(mList.get(i), true);
									playVoice(mList.get(i),true);
									// Playing index 3 sets forId to 4, so the next completion
									// scans from 4. If nothing matches, the chain stops and forId
									// keeps its value.
									forId=i+1;  //更新当前的语音消息+1
									return;
								}
							}
						}
					}
				}
			}
		});
	}

	public List<Message> getmList() {
		return mList;
	}

	public void setmList(List<Message> mList) {
		this.mList = mList;
	}

	public boolean isEntityVoicePlaying(Message entity){
		if(getCurrentVoicePlayingCME() == null)
			return false;
		return (getCurrentVoicePlayingCME() == entity);
	}

	public void clearPlayingStatus(boolean alsoRemoveNotification){
		setPlayingStatus(null, alsoRemoveNotification);
	}

	public void setPlayingStatus(Message entity, boolean alsoRemoveNotification){
		setCurrentVoicePlayingCME(entity);

		// 刷新聊天列表
		if(alsoRemoveNotification){
			theChattingListAdater.notifyDataSetChangedNotSelectLastLine();
		}
	}

	/**播放当前语音消息，本地不存在时先下载后播放。
	 *
	 * @param entity 数据实体对象
	 * @param autoPlay 是否为自动的连续播放
	 * @return 本地文件已直接开始播放时返回true
	 */
	public boolean playVoice(final Message entity, final boolean autoPlay)
	{
		// The entity to play must already be set as the current playing one; with none set, this
		// only marks the click and returns false. Marking it clicked first keeps the auto-play
		// scan from picking it.
		entity.setIsClick(1);
		boolean btStartAndUIInited = false;

		if(getCurrentVoicePlayingCME() != null)
		{
			String recordFileName = getCurrentVoicePlayingCME().getText();
			if(recordFileName != null)
			{
				// The local copy is keyed by the base name of the text, so a download renamed to
				// this name is found here on the next play.
				final String saveAsName = AliOssUtils.baseFileName(recordFileName);
				String fullPathForPlay = SendVoiceHelper.getSendVoiceSavedDirHasSlash(this.context)+saveAsName;

				// 存在的直接播放
				if(new File(fullPathForPlay).exists())
				{
					try
					{
						// 直接播放啦
						voicePlayer.play(fullPathForPlay);
						btStartAndUIInited  = true;
					}
					catch (Exception e) {
						WidgetUtils.showToast(this.context, this.context.getString(R.string.chat_playvoice_play_faild), WidgetUtils.ToastType.WARN);
						// 移除播放音频图标
						clearPlayingStatus(true);
					}
				}
				// 不存在的，先下载后播放
				else{
					final boolean isOutgoingSaveFaild;
					if(!entity.isOutgoing())
					{
						isOutgoingSaveFaild = false;
					}
					else
					{
						//自己发出的语音本地已找不到，且文件名不是服务器路径时，
						//无法从服务器下载，直接禁止播放
						isOutgoingSaveFaild = (recordFileName.contains("/")
								|| recordFileName.startsWith("http://")
								|| recordFileName.startsWith("https://"))?
								false:true;
					}
					if(isOutgoingSaveFaild)
					{
						WidgetUtils.showToast(this.context, this.context.getString(R.string.chat_playvoice_play_faild2), WidgetUtils.ToastType.INFO);
					}
					else
					{
						String downloadVoiceUrl = SendVoiceHelper.getVoiceDownloadURL(this.context, recordFileName
								, autoPlay
								, entity!=null?entity.getSenderId():null);
						HttpFileDownloadHelper.DownloadAsyncRoot download = new HttpFileDownloadHelper.DownloadAsyncRoot(this.context
								, downloadVoiceUrl
								,SendVoiceHelper.getSendVoiceSavedDir(this.context))
						{
							@Override
							protected void onPreExecute() {
								entity.getDownloadStatus().setStatus(Message.DownloadStatus.PROCESSING);
								theChattingListAdater.notifyDataSetChangedNotSelectLastLine();
							}

							@Override
							protected void onProgressUpdate(Integer... values) {
								entity.getDownloadStatus().setProgress(values[0]);
								theChattingListAdater.notifyDataSetChangedNotSelectLastLine();
							}

							@Override
							protected void onPostExecute_onSucess(String result) {
								try
								{
									//语音在本地成功下载后，按服务器上的语音文件名在本地重命名一份，
									//这样下次再点击播放的时候，就不用再访问网络去下载了。
									File downloadedVoice = new File(result);
									File faildIfExist = new File(SendVoiceHelper.getSendVoiceSavedDirHasSlash(VoicePlayerWrapper.this.context)+saveAsName);
									// No rename is done when the download already sits under the
									// target name. An old file with that name is deleted first so
									// renameTo can take its place. If the rename fails, result
									// keeps the download path and playback still goes ahead.
									if(downloadedVoice.exists() && !faildIfExist.getAbsolutePath().equals(downloadedVoice.getAbsolutePath())){
										if(faildIfExist.exists())
										{
											faildIfExist.delete();
										}
										if(downloadedVoice.renameTo(faildIfExist)){
											result = faildIfExist.getAbsolutePath();
										}
									}
								}catch(Exception e)
								{
									//忽略任何异常
								}

								try{
									// 开始播放音频
									voicePlayer.play(result);
									// The playing mark is set without a refresh; the single
									// refresh below covers both it and PROCESS_OK.
									setPlayingStatus(entity, false);
									entity.getDownloadStatus().setStatus(Message.DownloadStatus.PROCESS_OK);
									theChattingListAdater.notifyDataSetChangedNotSelectLastLine();
								}catch(Exception e)
								{
									WidgetUtils.showToast(VoicePlayerWrapper.this.context, VoicePlayerWrapper.this.context.getString(R.string.chat_playvoice_play_faild3), WidgetUtils.ToastType.WARN);
									// 移除播放音频图标
									clearPlayingStatus(true);
								}
							}

							@Override
							protected void onPostExecute_onException(Exception e) {
								WidgetUtils.showToast(VoicePlayerWrapper.this.context, VoicePlayerWrapper.this.context.getString(R.string.chat_playvoice_play_faild4), WidgetUtils.ToastType.WARN);

								//下载失败，移除UI聊天界面上语音的显示动画
								entity.getDownloadStatus().setStatus(Message.DownloadStatus.PROCESS_FAILD);

								clearPlayingStatus(true);
							}
						};
						download.execute();
					}
				}
			}
		}

		// Only the local-file path returns true. The download path returns false even though
		// playback may start later.
		return btStartAndUIInited;
	}

	/**停止语音播放并刷新UI。
	 *
	 */
	public void stopVoice()
	{
		// Cleared before stopping, so the UI resets even when stop throws.
		clearPlayingStatus(true);

		try {
			voicePlayer.stop();
		} catch (Exception e) {
			Log.w(TAG, e);
		}
	}

	/**
	 * 返回当前正在播放的语音的model实体。
	 * @return 返回为null时说明当前没有正在播放的语音，否则返回的就是正在播放语音的实体
	 */
	protected abstract Message getCurrentVoicePlayingCME();

	/**设置当前正在播放的语音model。
	 * @param entity 该参数可能为null，表示当前没有正在播放的语音
	 */
	protected abstract void setCurrentVoicePlayingCME(Message entity);


}

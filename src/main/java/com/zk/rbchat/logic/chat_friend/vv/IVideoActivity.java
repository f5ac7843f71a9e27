package com.zk.rbchat.logic.chat_friend.vv;

/**
 * 音视频通话界面：IM收到对方的通话指令（结束、切换模式）时，通过
 * IMClientManager.getCurrentVideoChattingActivity() 找到当前的通话界面并调用这些方法。
 */
public interface IVideoActivity
{
	/**
	 * 显示一条提示.
	 *
	 * @param hint 提示内容
	 * @param longShow true表示显示较长时间
	 */
	void showHint(String hint, boolean longShow);

	/**
	 * 对方切换到了纯语音模式.
	 *
	 * @param fromRemote true表示由对方发起
	 */
	void switchToVoiceOnly(boolean fromRemote);

	/**
	 * 对方切换回了音视频模式.
	 *
	 * @param fromRemote true表示由对方发起
	 */
	void switchToVoiceAndVideo(boolean fromRemote);

	/**
	 * 关闭通话界面.
	 */
	void finish();
}

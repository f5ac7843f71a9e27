/*
 * Computes the voice-intro folder path under the app's default cache dir, returning null when that
 * cache dir is missing; the folder itself is left for callers to create.
 */
package com.zk.rbchat.logic.profile.voice;

import android.content.Context;

import com.zk.rbchat.utils.ToolKits;

import java.io.File;

/**
 * 个人语音介绍的辅助类.
 */
public class UploadPVoiceHelper
{
	/**
	 * 语音介绍文件的本地保存目录（带末尾的"/"），没有缓存目录时返回null。目录在此不创建.
	 */
	public static String getSendVoiceSavedDirHasSlash(Context context)
	{
		File cacheDir = ToolKits.getDefaultCacheDir();
		return (cacheDir == null || !cacheDir.exists()) ? null : cacheDir.getAbsolutePath() + "/rainbowchatx_pro/pvoice/";
	}
}

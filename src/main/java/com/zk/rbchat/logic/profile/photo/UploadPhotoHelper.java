package com.zk.rbchat.logic.profile.photo;

import android.content.Context;

import com.example.http.utils.Md5Util;
import com.zk.BaseUrl;
import com.zk.rbchat.MyApplication;

/**
 * 个人相册照片的辅助类.
 */
public class UploadPhotoHelper
{
	/**
	 * 照片（或其缩略图，文件名带"th_"前缀）的下载地址；已是完整http地址的原样返回.
	 */
	public static String getPhotoDownloadURL(Context context, String fileName)
	{
		return getDownloadURL(context, "photo_d", fileName);
	}

	/**
	 * 个人相册照片（action "photo_d"）或语音介绍（"pvoice_d"）的下载地址；已是完整http地址的原样返回.
	 */
	public static String getDownloadURL(Context context, String action, String fileName)
	{
		if(fileName != null && (fileName.startsWith("http://") || fileName.startsWith("https://")))
			return fileName;
		// The query fields come in this order: action, then the local user's uid, then file_name,
		// then the generateWafSign suffix, which is computed for the downloader path.
		return BaseUrl.getUrl() + "api/file/binaryDownloader?"
				+ "action=" + action
				+ "&user_uid=" + MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo().getUser_uid()
				+ "&file_name=" + fileName
				+ Md5Util.generateWafSign("/api/file/binaryDownloader");
	}
}

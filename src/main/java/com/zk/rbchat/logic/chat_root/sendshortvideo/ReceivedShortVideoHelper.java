package com.zk.rbchat.logic.chat_root.sendshortvideo;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.selsatec.epc.common.file.FileHelper;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.zk.BaseUrl;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.logic.chat_root.sendfile.ReceivedFileHelper;
import com.zk.rbchat.utils.AliOssUtils;
import com.zk.rbchat.utils.ToolKits;

import java.io.File;

public class ReceivedShortVideoHelper
{
	private static String TAG = "ReceivedShortVideoHelper";

	/**
	 * 构造本地保存的短视频预览图文件名。
	 * 
	 * @param videoFileName
	 *            视频文件名，文件名里包括了视频时长信息。
	 * @return 短视频预览图名称（如果生成出错则返回null）
	 * @see ReceivedShortVideoHelper#getDurationFromShortVideoFileName(String)
	 */
	public static String constructShortVideoThumbName_localSaved(String videoFileName)
	{
		if(videoFileName == null)
		{
			Log.w(TAG, "无效的参数：videoFileName == null!");
			return null;
		}
		
		// Any directory part is dropped before the extension is swapped for .jpg, so the thumbnail
		// name follows only the video's base name.
		return FileHelper.getFileNameWithoutExt(AliOssUtils.baseFileName(videoFileName)) + ".jpg";
	}
	
	/**
	 * 构造用于包括在向IM服务器传输的信息中的缩略图参数.
	 * 
	 * @param videoFileMd5
	 *            视频文件md5
	 * @return
	 */
	public static String constructShortVideoThumbName_toServer(String videoFileMd5)
	{
		if(videoFileMd5 == null)
		{
			Log.w(TAG, "无效的参数：videoFileMd5 == null!");
			return null;
		}
		
		// The thumbnail reference sent to the server is only the md5, with no extension.
		return "" + videoFileMd5;
	}

	/**
	 * 构造短视频文件名。生成后的文件名类似于：1467572015000_9A5D101F68EEDA3007E68665F33FE44D.mp4
	 * 
	 * <p>
	 * <b>规则：</b>
	 * 文件名里包含了时长信息：第一段为毫秒表示的视频时长毫秒数，
	 * 格式为：<code>[视频时长毫秒数]_[视频文件md5].mp4</code>。
	 * </p>
	 * 
	 * @param videoDuration
	 *            视频时长(单位：毫秒)
	 * @param fileMd5Str
	 *            视频文件的md5
	 * @return
	 */
	public static String constructShortVideoFileName(long videoDuration, String fileMd5Str)
	{
		if(fileMd5Str == null)
		{
			Log.w(TAG, "无效的参数：fileNameNoExt == null!");
			return null;
		}
		
		// Example: 15000 ms with md5 ABC gives "15000_ABC.mp4". The duration must come first,
		// because getDurationFromShortVideoFileName reads up to the first underscore.
		return String.valueOf(videoDuration) + "_"+fileMd5Str + ".mp4";
	}
	
	/**
	 * 从短视频文件名中取出视频时长值。
	 * 
	 * @see ReceivedShortVideoHelper#constructShortVideoFileName(long, String)
	 * @param videoFileName
	 *            符合规则的视频文件名：<code>[视频时长毫秒数]_[视频文件md5].mp4</code>
	 * @return 视频时长秒数（如果解析失败则直接返回0）
	 */
	public static int getDurationFromShortVideoFileName(String videoFileName)
	{
		// Returns whole seconds, truncated, so "15999_ABC.mp4" gives 15. A null name, a name with
		// no underscore, or a non-numeric prefix all give 0.
		int duration = 0;
		
		// 找到分隔带判定
		if(videoFileName != null && videoFileName.contains("_"))
		{
			String v = videoFileName.substring(0, videoFileName.indexOf("_"));
			try
			{
				duration = (int)(Long.parseLong(v)/1000);
			}
			catch (Exception e){}
		}

		return duration;
	}

	/**
	 * 获取短视频保存路径（即接收文件的保存目录，不存在时先创建），末尾带斜杠。
	 *
	 * @return
	 */
	public static String getReceivedShortVideoSavedDirHasSlash()
	{
		// Short videos are saved in the received-file directory, not under
		// getReceivedShortVideoSavedDir. The directory is created when missing.
		String path = ReceivedFileHelper.getReceivedFileSavedDir();
		File f = new File(path);
		if(!f.exists()){
			f.mkdirs();
		}
		return path != null?path+"/":null;
	}
	/**
	 * Null when the default cache dir is null or does not exist. The subfolder itself is not
	 * created here.
	 */
	public static String getReceivedShortVideoSavedDir()
	{
		File file = ToolKits.getDefaultCacheDir();
		if (file != null && file.exists()){
			return file.getAbsolutePath()+"/rainbowchatx_pro/shortvideo";
		}

		return null;
	}
	/**
	 * 短视频的本地预览图根文件夹路径。
	 * 
	 * @return
	 */
	public static String getReceivedShortVideoPreviewSavedDirHasSlash()
	{
		String path = getReceivedShortVideoPreviewSavedDir();
		return path != null?path+"/":null;
	}
	public static String getReceivedShortVideoPreviewSavedDir()
	{
		File file = ToolKits.getDefaultCacheDir();
		if (file != null && file.exists()){
			return file.getAbsolutePath()+"/rainbowchatx_pro/img";
		}

		return null;
	}

	/**	
	 * 获得聊天中的短视频下载时所使用的url。
	 * 
	 * @param context
	 *            用于获得本地当前登录用户uid
	 * @param videoFileName
	 *            聊天记录中的视频文件名
	 * @param videoFileMd5
	 *            视频文件的md5值
	 * @return
	 */
	public static String getShortVideoDownloadURL(Context context, String videoFileName ,String videoFileMd5)
	{
		RosterElementEntity ent = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
		if(ent != null)
		{
			String url = BaseUrl.getUrl()+"api/file/shortVideoDownloader?user_uid="+ent.getUser_uid()+"&file_name="+videoFileName+"&file_md5="+videoFileMd5 ;
		}
		// A name containing '/' is taken as a full object path and resolved as is. Otherwise the
		// key under "video" is the md5 (or the name's base when the md5 is null) plus the name's
		// extension. Example: 15000_ABC.mp4 with md5 ABC gives ABC.mp4.
		if (videoFileName != null && videoFileName.contains("/")){
			return AliOssUtils.resolveDownloadUrl(videoFileName);
		}
		return AliOssUtils.resolveBizDownloadUrl("video",(videoFileMd5==null?AliOssUtils.baseFileName(videoFileName):videoFileMd5)+"."+FileUtils.getFileExtension(videoFileName==null?"mp4":videoFileName),null);
	}

	/**
	 * 获得聊天中的短视频预览图下载时所使用的url。
	 * 
	 * @param context
	 *            用于获得本地当前登录用户uid
	 * @param thumbImageFileName
	 *            短视频预览图。
	 * @param videoFileMd5
	 *            视频文件的md5值
	 * @return
	 */
	public static String getShortVideoThumbDownloadURL(Context context, String thumbImageFileName ,String videoFileMd5)
	{
		RosterElementEntity ent = MyApplication.getInstance(context).getIMClientManager().getLocalUserInfo();
		if(ent != null)
		{
			String url = BaseUrl.getUrl()+"api/file/shortVideoThumbDownloader?user_uid="+ent.getUser_uid()+"&thumb_image_file_name="+thumbImageFileName+"&video_file_md5="+videoFileMd5 ;
		}
		// Path-style keys go to the direct resolver. Plain names are looked up under "video", the
		// same folder as the videos.
		String objectKey = resolveShortVideoThumbObjectKey(thumbImageFileName,videoFileMd5);
		if (objectKey != null && objectKey.contains("/")){
			return AliOssUtils.resolveDownloadUrl(objectKey);
		}
		return AliOssUtils.resolveBizDownloadUrl("video",objectKey,null);
	}


	/**
	 * 构造本地缓存用的短视频预览图文件名。
	 *
	 * @param videoFileNameNoExt
	 *            视频文件名
	 * @return 短视频预览图名称（如果生成出错则返回null）
	 */
	public static String constructShortVideoThumbName_localCache(String videoFileNameNoExt)
	{
		return AliOssUtils.baseFileName(ReceivedShortVideoHelper.constructShortVideoThumbName_localSaved(videoFileNameNoExt));
	}

	/**
	 * A value containing '/' is a path. Whitespace and any query string are stripped, a video
	 * extension becomes .jpg, a name without an image extension gets .jpg appended, and an image
	 * path is kept. Example: "v/a.mp4?x=1" gives "v/a.jpg".
	 */
	public static String resolveShortVideoThumbObjectKey(String thumbImageFileName, String videoFileMd5)
	{
		if (thumbImageFileName != null && thumbImageFileName.contains("/"))
		{
			String thumb = thumbImageFileName.trim();
			int queryIndex = thumb.indexOf('?');
			if (queryIndex >= 0)
			{
				thumb = thumb.substring(0, queryIndex);
			}

			// Lowercased only for the comparisons; the returned path keeps its original case.
			String lower = thumb.toLowerCase();
			if (lower.endsWith(".mp4")
					|| lower.endsWith(".mov")
					|| lower.endsWith(".avi")
					|| lower.endsWith(".mkv")
					|| lower.endsWith(".3gp"))
			{
				int dot = thumb.lastIndexOf('.');
				String base = dot > 0 ? thumb.substring(0, dot) : thumb;
				return base + ".jpg";
			}

			if (!lower.endsWith(".jpg")
					&& !lower.endsWith(".jpeg")
					&& !lower.endsWith(".png")
					&& !lower.endsWith(".webp"))
			{
				return thumb + ".jpg";
			}

			return thumb;
		}

		// For plain names the key is the md5 plus the thumbnail's extension, defaulting to jpg.
		// Example: "t.png" with md5 ABC gives "ABC.png".
		String ext = "jpg";
		if (thumbImageFileName != null && thumbImageFileName.contains("."))
		{
			String parsedExt = FileUtils.getFileExtension(thumbImageFileName);
			if (parsedExt != null && parsedExt.length() > 0)
				ext = parsedExt;
		}

		String base = videoFileMd5;
		if (base == null || base.length() == 0)
		{
			base = AliOssUtils.baseFileName(thumbImageFileName);
			int dot = base != null ? base.lastIndexOf('.') : -1;
			// dot > 0 keeps a name whose only dot is its first character whole.
			if (dot > 0)
				base = base.substring(0, dot);
		}

		return base + "." + ext;
	}

	private static String getUrl()
	{
		return AliOssUtils.getInstance().getPublicBaseUrl() + "/";
	}

}

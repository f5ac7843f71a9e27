package com.zk.rbchat.network.http.bigfile;

/**
 * 大文件上传过程的监听者。chunk/chunks 为当前分块序号（从1起）和总块数，上传开始前出错时均为-1。
 */
public interface BigFileUploadTaskListener
{
	/**
	 * 上传中.
	 *
	 * @param progress 上传进度（0~100）
	 */
	void onUploading(String fileName, String fileMd5, String filePath, int progress, int chunk, int chunks);

	/**
	 * 上传完成.
	 */
	void onUploadSuccess(String fileName, String fileMd5, String filePath, int chunk, int chunks);

	/**
	 * 上传出错.
	 */
	void onError(String fileName, String fileMd5, String filePath, int errorCode, int chunk, int chunks);

	/**
	 * 上传暂停.
	 */
	void onPause(String fileName, String fileMd5, String filePath, int chunk, int chunks);
}

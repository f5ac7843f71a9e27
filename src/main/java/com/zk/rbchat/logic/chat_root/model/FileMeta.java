package com.zk.rbchat.logic.chat_root.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 文件消息（含短视频消息）的内容：消息内容即本对象的JSON。
 */
public class FileMeta implements Serializable {

	/** 文件名（上传到服务端或OSS后的文件名） */
	private String fileName;
	/** 文件的MD5码 */
	private String fileMd5;
	/** 文件大小（字节） */
	private long fileLength;
	/** 文件在本地的完整路径（发送方为原文件路径，接收方为下载保存路径） */
	private String filePath;
	/** 原始时长（毫秒，短视频使用） */
	private long originalDuration;

	public FileMeta()
	{
	}

	public FileMeta(String fileName, String fileMd5, long fileLength, String filePath)
	{
		this.fileName = fileName;
		this.fileMd5 = fileMd5;
		this.fileLength = fileLength;
		this.filePath = filePath;
	}

	public FileMeta(String fileName, String fileMd5, long fileLength, String filePath, long originalDuration)
	{
		this(fileName, fileMd5, fileLength, filePath);
		this.originalDuration = originalDuration;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileMd5() {
		return fileMd5;
	}

	public long getFileLength() {
		return fileLength;
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * 设置本地路径，返回本对象以便链式调用。
	 */
	public FileMeta setFilePath(String filePath) {
		this.filePath = filePath;
		return this;
	}

	public long getOriginalDuration() {
		return originalDuration;
	}

	/**
	 * 由消息内容（JSON）解析出文件信息，内容为空或格式不对时返回null。
	 */
	public static FileMeta fromJSON(String json)
	{
		if (json == null || json.length() == 0)
			return null;
		try {
			return new Gson().fromJson(json, FileMeta.class);
		} catch (Exception e) {
			return null;
		}
	}
}

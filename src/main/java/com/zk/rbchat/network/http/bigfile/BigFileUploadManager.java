/*
 * Two chained observers. The upload code is given the one from getFileStatusChangedObserver, which
 * stamps the current time for each file MD5 on every status change and then forwards the event to
 * whatever observer the UI set last. isUploading reads those stamps, so a file counts as uploading
 * only while changes keep arriving.
 */
package com.zk.rbchat.network.http.bigfile;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 大文件（文件消息、短视频）上传的状态管理。
 * <p>
 * 上传过程中的每次状态变化（进度、完成、出错）都通知 {@link #getFileStatusChangedObserver()}，
 * 数据为 Object[]{fileName, fileMd5, filePath}。本类据此记下各文件（按MD5）最近一次状态变化的时间：
 * 上传中进度会持续变化，所以最近 {@value #UPLOADING_ACTIVE_MS} 毫秒内有过状态变化的文件即视为正在上传，
 * 同一文件此时不再重复上传。通知随后转给当前界面设置的观察者。
 */
public class BigFileUploadManager
{
	/** 最近一次状态变化在此时间内的文件视为正在上传 */
	private static final long UPLOADING_ACTIVE_MS = 5 * 1000;

	private final Context context;

	/** 文件MD5 -> 最近一次状态变化的时间 */
	private final ConcurrentHashMap<String, Long> lastStatusChangedTimes = new ConcurrentHashMap<String, Long>();

	/** 当前界面设置的文件状态观察者，可为null */
	private volatile Observer uiFileStatusChangedObserver = null;

	/** 交给上传流程的观察者：记录状态变化后转给界面的观察者 */
	private final Observer fileStatusChangedObserver = new Observer()
	{
		@Override
		public void update(Observable observable, Object data)
		{
			// data must be an Object[] with at least two items, and item 1 a String, or the cast
			// or index throws here.
			Object[] fileInfo = (Object[]) data;
			String fileMd5 = (String) fileInfo[1];
			// A null MD5 is not stamped, but the event is still forwarded to the UI.
			if(fileMd5 != null)
				lastStatusChangedTimes.put(fileMd5, System.currentTimeMillis());

			// Read once into a local, so a concurrent setFileStatusChangedObserver(null) cannot
			// take effect between the check and the call.
			Observer ui = uiFileStatusChangedObserver;
			if(ui != null)
				ui.update(observable, data);
		}
	};

	public BigFileUploadManager(Context context)
	{
		this.context = context;
	}

	/**
	 * 上传流程用来通知文件状态变化的观察者（不为null）。
	 */
	public Observer getFileStatusChangedObserver()
	{
		return fileStatusChangedObserver;
	}

	/**
	 * 设置界面的文件状态观察者（界面不显示时设为null）。
	 */
	public void setFileStatusChangedObserver(Observer observer)
	{
		this.uiFileStatusChangedObserver = observer;
	}

	/**
	 * MD5为fileMd5的文件是否正在上传中.
	 */
	public boolean isUploading(String fileMd5)
	{
		Long last = fileMd5 == null ? null : lastStatusChangedTimes.get(fileMd5);
		// Completion and errors also stamp the time, so a change 3000 ms ago counts as uploading,
		// while one 5000 ms or more ago does not.
		return last != null && System.currentTimeMillis() - last < UPLOADING_ACTIVE_MS;
	}
}

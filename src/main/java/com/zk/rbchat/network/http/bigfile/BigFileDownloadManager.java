/*
 * Single-slot downloader. startTask replaces any running task, records the file fields and status,
 * builds an OkHttp request, and streams the body to disk on a new thread. taskSeq ties each
 * background run to the slot: stopCurrentCall bumps it and cancels the call. The worker compares
 * its own sequence before each write and before reporting, so an outdated run stops silently.
 * Worker state changes and the public control methods share the manager's lock, and every observer
 * event is posted to the main thread.
 */
package com.zk.rbchat.network.http.bigfile;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zk.rbchat.logic.chat_root.sendfile.ReceivedFileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 大文件下载管理：同一时间只有一个下载任务（当前文件，以文件MD5为逻辑ID），支持暂停后断点续传。
 * <p>
 * 文件经HTTP（OkHttp）从 {@link ReceivedFileHelper#getBigFileDownloadURL} 给出的地址下载，续传时带
 * Range 请求头从本地已下载的长度处继续；服务端不支持续传（返回200）时从头重新下载。
 * 下载过程的各事件在主线程中通知 {@link BigFileDownloadObserver}。
 */
public class BigFileDownloadManager
{
	private static final String TAG = "BigFileDownloadManager";

	/**
	 * One static client shared by every instance and every task.
	 */
	private static final OkHttpClient httpClient = new OkHttpClient();

	/** 文件的下载状态 */
	public enum FileStatus
	{
		/** 文件已下载完整 */
		FILE_COMPLETE,
		/** 文件未下载完整（未开始、已取消或出错） */
		FILE_NOT_COMPLETE,
		/** 下载中 */
		FILE_DOWNLOADING,
		/** 下载已暂停 */
		FILE_DOWNLOAD_PAUSE
	}

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private String fileMd5 = null;
	private String fileDir = null;
	private String fileName = null;
	private long fileLength = 0;
	/**
	 * volatile so the unsynchronized getters see changes made by the worker thread and by the
	 * control methods.
	 */
	private volatile FileStatus fileStatus = FileStatus.FILE_NOT_COMPLETE;

	/** 当前任务的序号：暂停、取消或开始新任务后，旧任务的回调一律作废 */
	private volatile int taskSeq = 0;
	private Call currentCall = null;

	private BigFileDownloadObserver downloadObserver = null;

	public BigFileDownloadManager(Context context)
	{
		this.context = context;
	}

	/**
	 * 开始（或继续）下载一个文件，成为当前文件.
	 *
	 * @param fileMd5 文件MD5（下载的逻辑ID）
	 * @param skipLength 本地已下载的长度，从此处继续下载
	 * @param fileDir 保存目录
	 * @param fileName 文件名
	 * @param fileLength 文件的完整长度
	 */
	public synchronized void startTask(String fileMd5, long skipLength, String fileDir, String fileName, long fileLength)
	{
		// Cancels the earlier call and bumps taskSeq first, so a previous worker stops writing and
		// reports nothing.
		stopCurrentCall();
		this.fileMd5 = fileMd5;
		this.fileDir = fileDir;
		this.fileName = fileName;
		this.fileLength = fileLength;
		this.fileStatus = FileStatus.FILE_DOWNLOADING;
		// The new sequence number captured here is what this run's worker and its progress posts
		// are compared against.
		final int seq = ++taskSeq;

		// Posted before the thread starts, so onPreExecute reaches the main thread ahead of any
		// progress from this run.
		notifyObserver(o -> o.onPreExecute(fileMd5));

		final File target = new File(fileDir, fileName);
		final String url = ReceivedFileHelper.getBigFileDownloadURL(context, fileMd5, fileName, skipLength);
		Request.Builder rb = new Request.Builder().url(url);
		// A skipLength of 0 sends no Range header; a skipLength of 1048576 asks for byte 1048576
		// to the end.
		if(skipLength > 0)
			rb.header("Range", "bytes=" + skipLength + "-");
		final Call call = httpClient.newCall(rb.build());
		currentCall = call;

		// Each task runs on its own plain thread; call.execute blocks there, not on the caller.
		new Thread(() -> download(seq, call, target, skipLength, fileMd5, fileLength)).start();
	}

	private void download(int seq, Call call, File target, long skipLength, String md5, long totalLength)
	{
		try (Response response = call.execute())
		{
			// A non-2xx reply jumps to the catch block and is reported as an error unless the run
			// is outdated by then.
			if(!response.isSuccessful())
				throw new IOException("HTTP " + response.code());

			// 206表示从skipLength处续传，否则从头下载
			boolean append = skipLength > 0 && response.code() == 206;
			// Counting starts at skipLength only when appending; on a 200 reply FileOutputStream
			// with append false truncates the file and writing restarts at byte 0.
			long done = append ? skipLength : 0;
			File parent = target.getParentFile();
			// Missing parent directories are created before the file is opened for writing.
			if(parent != null && !parent.exists())
				parent.mkdirs();

			int lastPercent = -1;
			try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(target, append))
			{
				byte[] buf = new byte[8192];
				int n;
				while((n = in.read(buf)) != -1)
				{
					// An outdated run returns without writing this buffer; try-with-resources
					// still closes the stream, the file and the response.
					if(seq != taskSeq)
						return;
					out.write(buf, 0, n);
					done += n;
					// Progress is clamped to 100, and is 0 when totalLength is 0 or less; 512000
					// done of 1024000 gives 50.
					int percent = totalLength > 0 ? (int) (Math.min(done, totalLength) * 100 / totalLength) : 0;
					// Only a change in whole percent is posted, and done only grows, so a run
					// posts at most 101 progress events.
					if(percent != lastPercent)
					{
						lastPercent = percent;
						final int p = percent;
						// The sequence is checked again on the main thread, so progress queued
						// before a pause or restart is dropped.
						notifyObserverIfCurrent(seq, o -> o.onProgressUpdate(md5, p));
					}
				}
			}

			synchronized (this)
			{
				// Checked under the lock, so a pause, cancel or restart during the last read wins
				// and this run reports nothing.
				if(seq != taskSeq)
					return;
				// Success depends only on the final file length equalling the length given to
				// startTask, so a short or long file is reported as an exception.
				if(target.length() == totalLength)
				{
					fileStatus = FileStatus.FILE_COMPLETE;
					notifyObserver(o -> o.onPostExecute_onSucess(md5, target.getAbsolutePath()));
				}
				else
				{
					fileStatus = FileStatus.FILE_NOT_COMPLETE;
					final IOException e = new IOException("文件长度不符：" + target.length() + "/" + totalLength);
					notifyObserver(o -> o.onPostExecute_onException(md5, e));
				}
			}
		}
		catch (Exception e)
		{
			synchronized (this)
			{
				// 暂停、取消或开始新任务导致的中断不算出错
				if(seq != taskSeq)
					return;
				Log.w(TAG, "【大文件下载】" + fileName + "下载出错：" + e.getMessage(), e);
				fileStatus = FileStatus.FILE_NOT_COMPLETE;
				notifyObserver(o -> o.onPostExecute_onException(md5, e));
			}
		}
	}

	/**
	 * 暂停当前的下载（可之后用 startTask 续传）.
	 */
	public synchronized void pauseTask()
	{
		// Only a running download can be paused; otherwise the call does nothing and sends no
		// event.
		if(fileStatus != FileStatus.FILE_DOWNLOADING)
			return;
		stopCurrentCall();
		fileStatus = FileStatus.FILE_DOWNLOAD_PAUSE;
		final String md5 = fileMd5;
		notifyObserver(o -> o.onPause(md5));
	}

	/**
	 * 取消当前的下载（已下载的部分保留在本地）.
	 *
	 * @param notifyObserver true表示通知观察者
	 */
	public synchronized void cancelTask(boolean notifyObserver)
	{
		// Acts on a running or paused download; the partly written file is left on disk.
		if(fileStatus != FileStatus.FILE_DOWNLOADING && fileStatus != FileStatus.FILE_DOWNLOAD_PAUSE)
			return;
		stopCurrentCall();
		fileStatus = FileStatus.FILE_NOT_COMPLETE;
		if(notifyObserver)
		{
			final String md5 = fileMd5;
			notifyObserver(o -> o.onCancel(md5));
		}
	}

	/**
	 * 取消下载并清除当前文件（如重新登录时）.
	 */
	public synchronized void clear()
	{
		// Unlike cancelTask, there is no status check and no event; afterwards isCurrentFile
		// returns false for every argument.
		stopCurrentCall();
		fileMd5 = null;
		fileDir = null;
		fileName = null;
		fileLength = 0;
		fileStatus = FileStatus.FILE_NOT_COMPLETE;
	}

	public synchronized boolean isCurrentFile(String fileMd5)
	{
		// A null argument, or an empty slot, gives false.
		return this.fileMd5 != null && this.fileMd5.equals(fileMd5);
	}

	public FileStatus getFileStatus()
	{
		return fileStatus;
	}

	public String getFileName()
	{
		return fileName;
	}

	public boolean isDownloading()
	{
		return fileStatus == FileStatus.FILE_DOWNLOADING;
	}

	public boolean isPause()
	{
		return fileStatus == FileStatus.FILE_DOWNLOAD_PAUSE;
	}

	public void setDownloadObserver(BigFileDownloadObserver downloadObserver)
	{
		this.downloadObserver = downloadObserver;
	}

	public void printDebug()
	{
		Log.d(TAG, "【大文件下载】当前文件：fileMd5=" + fileMd5 + ", fileDir=" + fileDir + ", fileName=" + fileName
				+ ", fileLength=" + fileLength + ", fileStatus=" + fileStatus);
	}

	private void stopCurrentCall()
	{
		// Incremented even when no call is held, so a worker finishing its last steps also becomes
		// outdated.
		taskSeq++;
		if(currentCall != null)
		{
			currentCall.cancel();
			currentCall = null;
		}
	}

	private interface ObserverAction
	{
		void run(BigFileDownloadObserver observer);
	}

	/**
	 * 在主线程中通知观察者（没有观察者时忽略）.
	 */
	private void notifyObserver(ObserverAction action)
	{
		mainHandler.post(() -> {
			// The observer is read when the message runs, not when it was posted, so replacing or
			// clearing it also affects events already queued.
			BigFileDownloadObserver o = downloadObserver;
			if(o != null)
				action.run(o);
		});
	}

	private void notifyObserverIfCurrent(int seq, ObserverAction action)
	{
		mainHandler.post(() -> {
			BigFileDownloadObserver o = downloadObserver;
			// Unlike notifyObserver, drops the event when a newer task has started since it was
			// posted.
			if(o != null && seq == taskSeq)
				action.run(o);
		});
	}

	/**
	 * 下载过程的观察者，各方法均在主线程中调用，参数fileMd5为所属任务的文件MD5.
	 */
	public static abstract class BigFileDownloadObserver
	{
		protected abstract void onPreExecute(String fileMd5);

		/**
		 * @param values values[0]为下载进度（0~100）
		 */
		protected abstract void onProgressUpdate(String fileMd5, Integer... values);

		protected abstract void onPostExecute_onException(String fileMd5, Exception e);

		protected abstract void onPostExecute_onSucess(String fileMd5, String filePath);

		protected abstract void onCancel(String fileMd5);

		protected abstract void onPause(String fileMd5);
	}
}

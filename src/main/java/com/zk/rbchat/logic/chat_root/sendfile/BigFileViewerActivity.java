package com.zk.rbchat.logic.chat_root.sendfile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.selsatec.android.OpenFileUtil;
import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.selsatec.epc.common.file.FileHelper;
import com.selsatec.epc.common.util.CommonUtils;
import com.selsatec.framework.dto.DataFromServer;
import com.xincc.app.R;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.activity.PreviewTbsActivity;
import com.zk.rbchat.network.http.bigfile.BigFileDownloadManager;
import com.zk.rbchat.utils.IntentFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 大文件查看页面
 */
public class BigFileViewerActivity extends DataLoadableActivity {
    private Button btnYl;
    private static final String TAG = "BigFileViewerActivity";

    private String fileName = null;
    private String fileDir = null;
    /** 文件的MD5值，也是该文件下载的逻辑ID */
    private String fileMd5=null;
    private long fileLength = 0l;
    private boolean canDownload = false;

    private ImageView mViewFileIcon = null;
    private TextView mViewFileName = null;
    private TextView mViewFileSize = null;
    private ProgressBar mDownloadProgress = null;
    private Button mBtnOpr = null;
    private TextView mViewHint = null;

    /** 本类要实现的具体的观察者实现类对象 */
    private BigFileDownloadManager.BigFileDownloadObserver downloadObserver = null;

    @Override
    protected void onResume() {
        // The manager holds a single observer slot; this screen takes it while visible and clears
        // it in onPause so callbacks no longer reach a paused screen.
        super.onResume();
        // 把查看文件界面也加入成观察者
        MyApplication.getInstance(this).getIMClientManager().getBigFileDownloadManager().setDownloadObserver(this.downloadObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 取消把查看文件界面也加入成观察者
        MyApplication.getInstance(this).getIMClientManager().getBigFileDownloadManager().setDownloadObserver(null);
    }

    @Override
    protected void initDataFromIntent() {
        // The intent carries a positional list: name, directory, MD5, length (Long), download flag
        // (Boolean); these indexes and casts must match IntentFactory.
        ArrayList<Object> s = (ArrayList<Object>) IntentFactory.parseBigFileViewerIntent(getIntent());
        this.fileName = (String) s.get(0);
        this.fileDir = (String) s.get(1);
        this.fileMd5 = (String) s.get(2);
        this.fileLength = (Long) s.get(3);
        this.canDownload = (Boolean) s.get(4);
        // debug start
        Log.w(TAG, "【文件查看】Intent传进来的参数：fileName=" + this.fileName + ", fileDir=" + this.fileDir + ", fileMd5=" + this.fileMd5
                + ", fileLen=" + this.fileLength);
        // debug end

        // 扩展健壮性，防止出不可预知的错误
        if (this.fileLength < 0) {
            this.fileLength = 0;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.customeTitleBarResId = R.id.big_file_viewer_activity_titleBar;
        this.setContentView(R.layout.big_file_viewer_activity);

        // 文件图标控件
        mViewFileIcon = (ImageView) this.findViewById(R.id.big_file_viewer_activity_fileiconView);
        // 文件名控件
        mViewFileName = (TextView) this.findViewById(R.id.big_file_viewer_activity_filenameView);
        // 文件大小控件
        mViewFileSize = (TextView) this.findViewById(R.id.big_file_viewer_activity_filesizeView);
        // 进度条控件
        mDownloadProgress = (ProgressBar) this.findViewById(R.id.big_file_viewer_activity_downloadbar);
        // 下载按钮
        mBtnOpr = (Button) this.findViewById(R.id.big_file_viewer_activity_oprBtn);
        // 提示信息显示view
        mViewHint = (TextView) this.findViewById(R.id.big_file_viewer_activity_hintView);

        btnYl = (Button) this.findViewById(R.id.btnYl);


        mDownloadProgress.setVisibility(View.GONE);
        mViewHint.setVisibility(View.GONE);

        this.setTitle("文件信息");

        if (!checkInitParams()) {
            // 初始参数非法，直接退出
            finish();
            return;
        }

        //图标显示
        mViewFileIcon.setImageDrawable(this.getResources().getDrawable(getFileIconDrawableId(fileName)));
        //文件名显示
        mViewFileName.setText(this.fileName);

        /** 初始化下载观察者实现类：本类将作为下载管理实现类的观察者 */
        initObservers();

        /** 此处根据即将打开的文件状态做一些界面初始化显示 */
        initFileStatusForUI();

        btnYl.setOnClickListener(view->{
            //预览
            File file=getLocalFilePath();
            if (!file.exists() || (canDownload && !isFileCompelte())) {
                WidgetUtils.showWithDialog(this, "友情提示", "文件不存在或未下载完成，请稍后再试！");
                return;
            }
            PreviewTbsActivity.start(this,file.getAbsolutePath(), FileUtils.getFileExtension(file));
        });
    }

    @Override
    protected void initListeners() {
        mBtnOpr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canDownload) {
                    BigFileDownloadManager bfdm = MyApplication.getInstance(BigFileViewerActivity.this).getIMClientManager().getBigFileDownloadManager();

                    // For the manager's current file the local size is checked first, since it can
                    // be complete before the manager's status says so; otherwise the button
                    // toggles by status.
                    if (bfdm.isCurrentFile(fileMd5)) {
                        if (isFileCompelte()) {
							Log.d(TAG, "【文件查看-当前任务】[isFileCompelte=true]initListeners调用中。。");
                            doOpen();
                        } else {
							Log.d(TAG, "【文件查看-当前任务】[isFileCompelte=false]initListeners调用中。。（bfdm.getFileStatus()="+bfdm.getFileStatus()+")");
                            switch (bfdm.getFileStatus()) {
                                case FILE_COMPLETE:
                                    doOpen();
                                    break;
                                case FILE_NOT_COMPLETE:
                                    doDownload();
                                    break;
                                case FILE_DOWNLOADING:
                                    doPause();
                                    break;
                                case FILE_DOWNLOAD_PAUSE:
                                    doDownload();
                                    break;
                            }

                            // 根据当前正在显示的任务状态来刷新UI
                            refreshUI(bfdm.getFileStatus());
                        }
                    }
                    // 当前正显示的任务不是本任务（由于此种情况下可能是其它界面中开启过下载任务，所以，先判断文件存在于本地中的情况，用户
                    // 可以直接打开）
                    else {
                        // Another file may own the manager, so only the local file decides between
                        // opening and starting a download here.
                        if (isFileCompelte()) {
							// debug start
							Log.d(TAG, "【文件查看-非当前任务】initListeners调用中，用户可以直接打开文件，因为文件已就绪。");
							// debug end
                            doOpen();
                        } else {
							// debug start
							Log.d(TAG, "【文件查看-非当前任务】initListeners调用中，用户应是点击 doDownload()了");
							// debug end
                            doDownload();
                        }
                    }
                } else {
                    // Files that cannot be downloaded are treated as already present and only
                    // opened.
                    doOpen();
                }
            }
        });
    }

    /**
     * 初始化下载观察者实现类：本类将作为下载管理实现类的观察者。观察者要在被观察者之前初始化
     */
    private void initObservers() {
        this.downloadObserver = new BigFileDownloadManager.BigFileDownloadObserver() {
            BigFileDownloadManager bfdm = MyApplication.getInstance(BigFileViewerActivity.this)
					.getIMClientManager().getBigFileDownloadManager();
            @Override
            protected void onPreExecute(String fileMd5) {
                // One manager serves every file, so each callback compares the manager's current
                // file with this screen's fileMd5, not with the callback argument, and ignores
                // events for other files.
                if (bfdm.isCurrentFile(BigFileViewerActivity.this.fileMd5))
                {
					// debug start
					Log.d(TAG, "[观察者实现类中-当前任务] onPreExecute被调用了！");
					// debug end

					_refreshUI();

					showDownloadPregress(true);

					showHint(null);
                }
                else
                {
                    // debug start
                    Log.d(TAG, "[观察者实现类中-非当前任务] onPreExecute被调用了！");
                    // debug end
                }
            }
            @Override
            protected void onProgressUpdate(String fileMd5, Integer... values)
            {
                if (bfdm.isCurrentFile(BigFileViewerActivity.this.fileMd5))
                {
					_refreshUI();

					// 下载进度
					mDownloadProgress.setProgress(values[0]);

					showLocalFileSize();
                }
            }
            @Override
            protected void onPostExecute_onException(String fileMd5, Exception e)
            {
				if (bfdm.isCurrentFile(BigFileViewerActivity.this.fileMd5))
                {
					// debug start
					Log.d(TAG, "[观察者实现类中-当前任务] onPostExecute_onException被调用了！");
					// debug end

					_refreshUI();
					showHint("文件下载无法继续，请检查您的网络.");
					// debug start
					Log.d(TAG, "【文件查看】文件下载停止了，原因是：" + e.getMessage());
					// debug end
				}
				// debug start
				else
				{
					Log.d(TAG, "[观察者实现类中-非当前任务] onPostExecute_onException被调用了！");
				}
				// debug end
			}
            @Override
            protected void onPostExecute_onSucess(String fileMd5, String filePath)
            {
				if (bfdm.isCurrentFile(BigFileViewerActivity.this.fileMd5))
                {
					// debug start
					Log.d(TAG, "[观察者实现类中-当前任务] onPostExecute_onSucess被调用了！");
					// debug end

					_refreshUI();
				}
				// debug start
				else
                {
					Log.d(TAG, "[观察者实现类中-非当前任务] onPostExecute_onSucess被调用了！");
				}
				// debug end
			}
            @Override
            protected void onCancel(String fileMd5)
            {
				if (bfdm.isCurrentFile(BigFileViewerActivity.this.fileMd5))
                {
					// debug start
					Log.d(TAG, "[观察者实现类中-当前任务] onCancel被调用了！");
					// debug end

					_refreshUI();
				}
				// debug start
				else
                {
					Log.d(TAG, "[观察者实现类中-非当前任务] onCancel被调用了！");
				}
				// debug end
			}
            @Override
            protected void onPause(String fileMd5)
            {
				if (bfdm.isCurrentFile(BigFileViewerActivity.this.fileMd5))
                {
					// debug start
					Log.d(TAG, "[观察者实现类中-当前任务] onPause被调用了！");
					// debug end

					_refreshUI();
				}
				// debug start
				else
                {
					Log.d(TAG, "[观察者实现类中-非当前任务] onPause被调用了！");
				}
				// debug end
			}
            private void _refreshUI()
            {
                if (bfdm.isCurrentFile(BigFileViewerActivity.this.fileMd5))
                {
					// /////////////////////////////////////////////////////////////////////////
					// 此处根据状态来刷新UI
					// /////////////////////////////////////////////////////////////////////////
					refreshUI(bfdm.getFileStatus());
				}
			}
        };
    }

    /**
     * 此处进行任务状态的UI显示（只在onCreate()中第一次进入界面时调用，因为后绪的内部状态变化监听将会在本类中作为下载管理的观察者来监听，无须通过监听文件
     * 状态再来初始化显示UI）
     */
    private void initFileStatusForUI()
    {
        // 文件可以下载的情况
        if (this.canDownload)
        {
            // debug start
            File targetFile = getLocalFilePath();
            // debug end

            if (isFileCompelte())
            {
				// 文件已就绪状态
				refreshUI(BigFileDownloadManager.FileStatus.FILE_COMPLETE);
            } else {
                // debug start
                Log.i(TAG, targetFile.getAbsolutePath() + " 未下载完成。。。");
                // debug end

                // 根据文件的逻辑id(MD5值)来获取下载管理实现类对象
                BigFileDownloadManager bfdm = MyApplication.getInstance(BigFileViewerActivity.this).getIMClientManager().getBigFileDownloadManager();

                // 当前任务正好是本界面中的任务
                if (bfdm.isCurrentFile(this.fileMd5)) {
                    // 根据当前正在显示的任务状态来刷新UI
                    refreshUI(bfdm.getFileStatus());

                    // 文件正处于下载中或暂停状态
                    if (bfdm.isDownloading() || bfdm.isPause()) {
                        // 显示进度条
                        showDownloadPregress(true);
                    }
                }
                // 当前任务不是本任务
                else {
                    // 刷新初始状态的ui显示
                    refreshUI(BigFileDownloadManager.FileStatus.FILE_NOT_COMPLETE);
                    // 显示进度条
                    if (getLocalFileCurrentLength() > 0) {
                        showDownloadPregress(true);
                    }
                }
            }
        }// 文件无法下载的情况
        else
        {
            // 文件已就绪状态
            refreshUI(BigFileDownloadManager.FileStatus.FILE_COMPLETE);
        }
    }

    private void refreshUI(BigFileDownloadManager.FileStatus fileStatus) {
        // Each status sets the button label and colour to match what the next click will do in
        // initListeners, and whether the progress bar shows.
        switch (fileStatus) {
            // 文件已就绪：可以中断、暂停、重新下载，也可以直接打开查看了
            case FILE_COMPLETE: {
                mBtnOpr.setText("打开文件");
                mBtnOpr.setBackgroundResource(R.drawable.common_btn_lightgreen_2019);
                mDownloadProgress.setVisibility(View.GONE);

                String fileExName = FileHelper.getFileExName(fileName);
                if (fileExName != null) {
                    fileExName = fileExName.toLowerCase();
                }
            }
            break;
            // 文件未下载完全：可以重新下载，也可以正在下载、下载暂停等
            case FILE_NOT_COMPLETE:
                mBtnOpr.setText("下载文件");
                mBtnOpr.setBackgroundResource(R.drawable.common_btn_lightblue_2019);
                mDownloadProgress.setVisibility(View.GONE);
                break;
            // 文件正在下载中：可以按暂停、中止按钮
            case FILE_DOWNLOADING:
                mBtnOpr.setText("暂停下载");
                mBtnOpr.setBackgroundResource(R.drawable.common_btn_lightred_2019);
                mDownloadProgress.setVisibility(View.VISIBLE);
                break;
            // 文件下载暂停中：可以中止、再次重新下载、或再次恢复断点续传
            case FILE_DOWNLOAD_PAUSE:
                mBtnOpr.setText("点击继续下载");
                mBtnOpr.setBackgroundResource(R.drawable.common_btn_lightblue_2019);
                mDownloadProgress.setVisibility(View.VISIBLE);
                break;
        }

        // UI显示刷新了，自然也要刷新下下载文件大小的显示
        showLocalFileSize();
    }

    private void showHint(String hint) {
        // 有提示信息时
        if (!CommonUtils.isStringEmpty(hint, true)) {
            // 需要显示提示view
            mViewHint.setVisibility(View.VISIBLE);
        } else {
            // 不需要显示提示view
            mViewHint.setVisibility(View.GONE);
        }

        mViewHint.setText(hint);
    }

    /**
     * 本方法刷新文件大小在UI上的显示
     */
    private void showLocalFileSize() {
        long currentLen = getLocalFileCurrentLength();
        // While partial the size shows as "done/total", e.g. 1.5 MB of 4 MB; when nothing is on
        // disk or the sizes match only the total is shown.
        if (currentLen > 0 && currentLen != this.fileLength) {
            mViewFileSize.setText(CommonUtils.getConvenientFileSize(currentLen, 2) + "/" + CommonUtils.getConvenientFileSize(this.fileLength, 2));
        } else {
            mViewFileSize.setText(CommonUtils.getConvenientFileSize(this.fileLength, 2));
        }
    }

    /**
     * 下载文件本地文件file对象
     */
    private File getLocalFilePath() {
        // The path is built from the intent's directory and name; isLocalFileInsideDir checks that
        // the result stays inside that directory.
        return new File(this.fileDir + File.separator + this.fileName);
    }

    /**
     * 获取已下载的文件大小
     */
    private long getLocalFileCurrentLength() {
        return getLocalFilePath().length();
    }

    /**
     * 判定文件是否下载完整
     */
    private boolean isFileCompelte() {
        File f = getLocalFilePath();
        // Complete means exactly the expected length; a larger local file also counts as
        // incomplete.
        return (f.exists() && f.length() == this.fileLength);
    }

    /**
     * 检查界面初始化数据是否校验通过
     */
    private boolean checkInitParams() {
        // 简单校验
        if (CommonUtils.isStringEmpty(this.fileName) || CommonUtils.isStringEmpty(this.fileDir) || this.fileLength <= 0l
                || !isLocalFileInsideDir()) {
            WidgetUtils.showWithDialog(this, "提示", "无效的文件信息参数！");
            Log.w(TAG, "【文件查看】fileName=" + this.fileName + ", fileDir=" + this.fileDir + ", fileMd5=" + this.fileMd5 + ", fileLen=" + this.fileLength);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判定本地文件路径是否位于下载目录之内
     */
    private boolean isLocalFileInsideDir() {
        try {
            String base = new File(this.fileDir).getCanonicalPath();
            String target = getLocalFilePath().getCanonicalPath();
            // Appending the separator keeps a sibling such as "/data/dl2/x" from passing as inside
            // "/data/dl"; canonical paths also resolve ".." in the file name before the prefix
            // test.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so checkInitParams rejects it.
            return false;
        }
    }

    /**
     * @param needShow true表示显示，否则隐藏
     */
    private void showDownloadPregress(boolean needShow) {
        // 显示
        if (needShow) {
            mDownloadProgress.setVisibility(View.VISIBLE);

            int pro = 0;

            // 当前下载进度
            long currentLen = getLocalFileCurrentLength();
            // 文件大小（上传端传来的）
            long totalLen = this.fileLength;

            // File.length() is never negative, so a zero total always lands here; the division
            // below only runs when totalLen is above currentLen and so above zero.
            if (currentLen >= totalLen) {
                pro = 100;
            } else {
                // Multiply before dividing so the integer percent is not truncated to zero, e.g.
                // 512 * 100 / 2048 = 25.
                pro = (int) (currentLen * 100 / totalLen);
            }

            // 下载进度
            mDownloadProgress.setProgress(pro);
        }
        // 隐藏
        else {
            mDownloadProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 本方法主要就是传入文件名、文件路径最终创建出一个文件下载异步任务并立即执行下载
     */
    private void doDownload()
    {
        // 本界面要开启的文件下载的唯一下载管理器
        final BigFileDownloadManager bfdm = MyApplication.getInstance(this).getIMClientManager().getBigFileDownloadManager();

        // debug start
		Log.d(TAG, "【文件查看】[doDownload] bfdm=" + bfdm + ", bfdm.fileStatus=" + bfdm.getFileStatus());
		bfdm.printDebug();
		// debug end

		// 该文件不是当前的文件，且下载管理器正有其它文件在下载中：需先取消该任务再开始本次要下载的文件
		if (!bfdm.isCurrentFile(this.fileMd5) && bfdm.isDownloading())
        {
            Log.d(TAG, "【文件查看】下载管理器中存在未完成的下载任务。。。");

            // 给出提示，防止误操作
            AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle(R.string.general_prompt).setMessage(
                    "\"" + bfdm.getFileName() + "\"正在后台下载中，开始新的下载前需先停止该文件的下载，确认要这样做吗？")
                    .setPositiveButton(R.string.general_yes,
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // 取消当前任务
                            bfdm.cancelTask(true);

                            // 开始本次的任务
                            doDownloadImpl(bfdm);
                        }
                    }).setNegativeButton(R.string.general_no, null);
            b.show();
        }
        // 该文件就是当前正在下载的文件 或者 下载流程不在下载中（不需要进行提示）：直接开始下载即可
        else
        {
            doDownloadImpl(bfdm);
        }
    }

    /**
     * 从本地已下载的位置开始本文件的下载任务
     */
    private void doDownloadImpl(BigFileDownloadManager bfdm)
    {
        if (checkInitParams() && bfdm != null)
        {
            // Resume from the bytes already on disk; a missing file has length 0 and starts from
            // the beginning.
            long currentLength = getLocalFileCurrentLength();
            if (currentLength <= 0)
            {
                currentLength = 0;
            }

            // More bytes on disk than the expected total cannot be resumed, so no task is started.
            if (currentLength > this.fileLength)
            {
                showHint("下载无法完成，原因是：文件大小异常.");
                Log.w(TAG, "【文件查看】文下载无法完成，原因是：" + "currentLength="+currentLength+" > fileLength="+this.fileLength);
                return;
            }

            // The MD5 is the task's logical ID, which isCurrentFile matches later.
            bfdm.startTask(this.fileMd5, currentLength
                    , this.fileDir, this.fileName, this.fileLength);
        }
    }

    private void doPause()
    {
		// 本界面要开启的文件下载的唯一下载管理器
		BigFileDownloadManager bfdm = MyApplication.getInstance(this).getIMClientManager().getBigFileDownloadManager();
		// The UI is refreshed right away from the manager's status rather than waiting for the
		// onPause callback.
		bfdm.pauseTask();
		refreshUI(bfdm.getFileStatus());
	}

    /**
     * 开始打开文件查看
     */
    private void doOpen() {
        File f = getLocalFilePath();
        // 确保文件存在的情况下才给用户打开：这样做的目的是 由于后绪要备防外部程序删除掉文件，故在这里
        // 打开文件之前确保文件存在。
        if (f.exists()) {
            boolean result = OpenFileUtil.openFile(this, f.getAbsolutePath());
            // False means no installed app could open this file type.
            if (!result) {
                WidgetUtils.showWithDialog(this, "友情提示", "没有找到可以打开此文件的程序，请安装相关程序后再试！");
            }
        } else {
            WidgetUtils.showWithDialog(this, "友情提示", "文件不存在，请稍后再试！");
        }
    }

    /**
     * 根据文件名获取相关文件类型的Icon drawable id。都以扩展名为基础标准来获取图标。
     *
     * @param filename 文件名
     */
    public int getFileIconDrawableId(String filename) {
        // The extension is lowercased, so "PDF" and "pdf" give the same icon.
        String extend = FileHelper.getFileExName(filename);
        int drawableId = -1;

        if (extend != null) {
            extend = extend.toLowerCase();

            if ("xls".equals(extend) || "xlsx".equals(extend)) {
                drawableId = R.drawable.file_type_excel_big;
            } else if ("gif".equals(extend)) {
                drawableId = R.drawable.file_type_gif_big;
                // For these types the preview button is hidden as well as the icon being chosen.
                btnYl.setVisibility(View.GONE);
            } else if ("html".equals(extend) || "htm".equals(extend)) {
                drawableId = R.drawable.file_type_html_big;
                btnYl.setVisibility(View.GONE);
            } else if ("jpg".equals(extend) || "jpeg".equals(extend)) {
                drawableId = R.drawable.file_type_jpg_big;
            } else if ("mp4".equals(extend)) {
                drawableId = R.drawable.file_type_mp4_big;
                btnYl.setVisibility(View.GONE);
            } else if ("pdf".equals(extend)) {
                drawableId = R.drawable.file_type_pdf_big;
            } else if ("png".equals(extend)) {
                drawableId = R.drawable.file_type_png_big;
                btnYl.setVisibility(View.GONE);
            } else if ("ppt".equals(extend) || "pptx".equals(extend)) {
                drawableId = R.drawable.file_type_ppt_big;
            } else if ("rar".equals(extend)) {
                drawableId = R.drawable.file_type_rar_big;
                btnYl.setVisibility(View.GONE);
            } else if ("txt".equals(extend)) {
                drawableId = R.drawable.file_type_txt_big;
            } else if ("apk".equals(extend)) {
                drawableId = R.drawable.file_type_apk_big;
                btnYl.setVisibility(View.GONE);
            } else if ("doc".equals(extend) || "docx".equals(extend)) {
                drawableId = R.drawable.file_type_word_big;
            } else if ("zip".equals(extend) || "7z".equals(extend) || "gz".equals(extend) || "tar".equals(extend)) {
                drawableId = R.drawable.file_type_zip_big;
            } else {
                // Unlisted extensions and names without one get the unknown icon, so the initial
                // -1 is never returned.
                drawableId = R.drawable.file_type_unknow_big;
            }
        } else {
            drawableId = R.drawable.file_type_unknow_big;
        }

        return drawableId;
    }

    @Override
    protected DataFromServer queryData(String... params) {
        return null;
    }

    @Override
    protected void refreshToView(Object data) {

    }
}

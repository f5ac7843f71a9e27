package com.zk.rbchat.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.http.utils.LogUtil;
import com.tencent.smtt.sdk.TbsReaderView;
import com.zk.rbchat.logic.chat_root.sendfile.ReceivedFileHelper;

import java.io.File;

/**
 * Hosts a TbsReaderView that fills this layout and shows documents inside the view.
 */
public class SuperFileView extends FrameLayout implements TbsReaderView.ReaderCallback {

    private static String TAG = "SuperFileView";

    private OnGetFilePathListener mOnGetFilePathListener;

    private int saveTime = -1;

    private TbsReaderView mTbsReaderView;
    private Context context;


    public SuperFileView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mTbsReaderView = new TbsReaderView(context, this);

        addView(mTbsReaderView, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            this.context = context;
    }

    public SuperFileView(Context context) {
        this(context, null);
    }

    public SuperFileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener onGetFilePathListener) {
        this.mOnGetFilePathListener = onGetFilePathListener;
    }

    private TbsReaderView getTbsReaderView(Context context) {
        return new TbsReaderView(context, this);
    }

    public void displayFile(File mFile) {
       if (mFile != null && !TextUtils.isEmpty(mFile.toString())) {
            // mkdir creates only the last directory level. A failure is only logged, and opening
            // still goes ahead.
            String bsReaderTempPath=ReceivedFileHelper.getReceivedFileSavedDirHasSlash();
            File bsReaderTempPath1=new File(bsReaderTempPath);

            if(!bsReaderTempPath1.exists()) {
                LogUtil
                        .e("准备创建/storage/emulated/0/TbsReaderTemp！！");
                boolean mkdir = bsReaderTempPath1.mkdir();
                if(!mkdir) {
                    LogUtil
                            .e("创建/storage/emulated/0/TbsReaderTemp失败！！！！！");
                }
            }
            Bundle localBundle = new Bundle();

            LogUtil.e(mFile.toString());
            // The reader reads the file path and its temp directory from the keys filePath and
            // tempPath.
            localBundle.putString("filePath", mFile.getAbsolutePath());

            String pp =ReceivedFileHelper.getReceivedFileSavedDirHasSlash() + "/TbsReaderTemp";
                localBundle.putString("tempPath", pp);


            // The reader is created in the constructor; this only recreates it if the field was
            // cleared.
            if (this.mTbsReaderView == null) {
                this.mTbsReaderView = getTbsReaderView(context);
            }
            String  file_suffix = getFileType(mFile.toString());
            // preOpen gets the extension without its dot, e.g. "docx" for report.docx. A name
            // without a dot gives "".
            boolean bool = this.mTbsReaderView.preOpen(file_suffix,
                false);
            if (bool){
                this.mTbsReaderView.openFile(localBundle);
            }
        }else {
           LogUtil.e("文件路径无效！");
        }

    }

    /**
     * Returns the text after the last '.' with its case kept, e.g. "PDF". Returns "" for a null or
     * empty path or when there is no dot.
     */
    private String getFileType(String paramString) {
        String str = "";

        if (TextUtils.isEmpty(paramString)) {
            LogUtil.e(TAG, "paramString---->null");
            return str;
        }
        LogUtil.e(TAG, "paramString:" + paramString);
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            LogUtil.e(TAG, "i <= -1");
            return str;
        }
        str = paramString.substring(i + 1);
        LogUtil.e(TAG, "paramString.substring(i + 1)------>" + str);
        return str;
    }

    /**
     * Only hands this view to the listener; displaying the file is left to it.
     */
    public void show() {
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
        // Reader callbacks are only logged.
        LogUtil.e("****************************************************"+integer);
    }

    /**
     * Forwards stop to the reader; this is a no-op when there is no reader.
     */
    public void onStopDisplay() {
        if (mTbsReaderView != null)
            mTbsReaderView.onStop();
    }


    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView mSuperFileView);
    }
}

// Stand-in for the Tencent TBS File SDK (com.tencent.tbs.reader, not served here): only the members this app calls.
package com.tencent.tbs.reader;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Document reader. There is no document engine behind this stand-in: a plain-text file is shown
 * as it is, any other file as a note that it can't be previewed.
 */
public final class TbsFileInterfaceImpl {

    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();

    private ViewGroup container;
    private ScrollView readerView;

    private TbsFileInterfaceImpl() {
    }

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the file of param's "filePath" (type "fileExt") inside container.
     *
     * @return 0 when the file is shown, -1 when only the note is
     */
    public int openFileReader(Context context, Bundle param, ITbsReaderCallback callback, ViewGroup container) {
        closeFileReader();
        String filePath = param.getString("filePath");
        String fileExt = param.getString("fileExt");
        TextView textView = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        String text = null;
        if ("txt".equalsIgnoreCase(fileExt)) {
            try {
                text = new String(Files.readAllBytes(new File(filePath).toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                text = null;
            }
        }
        int ret = text != null ? 0 : -1;
        textView.setText(text != null ? text : "无法预览此文件：" + new File(String.valueOf(filePath)).getName());
        readerView = new ScrollView(context);
        readerView.addView(textView);
        container.addView(readerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.container = container;
        return ret;
    }

    /** Removes the reader from its container. */
    public void closeFileReader() {
        if (container != null) {
            container.removeView(readerView);
            container = null;
            readerView = null;
        }
    }

    /** The container's size changed; the reader's views follow it by themselves. */
    public void onSizeChanged(int width, int height) {
    }
}

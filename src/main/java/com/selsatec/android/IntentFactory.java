package com.selsatec.android;

import android.content.Context;
import android.content.Intent;

import com.selsatec.android.shortvideo.ShortVideoPlayer2Activity;
import com.selsatec.android.widget.ImageViewActivity;

import java.util.ArrayList;

/**
 * 通用界面（图片查看、短视频播放）的 Intent 工厂：create 方法构建打开界面的 Intent，
 * parse 方法按相同的 key 取回参数。
 */
public class IntentFactory {

    /** 图片数据类型：文件路径 */
    private static final int IMAGE_DATA_TYPE_FILE_PATH = 0;
    /** 图片数据类型：服务端URL */
    private static final int IMAGE_DATA_TYPE_URL = 2;
    /** 视频数据类型：文件路径（与 ShortVideoPlayerActivity.VideoDataType 一致） */
    private static final int VIDEO_DATA_TYPE_FILE_PATH = 0;
    /** 视频数据类型：服务端URL（与 ShortVideoPlayerActivity.VideoDataType 一致） */
    private static final int VIDEO_DATA_TYPE_URL = 2;

    // 与 ImageViewActivity.EXTRA_* 一致
    private static final String KEY_IMAGE_DATA_TYPE = "imageDataType";
    private static final String KEY_IMAGE_DATA_SRC = "imageDataSrc";
    /** 从网络查看图片时，图片下载后的保存目录 */
    private static final String KEY_IMAGE_SAVE_DIR = "imageSaveDir";

    // 短视频播放界面读取的 key
    private static final String KEY_VIDEO_DATA_TYPE = "__videoDataType__";
    private static final String KEY_VIDEO_DATA = "__videoData__";
    private static final String KEY_VIDEO_SAVE_DIR = "__videoSaveDir__";
    /** 视频所属消息的内容（FileMeta 的JSON） */
    private static final String KEY_VIDEO_MSG = "msg";
    private static final String KEY_VIDEO_EX_DATA1 = "__exData1__";
    private static final String KEY_VIDEO_EX_DATA2 = "__exData2__";
    private static final String KEY_VIDEO_EX_DATA3 = "__exData3__";
    private static final String KEY_VIDEO_EX_DATA4 = "__exData4__";

    /**
     * 查看本地图片文件.
     */
    public static Intent createImageViewActivityIntent_fromFile(Context context, String filePath) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra(KEY_IMAGE_DATA_TYPE, IMAGE_DATA_TYPE_FILE_PATH);
        intent.putExtra(KEY_IMAGE_DATA_SRC, filePath);
        return intent;
    }

    /**
     * 查看网络图片.
     *
     * @param url     图片地址
     * @param saveDir 图片下载后的保存目录
     */
    public static Intent createImageViewActivityIntent_fromUrl(Context context, String url, String saveDir) {
        Intent intent = new Intent(context, ImageViewActivity.class);
        intent.putExtra(KEY_IMAGE_DATA_TYPE, IMAGE_DATA_TYPE_URL);
        intent.putExtra(KEY_IMAGE_DATA_SRC, url);
        intent.putExtra(KEY_IMAGE_SAVE_DIR, saveDir);
        return intent;
    }

    /**
     * 播放本地短视频文件.
     *
     * @param filePath 视频文件路径
     * @param msg      视频所属消息的内容（FileMeta 的JSON）
     */
    public static Intent createShortVideoPlayerActivityIntent_fromFile(Context context, String filePath, String msg) {
        Intent intent = new Intent(context, ShortVideoPlayer2Activity.class);
        intent.putExtra(KEY_VIDEO_DATA_TYPE, VIDEO_DATA_TYPE_FILE_PATH);
        intent.putExtra(KEY_VIDEO_DATA, filePath);
        intent.putExtra(KEY_VIDEO_MSG, msg);
        return intent;
    }

    /**
     * 播放网络短视频（边下载边保存到 saveDir）.
     *
     * @param url     视频地址
     * @param saveDir 视频下载后的保存目录
     * @param msg     视频所属消息的内容（FileMeta 的JSON）
     */
    public static Intent createShortVideoPlayerActivityIntent_fromUrl(Context context, String url, String saveDir, String msg) {
        Intent intent = new Intent(context, ShortVideoPlayer2Activity.class);
        intent.putExtra(KEY_VIDEO_DATA_TYPE, VIDEO_DATA_TYPE_URL);
        intent.putExtra(KEY_VIDEO_DATA, url);
        intent.putExtra(KEY_VIDEO_SAVE_DIR, saveDir);
        intent.putExtra(KEY_VIDEO_MSG, msg);
        return intent;
    }

    /**
     * @return 依次为：视频数据类型（Integer）、视频路径或URL、保存目录、扩展数据1~4（均为String）
     */
    public static ArrayList<Object> parseShortVideoPlayerActivityIntent(Intent intent) {
        ArrayList<Object> values = new ArrayList<>();
        values.add(intent.getIntExtra(KEY_VIDEO_DATA_TYPE, VIDEO_DATA_TYPE_FILE_PATH));
        values.add(intent.getStringExtra(KEY_VIDEO_DATA));
        values.add(intent.getStringExtra(KEY_VIDEO_SAVE_DIR));
        values.add(intent.getStringExtra(KEY_VIDEO_EX_DATA1));
        values.add(intent.getStringExtra(KEY_VIDEO_EX_DATA2));
        values.add(intent.getStringExtra(KEY_VIDEO_EX_DATA3));
        values.add(intent.getStringExtra(KEY_VIDEO_EX_DATA4));
        return values;
    }
}

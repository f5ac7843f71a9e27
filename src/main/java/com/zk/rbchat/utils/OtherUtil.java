package com.zk.rbchat.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selsatec.epc.common.file.FileHelper;
import com.zk.rbchat.fresh.bean.SearchGzhBean;
import com.zk.rbchat.logic.chat_root.model.Message;
import com.zk.rbchat.logic.chat_root.sendimg.SendImageHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 零散的通用工具方法：id 列表与字符串互转、尺寸换算、剪贴板、设备标识、脱敏显示、网址识别、
 * 图片预览、视频保存、桌面图标切换等。
 */
public class OtherUtil {

    /** Separator of the id lists that travel as one string. */
    private static final String LIST_SEPARATOR = ",";

    /** SPUtils key of the generated id used when the system gives no ANDROID_ID. */
    private static final String KEY_DEVICE_ID = "OTHER_UTIL_DEVICE_ID";

    /**
     * Number of launcher logos offered by LogoActivity; logo n is the activity-alias
     * {@link #LOGO_ALIAS_PREFIX}n of SplashActivity.
     */
    private static final int LOGO_COUNT = 6;
    private static final String LOGO_ALIAS_PREFIX = "com.zk.rbchat.logic.main.LogoAlias";

    /**
     * Web addresses with a scheme ("https://a.com/x") or starting with "www." ("www.a.com").
     */
    private static final Pattern URL_PATTERN = Pattern.compile(
            "((https?://)|(www\\.))[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+",
            Pattern.CASE_INSENSITIVE);

    /**
     * Joins the ids with "," (["1","2"] gives "1,2"; an empty or null list gives "").
     */
    public static String strListToString(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        return TextUtils.join(LIST_SEPARATOR, list);
    }

    /**
     * Splits a ","-joined string back into its ids ("1,2" gives ["1","2"]; an empty or null
     * string gives an empty list). The list can be changed by the caller.
     */
    public static ArrayList<String> strListToString(String str) {
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        list.addAll(Arrays.asList(str.split(LIST_SEPARATOR)));
        return list;
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 复制文本到剪贴板并提示。
     */
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.showShort("复制成功");
    }

    /**
     * Current clipboard text, or "" when the clipboard holds no text.
     */
    public static String getClipContent() {
        ClipboardManager cm = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip() == null
                || cm.getPrimaryClip().getItemCount() == 0) {
            return "";
        }
        CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
        return text == null ? "" : text.toString();
    }

    /**
     * The device's ANDROID_ID. Where the system gives none, a random id is created once and kept,
     * so the same value is returned on every call.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = SPUtils.getInstance().getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SPUtils.getInstance().put(KEY_DEVICE_ID, id);
        }
        return id;
    }

    /**
     * 手机号脱敏：保留前 3 位和后 4 位，如 13812345678 显示为 138****5678。少于 7 位的原样返回。
     */
    public static String phoneHide(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 身份证号脱敏：保留前 4 位和后 4 位，中间每位换成 *。不超过 8 位的原样返回。
     */
    public static String idHide(String idCard) {
        if (idCard == null || idCard.length() <= 8) {
            return idCard;
        }
        StringBuilder sb = new StringBuilder(idCard.substring(0, 4));
        for (int i = 4; i < idCard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /**
     * Whether the id belongs to one of the official accounts in the list.
     */
    public static boolean isIdExists(List<SearchGzhBean> list, String id) {
        if (list == null || id == null) {
            return false;
        }
        for (SearchGzhBean bean : list) {
            if (id.equals(bean.getOfficialUid())) {
                return true;
            }
        }
        return false;
    }

    public static Pattern getUrlPattern() {
        return URL_PATTERN;
    }

    /**
     * The first web address in the text, or "" when there is none.
     */
    public static String getUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher matcher = URL_PATTERN.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * 毫秒时间戳转为 "yyyy-MM-dd HH:mm"。
     */
    public static String stampToDate(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 今天的日期，"yyyy-MM-dd"。
     */
    public static String timestampToDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * Opens the full-screen image viewer over all image messages of the chat, starting at the
     * clicked one. A message whose original is cached locally shows the local file; the others
     * load from their download address.
     */
    public static void showImage(Context context, Message clicked, List<Message> imageMessages) {
        ArrayList<LocalMedia> medias = new ArrayList<>();
        int startIndex = 0;
        for (int i = 0; i < imageMessages.size(); i++) {
            Message m = imageMessages.get(i);
            if (m == clicked) {
                startIndex = i;
            }
            String fileName = m.getText();
            String localName = SendImageHelper.toLocalCacheFileName(fileName);
            File local = localName == null ? null : new File(SendImageHelper.getSendPicSavedDirHasSlash() + localName);
            if (local != null && local.exists() && local.length() > 0) {
                medias.add(LocalMedia.generateLocalMedia(local.getAbsolutePath(), "image/jpeg"));
            } else {
                List<String> urls = SendImageHelper.getImageDownloadUrlCandidates(context, fileName, m.getSenderId());
                medias.add(LocalMedia.generateHttpAsLocalMedia(urls.isEmpty() ? fileName : urls.get(0)));
            }
        }
        if (medias.isEmpty()) {
            return;
        }
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(startIndex, false, medias);
    }

    /**
     * 把视频文件保存到系统相册（Movies 目录）并提示结果。
     */
    public static void saveVideo(Context context, File file) {
        if (file == null || !file.exists()) {
            ToastUtils.showShort("视频文件不存在");
            return;
        }
        String name = "VID_" + System.currentTimeMillis() + ".mp4";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    ToastUtils.showShort("保存失败");
                    return;
                }
                try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                    FileHelper.copy(in, out);
                } catch (IOException e) {
                    resolver.delete(uri, null, null);
                    throw e;
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                dir.mkdirs();
                File target = new File(dir, name);
                try {
                    FileHelper.copyFile(file, target);
                } catch (IOException e) {
                    target.delete();
                    throw e;
                }
                // Lets the gallery pick the new file up at once.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
            }
            ToastUtils.showShort("视频已保存到相册");
        } catch (IOException e) {
            ToastUtils.showShort("保存失败");
        }
    }

    /**
     * 切换桌面图标：启用 id 对应的 activity-alias（{@link #LOGO_ALIAS_PREFIX} + id），停用其余的。
     */
    public static void change(Context context, int id) {
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < LOGO_COUNT; i++) {
            ComponentName alias = new ComponentName(context.getPackageName(), LOGO_ALIAS_PREFIX + i);
            pm.setComponentEnabledSetting(alias,
                    i == id ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }
}

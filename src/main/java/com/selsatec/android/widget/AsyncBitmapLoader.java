/*
 * Loads images for ImageViews in three tiers: a process-wide LruCache checked at once, then a file
 * in the cache directory, then an HTTP download saved to disk. The last two run on a shared
 * three-thread pool. loadBitmap returns a cached bitmap straight away; otherwise it returns null
 * and later posts the result, or the failure, to imageCallBack on the main thread. localFile
 * decides where the image lives on disk, download writes it there, and decode can shrink it by
 * powers of two.
 */
package com.selsatec.android.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.selsatec.epc.common.file.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片：先查内存缓存，再查本地缓存目录中的文件，都没有时从网络下载（并保存到缓存目录），
 * 加载完成后在界面线程中通过 {@link ImageCallBack} 回调.
 */
public class AsyncBitmapLoader {
    private static final String TAG = AsyncBitmapLoader.class.getSimpleName();

    /** 所有加载器共用的内存缓存（按占用字节数计，最多用可用内存的 1/8） */
    private static final LruCache<String, Bitmap> MEMORY_CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /**
     * Shared by all loaders: at most three loads run at once, and further ones wait in the queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

    /**
     * 图片加载结果的回调（在界面线程中执行）.
     */
    public interface ImageCallBack {
        /** 图片已加载 */
        void imageLoad(ImageView imageView, Bitmap bitmap);

        /** 图片加载失败 */
        default void imageLoadFaild(ImageView imageView) {
        }
    }

    /** 本地缓存目录（以“/”结尾） */
    private final String cacheDirHasSlash;
    /**
     * Results are posted through this handler so callbacks run on the UI thread, whichever pool
     * thread finished.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param cacheDirHasSlash 图片文件的本地缓存目录（以“/”结尾）
     */
    public AsyncBitmapLoader(String cacheDirHasSlash) {
        this.cacheDirHasSlash = cacheDirHasSlash;
    }

    /**
     * 按原始尺寸、使用内存缓存加载图片.
     *
     * @see #loadBitmap(ImageView, String, String, ImageCallBack, String, int, int, boolean)
     */
    public Bitmap loadBitmap(ImageView imageView, String url, String fileName, ImageCallBack imageCallBack) {
        return loadBitmap(imageView, url, fileName, imageCallBack, null, 0, 0, true);
    }

    /**
     * 加载图片.
     *
     * @param url           图片的下载地址；不是 http(s) 地址时当作缓存目录中的文件名（或完整路径）
     * @param fileName      图片在缓存目录中的文件名，null 时用 url 定位本地文件
     * @param cacheKey      内存缓存中的键，null 时为 fileName（或 url）
     * @param reqWidth      解码时的目标宽度（像素），和 reqHeight 都大于 0 时按比例缩小解码
     * @param reqHeight     解码时的目标高度（像素）
     * @param useCache      是否读取内存缓存
     * @return 内存缓存中已有时直接返回该图片，否则返回 null，加载完成后回调 imageCallBack
     */
    public Bitmap loadBitmap(ImageView imageView, String url, String fileName, ImageCallBack imageCallBack
            , String cacheKey, int reqWidth, int reqHeight, boolean useCache) {
        // Choosing the key, example: with cacheKey null and fileName "a.jpg" the key is "a.jpg";
        // with both null the url is the key. If all three are null, nothing loads and no callback
        // fires.
        final String key = cacheKey != null ? cacheKey : (fileName != null ? fileName : url);
        if (key == null)
            return null;

        // useCache false only skips this lookup; a decoded result is still stored in the cache
        // afterwards.
        if (useCache) {
            Bitmap cached = MEMORY_CACHE.get(key);
            if (cached != null)
                return cached;
        }

        EXECUTOR.execute(() -> {
            Bitmap bmp = null;
            try {
                File file = localFile(url, fileName);
                // A download happens only when no local file exists and url is http(s). With
                // fileName set, the download is saved under that name, so the next call finds it
                // on disk.
                if ((file == null || !file.exists()) && isHttpUrl(url))
                    file = download(url, file);
                if (file != null && file.exists())
                    bmp = decode(file.getPath(), reqWidth, reqHeight);
            } catch (Exception e) {
                // Network and disk errors are logged here and end as a failed load, not as an
                // exception on the pool thread.
                Log.w(TAG, "图片加载失败：url=" + url + ", fileName=" + fileName, e);
            }

            final Bitmap result = bmp;
            // Only successful decodes are cached, so after a failure the key stays absent and a
            // later call tries again.
            if (result != null)
                MEMORY_CACHE.put(key, result);
            mainHandler.post(() -> {
                if (result != null)
                    imageCallBack.imageLoad(imageView, result);
                else
                    imageCallBack.imageLoadFaild(imageView);
            });
        });
        return null;
    }

    private static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 图片在本地的文件：有 fileName 时为缓存目录中的该文件，否则 url 不是网络地址时把它当作文件名或路径.
     */
    private File localFile(String url, String fileName) {
        // fileName wins over url. A non-http url starting with "/" is an absolute path; otherwise
        // it is relative to the cache directory, e.g. url "x.png" maps to the cache directory plus
        // "x.png".
        if (fileName != null)
            return new File(cacheDirHasSlash + fileName);
        if (url != null && !isHttpUrl(url))
            return url.startsWith("/") ? new File(url) : new File(cacheDirHasSlash + url);
        return null;
    }

    /**
     * 下载图片到 saveTo（为 null 时存为缓存目录中的临时文件）.
     */
    private File download(String url, File saveTo) throws Exception {
        // Without a fixed name, the image goes into a new temp file with prefix img in the cache
        // directory, and that file is returned.
        File target = saveTo != null ? saveTo : File.createTempFile("img", null, new File(cacheDirHasSlash));
        target.getParentFile().mkdirs();
        // With a fixed name, the bytes go to a temp file beside the target and are renamed at the
        // end, so the target never holds a half-written image; without one, the temp file is
        // written directly.
        File part = saveTo != null ? File.createTempFile("img", null, target.getParentFile()) : target;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            FileHelper.copy(in, out);
        } catch (Exception e) {
            // 不留下不完整的文件
            part.delete();
            throw e;
        } finally {
            conn.disconnect();
        }
        // If the rename fails, the temp file is deleted and an IOException reports the target
        // path.
        if (part != target && !part.renameTo(target)) {
            part.delete();
            throw new IOException("无法保存图片文件：" + target);
        }
        return target;
    }

    private static Bitmap decode(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (reqWidth > 0 && reqHeight > 0) {
            // The first pass reads only the dimensions into outWidth and outHeight, without
            // allocating pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int sample = 1;
            // The sample doubles while halving again would still cover the request on both sides.
            // Example: 4000x3000 with a 500x500 request gives sample 2, then 4, then stops because
            // 3000/8=375 is below 500, so the image decodes at about 1000x750.
            while (opts.outWidth / (sample * 2) >= reqWidth && opts.outHeight / (sample * 2) >= reqHeight)
                sample *= 2;
            opts.inSampleSize = sample;
            opts.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(path, opts);
    }
}

package com.zk.rbchat.utils;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * Glide 缓存键处理：带签名参数的 http(s) 地址（如 OSS 临时授权地址，每次请求参数都不同）以去掉
 * 查询串后的地址作缓存键，同一文件因此只缓存一份。
 */
public class GlideCacheKeyUtil {

    /**
     * The model to hand to Glide.load: an http(s) address with a query string becomes a GlideUrl
     * keyed on the address without it; anything else is returned unchanged.
     */
    public static Object toGlideModel(Object model) {
        if (!(model instanceof String)) {
            return model;
        }
        String url = (String) model;
        if (!isHttp(url) || url.indexOf('?') < 0) {
            return model;
        }
        final String cacheKey = cacheKeyForRequest(url);
        return new GlideUrl(url) {
            @Override
            public String getCacheKey() {
                return cacheKey;
            }
        };
    }

    /**
     * The address without its query string and fragment, e.g. "https://a/b.jpg?Expires=1" gives
     * "https://a/b.jpg". null stays null.
     */
    public static String cacheKeyForRequest(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int q = url.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int hash = url.indexOf('#');
        if (hash >= 0 && hash < end) {
            end = hash;
        }
        return url.substring(0, end);
    }

    private static boolean isHttp(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }
}

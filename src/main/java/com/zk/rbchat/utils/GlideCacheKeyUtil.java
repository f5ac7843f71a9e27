package com.zk.rbchat.utils;

import com.bumptech.glide.load.model.GlideUrl;

import java.util.regex.Pattern;

/**
 * Glide 缓存键处理：带签名参数的 http(s) 地址（如 OSS 临时授权地址、带 t/sign 的接口地址，每次请求
 * 这些参数都不同）以去掉签名参数后的地址作缓存键，同一文件因此只缓存一份；其余参数（如接口地址的
 * file_name、user_uid）区分不同的文件。
 */
public class GlideCacheKeyUtil {

    /** The parameters that change with each request: OSS temporary authorization, the API's signature */
    private static final Pattern SIGNATURE = Pattern.compile("[?&](Expires|OSSAccessKeyId|Signature|security-token|t|sign)=[^&]*");

    /**
     * The model to hand to Glide.load: an http(s) address with a query string becomes a GlideUrl
     * keyed on the address without its signature parameters; anything else is returned unchanged.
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
     * The address without its signature parameters and fragment, e.g. "https://a/b.jpg?Expires=1" gives
     * "https://a/b.jpg", "http://h/d?file_name=x&t=1&sign=s" gives "http://h/d?file_name=x". null stays null.
     */
    public static String cacheKeyForRequest(String url) {
        if (url == null) {
            return null;
        }
        int hash = url.indexOf('#');
        String key = SIGNATURE.matcher(hash >= 0 ? url.substring(0, hash) : url).replaceAll("");
        // 去掉的是第一个参数时，余下参数的“&”换回“?”
        return key.indexOf('?') >= 0 || key.indexOf('&') < 0 ? key : key.replaceFirst("&", "?");
    }

    private static boolean isHttp(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }
}

// Stand-in for the OkGo HTTP library (com.lzy.okgo, not served here): only the members this app calls.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Request parameters: text values (query string of a GET, form fields of a POST) and files (parts
 * of a multipart POST). A key keeps its values in the order they were put.
 */
public class HttpParams {

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    /** transient: the app logs params with Gson, which cannot reach into java.io.File on the JVM */
    public final transient LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /** isReplace 缺省或为 true 时替换该 key 原有的值，为 false 时追加；值为 null 时不加 */
    public void put(String key, String value, boolean... isReplace) {
        if (value == null) return;
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = urlParamsMap.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, long value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, float value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, double value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void put(String key, boolean value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    /** 文件参数：POST 时以 multipart 上传；文件为 null 时不加 */
    public void put(String key, File file) {
        if (file == null) return;
        List<File> files = new ArrayList<>();
        files.add(file);
        fileParamsMap.put(key, files);
    }

    /** 同一个 key 下追加多个文件 */
    public void putFileParams(String key, List<File> files) {
        List<File> values = fileParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            fileParamsMap.put(key, values);
        }
        values.addAll(files);
    }

    /** 合并另一组参数，同名 key 被替换 */
    public void put(HttpParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
        fileParamsMap.putAll(params.fileParamsMap);
    }
}

package com.example.http.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具：32 位小写十六进制摘要，以及下载地址上的 WAF 签名参数。
 */
public class Md5Util {

    /** 字符串（UTF-8）的 MD5，32 位小写十六进制 */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 设备锁 / 注销密码保存用的摘要。
     * The lock screens store md5N values and compare them with md5 results, so both give the same
     * digest.
     */
    public static String md5N(String text) {
        return md5(text);
    }

    /**
     * 下载地址的 WAF 签名参数，接在查询串后面：{@code &t=当前秒数&sign=md5(path + t)}。
     */
    public static String generateWafSign(String path) {
        long t = System.currentTimeMillis() / 1000;
        return "&t=" + t + "&sign=" + md5(path + t);
    }
}

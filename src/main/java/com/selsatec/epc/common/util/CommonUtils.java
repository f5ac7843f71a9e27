package com.selsatec.epc.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 通用工具方法：字符串判空、数字解析、文件大小格式化等。
 */
public class CommonUtils {

    /**
     * 字符串是否为空（null或长度为0）。
     */
    public static boolean isStringEmpty(String str) {
        return isStringEmpty(str, false);
    }

    /**
     * 字符串是否为空。
     *
     * @param str  要判断的字符串
     * @param trim true表示先去掉首尾空白再判断（即全空白也算空）
     */
    public static boolean isStringEmpty(String str, boolean trim) {
        if (str == null)
            return true;
        return (trim ? str.trim() : str).length() <= 0;
    }

    /**
     * 将字符串解析为int，无法解析（含null）时返回0。
     */
    public static int getIntValue(String str) {
        return getIntValue(str, 0);
    }

    /**
     * 将字符串解析为int，无法解析（含null）时返回defaultValue。
     */
    public static int getIntValue(String str, int defaultValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 将字符串解析为long，无法解析（含null）时返回0。
     */
    public static long getLongValue(String str) {
        return getLongValue(str, 0L);
    }

    /**
     * 将字符串解析为long，无法解析（含null）时返回defaultValue。
     */
    public static long getLongValue(String str, long defaultValue) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 把字节数转换成便于阅读的文件大小，如 26214400 字节、0位小数 得到 "25MB"。
     *
     * @param size  字节数
     * @param scale 保留的小数位数
     */
    public static String getConvenientFileSize(double size, int scale) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value = value / 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }

    /**
     * 字符串超过maxLength时截断为前maxLength个字符，否则原样返回（null返回null）。
     */
    public static String truncString(String str, int maxLength) {
        if (str != null && str.length() > maxLength)
            return str.substring(0, maxLength);
        return str;
    }
}

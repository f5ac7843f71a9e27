package com.zk.rbchat.utils;

import java.util.Locale;

/**
 * 地区判断。
 */
public class CountryHelper {

    /**
     * Whether the device region is mainland China ("CN"); Hong Kong, Macau and Taiwan do not count.
     */
    public static boolean isChina() {
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }
}

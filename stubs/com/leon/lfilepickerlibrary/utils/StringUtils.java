// Stand-in for the LFilePicker library (com.leon.lfilepickerlibrary, not served here): only the members this app calls.
package com.leon.lfilepickerlibrary.utils;

/**
 * String helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null and for "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

// Stand-in for the EasyFloat library (com.lzf.easyfloat, not served here): only the members this app calls.
package com.lzf.easyfloat.enums;

/**
 * When a floating window is visible.
 */
public enum ShowPattern {
    /** Only while one of the app's activities is on screen. */
    FOREGROUND,
    /** Always, also while the app is in the background. */
    ALL_TIME
}

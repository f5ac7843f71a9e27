// Stand-in for the EasyFloat library (com.lzf.easyfloat, not served here): only the members this app calls.
package com.lzf.easyfloat.enums;

/**
 * Where a dragged floating window settles.
 */
public enum SidePattern {
    /** On the left or right screen edge, whichever is nearer when the drag ends. */
    RESULT_SIDE
}

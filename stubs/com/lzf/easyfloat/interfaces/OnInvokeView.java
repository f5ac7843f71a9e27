// Stand-in for the EasyFloat library (com.lzf.easyfloat, not served here): only the members this app calls.
package com.lzf.easyfloat.interfaces;

import android.view.View;

/**
 * Receives the floating window's inflated layout, to fill it in.
 */
public interface OnInvokeView {
    void invoke(View view);
}

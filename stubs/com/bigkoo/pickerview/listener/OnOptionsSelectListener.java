// Stand-in for the Android-PickerView library (com.bigkoo.pickerview, not served here): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Hears the option picked in a {@link com.bigkoo.pickerview.view.OptionsPickerView}. Only the
 * first level is ever filled here, so options2 and options3 are always 0.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}

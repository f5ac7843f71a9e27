// Stand-in for the Android-PickerView library (com.bigkoo.pickerview, not served here): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Hears the date picked in a {@link com.bigkoo.pickerview.view.TimePickerView}.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}

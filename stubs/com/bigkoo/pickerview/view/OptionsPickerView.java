// Stand-in for the Android-PickerView library (com.bigkoo.pickerview, not served here): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * One-level options picker shown as an AlertDialog list. A tap reports the option's position to
 * the builder's listener and closes the list.
 */
public class OptionsPickerView<T> {

    private final OptionsPickerBuilder options;
    private List<T> items = new ArrayList<>();
    /** Position picked last time, or -1 before the first pick. */
    private int selectedPosition = -1;

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        int checked = options.restoreItem ? selectedPosition : -1;
        new AlertDialog.Builder(options.context)
                .setTitle(options.titleText)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    selectedPosition = which;
                    dialog.dismiss();
                    options.listener.onOptionsSelect(which, 0, 0, null);
                })
                .show();
    }
}

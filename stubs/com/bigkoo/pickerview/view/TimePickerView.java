// Stand-in for the Android-PickerView library (com.bigkoo.pickerview, not served here): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Date picker shown as the system DatePickerDialog. The picked day reaches the builder's
 * listener as a Date at midnight.
 */
public class TimePickerView {

    private final TimePickerBuilder options;
    /** The date last picked; the dialog opens on it. */
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        // The dialog must open inside the range, so a picker whose range ends in the past starts
        // on its last day.
        if (options.endDate != null && selected.after(options.endDate)) {
            selected.setTimeInMillis(options.endDate.getTimeInMillis());
        }
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(options.context, (view, year, month, dayOfMonth) -> {
            selected.clear();
            selected.set(year, month, dayOfMonth);
            options.listener.onTimeSelect(selected.getTime(), null);
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        if (options.startDate != null) {
            dialog.getDatePicker().setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            dialog.getDatePicker().setMaxDate(options.endDate.getTimeInMillis());
        }
        if (options.submitText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, options.submitText, dialog);
        }
        if (options.cancelText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, options.cancelText, dialog);
        }
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        dialog.show();
    }
}

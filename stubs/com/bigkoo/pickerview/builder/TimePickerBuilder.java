// Stand-in for the Android-PickerView library (com.bigkoo.pickerview, not served here): only the members this app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Collects the settings of a date picker; {@link #build()} makes the picker. The look settings
 * (colours, sizes, spacing) are kept only so the calls read as before: the system date dialog
 * used here draws itself.
 */
public class TimePickerBuilder {

    public final Context context;
    public final OnTimeSelectListener listener;
    public String cancelText;
    public String submitText;
    public boolean outSideCancelable = true;
    public int contentTextSize;
    public int itemVisibleCount;
    public float lineSpacingMultiplier;
    public int textColorOut;
    public int textColorCenter;
    public int titleBgColor;
    public boolean centerLabel;
    public int gravity;
    public int bgColor;
    public Calendar startDate;
    public Calendar endDate;
    public int cancelColor;
    public int submitColor;
    public int subCalSize;
    /** Which wheels show: year, month, day, hours, minutes, seconds. */
    public boolean[] type = {true, true, true, false, false, false};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public TimePickerBuilder setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int itemVisibleCount) {
        this.itemVisibleCount = itemVisibleCount;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public TimePickerBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public TimePickerBuilder setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    /**
     * Limits the selectable dates to startDate..endDate (both inclusive).
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public TimePickerBuilder setSubCalSize(int subCalSize) {
        this.subCalSize = subCalSize;
        return this;
    }

    /**
     * The wheels the library's picker would show; the date dialog here never reads this, so hours,
     * minutes and seconds are never offered. In the library, true entries add those wheels.
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}

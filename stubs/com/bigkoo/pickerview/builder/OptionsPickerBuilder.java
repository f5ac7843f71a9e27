// Stand-in for the Android-PickerView library (com.bigkoo.pickerview, not served here): only the members this app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Collects the settings of an options picker; {@link #build()} makes the picker. Only the title
 * is shown by the list dialog used here; the look settings are kept as given.
 */
public class OptionsPickerBuilder {

    public final Context context;
    public final OnOptionsSelectListener listener;
    public String titleText;
    public int dividerColor;
    public int titleBgColor;
    public int textColorCenter;
    public int bgColor;
    public int contentTextSize;
    public int subCalSize;
    public int submitColor;
    public int cancelColor;
    public boolean restoreItem;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public OptionsPickerBuilder setSubCalSize(int subCalSize) {
        this.subCalSize = subCalSize;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    /**
     * When true, the list opens with the previously picked option checked.
     */
    public OptionsPickerBuilder isRestoreItem(boolean restoreItem) {
        this.restoreItem = restoreItem;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}

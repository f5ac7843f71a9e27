/*
 * Keeps a "￥" amount preview and the enabled state of a submit view in step with a money input
 * field. The constructor renders the field's current text once. Later edits arrive only through
 * afterTextChanged, so the caller must also add this object to the EditText with
 * addTextChangedListener. Both paths go through update, which parses the text as a BigDecimal.
 */
package com.zk.rbchat.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 红包金额输入监听：把输入的金额以“￥0.00”的形式同步到金额预览，金额大于 0 时才允许点提交。
 */
public class InputChangeListener implements TextWatcher {

    private final TextView moneyView;
    private final TextView submitView;

    public InputChangeListener(EditText moneyEditText, TextView moneyView, TextView submitView) {
        this.moneyView = moneyView;
        this.submitView = submitView;
        update(moneyEditText.getText() == null ? "" : moneyEditText.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        update(s.toString());
    }

    /**
     * Empty or unparsable text counts as 0 ("￥0.00", submit disabled).
     */
    private void update(String text) {
        BigDecimal amount = BigDecimal.ZERO;
        String trimmed = text.trim();
        // A lone "." is skipped before parsing because it is not a number; any other bad input
        // lands in the catch.
        if (!trimmed.isEmpty() && !".".equals(trimmed)) {
            try {
                amount = new BigDecimal(trimmed);
            } catch (NumberFormatException e) {
                amount = BigDecimal.ZERO;
            }
        }
        // RoundingMode.DOWN truncates, so "12.345" shows "￥12.34" and "7" shows "￥7.00".
        moneyView.setText("￥" + amount.setScale(2, RoundingMode.DOWN).toPlainString());
        submitView.setEnabled(amount.compareTo(BigDecimal.ZERO) > 0);
    }
}

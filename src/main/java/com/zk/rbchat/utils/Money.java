package com.zk.rbchat.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * 金额的显示格式与输入限制：统一两位小数。
 */
public class Money {

    /**
     * A bill amount with two decimals ("12.5" gives "12.50", -3 gives "-3.00"). null or empty gives
     * ""; a value that is not a number is returned unchanged.
     */
    public static String formatBillAmount(Object amount) {
        if (amount == null) {
            return "";
        }
        String text = amount.toString().trim();
        if (text.isEmpty()) {
            return "";
        }
        try {
            return new BigDecimal(text).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * The typed transfer amount in the form sent to the server: two decimals, no leading zeros
     * ("007.5" gives "7.50"). Throws NumberFormatException when the text is not a number.
     */
    public static String normalizeTransferAmount(String money) {
        return new BigDecimal(money.trim()).setScale(2, RoundingMode.DOWN).toPlainString();
    }

    /**
     * 金额输入过滤：只允许数字和一个小数点，小数点后最多两位；以小数点开头时自动补 0。
     */
    public static class TwoDecimalInputFilter implements InputFilter {

        private static final Pattern AMOUNT = Pattern.compile("^\\d*(\\.\\d{0,2})?$");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String inserted = source.subSequence(start, end).toString();
            String result = dest.subSequence(0, dstart) + inserted + dest.subSequence(dend, dest.length());
            if (!AMOUNT.matcher(result).matches()) {
                // Drops the typed text, e.g. a third decimal or a second dot.
                return "";
            }
            if (result.startsWith(".") && dstart == 0 && !TextUtils.isEmpty(inserted)) {
                return "0" + inserted;
            }
            return null;
        }
    }
}

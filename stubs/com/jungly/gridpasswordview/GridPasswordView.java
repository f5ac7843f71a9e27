// Stand-in for the GridPasswordView library (com.jungly.gridpasswordview, not served here): only the members this app calls.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Entry field for a numeric password of {@link #PASSWORD_LENGTH} digits, shown hidden. Every
 * change is reported through {@link OnPasswordChangedListener#onTextChanged}; once all digits are
 * typed, {@link OnPasswordChangedListener#onInputFinish} follows with the whole password.
 */
public class GridPasswordView extends EditText {

    /** Number of digits in a password. */
    public static final int PASSWORD_LENGTH = 6;

    public interface OnPasswordChangedListener {
        /** Called on every change, with the digits typed so far. */
        void onTextChanged(String psw);

        /** Called when all digits are typed. */
        void onInputFinish(String psw);
    }

    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setSingleLine(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                String psw = s.toString();
                listener.onTextChanged(psw);
                if (psw.length() == PASSWORD_LENGTH) {
                    listener.onInputFinish(psw);
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /** Empties the field. */
    public void clearPassword() {
        setText("");
    }
}

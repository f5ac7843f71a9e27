/*
 * A numeric EditText for a six-digit password that paints its own grid of six cells and one filled
 * dot per entered digit in place of the text. The constructor fixes the input type, the length cap
 * and the look. onMeasure makes the cells square when the height is not fixed. onDraw derives
 * everything it paints from the current text length. onSelectionChanged pins the caret to the end,
 * so digits can only be added or removed at the end.
 */
package com.zk.rbchat.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 6 位数字支付密码输入框：画成 6 个格子，每输入一位在格子里显示一个圆点，不显示明文。
 */
public class PasswordInputView extends AppCompatEditText {

    private static final int PASSWORD_LENGTH = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        // Multiplying by density makes the border one dp thick whatever the screen; on a density-3
        // screen the stroke is 3 px.
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#DDDDDD"));
        dotPaint.setColor(Color.parseColor("#222222"));
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Capping the text at six characters keeps the dot loop in onDraw from running past the
        // last cell.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        // With the background cleared, only the border and dividers drawn in onDraw show as the
        // box outline.
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With wrap_content height the boxes come out square.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int w = getMeasuredWidth();
            // For example, a measured width of 600 px gives a height of 100 px, so each of the six
            // 100 px cells is square.
            setMeasuredDimension(w, w / PASSWORD_LENGTH);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text and hint never appear; only the
        // grid and dots are painted.
        float width = getWidth();
        float height = getHeight();
        // The outer rectangle is inset by half the stroke so that the whole line falls inside the
        // view instead of half of it being clipped at the edges.
        float half = borderPaint.getStrokeWidth() / 2f;
        float cell = width / PASSWORD_LENGTH;

        rect.set(half, half, width - half, height - half);
        canvas.drawRect(rect, borderPaint);
        // This runs for i from 1 to 5, giving five dividers that split the width into six cells.
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, borderPaint);
        }

        int length = getText() == null ? 0 : getText().length();
        // For example, 100 px cells in a 100 px high view give a radius of 12.5 px.
        float radius = Math.min(cell, height) / 8f;
        for (int i = 0; i < length; i++) {
            // Dot i is centred in cell i; with 100 px cells the third dot (i = 2) is drawn at x =
            // 250.
            canvas.drawCircle(cell * i + cell / 2f, height / 2f, radius, dotPaint);
        }
    }

    /**
     * The cursor always stays at the end.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The length comparison stops the loop, because after setSelection both ends equal the
        // length and the next callback changes nothing.
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            setSelection(getText().length());
        }
    }
}

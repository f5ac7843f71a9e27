/*
 * Vertical index bar that divides its height evenly among 29 fixed labels, draws them, and tracks
 * the label under the finger. A touch or drag reports a label only when the finger enters a new
 * cell; lifting or cancelling clears the highlight and reports deselection. touchIndex is the
 * shared state that onTouchEvent sets and onDraw reads.
 */
package com.selsatec.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排的字母索引条（↑、☆、A~Z、#）：手指按下或滑过某个字母时回调
 * {@link OnLetterIndexSlectionListener#onLetterIndexSelected(String)}，抬起时回调
 * {@link OnLetterIndexSlectionListener#onLetterIndexUnselected()}.
 */
public class LetterIndexBar extends View {

    private static final String[] LETTERS = {"↑", "☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M"
            , "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * 字母选中/取消选中的监听.
     */
    public interface OnLetterIndexSlectionListener {
        void onLetterIndexSelected(String letter);

        void onLetterIndexUnselected();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterIndexSlectionListener listener = null;
    /** 当前按下的字母序号，-1 表示没有 */
    private int touchIndex = -1;

    public LetterIndexBar(Context context) {
        this(context, null);
    }

    public LetterIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterIndexSelectionListener(OnLetterIndexSlectionListener listener) {
        this.listener = listener;
    }

    /**
     * 清除当前按下的字母（恢复为未选中的样子）.
     */
    public void resetTouchIndex() {
        touchIndex = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text size is the smaller of 70% of the cell height and 80% of the width. Example: a bar
        // 580 px tall has 20 px cells, so text is at most 14 px.
        float cellHeight = (float) getHeight() / LETTERS.length;
        paint.setTextSize(Math.min(cellHeight * 0.7f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchIndex ? Color.parseColor("#3D9BF0") : Color.GRAY);
            paint.setFakeBoldText(i == touchIndex);
            // ascent is negative, so this places the text's vertical centre at the middle of cell
            // i.
            float baseline = cellHeight * i + (cellHeight - paint.descent() - paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the finger's y to a cell: with a height of 580, y = 45 gives 45 / 580 × 29 = 2.25,
        // so index 2 and label A. Clamping keeps drags above or below the bar on the first or last
        // label.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Repeated moves inside the same cell fire no callback and cause no redraw.
                if (index != touchIndex) {
                    touchIndex = index;
                    invalidate();
                    if (listener != null)
                        listener.onLetterIndexSelected(LETTERS[index]);
                }
                // Returning true on ACTION_DOWN is what lets this view receive the following moves
                // and the final up.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetTouchIndex();
                if (listener != null)
                    listener.onLetterIndexUnselected();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

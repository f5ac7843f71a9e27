package com.zk.rbchat.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 支持 @ 成员的输入框：{@link #addAtSpan} 插入高亮的“@昵称 ”并记住其用户 id，
 * {@link #getUserIdString()} 返回文本中仍然存在的被 @ 用户 id（逗号分隔）。
 * 删除键落在 @ 片段末尾时整段删除。
 */
public class AiTeEditText extends AppCompatEditText {

    private static final String AT = "@";

    public AiTeEditText(Context context) {
        super(context);
    }

    public AiTeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inserts "@name " at the cursor and marks it as a mention of userId.
     *
     * @param maskText the "@" to put in front of the name; null when the user has just typed the
     *                 "@" (it sits before the cursor and becomes part of the mention)
     */
    public void addAtSpan(String maskText, String name, String userId) {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        // Without a cursor the mention goes to the end of the text.
        int cursor = getSelectionStart() < 0 ? editable.length() : getSelectionStart();
        int start = cursor;
        if (maskText == null && cursor > 0 && AT.equals(editable.subSequence(cursor - 1, cursor).toString())) {
            // The typed "@" is replaced by the whole mention.
            start = cursor - 1;
        }
        String label = AT + name + " ";
        SpannableString mention = new SpannableString(label);
        mention.setSpan(new AtSpan(userId, label), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.replace(start, cursor, mention);
        setSelection(Math.min(editable.length(), start + label.length()));
    }

    /**
     * Ids of the mentions still whole in the text, in text order, joined by ","; "" when there
     * are none.
     */
    public String getUserIdString() {
        Editable editable = getText();
        if (editable == null) {
            return "";
        }
        Set<String> ids = new LinkedHashSet<>();
        for (AtSpan span : sortedSpans(editable)) {
            if (span.isIntact(editable)) {
                ids.add(span.userId);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        return sb.toString();
    }

    /**
     * Backspace right after a mention deletes the whole mention.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && getText() != null
                && getSelectionStart() == getSelectionEnd()) {
            Editable editable = getText();
            int cursor = getSelectionStart();
            for (AtSpan span : editable.getSpans(cursor, cursor, AtSpan.class)) {
                if (editable.getSpanEnd(span) == cursor && span.isIntact(editable)) {
                    int start = editable.getSpanStart(span);
                    editable.removeSpan(span);
                    editable.delete(start, cursor);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private static List<AtSpan> sortedSpans(Editable editable) {
        List<AtSpan> list = new ArrayList<>();
        for (AtSpan span : editable.getSpans(0, editable.length(), AtSpan.class)) {
            list.add(span);
        }
        list.sort((a, b) -> editable.getSpanStart(a) - editable.getSpanStart(b));
        return list;
    }

    /**
     * Highlight of one mention; it counts only while its text is unchanged.
     */
    private static class AtSpan extends ForegroundColorSpan {
        final String userId;
        final String label;

        AtSpan(String userId, String label) {
            super(Color.parseColor("#2F7BF6"));
            this.userId = userId;
            this.label = label;
        }

        boolean isIntact(Editable editable) {
            int start = editable.getSpanStart(this);
            int end = editable.getSpanEnd(this);
            return start >= 0 && end > start && label.contentEquals(editable.subSequence(start, end));
        }
    }
}

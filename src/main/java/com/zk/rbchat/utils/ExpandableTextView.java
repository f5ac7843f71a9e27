/*
 * A text view that shows at most three lines ending in an ellipsis, switches to unlimited lines on
 * each click, and collapses again whenever new text is set.
 */
package com.zk.rbchat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的文本：默认最多显示 {@link #COLLAPSED_LINES} 行，末尾省略；点击在展开与收起之间切换。
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 3;

    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(v -> {
            expanded = !expanded;
            // Integer.MAX_VALUE serves as "no line limit" for the expanded state.
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }

    /**
     * New text always starts collapsed.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // The flag and the line limit must reset together, or the next click would toggle the
        // wrong way.
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        super.setText(text, type);
    }
}

/*
 * Shows text with an expand/collapse toggle underneath it. setText resets to the collapsed state,
 * shows all lines and hides the toggle. After layout it counts the lines, and only when there are
 * more than MAX_LINES does it show the toggle and clip the text. Tapping the toggle flips
 * expanded, and updateExpandState applies the line limit and the label from that flag.
 */
package com.zk.rbchat.fresh.circle.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开/收起的文字：超过 {@value #MAX_LINES} 行时先只显示前几行，下方显示"全文"，
 * 点击展开全部并变为"收起"。
 */
public class ExpandTextView extends LinearLayout {

    /** 收起时最多显示的行数 */
    public static final int MAX_LINES = 6;

    private final TextView contentText;
    private final TextView expandText;
    /**
     * True while the full text is shown. setText resets it to false.
     */
    private boolean expanded = false;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentText.setTextColor(Color.parseColor("#333333"));
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        expandText = new TextView(context);
        expandText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        expandText.setTextColor(Color.parseColor("#576B95"));
        expandText.setText("全文");
        expandText.setVisibility(GONE);
        addView(expandText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        expandText.setOnClickListener(v -> {
            expanded = !expanded;
            updateExpandState();
        });
    }

    /**
     * 设置文字，并回到收起状态。
     */
    public void setText(CharSequence text) {
        expanded = false;
        // The line limit is lifted before the new text is set. Otherwise a limit left over from
        // the collapsed state would cap getLineCount, and the overflow check could never pass.
        contentText.setMaxLines(Integer.MAX_VALUE);
        contentText.setText(text);
        expandText.setVisibility(GONE);
        // 排版完成后才知道行数
        contentText.post(() -> {
            if (contentText.getLineCount() > MAX_LINES) {
                expandText.setVisibility(VISIBLE);
                updateExpandState();
            }
        });
    }

    private void updateExpandState() {
        contentText.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
        expandText.setText(expanded ? "收起" : "全文");
    }
}

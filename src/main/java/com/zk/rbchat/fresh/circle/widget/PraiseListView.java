/*
 * Single TextView listing the people who liked a post: "♥ " followed by comma-separated names.
 * Each name is a ClickableSpan that reports its index. setData rebuilds the whole text. The
 * constructor installs LinkMovementMethod once so the spans receive taps, and the listener is read
 * at click time.
 */
package com.zk.rbchat.fresh.circle.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.zk.rbchat.fresh.circle.bean.ExplorePostDianzanBean;

import java.util.List;

/**
 * 动态的点赞人列表：一行文字"♥ 张三，李四"，点击某个昵称回调其下标。
 */
public class PraiseListView extends AppCompatTextView {

    /** 昵称的颜色 */
    private static final int NAME_COLOR = Color.parseColor("#576B95");

    private OnItemClickListener onItemClickListener;

    public PraiseListView(Context context) {
        this(context, null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod lets the name spans receive taps; the transparent highlight stops a
        // tapped name from flashing a colour.
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 显示点赞人列表。
     */
    public void setData(List<ExplorePostDianzanBean> datas) {
        // The heart prefix is plain text, so an empty list shows only the prefix. The list must
        // not be null.
        SpannableStringBuilder builder = new SpannableStringBuilder("♥ ");
        for (int i = 0; i < datas.size(); i++) {
            // The separator is added before every name except the first, so the text never ends
            // with a comma.
            if (i > 0) {
                builder.append("，");
            }
            // Example: names "ab" and "cd" give "♥ ab，cd", with spans at 2 to 4 and 5 to 7.
            int start = builder.length();
            builder.append(datas.get(i).getUserName());
            // Each span captures its own copy of the index, which is the position reported on
            // click.
            final int position = i;
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(NAME_COLOR);
                    ds.setUnderlineText(false);
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }

    public interface OnItemClickListener {
        /** 点击了第 position 个点赞人 */
        void onClick(int position);
    }
}

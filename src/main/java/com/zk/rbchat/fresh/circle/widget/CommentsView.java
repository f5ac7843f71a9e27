/*
 * Shows a post's comments as one TextView per comment, stacked vertically. setList removes all
 * rows and rebuilds them from the list. Each row is a spannable string with three parts: a
 * clickable commenter name, an optional reply target that is only coloured, and a clickable body
 * that reports the row view, its index and its bean. LinkMovementMethod routes taps to the spans.
 * The listener field is read at click time, so setting it after setList still takes effect.
 */
package com.zk.rbchat.fresh.circle.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zk.rbchat.fresh.circle.bean.ExplorePostPinglunBean;

import java.util.List;

/**
 * 动态的评论列表：每条评论一行，"张三：内容" 或 "张三 回复 李四：内容"。
 * 点击评论人昵称回调 {@link OnCommentListener#onUserClick}，点击其余部分回调
 * {@link OnCommentListener#onItemClick}。
 */
public class CommentsView extends LinearLayout {

    /** 昵称的颜色 */
    private static final int NAME_COLOR = Color.parseColor("#576B95");

    /**
     * May be null, in which case taps on names and bodies do nothing.
     */
    private OnCommentListener onCommentListener;

    public CommentsView(Context context) {
        this(context, null);
    }

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }

    /**
     * 显示评论列表（替换原有内容）。
     */
    public void setList(List<ExplorePostPinglunBean> list) {
        // The list must not be null. An empty list leaves the view with no rows.
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            addView(createItemView(i, list.get(i)));
        }
    }

    private TextView createItemView(final int position, final ExplorePostPinglunBean bean) {
        final TextView textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#333333"));
        // 2dp converted to pixels for the screen density and truncated: 4px at density 2.0, 3px at
        // density 1.5.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 评论人昵称：点击进入其资料
        builder.append(bean.getUserName());
        // This span covers only the name, from 0 to its length; for a 4-character name that is 0
        // to 4. updateDrawState gives it the name colour and removes the default link underline.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (onCommentListener != null) {
                    onCommentListener.onUserClick(bean.getUserId());
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(NAME_COLOR);
                ds.setUnderlineText(false);
            }
        }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 被回复人昵称
        if (!TextUtils.isEmpty(bean.getToNickName())) {
            // The reply target is coloured like a name but gets no ClickableSpan, so tapping it
            // reports nothing.
            builder.append(" 回复 ");
            int start = builder.length();
            builder.append(bean.getToNickName());
            builder.setSpan(new ForegroundColorSpan(NAME_COLOR), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 评论内容：点击回复该评论
        int contentStart = builder.length();
        // contentStart was taken before the colon was appended, so the colon belongs to the
        // clickable body. For a 2-character name with no reply target, the name spans 0 to 2 and
        // the body starts at 2.
        builder.append("：").append(bean.getContext());
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (onCommentListener != null) {
                    // Hands back the row TextView itself, together with the row's index in the
                    // list last passed to setList.
                    onCommentListener.onItemClick(textView, position, bean);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, contentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
        // Without LinkMovementMethod the ClickableSpans would receive no taps. The transparent
        // highlight hides the colour that would otherwise flash over a tapped span.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        return textView;
    }

    public interface OnCommentListener {
        /** 点击了第 position 条评论 */
        void onItemClick(View view, int position, ExplorePostPinglunBean bean);

        /** 点击了评论人的昵称 */
        void onUserClick(String userId);
    }
}

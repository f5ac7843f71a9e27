package com.zk.rbchat.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 超链接点击效果
 */
public class ClickableSpanEx extends ClickableSpan
{
    private View.OnClickListener mListener;

    public ClickableSpanEx(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View view)
    {
        // With a null listener the click does nothing.
        if (mListener != null) {
            mListener.onClick(view);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        // super applies the default link style first; the blue color and no underline set after it
        // override that.
        super.updateDrawState(ds);

        ds.setColor(Color.BLUE);
        ds.setUnderlineText(false);
    }
}

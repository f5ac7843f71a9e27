package com.zk.rbchat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.renvovan.rbchat.R;
import com.zk.rbchat.utils.OtherUtil;

public class CustomImageView extends AppCompatImageView {

    private Context context;

    // Adjust to bounds
    private boolean mAdjustViewBounds;
    private int mMaxWidth;
    private int mMaxHeight;

    // Locked dimensions (optional)
    private int mLockedWidth;
    private int mLockedHeight;

    public CustomImageView(Context context) {
        super(context);
        this.context = context;
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
        this.context = context;
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
        this.context = context;
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomImageView);
        mAdjustViewBounds = a.getBoolean(R.styleable.CustomImageView_adjustViewBounds, false);
        mMaxWidth = a.getDimensionPixelSize(R.styleable.CustomImageView_maxWidth, 0);
        mMaxHeight = a.getDimensionPixelSize(R.styleable.CustomImageView_maxHeight, 0);
        a.recycle();
    }

    /**
     * Lock the size of this view to prevent changes when the image URI changes.
     * Call before calling setImageURI() to lock the current ImageView size so that
     * it won't be resized by differently-sized images. Unlock with unlockSize().
     */
    public void lockCurrentSize() {
        // Before layout the width and height are 0, so this falls back to the measured size; if
        // either is still 0, nothing is locked.
        int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        int height = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        if (width > 0 && height > 0) {
            mLockedWidth = width;
            mLockedHeight = height;
        }
    }

    /**
     * Unlock the size of this view.
     */
    public void unlockSize() {
        // requestLayout runs only if a lock was set, so the drawable-based sizing below takes over
        // again.
        if (mLockedWidth != 0 || mLockedHeight != 0) {
            mLockedWidth = 0;
            mLockedHeight = 0;
            requestLayout();
        }
    }

    public boolean isSizeLocked() {
        return mLockedWidth > 0 && mLockedHeight > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A locked size wins over any spec or drawable change.
        if (mLockedWidth > 0 && mLockedHeight > 0) {
            setMeasuredDimension(mLockedWidth, mLockedHeight);
            return;
        }

        Drawable d = getDrawable();

        if (d != null) {
            // The floor of 1 keeps the divisions below defined; a drawable without an intrinsic
            // size reports -1.
            int dw = Math.max(1, d.getIntrinsicWidth());
            int dh = Math.max(1, d.getIntrinsicHeight());

            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Width comes from the spec, capped by maxWidth. With no cap and a 0 spec (e.g.
            // UNSPECIFIED), it defaults to 150dp.
            if (mMaxWidth > 0) {
                width = Math.min(width > 0 ? width : mMaxWidth, mMaxWidth);
            } else if (width <= 0) {
                width = OtherUtil.dip2px(context, 150);
            }

            // Keeps the drawable's aspect ratio: width 300 with a 100x50 drawable gives height
            // 150.
            int height = (int) (width * (float) dh / dw);

            // e.g. maxHeight 600, a 100x400 drawable and width 300: height 1200 clamps to 600 and
            // width becomes 150.
            if (mAdjustViewBounds && mMaxHeight > 0 && height > mMaxHeight) {
                height = mMaxHeight;
                width = (int) (height * (float) dw / dh);
            }

            // Taller than 2:1 or wider than 3:1 gets a fixed dp box with cropping; other images
            // stretch into the computed box. The 150x600 above is 4:1 tall, so it becomes
            // 100x200dp.
            if ((height / (float) width) > 2) {
                width = OtherUtil.dip2px(context, 100);
                height = OtherUtil.dip2px(context, 200);
                setScaleType(ScaleType.CENTER_CROP);
            } else if ((width / (float) height) > 3) {
                width = OtherUtil.dip2px(context, 150);
                height = OtherUtil.dip2px(context, 60);
                setScaleType(ScaleType.CENTER_CROP);
            } else {
                setScaleType(ScaleType.FIT_XY);
            }

            // Never measure to 0, even after the int truncation above.
            width = Math.max(1, width);
            height = Math.max(1, height);

            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Stored for onMeasure here and not passed on to ImageView; requestLayout applies the new
     * limit.
     */
    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        mAdjustViewBounds = adjustViewBounds;
        requestLayout();
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        requestLayout();
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }
}

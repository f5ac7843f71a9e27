/*
 * Grid of up to nine images loaded with Glide. setUrlList copies the first nine URLs and picks 2
 * columns for exactly four images, 3 otherwise. It then rebuilds one ImageView per URL and
 * requests layout. onMeasure derives cellSize from the width and the child count. onLayout places
 * the children by row and column using cellSize and columns, so it relies on measure having run
 * first.
 */
package com.zk.rbchat.fresh.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多显示9张。1张时按2/3宽度显示一个方格，4张时排成2列，其余排成3列。
 */
public class NineGridView extends ViewGroup {

    public static final int MAX_COUNT = 9;

    /** 图片间距 */
    private final int spacing;
    /**
     * The click callback receives this list itself, so its contents change when setUrlList is next
     * called.
     */
    private final List<String> urls = new ArrayList<>();
    private OnImageClickListener onImageClickListener;

    private int columns = 3;
    private int cellSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * 显示图片（超过9张的只显示前9张）。
     */
    public void setUrlList(List<String> list) {
        urls.clear();
        // The list must not be null. Extra entries past MAX_COUNT are dropped.
        for (int i = 0; i < list.size() && i < MAX_COUNT; i++) {
            urls.add(list.get(i));
        }
        // Four images use 2 columns to make a 2x2 block instead of a row of three plus one.
        columns = urls.size() == 4 ? 2 : 3;
        removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = i;
            imageView.setOnClickListener(v -> {
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(index, urls);
                }
            });
            addView(imageView);
            Glide.with(getContext()).load(urls.get(i)).into(imageView);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // With no children, height stays 0 and cellSize keeps its previous value.
        int height = 0;
        if (count == 1) {
            // A single image gets a square two-thirds of the width: 900px wide gives a 600px cell.
            cellSize = width * 2 / 3;
            height = cellSize;
        } else if (count > 1) {
            // Cells are always sized for three columns, even in the 2-column case, so a four-image
            // grid leaves the right third empty. Example: width 916 with 8px spacing gives (916 -
            // 16) / 3 = 300px cells.
            cellSize = (width - spacing * 2) / 3;
            // Ceiling division: 5 images in 3 columns give 2 rows, so height is 300 * 2 + 8 = 608
            // in the example above.
            int rows = (count + columns - 1) / columns;
            height = cellSize * rows + spacing * (rows - 1);
        }
        int childSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / columns;
            int column = i % columns;
            // The step per cell is cellSize plus spacing, so neighbouring cells are separated by
            // exactly one spacing.
            int left = getPaddingLeft() + column * (cellSize + spacing);
            int top = getPaddingTop() + row * (cellSize + spacing);
            child.layout(left, top, left + cellSize, top + cellSize);
        }
    }

    public interface OnImageClickListener {
        /** 点击了第 index 张图片 */
        void onImageClick(int index, List<String> urls);
    }
}

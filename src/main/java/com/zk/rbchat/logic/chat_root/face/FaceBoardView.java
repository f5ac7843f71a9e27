/*
 * Builds an emoji panel entirely in code: a ViewPager whose pages are 7-column GridViews of emoji
 * cells, and a row of dots that is repainted on each page change. Each page shows up to 20 faces
 * from EmojiUtil, pads any gap with blank cells, and keeps its 21st cell as the delete key. Taps
 * go to FaceOnOperationListener. The listener from getFunctionBtnListener toggles the panel and
 * swaps it with the soft keyboard of the EditText given via setInputEt, reporting through
 * OnToolBoxListener. All of these are read at tap time, so they may be set after construction.
 */
package com.zk.rbchat.logic.chat_root.face;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zk.rbchat.logic.chat_root.model.FaceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面底部的表情面板：表情按页排列（每页 3 行 7 列，最后一格为删除键），左右滑动翻页，
 * 下方的圆点指示当前页。
 * <p>
 * 点中表情或删除键时通过 {@link FaceOnOperationListener} 通知使用者（由它把表情插入输入框或删除）；
 * 面板的打开、收起通过 {@link OnToolBoxListener} 通知。面板初始为收起状态，
 * 由 {@link #getFunctionBtnListener(int)} 返回的“表情按钮”监听器切换。
 */
public class FaceBoardView extends LinearLayout {

    /** 功能按钮类型：表情按钮（打开、收起表情面板） */
    public static final int FUNCTION_BTN_FACE = 1;

    private static final int COLUMNS = 7;
    private static final int ROWS = 3;
    /** 每页的表情数（留一格给删除键） */
    private static final int FACES_PER_PAGE = COLUMNS * ROWS - 1;

    /**
     * 表情的选择操作.
     */
    public interface FaceOnOperationListener {
        /** 选中了一个表情 */
        void selectedIEmoji(FaceEntity emoji);

        /** 点了删除键 */
        void selectedBackSpaceInIEmoji();
    }

    /**
     * 面板的打开与收起.
     */
    public interface OnToolBoxListener {
        void onShowFace();

        void onHideFace();
    }

    private final List<FaceEntity> faces = EmojiUtil.getFaceEntities();
    private final LinearLayout indicatorLayout;
    private FaceOnOperationListener onOperationListener;
    private OnToolBoxListener onToolBoxListener;
    /** 表情要输入到的输入框（打开面板时收起它的软键盘，收起面板时再弹出） */
    private EditText inputEt;

    public FaceBoardView(Context context) {
        this(context, null);
    }

    public FaceBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F5F5F5"));
        // The panel starts hidden. Within this class, only the face button listener shows it and
        // only hideLayout hides it.
        setVisibility(GONE);

        int cellSize = dp(44);
        // Ceiling division: for example, 41 faces give (41 + 19) / 20 = 3 pages, and the last page
        // holds one face. An empty list gives 0 pages and no dots.
        int pageCount = (faces.size() + FACES_PER_PAGE - 1) / FACES_PER_PAGE;

        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new FacePagerAdapter(pageCount, cellSize));
        // The height is three rows of cells plus 16dp, which matches the grid's 8dp top and bottom
        // padding, so all three rows fit without the grid scrolling.
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize * ROWS + dp(16)));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setGravity(Gravity.CENTER);
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(context);
            LayoutParams lp = new LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(4), 0, dp(4), 0);
            indicatorLayout.addView(dot, lp);
        }
        addView(indicatorLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(20)));
        // The first dot is painted before the page listener is attached, so page 0 is highlighted
        // before any swipe happens.
        selectIndicator(0);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    /**
     * 设置表情要输入到的输入框.
     */
    public void setInputEt(EditText inputEt) {
        this.inputEt = inputEt;
    }

    public void setOnOperationListener(FaceOnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    public void setOnToolBoxListener(OnToolBoxListener onToolBoxListener) {
        this.onToolBoxListener = onToolBoxListener;
    }

    /**
     * 功能按钮的点击监听器.
     *
     * @param functionBtnType 功能按钮类型，目前只有 {@link #FUNCTION_BTN_FACE}：点击时打开或收起表情面板
     * @return 不支持的类型返回 null
     */
    public View.OnClickListener getFunctionBtnListener(int functionBtnType) {
        if (functionBtnType != FUNCTION_BTN_FACE) {
            return null;
        }
        // Opening hides the keyboard before the panel becomes visible, and closing hides the panel
        // before the keyboard is requested, so the two swap rather than stack.
        return v -> {
            if (getVisibility() == VISIBLE) {
                hideLayout();
                if (inputEt != null) {
                    // Focus is requested first because showSoftInput acts on the view that
                    // currently has input focus.
                    inputEt.requestFocus();
                    inputMethodManager().showSoftInput(inputEt, 0);
                }
            } else {
                if (inputEt != null) {
                    inputMethodManager().hideSoftInputFromWindow(inputEt.getWindowToken(), 0);
                }
                setVisibility(VISIBLE);
                if (onToolBoxListener != null) {
                    onToolBoxListener.onShowFace();
                }
            }
        };
    }

    /**
     * 收起表情面板（已收起时什么也不做）.
     */
    public void hideLayout() {
        // This guard means onHideFace fires only on a real change from visible to gone, never
        // twice.
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (onToolBoxListener != null) {
                onToolBoxListener.onHideFace();
            }
        }
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * A new oval drawable is made for every dot on each call. A page index with no matching dot
     * leaves every dot in the unselected colour.
     */
    private void selectIndicator(int page) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == page ? Color.parseColor("#888888") : Color.parseColor("#D0D0D0"));
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. For example, 6dp at density 2.75 is 16.5 + 0.5, which gives
        // 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 表情页：每页一个 GridView.
     */
    private class FacePagerAdapter extends PagerAdapter {
        private final int pageCount;
        private final int cellSize;

        FacePagerAdapter(int pageCount, int cellSize) {
            this.pageCount = pageCount;
            this.cellSize = cellSize;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For example, page 1 takes faces 20 to 39, or up to the end of the list on a short
            // last page. The slice is copied so the page holds its own list rather than a view
            // into faces.
            int from = position * FACES_PER_PAGE;
            List<FaceEntity> pageFaces = new ArrayList<>(faces.subList(from, Math.min(from + FACES_PER_PAGE, faces.size())));

            GridView grid = new GridView(getContext());
            grid.setNumColumns(COLUMNS);
            grid.setGravity(Gravity.CENTER);
            grid.setPadding(dp(8), dp(8), dp(8), dp(8));
            grid.setAdapter(new FacePageAdapter(pageFaces, cellSize));
            // Positions from pageFaces.size() up to 19 are blank padding and are ignored. On a
            // last page with 5 faces, taps on cells 5 to 19 do nothing.
            grid.setOnItemClickListener((parent, view, itemPosition, id) -> {
                if (onOperationListener == null) {
                    return;
                }
                // 每页的最后一格是删除键
                if (itemPosition == FACES_PER_PAGE) {
                    onOperationListener.selectedBackSpaceInIEmoji();
                } else if (itemPosition < pageFaces.size()) {
                    onOperationListener.selectedIEmoji(pageFaces.get(itemPosition));
                }
            });
            // The grid is both the page view and its key object, which is what isViewFromObject's
            // identity check expects.
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 一页中的格子：前面是表情（不足一页时补空格），最后一格是删除键.
     */
    private class FacePageAdapter extends BaseAdapter {
        private final List<FaceEntity> pageFaces;
        private final int cellSize;

        FacePageAdapter(List<FaceEntity> pageFaces, int cellSize) {
            this.pageFaces = pageFaces;
            this.cellSize = cellSize;
        }

        @Override
        public int getCount() {
            // The count is always 21 whatever the page holds, so the delete key stays in the last
            // cell even on a short page.
            return FACES_PER_PAGE + 1;
        }

        @Override
        public Object getItem(int position) {
            return position < pageFaces.size() ? pageFaces.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This cast holds because every cell this adapter creates is an ImageView.
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                cell = new ImageView(getContext());
                // GridView children need AbsListView.LayoutParams, and a fixed height keeps every
                // row one cell tall.
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                cell.setScaleType(ImageView.ScaleType.CENTER);
            }
            if (position == FACES_PER_PAGE) {
                cell.setImageResource(android.R.drawable.ic_input_delete);
            } else if (position < pageFaces.size()) {
                // The emoji fills two thirds of the cell. For example, 44dp at density 3 is 132
                // px, giving an 88 px emoji.
                int emojiSize = cellSize * 2 / 3;
                cell.setImageDrawable(EmojiUtil.getEmojiDrawableByDesc(getContext(), pageFaces.get(position).getDesc(), emojiSize, emojiSize));
            } else {
                // The image is cleared because a reused cell may still show an emoji from another
                // position.
                cell.setImageDrawable(null);
            }
            return cell;
        }
    }
}

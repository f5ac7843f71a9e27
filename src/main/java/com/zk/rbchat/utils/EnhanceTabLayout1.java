/*
 * Wraps a Material TabLayout in a FrameLayout and fills it with custom tab views, each built from
 * one item layout with a text and an indicator and styled from EnhanceTabLayout attributes. addTab
 * records the title, and optionally a state and a number, builds the view and keeps it in
 * mCustomViewList in tab order. A listener added in init repaints every tab on each selection.
 * setupWithViewPager adds another listener that moves a ViewPager to the selected position and
 * then changes the selected tab's view depending on mType. Attributes are read before any tab view
 * is built, because the builders use the colours and sizes read there.
 */
package com.zk.rbchat.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renvovan.rbchat.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 扩展的TabLayout
 *
 */
public class EnhanceTabLayout1 extends FrameLayout {

    /**
     * Inner TabLayout inflated from enhance_tab_layout1; tab creation, removal and listeners are
     * all delegated to it.
     */
    private TabLayout mTabLayout;

    private List<String> mTabList;//标题Tab列表
    /**
     * Filled only by the four-argument addTab and not emptied by clearTab, so its indices can
     * drift from tab positions when the two addTab forms are mixed.
     */
    private List<String> mTabListState;//状态Tab列表
    private List<String> mTabListNum;
    /**
     * Appended together with each tab, so index i holds the view of the tab at position i until
     * clearTab empties both.
     */
    private List<View> mCustomViewList;//自定义的样式


    private int mTabMode;
    private int mSelectIndicatorColor;
    private int mSelectTextColor;
    private int mUnSelectTextColor;
    private int mIndicatorWidth;
    private int mIndicatorHeight;
    private int mIndicatorCornerRadius;
    private int mTabTextSize;
    /**
     * Overwritten by every addTab call, so the last call's type governs view building and the
     * ViewPager listener for all tabs.
     */
    private int mType=0;

    public EnhanceTabLayout1(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public EnhanceTabLayout1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EnhanceTabLayout1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    public EnhanceTabLayout1(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     *
     * 读取自定义属性：Indicator颜色、TextColor、Indicator 高 宽 圆角、字号、TabMode
     *
     */
    private void readAttr(Context context, AttributeSet attrs) {
        // The numeric indices address the styleable array by position: 0 indicator colour, 1
        // corner radius, 2 indicator height, 3 width, 4 selected and 5 unselected text colour, 6
        // text size, 7 tab mode.
        TypedArray arrays = context.obtainStyledAttributes(attrs, R.styleable.EnhanceTabLayout);
        mSelectIndicatorColor = arrays.getResourceId(0, context.getResources().getColor(com.xincc.app.R.color.white));

        mUnSelectTextColor = arrays.getColor(5, context.getResources().getColor(com.xincc.app.R.color.white));
        mSelectTextColor = arrays.getColor(4, context.getResources().getColor(com.xincc.app.R.color.white));
        mIndicatorHeight = arrays.getDimensionPixelSize(2, 0);
        mIndicatorWidth = arrays.getDimensionPixelSize(3, 0);
        mIndicatorCornerRadius = arrays.getDimensionPixelSize(1, 0);
        // The default is 15sp converted to pixels; e.g. with a text scale density of 3 this gives
        // 45 px.
        mTabTextSize = arrays.getDimensionPixelSize(6, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, context.getResources().getDisplayMetrics()));
        // Defaults to 2, and only the value 1 gives fixed mode in init, so any other value yields
        // scrollable tabs.
        mTabMode = arrays.getInt(7,2);
        arrays.recycle();
    }

    private void init(Context context, AttributeSet attrs) {
        // Must run first, because the tab mode set below and the colours and sizes used by
        // getTabView1 come from these attributes.
        readAttr(context, attrs);
        mTabList = new ArrayList<>();
        mTabListState = new ArrayList<>();
        mCustomViewList = new ArrayList<>();
        mTabListNum = new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true the returned view is this layout itself, so the lookup below
        // searches the inflated children.
        View view = inflater.inflate(com.xincc.app.R.layout.enhance_tab_layout1, this, true);
        mTabLayout = view.findViewById(com.xincc.app.R.id.enhance_tab_view);

        mTabLayout.setTabMode(mTabMode == 1 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Repaints every tab on each selection, but stops at the first tab without a
                // custom view and leaves the later ones unchanged; tabs added through addTab
                // always have one.
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {

                    View tab_view = mTabLayout.getTabAt(i).getCustomView();

                    if (tab_view == null){
                        return;
                    }

                    TextView tab_item_text = tab_view.findViewById(com.xincc.app.R.id.tab_item_text);
                    View tab_item_indicator = tab_view.findViewById(com.xincc.app.R.id.tab_item_indicator);
                    //选中
                    if (i == tab.getPosition()) {

                        tab_item_text.getPaint().setFakeBoldText(true);
                        tab_item_text.setTextColor(mSelectTextColor);
                        tab_item_indicator.setVisibility(VISIBLE);
                    } else {
                        tab_item_text.getPaint().setFakeBoldText(false);
                        tab_item_text.setTextColor(mUnSelectTextColor);
                        tab_item_indicator.setVisibility(INVISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    /**
     * Returns the same list instance that addTab appends to and clearTab empties.
     */
    public List<View> getCustomViewList() {
        return mCustomViewList;
    }



    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }


    public void setupWithViewPager(ViewPager viewPager) {
        // Registers only a tab listener, so selecting a tab moves the pager; no page-change
        // listener is added here.
        mTabLayout.addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(viewPager, this));
    }

    /**
     * A non-static inner class, so besides the weak reference it reads the outer instance's fields
     * such as mType and mIndicatorCornerRadius.
     */
    public class ViewPagerOnTabSelectedListener implements TabLayout.OnTabSelectedListener {
        private final ViewPager mViewPager;
        private final WeakReference<EnhanceTabLayout1> mTabLayoutRef;

        public ViewPagerOnTabSelectedListener(final ViewPager viewPager, EnhanceTabLayout1 tabLayout) {
            mViewPager = viewPager;
            mTabLayoutRef = new WeakReference<EnhanceTabLayout1>(tabLayout);
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {

            mViewPager.setCurrentItem(tab.getPosition());

            // This local shadows the outer field of the same name and refers to the wrapper, not
            // the inner TabLayout.
            EnhanceTabLayout1 mTabLayout = mTabLayoutRef.get();
            if (mTabLayoutRef!=null){
                List<View> customViewList = mTabLayout.getCustomViewList();
                if (customViewList==null || customViewList.size()==0){
                    return;
                }
                // Only the view at the selected position is changed: type 1 shows its indicator,
                // any other type gives it the unselected colour and hides the indicator; the loop
                // stops early at a null view.
                for (int i = 0; i < customViewList.size(); i++) {

                    View view = customViewList.get(i);
                    if(view==null){
                        return;
                    }
                    TextView tab_item_text = view.findViewById(com.xincc.app.R.id.tab_item_text);
                    View tab_item_indicator = view.findViewById(com.xincc.app.R.id.tab_item_indicator);

                    String title = tab_item_text.getText().toString();
                    //选中
                    if (i == tab.getPosition()) {
                        if (mType == 1){
                            tab_item_indicator.setVisibility(VISIBLE);
                        }else {
                            tab_item_text.setTextColor(mTabLayout.mUnSelectTextColor);
                            tab_item_indicator.setVisibility(INVISIBLE);
                        }

                    }
                }
            }



        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        public void setIndicatorStyle(View view, int color) {
            GradientDrawable line = new GradientDrawable();
            // The colour argument is a colour resource id, resolved here through the outer view's
            // resources.
            line.setColor(getResources().getColor(color));
            line.setCornerRadius(mIndicatorCornerRadius);
            view.setBackground(line);
        }


        /**
         * TabLayout指示器添加间距
         * 反射获取tabLayout上TabStrip，给它的每个childView设置左右margin作为间距
         *
         * @param tabs      tabLayout
         * @param leftDip  左侧间距大小
         * @param rightDip  右侧间距大小
         */
        public void setIndicator(EnhanceTabLayout1 tabs, int leftDip, int rightDip) {
            // Looks up the private field named mTabStrip on the inner TabLayout's class by
            // reflection and returns without changes if that class has no such field.
            Class<?> tabLayout = tabs.getTabLayout().getClass();
            Field tabStrip = null;
            try {
                tabStrip = tabLayout.getDeclaredField("mTabStrip");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            if (tabStrip == null) {
                return;
            }
            tabStrip.setAccessible(true);

            LinearLayout ll_tab = null;
            try {
                ll_tab = (LinearLayout) tabStrip.get(tabs.getTabLayout());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Converts dip to pixels with the system display metrics and truncates; e.g. 10 dip at
            // density 2.0 becomes 20 px.
            int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    leftDip, Resources.getSystem().getDisplayMetrics()));
            int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    rightDip, Resources.getSystem().getDisplayMetrics()));

            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);

                child.setPadding(0, 0, 0, 0);
                // Width 0 with weight 1 makes the tabs share the strip width equally, and the
                // margins then inset each one.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                //重点在这
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();

            }
        }

    }


    public TabLayout getTabLayout() {
        return mTabLayout;
    }


    /**
     * 添加一个TabView
     *
     * @param tabName
     */
    public void addTab(final String tabName,int type) {
        mTabList.add(tabName);
        // Setting the type before building the view lets getTabView1 pick its layout branch from
        // this call's type.
        mType = type;
        View customTabView = getTabView1(getContext(), tabName, mIndicatorWidth, mIndicatorHeight, mTabTextSize);

        // The view is stored before the tab is added because TabLayout selects the first tab it
        // receives, which runs the selection listeners, and they look the view up in this list.
        mCustomViewList.add(customTabView);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(customTabView));
    }

    /**
     * 添加一个TabView
     *
     * @param tabName
     */
    public void addTab(final String tabName, final int type,final String state,final String num) {
        mTabList.add(tabName);
        mTabListState.add(state);
        mTabListNum.add(num);
        mType = type;
        View customTabView = getTabView1(getContext(), tabName, mIndicatorWidth, mIndicatorHeight, mTabTextSize,state,num);

        mCustomViewList.add(customTabView);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(customTabView));
    }

    /**
     * @param context
     * @param title
     * @param width
     * @param height
     * @param size
     * @return
     */
    public View getTabView1(Context context, String title, int width, int height, int size) {

        View baseView = null;
        if (mType == 1) {
            baseView = LayoutInflater.from(context).inflate(com.xincc.app.R.layout.tab_item_layout_product, null);
        } else {
            baseView = LayoutInflater.from(context).inflate(com.xincc.app.R.layout.tab_item_layout_product, null);
        }
        TextView tab_item_text = (TextView) baseView.findViewById(com.xincc.app.R.id.tab_item_text);
        View tab_item_indicator = baseView.findViewById(com.xincc.app.R.id.tab_item_indicator);

        tab_item_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tab_item_text.setText(title);

        // New tab views start in the unselected colour, and the indicator background uses that
        // colour too, until a selection listener repaints them.
        tab_item_text.setTextColor(mUnSelectTextColor);
        tab_item_indicator.setBackgroundColor(mUnSelectTextColor);
        return baseView;
    }

    /**
     * @param context
     * @param title
     * @param width
     * @param height
     * @param size
     * @return
     */
    public View getTabView1(Context context, String title, int width, int height, int size,String state,String num) {

        View baseView = null;
        if (mType == 1) {
            baseView = LayoutInflater.from(context).inflate(com.xincc.app.R.layout.tab_item_layout_product, null);
        } else {
            baseView = LayoutInflater.from(context).inflate(com.xincc.app.R.layout.tab_item_layout_product, null);
        }
        TextView tab_item_text = (TextView) baseView.findViewById(com.xincc.app.R.id.tab_item_text);
        View tab_item_indicator = baseView.findViewById(com.xincc.app.R.id.tab_item_indicator);

        tab_item_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tab_item_text.setText(title);

        tab_item_text.setTextColor(mUnSelectTextColor);
        tab_item_indicator.setBackgroundColor(mUnSelectTextColor);
        return baseView;
    }


    /**
     * 清空Tab
     */
    public void clearTab() {
        if (mTabList != null) {
            mTabList.clear();
        }
        if (mCustomViewList != null) {
            mCustomViewList.clear();
        }
        // Tabs are removed only when some exist; mType and the state and number lists keep their
        // values.
        if (mTabLayout.getTabCount() > 0) {
            mTabLayout.removeAllTabs();
        }
    }

}

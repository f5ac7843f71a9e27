/*
 * Supplies the title bar's views from the widget_title_bar layout instead of widget_title_bar3,
 * and inherits every getter and setter that screens use from CustomeTitleBar3.
 */
package com.selsatec.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.renvovan.rbchat.databinding.WidgetTitleBarBinding;

/**
 * 普通界面的标题栏（widget_title_bar 布局）：左侧返回按钮、标题文字、右侧按钮等，
 * 界面通过 getLeftBackButton()/getTitleView()/getRightGeneralButton() 等取得各子控件。
 */
public class CustomeTitleBar extends CustomeTitleBar3 {

    public CustomeTitleBar(Context context) {
        super(context);
    }

    public CustomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateTitleBar(LayoutInflater inflater) {
        // Runs from the CustomeTitleBar3 constructor. The binding attaches the inflated layout to
        // this view, and its views are handed over in the order setTitleBarViews expects.
        WidgetTitleBarBinding b = WidgetTitleBarBinding.inflate(inflater, this, true);
        setTitleBarViews(b.widgetTitleBar, b.widgetTitleLeftBtnLayout
                , b.widgetTitleLeftBackBtn, b.widgetTitleLeftGeneralBtn, b.widgetTitleRightGeneralBtn
                , b.widgetTitleTextView, b.widgetTitleBottomShadowLineLl);
    }
}

/*
 * A FrameLayout title bar that inflates a layout into itself while it is being constructed and
 * keeps references to the views that layout contains. The constructor calls the overridable
 * inflateTitleBar, which must end by passing the views to setTitleBarViews; every public getter
 * and setter then works only on those stored views. A subclass changes the look by overriding
 * inflateTitleBar with another layout that has the same set of views.
 */
package com.selsatec.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvovan.rbchat.databinding.WidgetTitleBar3Binding;

/**
 * 通用标题栏（widget_title_bar3 布局）：左侧返回按钮和通用按钮、中间标题文字、右侧通用按钮及底部阴影线。
 * <p>
 * 主界面等使用本类；普通界面用的 {@link CustomeTitleBar} 是本类换用 widget_title_bar 布局的子类，
 * 因此按本类取标题栏的代码（如 ActivityRoot2）对两种标题栏都适用。
 */
public class CustomeTitleBar3 extends FrameLayout {

    /**
     * These stay null until setTitleBarViews runs, so every setter below depends on
     * inflateTitleBar having called it.
     */
    private ViewGroup mainLayout;
    private ViewGroup leftBtnLayout;
    private Button leftBackButton;
    private Button leftGeneralButton;
    private Button rightGeneralButton;
    private TextView titleView;
    private View bottomShadowLine;

    public CustomeTitleBar3(Context context) {
        this(context, null);
    }

    public CustomeTitleBar3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called from the constructor, so an override runs before the subclass's own field
        // initializers; it should rely only on its inflater argument and setTitleBarViews.
        inflateTitleBar(LayoutInflater.from(context));
    }

    /**
     * 把标题栏布局加载为本控件的子View，并取得各子控件。
     */
    protected void inflateTitleBar(LayoutInflater inflater) {
        // Passing this with attach set to true adds the inflated layout as a child of this
        // FrameLayout.
        WidgetTitleBar3Binding b = WidgetTitleBar3Binding.inflate(inflater, this, true);
        setTitleBarViews(b.widgetTitleBar, b.widgetTitleLeftBtnLayout
                , b.widgetTitleLeftBackBtn, b.widgetTitleLeftGeneralBtn, b.widgetTitleRightGeneralBtn
                , b.widgetTitleTextView, b.widgetTitleBottomShadowLineLl);
    }

    protected void setTitleBarViews(ViewGroup mainLayout, ViewGroup leftBtnLayout
            , Button leftBackButton, Button leftGeneralButton, Button rightGeneralButton
            , TextView titleView, View bottomShadowLine) {
        this.mainLayout = mainLayout;
        this.leftBtnLayout = leftBtnLayout;
        this.leftBackButton = leftBackButton;
        this.leftGeneralButton = leftGeneralButton;
        this.rightGeneralButton = rightGeneralButton;
        this.titleView = titleView;
        this.bottomShadowLine = bottomShadowLine;
    }

    /**
     * 设置标题文字。
     */
    public void setText(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 标题栏主体（背景所在的布局）。
     */
    public ViewGroup getMainLayout() {
        return mainLayout;
    }

    public ViewGroup getLeftBtnLayout() {
        return leftBtnLayout;
    }

    public Button getLeftBackButton() {
        return leftBackButton;
    }

    public void setLeftBackButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button gives up its space in the bar.
        leftBackButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public Button getLeftGeneralButton() {
        return leftGeneralButton;
    }

    /**
     * 以指定图片作背景显示左侧通用按钮并返回它。
     */
    public Button getLeftGeneralButton(int backgroundResId) {
        return showWithBackground(leftGeneralButton, backgroundResId);
    }

    public Button getRightGeneralButton() {
        return rightGeneralButton;
    }

    /**
     * 以指定图片作背景显示右侧通用按钮并返回它。
     */
    public Button getRightGeneralButton(int backgroundResId) {
        return showWithBackground(rightGeneralButton, backgroundResId);
    }

    public void setBottomShadowLineVisible(boolean visible) {
        bottomShadowLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears any label first so only the background image shows, then makes the button visible
     * whatever its previous state.
     */
    private static Button showWithBackground(Button btn, int backgroundResId) {
        btn.setText("");
        btn.setBackgroundResource(backgroundResId);
        btn.setVisibility(View.VISIBLE);
        return btn;
    }
}

// Stand-in for the FloatMenu library (com.noober.floatmenu, not served here): only the members this app calls.
package com.noober.floatmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pop-up menu listing {@link MenuItem}s, shown under a target view or at a screen point. A tap on
 * a row closes the menu and reports the row's position to the {@link OnItemClickListener}.
 */
public class FloatMenu extends PopupWindow {

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    private final Activity activity;
    private final LinearLayout menuLayout;
    private View targetView;
    private OnItemClickListener onItemClickListener;

    /**
     * @param menuWidth width of the menu in dp
     */
    public FloatMenu(Activity activity, int menuWidth) {
        this(activity, null, menuWidth);
    }

    /**
     * @param view      the view {@link #show()} opens the menu under, or null to set it later
     * @param menuWidth width of the menu in dp
     */
    public FloatMenu(Activity activity, View view, int menuWidth) {
        super(activity);
        this.activity = activity;
        this.targetView = view;
        menuLayout = new LinearLayout(activity);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setBackgroundColor(Color.WHITE);
        setContentView(menuLayout);
        setWidth(dp(menuWidth));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void items(List<MenuItem> items) {
        menuLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = items.get(i);
            TextView row = new TextView(activity);
            row.setText(item.getItem());
            row.setTextColor(Color.BLACK);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(10), dp(12), dp(10));
            if (item.getItemResId() != 0) {
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getItemResId(), 0, 0, 0);
                row.setCompoundDrawablePadding(dp(8));
            }
            final int position = i;
            row.setOnClickListener(v -> {
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position);
                }
            });
            menuLayout.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** The view {@link #show()} opens the menu under. */
    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    /** Opens the menu under the target view. */
    public void show() {
        showAsDropDown(targetView);
    }

    /** Opens the menu with its top left corner at the given screen point. */
    public void show(Point point) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, point.x, point.y);
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}

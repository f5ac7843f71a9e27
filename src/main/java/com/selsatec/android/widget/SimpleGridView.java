/*
 * A GridView, four columns by default, that draws each element of an internal list as an icon
 * above a short label. setElements replaces that list and refreshes the adapter. An item click
 * looks up the element at the clicked position and runs its action with the cell view, doing
 * nothing when the action is null. Cells are built in code and reused through convertView.
 */
package com.selsatec.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能格子：每格上面是图标、下面是文字，点击某格时执行该格的 {@link Action}（传入被点击的格子 View）.
 * 格子内容由 {@link #setElements(List)} 设置，默认每行 4 格.
 */
public class SimpleGridView extends GridView {

    /**
     * 一个格子的内容.
     */
    public static class DefaultElementDTO {
        private final Action action;
        private final String text;
        private final Drawable icon;

        /**
         * @param action 点击该格时执行的动作
         * @param text   文字
         * @param icon   图标
         */
        public DefaultElementDTO(Action action, String text, Drawable icon) {
            this.action = action;
            this.text = text;
            this.icon = icon;
        }
    }

    /**
     * The adapter and the click listener both read this list, so changes must go through
     * setElements to keep the display and the clicks in step.
     */
    private final List<DefaultElementDTO> elements = new ArrayList<>();
    private final ElementAdapter adapter = new ElementAdapter();

    public SimpleGridView(Context context) {
        this(context, null);
    }

    public SimpleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four columns unless a caller sets another count later.
        setNumColumns(4);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            Action action = elements.get(position).action;
            if (action != null)
                action.run(view);
        });
    }

    /**
     * 设置各格子的内容并刷新显示.
     */
    public void setElements(List<DefaultElementDTO> elements) {
        this.elements.clear();
        // Copies the references from the given list, so later changes to that list do not reach
        // the grid until setElements is called again.
        this.elements.addAll(elements);
        adapter.notifyDataSetChanged();
    }

    private class ElementAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return elements.size();
        }

        @Override
        public DefaultElementDTO getItem(int position) {
            return elements.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions, so an id changes when the elements are replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is always one built below, with the icon at child 0 and the label at
            // child 1; the casts at the end of this method rely on that.
            LinearLayout cell = (LinearLayout) convertView;
            if (cell == null) {
                cell = new LinearLayout(getContext());
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                int pad = WidgetUtils.dip2px(getContext(), 8);
                cell.setPadding(0, pad, 0, pad);

                // The icon is fixed at 56 dp square, with 8 dp of padding above and below the cell
                // and 6 dp between the icon and the 12 sp label.
                int iconSize = WidgetUtils.dip2px(getContext(), 56);
                cell.addView(new ImageView(getContext()), new LinearLayout.LayoutParams(iconSize, iconSize));

                TextView tv = new TextView(getContext());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = WidgetUtils.dip2px(getContext(), 6);
                cell.addView(tv, lp);
            }

            DefaultElementDTO e = elements.get(position);
            ((ImageView) cell.getChildAt(0)).setImageDrawable(e.icon);
            ((TextView) cell.getChildAt(1)).setText(e.text);
            return cell;
        }
    }
}

/*
 * Dialog that lists the given drawables in a four-column grid at the bottom of the screen and
 * reports the tapped index to a Callback. The list and the callback are kept from the constructor,
 * and the grid and window settings are built in onCreate.
 */
package com.zk.rbchat.widget.imageedit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 选择贴图的对话框：从底部弹出，以4列网格列出贴图，点击某个贴图即回调其下标并关闭。
 */
public class StickerDialog extends Dialog {

    private static final int SPAN_COUNT = 4;

    /**
     * This is the caller's list itself, so the positions reported to the callback index the
     * caller's list.
     */
    private final List<Drawable> drawables;
    private final Callback callback;

    public StickerDialog(Context context, List<Drawable> drawables, Callback callback) {
        super(context);
        this.drawables = drawables;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which would otherwise make it
        // fail.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        recyclerView.setPadding(padding, padding, padding, padding);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        // The dialog is dismissed before the callback runs, so the sheet is already closing when
        // the host reacts.
        recyclerView.setAdapter(new Sticker(drawables, position -> {
            dismiss();
            callback.onSticker(position);
        }));
        setContentView(recyclerView);

        // The window is changed after setContentView. The transparent background removes the
        // default frame, and bottom gravity with match-parent width makes the sheet span the
        // bottom edge.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * 选中贴图的回调。
     */
    public interface Callback {
        /** 选中了第 position 个贴图 */
        void onSticker(int position);
    }
}

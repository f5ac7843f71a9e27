package com.zk.rbchat.widget.imageedit;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;

/**
 * Stiker 具体视图
 */
 class StickerHolde extends RecyclerView.ViewHolder {
    /**
     * Looked up once per inflated item view and reused across binds.
     */
    ImageView iv_sticker;

    public StickerHolde(View itemView) {
        super(itemView);
        iv_sticker = itemView.findViewById(R.id.iv_sticker);
    }

    void bind(Drawable drawable) {
        iv_sticker.setImageDrawable(drawable);
    }

}

package com.zk.rbchat.widget.imageedit;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  Sticker 列表
 */
class Sticker extends RecyclerView.Adapter<StickerHolde> {
    /**
     * The constructor replaces this default list, so callers must pass a non-null list.
     */
    List<Drawable> drawables = new ArrayList<Drawable>();
    StickerDialog.Callback mCallback;

    public Sticker(List<Drawable> drawables, StickerDialog.Callback callback) {

        this.drawables = drawables;
        this.mCallback = callback;

    }

    @Override
    public StickerHolde onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_adapter, parent, false);
        return new StickerHolde(v);
    }

    @Override
    public void onBindViewHolder(StickerHolde holder, final int position) {
        holder.bind(drawables.get(position));
        // position is captured at bind time and passed straight to the callback as the sticker
        // index.
        holder.iv_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.onSticker(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return drawables.size();
    }

}

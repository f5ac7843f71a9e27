package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.GzhMenuBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickItemViewListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one menu name per row from the menu beans.
 */
public class ChatGzhAdapter extends RecyclerView.Adapter<ChatGzhAdapter.Holder> {

    private List<GzhMenuBean> mData = new ArrayList<>();
    private OnRecyclerMultipleClickItemViewListener listener;
    private Context context;

    public ChatGzhAdapter(OnRecyclerMultipleClickItemViewListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Replaces the rows held so far with the entries of the given list, which is copied and
     * not kept. Later setAllData calls append to the held list.
     */
    public void setData(List<GzhMenuBean> data) {
        List<GzhMenuBean> kept = new ArrayList<>(data);
        this.mData.clear();
        this.mData.addAll(kept);
        notifyDataSetChanged();
    }

    public void setAllData(List<GzhMenuBean> data) {
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<GzhMenuBean> getmData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_gzh, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(this.mData.get(position));
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the held list must never be null.
        return mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView tvMenu;

        Holder(View view) {
            super(view);
            tvMenu = view.findViewById(R.id.tvMenu);

            // Besides the position and action code 0, the tapped view itself is passed to the
            // listener.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()),0,v);
                }
            });

        }

        public void bind(GzhMenuBean bean) {
            tvMenu.setText(bean.getMenuName());
        }


    }

}

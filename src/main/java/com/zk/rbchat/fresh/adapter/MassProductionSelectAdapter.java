package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xincc.app.R;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

public class MassProductionSelectAdapter extends RecyclerView.Adapter<MassProductionSelectAdapter.Holder> {

    private OnRecyclerMultipleClickListener listener;
    private List<String> mData = new ArrayList<>();
    private Context context;

    public MassProductionSelectAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Adopts the caller's list by reference; it is not copied.
     */
    public void setData(List<String> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public List<String> getmData() {
        return mData == null ? new ArrayList<>() : mData;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mass_production_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView ivHead;

        Holder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.ivHead);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });
        }

        /**
         * Ids longer than 6 characters go through the group image loader, shorter ones load a user
         * avatar. For example, "123456" loads a user avatar and "1234567" loads a group image.
         */
        public void bind(String uid) {
            if (uid.length() > 6) {
                ImageCacheLoader.loadGroupImgWithGlide(Glide.with(context), uid, ivHead, 6, false, -1);

            } else {
                GlideUtil.displayRound(context, AvatarHelper.getUserAvatarDownloadURL2022(uid), ivHead, 6, true);
            }

        }

    }
}

package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a rounded avatar for each uid. Rows have no click handling.
 */
public class VideoSelected2Adapter extends RecyclerView.Adapter<VideoSelected2Adapter.Holder> {

    private OnRecyclerMultipleClickListener listener;
    private List<String> mData = new ArrayList<>();
    private Context context;

    public VideoSelected2Adapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference, so later edits by the caller change the rows.
     */
    public VideoSelected2Adapter(Context context, List<String> mData) {
        this.context = context;
        this.mData = mData;
    }

    /**
     * Empties the list held until now, which may be the caller's own, unless it is the given list,
     * then switches to the given list by reference.
     */
    public void setData(List<String> mData) {
        if (this.mData != mData) {
            this.mData.clear();
        }
        this.mData = mData;
        notifyDataSetChanged();
    }

    public List<String> getmData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_selected2, parent, false));
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView head;

        Holder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_avatar);
        }

        public void bind(String uid) {
            // The uid goes straight to AvatarHelper to build the download URL.
            String url = AvatarHelper.getUserAvatarDownloadURL2022(uid);
            GlideUtil.displayRound(context, url, head, 6, true);
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(mData.get(position));
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

}

package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.bean.GroupMemberEntityNew;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the nickname and rounded avatar of each selected group member. Rows have no click
 * handling.
 */
public class VideoSelectedAdapter extends RecyclerView.Adapter<VideoSelectedAdapter.Holder> {

    private OnRecyclerMultipleClickListener listener;
    private List<GroupMemberEntityNew> mData = new ArrayList<>();
    private Context context;

    public VideoSelectedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference, so later edits by the caller change the rows.
     */
    public VideoSelectedAdapter(Context context, List<GroupMemberEntityNew> mData) {
        this.context = context;
        this.mData = mData;
    }

    /**
     * Empties the list held until now, unless it is the given list, which may still be the
     * caller's list from the constructor or an earlier call. It then holds the given list by
     * reference.
     */
    public void setData(List<GroupMemberEntityNew> mData) {
        if (this.mData != mData) {
            this.mData.clear();
        }
        this.mData = mData;
        notifyDataSetChanged();
    }

    public List<GroupMemberEntityNew> getmData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_selected, parent, false));
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView head;
        TextView tv_name;

        Holder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

        public void bind(GroupMemberEntityNew gmen) {
            tv_name.setText(gmen.getNickname());
            // The avatar URL is built from the member's uid, not from the nickname.
            String url = AvatarHelper.getUserAvatarDownloadURL2022(gmen.getUser_uid());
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

package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.InviteBean;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.GradeTextView;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

public class MyInviteAdapter extends RecyclerView.Adapter<MyInviteAdapter.Holder> {

    private OnRecyclerMultipleClickListener listener;
    private List<InviteBean> mData = new ArrayList<>();
    private Context context;
    private boolean isUse = false;

    public MyInviteAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void setUse(boolean use) {
        isUse = use;
    }

    /**
     * Empties the previously adopted list unless it is the caller's own list, then adopts the caller's list by reference. cleanData
     * and setAllData then act on the caller's list.
     */
    public void setData(List<InviteBean> data) {
        if (mData != data) {
            mData.clear();
        }

        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Clears the adopted list in place, which also empties the caller's list object.
     */
    public void cleanData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setAllData(List<InviteBean> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<InviteBean> getmData() {
        return mData;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_invite, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, but onBindViewHolder is only reached when the count is
        // above zero.
        return mData == null ? 0 : mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvPm;
        TextView tvNameTop;
        TextView tvExp;
        TextView tvContent;
        ImageView ivAvatar;
        ImageView ivKuang;
        ImageView ivLiang;
        ImageView ivVip;
        GradeTextView gtv;

        Holder(View itemView) {
            super(itemView);
            tvPm = (TextView) itemView.findViewById(R.id.tvPm);
            tvNameTop = (TextView) itemView.findViewById(R.id.tvNameTop);
            tvExp = (TextView) itemView.findViewById(R.id.tvExp);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            ivAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
            ivKuang = (ImageView) itemView.findViewById(R.id.ivKuang);
            ivLiang = (ImageView) itemView.findViewById(R.id.ivLiang);
            ivVip = (ImageView) itemView.findViewById(R.id.ivVip);
            gtv = (GradeTextView) itemView.findViewById(R.id.gtv);

            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });
        }

        public void bind(InviteBean d) {
            // Concatenating with "" turns the sort value into text, so a numeric sort is never
            // taken as a string resource id by setText.
            tvPm.setText(d.getSort() + "");
            // The avatar URL is built from the inviter's user id.
            GlideUtil.displayRound(context, AvatarHelper.getUserAvatarDownloadURL2022(d.getInvitUserId()), ivAvatar, 6, true);
            tvNameTop.setText(d.getInvitNickname());
            tvExp.setText(d.getCreateTime());
        }

    }
}

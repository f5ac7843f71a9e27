package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.SearchGzhBean;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists search results, one row per bean, showing its nickname and a rounded avatar fetched from
 * its uid.
 */
public class SearchGzhAdapter extends RecyclerView.Adapter<SearchGzhAdapter.Holder> {

    private OnRecyclerMultipleClickListener listener;
    private List<SearchGzhBean> mData = new ArrayList<>();
    private Context context;

    public SearchGzhAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list do
     * not show here. Null is not accepted, because addAll throws on it.
     */
    public void setList(List<SearchGzhBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, for example the next page, then refreshes every row.
     */
    public void addList(List<SearchGzhBean> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<SearchGzhBean> getmData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_gzh, parent, false));
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView ivHead;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivHead = itemView.findViewById(R.id.ivHead);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // getItemCount here is the adapter's current size. Type 0 marks a row click.
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });
        }

        public void bind(SearchGzhBean bean) {
            tvName.setText(bean.getOfficialNickname());
            GlideUtil.displayRound(context, AvatarHelper.getUserAvatarDownloadURL2022(bean.getOfficialUid()), ivHead, 6, true);
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(mData.get(position));
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

}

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
import com.zk.rbchat.fresh.bean.OnlineShopBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows shop entries as an icon and a name. A row tap reports its position to the listener with
 * action 0.
 */
public class OnlineShopAdapter extends RecyclerView.Adapter<OnlineShopAdapter.Holder> {

    private OnRecyclerMultipleClickListener listener;
    private Context context;
    private List<OnlineShopBean> mData = new ArrayList<>();
    private boolean isUse = false;
    public void setUse(boolean use){
        isUse = use;
    }

    /**
     * Keeps the given list itself, not a copy, after emptying the list held before unless it is
     * the same list. Later changes
     * to the caller's list show up here.
     */
    public void setData(List<OnlineShopBean> list) {
        if (mData != list) {
            mData.clear();
        }
        mData = list;
        notifyDataSetChanged();
    }
    /**
     * Appends to whichever list is held now, so after setData this also grows the caller's own
     * list.
     */
    public void setAllData(List<OnlineShopBean> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public List<OnlineShopBean> getmData() {
        return mData;
    }

    public OnlineShopAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound in that case.
        return mData == null ? 0 : mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tv;

        Holder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });
        }

        public void bind(OnlineShopBean bean) {
            // getImg must return a drawable resource id, since setImageResource takes one.
            iv.setImageResource(bean.getImg());
            tv.setText(bean.getName());
        }

    }


}

package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.OnlineShopBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists privileges, each with an image resource, a name and a description.
 */
public class VipPrivilegeAdapter extends RecyclerView.Adapter<VipPrivilegeAdapter.Holder> {

    private OnRecyclerMultipleClickListener listener;
    private List<OnlineShopBean> mData = new ArrayList<>();
    private Context context;
    private boolean isUse=false;

    public VipPrivilegeAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void setUse(boolean use) {
        isUse = use;
    }

    /**
     * Empties the list held until now, unless it is the given one, then keeps the given one
     * by reference. Later appends
     * through setAllData therefore go into the caller's list.
     */
    public void setData(List<OnlineShopBean> mData) {
        if (this.mData != mData) {
            this.mData.clear();
        }
        this.mData = mData;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list is currently held. The argument must not be null.
     */
    public void setAllData(List<OnlineShopBean> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public List<OnlineShopBean> getmData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_vip_privilege, parent, false));
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tv;
        TextView tv2;

        Holder(View itemView) {
            super(itemView);

            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
            tv2 = itemView.findViewById(R.id.tv2);

            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // Type 0 marks a row click. getItemCount is the adapter's current size.
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });
        }

        public void bind(OnlineShopBean bean) {
            // getImg has to yield a drawable resource id, since setImageResource takes one.
            iv.setImageResource(bean.getImg());
            tv.setText(bean.getName());
            tv2.setText(bean.getContent());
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

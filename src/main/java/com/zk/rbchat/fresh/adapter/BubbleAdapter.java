package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.BubbleBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 气泡装扮
 */

public class BubbleAdapter extends RecyclerView.Adapter<BubbleAdapter.Holder> {
    private OnRecyclerMultipleClickListener listener;
    /**
     * Rows are bound straight from this list by position.
     */
    private List<BubbleBean> mData = new ArrayList<>();
    private Context context;

    public BubbleAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Empties the previous list object, then keeps the passed list by reference.
     */
    public void setData(List<BubbleBean> mData) {
        this.mData.clear();
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the current list and redraws every row.
     */
    public void setAllData(List<BubbleBean> mData) {
        this.mData.addAll(mData);
        this.notifyDataSetChanged();
    }

    public List<BubbleBean> getmData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bubble, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView ivVip1;
        ImageView ivVip2;
        TextView tvName;
        TextView tvCheck;

        Holder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.img);
            tvName = itemView.findViewById(R.id.tvName);
            tvCheck = itemView.findViewById(R.id.tvCheck);
            ivVip1 = itemView.findViewById(R.id.ivVip1);
            ivVip2 = itemView.findViewById(R.id.ivVip2);

            // Action code 0 is the only one sent, with the position read at click time.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    int i = RecyclerViewPositionHelper.getPosition(Holder.this, getItemCount());
                    listener.onclick(i, 0);
                }
            });
        }

        public void bind(BubbleBean bean) {
            // getImg must be a drawable resource id, since it goes to setImageResource.
            img.setImageResource(bean.getImg());
            tvName.setText(bean.getName());
            // Both branches set text and background, so a recycled row never keeps the other
            // state.
            if (bean.isCheck()) {
                tvCheck.setText("已装扮");
                tvCheck.setBackgroundResource(R.drawable.bg_theme_25dp);
            } else {
                tvCheck.setText("立即装扮");
                tvCheck.setBackgroundResource(R.drawable.bg_red_25dp);
            }
        }
    }
}

package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.ExpListBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买会员经验
 */

public class BuyExperienceAdapter extends RecyclerView.Adapter<BuyExperienceAdapter.Holder> {
    private OnRecyclerMultipleClickListener listener;
    private List<ExpListBean> mData = new ArrayList<>();
    private Context context;
    /**
     * Set through setUse and starts false.
     */
    private boolean isUse = false;

    public BuyExperienceAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void setUse(boolean use) {
        isUse = use;
    }

    /**
     * Empties the previous list object, then keeps the passed list, which may be null.
     */
    public void setData(List<ExpListBean> mData) {
        if (this.mData != null) this.mData.clear();
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the current list and redraws every row.
     */
    public void setAllData(List<ExpListBean> mData) {
        if (this.mData == null) this.mData = new ArrayList<>();
        this.mData.addAll(mData);
        this.notifyDataSetChanged();
    }

    public List<ExpListBean> getmData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_experience, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mData == null ? 0 : mData.size();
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

            // Action code 0 is the only one sent, with the position read at click time.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    int i = RecyclerViewPositionHelper.getPosition(Holder.this, getItemCount());
                    listener.onclick(i, 0);
                }
            });
        }

        public void bind(ExpListBean bean) {
            tv.setText(bean.getTitle());
            // The value from getExp is shown as is after "￥", with no formatting.
            tv2.setText("￥" + bean.getExp());
        }
    }
}

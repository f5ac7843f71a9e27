package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.MyVipBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice plan list. Checked and unchecked rows each get their own bordered background.
 */
public class VipTypeAdapter extends RecyclerView.Adapter<VipTypeAdapter.ViewHolder> {

    private Context context;
    private List<MyVipBean> list;
    private OnRecyclerMultipleClickListener listener;//type 1=点击

    public VipTypeAdapter(Context context, OnRecyclerMultipleClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public VipTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * While no list is set, returns a fresh empty list that is not stored, so additions to it are
     * lost.
     */
    public List<MyVipBean> getList() {
        if (list == null) {
            return new ArrayList<>();
        } else {
            return list;
        }
    }

    /**
     * Held by reference. Clicks flip check flags in the caller's beans.
     */
    public void setList(List<MyVipBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_vip_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyVipBean bean = list.get(position);
        holder.tvName.setText(bean.getVipTimeName());
        holder.tvMoney.setText("" + bean.getVipPrice());
        // Both states set a drawable, so a recycled row cannot keep the other state's border.
        holder.llVip.setBackgroundResource(bean.isCheck() ? R.drawable.bg_border_vip_10dp : R.drawable.bg_border_vip_10dp_unselect);
        // Single selection: clear all flags, check the clicked plan, report it with type 1, then
        // rebind every row.
        holder.llVip.setOnClickListener(v -> {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheck(false);
            }
            list.get(position).setCheck(true);
            // Restyles the clicked row at once. notifyDataSetChanged below rebinds every row, so
            // the previously checked one loses its highlight.
            holder.llVip.setBackgroundResource(list.get(position).isCheck() ? R.drawable.bg_border_vip_10dp : R.drawable.bg_border_vip_10dp_unselect);
            if (listener != null) {
                listener.onclick(position, 1);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llVip;
        ImageView iv1;
        TextView tvName;
        TextView tvMoney;
        TextView tvJiFen;

        public ViewHolder(View v) {
            super(v);
            llVip = v.findViewById(R.id.llVip);
            iv1 = v.findViewById(R.id.iv1);
            tvName = v.findViewById(R.id.tvName);
            tvMoney = v.findViewById(R.id.tvMoney);
            tvJiFen = v.findViewById(R.id.tvJiFen);
        }
    }
}

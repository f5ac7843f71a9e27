package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.graphics.Color;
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
 * Single-choice list of membership plans. The checked plan gets a highlighted background and text
 * color.
 */
public class Vip2TypeAdapter extends RecyclerView.Adapter<Vip2TypeAdapter.ViewHolder> {

    private Context context;
    private List<MyVipBean> list;
    private OnRecyclerMultipleClickListener listener;//type 1=点击

    public Vip2TypeAdapter(Context context, OnRecyclerMultipleClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public Vip2TypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * When no list has been set, returns a fresh empty list that is not stored, so adding to it
     * changes nothing shown.
     */
    public List<MyVipBean> getList() {
        if (list == null) {
            return new ArrayList<>();
        } else {
            return list;
        }
    }

    /**
     * Holds the given list by reference. Clicks flip the check flags of the caller's beans in
     * place.
     */
    public void setList(List<MyVipBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_vip2_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyVipBean bean = list.get(position);
        holder.tvName.setText(bean.getVipTimeName());
        holder.tvMoney.setText("" + bean.getVipPrice());
        // Resource 0 removes the background, so unchecked rows show none.
        holder.llVip.setBackgroundResource(bean.isCheck() ? R.mipmap.bg_vip2_select : 0);
        if (bean.isCheck()) {
            holder.tvType.setTextColor(Color.parseColor("#5496EC"));
            holder.tvName.setTextColor(Color.parseColor("#5496EC"));
            holder.tvMoney.setTextColor(Color.parseColor("#5496EC"));

        } else {
            holder.tvType.setTextColor(Color.parseColor("#3D3D3D"));
            holder.tvName.setTextColor(Color.parseColor("#3D3D3D"));
            holder.tvMoney.setTextColor(Color.parseColor("#3D3D3D"));

        }
        // Uses the position from this row's latest bind.
        holder.llVip.setOnClickListener(v -> {
            // Clearing every flag first leaves at most one plan checked.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCheck(false);
            }
            list.get(position).setCheck(true);
            // Restyles the clicked row at once. notifyDataSetChanged below rebinds every row, so
            // the previously checked one loses its highlight.
            holder.llVip.setBackgroundResource(list.get(position).isCheck() ? R.mipmap.bg_vip2_select : 0);
            if (list.get(position).isCheck()) {
                holder.tvType.setTextColor(Color.parseColor("#5496EC"));
                holder.tvName.setTextColor(Color.parseColor("#5496EC"));
                holder.tvMoney.setTextColor(Color.parseColor("#5496EC"));

            } else {
                holder.tvType.setTextColor(Color.parseColor("#3D3D3D"));
                holder.tvName.setTextColor(Color.parseColor("#3D3D3D"));
                holder.tvMoney.setTextColor(Color.parseColor("#3D3D3D"));

            }
            if (listener != null) {
                listener.onclick(position, 1);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // The list stays null until setList is called, and the count is 0 until then.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llVip;
        ImageView iv1;
        TextView tvName;
        TextView tvMoney;
        TextView tvJiFen;
        TextView tvType;

        public ViewHolder(View v) {
            super(v);
            llVip = v.findViewById(R.id.llVip);
            iv1 = v.findViewById(R.id.iv1);
            tvName = v.findViewById(R.id.tvName);
            tvMoney = v.findViewById(R.id.tvMoney);
            tvJiFen = v.findViewById(R.id.tvJiFen);
            tvType = v.findViewById(R.id.tvType);
        }
    }
}

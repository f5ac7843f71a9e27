package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.MyVipBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows amounts of which at most one is marked. A tap selects that amount and reports its position
 * with action 1.
 */
public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.ViewHolder> {

    private Context context;
    private List<MyVipBean> list = new ArrayList<>();

    public List<MyVipBean> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<MyVipBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    private OnRecyclerMultipleClickListener listener;

    public RechargeAdapter(Context context) {
        this.context = context;
    }

    public RechargeAdapter(Context context, OnRecyclerMultipleClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, so the row views take that context's theme.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recharge, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyVipBean bean = list.get(position);
        holder.tvMoney.setText(bean.getVipPrice() + "");

        holder.tvMoney.setBackgroundResource(bean.isCheck()?R.drawable.bg_theme_6dp:R.drawable.bg_border_ffffff_6dp);
        // Context.getColor needs API level 23 or later.
        holder.tvMoney.setTextColor(bean.isCheck()?context.getColor(R.color.white):context.getColor(R.color.b_222222));
        // position is the bind-time value. notifyDataSetChanged below rebinds every row, so each
        // listener is given a fresh position.
        holder.tvMoney.setOnClickListener(v -> {
            // Clearing every flag first keeps at most one entry selected.
            for (int j = 0; j < list.size(); j++) {
                list.get(j).setCheck(false);
            }
            list.get(position).setCheck(true);

            // The tapped view is restyled at once rather than waiting for the rebind.
            holder.tvMoney.setBackgroundResource(list.get(position).isCheck() ? R.drawable.bg_theme_6dp : R.drawable.bg_border_ffffff_6dp);
            holder.tvMoney.setTextColor(list.get(position).isCheck() ? context.getColor(R.color.white):context.getColor(R.color.b_222222));

            // The listener runs after the flags are updated, so it already sees this entry as
            // selected.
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
        TextView tvMoney;
        public ViewHolder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.tvMoney);
        }
    }
}

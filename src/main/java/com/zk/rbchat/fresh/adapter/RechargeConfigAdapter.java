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
import com.zk.rbchat.fresh.bean.BaFangConfigBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows config entries with a check icon. A row tap only reports its position with action 0, so
 * the caller must change isCheck and refresh the list.
 */
public class RechargeConfigAdapter extends RecyclerView.Adapter<RechargeConfigAdapter.ViewHolder> {
    private Context context;
    /**
     * This list is null until setList is called; getItemCount treats null as empty.
     */
    private List<BaFangConfigBean> list;

    public List<BaFangConfigBean> getList() {
        // A null list yields a new empty list that the adapter does not keep.
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<BaFangConfigBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private OnRecyclerMultipleClickListener listener;

    public RechargeConfigAdapter(Context context, OnRecyclerMultipleClickListener listener) {
        this.context= context;
        this.listener = listener;
    }
    public RechargeConfigAdapter(Context context) {
        this.context= context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recharge_config, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
         BaFangConfigBean bean = list.get(position);

         // For name "A" and limit 50 the label reads "A(50)".
         holder.tvName.setText(bean.getName()+"("+bean.getLimit()+")");
         holder.itemView.setOnClickListener(v -> {
             if (listener != null){
                 listener.onclick(position,0);
             }
         });

        // Both branches set the icon, so a recycled row never keeps the previous entry's check
        // mark.
        if (bean.isCheck()) {
            holder.ivCheck.setImageResource(R.mipmap.check_true_new);
        }else {
            holder.ivCheck.setImageResource(R.mipmap.check_false_new);
        }

    }

    @Override
    public int getItemCount() {
        return list == null?0:list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCheck;
        TextView tvName;
        public ViewHolder(View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}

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
import com.zk.rbchat.fresh.bean.RedDetailBean;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row shows avatar, name, time and amount; the luck marker appears only for the best entry. A
 * row tap reports its position with action 0.
 */
public class RedDetailedAdapter extends RecyclerView.Adapter<RedDetailedAdapter.Holder> {

    private OnRecyclerMultipleClickListener listener;
    private Context context;
    private List<RedDetailBean.ListDTO> mData = new ArrayList<>();


    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setData(List<RedDetailBean.ListDTO> list) {
        mData= list;
        notifyDataSetChanged();
    }


    public RedDetailedAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_red_detailed, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView head;
        TextView name,time,num,luck;
        Holder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            name = itemView.findViewById(R.id.name);
            // The time view id comes from the cn.jzvd R class, so item_red_detailed must use that
            // same id.
            time = itemView.findViewById(cn.jzvd.R.id.time);
            num = itemView.findViewById(R.id.num);
            luck = itemView.findViewById(R.id.luck);

            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });

        }

        public void bind(RedDetailBean.ListDTO bean) {

            // The avatar address is taken straight from the bean, unlike QueryRedDetailedAdapter,
            // which builds it from the uid.
            GlideUtil.displayRound(context, bean.getHead(), head, 6, true);

            name.setText(bean.getUname());
            time.setText(bean.getCreateTime());
            // A price of 1.5 shows as "1.5元".
            num.setText(bean.getPrice()+"元");
            // Both branches set visibility because rows are reused. GONE, unlike INVISIBLE, leaves
            // no empty space for the marker.
            if (bean.getBest()){
                luck.setVisibility(View.VISIBLE);
            }else {
                luck.setVisibility(View.GONE);
            }
        }


    }


}

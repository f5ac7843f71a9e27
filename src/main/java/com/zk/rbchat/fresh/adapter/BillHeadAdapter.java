package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.activity.BillDetailedActivity;
import com.zk.rbchat.fresh.bean.BillBean;
import com.zk.rbchat.utils.Money;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单头
 */

public class BillHeadAdapter extends RecyclerView.Adapter<BillHeadAdapter.Holder> {
    private OnRecyclerMultipleClickListener listener;
    /**
     * Each BillBean is one group with its own nested list of bill rows.
     */
    private List<BillBean> mData = new ArrayList<>();
    private Context context;

    public BillHeadAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Empties the previous list object, then keeps the passed list by reference.
     */
    public void setData(List<BillBean> mData) {
        this.mData.clear();
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    public void setAllData(List<BillBean> mData) {
        this.mData.addAll(mData);
        this.notifyDataSetChanged();
    }

    public List<BillBean> getmData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_head, parent, false));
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
        TextView time;
        TextView income;
        TextView expenditure;
        RecyclerView recyclerView;
        /**
         * One nested BillAdapter per holder. It is created once and reused, and only its data is
         * swapped on each bind.
         */
        private final BillAdapter adapter;

        Holder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            income = itemView.findViewById(R.id.income);
            expenditure = itemView.findViewById(R.id.expenditure);
            recyclerView = itemView.findViewById(R.id.rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new BillAdapter(new OnRecyclerMultipleClickListener() {
                @Override
                public void onclick(int position, int action) {
                    // The inner click gives only the child position. The outer position, read at
                    // click time, picks the group, and the bounds check keeps it inside mData. The
                    // child position is used without a check against getList().
                    int i = RecyclerViewPositionHelper.getPosition(Holder.this, getItemCount());
                    if (i >= 0 && i < mData.size()) {
                        BillBean.ListDTO bean = mData.get(i).getList().get(position);
                        Intent intent = new Intent(context, BillDetailedActivity.class);
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("type", bean.getType());
                        intent.putExtra("targetUid", bean.getTargetUid());
                        context.startActivity(intent);
                    }
                }
            }, context);
            recyclerView.setAdapter(adapter);
            itemView.setOnClickListener(v -> {
                int i = RecyclerViewPositionHelper.getPosition(Holder.this, getItemCount());
                 // Negative positions never reach the listener.
                 if (listener != null && i >= 0) {
                    listener.onclick(i, 0);
                }
            });
        }

        public void bind(BillBean bean) {
            // Every "-" becomes "年" and "月" is appended, so "YYYY-MM" shows as "YYYY年MM月".
            String date = bean.getDate().replace("-", "年");
            time.setText(date + "月");
            income.setText("收入￥" +Money.formatBillAmount(bean.getIn()));
            expenditure.setText("支出￥" +Money.formatBillAmount(bean.getOut()));
            adapter.setData(bean.getList());
        }
    }
}

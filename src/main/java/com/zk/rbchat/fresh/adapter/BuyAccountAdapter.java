package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.bean.BuyAccountDetailBean;
import com.zk.rbchat.utils.OtherUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买账号
 */

public class BuyAccountAdapter extends RecyclerView.Adapter<BuyAccountAdapter.Holder> {
    /**
     * Each row shows one purchase record with its credentials and time.
     */
    private OnRecyclerMultipleClickListener listener;
    private List<BuyAccountDetailBean.RecordsDTO> mData = new ArrayList<>();
    private Context context;

    public BuyAccountAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Empties the previous list object, then keeps the passed list by reference.
     */
    public void setData(List<BuyAccountDetailBean.RecordsDTO> mData) {
        this.mData.clear();
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the current list and redraws every row.
     */
    public void setAllData(List<BuyAccountDetailBean.RecordsDTO> mData) {
        this.mData.addAll(mData);
        this.notifyDataSetChanged();
    }

    public List<BuyAccountDetailBean.RecordsDTO> getmData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_account, parent, false));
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

        TextView tvPhone;
        TextView tvAccount;
        TextView tvLoginPsw;
        TextView tvPayPsw;
        TextView tvPayTime;

        Holder(View itemView) {
            super(itemView);
            tvAccount = itemView.findViewById(R.id.tvAccount);
            tvLoginPsw = itemView.findViewById(R.id.tvLoginPsw);
            tvPayPsw = itemView.findViewById(R.id.tvPayPsw);
            tvPayTime = itemView.findViewById(R.id.tvPayTime);
            tvPhone = itemView.findViewById(R.id.tvPhone);

            // Each tap copies the field's current text, which is whatever the last bind set. The
            // purchase time has no copy action.
            tvPhone.setOnClickListener(view -> OtherUtil.copy(context,tvPhone.getText().toString()));
            tvAccount.setOnClickListener(view -> OtherUtil.copy(context,tvAccount.getText().toString()));
            tvLoginPsw.setOnClickListener(view -> OtherUtil.copy(context,tvLoginPsw.getText().toString()));
            tvPayPsw.setOnClickListener(view -> OtherUtil.copy(context,tvPayPsw.getText().toString()));
        }

        /**
         * Every field is rewritten on each bind, so recycled rows never show another record's
         * values.
         */
        public void bind(BuyAccountDetailBean.RecordsDTO bean) {
            tvPhone.setText(bean.getPhone());
            tvAccount.setText(bean.getAccountNumber());
            tvLoginPsw.setText(bean.getPassword());
            tvPayPsw.setText(bean.getPayPwd());

            tvPayTime.setText(bean.getCreateTime());
        }
    }
}

package com.zk.rbchat.fresh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.BankCardBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Bank-card rows for withdrawal; row taps and taps on the relieve view share one listener and are
 * told apart by the type code.
 */
public class WithdrawalAccountAdapter extends RecyclerView.Adapter<WithdrawalAccountAdapter.Holder> {

    private List<BankCardBean> mData = new ArrayList<>();
    private OnRecyclerMultipleClickListener listener;

    public WithdrawalAccountAdapter(OnRecyclerMultipleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the given list itself, not a copy, and redraws every row; passing null makes
     * getItemCount throw.
     */
    public void setData(List<BankCardBean> data){
        mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdrawal_account, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawalAccountAdapter.Holder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView iconHead;
        TextView iconName;
        TextView iconType;
        TextView iconRelieve;
        TextView iconAccount;

        Holder(View itemView) {
            super(itemView);
            iconHead = itemView.findViewById(R.id.iconHead);
            iconName = itemView.findViewById(R.id.iconName);
            iconType = itemView.findViewById(R.id.iconType);
            iconRelieve = itemView.findViewById(R.id.iconRelieve);
            iconAccount = itemView.findViewById(R.id.iconAccount);
            // Type 0 is a tap on the whole row; the position is looked up at click time because
            // holders are reused for other rows.
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });
            // Type 1 is a tap on the relieve view.
            iconRelieve.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 1);
                }
            });
        }

        public void bind(BankCardBean data) {
            // Shows the bank and the holder name, e.g. "Bank (Name)".
            iconName.setText(data.getOpenBank() + " (" + data.getRealName() + ")");
            iconAccount.setText(data.getCardNo());
            // The type label is hidden for every card.
            iconType.setVisibility(View.GONE);
        }
    }
}

package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.xincc.app.R;
import com.zk.bean.RosterElementEntityNew;
import com.zk.rbchat.MyApplication;
import com.zk.rbchat.fresh.bean.BillBean;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.logic.sns_group.GroupsFragment;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.utils.Money;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单
 */

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.Holder> {
    private OnRecyclerMultipleClickListener listener;
    /**
     * Rows are bound straight from this list by position.
     */
    private List<BillBean.ListDTO> mData = new ArrayList<>();
    private Context context;
    private RosterElementEntityNew localUserInfo;

    public BillAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.localUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
        this.listener = listener;
        this.context = context;
    }

    /**
     * Keeps the passed list by reference without copying it, so a later setAllData appends into
     * the caller's list.
     */
    public void setData(List<BillBean.ListDTO> mData) {
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the current list and redraws every row rather than only the new range.
     */
    public void setAllData(List<BillBean.ListDTO> mData) {
        this.mData.addAll(mData);
        this.notifyDataSetChanged();
    }

    public List<BillBean.ListDTO> getmData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill, parent, false));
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
        TextView num;
        TextView name;
        TextView time;
        ImageView head;
        TextView tvYe;
        TextView tvFee;//网络费

        Holder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            num = itemView.findViewById(R.id.num);
            tvYe = itemView.findViewById(R.id.tvYe);
            tvFee = itemView.findViewById(R.id.tvFee);

            // Action code 0 is the only one this adapter sends.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    int i = RecyclerViewPositionHelper.getPosition(Holder.this, getItemCount());
                    listener.onclick(i, 0);
                }
            });
        }

        public void bind(BillBean.ListDTO bean) {
            // Types "1", "2" and "3" get the fixed bill icon; every other type shows the
            // counterpart's avatar. getType must not be null.
            if (!bean.getType().equals("3") && !bean.getType().equals("1") && !bean.getType().equals("2")) {
                String headUrl = AvatarHelper.getUserAvatarDownloadURL2022(bean.getTargetUid());
                // A targetUid whose length is not 6 is treated as a group and loads the group
                // avatar instead of the user one.
                if (bean.getTargetUid().length() != 6) {
                    headUrl = GroupsFragment.getGroupAvatarDownloadURL(bean.getTargetUid());
                }
                GlideUtil.displayRound(context, headUrl, head, 6, true);
            } else {
                head.setImageResource(R.mipmap.icon_bill_red);
            }
            name.setText(bean.getTitle());
            time.setText(bean.getDate());
            // strNum must parse as a double, or parseDouble throws. Type "2" is always red with no
            // sign added. Other positive amounts get a "+" in gold, so "12.50" shows "+12.50".
            // Zero and negative amounts use dark text.
            String strNum = Money.formatBillAmount(bean.getAmount());
            if (bean.getType().equals("2")) {
                num.setText(strNum);
                num.setTextColor(Color.RED);
            } else if (Double.parseDouble(strNum) > 0) {
                num.setText("+" + strNum);
                num.setTextColor(Color.parseColor("#FFCF33"));
            } else {
                num.setText(strNum);
                num.setTextColor(context.getColor(R.color.b_222222));
            }
            tvYe.setText("零钱余额  " + Money.formatBillAmount(bean.getBalance()));
            // Hidden first because holders are recycled. Only amounts whose text contains "-" may
            // show it again.
            tvFee.setVisibility(View.GONE);
            if (strNum.contains("-")) {
                String strFee = Money.formatBillAmount(bean.getFee());
                // The empty check runs before parseDouble so an empty result does not throw. With
                // amount "-10.00" and fee "0.10", the row shows "网络费 0.10".
                if (!StringUtils.isEmpty(strFee) && Double.parseDouble(strFee) != 0) {
                    tvFee.setVisibility(View.VISIBLE);
                    tvFee.setText("网络费 " + strFee);
                } else {
                    tvFee.setVisibility(View.GONE);
                }
            }
        }
    }
}

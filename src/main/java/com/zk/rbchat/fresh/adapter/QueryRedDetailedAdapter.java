package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.QueryRedDetailBean;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row shows an avatar, name, time and amount, plus a claimed/total count when a total is
 * given. A row tap reports its position with action 0.
 */
public class QueryRedDetailedAdapter extends RecyclerView.Adapter<QueryRedDetailedAdapter.Holder> {

    private OnRecyclerMultipleClickListener listener;
    private Context context;
    private List<QueryRedDetailBean.ListDTO> mData = new ArrayList<>();


    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setData(List<QueryRedDetailBean.ListDTO> list) {
        mData = list;
        notifyDataSetChanged();
    }

    public List<QueryRedDetailBean.ListDTO> getmData() {
        // For a null list this returns a new empty list that the adapter does not keep, so adding
        // to it changes nothing shown.
        return mData == null ? new ArrayList<>() : mData;
    }

    public QueryRedDetailedAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_query_red_detailed, parent, false));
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
        TextView name, time, num, luck;

        Holder(View itemView) {
            super(itemView);
            head = itemView.findViewById(R.id.head);
            name = itemView.findViewById(R.id.name);
            // The time view id comes from the cn.jzvd R class, so item_query_red_detailed must use
            // that same id.
            time = itemView.findViewById(cn.jzvd.R.id.time);
            num = itemView.findViewById(R.id.num);
            luck = itemView.findViewById(R.id.luck);

            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });

        }

        public void bind(QueryRedDetailBean.ListDTO bean) {

            // The avatar address is built from the uid rather than read from the bean.
            GlideUtil.displayRound(context, AvatarHelper.getUserAvatarDownloadURL2022(bean.getUid()), head, 6, true);

            name.setText(bean.getUname());
            time.setText(bean.getCreateTime());
            // Concatenating with "" turns the price into text. If the price were an int,
            // setText(int) would treat it as a string resource id.
            num.setText(bean.getPrice() + "");
            // StringUtils.isEmpty treats null and "" alike. The text is cleared so a recycled row
            // shows no old count.
            if (StringUtils.isEmpty(bean.getTotalNum())) {
                luck.setText("");
            } else {
                // With useNum 3 and totalNum 10 this shows "已领取3/10".
                luck.setText(String.format("已领取%s/%s", bean.getUseNum(), bean.getTotalNum()));
            }
        }


    }


}

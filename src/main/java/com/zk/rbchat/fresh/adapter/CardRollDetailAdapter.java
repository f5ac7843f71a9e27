package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.CardRollDetailBean;
import com.zk.rbchat.fresh.bean.ExpCardRollBean;
import com.zk.rbchat.fresh.bean.LiangCardRollBean;
import com.zk.rbchat.fresh.bean.VipCardRollBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists card-roll detail rows. Each row's image and title depend on the bean's card type; the
 * label line depends on the adapter-wide type.
 */
public class CardRollDetailAdapter extends RecyclerView.Adapter<CardRollDetailAdapter.Holder> {

    private List<CardRollDetailBean> mData = new ArrayList<>();
    private OnRecyclerMultipleClickListener listener;
    private Context context;
    private int type = 0; //2送出记录 3收取记录

    public CardRollDetailAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Empties the list held so far, then keeps the given list object itself. Later setAllData
     * calls therefore append into the caller's list.
     */
    public void setData(List<CardRollDetailBean> data) {
        if (this.mData != null) {
            this.mData.clear();
        }
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list and redraws every row, not just the new ones.
     */
    public void setAllData(List<CardRollDetailBean> data) {
        if (this.mData == null) {
            this.mData = new ArrayList<>();
        }
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<CardRollDetailBean> getmData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_roll_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(mData.get(position));

    }

    @Override
    public int getItemCount() {
        // A null list, as left by setData(null), shows as no rows.
        return mData == null ? 0 : mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView ivHead;
        TextView tvTitle;
        TextView tvType;
        TextView tvTime;


        Holder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.ivHead);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvType = view.findViewById(R.id.tvType);
            tvTime = view.findViewById(R.id.tvTime);
            // Reports action code 0 for a tap anywhere on the row. The position comes from the
            // helper, not from the bound bean.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });

        }


        public void bind(CardRollDetailBean bean) {
            // Holders are reused, so the label is hidden first. Only types 2 and 3 show it again.
            tvType.setVisibility(View.GONE);
            if (type == 2) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("赠送-"+bean.getName());
            } else if (type == 3) {
                tvType.setVisibility(View.VISIBLE);
                tvType.setText("来自-"+bean.getName());
            }
            tvTime.setText(bean.getCreateTimeFMT());
            // Each card type parses its own JSON shape from the bean's data string and sets its
            // own image and title.
            if(bean.getCardType()==2){
                LiangCardRollBean liangCardRollBean=new Gson().fromJson(bean.getDataJson(),LiangCardRollBean.class);
                ivHead.setImageResource(R.mipmap.card_roll_detail_1);
                tvTitle.setText("ID靓号: "+liangCardRollBean.getNumber());
            }
            if(bean.getCardType()==3){
                LiangCardRollBean liangCardRollBean=new Gson().fromJson(bean.getDataJson(),LiangCardRollBean.class);
                ivHead.setImageResource(R.mipmap.card_roll_detail_2);
                tvTitle.setText("群ID靓号: "+liangCardRollBean.getNumber());
            }
            if(bean.getCardType()==1){
                VipCardRollBean vipCardRollBean=new Gson().fromJson(bean.getDataJson(),VipCardRollBean.class);
                // Any level other than exactly "vip" gets the fourth image.
                if(vipCardRollBean.getVipLevel().equals("vip")){
                    ivHead.setImageResource(R.mipmap.card_roll_detail_3);
                }else{
                    ivHead.setImageResource(R.mipmap.card_roll_detail_4);
                }

                tvTitle.setText(vipCardRollBean.getVipLevel()+"会员: "+vipCardRollBean.getVipTime());
            }
            if(bean.getCardType()==4){
                ExpCardRollBean expCardRollBean=new Gson().fromJson(bean.getDataJson(),ExpCardRollBean.class);
                ivHead.setImageResource(R.mipmap.card_roll_detail_5);
                tvTitle.setText("经验券: "+expCardRollBean.getExp());
            }

        }


    }

}

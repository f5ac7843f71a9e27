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
import com.zk.rbchat.fresh.bean.CardRollBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists owned card rolls, with give and use buttons on rolls not yet used.
 */
public class CardRollListAdapter extends RecyclerView.Adapter<CardRollListAdapter.Holder> {

    private List<CardRollBean> mData = new ArrayList<>();
    private OnRecyclerMultipleClickListener listener;
    private Context context;

    private boolean isUse=false;

    public CardRollListAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void setUse(boolean use) {
        isUse = use;
    }

    /**
     * Empties the list held so far, then keeps the given list object itself. Later setAllData
     * calls append into it.
     */
    public void setData(List<CardRollBean> data) {
        this.mData.clear();
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setAllData(List<CardRollBean> data) {
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<CardRollBean> getmData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_roll_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(mData.get(position));

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        ImageView ivBg;
        TextView tvTitle;
        TextView tvType;
        TextView tvTime;
        TextView tvGive;
        TextView tvUse;
        LinearLayout llBottom;


        Holder(View view) {
            super(view);
            ivBg = view.findViewById(R.id.ivBg);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvType = view.findViewById(R.id.tvType);
            tvTime = view.findViewById(R.id.tvTime);
            tvGive = view.findViewById(R.id.tvGive);
            tvUse = view.findViewById(R.id.tvUse);
            llBottom = view.findViewById(R.id.llBottom);

            // Give is reported as action 1 and use as action 2, so the listener can tell the two
            // buttons apart on the same row.
            tvGive.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 1);
                }
            });
            tvUse.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 2);
                }
            });

        }


        public void bind(CardRollBean bean) {
            tvTime.setText(bean.getBegin()+" ~ "+bean.getEnd());
                // The default background is set before the type branches. A card type with no
                // branch below still replaces a recycled row's image.
                ivBg.setImageResource(R.mipmap.card_roll_list_1);
                llBottom.setVisibility(View.VISIBLE);
                if(bean.getCardType()==2){
                    ivBg.setImageResource(R.mipmap.card_roll_list_1);
                    tvTitle.setText("ID靓号劵");
                    tvType.setText("·ID靓号："+bean.getNumber());
                    // The use button's text colour follows the card type, matching its background.
                    tvUse.setTextColor(Color.parseColor("#5CDEDC"));
                }
                if(bean.getCardType()==3){
                    ivBg.setImageResource(R.mipmap.card_roll_list_2);
                    tvTitle.setText("群ID靓号劵");
                    tvType.setText("·群ID靓号："+bean.getNumber());
                    tvUse.setTextColor(Color.parseColor("#FE878D"));
                }
                if(bean.getCardType()==1){
                    // Only the exact level "vip" gets the third background and orange text. Every
                    // other level gets the fourth background and dark text.
                    if(bean.getVipLevel().equals("vip")){
                        ivBg.setImageResource(R.mipmap.card_roll_list_3);
                        tvUse.setTextColor(Color.parseColor("#FFB55C"));
                    }else{
                        ivBg.setImageResource(R.mipmap.card_roll_list_4);
                        tvUse.setTextColor(Color.parseColor("#241C1C"));
                    }
                    tvTitle.setText(bean.getVipLevel()+"会员劵");
                    tvType.setText("·"+bean.getVipLevel()+"会员："+bean.getVipTime());
                }
                if(bean.getCardType()==4){
                    ivBg.setImageResource(R.mipmap.card_roll_list_5);
                    tvTitle.setText("经验劵");
                    tvType.setText("·经验劵："+bean.getExpTitle());
                    tvUse.setTextColor(Color.parseColor("#5891F4"));
                }
            // Status 1 shows the used background and hides the give/use bar. Any other status
            // shows the bar.
            if(bean.getStatus()==1){
                ivBg.setImageResource(R.mipmap.img_card_roll_use);
                llBottom.setVisibility(View.GONE);
            }
        }


    }

}

package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.ChartsBean;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.GradeTextView;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking rows showing rank, nickname, experience gain, speed-up factor, avatar badges and level.
 */
public class ChartsAdapter extends RecyclerView.Adapter<ChartsAdapter.Holder> {


    private List<ChartsBean.ListDTO> mData = new ArrayList<>();
    private OnRecyclerMultipleClickListener listener;
    private Context context;

    private boolean isUse = false;

    public ChartsAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void setUse(boolean use) {
        isUse = use;
    }

    /**
     * Empties the list held so far unless it is the given list, then keeps the given list object itself.
     */
    public void setData(List<ChartsBean.ListDTO> data) {
        if (this.mData != data) {
            this.mData.clear();
        }
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Unlike setData, keeps the same list object and only empties it.
     */
    public void cleanData(){
        this.mData.clear();
        notifyDataSetChanged();
    }

    public void setAllData(List<ChartsBean.ListDTO> data) {
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<ChartsBean.ListDTO> getmData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charts, parent, false));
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

        TextView tvPm;
        TextView tvNameTop;
        TextView tvExp;
        TextView tvContent;
        ImageView ivAvatar;
        ImageView ivKuang;
        ImageView ivLiang;
        ImageView ivVip;
        GradeTextView gtv;


        Holder(View view) {
            super(view);
            tvPm = view.findViewById(R.id.tvPm);
            tvNameTop = view.findViewById(R.id.tvNameTop);
            tvExp = view.findViewById(R.id.tvExp);
            tvContent = view.findViewById(R.id.tvContent);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            ivKuang = view.findViewById(R.id.ivKuang);
            ivLiang = view.findViewById(R.id.ivLiang);
            ivVip = view.findViewById(R.id.ivVip);
            gtv = view.findViewById(R.id.gtv);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });

        }


        public void bind(ChartsBean.ListDTO bean) {
            // Concatenating with an empty string turns the number into text. A bare int passed to
            // setText is read as a string resource id.
            tvPm.setText("" + bean.getNo());
            tvNameTop.setText(bean.getNickname());
            tvExp.setText("+" + bean.getExp());
            tvContent.setText(bean.getSpeed() + "倍加速");
            GlideUtil.displayCircle(context, AvatarHelper.getUserAvatarDownloadURL2022(bean.getUserId()), ivAvatar);
            // A good number of "0" hides the badge. Any other value shows it.
            if (bean.getGoodNumber().equals("0")) {
                ivLiang.setVisibility(View.GONE);
            } else {
                ivLiang.setVisibility(View.VISIBLE);
            }

            // A null or empty vip value hides the vip icon and clears the frame drawn around the
            // avatar.
            if (StringUtils.isEmpty(bean.getVip())) {
                ivVip.setVisibility(View.GONE);
                ivKuang.setImageDrawable(null);
            } else {
                // Only "vip" and "svip" set the icon and frame. Each uses its own pair of images.
                // Any other value hides the icon and clears the frame.
                if (bean.getVip().equals("vip")) {
                    ivVip.setVisibility(View.VISIBLE);
                    ivVip.setImageResource(R.mipmap.icon_vip_head);
                    ivKuang.setImageResource(R.mipmap.icon_vip_head_k);
                } else if (bean.getVip().equals("svip")) {
                    ivVip.setVisibility(View.VISIBLE);
                    ivVip.setImageResource(R.mipmap.icon_svip_head);
                    ivKuang.setImageResource(R.mipmap.icon_svip_head_k);
                } else {
                    ivVip.setVisibility(View.GONE);
                    ivKuang.setImageDrawable(null);
                }
            }

            gtv.setLevel(bean.getUserLevel());
        }


    }

}

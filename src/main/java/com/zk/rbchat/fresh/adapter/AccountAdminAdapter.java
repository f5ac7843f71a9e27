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
import com.zk.bean.SaveAccountBean;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved accounts. With type 0 a row shows a selection mark when its bean is checked; any
 * other type shows the delete icon instead.
 */
public class AccountAdminAdapter extends RecyclerView.Adapter<AccountAdminAdapter.Holder> {
    private List<SaveAccountBean> mData = new ArrayList<>();
    private OnRecyclerMultipleClickListener listener;
    private Context context;
    private int type;


    public AccountAdminAdapter(OnRecyclerMultipleClickListener listener, Context context, int type) {
        this.listener = listener;
        this.context = context;
        this.type = type;
    }

    /**
     * Does not refresh the list; the new type applies only to rows bound after this call.
     */
    public void setType(int type) {
        this.type = type;
    }


    /**
     * Keeps the given list itself, not a copy, so a later setAllData appends into the caller's
     * list.
     */
    public void setData(List<SaveAccountBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void setAllData(List<SaveAccountBean> mData) {
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public List<SaveAccountBean> getmData() {
        return mData;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_admin, parent, false));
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
        TextView tvNum, tvName, tvId;
        ImageView ivHead, ivSelect, ivDel;

        Holder(View itemView) {
            super(itemView);
            tvNum = (TextView) itemView.findViewById(R.id.tvNum);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvId = (TextView) itemView.findViewById(R.id.tvId);
            ivHead = (ImageView) itemView.findViewById(R.id.ivHead);
            ivSelect = (ImageView) itemView.findViewById(R.id.ivSelect);
            ivDel = (ImageView) itemView.findViewById(R.id.ivDel);

            // Action code 0 means a row click and 1 means a delete click. The position is looked
            // up when the click happens, not captured at bind time.
            itemView.setOnClickListener((view) -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });
            ivDel.setOnClickListener((view) -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 1);
                }
            });
        }

        public void bind(SaveAccountBean bean) {
            ImageCacheLoader.loadAvatarImgWithGlide(context, bean.getUserId(), null, ivHead,
                    100, R.drawable.default_avatar_for_chattingui_40_3x, false, false);
            tvName.setText(bean.getNickName());
            tvId.setText("ID:" + bean.getAccountNum());
            // Holders are recycled, so all three optional views are hidden first. tvNum is never
            // shown again.
            ivDel.setVisibility(View.GONE);
            ivSelect.setVisibility(View.GONE);
            tvNum.setVisibility(View.GONE);
            if (type == 0) {
                if (bean.isCheck()) {
                    ivSelect.setVisibility(View.VISIBLE);
                } else {
                    ivSelect.setVisibility(View.GONE);
                }
            } else {
                ivDel.setVisibility(View.VISIBLE);
                ivSelect.setVisibility(View.GONE);
            }
        }
    }


}

package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.callback.OnItemClickListener;
import com.zk.rbchat.fresh.bean.AllianceGroupSort;
import com.zk.rbchat.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists alliance groups with a fixed rounded avatar and a join button. A row click and a join
 * click go to separate, optional listeners.
 */
public class AllianceGroupRightAdapter extends RecyclerView.Adapter<AllianceGroupRightAdapter.ViewHolder> {
    private List<AllianceGroupSort> dataList = new ArrayList<>();
    private Context context;

    public OnItemClickListener onItemClickListener;
    public OnItemClickListener onItemAddClickListener;

    public AllianceGroupRightAdapter(Context context, List<AllianceGroupSort> datas) {
        this.context = context;
        this.dataList = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_alliance_group_right, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AllianceGroupSort sort = dataList.get(position);
        // The avatar is always the same bundled image with corner radius 6, whatever the item.
        GlideUtil.displayRound(context, R.mipmap.img_avatar_lianmengqun, holder.ivPic, 6, false);
        holder.tvShopName.setText(sort.getRegionName());
        // The member count text is constant and the content is cleared on every bind, so a
        // recycled holder never keeps old text.
        holder.tvNum.setText("0人");
        holder.tvContent.setText("");
        holder.tvJoin.setText("进入");

        // Both handlers use the position captured at bind, not the adapter position at click time.
        holder.itemView.setOnClickListener((v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(dataList.get(position), position);
            }
        }));
        holder.tvJoin.setOnClickListener(v -> {
            if (onItemAddClickListener != null) {
                onItemAddClickListener.onItemClick(dataList.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<AllianceGroupSort> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    public void setOnItemAddClickListener(OnItemClickListener onItemAddClickListener) {
        this.onItemAddClickListener = onItemAddClickListener;
    }

    /**
     * Appends to whichever list the constructor or setData last supplied.
     */
    public void addData(List<AllianceGroupSort> datas) {
        dataList.addAll(datas);
        notifyDataSetChanged();
    }

    public List<AllianceGroupSort> getData() {
        return dataList;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView ivPic;
        AppCompatTextView tvShopName;
        AppCompatTextView tvNum;
        AppCompatTextView tvContent;
        AppCompatTextView tvJoin;

        public ViewHolder(final View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.ivPic);
            tvShopName = itemView.findViewById(R.id.tvShopName);
            tvNum = itemView.findViewById(R.id.tvNum);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvJoin = itemView.findViewById(R.id.tvJoin);
        }
    }
}

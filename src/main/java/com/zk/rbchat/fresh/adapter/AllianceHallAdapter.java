package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xincc.app.R;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.callback.OnItemClickListener;
import com.zk.rbchat.logic.contact.model.AllianHallValue;
import com.zk.rbchat.logic.contact.model.HeaderItemValue;
import com.zk.rbchat.logic.contact.viewholder.head.HeaderItemViewHolder;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * dataList is what is displayed; dataList2 is the full source the filter reads from. Only entries
 * whose friend info type equals type survive filtering.
 */
public class AllianceHallAdapter extends RecyclerView.Adapter<AllianceHallAdapter.ViewHolder> implements Filterable {
    private List<AllianHallValue> dataList = new ArrayList<>();
    private List<AllianHallValue> dataList2;
    private Context context;

    public OnItemClickListener onItemClickListener;
    public OnItemClickListener onItemAddClickListener;
    protected List<HeaderValueWrapper> headerValues;
    /**
     * Defaults to 1. setType does not re-run the filter; it affects only the next filter call.
     */
    private int type = 1;

    /**
     * Both fields start as the same list, so until a filter runs, changes to one show in the
     * other.
     */
    public AllianceHallAdapter(Context context, List<AllianHallValue> datas) {
        this.context = context;
        this.dataList = datas;
        dataList2 = datas;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_alliance_hall, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AllianHallValue sort = dataList.get(position);
        // Type 1 entries load a user avatar from a URL; all other types load a group image.
        if (sort.getFriendInfo().getType() == 1) {
            GlideUtil.displayRound(context, AvatarHelper.getUserAvatarDownloadURL2022(sort.getFriendInfo().getuId()),holder.ivPic, 6, false);
        } else {
            ImageCacheLoader.loadGroupImgWithGlide(Glide.with(context), sort.getFriendInfo().getuId(), holder.ivPic, 6,
                    false, -1);
        }
        holder.tvShopName.setText(sort.getFriendInfo().getGroupName());

        // The category label appears only on entries flagged to show it, typically the first of
        // each group.
        if (sort.isShowCategory()) {
            holder.tvCatlog.setVisibility(View.VISIBLE);
            holder.tvCatlog.setText(sort.getCategory());
        } else {
            holder.tvCatlog.setVisibility(View.GONE);
        }
        holder.ck.setChecked(sort.getFriendInfo().isCheck());
        // Flips the clicked entry's check state, redraws all rows, then reports the entry with its
        // bind-time position.
        holder.ck.setOnClickListener(v -> {
            boolean newCheck = !dataList.get(position).getFriendInfo().isCheck();
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(position).getFriendInfo().getuId().equals(dataList.get(i).getFriendInfo().getuId())) {
                    dataList.get(i).getFriendInfo().setCheck(newCheck);
                }
            }
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(dataList.get(position), position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<AllianHallValue> result;
                if (charString.isEmpty()) {
                    List<AllianHallValue> filteredList = new ArrayList<>();
                    for (AllianHallValue val : dataList2) {
                        if (val.getFriendInfo().getType() == type) {
                            filteredList.add(val);
                        }
                    }
                    // dataList is assigned only in publishResults.
                    result = filteredList;
                } else {
                    List<AllianHallValue> filteredList = new ArrayList<>();
                    for (AllianHallValue val : dataList2) {
                        if (val.getFriendInfo().getGroupName().contains(charString) && type == val.getFriendInfo().getType()) {
                            filteredList.add(val);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering always returns a freshly built
                // ArrayList.
                dataList = (ArrayList<AllianHallValue>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Points both lists at the same data, discarding any active filter.
     */
    public void setData(List<AllianHallValue> datas) {
        this.dataList = datas;
        this.dataList2 = datas;
        notifyDataSetChanged();
    }

    public void setOnItemAddClickListener(OnItemClickListener onItemAddClickListener) {
        this.onItemAddClickListener = onItemAddClickListener;
    }

    /**
     * Appends to both the displayed and the source list.
     */
    public void addData(List<AllianHallValue> datas) {
        dataList.addAll(datas);
        if (dataList2 != dataList) {
            dataList2.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public List<AllianHallValue> getData() {
        return dataList;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView ivPic;
        AppCompatTextView tvShopName;
        AppCompatTextView tvCatlog;
        CheckBox ck;

        public ViewHolder(final View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.ivPic);
            tvShopName = itemView.findViewById(R.id.tvShopName);
            ck = itemView.findViewById(R.id.ck);
            tvCatlog = itemView.findViewById(R.id.contact_item_categoryTextView);
        }
    }

    /**
     * Zero while headerValues is null.
     */
    public int headerCount() {
        return headerValues == null ? 0 : headerValues.size();
    }

    /**
     * Groups a header view holder class with its layout resource and the value it displays.
     */
    static class HeaderValueWrapper {
        int layoutResId;
        HeaderItemValue headerItemValue;
        Class<? extends HeaderItemViewHolder> headerViewHolderClazz;

        public HeaderValueWrapper(Class<? extends HeaderItemViewHolder> headerViewHolderClazz, int layoutResId,
                                  HeaderItemValue headerItemValue) {
            this.headerViewHolderClazz = headerViewHolderClazz;
            this.layoutResId = layoutResId;
            this.headerItemValue = headerItemValue;
        }
    }
}

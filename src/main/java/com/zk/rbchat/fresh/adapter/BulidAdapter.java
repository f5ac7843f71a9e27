package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.BuildNewBean;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 建群的用户列表
 */

public class BulidAdapter extends RecyclerView.Adapter<BulidAdapter.Holder> implements Filterable {
    private OnRecyclerMultipleClickListener listener;
    private List<BuildNewBean> mData = new ArrayList<>();
    /**
     * mData2 is the full list used as the filter source. mData is what is currently shown and may
     * be a filtered subset.
     */
    private List<BuildNewBean> mData2 = new ArrayList<>();
    private Context context;

    public BulidAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Both fields point at the same list until a non-empty filter swaps mData for a new one.
     */
    public void setData(List<BuildNewBean> mData) {
        this.mData = mData;
        this.mData2 = mData;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the visible list, so a clicked position indexes the filtered rows, not the full set.
     */
    public List<BuildNewBean> getmData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bulid_list, parent, false));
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


        ImageView ivHead;
        ImageView iv;
        TextView tvName;
        TextView tvNum;

        Holder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.ivHead);
            iv = itemView.findViewById(R.id.iv);
            tvName = itemView.findViewById(R.id.tvName);
            tvNum = itemView.findViewById(R.id.tvNum);

            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    int i = RecyclerViewPositionHelper.getPosition(Holder.this, getItemCount());
                    listener.onclick(i, 0);
                }
            });
        }

        public void bind(BuildNewBean bean) {
            tvName.setText(bean.getName());
            // Both branches set the icon, the badge and the count, so recycled rows carry nothing
            // over. Organizations show a fixed icon and "(n)"; users show their avatar.
            if (bean.isOrganization()) {
                ivHead.setImageResource(R.mipmap.icon_bulid_1);
                iv.setVisibility(View.VISIBLE);
                tvNum.setText("(" + bean.getNum() + ")");
            } else {
                GlideUtil.displayCircle(context, AvatarHelper.getUserAvatarDownloadURL2022(bean.getUserId()), ivHead);
                iv.setVisibility(View.GONE);
                tvNum.setText("");
            }
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint would throw here.
                String charString = constraint.toString();
                List<BuildNewBean> result;
                // An empty query restores the full list.
                if (charString.isEmpty()) {
                    result = mData2;
                } else {
                    List<BuildNewBean> filteredList = new ArrayList<>();
                    for (BuildNewBean bean : mData2) {
                        // Case-sensitive substring match on the name. A null name throws.
                        if (bean.getName().contains(charString)) {
                            filteredList.add(bean);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mData = (ArrayList< BuildNewBean >) results.values;
                notifyDataSetChanged();
            }
        };
    }
}

package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.callback.OnItemClickListener;
import com.zk.rbchat.fresh.bean.AllianceGroupSort;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice category list: at most one item is marked checked after a click.
 */
public class AllianceGroupLeftAdapter extends RecyclerView.Adapter<AllianceGroupLeftAdapter.ViewHolder> {
    private List<AllianceGroupSort> dataList;
    private Context context;
    public OnItemClickListener onItemClickListener;

    /**
     * The list may be null; getItemCount then reports zero rows.
     */
    public AllianceGroupLeftAdapter(Context context, ArrayList<AllianceGroupSort> datas) {
        this.context = context;
        this.dataList = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_alliance_group_left, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvClassify.setText(dataList.get(position).getRegionName());
        holder.tvClassify.setChecked(dataList.get(position).isCheck());
        // Bold text, the indicator view and the theme colour all follow isCheck, so they must
        // change together.
        holder.tvClassify.setTypeface(dataList.get(position).isCheck() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.view.setVisibility(dataList.get(position).isCheck() ? View.VISIBLE : View.GONE);
        holder.tvClassify.setTextColor(dataList.get(position).isCheck() ? context.getColor(R.color.theme_color) : context.getColor(R.color.b_222222));
        // Clears every check and then marks this row, so exactly one row stays selected. The
        // listener runs before the full refresh. Position is the one captured at bind time.
        holder.tvClassify.setOnClickListener(v -> {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setCheck(false);
            }
            dataList.get(position).setCheck(true);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(dataList.get(position), position);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<AllianceGroupSort> mData) {
        this.dataList = mData;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list rather than appending, the same as setData.
     */
    public void addData(ArrayList<AllianceGroupSort> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    public List<AllianceGroupSort> getData() {
        return dataList;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        CheckedTextView tvClassify;

        public ViewHolder(final View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            tvClassify = itemView.findViewById(R.id.tvClassify);
        }
    }
}

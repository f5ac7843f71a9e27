package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.PrettyNumberBean;
import com.zk.rbchat.utils.MyGridView;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row is one category: a title plus a grid of its numbers. A "more" label reports the row
 * position to the listener with action 0.
 */
public class PrettyNumberAdapter extends RecyclerView.Adapter<PrettyNumberAdapter.Holder> {

    private OnRecyclerMultipleClickListener listener;
    private Context context;
    private List<PrettyNumberBean> mData = new ArrayList<>();
    /**
     * groupInfoForInit stays null when the three-argument constructor is used. It is passed on to
     * every IDAdapter built in bind.
     */
    private String type, groupInfoForInit;
    /**
     * Holds only the grid adapter from the most recent bind, not one per row.
     */
    private IDAdapter adapter;

    public void setData(List<PrettyNumberBean> list) {
        if (mData != list) {
            mData.clear();
        }
        mData = list;
        notifyDataSetChanged();
    }
    /**
     * Appends to the list held now, which after setData is the caller's own list.
     */
    public void setAllData(List<PrettyNumberBean> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public List<PrettyNumberBean> getmData() {
        return mData;
    }

    public PrettyNumberAdapter(OnRecyclerMultipleClickListener listener, Context context,String type) {
        this.listener = listener;
        this.context = context;
        this.type=type;
    }
    public PrettyNumberAdapter(OnRecyclerMultipleClickListener listener, Context context, String type, String groupInfoForInit) {
        this.listener = listener;
        this.context = context;
        this.type=type;
        this.groupInfoForInit=groupInfoForInit;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pretty_number, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {

        return  mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView tvName,tvMore;
        MyGridView gridView;
        Holder(View itemView) {
            super(itemView);
            gridView = itemView.findViewById(R.id.gridView);
            tvName = itemView.findViewById(R.id.tvName);
            tvMore = itemView.findViewById(R.id.tvMore);

            // Only the "more" label gets a click handler here; the row itself has none.
            tvMore.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });

        }

        public void bind(PrettyNumberBean bean) {
            tvName.setText(bean.getClassify());
            // A new grid adapter is built on every bind, so a recycled row never keeps the
            // previous category's numbers.
            adapter = new IDAdapter(context, bean.getGoodNumberList(),groupInfoForInit);
            // type is set after construction and before the adapter is attached to the grid.
            adapter.type = type;
            gridView.setAdapter(adapter);
        }


    }


}

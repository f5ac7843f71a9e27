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
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The row count is fixed and bind is empty, so rows show only the inflated layout content.
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.Holder> {
    private List<String> mData = new ArrayList<>();
    private OnRecyclerMultipleClickListener listener;
    private Context context;


    public ArticleAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;

    }

    /**
     * Copies the items into the adapter's own list; the caller's list is not kept.
     */
    public void setList(List<String> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    /**
     * Appends, but the displayed count does not depend on mData.
     */
    public void addList(List<String> mData) {
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public List<String> getmData() {
        return mData;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_head_lines_rv, parent, false));
    }

    /**
     * Nothing is bound, so recycled rows keep whatever the layout or an earlier holder set.
     */
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
    }

    /**
     * Always two rows, whatever mData holds.
     */
    @Override
    public int getItemCount() {
        return 2;
    }


    public class Holder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvTime;
        ImageView svHead;
        TextView tvShowGg;

        Holder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            svHead = (ImageView) itemView.findViewById(R.id.svHead);
            tvShowGg = (TextView) itemView.findViewById(R.id.tvShowGg);

            // A row click reports action code 1, with the position looked up when the click
            // happens.
            itemView.setOnClickListener((view) -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 1);
                }
            });
        }

        public void bind(String mData) {

        }
    }


}

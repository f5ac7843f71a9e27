package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.StepBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row per step record, with the step count and its date.
 */
public class StepAdapter extends RecyclerView.Adapter<StepAdapter.Holder> {

    private OnRecyclerMultipleClickListener listener;
    private List<StepBean.ListDTO> mData = new ArrayList<>();
    private Context context;

    public StepAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Copies the given list into the adapter's own list, so the caller may keep changing its list
     * without affecting the rows. Null throws.
     */
    public void setList(List<StepBean.ListDTO> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows and refreshes all of them.
     */
    public void addList(List<StepBean.ListDTO> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public List<StepBean.ListDTO> getmData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_step, parent, false));
    }

    public class Holder extends RecyclerView.ViewHolder {

        TextView tvStep;
        TextView tvTime;

        Holder(View itemView) {
            super(itemView);
            tvStep = itemView.findViewById(R.id.tvStep);
            tvTime = itemView.findViewById(R.id.tvTime);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // Type 1 marks a row click. getItemCount is the adapter's current size.
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 1);
                }
            });
        }

        public void bind(StepBean.ListDTO bean) {
            // Concatenating with an empty string makes this call the CharSequence overload of
            // setText, not the resource-id one.
            tvStep.setText(bean.getSteps() + "");
            tvTime.setText(bean.getDate());
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(mData.get(position));
    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

}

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
import com.zk.rbchat.fresh.bean.BubbleBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists selectable items with an image and a name. A row tap sends action 0 and the select button
 * sends action 1, each with the row position.
 */
public class RingAdapter extends RecyclerView.Adapter<RingAdapter.Holder> {

    private OnRecyclerMultipleClickListener listener;
    private Context context;
    private List<BubbleBean> mData = new ArrayList<>();

    /**
     * Keeps the given list itself, not a copy, after emptying the one held before.
     */
    public void setData(List<BubbleBean> Data) {
        mData.clear();
        mData = Data;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list held now, which after setData is the caller's own list.
     */
    public void setAllData(List<BubbleBean> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public List<BubbleBean> getmData() {
        return mData;
    }

    public RingAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bubble, parent, false));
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

        ImageView img,ivVip1,ivVip2;
        TextView tvName, tvCheck;

        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            tvName = itemView.findViewById(R.id.tvName);
            tvCheck = itemView.findViewById(R.id.tvCheck);
            ivVip1=itemView.findViewById(R.id.ivVip1);
            ivVip2=itemView.findViewById(R.id.ivVip2);

            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });

            // This adapter never changes isCheck itself; the listener must update the beans and
            // refresh.
            tvCheck.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 1);
                }
            });
        }

        public void bind(BubbleBean bean) {
            // getImg must return a drawable resource id.
            img.setImageResource(bean.getImg());
            tvName.setText(bean.getName());

            // Both branches set text and background, so a recycled row does not keep the other
            // state.
            if (bean.isCheck()) {
                tvCheck.setText("已选择");
                tvCheck.setBackgroundResource(R.drawable.bg_theme_25dp);
            } else {
                tvCheck.setText("选择");
                tvCheck.setBackgroundResource(R.drawable.bg_gray_25);
            }

        }


    }


}

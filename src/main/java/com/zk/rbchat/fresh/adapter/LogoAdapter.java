package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.BubbleBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * List of bubble styles that can be chosen. Each BubbleBean supplies a drawable resource id, a
 * name and whether it is selected.
 */
public class LogoAdapter  extends RecyclerView.Adapter<LogoAdapter.Holder> {
    private List<BubbleBean> mData = new ArrayList<>();
    private OnRecyclerMultipleClickListener listener;
    private Context context;

    public LogoAdapter(OnRecyclerMultipleClickListener listener, Context mContext) {
        this.listener = listener;
        this.context = mContext;
    }
    public void setData(List<BubbleBean> data) {
        // clear() empties the previously held list object before the swap, and that may be a list
        // a caller passed in earlier.
        if (mData != data) {
            mData.clear();
        }
        mData = data;
        notifyDataSetChanged();
    }
    public void setAllData(List<BubbleBean> data) {
        // This appends into the list object given to setData, so the caller's list grows as well.
        mData.addAll(data);
        notifyDataSetChanged();
    }
    public List<BubbleBean> getmData() {
        return mData;
    }
    @Override
    public LogoAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogoAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bubble, parent, false));
    }

    @Override
    public void onBindViewHolder(LogoAdapter.Holder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView img ;
        TextView tvName  ;
        TextView tvCheck  ;
        ImageView ivVip1  ;
        ImageView ivVip2  ;
        Holder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            tvName = itemView.findViewById(R.id.tvName);
            tvCheck = itemView.findViewById(R.id.tvCheck);
            ivVip1 = itemView.findViewById(R.id.ivVip1);
            ivVip2 = itemView.findViewById(R.id.ivVip2);


            // The position is resolved when the click happens, so it stays right after items are
            // added or removed.
            itemView.setOnClickListener((View v) -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });
        }


        public void bind(BubbleBean data) {
            // getImg must return a drawable resource id, not a URL.
            img.setImageResource(data.getImg());
            tvName.setText(data.getName());
            // Both branches set the text and the background, so a recycled row never shows the
            // previous item's selection state.
            if (data.isCheck()){
                tvCheck.setText("已选择");
                tvCheck.setBackgroundResource(R.drawable.bg_theme_25dp);
            }else {
                tvCheck.setText("选择");
                tvCheck.setBackgroundResource(R.drawable.bg_gray_25);
            }
        }

    }
}

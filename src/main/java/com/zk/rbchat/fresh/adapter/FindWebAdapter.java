package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.FindWebBean;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * List of web entries with a name and an icon. setData keeps the caller's list itself, so getmData
 * returns that same object.
 */
public class FindWebAdapter  extends RecyclerView.Adapter<FindWebAdapter.Holder> {
    private List<FindWebBean> mData = new ArrayList<>();
    private OnRecyclerMultipleClickListener listener;
    private Context context;

    public FindWebAdapter(OnRecyclerMultipleClickListener listener, Context mContext) {
        this.listener = listener;
        this.context = mContext;
    }
    public void setData(List<FindWebBean> data) {
        mData = data;
        notifyDataSetChanged();
    }
    public List<FindWebBean> getmData() {
        return mData;
    }
    @Override
    public FindWebAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FindWebAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_web_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FindWebAdapter.Holder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvName ;
        ImageView ivHead  ;
        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivHead = itemView.findViewById(R.id.ivHead);


            // The listener is attached once per holder. The position is worked out when the click
            // happens, not when the row is bound, so it still holds after rows move.
            itemView.setOnClickListener((View v) -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });
        }


        public void bind(FindWebBean data) {
            tvName.setText(data.getName());


            GlideUtil.display(context,data.getIcon(),ivHead);

        }

    }
}

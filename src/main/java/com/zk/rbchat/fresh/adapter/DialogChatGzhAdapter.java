package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.GzhMenuBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the child entries of a menu, one name per row.
 */
public class DialogChatGzhAdapter extends RecyclerView.Adapter<DialogChatGzhAdapter.Holder> {


    private List<GzhMenuBean.ChildrenDTO> mData = new ArrayList<>();
    private OnRecyclerMultipleClickListener listener;
    private Context context;

    public DialogChatGzhAdapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * Replaces the rows held so far with the entries of the given list, which is copied and
     * not kept. Later setAllData calls append to the held list.
     */
    public void setData(List<GzhMenuBean.ChildrenDTO> data) {
        List<GzhMenuBean.ChildrenDTO> kept = new ArrayList<>(data);
        this.mData.clear();
        this.mData.addAll(kept);
        notifyDataSetChanged();
    }

    public void setAllData(List<GzhMenuBean.ChildrenDTO> data) {
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    public List<GzhMenuBean.ChildrenDTO> getmData() {
        return mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_chat_gzh, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(mData.get(position));

    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the held list must never be null.
        return mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

         TextView tvTitle;


        Holder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            // A row tap is the only action, always reported with code 0.
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });

        }


        public void bind(GzhMenuBean.ChildrenDTO bean) {
            tvTitle.setText(bean.getMenuName());
        }


    }

}

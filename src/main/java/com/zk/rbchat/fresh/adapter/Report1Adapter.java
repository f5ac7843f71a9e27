package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.ReportBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of report options. The choice lives in each bean's check flag, and tapping a
 * row or its checkbox moves it there.
 */
public class Report1Adapter extends RecyclerView.Adapter<Report1Adapter.Holder> {

    private OnRecyclerMultipleClickListener listener;
    private Context context;
    private List<ReportBean> mData = new ArrayList<>();

    public void setData(List<ReportBean> list) {
        if (mData != list) {
            mData.clear();
        }
        mData = list;
        notifyDataSetChanged();
    }
    public void setAllData(List<ReportBean> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public List<ReportBean> getmData() {
        return mData;
    }

    public Report1Adapter(OnRecyclerMultipleClickListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.bind(mData.get(position),position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        CheckBox ck;
        View view;
        TextView tvContent;
        Holder(View itemView) {
            super(itemView);
            ck = itemView.findViewById(R.id.ck);
            view = itemView.findViewById(R.id.view);
            tvContent = itemView.findViewById(R.id.tvContent);

            // The row and the checkbox share one handler, so both select the same way.
            itemView.setOnClickListener(view -> selectCurrentItem());
            // The CheckBox toggles itself on click, and the rebind then resets it from the bean. A
            // tap on a checked box therefore leaves it checked.
            ck.setOnClickListener(view -> selectCurrentItem());

        }
        
        // 单选：选中当前项，取消其它项
        private void selectCurrentItem() {
            int position = RecyclerViewPositionHelper.getPosition(this, getItemCount());
            // Positions outside the list are ignored, so mData.get never throws here.
            if (position < 0 || position >= mData.size()) return;
            
            for(ReportBean bean : mData) {
                bean.setCheck(false);
            }
            mData.get(position).setCheck(true);
            notifyDataSetChanged();
        }

        /**
         * position is used only to hide the divider on the last row.
         */
        public void bind(ReportBean bean,int position) {

             tvContent.setText(bean.getContent());
             ck.setChecked(bean.isCheck());
             // Reset to VISIBLE first, because a recycled holder may last have shown the final
             // row.
             view.setVisibility(View.VISIBLE);
            if (position == mData.size()-1){
                view.setVisibility(View.GONE);
            }

        }


    }


}

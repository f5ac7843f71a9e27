package com.zk.rbchat.fresh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.DeviceListBean;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists logged-in devices. A row tap and a tap on tvZx are reported separately.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.Holder> {

    private List<DeviceListBean> mData = new ArrayList<>();
    private OnRecyclerMultipleClickListener listener;

    public DeviceListAdapter(OnRecyclerMultipleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the reference without clearing anything, so a list handed in earlier is left as it
     * was.
     */
    public void setData(List<DeviceListBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public List<DeviceListBean> getmData() {
        // A null list comes back as a new empty list. Adding to that list does not reach the
        // adapter.
        return mData == null ? new ArrayList<>() : mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.bind(mData.get(position));

    }

    @Override
    public int getItemCount() {
        // There is no null check here, so setData must not be given null while the list is shown.
        return mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {


        TextView tvName;
        TextView tvSystem;
        TextView tvTime;
        TextView tvZx;

        Holder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvSystem = view.findViewById(R.id.tvSystem);
            tvTime = view.findViewById(R.id.tvTime);
            tvZx = view.findViewById(R.id.tvZx);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 0);
                }
            });
            // tvZx reports action 1, kept apart from the row tap's action 0.
            tvZx.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onclick(RecyclerViewPositionHelper.getPosition(this, getItemCount()), 1);
                }
            });

        }


        public void bind(DeviceListBean bean) {
            tvName.setText(bean.getDeviceType());
            // Status 0 shows Android. Every other status value shows IOS.
            tvSystem.setText("系统:"+(bean.getStatus()==0? "Android":"IOS"));
            tvTime.setText("登录时间："+bean.getLastLoginTime());
        }


    }

}

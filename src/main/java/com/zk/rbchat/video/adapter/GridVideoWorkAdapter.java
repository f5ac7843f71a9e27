package com.zk.rbchat.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.video.PlayListActivity;
import com.zk.rbchat.video.model.VideoListResponse;
import com.zk.rbchat.widget.OnRecyclerMultipleClickListener;
import com.zk.rbchat.widget.RecyclerViewPositionHelper;

import java.util.ArrayList;
import java.util.List;

public class GridVideoWorkAdapter extends RecyclerView.Adapter<GridVideoWorkAdapter.GridVideoViewHolder> {
    private Context context;
    private List<VideoListResponse.ListDTO> datas = new ArrayList<>();
    private OnRecyclerMultipleClickListener listener;
    private boolean isShowDel = false;
    /**
     * Page counter kept for callers; it starts at 1.
     */
    private int mPageNum = 1;
    private String keyword;

    private int type;
    private String toType,toUserid;

    public GridVideoWorkAdapter(Context context,OnRecyclerMultipleClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // 更新视频数据集
    public void setVideoBean(List<VideoListResponse.ListDTO> videoBeanList) {
        // Clears the previously held list, then keeps the caller's list itself rather than a copy.
        // Passing the list already held empties it. Passing null leaves datas null, which
        // getItemCount and getDatas treat as empty.
        if (this.datas != null) {
            this.datas.clear();
        }
        this.datas = videoBeanList;
        notifyDataSetChanged();
    }

    public void addVideoBean(List<VideoListResponse.ListDTO> videoBeanList) {
        // Appends into the list last passed to setVideoBean, so the caller's list grows too.
        // Throws if that list was null.
        this.datas.addAll(videoBeanList);
        notifyDataSetChanged();
    }


    // 获取视频数据集
    public List<VideoListResponse.ListDTO> getDatas() {
        // For null data a fresh empty list is returned, and items added to it never reach the
        // adapter.
        return datas == null ? new ArrayList<>() : datas;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }

    public int getmPageNum() {
        return mPageNum;
    }

    public void setmPageNum(int mPageNum) {
        this.mPageNum = mPageNum;
    }


    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public void setType(int type) {
        this.type = type;
    }

    public void setToType(String toType) {
        this.toType = toType;
    }

    public void setToUserid(String toUserid) {
        this.toUserid = toUserid;
    }

    @Override
    public GridVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridvideo_work, parent, false);
        return new GridVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridVideoViewHolder holder, int position) {
        holder.bind(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    public class GridVideoViewHolder extends RecyclerView.ViewHolder {
        TextView  tvDistance;
        ImageView  ivCover, ivDel;

        public GridVideoViewHolder(View itemView) {
            super(itemView);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            ivCover = itemView.findViewById(R.id.iv_cover);
            ivDel = itemView.findViewById(R.id.ivDel);

            // 设置 itemView 的点击事件
            itemView.setOnClickListener(v -> {
                int position = RecyclerViewPositionHelper.getPosition(this, getItemCount());

                // 检查 position 是否在有效范围内
                if (position >= 0 && position < datas.size()) {
                    Intent intent = new Intent(context, PlayListActivity.class)
                            .putExtra("pos", position)
                            .putExtra("userId", datas.get(position).getUserId()+"");
                    context.startActivity(intent);
                }

            });

            ivDel.setOnClickListener(view -> {
                int position = RecyclerViewPositionHelper.getPosition(this, getItemCount());
                if (listener != null && position >= 0) {
                    // Reports the position with action code 0; what the click does is up to the
                    // listener.
                    listener.onclick(position, 0);
                }
            });

        }

        public void bind(VideoListResponse.ListDTO videoBean) {

            GlideUtil.displayRound(context,videoBean.getVideoCoverUrl(),ivCover,6,true);

            // Visibility is set in both branches because holders are reused for other items.
            if (isShowDel) {
                ivDel.setVisibility(View.VISIBLE);
            } else {
                ivDel.setVisibility(View.GONE);
            }
        }
    }


}

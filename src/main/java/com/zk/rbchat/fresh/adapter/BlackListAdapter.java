package com.zk.rbchat.fresh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xincc.app.R;
import com.zk.rbchat.fresh.bean.SeeOnlineTimeBean;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;
import com.zk.rbchat.widget.BaseRecycleViewAdapter;

public class BlackListAdapter extends BaseRecycleViewAdapter<SeeOnlineTimeBean, BlackListAdapter.Vh> {
    private Context context;
    private View.OnClickListener onClickListener;

    public BlackListAdapter(Context context) {
        super(context);
        this.context = context;

        // One listener is shared by all rows. The row index comes from the view tag written in
        // setData, so a row must be bound before its click is handled.
        onClickListener = view -> {
            int position = (Integer) view.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mList.get(position), position);
            }
        };
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_balck_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, int position) {
        holder.setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView iv_avatar;
        TextView tv_name;
        TextView tv_status;

        public Vh(View itemView) {
            super(itemView);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_name = itemView.findViewById(R.id.tv_name);

            itemView.setOnClickListener(onClickListener);
        }

        void setData(SeeOnlineTimeBean bean, int position) {
            // The tag is rewritten on every bind because a recycled view moves to a new position.
            itemView.setTag(position);
            // Avatars are always loaded as user avatars from getFriendUserUid, drawn as a circle.
            GlideUtil.displayCircle(mContext, AvatarHelper.getUserAvatarDownloadURL2022(bean.getFriendUserUid()), iv_avatar);

            tv_name.setText(bean.getNickname());

        }
    }
}

package com.zk.rbchat.logic.contact.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.xincc.app.R;
import com.zk.rbchat.logic.contact.GzhListAdapter;
import com.zk.rbchat.logic.contact.model.GzhItemValue;
import com.zk.rbchat.logic.more.avatar.AvatarHelper;
import com.zk.rbchat.utils.GlideUtil;

/**
 * Binds a GzhItemValue to a row that shares the contact item layout; online and offline flags,
 * number and VIP badges are always hidden for these rows.
 */
public class GzhItemViewHolder extends RecyclerView.ViewHolder {

    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvCatlog;
    private ImageView ivMyHeadK;
    private ImageView ivLiang;
    private ImageView ivVip;
    private TextView tvOnlineFlag = null;
    private TextView tvOfflineFlag = null;
    private GzhListAdapter adapter;
    // 父fragment
    private Fragment fragment;

    public GzhItemViewHolder(Fragment fragment, GzhListAdapter adapter, View view) {
        super(view);
        this.fragment = fragment;
        this.adapter = adapter;

        // 头像
        ivAvatar = (ImageView) view.findViewById(R.id.contact_item_avatarView);

        // 昵称
        tvNickname = (TextView) view.findViewById(R.id.contact_item_nameView);

        // 分类（A,B,C）
        this.tvCatlog = (TextView) view.findViewById(R.id.contact_item_categoryTextView);

        ivMyHeadK = view.findViewById(R.id.ivMyHeadK);
        // 在线标签
        tvOnlineFlag = (TextView) view.findViewById(R.id.contact_item_friend_statusOnlineFlagView);
        // 离线标签
        tvOfflineFlag = (TextView) view.findViewById(R.id.contact_item_friend_statusOfflineFlagView);
        ivLiang = view.findViewById(R.id.ivLiang);
        ivVip = view.findViewById(R.id.ivVip);
    }


    /**
     * 数据绑定。
     */
    public void onBind(GzhItemValue friendInfo) {

        // These views are hidden on every bind because the row may be recycled from one that
        // showed them.
        tvOnlineFlag.setVisibility(View.GONE);
        tvOfflineFlag.setVisibility(View.GONE);
        ivMyHeadK.setImageDrawable(null);
        ivLiang.setVisibility(View.GONE);
        ivVip.setVisibility(View.GONE);
        tvNickname.setTextColor(fragment.getResources().getColor(R.color.gray_dark_for_title));
        // Only the first item of each group shows its letter; other rows hide the header so a
        // recycled one does not stay visible.
        if (friendInfo.isShowCategory()) {
            tvCatlog.setVisibility(View.VISIBLE);
            tvCatlog.setText(friendInfo.getCategory());
        } else {
            tvCatlog.setVisibility(View.GONE);
        }
        tvNickname.setText(friendInfo.getFriendInfo().getOfficialNickname());
        // 清空glide的图片
        Glide.with(fragment).clear(ivAvatar);
        // Glide.clear above cancels any load still pending for the previous item, so it cannot
        // overwrite this avatar after the new request starts.
        GlideUtil.displayRound(fragment.getContext(), AvatarHelper.getUserAvatarDownloadURL2022(friendInfo.getFriendInfo().getOfficialUid()), ivAvatar, 6, true);

    }
}

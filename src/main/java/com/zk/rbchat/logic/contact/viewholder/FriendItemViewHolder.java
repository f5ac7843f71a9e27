package com.zk.rbchat.logic.contact.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatec.epc.common.util.CommonUtils;
import com.xincc.app.R;
import com.zk.rbchat.cache.ImageCacheLoader;
import com.zk.rbchat.logic.contact.FriendListAdapter;
import com.zk.rbchat.logic.contact.model.FriendItemValue;

/**
 * Binds a FriendItemValue to a recycled contact row, showing group header, number and VIP badges,
 * online status and avatar.
 */
public class FriendItemViewHolder extends RecyclerView.ViewHolder {
    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvCatlog;
    private ImageView ivMyHeadK;
    private ImageView ivLiang;
    private ImageView ivVip;
    private TextView tvOnlineFlag = null;
    private TextView tvOfflineFlag = null;
    private FriendListAdapter adapter;

    // 父fragment
    private Fragment fragment;


    public FriendItemViewHolder(Fragment fragment, FriendListAdapter adapter, View view) {
        super(view);
        this.fragment = fragment;
        this.adapter = adapter;

        // 好友头像
        ivAvatar = (ImageView) view.findViewById(R.id.contact_item_avatarView);

        // 好友昵称
        tvNickname = (TextView) view.findViewById(R.id.contact_item_nameView);

        // 好友分类（A,B,C）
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
    public void onBind(FriendItemValue friendInfo) {

        // Rows are recycled, so badges and the name color are reset first; only the VIP branches
        // below change the color, and without this a plain friend could keep an earlier row's VIP
        // color.
        ivMyHeadK.setImageDrawable(null);
        ivLiang.setVisibility(View.GONE);
        ivVip.setVisibility(View.GONE);
        tvNickname.setTextColor(fragment.getResources().getColor(R.color.gray_dark_for_title));

        // Only the first row of each group shows the letter; other rows hide it so a reused header
        // does not linger.
        if (friendInfo.isShowCategory()) {
            tvCatlog.setVisibility(View.VISIBLE);
            tvCatlog.setText(friendInfo.getCategory());
        } else {
            tvCatlog.setVisibility(View.GONE);
        }


        // 靓号
        if (friendInfo.getFriendInfo().getUserGoodNumber() == 1) {
            ivLiang.setVisibility(View.VISIBLE);
        } else {
            ivLiang.setVisibility(View.GONE);
        }

        // 会员
        if (friendInfo.getFriendInfo().getUserVip() == 1) {
            // VIP levels 1 and 2 each set their own icon and name color; any other value hides the
            // icon and keeps the default color.
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.mipmap.icon_vip_head);
            tvNickname.setTextColor(fragment.getResources().getColor(R.color.vipColor));

        } else if (friendInfo.getFriendInfo().getUserVip() == 2) {
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(R.mipmap.icon_svip_head);
            tvNickname.setTextColor(fragment.getResources().getColor(R.color.svipColor));
        } else {
            ivVip.setVisibility(View.GONE);
        }


        tvNickname.setText(friendInfo.getFriendInfo().getNickNameWithRemark());

        // Only status 0 and 1 touch the flags; any other value leaves both as the previous binding
        // left them.
        if (friendInfo.getFriendInfo().getLiveStatus() == 0) {
            tvOnlineFlag.setVisibility(View.GONE);
            tvOfflineFlag.setVisibility(View.VISIBLE);
        } else if (1 == friendInfo.getFriendInfo().getLiveStatus()) {
            tvOnlineFlag.setVisibility(View.VISIBLE);
            tvOfflineFlag.setVisibility(View.GONE);
        }

        // 清空glide的图片
        ImageCacheLoader.clearTarget(fragment, ivAvatar);
        // 初始显示用户默认头像
        ivAvatar.setImageResource(R.drawable.main_alarms_chat_message_icon);

        String image = friendInfo.getFriendInfo().getUserAvatarFileName();
        // A load starts only when the file name or the OSS URL is non-empty; otherwise the default
        // icon set above stays.
        if (!CommonUtils.isStringEmpty(image, true) || !CommonUtils.isStringEmpty(friendInfo.getFriendInfo().getAvatarOssUrl(), true)) {
            String avatarUrl = friendInfo.getFriendInfo().getAvatarOssUrl();
            // 头像文件名已是完整的http(s)地址，或没有oss地址时，直接使用头像文件名
            if (!CommonUtils.isStringEmpty(image, true) && (image.startsWith("http://") || image.startsWith("https://"))
                    || CommonUtils.isStringEmpty(avatarUrl, true)) {
                avatarUrl = image;
            }
            ImageCacheLoader.loadAvatarImgWithGlide(fragment.getContext(), friendInfo.getFriendInfo().getUser_uid(), image, ivAvatar, 100, R.drawable.main_alarms_chat_message_icon, false, false, avatarUrl);
        }

    }
}

/*
 * Defines action ids 1 to 14 for the one-to-one chat "more" panel and builds the panel's entries.
 * Each entry pairs an action from the inherited createChatFunctionsAction with a label and an
 * icon. The list order, not the id value, sets where a button appears. Buttons can therefore be
 * rearranged without changing the ids the handler sees. The class is abstract and must be
 * subclassed to be used.
 */
package com.zk.rbchat.logic.chat_friend.impl;

import android.app.Activity;
import android.widget.FrameLayout;

import com.selsatec.android.widget.SimpleGridView;
import com.xincc.app.R;
import com.zk.rbchat.logic.chat_root.impl.AbstractMoreUIWrapper;

import java.util.ArrayList;

/**
 * 功能：“更多”菜单处理包装器实现类（用于：一对一好友聊天）。
 * <p>
 * 各功能id由好友聊天界面的 fireChatFunctionsAction 处理。
 */
public abstract class MoreUIWrapperX extends AbstractMoreUIWrapper {

    /** “更多”功能区 - 图片功能按钮. */
    public static final int MORE_ACTION_ID_IMAGE = 1;
    /** “更多”功能区 - 拍摄功能按钮. */
    public static final int MORE_ACTION_ID_PHOTO = 2;
    /** “更多”功能区 - 语音通话功能按钮. */
    public static final int MORE_ACTION_ID_VOICE_CALL = 3;
    /** “更多”功能区 - 视频通话功能按钮. */
    public static final int MORE_ACTION_ID_VIDEO_CALL = 4;
    /** “更多”功能区 - 礼物功能按钮. */
    public static final int MORE_ACTION_ID_GIFT = 5;
    /** “更多”功能区 - 文件功能按钮. */
    public static final int MORE_ACTION_ID_FILE = 6;
    /** “更多”功能区 - 制作视频功能按钮. */
    public static final int MORE_ACTION_ID_SHORTVIDEO = 7;
    /** “更多”功能区 - 名片功能按钮. */
    public static final int MORE_ACTION_ID_CONTACT = 8;
    /** “更多”功能区 - 位置功能按钮. */
    public static final int MORE_ACTION_ID_LOCATION = 9;
    /** “更多”功能区 - 发红包功能按钮. */
    public static final int MORE_ACTION_ID_SENDREDPACKET = 10;
    /** “更多”功能区 - 气泡功能按钮. */
    public static final int MORE_ACTION_ID_BUBBLE = 11;
    /** “更多”功能区 - 转账功能按钮. */
    public static final int MORE_ACTION_ID_TRANSFER = 12;
    /** “更多”功能区 - 我的收藏功能按钮. */
    public static final int MORE_ACTION_ID_SC = 13;
    /** “更多”功能区 - 会员功能按钮. */
    public static final int MORE_ACTION_ID_HY = 14;

    /**
     * Passes both arguments to the base class, which keeps parentActivity for createElement.
     */
    public MoreUIWrapperX(Activity parentActivity, FrameLayout rootViewConatiner) {
        super(parentActivity, rootViewConatiner);
    }

    @Override
    protected ArrayList<SimpleGridView.DefaultElementDTO> createChatFunctionsData() {
        ArrayList<SimpleGridView.DefaultElementDTO> gems = new ArrayList<SimpleGridView.DefaultElementDTO>();

        // Grid order differs from id order. For example, red packet (10) and transfer (12) come
        // before gift (5), and the bubble (11) and member (14) buttons come last. Voice call uses
        // the chat_plus_func_video_selector icon, and video call uses the videocall one.
        gems.add(createElement(MORE_ACTION_ID_IMAGE, "照片", R.mipmap.chat_plus_func_image_selector));
        gems.add(createElement(MORE_ACTION_ID_PHOTO, "拍摄", R.mipmap.chat_plus_func_photo_selector));
        gems.add(createElement(MORE_ACTION_ID_VOICE_CALL, "语音通话", R.mipmap.chat_plus_func_video_selector));
        gems.add(createElement(MORE_ACTION_ID_VIDEO_CALL, "视频通话", R.mipmap.chat_plus_func_videocall_selector));
        gems.add(createElement(MORE_ACTION_ID_SENDREDPACKET, "红包", R.mipmap.chat_plus_func_redpacket_selector));
        gems.add(createElement(MORE_ACTION_ID_TRANSFER, "转账", R.mipmap.chat_plus_func_transfer_selector));
        gems.add(createElement(MORE_ACTION_ID_GIFT, "礼物", R.mipmap.chat_plus_func_gift_selector));
        gems.add(createElement(MORE_ACTION_ID_CONTACT, "名片", R.mipmap.chat_plus_func_contact_selector));
        gems.add(createElement(MORE_ACTION_ID_FILE, "大文件", R.mipmap.chat_plus_func_file_selector));
        gems.add(createElement(MORE_ACTION_ID_SHORTVIDEO, "制作视频", R.mipmap.chat_plus_func_shortvideo_selector));
        gems.add(createElement(MORE_ACTION_ID_LOCATION, "位置", R.mipmap.chat_plus_func_location_selector));
        gems.add(createElement(MORE_ACTION_ID_SC, "我的收藏", R.mipmap.chat_plus_func_sc_selector));
        gems.add(createElement(MORE_ACTION_ID_BUBBLE, "气泡", R.mipmap.chat_plus_func_bubble_selector));
        gems.add(createElement(MORE_ACTION_ID_HY, "会员", R.mipmap.chat_plus_func_vip_selector));

        return gems;
    }

    /**
     * Wraps the action for actionId with its label and an icon loaded from the parent activity's
     * resources.
     */
    private SimpleGridView.DefaultElementDTO createElement(int actionId, String text, int iconResId) {
        return new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, actionId)
                , text, parentActivity.getResources().getDrawable(iconResId));
    }
}

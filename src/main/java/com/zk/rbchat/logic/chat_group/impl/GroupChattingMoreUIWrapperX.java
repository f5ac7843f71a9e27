package com.zk.rbchat.logic.chat_group.impl;

import android.app.Activity;
import android.widget.FrameLayout;

import com.selsatec.android.widget.SimpleGridView;
import com.xincc.app.R;
import com.zk.rbchat.logic.chat_root.impl.AbstractMoreUIWrapper;

import java.util.ArrayList;

/**
 * 功能：“更多”菜单处理包装器实现类（用于：群聊）X。
 *
 */
public abstract class GroupChattingMoreUIWrapperX extends AbstractMoreUIWrapper {

    /** “更多”功能区 - 图片功能按钮. */
    public static final int MORE_ACTION_ID_IMAGE = 1;
    /** “更多”功能区 - 拍摄功能按钮. */
    public static final int MORE_ACTION_ID_PHOTO = MORE_ACTION_ID_IMAGE + 1;
    /** “更多”功能区 - 文件功能按钮. */
    public static final int MORE_ACTION_ID_FILE = MORE_ACTION_ID_PHOTO + 1;
    /** “更多”功能区 - 制作视频功能按钮. */
    public static final int MORE_ACTION_ID_SHORTVIDEO = MORE_ACTION_ID_FILE + 1;
    /** “更多”功能区 - 名片功能按钮. */
    public static final int MORE_ACTION_ID_CONTACT = MORE_ACTION_ID_SHORTVIDEO + 1;
    /** “更多”功能区 - 位置地图功能按钮. */
    public static final int MORE_ACTION_ID_LOCATION = MORE_ACTION_ID_CONTACT + 1;
    /** “更多”功能区 - 发红包功能按钮. */
    public static final int MORE_ACTION_ID_SENDREDPACKET = MORE_ACTION_ID_LOCATION + 1;
    /** “更多”功能区 - 语音通话功能按钮. */
    public static final int MORE_ACTION_ID_VIDEO = MORE_ACTION_ID_SENDREDPACKET + 1;
    /** “更多”功能区 - 气泡功能按钮. */
    public static final int MORE_ACTION_ID_BUBBLE = MORE_ACTION_ID_VIDEO + 1;
    /** “更多”功能区 - 我的收藏功能按钮. */
    public static final int MORE_ACTION_ID_SC= MORE_ACTION_ID_BUBBLE + 1;
    /**
     * Each action id is the previous one plus 1, so ids run from 1 (image) to 11 (this one);
     * inserting a constant in the middle shifts every id after it.
     */
    public static final int MORE_ACTION_ID_HY= MORE_ACTION_ID_SC + 1;

    /**
     * Passes both arguments straight to the base wrapper, which holds the activity used below as
     * parentActivity.
     */
    public GroupChattingMoreUIWrapperX(Activity parentActivity, FrameLayout rootViewConatiner) {
        super(parentActivity, rootViewConatiner);
    }

    @Override
    protected ArrayList<SimpleGridView.DefaultElementDTO> createChatFunctionsData()
    {
        // The list order is the order handed to the grid. Each entry's id decides which action
        // runs, so a label and its id must stay paired. Only seven of the eleven ids are added
        // here.
        ArrayList<SimpleGridView.DefaultElementDTO> gems = new ArrayList<SimpleGridView.DefaultElementDTO>();

        gems.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, MORE_ACTION_ID_IMAGE)
                , "照片", parentActivity.getResources().getDrawable(R.mipmap.chat_plus_func_image_selector)));
        gems.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, MORE_ACTION_ID_PHOTO)
                , "拍摄", parentActivity.getResources().getDrawable(R.mipmap.chat_plus_func_photo_selector)));


        // The label matches the constant's own doc ("语音通话") even though the constant is named
        // VIDEO.
        gems.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, MORE_ACTION_ID_VIDEO)
                , "语音通话", parentActivity.getResources().getDrawable(R.mipmap.chat_plus_func_video_selector)));


        gems.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, MORE_ACTION_ID_SENDREDPACKET)
                , "红包", parentActivity.getResources().getDrawable(R.mipmap.chat_plus_func_gift_selector)));

        gems.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, MORE_ACTION_ID_CONTACT)
                , "名片", parentActivity.getResources().getDrawable(R.mipmap.chat_plus_func_contact_selector)));
        gems.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, MORE_ACTION_ID_FILE)
                , "大文件", parentActivity.getResources().getDrawable(R.mipmap.chat_plus_func_file_selector)));
        gems.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, MORE_ACTION_ID_SC)
                , "我的收藏", parentActivity.getResources().getDrawable(R.mipmap.chat_plus_func_sc_selector)));

        return gems;
    }

    /**
     * Always false here, so this group wrapper never reports itself as the BBS variant.
     */
    protected boolean isForBBS() {
        return false;
    }
}

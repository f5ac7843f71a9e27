/*
 * Builds the "more" panel for the mass-message screen with only two entries, image and capture.
 * Their ids 1 and 2 match the image and photo ids in MoreUIWrapperX. The class is abstract, so a
 * screen must subclass it, and each entry's action comes from the inherited
 * createChatFunctionsAction.
 */
package com.zk.rbchat.logic.chat_friend.impl;

import android.app.Activity;
import android.widget.FrameLayout;

import com.selsatec.android.widget.SimpleGridView;
import com.xincc.app.R;
import com.zk.rbchat.logic.chat_root.impl.AbstractMoreUIWrapper;

import java.util.ArrayList;

/**
 * 功能：“更多”菜单处理包装器实现类（用于：群发消息界面，只能群发图片和拍摄的内容）。
 */
public abstract class MoreUIWrapperMassProduction extends AbstractMoreUIWrapper {

    /** “更多”功能区 - 图片功能按钮. */
    public static final int MORE_ACTION_ID_IMAGE = 1;
    /** “更多”功能区 - 拍摄功能按钮. */
    public static final int MORE_ACTION_ID_PHOTO = 2;

    public MoreUIWrapperMassProduction(Activity parentActivity, FrameLayout rootViewConatiner) {
        super(parentActivity, rootViewConatiner);
    }

    @Override
    protected ArrayList<SimpleGridView.DefaultElementDTO> createChatFunctionsData() {
        ArrayList<SimpleGridView.DefaultElementDTO> gems = new ArrayList<SimpleGridView.DefaultElementDTO>();

        // The order of the adds is the order of the grid cells: image first, then capture.
        gems.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, MORE_ACTION_ID_IMAGE)
                , "照片", parentActivity.getResources().getDrawable(R.mipmap.chat_plus_func_image_selector)));
        gems.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(parentActivity, MORE_ACTION_ID_PHOTO)
                , "拍摄", parentActivity.getResources().getDrawable(R.mipmap.chat_plus_func_photo_selector)));

        return gems;
    }
}

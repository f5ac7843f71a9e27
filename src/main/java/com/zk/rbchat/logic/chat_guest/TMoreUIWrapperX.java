package com.zk.rbchat.logic.chat_guest;

import android.app.Activity;
import android.widget.FrameLayout;

import com.selsatec.android.widget.SimpleGridView;
import com.xincc.app.R;
import com.zk.rbchat.logic.chat_root.impl.AbstractMoreUIWrapper;

import java.util.ArrayList;

/**
 * <p>
 * 聊天界面中“更多功能”界面的包装器。
 * </p>
 */
public abstract class TMoreUIWrapperX extends AbstractMoreUIWrapper
{
	// ===================================== 临时聊天界面中功能项的操作常量定义 开始
	public final static int MORE_ACTION_ID_IMAGE = 1;
	/**
	 * These IDs are passed to createChatFunctionsAction to tell grid items apart, so each value
	 * must stay distinct.
	 */
	public final static int MORE_ACTION_ID_PHOTO = 2;
	public final static int MORE_ACTION_ID_FILE = 3;
	public final static int MORE_ACTION_ID_SHORTVIDEO = 4;
	public final static int MORE_ACTION_ID_CONTACT = 5;
	public final static int MORE_ACTION_ID_LOCATION = 6;
	// ===================================== 临时聊天界面中功能项的操作常量定义 结束

	public TMoreUIWrapperX(Activity parentActivity, FrameLayout dataContentView) {
		super(parentActivity, dataContentView);
	}

	/**
	 * Only image, photo, file and contact items are offered here, so the subclass's
	 * createChatFunctionsAction gets only those four IDs from this list.
	 */
	@Override
	protected ArrayList<SimpleGridView.DefaultElementDTO> createChatFunctionsData() {
		ArrayList<SimpleGridView.DefaultElementDTO> chatFuncItems = new ArrayList<SimpleGridView.DefaultElementDTO>();

		chatFuncItems.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(this.parentActivity, MORE_ACTION_ID_IMAGE), "照片"
				, parentActivity.getResources().getDrawable(R.mipmap.chat_plus_func_image_selector)));
		chatFuncItems.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(this.parentActivity, MORE_ACTION_ID_PHOTO), "拍摄"
				, parentActivity.getResources().getDrawable(R.mipmap.chat_plus_func_photo_selector)));
		chatFuncItems.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(this.parentActivity, MORE_ACTION_ID_FILE), "大文件"
				, parentActivity.getResources().getDrawable(R.mipmap.chat_plus_func_file_selector)));
		chatFuncItems.add(new SimpleGridView.DefaultElementDTO(createChatFunctionsAction(this.parentActivity, MORE_ACTION_ID_CONTACT), "名片"
				, parentActivity.getResources().getDrawable(R.mipmap.chat_plus_func_contact_selector)));

		return chatFuncItems;
	}
}

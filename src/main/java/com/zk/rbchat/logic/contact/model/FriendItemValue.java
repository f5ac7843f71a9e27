package com.zk.rbchat.logic.contact.model;

import android.text.TextUtils;
import android.util.Log;

import com.selsatec.android.ToolKits;
import com.zk.bean.RosterElementEntityNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps one roster entry for the contact list; the remark-or-nickname decides both the sort key
 * and the group letter (A to Z, "#", or "" when the name is empty).
 */
public class FriendItemValue {
	private RosterElementEntityNew friendInfo;
	
	/** 好友分组字符串，用于好友分组 */
	private String category = "";
	
	/** 好友昵称对应的拼音，用于拼音排序 */
	private String nameWithPinyin;
	
	/** 是否需要显示分组（A,B,C,D等） */
	private boolean showCategory;
	
	public FriendItemValue(RosterElementEntityNew friendInfo)
	{
		super();
		this.friendInfo = friendInfo;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getNameWithPinyin() {
		return nameWithPinyin;
	}

	public void setNameWithPinyin(String nameWithPinyin) {
		this.nameWithPinyin = nameWithPinyin;
	}

	public boolean isShowCategory() {
		return showCategory;
	}

	public void setShowCategory(boolean showCategory) {
		this.showCategory = showCategory;
	}

	public RosterElementEntityNew getFriendInfo() {
		return friendInfo;
	}

	public void setFriendInfo(RosterElementEntityNew friendInfo) {
		this.friendInfo = friendInfo;
	}
	
	// 将联系人基本信息包装起来
	public static FriendItemValue fromUserInfo(RosterElementEntityNew userInfo)
	{
		FriendItemValue gzhItemValue = new FriendItemValue(userInfo);
		
		String userNickname = userInfo.getNickNameWithRemark();
		
		// Null or empty names keep category "" and sort key "", which places them before every
		// lettered group.
		if(TextUtils.isEmpty(userNickname))
		{
			gzhItemValue.setNameWithPinyin("");
		}
		else
		{
			// 转成拼音
			String userNicknameWithPinyin = ToolKits.getPinyin(userNickname);
			
			// 用于判断是否为字母
			String category = userNicknameWithPinyin.toUpperCase();

			// 该好友昵称对应的拼音的首字符，有可能是数字也可能就是个英文字符
			char cat = category.isEmpty() ? '#' : category.charAt(0);
			
			// 在A-Z的范围中，表示是以英文字母开头
			if(cat >= 'A' && cat <= 'Z')
			{
				// Pinyin "lisi" becomes category "L"; the sort key stays the unprefixed pinyin.
				category = "" + cat;
				gzhItemValue.setNameWithPinyin(userNicknameWithPinyin);
			}
			else
			{
				// #表示我们不知道咋分类
				category = "#";
				// 前面加上一个{字符，确保不知道咋分类的排在最后面
				gzhItemValue.setNameWithPinyin("{" + userNicknameWithPinyin);
			}

			// Non-letter names get a "{" prefix, and "{" comes after "z" under
			// compareToIgnoreCase, so the "#" group lands last.
			gzhItemValue.setCategory(category);
		}
		
		return gzhItemValue;
	}
	
	/**
	 * 对列表进行排序并执行是否需要显示A、B、C等分类判定标志位
	 */
	public static List<FriendItemValue> fromUserInfos(List<RosterElementEntityNew> users)
	{
		if(users==null || users.isEmpty())
			return null;
		
		List<FriendItemValue> destList = new ArrayList<FriendItemValue>(users.size());
		// If converting an entry throws, that entry is logged and skipped; the others are still
		// converted, sorted and returned.
		for (RosterElementEntityNew userInfo : users)
		{
			try
			{
				destList.add(fromUserInfo(userInfo));
			}catch (Exception e){
				Log.w("FriendItemValue", "Skipped roster entry that could not be converted", e);
			}
		}
		
		// 通过user的nickName生成的拼音进行排序
		Collections.sort(destList, (lhs, rhs) -> lhs.getNameWithPinyin().compareToIgnoreCase(rhs.getNameWithPinyin()));
		
		// Headers rely on the sort above keeping equal categories adjacent; only the first item of
		// each run shows its letter.
		String preCat = null;		
		for(FriendItemValue ui : destList)
		{
			final String cat = ui.getCategory();
			// 表示是否是新的分类值（比如由A变成B）
			boolean isNewCat = preCat == null || !preCat.equals(cat);	
			
			if(isNewCat)
			{
				ui.setShowCategory(true);
			}
			
			preCat = cat;
		}
	
		return destList;
	}
}

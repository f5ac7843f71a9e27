package com.zk.rbchat.logic.contact.model;

import android.text.TextUtils;

import com.selsatec.android.ToolKits;
import com.zk.rbchat.fresh.bean.AllianceHallBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps one hall entry for a list grouped by initial; category ends up as one uppercase letter,
 * "#", or stays "" when the group name is empty.
 */
public class AllianHallValue {
	private AllianceHallBean friendInfo;
	
	/** 分组字符串，用于分组 */
	private String category = "";
	
	/** 名称对应的拼音，用于拼音排序 */
	private String nameWithPinyin;
	
	/** 是否需要显示分组（A,B,C,D等） */
	private boolean showCategory;
	
	public AllianHallValue(AllianceHallBean friendInfo)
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

	public AllianceHallBean getFriendInfo() {
		return friendInfo;
	}

	public void setFriendInfo(AllianceHallBean friendInfo) {
		this.friendInfo = friendInfo;
	}
	
	// 将联系人基本信息包装起来
	public static AllianHallValue fromUserInfo(AllianceHallBean userInfo)
	{
		AllianHallValue gzhItemValue = new AllianHallValue(userInfo);
		
		String userNickname = userInfo.getGroupName();
		
		// A null or empty group name keeps category "" and an empty sort key, so such entries sort
		// ahead of all others.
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

			// 该名称对应的拼音的首字符，有可能是数字也可能就是个英文字符
			char cat = category.isEmpty() ? '#' : category.charAt(0);
			
			// 在A-Z的范围中，表示是以英文字母开头
			if(cat >= 'A' && cat <= 'Z')
			{
				// Only the first letter is kept as the group, e.g. pinyin "zhangsan" gives
				// category "Z".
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

			// "{" follows "z" under compareToIgnoreCase, so a "#" entry such as "{123" sorts after
			// "zhangsan".
			gzhItemValue.setCategory(category);
		}
		
		return gzhItemValue;
	}
	
	/**
	 * 对列表进行排序并执行是否需要显示A、B、C等分类判定标志位
	 */
	public static List<AllianHallValue> fromUserInfos(List<AllianceHallBean> users)
	{
		// Null or empty input yields null, not an empty list, so callers must check for null.
		if(users==null || users.isEmpty())
			return null;
		
		List<AllianHallValue> destList = new ArrayList<AllianHallValue>(users.size());
		for(AllianceHallBean userInfo : users)
		{
			destList.add(fromUserInfo(userInfo));
		}
		
		// 通过名称生成的拼音进行排序
		Collections.sort(destList, (lhs, rhs) -> lhs.getNameWithPinyin().compareToIgnoreCase(rhs.getNameWithPinyin()));
		
		// A header is flagged only on the first item of each run of equal categories; this works
		// because the sort keeps each category together: "" first, then A to Z, then "#".
		String preCat = null;		
		for(AllianHallValue ui : destList)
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

package com.zk.rbchat.logic.contact.model;

import android.text.TextUtils;

import com.selsatec.android.ToolKits;
import com.zk.rbchat.fresh.bean.SearchGzhBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps one official-account search result; the official nickname drives the sort key and the
 * group letter (A to Z, "#", or "" when the nickname is empty).
 */
public class GzhItemValue {
	private SearchGzhBean friendInfo;
	
	/** 分组字符串，用于分组 */
	private String category = "";
	
	/** 昵称对应的拼音，用于拼音排序 */
	private String nameWithPinyin;
	
	/** 是否需要显示分组（A,B,C,D等） */
	private boolean showCategory;
	
	public GzhItemValue(SearchGzhBean friendInfo)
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

	public SearchGzhBean getFriendInfo() {
		return friendInfo;
	}

	public void setFriendInfo(SearchGzhBean friendInfo) {
		this.friendInfo = friendInfo;
	}
	
	// 将联系人基本信息包装起来
	public static GzhItemValue fromUserInfo(SearchGzhBean userInfo)
	{
		GzhItemValue gzhItemValue = new GzhItemValue(userInfo);
		
		String userNickname = userInfo.getOfficialNickname();
		
		// With no nickname the category stays "" and the sort key is "", so these items come first
		// and share one header.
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

			// 该昵称对应的拼音的首字符，有可能是数字也可能就是个英文字符
			char cat = category.isEmpty() ? '#' : category.charAt(0);
			
			// 在A-Z的范围中，表示是以英文字母开头
			if(cat >= 'A' && cat <= 'Z')
			{
				// The group is just the first letter, e.g. pinyin "wang" gives "W".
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

			// The "{" prefix sorts after "z" under compareToIgnoreCase, keeping the "#" group at
			// the end.
			gzhItemValue.setCategory(category);
		}
		
		return gzhItemValue;
	}
	
	/**
	 * 对列表进行排序并执行是否需要显示A、B、C等分类判定标志位
	 */
	public static List<GzhItemValue> fromUserInfos(List<SearchGzhBean> users)
	{
		// Returns null rather than an empty list for null or empty input.
		if(users==null || users.isEmpty())
			return null;
		
		List<GzhItemValue> destList = new ArrayList<GzhItemValue>(users.size());
		// An element whose conversion throws is left out; the other elements are still converted.
		for (SearchGzhBean userInfo : users)
		{
			try
			{
				destList.add(fromUserInfo(userInfo));
			}catch (Exception e){

			}
		}
		
		// 通过昵称生成的拼音进行排序
		Collections.sort(destList, (lhs, rhs) -> lhs.getNameWithPinyin().compareToIgnoreCase(rhs.getNameWithPinyin()));
		
		// Each category header appears once, on the first item of its run, which depends on the
		// preceding sort.
		String preCat = null;		
		for(GzhItemValue ui : destList)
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

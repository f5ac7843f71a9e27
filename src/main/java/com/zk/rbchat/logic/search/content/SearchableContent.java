/*
 * Base for one search category. doSearch stores the keyword in currentKeyword, delegates the
 * search to the subclass's doSearchImpl, and never returns null. Subclasses supply row creation,
 * binding, click handling, a category title and a view type. The static highlight helper colours
 * the keyword in row text.
 */
package com.zk.rbchat.logic.search.content;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个可搜索的内容分类（好友、群组、聊天记录等）：负责按关键字搜索、创建和绑定结果行、
 * 处理结果行和"更多"的点击。搜索页把各分类的结果依次显示在同一个列表中。
 *
 * @param <T>  搜索结果的数据类型
 * @param <VH> 结果行的 ViewHolder 类型
 */
public abstract class SearchableContent<T, VH extends RecyclerView.ViewHolder> {

	/** 关键字的高亮颜色 */
	private static final int HIGHLIGHT_COLOR = Color.parseColor("#09BB07");

	/** 最近一次搜索所用的关键字 */
	protected String currentKeyword;

	/**
	 * 按关键字搜索（可能访问网络，须在后台线程调用）。
	 *
	 * @param keyword 关键字
	 * @param flag    是否为显示全部结果的搜索
	 * @return 搜索结果，没有结果时为空列表
	 */
	public List<T> doSearch(String keyword, boolean flag) {
		// Stored before the search runs so subclasses can read currentKeyword later, for example
		// while binding rows.
		this.currentKeyword = keyword;
		List<T> result = doSearchImpl(keyword, flag);
		// A null result from doSearchImpl becomes a new empty ArrayList.
		return result == null ? new ArrayList<>() : result;
	}

	/**
	 * 创建结果行。
	 */
	public abstract VH onCreateViewHolder(Fragment fragment, ViewGroup parent, int viewType);

	/**
	 * 绑定结果行。
	 *
	 * @param isWrap 结果文字是否可以折行显示（显示全部结果时为true，汇总页中只显示一行）
	 */
	public abstract void onBind(Fragment fragment, VH holder, T t, boolean isWrap);

	/**
	 * 点击了一条结果。
	 */
	public abstract void doClickImpl(Fragment fragment, VH holder, View view, T t);

	/**
	 * 点击了本分类的"更多"。
	 */
	public abstract void doClickMoreImpl(Fragment fragment, View view);

	/**
	 * 搜索的具体实现。
	 */
	public abstract List<T> doSearchImpl(String keyword, boolean flag);

	/**
	 * 分类名称，显示在本分类结果的上方。
	 */
	public abstract String getCategory();

	/**
	 * 本分类结果行的类型（用结果行的布局id，各分类不同）。
	 */
	public abstract int getViewType();

	/**
	 * 把文字中出现的关键字（不区分大小写）标成高亮颜色。
	 */
	public static CharSequence highlight(String text, String keyword) {
		// A null text gives an empty string, not a span.
		if (text == null) {
			return "";
		}
		SpannableString ss = new SpannableString(text);
		// A null or empty keyword returns the text without colour; an empty key would otherwise
		// match at every index and the loop would never advance.
		if (TextUtils.isEmpty(keyword)) {
			return ss;
		}
		String lowerText = text.toLowerCase();
		String lowerKey = keyword.toLowerCase();
		// Matching is done on lowercased copies and the spans go on the original text, so "ab" in
		// "xABy" colours indices 1 to 3. Each new search starts after the previous match, so
		// matches never overlap: "aa" in "aaa" colours only 0 to 2.
		int index = lowerText.indexOf(lowerKey);
		while (index >= 0) {
			ss.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), index, index + lowerKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			index = lowerText.indexOf(lowerKey, index + lowerKey.length());
		}
		return ss;
	}
}

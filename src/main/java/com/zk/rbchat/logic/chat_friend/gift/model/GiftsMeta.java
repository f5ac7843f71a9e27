/*
 * Gift catalogue keyed by ident in server order, with a flag that the loader sets. The loader
 * fills the exposed map in place, and the UI reads it through getGifts and getGift.
 */
package com.zk.rbchat.logic.chat_friend.gift.model;

import android.content.Context;
import android.widget.ImageView;

import java.util.LinkedHashMap;

/**
 * 全部礼物的定义（礼物目录），按礼物标识索引。由服务端加载，加载完成后 hasLoaded 为true。
 */
public class GiftsMeta {

	/** 礼物标识 -> 礼物，保持服务端给出的顺序 */
	private final LinkedHashMap<String, Gift> gifts = new LinkedHashMap<>();
	/** 是否已从服务端加载过 */
	private boolean hasLoaded = false;

	public LinkedHashMap<String, Gift> getGifts() {
		return gifts;
	}

	/**
	 * 按礼物标识取礼物，没有时返回null。
	 */
	public Gift getGift(String ident) {
		return gifts.get(ident);
	}

	public boolean isHasLoaded() {
		return hasLoaded;
	}

	public void setHasLoaded(boolean hasLoaded) {
		this.hasLoaded = hasLoaded;
	}

	/**
	 * 把礼物图片（按drawable资源名查找）显示到指定的ImageView上，找不到该资源时不做改变。
	 */
	public static void showGiftDrawable(Context context, ImageView view, String resDrawableName) {
		// getIdentifier looks the name up among this app's drawables and returns 0 when nothing
		// matches, which the check below relies on.
		int resId = context.getResources().getIdentifier(resDrawableName, "drawable", context.getPackageName());
		if (resId != 0)
			view.setImageResource(resId);
	}
}

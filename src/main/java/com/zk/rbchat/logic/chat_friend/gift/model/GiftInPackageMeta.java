/*
 * Mutable map from gift ident to owned count, plus a loaded flag. The loader fills it in place and
 * receivedNewGift bumps it locally. The map is handed out directly, so all callers share one
 * instance.
 */
package com.zk.rbchat.logic.chat_friend.gift.model;

import java.util.LinkedHashMap;

/**
 * 本人"礼物包"中的礼物：礼物标识 -> 拥有的数量。由服务端加载，加载完成后 hasLoaded 为true；
 * 之后每收到一个礼物，即在本地累加。
 */
public class GiftInPackageMeta {

	/** 礼物标识 -> 数量 */
	private final LinkedHashMap<String, Integer> giftsInPackage = new LinkedHashMap<>();
	/** 是否已从服务端加载过 */
	private boolean hasLoaded = false;

	public LinkedHashMap<String, Integer> getGiftsInPackage() {
		return giftsInPackage;
	}

	/**
	 * 收到一个新礼物：该礼物的数量加1。gift为null（礼物目录中没有此礼物）时不做处理。
	 */
	public void receivedNewGift(Gift gift) {
		if (gift == null)
			return;
		Integer cnt = giftsInPackage.get(gift.getIdent());
		// A gift not yet in the map starts at 1. For example, {a:2} becomes {a:3} after receiving
		// a, and {a:2, b:1} after receiving b instead.
		giftsInPackage.put(gift.getIdent(), cnt == null ? 1 : cnt + 1);
	}

	public boolean isHasLoaded() {
		return hasLoaded;
	}

	public void setHasLoaded(boolean hasLoaded) {
		this.hasLoaded = hasLoaded;
	}
}

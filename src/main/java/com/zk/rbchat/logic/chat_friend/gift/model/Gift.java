/*
 * Read-only definition of one gift, parsed by Gson from the server catalogue. It has no setters,
 * so its fields are filled only by deserialization.
 */
package com.zk.rbchat.logic.chat_friend.gift.model;

import java.io.Serializable;

/**
 * 一种礼物的定义：礼物标识、名称、价格（积分），以及显示用的图片资源名和收礼时的对白文字。
 */
public class Gift implements Serializable {

	/** 礼物标识（礼物消息的内容即此标识） */
	private String ident;
	/** 礼物名称 */
	private String name;
	/** 价格（积分） */
	private int price;
	/** 礼物图片的drawable资源名 */
	private String res_drawable_id;
	/** 收到礼物时显示的对白文字 */
	private String res_dialogue;

	public String getIdent() {
		return ident;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public String getRes_drawable_id() {
		return res_drawable_id;
	}

	public String getRes_dialogue() {
		return res_dialogue;
	}
}

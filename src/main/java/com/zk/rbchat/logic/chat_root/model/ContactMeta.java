package com.zk.rbchat.logic.chat_root.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 名片消息的内容：被分享用户的uid和昵称，消息内容即本对象的JSON。
 */
public class ContactMeta implements Serializable {

	/** 名片所属用户的uid */
	private String uid;
	/** 名片所属用户的昵称 */
	private String nickName;

	public ContactMeta()
	{
	}

	public ContactMeta(String uid, String nickName)
	{
		this.uid = uid;
		this.nickName = nickName;
	}

	public String getUid() {
		return uid;
	}

	public String getNickName() {
		return nickName;
	}

	/**
	 * 由消息内容（JSON）解析出名片信息，内容为空或格式不对时返回null。
	 */
	public static ContactMeta fromJSON(String json)
	{
		if (json == null || json.length() == 0)
			return null;
		try {
			return new Gson().fromJson(json, ContactMeta.class);
		} catch (Exception e) {
			return null;
		}
	}
}

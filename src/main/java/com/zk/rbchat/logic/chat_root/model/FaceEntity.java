package com.zk.rbchat.logic.chat_root.model;

/**
 * 表情面板中的一个表情：desc为表情的文字描述（如"[微笑]"），插入输入框后即以此文字表示该表情。
 */
public class FaceEntity {

	/** 表情的文字描述 */
	private String desc;

	public FaceEntity(String desc)
	{
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}
}

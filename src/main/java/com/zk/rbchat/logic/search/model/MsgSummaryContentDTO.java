/*
 * Serializable holder for one conversation's search match: chat type, count of matching records,
 * peer or group id, and one message's time, text and fingerprint. MsgSummaryViewHolder uses
 * chatType to decide whether dataId is looked up as a friend or a group. It uses resultCount to
 * choose between showing the text and showing the count.
 */
package com.zk.rbchat.logic.search.model;

import java.io.Serializable;

/**
 * 聊天记录搜索结果的摘要：某一个会话（单聊或群聊）中有多少条记录匹配，以及其中一条的内容。
 */
public class MsgSummaryContentDTO implements Serializable {

	/** 聊天类型：0 单聊，1 群聊 */
	private int chatType;
	/** 匹配的记录条数 */
	private int resultCount;
	/** 单聊时为对方uid，群聊时为群id */
	private String dataId;
	/** 消息时间 */
	private long date;
	/** 消息文本 */
	private String text;
	/** 消息指纹 */
	private String fp;

	public int getChatType() {
		return chatType;
	}

	public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public int getResultCount() {
		return resultCount;
	}

	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFp() {
		return fp;
	}

	public void setFp(String fp) {
		this.fp = fp;
	}

	@Override
	public String toString() {
		// getSimpleName follows the runtime class, so a MsgDetailContentDTO prints as
		// MsgDetailContentDTO{chatType=...}{senderId=...}.
		return getClass().getSimpleName() + "{chatType=" + chatType + ", resultCount=" + resultCount
				+ ", dataId=" + dataId + ", date=" + date + ", text=" + text + ", fp=" + fp + "}";
	}
}

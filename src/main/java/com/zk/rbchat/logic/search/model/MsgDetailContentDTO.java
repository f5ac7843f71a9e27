/*
 * Adds the sender's uid and display name to a per-message match so a detail row can show who sent
 * it. toString appends both after the parent's output.
 */
package com.zk.rbchat.logic.search.model;

/**
 * 聊天记录搜索结果中的一条记录：在摘要信息之外，还有该条消息的发送者。
 */
public class MsgDetailContentDTO extends MsgSummaryContentDTO {

	/** 发送者uid */
	private String senderId;
	/** 发送者显示名 */
	private String senderDisplayName;

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSenderDisplayName() {
		return senderDisplayName;
	}

	public void setSenderDisplayName(String senderDisplayName) {
		this.senderDisplayName = senderDisplayName;
	}

	@Override
	public String toString() {
		return super.toString() + "{senderId=" + senderId + ", senderDisplayName=" + senderDisplayName + "}";
	}
}

/*
 * Holds a matched group together with how many of its members matched. Both values are set once in
 * the constructor and exposed only through getters, which GroupViewHolder reads.
 */
package com.zk.rbchat.logic.search.model;

import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;

/**
 * 群组搜索结果：匹配到的群，以及群成员中匹配的人数（只按群名匹配时为0）。
 */
public class GroupContentDTO {

	/** 匹配到的群 */
	private GroupEntity groupInfo;
	/** 群成员中匹配的人数 */
	private int memberMatchCount;

	public GroupContentDTO(GroupEntity groupInfo, int memberMatchCount)
	{
		this.groupInfo = groupInfo;
		this.memberMatchCount = memberMatchCount;
	}

	public GroupEntity getGroupInfo() {
		return groupInfo;
	}

	public int getMemberMatchCount() {
		return memberMatchCount;
	}
}

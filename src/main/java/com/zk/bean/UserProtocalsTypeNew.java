/*
 * Adds message-type int constants to those inherited from UserProtocalsType, one for each of these
 * events: a blacklist change, a group join, a whisper, a private or group recall, typing, a read
 * receipt and an avatar change. Each value matches the number after MT in its name; for example,
 * MT52 is 52.
 */
package com.zk.bean;

import com.renvovan.rainbowchat.common.dto.cnst.UserProtocalsType;

public interface UserProtocalsTypeNew  extends UserProtocalsType {

    /**
     * 黑名单
     */
    int MT52_OF_BLACK$SYSCMD_BLACK$NAME$CHANGED_FROM$SERVER = 52;
    /**
     * 加群
     */
    int MT53_OF_ADDGROUP$SYSCMD_ADDGROUP$NAME$CHANGED_FROM$SERVER = 53;

    /**
     * 私聊悄悄话
     */
    int MT55_OF_WHISPER$SYSCMD_GROUP$NAME$CHANGED_FROM$SERVER = 55;
    /**
     *私聊撤回
     */
    int MT56_OF_FRIEND_REVOKE$SYSCMD_GROUP$NAME$CHANGED_FROM$SERVER = 56;

    /**
     * 群聊撤回
     */
    int MT57_OF_GROUP_REVOKE$SYSCMD_GROUP$NAME$CHANGED_FROM$SERVER = 57;

    /**
     * 私聊 对方输入中
     */
    int MT58_OF_FRIEND_Entering$SYSCMD_GROUP$NAME$CHANGED_FROM$SERVER = 58;

    /**
     * 私聊 已阅读
     */
    int MT59_OF_FRIEND_READ$SYSCMD_GROUP$NAME$CHANGED_FROM$SERVER = 59;
    /**
     * 换头像
     */
    int MT61_OF_CHANGE_HEAD_$SYSCMD_GROUP$NAME$CHANGED_FROM$SERVER = 61;
}

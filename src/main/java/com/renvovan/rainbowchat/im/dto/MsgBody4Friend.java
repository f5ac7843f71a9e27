package com.renvovan.rainbowchat.im.dto;

/**
 * 一对一好友聊天消息体（客户端A发给好友B）。
 */
public class MsgBody4Friend extends MsgBodyRoot {
}

package com.zk.rbchat.logic.contact.model;

/**
 * 通讯录列表头部固定项（如"新的朋友"）的数据基类，具体的头部项各自扩展其数据。
 */
public class HeaderItemValue {
}

package com.zk.rbchat.logic.contact.model;

/**
 * 通讯录列表底部固定项（如好友总数）的数据对象；好友数由列表适配器给出，故本对象不带数据。
 */
public class FooterItemValue {
}

package com.zk.rbchat.fresh.bean;

/**
 * A blocked friend.
 */
public class BlackBean {
}

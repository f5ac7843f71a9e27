package com.zk.rbchat.fresh.circle.bean;

/**
 * A comment on a moment.
 */
public class ExplorePostPinglunBean {
}

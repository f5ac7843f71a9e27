package com.zk.bean;

/**
 * An article category on the information screen.
 */
public class ArticleCategoryBean {
}

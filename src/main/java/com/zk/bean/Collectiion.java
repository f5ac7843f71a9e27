package com.zk.bean;

/**
 * A collected item, kept in MyApplication.mCollection.
 */
public class Collectiion {
}

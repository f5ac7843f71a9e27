package com.zk.rbchat.video.adapter;

/**
 * Declares no fields or methods, so it holds no state.
 */
public class ViewHol {
}

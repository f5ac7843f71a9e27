/*
 * Callback that a floating magnet view uses to report its removal and its clicks.
 */
package com.zk.rbchat.widget.floatingview;

/**
 * 悬浮窗的点击与移除回调。
 */
public interface MagnetViewListener {

    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}

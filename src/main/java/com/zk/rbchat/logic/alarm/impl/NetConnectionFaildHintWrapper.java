/*
 * Shows the message-list banner for a lost IM server connection and hides it again once connected.
 * The constructor looks up the banner layout and applies the current state once. After that, the
 * banner changes only when refreshUI is called again.
 */
package com.zk.rbchat.logic.alarm.impl;

import android.view.View;
import android.view.ViewGroup;

import com.xincc.app.R;
import com.zk.rbchat.logic.alarm.AlarmsFragment;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

/**
 * 消息列表顶部的“网络连接不可用”提示：与IM服务器的连接断开时显示，连接恢复后隐藏.
 */
public class NetConnectionFaildHintWrapper {

    private final ViewGroup layoutNetFaild;

    public NetConnectionFaildHintWrapper(AlarmsFragment fragment, View contentView) {
        this.layoutNetFaild = contentView.findViewById(R.id.main_alarms_list_netFaildRL);
        refreshUI();
    }

    /**
     * 按当前与IM服务器的连接状态显示或隐藏提示.
     */
    public void refreshUI() {
        // The connection state is read from the SDK singleton on each call and is not cached here.
        boolean connected = ClientCoreSDK.getInstance().isConnectedToServer();
        layoutNetFaild.setVisibility(connected ? View.GONE : View.VISIBLE);
    }
}

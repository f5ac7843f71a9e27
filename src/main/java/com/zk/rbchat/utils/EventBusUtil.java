package com.zk.rbchat.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 的简单封装：注册、注销与发送（普通事件和粘性事件）。
 */
public class EventBusUtil {

    /**
     * Registering an already registered subscriber is skipped instead of throwing.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * The event stays with EventBus, so a subscriber registered later still receives it.
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}

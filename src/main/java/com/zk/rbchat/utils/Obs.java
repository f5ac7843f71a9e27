package com.zk.rbchat.utils;

import java.util.Observable;

/**
 * 全局的简单消息广播：发送方调用 {@link #newMessage}，观察者（{@code Obs.inst().addObserver}）
 * 在 update 里收到 {@link Message}。
 */
public class Obs extends Observable {

    private static final Obs INSTANCE = new Obs();

    private Obs() {
    }

    public static Obs inst() {
        return INSTANCE;
    }

    public static void newMessage(int what) {
        newMessage(what, false);
    }

    /**
     * Sends the message to every observer, on the calling thread.
     */
    public static void newMessage(int what, boolean flag) {
        INSTANCE.setChanged();
        INSTANCE.notifyObservers(new Message(what, flag));
    }

    /**
     * 消息：类型码加一个布尔参数。
     */
    public static class Message {
        public final int what;
        public final boolean flag;

        public Message(int what, boolean flag) {
            this.what = what;
            this.flag = flag;
        }
    }
}

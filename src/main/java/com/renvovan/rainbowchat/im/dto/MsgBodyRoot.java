/*
 * Root of the chat message bodies: sender, receiver, content and type, each with a plain getter
 * and setter. The strings start as null and the type starts at 0, and subclasses also read these
 * protected fields directly.
 */
package com.renvovan.rainbowchat.im.dto;

import java.io.Serializable;

/**
 * 聊天消息体的基类：IM通道中传输的聊天消息内容（JSON）都以此结构为根。
 * <p>
 * 字段名取短名（f、t、m、ty），以减小每条消息在网络上传输的字节数。
 */
public class MsgBodyRoot implements Serializable {

    /** 消息发送者的uid（from） */
    protected String f = null;
    /** 消息接收者的uid或群id（to） */
    protected String t = null;
    /** 消息内容（message） */
    protected String m = null;
    /** 消息类型（type），0为文本，其它类型见各消息的处理代码 */
    protected int ty = 0;

    public String getF() {
        return f;
    }

    public void setF(String f) {
        this.f = f;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public int getTy() {
        return ty;
    }

    /**
     * No range check is done: any int is stored, so an unknown type value passes through
     * unchanged.
     */
    public void setTy(int ty) {
        this.ty = ty;
    }
}

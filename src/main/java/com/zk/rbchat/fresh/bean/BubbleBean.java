package com.zk.rbchat.fresh.bean;

/**
 * One choice on the bubble, logo and ring screens: its id, drawable resource and name, and whether
 * it is the selected one.
 */
public class BubbleBean {
    private int id;
    private int img;
    private String name;
    private boolean check;

    public BubbleBean(int id, int img, String name, boolean check) {
        this.id = id;
        this.img = img;
        this.name = name;
        this.check = check;
    }

    public int getId() {
        return id;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

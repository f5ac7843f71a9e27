/*
 * Holds one user's profile, which may be a roster friend or the logged-in user. It also carries
 * friend remark fields, add-friend request extras and the login token. online and offline
 * broadcast each change through a single static Observable shared by all instances, so one
 * registration hears about every friend. setLiveStatus writes the same field without notifying
 * anyone.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

/**
 * 用户信息（好友列表中的一个元素，也用于本地登陆用户自已的信息）。
 * <p>
 * 好友的在线状态由 {@link #liveStatus} 表示：0 离线、1 在线。通过 {@link #online()}、
 * {@link #offline()} 改变状态时，会通知 {@link #addLiveStatusChangeObs(Observer)} 注册的观察者，
 * 通知参数为状态已改变的这个用户信息对象本身。
 */
public class RosterElementEntity implements Serializable {

    /** 在线状态：离线 */
    private static final int LIVE_STATUS_OFFLINE = 0;
    /** 在线状态：在线 */
    private static final int LIVE_STATUS_ONLINE = 1;

    /** 所有好友在线状态变化的观察者（全局） */
    private static final LiveStatusObservable liveStatusChangeObs = new LiveStatusObservable();

    private String user_uid = null;
    private String user_mail = null;
    private String nickname = null;
    private String user_sex = null;
    private String register_time = null;
    private String latest_login_time = null;
    private String latest_login_ip = null;
    /** 用户头像文件名 */
    private String userAvatarFileName = null;
    /** 允许的最大好友数 */
    private String maxFriend = null;
    /** 个性签名 */
    private String whatsUp = null;
    /** 其它说明 */
    private String userDesc = null;
    /** 好友备注 */
    private String friendRemark = null;
    /** 好友的手机号（备注信息） */
    private String friendMobileNum = null;
    /** 好友的更多描述（备注信息） */
    private String friendMoreDesc = null;
    /** 扩展字段1：用于加好友请求时，为请求的验证说明 */
    private String ex1 = null;
    /** 扩展字段10：用于加好友请求时，为请求的时间戳 */
    private String ex10 = null;
    /** 登陆成功后服务端分配的token */
    private String token = null;
    /** 在线状态：0 离线，1 在线 */
    private int liveStatus = LIVE_STATUS_OFFLINE;
    /**
     * 黑名单状态："1" 已拉黑，"2" 未拉黑。子类 RosterElementEntityNew 以同名字段保存并参与JSON，
     * 此处为transient，以免JSON中出现重名字段。
     */
    private transient String isBlackmail = null;

    public String getUser_uid() {
        return user_uid;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }

    public String getUser_mail() {
        return user_mail;
    }

    public void setUser_mail(String user_mail) {
        this.user_mail = user_mail;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getRegister_time() {
        return register_time;
    }

    public void setRegister_time(String register_time) {
        this.register_time = register_time;
    }

    public String getLatest_login_time() {
        return latest_login_time;
    }

    public void setLatest_login_time(String latest_login_time) {
        this.latest_login_time = latest_login_time;
    }

    public String getUserAvatarFileName() {
        return userAvatarFileName;
    }

    public void setUserAvatarFileName(String userAvatarFileName) {
        this.userAvatarFileName = userAvatarFileName;
    }

    public String getMaxFriend() {
        return maxFriend;
    }

    public String getWhatsUp() {
        return whatsUp;
    }

    public void setWhatsUp(String whatsUp) {
        this.whatsUp = whatsUp;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public String getFriendMobileNum() {
        return friendMobileNum;
    }

    public String getFriendMoreDesc() {
        return friendMoreDesc;
    }

    public String getEx1() {
        return ex1;
    }

    public String getEx10() {
        return ex10;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    /**
     * 有好友备注时返回备注，否则返回昵称。
     */
    public String getNickNameWithRemark() {
        // A remark of only whitespace counts as none, so "  " falls back to the nickname, which
        // may itself be null. A remark such as " Bob " is returned untrimmed.
        if (friendRemark != null && friendRemark.trim().length() > 0)
            return friendRemark;
        return nickname;
    }

    /**
     * This class has no getter for the value, and because the field is transient, Java
     * serialization drops it too.
     */
    public void setIsBlackmail(String isBlackmail) {
        this.isBlackmail = isBlackmail;
    }

    /**
     * Compares against 1 only, so any value other than 0 or 1 set through setLiveStatus reads as
     * offline.
     */
    public boolean isOnline() {
        return liveStatus == LIVE_STATUS_ONLINE;
    }

    /**
     * 置为在线，并通知在线状态观察者。
     */
    public void online() {
        this.liveStatus = LIVE_STATUS_ONLINE;
        // Notifies on every call, even when already online, so observers can get repeated notices
        // for the same state. They run synchronously on this thread before online returns.
        liveStatusChangeObs.fire(this);
    }

    /**
     * 置为离线，并通知在线状态观察者。
     */
    public void offline() {
        this.liveStatus = LIVE_STATUS_OFFLINE;
        // As with online, notifies on every call and synchronously.
        liveStatusChangeObs.fire(this);
    }

    /**
     * The static Observable holds a strong reference, so each observer stays reachable until
     * removeLiveStatusChangeObs. Adding the same observer twice has no effect, and adding null
     * throws NullPointerException.
     */
    public static void addLiveStatusChangeObs(Observer obs) {
        liveStatusChangeObs.addObserver(obs);
    }

    public static void removeLiveStatusChangeObs(Observer obs) {
        liveStatusChangeObs.deleteObserver(obs);
    }

    private static class LiveStatusObservable extends Observable {
        /**
         * setChanged is protected in Observable, so it can only be called from a subclass like
         * this one. Without it, notifyObservers would skip every observer; notifyObservers clears
         * the flag again afterwards.
         */
        void fire(RosterElementEntity who) {
            setChanged();
            notifyObservers(who);
        }
    }
}

/*
 * Extends the base roster entity with the signed-in user's account data and settings. These cover
 * VIP and good-number state, lock and unregister passwords, real-name check results, tokens for
 * the shop, office system and IM, privacy and add-friend options, and friend-question fields. Most
 * String getters turn null into "", so UI code can bind them directly. Three getters supply
 * default flags instead: isSeeOnline gives "2" when null or empty, messageVibrate gives "2" and
 * entering gives "1" only when null. accountNumber, avatarOssUrl and joinGroup are returned as
 * stored and may be null, and setters store values without checks.
 */
package com.zk.bean;

import com.blankj.utilcode.util.StringUtils;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

public class RosterElementEntityNew extends RosterElementEntity {

    /**
     * 账号
     */
    private String accountNumber;
    /**
     * 是否设置支付密码
     */
    private boolean hasPayPwd;
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 身份(注册身份)
     */
    private int appRole = 0;
    /**
     * 账号锁定状态
     */
    private int lockStatus;
    /**
     * 注销应用密码
     */
    private String unregisterPwd;
    /**
     * 锁定应用密码
     */
    private String lockPwd;

    /**
     * vip 状态
     */
    private int userVip = 0;

    /**
     * End time of the VIP state, kept as an unparsed String; getUserVipEndTime returns "" when it
     * is null.
     */
    private String userVipEndTime;

    /**
     * 靓号
     */
    private int userGoodNumber;

    /**
     * 是否开启智能回复
     */
    private String automaticReplyStatus;
    /**
     * 智能回复内容
     */
    private String automaticReplyContent;

    /**
     * 电话号码
     */
    private String phone;

    /**
     * 实名认证结果
     */
    private boolean realNameAuthenticationFlag;
    /**
     * Details of the real-name check, kept as received. Their getters return "" when null, so an
     * unset value and an empty one look the same to callers.
     */
    private String realNameAuthenticationIdCard;
    private String realNameAuthenticationName;
    private String realNameAuthenticationPhone;
    /**
     * 商城 token
     */
    private String shopToken;
    /**
     * 注册(邀请码)
     */
    private String invitCode;
    /**
     * 办公系统token
     */
    private String oaToken;
    /**
     * 登陆密码
     */
    private String userPsw;

    /**
     * 黑名单
     */
    private String isBlackmail;
    /**
     * 黑名单（对方拉黑你的状态）
     */
    private String oppositeBlackmail;

    /**
     * 漫游时长
     */
    private String messageRoamingDuration;
    /**
     * 允许使用手机号搜索到我
     */
    private String allowPhoneSearch;
    /**
     * 允许使用昵称搜索到我
     */
    private String allowNicknameSearch;
    /**
     * 加好友方式(群)
     */
    private String addMethodGroup;
    /**
     * 加好友方式(名片)
     */
    private String addMethodCard;
    /**
     * 加好友方式(二维码)
     */
    private String addMethodQr;
    /**
     * 公开个人位置
     */
    private String publicPersonalLocation;
    /**
     * 个人在线状态，为空时视为 "2"
     */
    private String isSeeOnline;
    /**
     * 消息免打扰，为空时视为 "2"
     */
    private String messageVibrate;
    /**
     * 进入聊天，为空时视为 "1"
     */
    private String entering;
    /**
     * 消息已读状态
     */
    private String messageReadStatus;

    /**
     * Int switch that defaults to 0, like openJoinGroup; its getter returns it unchanged, and
     * nothing here interprets its values.
     */
    private int openVoice;
    /**
     * 进群提醒关闭设置
     */
    private int openJoinGroup;
    /**
     * 进群提醒
     */
    private JoinGroupBean joinGroup;
    /**
     * 多设备登陆状态
     */
    private String multipleDeviceLogin;
    /**
     * oss 头像
     */
    private String avatarOssUrl;
    /**
     * IM  token
     */
    private String imToken;
    /**
     * 自定义背景
     */
    private String myBackgroundUrl;

    /**
     * 好友功能相关的2个字段
     */
    private String friendQuestion;
    /**
     * Status paired with friendQuestion. This int defaults to 0, while friendQuestion reads as ""
     * when unset.
     */
    private int friendQuestionStatus;

    public String getFriendQuestion() {
        return friendQuestion == null ? "" : friendQuestion;
    }

    public void setFriendQuestion(final String friendQuestion) {
        this.friendQuestion = friendQuestion;
    }

    public int getFriendQuestionStatus() {
        return friendQuestionStatus;
    }

    public void setFriendQuestionStatus(final int friendQuestionStatus) {
        this.friendQuestionStatus = friendQuestionStatus;
    }

    /**
     * Returned without a null fallback, unlike most getters here, so callers must handle null
     * before using it as an image URL.
     */
    public String getAvatarOssUrl() {
        return avatarOssUrl;
    }

    public void setAvatarOssUrl(final String avatarOssUrl) {
        this.avatarOssUrl = avatarOssUrl;
    }

    public String getImToken() {
        return imToken == null ? "" : imToken;
    }

    public void setImToken(final String imToken) {
        this.imToken = imToken;
    }

    public int getOpenVoice() {
        return openVoice;
    }

    public void setOpenVoice(final int openVoice) {
        this.openVoice = openVoice;
    }

    public int getOpenJoinGroup() {
        return openJoinGroup;
    }

    public void setOpenJoinGroup(final int openJoinGroup) {
        this.openJoinGroup = openJoinGroup;
    }

    /**
     * Returns the nested join-group reminder object as stored. It is null until it is set or
     * deserialized, so check it before reading its fields.
     */
    public JoinGroupBean getJoinGroup() {
        return joinGroup;
    }

    public void setJoinGroup(JoinGroupBean joinGroup) {
        this.joinGroup = joinGroup;
    }

    public String getMyBackgroundUrl() {
        return myBackgroundUrl == null ? "" : myBackgroundUrl;
    }

    public void setMyBackgroundUrl(final String myBackgroundUrl) {
        this.myBackgroundUrl = myBackgroundUrl;
    }

    /**
     * Uses StringUtils.isEmpty, so both null and "" yield "2", while a stored "1" comes back as
     * "1". getMessageVibrate and getEntering differ: they replace only null.
     */
    public String getIsSeeOnline() {
        return StringUtils.isEmpty(isSeeOnline) ? "2" : isSeeOnline;
    }

    public void setIsSeeOnline(final String isSeeOnline) {
        this.isSeeOnline = isSeeOnline;
    }

    public String getAddMethodGroup() {
        return addMethodGroup == null ? "" : addMethodGroup;
    }

    public void setAddMethodGroup(final String addMethodGroup) {
        this.addMethodGroup = addMethodGroup;
    }

    public String getAddMethodCard() {
        return addMethodCard == null ? "" : addMethodCard;
    }

    public void setAddMethodCard(final String addMethodCard) {
        this.addMethodCard = addMethodCard;
    }

    public String getAddMethodQr() {
        return addMethodQr == null ? "" : addMethodQr;
    }

    public void setAddMethodQr(final String addMethodQr) {
        this.addMethodQr = addMethodQr;
    }

    public String getOaToken() {
        return oaToken == null ? "" : oaToken;
    }

    public void setOaToken(final String oaToken) {
        this.oaToken = oaToken;
    }

    public String getInvitCode() {
        return invitCode == null ? "" : invitCode;
    }

    public void setInvitCode(final String invitCode) {
        this.invitCode = invitCode;
    }

    public String getShopToken() {
        return shopToken == null ? "" : shopToken;
    }

    public void setShopToken(final String shopToken) {
        this.shopToken = shopToken;
    }

    public boolean isRealNameAuthenticationFlag() {
        return realNameAuthenticationFlag;
    }

    public void setRealNameAuthenticationFlag(final boolean realNameAuthenticationFlag) {
        this.realNameAuthenticationFlag = realNameAuthenticationFlag;
    }

    public String getRealNameAuthenticationIdCard() {
        return realNameAuthenticationIdCard == null ? "" : realNameAuthenticationIdCard;
    }

    public void setRealNameAuthenticationIdCard(final String realNameAuthenticationIdCard) {
        this.realNameAuthenticationIdCard = realNameAuthenticationIdCard;
    }

    public String getRealNameAuthenticationName() {
        return realNameAuthenticationName == null ? "" : realNameAuthenticationName;
    }

    public void setRealNameAuthenticationName(final String realNameAuthenticationName) {
        this.realNameAuthenticationName = realNameAuthenticationName;
    }

    public String getRealNameAuthenticationPhone() {
        return realNameAuthenticationPhone == null ? "" : realNameAuthenticationPhone;
    }

    public void setRealNameAuthenticationPhone(final String realNameAuthenticationPhone) {
        this.realNameAuthenticationPhone = realNameAuthenticationPhone;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public String getAutomaticReplyStatus() {
        return automaticReplyStatus == null ? "" : automaticReplyStatus;
    }

    public void setAutomaticReplyStatus(final String automaticReplyStatus) {
        this.automaticReplyStatus = automaticReplyStatus;
    }

    public String getAutomaticReplyContent() {
        return automaticReplyContent == null ? "" : automaticReplyContent;
    }

    public void setAutomaticReplyContent(final String automaticReplyContent) {
        this.automaticReplyContent = automaticReplyContent;
    }

    public String getUserVipEndTime() {
        return userVipEndTime == null ? "" : userVipEndTime;
    }

    public void setUserVipEndTime(final String userVipEndTime) {
        this.userVipEndTime = userVipEndTime;
    }

    public int getUserGoodNumber() {
        return userGoodNumber;
    }

    public void setUserGoodNumber(final int userGoodNumber) {
        this.userGoodNumber = userGoodNumber;
    }

    public int getUserVip() {
        return userVip;
    }

    public void setUserVip(final int userVip) {
        this.userVip = userVip;
    }

    public String getLockPwd() {
        return lockPwd == null ? "" : lockPwd;
    }

    public void setLockPwd(final String lockPwd) {
        this.lockPwd = lockPwd;
    }

    public String getUnregisterPwd() {
        return unregisterPwd == null ? "" : unregisterPwd;
    }

    public void setUnregisterPwd(final String unregisterPwd) {
        this.unregisterPwd = unregisterPwd;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(final int lockStatus) {
        this.lockStatus = lockStatus;
    }

    /**
     * appRole starts at 0 and stays 0 until this setter is called.
     */
    public void setAppRole(int appRole) {
        this.appRole = appRole;
    }

    public String getCompanyName() {
        return companyName == null ? "" : companyName;
    }

    public void setCompanyName(final String companyName) {
        this.companyName = companyName;
    }

    public int getAppRole() {
        return appRole;
    }

    public boolean isHasPayPwd() {
        return hasPayPwd;
    }

    public void setHasPayPwd(final boolean hasPayPwd) {
        this.hasPayPwd = hasPayPwd;
    }

    /**
     * Returned as stored. Unlike phone or companyName, a null account number is not turned into
     * "".
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(final String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getUserPsw() {
        return userPsw == null ? "" : userPsw;
    }

    public void setUserPsw(final String userPsw) {
        this.userPsw = userPsw;
    }

    /**
     * Returns "" when this block flag was never set; getOppositeBlackmail does the same for the
     * other side's flag.
     */
    public String getIsBlackmail() {
        return isBlackmail == null ? "" : isBlackmail;
    }

    public String getOppositeBlackmail() {
        return oppositeBlackmail == null ? "" : oppositeBlackmail;
    }

    public void setOppositeBlackmail(final String oppositeBlackmail) {
        this.oppositeBlackmail = oppositeBlackmail;
    }

    public void setIsBlackmail(final String isBlackmail) {
        this.isBlackmail = isBlackmail;
    }

    public String getMessageRoamingDuration() {
        return messageRoamingDuration == null ? "" : messageRoamingDuration;
    }

    public void setMessageRoamingDuration(final String messageRoamingDuration) {
        this.messageRoamingDuration = messageRoamingDuration;
    }

    public String getAllowPhoneSearch() {
        return allowPhoneSearch == null ? "" : allowPhoneSearch;
    }

    public void setAllowPhoneSearch(final String allowPhoneSearch) {
        this.allowPhoneSearch = allowPhoneSearch;
    }

    public String getAllowNicknameSearch() {
        return allowNicknameSearch == null ? "" : allowNicknameSearch;
    }

    public void setAllowNicknameSearch(final String allowNicknameSearch) {
        this.allowNicknameSearch = allowNicknameSearch;
    }

    /**
     * Only null falls back to "2". An empty string is returned as "", unlike getIsSeeOnline. For
     * example, null gives "2", "" gives "" and "1" gives "1".
     */
    public String getMessageVibrate() {
        return messageVibrate == null ? "2" : messageVibrate;
    }

    public void setMessageVibrate(final String messageVibrate) {
        this.messageVibrate = messageVibrate;
    }

    /**
     * Only null falls back to "1", and "" stays "". A record without this field reads "1", while
     * one sent with an empty value reads "".
     */
    public String getEntering() {
        return entering == null ? "1" : entering;
    }

    public void setEntering(final String entering) {
        this.entering = entering;
    }

    public String getMessageReadStatus() {
        return messageReadStatus == null ? "" : messageReadStatus;
    }

    public void setMessageReadStatus(final String messageReadStatus) {
        this.messageReadStatus = messageReadStatus;
    }

    public String getPublicPersonalLocation() {
        return publicPersonalLocation == null ? "" : publicPersonalLocation;
    }

    public void setPublicPersonalLocation(final String publicPersonalLocation) {
        this.publicPersonalLocation = publicPersonalLocation;
    }

    public String getMultipleDeviceLogin() {
        return multipleDeviceLogin == null ? "" : multipleDeviceLogin;
    }

    public void setMultipleDeviceLogin(final String multipleDeviceLogin) {
        this.multipleDeviceLogin = multipleDeviceLogin;
    }
}

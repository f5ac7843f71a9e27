/*
 * Holds one offline chat message, private or group, as plain fields: sender, peer and group IDs,
 * message type, reply fingerprint, and read and whisper flags. Only the content getter does work.
 * It decrypts the stored text with AES, keyed by the peer ID, or by the group ID when chat_type is
 * "2". If decryption yields nothing, it returns the stored text unchanged.
 */
package com.zk.bean;

import com.blankj.utilcode.util.StringUtils;
import com.example.http.utils.AESUtil;

public class OfflineMsgDTONew {

    protected String nickName = null;

    /**
     * Plain int flag that defaults to 0; nothing in this class reads or limits its value.
     */
    protected int whiser = 0;

    /**
     * Read state as an int that defaults to 0; the getter returns it unchanged.
     */
    protected int readState = 0;

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

    public int getWhiser() {
        return whiser;
    }

    public void setWhiser(int whiser) {
        this.whiser = whiser;
    }

    public String getUser_uid() {
        return user_uid;
    }

    public void setUser_uid(String userid) {
        this.user_uid = userid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFriend_user_uid() {
        return friend_user_uid;
    }

    public void setFriend_user_uid(String friend_user_uid) {
        this.friend_user_uid = friend_user_uid;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    /**
     * First decrypts with friend_user_uid as the key. For a group chat (chat_type "2"), that
     * result is replaced by a decryption keyed by group_id. chat_type must be non-null before this
     * call, because equals is called on it. If the chosen result is null or "", the raw
     * msg_content is returned, so stored plain text passes through unchanged.
     */
    public String getMsg_content() {//(需要解密)
        String decrypt = AESUtil.decrypt(msg_content, friend_user_uid);
        if (chat_type.equals("2")) {
            decrypt = AESUtil.decrypt(msg_content, group_id);
        }
        if (StringUtils.isEmpty(decrypt)) {
            return msg_content;
        } else {
            return decrypt;
        }
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getMsg_content2() {
        return msg_content2;
    }

    public void setMsg_content2(String msg_content2) {
        this.msg_content2 = msg_content2;
    }

    public String getHistory_time2() {
        return history_time2;
    }

    public void setHistory_time2(String history_time2) {
        this.history_time2 = history_time2;
    }

    public String getChat_type() {
        return chat_type;
    }

    public void setChat_type(String chat_type) {
        this.chat_type = chat_type;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getParent_fp() {
        return parent_fp;
    }

    public void setParent_fp(String parent_fp) {
        this.parent_fp = parent_fp;
    }

    /**
     * 消息类型
     */
    protected int msg_type;
    /**
     * 消息内容
     */
    protected String msg_content;
    /**
     * Second content field, returned as stored with no decryption, unlike msg_content.
     */
    protected String msg_content2;
    /**
     * 记录时间
     */
    protected String history_time2;
    /**
     * 聊天类型
     * 2 群聊
     */
    protected String chat_type;
    /**
     * 群ID
     */
    protected String group_id;
    /**
     * 群名字
     */
    protected String group_name;
    /**
     * 用户ID
     */
    protected String user_uid;
    /**
     * 对方ID
     */
    protected String friend_user_uid;
    /**
     * 回复消息指纹
     */
    protected String parent_fp;


}

/*
 * Extends the inherited guest message body for group chat with avatar, bubble type and a reply
 * reference, builds outgoing group messages and parses incoming JSON. parseFromSender decodes with
 * Gson, then uses the group id in the T field as the AES key to decrypt the M text, keeping the
 * received text when decryption gives nothing.
 */
package com.zk.bean;

import com.blankj.utilcode.util.StringUtils;
import com.example.http.utils.AESUtil;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.im.dto.MsgBody4Guest;

public class MsgBody4GroupNew extends MsgBody4Guest {
    /**
     * 头像资源
     */
    private String userAvatarFileName;
    private int airbubblesType;//7：自己联系方式，8：好友联系方式，0：文本(默认)
    /**
     * 被回复的内容
     */
    protected String parentFp = null;

    /**
     * Sets the inherited cy to 2 for every instance; Gson uses this no-argument constructor, so
     * parsed messages also start with 2 unless the JSON supplies another value.
     */
    public MsgBody4GroupNew() {
        cy = 2;
    }

    public int getAirbubblesType() {
        return airbubblesType;
    }

    public void setAirbubblesType(int airbubblesType) {
        this.airbubblesType = airbubblesType;
    }

    public String getUserAvatarFileName() {
        return userAvatarFileName;
    }

    public void setUserAvatarFileName(String userAvatarFileName) {
        this.userAvatarFileName = userAvatarFileName;
    }

    public String getParentFp() {
        return parentFp;
    }

    public void setParentFp(String parentFp) {
        this.parentFp = parentFp;
    }

    public static MsgBody4GroupNew constructGroupSystenMsgBody(String gid, String message) {
        // System messages use sender "0", an empty nickname, no reply reference and type
        // TYPE_SYSTEAM$INFO (90).
        return constructGroupChatMsgBody(NewMsgType.TYPE_SYSTEAM$INFO, "0", "", gid, message, null);
    }

    public static MsgBody4GroupNew constructGroupChatMsgBody(int msgType, String senderUID, String senderNickName, String gid, String message, String parentFp) {
        MsgBody4GroupNew mb = new MsgBody4GroupNew();
        mb.setF(senderUID);
        mb.setNickName(senderNickName);
        mb.setT(gid);
        mb.setM(message);
        mb.setTy(msgType);
        mb.setParentFp(parentFp);
        return mb;
    }

    public static MsgBody4GroupNew parseFromSender(String jsonString) {
        if (StringUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            MsgBody4GroupNew root = gson.fromJson(jsonString, MsgBody4GroupNew.class);
            if (root == null) {
                return null;
            }
            String content = root.getM();
            if (StringUtils.isEmpty(content)) {
                return root;
            }
            // 群聊消息以群id为密钥解密
            String from = root.getT();
            String decrypt = AESUtil.decrypt(content,from);
            // An empty decryption result leaves the received M untouched instead of blanking it.
            if (StringUtils.isEmpty(decrypt)) {
                return root;
            }
            root.setM(decrypt);
            return root;
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Extends the inherited root message body with avatar, bubble type and a private-chat flag, and
 * parses incoming JSON into it. parseFromSender decodes with Gson, then decrypts the M text with
 * the sender uid from F as the key, where the group parser uses T instead. If M is empty or
 * decryption yields nothing, the body is returned unchanged; any exception yields null.
 */
package com.zk.bean;

import com.blankj.utilcode.util.StringUtils;
import com.example.http.utils.AESUtil;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.im.dto.MsgBodyRoot;

//消息实体
public class MsgBodyRootNew extends MsgBodyRoot {
    /**
     * 头像资源
     */
    private String userAvatarFileName;
    private int airbubblesType;//7：自己联系方式，8：好友联系方式，0：文本(默认)
    /**
     * Defaults to 0 and changes only through setWhiser or a whiser value in parsed JSON.
     */
    private int whiser = 0; // 是否为私聊   0-否  1-是 私聊 仅供客户端判断 当前消息是否为私聊

    public int getWhiser() {
        return whiser;
    }

    public int getAirbubblesType() {
        return airbubblesType;
    }

    public void setAirbubblesType(int airbubblesType) {
        this.airbubblesType = airbubblesType;
    }

    public void setWhiser(int whiser) {
        this.whiser = whiser;
    }

    public String getUserAvatarFileName() {
        return userAvatarFileName;
    }

    public void setUserAvatarFileName(String userAvatarFileName) {
        this.userAvatarFileName = userAvatarFileName;
    }

    public static MsgBodyRootNew parseFromSender(String jsonString) {
        if (StringUtils.isEmpty(jsonString)) {
            return null;
        }

        try {
            Gson gson = new Gson();
            MsgBodyRootNew root = gson.fromJson(jsonString, MsgBodyRootNew.class);
            if (root == null) {
                return null;
            }

            //消息体解密
            String content = root.getM();
            if (StringUtils.isEmpty(content)) {
                return root;
            }
            //单聊是由from进行加密的
            String from = root.getF();
            String decrypt = AESUtil.decrypt(content,from);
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

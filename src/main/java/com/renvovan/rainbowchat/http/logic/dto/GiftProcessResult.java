/*
 * Result of a gift operation: a result code and the user's score afterwards. Both are strings that
 * stay null unless deserialization sets them.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.io.Serializable;

/**
 * 礼物操作（赠送礼物、礼物兑换积分）后服务端返回的结果。
 */
public class GiftProcessResult implements Serializable {

    /** 处理结果码 */
    private String code = null;
    /** 处理后用户的当前积分 */
    private String currentScore = null;

    public String getCode() {
        return code;
    }

    public String getCurrentScore() {
        return currentScore;
    }
}

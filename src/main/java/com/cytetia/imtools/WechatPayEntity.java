/*
 * Read-only holder for six WeChat Pay order parameters, all kept as strings, including the
 * timestamp. It has no setters or constructor, so its private fields can only be filled by code
 * that writes fields directly, such as a reflective deserializer.
 */
package com.cytetia.imtools;

/**
 * 服务端下单后返回的微信支付参数，{@link WeChatPayUtil#pay} 用它发起支付。
 */
public class WechatPayEntity {
    /** 微信开放平台的应用id */
    private String appid;
    /** 商户号 */
    private String partnerid;
    /** 预支付交易会话id */
    private String prepayid;
    /** 随机字符串 */
    private String noncestr;
    /** 时间戳（秒） */
    private String timestamp;
    /** 签名 */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}

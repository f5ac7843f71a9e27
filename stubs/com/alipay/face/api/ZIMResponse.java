// Stand-in for the Aliyun ZIM face verification SDK (com.alipay.face.api, not served here): only the members this app calls.
package com.alipay.face.api;

/**
 * Outcome of a face verification; code 1000 means verified.
 */
public class ZIMResponse {
    public int code;
    public String reason;

    public ZIMResponse(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}

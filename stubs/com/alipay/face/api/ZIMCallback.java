// Stand-in for the Aliyun ZIM face verification SDK (com.alipay.face.api, not served here): only the members this app calls.
package com.alipay.face.api;

/**
 * Hears the outcome of {@link ZIMFacade#verify}.
 */
public interface ZIMCallback {
    /** @return true to close the verification screen */
    boolean response(ZIMResponse response);
}

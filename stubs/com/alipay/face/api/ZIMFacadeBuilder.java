// Stand-in for the Aliyun ZIM face verification SDK (com.alipay.face.api, not served here): only the members this app calls.
package com.alipay.face.api;

import android.content.Context;

/**
 * Makes {@link ZIMFacade}s.
 */
public final class ZIMFacadeBuilder {

    private ZIMFacadeBuilder() {
    }

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}

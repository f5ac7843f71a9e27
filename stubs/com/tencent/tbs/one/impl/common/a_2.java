// Stand-in for the Tencent TBSOne SDK (com.tencent.tbs.one, not served here): only the members this app calls.
package com.tencent.tbs.one.impl.common;

import android.content.Context;

import com.tencent.tbs.one.TBSOneCallback;
import com.tencent.tbs.one.TBSOneManager;

/**
 * Loads the TBSOne debugging component (named a_2 as the SDK's obfuscated class is).
 */
public final class a_2 {

    /** Error code reported when the component can't be had. */
    private static final int ERROR_NOT_AVAILABLE = -1;

    private a_2() {
    }

    /**
     * Loads the debugging component and reports to callback. There is no component service
     * behind this stand-in, so the load fails at once.
     */
    public static void a(Context context, TBSOneCallback callback, TBSOneManager.Policy policy) {
        callback.onError(ERROR_NOT_AVAILABLE, "not available");
    }
}

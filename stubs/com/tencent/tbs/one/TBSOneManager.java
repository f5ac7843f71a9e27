// Stand-in for the Tencent TBSOne SDK (com.tencent.tbs.one, not served here): only the members this app calls.
package com.tencent.tbs.one;

/**
 * Manager of TBSOne components.
 */
public final class TBSOneManager {

    private TBSOneManager() {
    }

    /** Where a component may be loaded from; the app names no policy of its own. */
    public enum Policy {
    }
}

// Stand-in for the Tencent TBSOne SDK (com.tencent.tbs.one, not served here): only the members this app calls.
package com.tencent.tbs.one;

/**
 * Hears the loading of a TBSOne component.
 */
public abstract class TBSOneCallback {

    /** The component is loaded; result is its entry object. */
    public abstract void onCompleted(Object result);

    public abstract void onError(int code, String message);

    /** Loading moved from oldProgress to progress percent. */
    public abstract void onProgressChanged(int oldProgress, int progress);
}

// Stand-in for the Tencent TBSOne SDK (com.tencent.tbs.one, not served here): only the members this app calls.
package com.tencent.tbs.one.optional;

import android.content.Context;
import android.view.View;

/**
 * The TBSOne debugging component.
 */
public interface TBSOneDebugPlugin {
    /** A view for debugging the component called name. */
    View createDebuggingView(Context context, String name);
}

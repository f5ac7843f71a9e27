// Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk, not served here): only the members this app calls.
package org.jitsi.meet.sdk;

import com.facebook.react.modules.core.PermissionListener;

/**
 * Implemented by an activity that hosts a {@link JitsiMeetView}, so the SDK can ask it for
 * permissions.
 */
public interface JitsiMeetActivityInterface {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}

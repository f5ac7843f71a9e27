// Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk, not served here): only the members this app calls.
package org.jitsi.meet.sdk;

import java.net.URL;

/**
 * How the local user appears in a conference.
 */
public class JitsiMeetUserInfo {

    private String displayName;
    private String email;
    private URL avatar;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAvatar(URL avatar) {
        this.avatar = avatar;
    }
}

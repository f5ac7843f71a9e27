// Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk, not served here): only the members this app calls.
package org.jitsi.meet.sdk;

import android.os.Bundle;

import java.net.URL;

/**
 * Settings of a conference to join: server, room, user and feature flags.
 */
public class JitsiMeetConferenceOptions {

    /**
     * In this stub the options are only stored: nothing can read a built option back. The Jitsi
     * SDK's class has getters such as getServerURL() and getRoom().
     */
    private final URL serverURL;
    private final String room;
    private final boolean videoMuted;
    private final boolean welcomePageEnabled;
    private final JitsiMeetUserInfo userInfo;
    private final Bundle featureFlags;

    private JitsiMeetConferenceOptions(Builder builder) {
        serverURL = builder.serverURL;
        room = builder.room;
        videoMuted = builder.videoMuted;
        welcomePageEnabled = builder.welcomePageEnabled;
        userInfo = builder.userInfo;
        featureFlags = new Bundle(builder.featureFlags);
    }

    public static class Builder {

        private URL serverURL;
        private String room;
        private boolean videoMuted;
        private boolean welcomePageEnabled = true;
        private JitsiMeetUserInfo userInfo;
        private final Bundle featureFlags = new Bundle();

        public Builder setServerURL(URL serverURL) {
            this.serverURL = serverURL;
            return this;
        }

        public Builder setRoom(String room) {
            this.room = room;
            return this;
        }

        public Builder setVideoMuted(boolean videoMuted) {
            this.videoMuted = videoMuted;
            return this;
        }

        public Builder setWelcomePageEnabled(boolean enabled) {
            this.welcomePageEnabled = enabled;
            return this;
        }

        public Builder setUserInfo(JitsiMeetUserInfo userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder setFeatureFlag(String flag, boolean value) {
            featureFlags.putBoolean(flag, value);
            return this;
        }

        public Builder setFeatureFlag(String flag, int value) {
            featureFlags.putInt(flag, value);
            return this;
        }

        public JitsiMeetConferenceOptions build() {
            return new JitsiMeetConferenceOptions(this);
        }
    }
}

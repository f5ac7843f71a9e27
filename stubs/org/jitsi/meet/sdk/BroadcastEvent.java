// Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk, not served here): only the members this app calls.
package org.jitsi.meet.sdk;

/**
 * Conference events, sent as local broadcasts whose action is {@link Type#getAction()}.
 */
public class BroadcastEvent {

    public enum Type {
        CONFERENCE_TERMINATED("org.jitsi.meet.CONFERENCE_TERMINATED"),
        PARTICIPANT_JOINED("org.jitsi.meet.PARTICIPANT_JOINED"),
        PARTICIPANT_LEFT("org.jitsi.meet.PARTICIPANT_LEFT");

        private final String action;

        Type(String action) {
            this.action = action;
        }

        /** The intent action of this event's broadcasts. */
        public String getAction() {
            return action;
        }
    }
}

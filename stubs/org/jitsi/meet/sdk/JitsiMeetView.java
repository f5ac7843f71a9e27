// Stand-in for the Jitsi Meet SDK (org.jitsi.meet.sdk, not served here): only the members this app calls.
package org.jitsi.meet.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The conference view. There is no conference service behind this stand-in: the view stays
 * empty and joining only records the options.
 */
public class JitsiMeetView extends FrameLayout {

    private JitsiMeetConferenceOptions options;

    public JitsiMeetView(Context context) {
        super(context);
    }

    public void join(JitsiMeetConferenceOptions options) {
        this.options = options;
    }

    public void leave() {
        options = null;
    }

    /** Releases the view; it can't join again afterwards. */
    public void dispose() {
        options = null;
        removeAllViews();
    }
}

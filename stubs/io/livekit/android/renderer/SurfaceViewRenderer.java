// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.renderer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * A SurfaceView that video tracks draw into. It must be initialised (through
 * {@code Room.initVideoRenderer}) before use and released when no longer needed.
 */
public class SurfaceViewRenderer extends SurfaceView {

    private boolean initialized;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Readies the view for drawing video. */
    public void init() {
        initialized = true;
    }

    /** Lets go of what {@link #init()} set up; the view can be initialised again later. */
    public void release() {
        initialized = false;
    }

    /** True between {@link #init()} and {@link #release()}. */
    public boolean isInitialized() {
        return initialized;
    }
}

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

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Readies the view for drawing video: without WebRTC there is nothing to set up. */
    public void init() {
    }

    /** Frees what {@link #init()} set up: without WebRTC there is nothing to free. */
    public void release() {
    }
}

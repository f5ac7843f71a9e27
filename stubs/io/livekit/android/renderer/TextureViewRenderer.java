// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.renderer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that video tracks draw into. It must be initialised (through
 * {@code Room.initVideoRenderer}) before use and released when no longer needed.
 */
public class TextureViewRenderer extends TextureView {

    public TextureViewRenderer(Context context) {
        super(context);
    }

    public TextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Readies the view for drawing video: without WebRTC there is nothing to set up. */
    public void init() {
    }

    /** Lets go of what {@link #init()} set up: nothing, without WebRTC. */
    public void release() {
    }
}

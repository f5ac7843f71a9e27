// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.room.track

import android.view.View

/**
 * A video track and the renderer views it draws into. Without WebRTC no frames arrive, so the
 * views only stand attached.
 */
open class VideoTrack(name: String) : Track(name, Kind.VIDEO) {

    private val renderers = mutableListOf<View>()

    /** Renderer views the track currently draws into, in the order they were added. */
    val attachedRenderers: List<View>
        get() = renderers.toList()

    /** Starts drawing the track into [renderer]; adding the same view twice keeps it once. */
    fun addRenderer(renderer: View) {
        if (!renderers.contains(renderer)) {
            renderers.add(renderer)
        }
    }

    /** Stops drawing the track into [renderer]. */
    fun removeRenderer(renderer: View) {
        renderers.remove(renderer)
    }

    override fun stop() {
        renderers.clear()
        super.stop()
    }
}

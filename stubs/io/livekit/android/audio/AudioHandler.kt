// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.audio

/**
 * Sets up the device's audio for a call while the room is connected.
 */
interface AudioHandler {

    /** Called when the room connects. */
    fun start()

    /** Called when the room disconnects. */
    fun stop()
}

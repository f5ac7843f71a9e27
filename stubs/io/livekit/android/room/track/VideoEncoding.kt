// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.room.track

/**
 * Bit rate (bits per second) and frame rate a video track is sent with.
 */
data class VideoEncoding(
    val maxBitrate: Int,
    val maxFps: Int,
)

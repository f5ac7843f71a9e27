// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.room.track

/**
 * Which way a phone camera faces.
 */
enum class CameraPosition {
    FRONT,
    BACK,
}

// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.room.track

/**
 * Capture settings of a local camera track.
 *
 * @param position the camera in use, or null for one that faces neither way (e.g. external)
 */
data class LocalVideoTrackOptions(
    val position: CameraPosition? = CameraPosition.FRONT,
)

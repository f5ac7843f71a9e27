// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.room.track

/**
 * The local camera's video track.
 */
class LocalVideoTrack(
    name: String,
    options: LocalVideoTrackOptions,
) : VideoTrack(name) {

    /** Current capture settings; [switchCamera] changes the position. */
    var options: LocalVideoTrackOptions = options
        private set

    /**
     * Captures from the camera at [position]. With null the track moves to the other camera:
     * from the front one to the back one, and from any other to the front one.
     */
    fun switchCamera(position: CameraPosition? = null) {
        val newPosition = position
            ?: if (options.position == CameraPosition.FRONT) CameraPosition.BACK else CameraPosition.FRONT
        options = options.copy(position = newPosition)
    }
}

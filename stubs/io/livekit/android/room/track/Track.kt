// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.room.track

/**
 * One stream of media, audio or video.
 */
abstract class Track(
    val name: String,
    val kind: Kind,
) {
    /** False once the track is stopped; a stopped track carries no more media. */
    var enabled: Boolean = true
        internal set

    enum class Kind {
        AUDIO,
        VIDEO,
    }

    /** What a published track comes from. */
    enum class Source {
        CAMERA,
        MICROPHONE,
    }

    /** Ends the track for good. */
    open fun stop() {
        enabled = false
    }
}

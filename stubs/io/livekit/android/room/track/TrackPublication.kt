// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.room.track

/**
 * A track a participant has published to the room, with where it comes from.
 */
class TrackPublication(
    track: Track?,
    val source: Track.Source,
) {
    /** The published track; null once it is unpublished. */
    var track: Track? = track
        internal set

    /** True while the publisher has the track switched off. */
    var muted: Boolean = false
        internal set
}

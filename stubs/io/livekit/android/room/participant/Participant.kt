// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.room.participant

import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication

/**
 * Someone in a room, with the tracks they publish (at most one per source).
 */
open class Participant(
    identity: Identity?,
    name: String?,
) {
    /** The user id the participant joined with. */
    var identity: Identity? = identity
        internal set

    /** The display name the participant joined with. */
    var name: String? = name
        internal set

    /** A participant's identity, as the access token names it. */
    data class Identity(val value: String)

    internal val publications = LinkedHashMap<Track.Source, TrackPublication>()

    /** The participant's publication from [source], or null when nothing is published from it. */
    fun getTrackPublication(source: Track.Source): TrackPublication? = publications[source]
}

// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.events

import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication

/**
 * What happens in a [Room] while it is connected, as [Room.events] reports it.
 */
sealed class RoomEvent(val room: Room) {

    /** This device now receives [track] from [participant]. */
    class TrackSubscribed(
        room: Room,
        val track: Track,
        val publication: TrackPublication,
        val participant: RemoteParticipant,
    ) : RoomEvent(room)

    /** [participant] has published a new track. */
    class TrackPublished(
        room: Room,
        val publication: TrackPublication,
        val participant: Participant,
    ) : RoomEvent(room)

    /** This device no longer receives [track] from [participant]. */
    class TrackUnsubscribed(
        room: Room,
        val track: Track,
        val publication: TrackPublication,
        val participant: RemoteParticipant,
    ) : RoomEvent(room)

    /** [participant] has withdrawn a track. */
    class TrackUnpublished(
        room: Room,
        val publication: TrackPublication,
        val participant: Participant,
    ) : RoomEvent(room)

    /** [participant] has joined the room. */
    class ParticipantConnected(
        room: Room,
        val participant: RemoteParticipant,
    ) : RoomEvent(room)

    /** [participant] has left the room. */
    class ParticipantDisconnected(
        room: Room,
        val participant: RemoteParticipant,
    ) : RoomEvent(room)
}

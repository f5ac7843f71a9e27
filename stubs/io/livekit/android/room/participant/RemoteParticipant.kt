// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.room.participant

/**
 * Another user in the room.
 */
class RemoteParticipant(
    identity: Identity?,
    name: String?,
) : Participant(identity, name)

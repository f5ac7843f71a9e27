// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.room

import android.content.Context
import android.util.Base64
import io.livekit.android.RoomOptions
import io.livekit.android.audio.AudioHandler
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.events.EventListenable
import io.livekit.android.events.RoomEvent
import io.livekit.android.renderer.SurfaceViewRenderer
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONObject

/**
 * A call room. Without WebRTC there is no media server to reach: [connect] joins a room that
 * holds only the local participant, so no remote participant ever shows up and [events] stays
 * quiet.
 */
class Room internal constructor(
    context: Context,
    val options: RoomOptions,
) {
    private val mutableEvents = MutableSharedFlow<RoomEvent>(extraBufferCapacity = 64)

    /** What happens in the room while it is connected. */
    val events: EventListenable<RoomEvent> = EventListenable(mutableEvents.asSharedFlow())

    /** Sets up the device's audio while the room is connected; an [AudioSwitchHandler]. */
    val audioHandler: AudioHandler = AudioSwitchHandler(context)

    /** The user of this device. */
    val localParticipant = LocalParticipant()

    private val mutableRemoteParticipants = LinkedHashMap<Participant.Identity, RemoteParticipant>()

    /** The other users in the room, by identity. */
    val remoteParticipants: Map<Participant.Identity, RemoteParticipant>
        get() = mutableRemoteParticipants

    private var connected = false

    /**
     * Joins the room at [url] with the access [token]. When the token is a JWT, its "sub" and
     * "name" claims become the local participant's identity and name.
     */
    suspend fun connect(url: String, token: String) {
        readLocalIdentity(token)
        connected = true
        audioHandler.start()
    }

    /** Leaves the room: the local tracks are stopped and unpublished, the audio set back. */
    fun disconnect() {
        if (!connected) {
            return
        }
        connected = false
        localParticipant.unpublishAll()
        mutableRemoteParticipants.clear()
        audioHandler.stop()
    }

    /** Disconnects for good; the room is not used again. */
    fun release() {
        disconnect()
    }

    /** Readies [viewRenderer] to show a video track of this room. */
    fun initVideoRenderer(viewRenderer: SurfaceViewRenderer) {
        viewRenderer.init()
    }

    /** Readies [viewRenderer] to show a video track of this room. */
    fun initVideoRenderer(viewRenderer: TextureViewRenderer) {
        viewRenderer.init()
    }

    private fun readLocalIdentity(token: String) {
        val parts = token.split('.')
        if (parts.size != 3) {
            return
        }
        val claims = try {
            JSONObject(String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8))
        } catch (e: Exception) {
            return
        }
        val identity = claims.optString("sub")
        if (identity.isNotEmpty()) {
            localParticipant.identity = Participant.Identity(identity)
        }
        val name = claims.optString("name")
        if (name.isNotEmpty()) {
            localParticipant.name = name
        }
    }
}

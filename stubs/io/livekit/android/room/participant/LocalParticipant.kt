// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.room.participant

import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalAudioTrack
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication

/**
 * The user of this device in the room. Turning the camera or microphone on publishes its track
 * the first time; after that, off and on only mute and unmute the same publication.
 */
class LocalParticipant internal constructor() : Participant(null, null) {

    /** True while a camera track is published and not muted. */
    val isCameraEnabled: Boolean
        get() = isEnabled(Track.Source.CAMERA)

    /** True while a microphone track is published and not muted. */
    val isMicrophoneEnabled: Boolean
        get() = isEnabled(Track.Source.MICROPHONE)

    /** Turns the camera on (publishing a front-camera video track the first time) or off. */
    suspend fun setCameraEnabled(enabled: Boolean) {
        setSourceEnabled(Track.Source.CAMERA, enabled)
    }

    /** Turns the microphone on (publishing an audio track the first time) or off. */
    suspend fun setMicrophoneEnabled(enabled: Boolean) {
        setSourceEnabled(Track.Source.MICROPHONE, enabled)
    }

    private fun isEnabled(source: Track.Source): Boolean {
        val publication = publications[source] ?: return false
        return publication.track != null && !publication.muted
    }

    private fun setSourceEnabled(source: Track.Source, enabled: Boolean) {
        val publication = publications[source]
        if (publication == null) {
            // Nothing to switch off before the first publish.
            if (!enabled) {
                return
            }
            val track = when (source) {
                Track.Source.CAMERA -> LocalVideoTrack("camera", LocalVideoTrackOptions(CameraPosition.FRONT))
                Track.Source.MICROPHONE -> LocalAudioTrack("microphone")
            }
            publications[source] = TrackPublication(track, source)
        } else {
            publication.muted = !enabled
        }
    }

    /** Stops and drops every published track; the room calls this when it disconnects. */
    internal fun unpublishAll() {
        for (publication in publications.values) {
            publication.track?.stop()
            publication.track = null
        }
        publications.clear()
    }
}

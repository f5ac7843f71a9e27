// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.room.participant

import io.livekit.android.room.track.VideoEncoding

/**
 * Encoding used for a published camera track when the publish call names none.
 */
data class VideoTrackPublishDefaults(
    val videoEncoding: VideoEncoding? = null,
)

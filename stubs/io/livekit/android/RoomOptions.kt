// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android

import io.livekit.android.room.participant.VideoTrackPublishDefaults

/**
 * Settings a [io.livekit.android.room.Room] is created with.
 *
 * @param videoTrackPublishDefaults how local camera tracks are encoded when published
 */
data class RoomOptions(
    val videoTrackPublishDefaults: VideoTrackPublishDefaults = VideoTrackPublishDefaults(),
)

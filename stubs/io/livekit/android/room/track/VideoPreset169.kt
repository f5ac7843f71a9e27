// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.room.track

/**
 * 16:9 capture sizes with the encoding that suits each.
 */
enum class VideoPreset169(
    val width: Int,
    val height: Int,
    val encoding: VideoEncoding,
) {
    H1080(1920, 1080, VideoEncoding(3_000_000, 30)),
}

// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.room.track

/**
 * The local microphone's audio track.
 */
class LocalAudioTrack(name: String) : Track(name, Kind.AUDIO)

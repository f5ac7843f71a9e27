// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.audio

/**
 * An output the call's sound can be played through.
 */
sealed class AudioDevice(val name: String) {

    /** The handset's ear speaker. */
    object Earpiece : AudioDevice("Earpiece")

    /** The loudspeaker. */
    object Speakerphone : AudioDevice("Speakerphone")

    /** A headset plugged in by wire. */
    object WiredHeadset : AudioDevice("Wired Headset")

    /** A headset connected over Bluetooth. */
    object BluetoothHeadset : AudioDevice("Bluetooth Headset")
}

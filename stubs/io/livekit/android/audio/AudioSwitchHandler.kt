// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.audio

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager

/**
 * Routes the call's sound through the AudioManager: puts the device in communication mode while
 * the room is connected and lets the user pick the output.
 */
class AudioSwitchHandler(context: Context) : AudioHandler {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** The output picked last, or null before the room first connects. */
    var selectedAudioDevice: AudioDevice? = null
        private set

    /**
     * The outputs that can be picked now: the earpiece and the loudspeaker always, a headset
     * while one is connected.
     */
    val availableAudioDevices: List<AudioDevice>
        get() {
            val devices = mutableListOf<AudioDevice>(AudioDevice.Earpiece, AudioDevice.Speakerphone)
            val outputs = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            if (outputs.any { it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES }) {
                devices.add(AudioDevice.WiredHeadset)
            }
            if (outputs.any { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }) {
                devices.add(AudioDevice.BluetoothHeadset)
            }
            return devices
        }

    /** Enters communication mode and plays through the last pick, else a headset, else the earpiece. */
    override fun start() {
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        val devices = availableAudioDevices
        selectDevice(
            selectedAudioDevice?.takeIf { it in devices }
                ?: devices.firstOrNull { it == AudioDevice.WiredHeadset || it == AudioDevice.BluetoothHeadset }
                ?: AudioDevice.Earpiece
        )
    }

    /** Gives the audio back: loudspeaker and Bluetooth off, normal mode. */
    @Suppress("DEPRECATION")
    override fun stop() {
        audioManager.isSpeakerphoneOn = false
        if (audioManager.isBluetoothScoOn) {
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
        }
        audioManager.mode = AudioManager.MODE_NORMAL
    }

    /** Plays the call's sound through [audioDevice]. */
    @Suppress("DEPRECATION")
    fun selectDevice(audioDevice: AudioDevice?) {
        selectedAudioDevice = audioDevice
        audioManager.isSpeakerphoneOn = audioDevice == AudioDevice.Speakerphone
        if (audioDevice == AudioDevice.BluetoothHeadset) {
            audioManager.startBluetoothSco()
            audioManager.isBluetoothScoOn = true
        } else if (audioManager.isBluetoothScoOn) {
            audioManager.isBluetoothScoOn = false
            audioManager.stopBluetoothSco()
        }
    }
}

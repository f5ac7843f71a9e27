package com.zk.rbchat.fresh.agora

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.livekit.android.LiveKit
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * State of a multi-person call (MultiVideosActivity). It connects to the room at once, with the
 * microphone on and the camera off, and reports who is in the call.
 *
 * @param url     the room server, from CallBean.clientUrl
 * @param token   the access token from "live/token"
 * @param e2ee    whether media is end-to-end encrypted with [e2eeKey]; the callers pass false
 */
class CallViewModel(
    private val url: String?,
    private val token: String,
    application: Application,
    e2ee: Boolean,
    e2eeKey: String,
) : AndroidViewModel(application) {

    val room: Room = LiveKit.create(application)

    /** Lists and picks the sound output. */
    val audioHandler: AudioSwitchHandler = room.audioHandler as AudioSwitchHandler

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    // replay 1: a collector that starts late still gets the current list, and every change is
    // sent again even when the list holds the same participants (their tracks changed).
    private val mutableParticipants = MutableSharedFlow<List<Participant>>(replay = 1)

    /** Everyone in the call, the local participant first; sent again on every change. */
    val participants: Flow<List<Participant>> = mutableParticipants

    private val mutableJoin = MutableLiveData<String>()

    /** Identity (user id) of the last participant who joined. */
    val join: LiveData<String> = mutableJoin

    private val mutableLeave = MutableLiveData<String>()

    /** Identity (user id) of the last participant who left. */
    val leave: LiveData<String> = mutableLeave

    private val mutableMicEnabled = MutableLiveData(false)

    /** Whether the local microphone is on. */
    val micEnabled: LiveData<Boolean> = mutableMicEnabled

    private val mutableCameraEnabled = MutableLiveData(false)

    /** Whether the local camera is on. */
    val cameraEnabled: LiveData<Boolean> = mutableCameraEnabled

    init {
        scope.launch {
            launch {
                room.events.collect { event ->
                    when (event) {
                        is RoomEvent.ParticipantConnected -> {
                            mutableJoin.value = event.participant.identity?.value ?: ""
                            emitParticipants()
                        }
                        is RoomEvent.ParticipantDisconnected -> {
                            mutableLeave.value = event.participant.identity?.value ?: ""
                            emitParticipants()
                        }
                        is RoomEvent.TrackSubscribed, is RoomEvent.TrackPublished,
                        is RoomEvent.TrackUnsubscribed, is RoomEvent.TrackUnpublished -> emitParticipants()
                    }
                }
            }
            connectToRoom()
        }
    }

    private suspend fun connectToRoom() {
        try {
            room.connect(url = url ?: "", token = token)
            room.localParticipant.setMicrophoneEnabled(true)
            mutableMicEnabled.value = room.localParticipant.isMicrophoneEnabled
            mutableCameraEnabled.value = room.localParticipant.isCameraEnabled
            emitParticipants()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private suspend fun emitParticipants() {
        mutableParticipants.emit(listOf<Participant>(room.localParticipant) + room.remoteParticipants.values)
    }

    /** Turns the local microphone on or off. */
    fun setMicEnabled(enabled: Boolean) {
        scope.launch {
            room.localParticipant.setMicrophoneEnabled(enabled)
            mutableMicEnabled.value = room.localParticipant.isMicrophoneEnabled
            emitParticipants()
        }
    }

    /** Turns the local camera on or off. */
    fun setCameraEnabled(enabled: Boolean) {
        scope.launch {
            room.localParticipant.setCameraEnabled(enabled)
            mutableCameraEnabled.value = room.localParticipant.isCameraEnabled
            emitParticipants()
        }
    }

    /** Swaps the local camera between front and back; does nothing while no camera is published. */
    fun flipCamera() {
        val cameraTrack = room.localParticipant.getTrackPublication(Track.Source.CAMERA)?.track as? LocalVideoTrack
            ?: return
        val newPosition = when (cameraTrack.options.position) {
            CameraPosition.FRONT -> CameraPosition.BACK
            CameraPosition.BACK -> CameraPosition.FRONT
            else -> null
        }
        cameraTrack.switchCamera(position = newPosition)
    }

    override fun onCleared() {
        super.onCleared()
        room.release()
        scope.cancel()
    }
}

package com.zk.rbchat.fresh.agora

import android.os.SystemClock
import android.view.View
import androidx.activity.ComponentActivity
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.track.VideoTrack

class CallActivity : ComponentActivity() {
    private suspend fun observeRoomEvents() {
        room.events.events.collect { event ->
            when(event) {
                is RoomEvent.TrackSubscribed -> onTrackSubscribed(event)
                is RoomEvent.TrackPublished -> {
                    val isVideoTrack = event.publication.track is VideoTrack
                }
                is RoomEvent.ParticipantConnected -> runOnUiThread {
                    // In mode 1 the timer starts only when isCall is true; in other modes it
                    // starts whenever a participant connects.
                    if (callBean != null && callBean!!.mode==1) {
                        rl_call_pre!!.visibility = View.GONE
                        rl_call_pre_bg!!.visibility = View.GONE
                        if (isCall == true) {
                            initEngineAndJoinChannel()
                            if (chronometer != null) {
                                chronometer!!.base = SystemClock.elapsedRealtime()
                                chronometer!!.start()
                            }
                        }
                    } else  {
                        rl_call_pre!!.visibility = View.GONE
                        rl_call_pre_bg!!.visibility = View.GONE
                        if (isCall == true) {
                            initEngineAndJoinChannel()
                        }
                        if (chronometer != null) {
                            chronometer!!.base = SystemClock.elapsedRealtime()
                            chronometer!!.start()
                        }
                    }
                }
                is RoomEvent.ParticipantDisconnected -> {
                    // When any remote participant leaves, the call screen closes.
                    finish()
                }
            }
        }
    }
}

// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android

import android.content.Context
import io.livekit.android.room.Room

/**
 * Entry point: makes the [Room] a call joins.
 */
object LiveKit {

    /**
     * Creates a room that is not connected yet; [Room.connect] joins it.
     */
    fun create(appContext: Context, options: RoomOptions = RoomOptions()): Room {
        return Room(appContext.applicationContext ?: appContext, options)
    }
}

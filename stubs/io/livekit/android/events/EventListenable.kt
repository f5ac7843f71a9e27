// Stand-in for LiveKit (io.livekit.android), whose native WebRTC cannot load under Robolectric:
// only the members this app calls.
package io.livekit.android.events

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * A stream of events that any number of collectors can follow, through [collect] or straight
 * through the [events] flow.
 */
class EventListenable<out T>(val events: SharedFlow<T>) {

    /** Hands every later event to [collector]; suspends until the collecting coroutine is cancelled. */
    suspend fun collect(collector: suspend (T) -> Unit) {
        events.collect(FlowCollector { event -> collector(event) })
    }
}

/*
 * Broadcasts share-change events through a PublishSubject. post pushes an Event to everyone
 * currently subscribed to events, and later subscribers never receive earlier events.
 */
package com.meltarix.portal.android.onlinestorage.shares.link

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ExternalShareAlteredEventBus {
    data class Event(
        val eventType: EventType,
        val payload: Any? = null
    )

    enum class EventType {
        FILE_UPLOADED,
        CONNECTED_SHARE_ADDED,
        CONNECTED_SHARE_MODIFIED
    }

    private val bus: PublishSubject<Event> = PublishSubject.create<Event>()

    val events: Observable<Event>
        get() = bus

    fun post(event: Event) {
        bus.onNext(event)
    }
}

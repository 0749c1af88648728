/*
 * A process-wide signal without payload: post pushes one shared marker object into a
 * PublishSubject and getEvents exposes that subject.
 */
package com.meltarix.portal.android.onlinestorage.search

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tells the timeline that its content changed elsewhere (a resource renamed, moved or deleted
 * from the media browser), so that it reloads.
 */
@Singleton
class TimelineAlteredEventBus @Inject constructor() {

    /**
     * A PublishSubject keeps no history, so only subscribers present at post time receive an
     * event.
     */
    private val bus = PublishSubject.create<Any>()

    fun post() {
        bus.onNext(EVENT)
    }

    fun getEvents(): Observable<Any> = bus

    private companion object {
        val EVENT = Any()
    }
}

/*
 * Passes timeline search parameters from post to subscribers of getEvents.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.TimelineSearchParams

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class TimelineSearchEventBus {

    /**
     * A PublishSubject replays nothing, so subscribers receive only parameters posted after they
     * subscribe.
     */
    private val bus = PublishSubject.create<TimelineSearchParams>()

    fun post(timelineSearchParams: TimelineSearchParams) {
        bus.onNext(timelineSearchParams)
    }

    fun getEvents(): Observable<TimelineSearchParams> = bus
}

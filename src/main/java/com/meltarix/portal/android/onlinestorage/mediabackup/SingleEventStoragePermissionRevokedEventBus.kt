package com.meltarix.portal.android.onlinestorage.mediabackup

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

internal class SingleEventStoragePermissionRevokedEventBus {

    /**
     * A BehaviorSubject replays the last value, so a revoked event posted before anyone subscribes
     * still reaches the first subscriber.
     */
    private var bus = BehaviorSubject.create<Boolean>()

    // The event stream is completed onNext so that the revoked event
    //  is emitted only once.
    val events: Observable<Boolean>
        get() = bus
            .filter { it }
            .doOnNext {
                // Completing the subject ends the stream for every subscriber, and later posts are
                // ignored.
                bus.onComplete()
            }

    fun post(isStoragePermissionGranted: Boolean) {
        // Inverted so that true means revoked, which is the only value the events stream lets
        // through.
        bus.onNext(!isStoragePermissionGranted)
    }
}

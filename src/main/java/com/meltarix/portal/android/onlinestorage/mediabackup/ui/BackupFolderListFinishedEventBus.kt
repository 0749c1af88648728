package com.meltarix.portal.android.onlinestorage.mediabackup.ui

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Simple event bus transmitting an event indicating that the user is done
 * with the backup folder list.
 */
class BackupFolderListFinishedEventBus {

    /**
     * PublishSubject delivers only to current subscribers; a post made before subscribing is lost.
     */
    private val bus: PublishSubject<Boolean> = PublishSubject.create()

    fun getEvents(): Observable<Boolean> = bus

    fun post() {
        bus.onNext(true)
    }
}

/*
 * Hands out one PublishSubject per tag, creating it on the first getEvents call, and routes posts
 * to it.
 */
package com.meltarix.portal.android.onlinestorage.fragment

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ConfirmationDialogEventBus {

    private val taggedBuses: HashMap<String, PublishSubject<ConfirmationDialogFragment.ConfirmationDialogEvent>> = HashMap()

    fun getEvents(tag: String): Observable<ConfirmationDialogFragment.ConfirmationDialogEvent> {
        return if (taggedBuses.containsKey(tag)) {
            taggedBuses[tag]!!
        } else {
            val eventsBus = PublishSubject.create<ConfirmationDialogFragment.ConfirmationDialogEvent>()
            taggedBuses[tag] = eventsBus

            eventsBus
        }
    }

    fun post(tag: String, dialogEvent: ConfirmationDialogFragment.ConfirmationDialogEvent) {
        // Posts to a tag that nobody has requested yet are dropped, and subscribers receive only
        // events posted after they subscribe.
        if (taggedBuses.containsKey(tag)) {
            taggedBuses[tag]!!.onNext(dialogEvent)
        }
    }
}

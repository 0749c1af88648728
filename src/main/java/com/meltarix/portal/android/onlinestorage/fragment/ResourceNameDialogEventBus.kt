/*
 * Passes ResourceNameDialogResult values to subscribers, using one PublishSubject per string tag.
 * getEvents creates the subject for a tag on first request, and post delivers only to tags that
 * already have one.
 */
package com.meltarix.portal.android.onlinestorage.fragment

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.HashMap

class ResourceNameDialogEventBus {
    /**
     * Subjects are never removed, so there is one for each distinct tag ever requested.
     */
    private val taggedBuses = HashMap<String, PublishSubject<ResourceNameDialogResult>>()
    /**
     * Repeated calls with the same tag return the same subject.
     */
    fun getEvents(tag: String): Observable<ResourceNameDialogResult> {
        return if (taggedBuses.containsKey(tag)) {
            taggedBuses[tag]!!
        } else {
            val busForTag = PublishSubject.create<ResourceNameDialogResult>()
            taggedBuses[tag] = busForTag
            busForTag
        }
    }

    /**
     * Before any getEvents call for a tag, events for that tag are dropped. A PublishSubject never
     * replays, so only current subscribers receive the event.
     */
    fun post(tag: String, event: ResourceNameDialogResult) {
        if (taggedBuses.containsKey(tag)) {
            taggedBuses[tag]!!.onNext(event)
        }
    }
}

package com.meltarix.portal.android.mail.compose

import androidx.lifecycle.Observer

import com.meltarix.portal.util.viewmodel.Event

/**
 * Passes the content of an [Event] on to [onEventUnhandledContent] only if it has not been handled yet.
 */
internal class EventContentObserver<T>(private val onEventUnhandledContent: (value: T) -> Unit) : Observer<Event<out T>> {

    /**
     * A null event is ignored, the same as an event whose content was already handled, so the
     * callback never receives null from either case.
     */
    override fun onChanged(event: Event<out T>) {
        event?.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}

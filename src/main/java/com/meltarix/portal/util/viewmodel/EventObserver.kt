package com.meltarix.portal.util.viewmodel

import androidx.lifecycle.Observer

/**
 * An [Observer] for [Event]s, simplifying the pattern of checking if the [Event]'s content has
 * already been handled.
 *
 * [onEventUnhandledContent] is *only* called if the [Event]'s contents has not been handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: EventLambda<T>) : Observer<Event<out T>> {

    override fun onChanged(event: Event<out T>) {
        // Content that was already handled is skipped, so each event reaches the callback at most
        // once.
        event.getContentIfNotHandled()?.let {
            onEventUnhandledContent.execute(it)
        }
    }

    fun interface EventLambda<T> {
        fun execute(event: T)
    }
}

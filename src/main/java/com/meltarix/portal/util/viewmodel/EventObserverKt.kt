/*
 * Lets callers observe LiveData of one-shot events with plain lambdas, delivering each event's
 * content at most once.
 */
@file:JvmName("EventObserverKt")

package com.meltarix.portal.util.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, onEventUnhandledContent: (T) -> Unit) {
    observe(owner, EventObserver { onEventUnhandledContent(it) })
}

fun <T> LiveData<Event<T?>>.observeNullableEvent(owner: LifecycleOwner, onEventUnhandledContent: (T?) -> Unit) {
    observe(owner, EventObserver { onEventUnhandledContent(it) })
}

/**
 * Returns the observer so the caller can later pass it to removeObserver. Because there is no
 * owner, it stays registered until then.
 */
fun <T> LiveData<Event<T>>.observeForeverEvent(onEventUnhandledContent: (T) -> Unit): Observer<Event<T>> {
    return Observer<Event<T>> { event ->
        event?.getContentIfNotHandled()?.let { onEventUnhandledContent(it) }
    }.also { observeForever(it) }
}

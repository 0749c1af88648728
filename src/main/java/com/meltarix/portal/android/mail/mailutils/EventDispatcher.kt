package com.meltarix.portal.android.mail.mailutils

import com.jakewharton.rxrelay2.ReplayRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * A generic and abstract based event broadcaster
 */
abstract class EventDispatcher<T : BaseEvent> {

    /**
     * The relay is shared by all subscribers, so a late subscriber still receives events accepted
     * within the last three minutes, capped at the newest 50.
     */
    private val messageStream: ReplayRelay<T> =
        ReplayRelay.createWithTimeAndSize(TIMEOUT, TIMEOUT_UNIT, Schedulers.newThread(), MAX_CAPACITY)

    /**
     * Replays events not older than [TIMEOUT] [TIMEOUT_UNIT], keeping at most [MAX_CAPACITY] of them.
     * Each event is delivered only once. All exceptions are resumed.
     *
     * @return the event stream
     */
    fun subscribe(): Flowable<T> =
        messageStream
            .toFlowable(BackpressureStrategy.BUFFER)
            .onBackpressureBuffer()
            .subscribeOn(Schedulers.io())
            .filter { !it.consumed }
            .filter { onFilter(it) }
            .doOnNext { message -> message.consumed = true }
            .doOnError { error -> Timber.e(error, "An error occurred in the app message stream") }
            .onExceptionResumeNext { }

    /**
     * Broadcasts a new event to all listeners
     *
     * @param eventMessage the event
     */
    fun dispatchEvent(eventMessage: T) {
        // Events are replayed to every subscriber, but the consumed flag set in subscribe makes
        // only the first subscriber whose filter accepts an event see it.
        messageStream.accept(eventMessage)
    }

    /**
     * Return true if the event should be delivered
     *
     * @param event the event to accept
     * @return true to deliver the event
     */
    abstract fun onFilter(event: T): Boolean

    /**
     * With these values an event is dropped from the replay buffer after 3 minutes, or earlier
     * once 50 newer events have been dispatched.
     */
    companion object {
        const val TIMEOUT = 3L
        const val MAX_CAPACITY = 50
        val TIMEOUT_UNIT = TimeUnit.MINUTES
    }
}

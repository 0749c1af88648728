/*
 * Blocks the calling thread between retries; each instance counts its own attempts until
 * resetNumberOfAttempts sets the count back to 0.
 */
package com.meltarix.portal.android.onlinestorage.transfer.service

import java.util.Random

/**
 * Waits before a retry, twice as long as before on each attempt (1 s, 2 s, 4 s ...), with a random
 * part when [withJitter] so that many clients do not retry at the same moment.
 */
class SimpleExponentialBackoff(private val withJitter: Boolean) {

    private val random = Random()
    private var numberOfAttempts = 0

    fun resetNumberOfAttempts() {
        numberOfAttempts = 0
    }

    fun exponentialBackoffWait() {
        // The shift is capped at 6: waits of 1000, 2000, 4000 ms rise to 64000 ms from the seventh
        // call on, plus 0 to 999 ms of jitter.
        val base = BASE_DELAY_MILLIS shl numberOfAttempts.coerceAtMost(MAX_SHIFT)
        val jitter = if (withJitter) random.nextInt(BASE_DELAY_MILLIS.toInt()).toLong() else 0L
        numberOfAttempts++
        try {
            Thread.sleep(base + jitter)
        } catch (e: InterruptedException) {
            // Restores the interrupt flag; the wait ends early without an error.
            Thread.currentThread().interrupt()
        }
    }

    private companion object {
        const val BASE_DELAY_MILLIS = 1000L
        const val MAX_SHIFT = 6
    }
}

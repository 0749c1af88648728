/*
 * Blocks the test until [condition] holds, idling the main looper every 50 ms. It throws
 * `AssertionError` once 30 s have passed.
 */
package com.meltarix.portal.testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (the app's LiveData, Main coroutines, loaders' results) until [condition] holds, at most 30 s. */
fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    // The condition is checked before any idling, so one that already holds returns at once.
    while (!condition()) {
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out")
        // Sleeping before each idle gives background threads time to post their results to the
        // main looper.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

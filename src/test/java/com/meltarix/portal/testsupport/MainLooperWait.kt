package com.meltarix.portal.testsupport

import android.os.Looper
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.BlockingQueue
import java.util.concurrent.TimeUnit

/** Runs the main looper (the app's LiveData, Main coroutines, loaders' results) until [condition] holds, at most 30 s. */
fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!condition()) {
        if (System.currentTimeMillis() > deadline) throw AssertionError("timed out")
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** The next request a server's dispatcher put into [queue], running the main looper meanwhile; null after 30 s. */
fun awaitRequest(queue: BlockingQueue<RecordedRequest>): RecordedRequest? {
    val deadline = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < deadline) {
        queue.poll(50, TimeUnit.MILLISECONDS)?.let { return it }
        shadowOf(Looper.getMainLooper()).idle()
    }
    return null
}

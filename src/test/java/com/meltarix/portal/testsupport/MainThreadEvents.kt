/*
 * Reaches by reflection into EventBus's default bus and its main-thread poster. As each test's
 * application state is set up, it frees a poster whose pending message the looper reset threw
 * away. Nothing is done when no bus has been made yet, when the poster is idle, or when its
 * message is still queued.
 */
package com.meltarix.portal.testsupport

import android.os.Handler
import org.greenrobot.eventbus.EventBus
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Between tests Robolectric empties the main looper's queue, as no device does. EventBus hands the events that a
 * background thread posts to main-thread subscribers over in one message at a time (its HandlerPoster sends a new
 * message only while none is pending): a message emptied with the queue leaves it waiting for good, and from then on no
 * such event would reach its subscriber in this JVM. Before each test the poster drops the events of a message that was
 * emptied so, and sends the next one again. A Robolectric plugin (META-INF/services), so it runs before every test.
 */
class MainThreadEvents : TestEnvironmentLifecyclePlugin {

    override fun onSetupApplicationState() {
        // Only a bus that the app has made: one made here, before the main looper, would have no main thread.
        val bus = EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.get(null) ?: return
        // The main-thread poster is a Handler, so its own message queue can be asked whether its
        // message is still there.
        val poster = EventBus::class.java.getDeclaredField("mainThreadPoster").apply { isAccessible = true }.get(bus) as Handler
        val active = poster.javaClass.getDeclaredField("handlerActive").apply { isAccessible = true }
        val queue = poster.javaClass.getDeclaredField("queue").apply { isAccessible = true }.get(poster)
        val poll = queue.javaClass.getDeclaredMethod("poll").apply { isAccessible = true }
        // Holding the poster's monitor keeps a background post from slipping in between the check
        // and the reset.
        synchronized(poster) {
            // An active poster with no message of what 0 left means its message was emptied away.
            // If a message is still queued, the poster drains itself as usual.
            if (active.getBoolean(poster) && !poster.hasMessages(0)) {
                while (poll.invoke(queue) != null) Unit
                // With the flag false, the next event posted sends a fresh message.
                active.setBoolean(poster, false)
            }
        }
    }
}

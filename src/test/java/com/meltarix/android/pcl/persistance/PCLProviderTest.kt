/*
 * Runs PCLProvider against a real SQLite database under Robolectric and checks which stored
 * message getMessageToDisplay picks. A local validator passes a message only while its display
 * counter is below the "max" value in its filter. The tests store messages that are expired,
 * closed, inactive, shown too often or have a filter that cannot be read, and check which message,
 * if any, comes back.
 */
package com.meltarix.android.pcl.persistance

import android.app.Application
import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.android.pcl.validation.DisplayFilterValidator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Promo banners: which stored message the app shows next. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PCLProviderTest {

    /**
     * Every test instance opens the same file, "pcl_test.db". Robolectric gives each test a fresh
     * application environment, so messages saved in one test are not seen in the other.
     */
    private val provider = PCLProvider(PCLSQLiteDatabase(RuntimeEnvironment.getApplication(), "pcl_test.db"))
    /**
     * Validity times are counted in seconds, so the current time in milliseconds is divided by
     * 1000.
     */
    private val now = System.currentTimeMillis() / 1000

    /** Lets a message through while it has been shown fewer times than its filter's "max". */
    private val maxCountValidator = object : DisplayFilterValidator<Map<*, *>>(Map::class.java) {
        // For the filter {"max":2} and a display count of 2, the check is 2 < 2, which is false,
        // so the message is rejected. The cast fails if "max" is missing or is not an Int.
        override suspend fun isValid(displayFilter: Map<*, *>, displayCount: Int, tag: String?) =
            displayCount < (displayFilter["max"] as Int)
    }

    @Test
    fun firstActiveMessageInItsTimeThatPassesItsFilterIsShown() {
        // Valid until one second ago, so the message is out of its time window even though it is
        // marked important.
        provider.saveMessage(message("expired", important = true, until = now - 1))
        provider.saveMessage(message("closed", important = true).apply { userAction = "close" })
        provider.saveMessage(message("inactive", important = true).apply { isActive = false })
        // Counter 2 against max 2 fails the validator, so the last important message is also
        // passed over.
        provider.saveMessage(message("shownEnough", important = true).apply { displayFilter = """{"max":2}"""; displayCounter = 2 })
        provider.saveMessage(message("plain", important = false))

        // Each important message is excluded for its own reason, so the only remaining choice is
        // the active, in-window, non-important "plain" message.
        assertEquals("plain", runBlocking { provider.getMessageToDisplay(maxCountValidator) }.value.id)
    }

    @Test
    fun unreadableFilterKeepsTheMessageBack() {
        // "{max" cannot be read as a filter. With no other message stored, the result shows that
        // such a message is held back rather than shown.
        provider.saveMessage(message("broken", important = true).apply { displayFilter = "{max" })

        assertFalse(runBlocking { provider.getMessageToDisplay(maxCountValidator) }.isPresent)
    }

    /**
     * By default a message is active and valid from one hour ago until one hour from now. A test
     * only passes "until" when it needs a different end time.
     */
    private fun message(id: String, important: Boolean, until: Long = now + 3600) = PCLMessage().apply {
        this.id = id
        isImportant = important
        isActive = true
        validFrom = now - 3600
        validUntil = until
    }
}

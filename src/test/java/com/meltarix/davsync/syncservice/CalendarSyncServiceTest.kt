/*
 * Drives a calendar sync end to end against the local test server. An account gets CalDAV access
 * tokens, the remote config switches CalDAV on, and the login wizard's calendar step requests a
 * sync. Each sync then runs through the sync adapter service into a calendar provider registered
 * for the test. The first test compares provider columns with server state after a first and a
 * second round of changes, and the second parses one iCalendar text straight into event rows. The
 * server must be started and its calendar filled before the first sync, and the config must be
 * persisted before the wizard steps are read.
 */
package com.meltarix.davsync.syncservice

import android.accounts.Account
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import com.meltarix.davsync.syncframework.android.calendarcontract.events.ICalendarEvents
import com.meltarix.portal.MailApplication
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardHostCallback
import com.meltarix.portal.android.mail.login.view.wizard.CalDavWizardStep
import com.meltarix.portal.cocosconfig.network.CalDavJson
import com.meltarix.portal.cocosconfig.network.ConfigDocument
import com.meltarix.portal.manager.CalDavConfigBlock
import com.meltarix.portal.manager.ConfigHandler
import com.meltarix.portal.testsupport.CalendarProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import com.meltarix.portal.testsupport.runSync
import com.meltarix.portal.testsupport.syncAdapterService
import dagger.Lazy
import localserver.CalDav
import localserver.LocalServer
import localserver.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowContentResolver

/**
 * Calendar sync: with the CalDAV switch on in the remote config, the login wizard's calendar step switches the
 * account's calendar sync on; the system's sync of the account, through the sync adapter service that the manifest
 * declares for the calendar, writes the server's calendar with its events into the calendar provider, and the next
 * sync brings the events changed and removed on the server down and an event added on the device up. Every date that the
 * server excludes from a recurring event, also one in a time zone, comes down with it.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarSyncServiceTest {

    companion object {
        private const val EMAIL = TestAccounts.EMAIL
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A wizard host whose callbacks do nothing.
     */
    private val host = object : LoginWizardHostCallback {
        override fun onActivated() {}
        override fun showError(errorMessage: String) {}
    }

    @Test
    fun syncBringsTheServersCalendarAndItsChanges() {
        // Started here rather than before the class: the sync builds its HTTP client when it runs, and a server started
        // before Robolectric installs Conscrypt would fix OkHttp's TLS platform to the JDK's, whose server handshake
        // fails once Conscrypt is installed.
        LocalServer.start()
        // The calendar provider registered here receives all the rows the sync writes.
        val calendarProvider = CalendarProvider.register()
        val account = TestAccounts.create()
        // Grants tokens for the sign-in and for the CalDAV token type that the sync adapter asks
        // for.
        TestAccounts.grantAccessTokens(account, SignIn.accessToken(EMAIL), CalendarSyncAdapter.AUTHTOKEN_TYPE_CALDAV)
        CalDav.addCalendar(EMAIL, "personal", "Personal")
        CalDav.putEvent(EMAIL, "personal", "dentist.ics", event("dentist", "Dentist", "20250310T090000Z", "20250310T100000Z"))
        CalDav.putEvent(EMAIL, "personal", "lunch.ics", event("lunch", "Lunch with Ben", "20250311T120000Z", "20250311T130000Z"))

        // Persisted before the modules are asked for their wizard steps. single() then fails
        // unless exactly one calendar step is offered.
        CalDavConfigBlock(Lazy { app.getSharedPreferences(ConfigHandler.PREFS, Context.MODE_PRIVATE) })
            .persistConfiguration(ConfigDocument(calDav = CalDavJson(enabled = true)))
        (app as MailApplication).modulesManager.orderedEnabledModules.flatMap { it.getLoginWizardSteps(account, host) }
            .filterIsInstance<CalDavWizardStep>().single().onPositiveClickedAndPermissionsAreGranted()
        // Waits until a sync request for the calendar authority is recorded; a missing status
        // counts as 0.
        idleUntil { ShadowContentResolver.getStatus(account.androidAccount, CalendarContract.AUTHORITY)?.syncRequests ?: 0 > 0 }

        // The first sync brings down the calendar and both events.
        sync(account.androidAccount)

        assertEquals(listOf("Personal"), column(CalendarContract.Calendars.CONTENT_URI, "calendar_displayName"))
        // column sorts by the column it reads, so titles come back in alphabetical order.
        assertEquals(listOf("Dentist", "Lunch with Ben"), column(CalendarContract.Events.CONTENT_URI, "title"))

        // Between the syncs, lunch is renamed and dentist removed on the server, and a dirty
        // Dinner event is added on the device.
        CalDav.putEvent(EMAIL, "personal", "lunch.ics", event("lunch", "Lunch with Clara", "20250311T120000Z", "20250311T130000Z"))
        CalDav.removeEvent(EMAIL, "personal", "dentist.ics")
        calendarProvider.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
            // The calendar created by the first sync is the only row, so single() gives its _id.
            put("calendar_id", column(CalendarContract.Calendars.CONTENT_URI, "_id").single())
            put("title", "Dinner")
            // Dinner lasts one hour, since end minus start is 3600000 ms. With eventTimezone UTC,
            // the check below expects this start as its DTSTART.
            put("dtstart", 1741888800000L)
            put("dtend", 1741892400000L)
            put("eventTimezone", "UTC")
            put("dirty", 1)
        })

        sync(account.androidAccount)

        assertEquals(listOf("Dinner", "Lunch with Clara"), column(CalendarContract.Events.CONTENT_URI, "title"))
        val dinner = CalDav.events(EMAIL, "personal").entries.single { "SUMMARY:Dinner" in it.value }
        assertTrue(dinner.value, "DTSTART:20250313T180000Z" in dinner.value)
        // The uploaded Dinner row now holds the server's name for the event in sync_data2 and is
        // no longer dirty.
        assertEquals(listOf(dinner.key), column(CalendarContract.Events.CONTENT_URI, "sync_data2", "title = ? and dirty = ?", "Dinner", "0"))
    }

    @Test
    fun everyExcludedDateOfARecurringEventComesDown() {
        val row = ICalendarEvents.rows(
            "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nBEGIN:VEVENT\r\nUID:yoga\r\nDTSTART:20250310T090000Z\r\nDTEND:20250310T100000Z\r\n" +
                "RRULE:FREQ=WEEKLY\r\nEXDATE:20250317T090000Z\r\nEXDATE;TZID=Europe/Berlin:20250324T100000\r\nSUMMARY:Yoga\r\n" +
                "END:VEVENT\r\nEND:VCALENDAR\r\n"
        ).single()
        // Europe/Berlin is one hour ahead of UTC on that day, so local 10:00 becomes 09:00Z. Both
        // excluded dates come in UTC form, joined by a comma.
        assertEquals("20250317T090000Z,20250324T090000Z", row["exdate"])
    }

    /** Runs the system's sync of [account] through the calendar's sync adapter service (in a process of its own). */
    private fun sync(account: Account) {
        // The calendar's sync adapter service must run in the ":calendarsync" process.
        assertEquals("${app.packageName}:calendarsync", syncAdapterService(CalendarContract.AUTHORITY).processName)
        val result = runSync(CalendarContract.AUTHORITY, account)
        // The sync result's text serves as the failure message.
        assertFalse(result.toString(), result.hasError())
    }

    /**
     * Reads one column from the rows that match the optional selection, sorted by that column.
     */
    private fun column(uri: android.net.Uri, column: String, selection: String? = null, vararg arguments: String): List<String> =
        app.contentResolver.query(uri, arrayOf(column), selection, arguments, column)!!.use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toList()
        }

    /**
     * A single-event calendar text. DTSTAMP is fixed, so only the uid, summary and times vary.
     */
    private fun event(uid: String, summary: String, start: String, end: String) =
        "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//localserver//EN\r\nBEGIN:VEVENT\r\nUID:$uid\r\nDTSTAMP:20250301T080000Z\r\n" +
            "DTSTART:$start\r\nDTEND:$end\r\nSUMMARY:$summary\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n"
}

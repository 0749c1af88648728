package com.meltarix.portal.android.mail.login.view.wizard

import android.content.ContentResolver
import android.provider.CalendarContract
import android.provider.ContactsContract
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardHostCallback
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 19 (contacts and calendar sync): activating the login wizard's contacts and calendar steps
 * switches sync of the address book and the calendar on for the account's system account.
 */
@RunWith(RobolectricTestRunner::class)
class SyncWizardStepsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val outcomes = mutableListOf<String>()
    private val host = object : LoginWizardHostCallback {
        override fun onActivated() { synchronized(outcomes) { outcomes.add("activated") } }
        override fun showError(errorMessage: String) { synchronized(outcomes) { outcomes.add("error: $errorMessage") } }
    }

    @Test
    fun activatedStepsSwitchContactAndCalendarSyncOn() {
        val account = TestAccounts.create()
        val androidAccount = account.androidAccount
        assertFalse(ContentResolver.getSyncAutomatically(androidAccount, ContactsContract.AUTHORITY))
        assertFalse(ContentResolver.getSyncAutomatically(androidAccount, CalendarContract.AUTHORITY))

        CardDavWizardStep(app, host, account.uuid).onPositiveClickedAndPermissionsAreGranted()
        idleUntil { synchronized(outcomes) { outcomes.size == 1 } }
        CalDavWizardStep(app, host, account.uuid).onPositiveClickedAndPermissionsAreGranted()
        idleUntil { synchronized(outcomes) { outcomes.size == 2 } }

        assertEquals(listOf("activated", "activated"), outcomes)
        assertTrue(ContentResolver.getSyncAutomatically(androidAccount, ContactsContract.AUTHORITY))
        idleUntil { ContentResolver.getSyncAutomatically(androidAccount, CalendarContract.AUTHORITY) }
    }
}

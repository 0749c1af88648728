/*
 * The CardDav and CalDav wizard steps are constructed directly with a host callback that records
 * each outcome. The full wizard activity is driven only in the second test. Callbacks may arrive
 * on another thread, so the outcome list is read and written under its own lock. The first test
 * waits for each outcome before starting the next step, which keeps the entries in the order the
 * steps ran. The second test waits until the fetched remote config is stored, then pages through
 * the wizard by clicking skip and records the activate button's label on each page.
 */
package com.meltarix.portal.android.mail.login.view.wizard

import android.content.ContentResolver
import android.content.Context
import android.os.Looper
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.view.View
import android.widget.Button
import androidx.viewpager2.widget.ViewPager2
import com.meltarix.portal.android.lib.moduleintegrator.module.LoginWizardHostCallback
import com.meltarix.portal.android.mail.login.R
import com.meltarix.portal.android.mail.login.tracking.Source
import com.meltarix.portal.android.mail.login.view.LoginActivity
import com.meltarix.portal.manager.ConfigHandler
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.idleUntil
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Contacts and calendar sync: activating the login wizard's contacts and calendar steps
 * switches sync of the address book and the calendar on for the account's system account; after a fresh install's login
 * (which fetches the remote config) the wizard offers the calendar step.
 */
@RunWith(RobolectricTestRunner::class)
class SyncWizardStepsTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds one entry per host callback, in the order they arrive: "activated", or "error: "
     * followed by the message.
     */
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

        // The contacts step must finish before the calendar step starts, so that the two outcomes
        // are recorded in order.
        CardDavWizardStep(app, host, account.uuid).onPositiveClickedAndPermissionsAreGranted()
        idleUntil { synchronized(outcomes) { outcomes.size == 1 } }
        CalDavWizardStep(app, host, account.uuid).onPositiveClickedAndPermissionsAreGranted()
        idleUntil { synchronized(outcomes) { outcomes.size == 2 } }

        assertEquals(listOf("activated", "activated"), outcomes)
        assertTrue(ContentResolver.getSyncAutomatically(androidAccount, ContactsContract.AUTHORITY))
        // Calendar sync is awaited rather than asserted at once, so it may be switched on after
        // the activated callback.
        idleUntil { ContentResolver.getSyncAutomatically(androidAccount, CalendarContract.AUTHORITY) }
    }

    @Test
    fun wizardOfAFreshInstallsLoginOffersTheCalendarStep() {
        // This class has no class-level setup, so only this test starts the local server.
        LocalServer.start()
        // a fresh install: the login fetches the remote config, whose calendar switch is on
        Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.getIntent(app, Source.INSTALL)).setup()
        // The default of false means an unset flag counts as off. The wait therefore ends only
        // once the fetched config has stored the calendar switch as on.
        idleUntil { app.getSharedPreferences(ConfigHandler.PREFS, Context.MODE_PRIVATE).getBoolean("caldav.enabled", false) }
        val account = TestAccounts.signIn("cal.wizard@web.de")

        val wizard = Robolectric.buildActivity(LoginWizardActivity::class.java,
            LoginWizardActivity.getIntent(app, Source.INSTALL, account.uuid)).setup().get()
        val activate = wizard.findViewById<Button>(R.id.loginWizardActiveButton)!!
        // There are itemCount - 1 rounds, and each reads the label and then skips. With 4 pages,
        // the labels of pages 0 to 2 are read.
        val offered = (1 until wizard.findViewById<ViewPager2>(R.id.loginWizardViewPager2)!!.adapter!!.itemCount).map {
            shadowOf(Looper.getMainLooper()).idle()
            activate.text.toString().also { wizard.findViewById<View>(R.id.loginWizardSkipButton)!!.performClick() }
        }
        // offered.toString() is the failure message, so a failure shows every label that was read.
        assertTrue(offered.toString(), "Sync calendar" in offered)
    }
}

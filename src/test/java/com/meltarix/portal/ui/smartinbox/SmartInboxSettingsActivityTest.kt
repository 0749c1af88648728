/*
 * Signs in an account and opens its smart inbox settings with no initial data. It waits until the
 * checkbox is visible and checks that it starts enabled and unchecked. A tap on the header
 * wrapper, not on the checkbox itself, turns the smart inbox on. The test then reads the consent
 * the permission service holds for the account and checks its status and version.
 */
package com.meltarix.portal.ui.smartinbox

import android.view.View
import android.widget.CheckBox
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.idleUntil
import de.web.mobile.android.mail.R
import localserver.LocalServer
import localserver.Permissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Smart inbox permissions: the smart inbox settings show the account's permission as the permission
 * service has it (not given), and turning the smart inbox on gives the permission (valid, in the app's version) at the
 * service.
 */
@RunWith(RobolectricTestRunner::class)
class SmartInboxSettingsActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun turningTheSmartInboxOnSendsTheConsent() {
        val account = TestAccounts.signIn()

        // The third argument is null, so the screen gets no permission data from the intent.
        val activity = Robolectric.buildActivity(SmartInboxSettingsActivity::class.java,
            SmartInboxSettingsActivity.getIntent(app, account.uuid, null)).setup().get()
        val smartInbox = activity.findViewById<View>(R.id.smartInboxSettingsView)!!
        val checkbox = smartInbox.findViewById<CheckBox>(R.id.smartInboxSettingsCheckbox)!!
        // The checkbox becomes visible only after the screen has loaded the permission state, so
        // its checks wait for that.
        idleUntil { checkbox.visibility == View.VISIBLE }
        assertTrue(checkbox.isEnabled)
        assertFalse(checkbox.isChecked)

        smartInbox.findViewById<View>(R.id.smartInboxSettingsHeaderWrapper)!!.performClick()

        // awaitValue's result may still be null, and assertNotNull reports that case with its
        // message.
        val permission = awaitValue { Permissions.of(account.email, "SI_SMART_INBOX") }
        assertNotNull("no consent was sent", permission)
        // The status is compared with the enum's value. The version must equal the type's local
        // version, the one the app sends.
        assertEquals(PermissionStatus.VALID.value, permission!!.status)
        assertEquals(PermissionType.SI_SMART_INBOX.localVersion, permission.version)
    }
}

/*
 * Signs in one account and checks that Android's AccountManager holds exactly one account of the
 * app's type. It then removes the account from the settings list through the confirm dialog's
 * positive button. After that the account must be gone from the app's preferences and from
 * AccountManager. With its only account removed the settings screen finishes, and the test waits
 * for that before asserting.
 */
package com.meltarix.portal.ui.settings

import android.accounts.AccountManager
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.ui.dialog.ConfirmDeleteAccountDialogFragment
import de.web.mobile.android.mail.R
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Remove an account: the settings' remove button, once confirmed, removes the account and its Android account. */
@RunWith(RobolectricTestRunner::class)
class RemoveAccountTest {

    @Test
    fun confirmedRemovalDeletesTheAccount() {
        val account = TestAccounts.signIn()
        val app = RuntimeEnvironment.getApplication()
        val accountType = app.getString(R.string.account_type)
        // Exactly one account before removal, so the later zero can only come from this removal.
        assertEquals(1, AccountManager.get(app).getAccountsByType(accountType).size)

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val accounts = settings.findViewById<RecyclerView>(R.id.settings_account_list)!!
        // The list is bound asynchronously, so the test waits until a row exists before it clicks
        // that row's remove button.
        idleUntil { accounts.childCount > 0 }
        accounts.getChildAt(0).findViewById<View>(R.id.settings_account_remove_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm dialog is found by its TAG after idling, and its AlertDialog's positive
        // button confirms the removal.
        val dialog = settings.supportFragmentManager.findFragmentByTag(ConfirmDeleteAccountDialogFragment.TAG) as DialogFragment
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The finishing settings screen is the signal the wait uses, and the account checks follow
        // it.
        idleUntil { settings.isFinishing }
        assertNull(ComponentProvider.getApplicationComponent().preferences.getAccount(account.uuid))
        assertEquals(0, AccountManager.get(app).getAccountsByType(accountType).size)
        assertTrue("with no account left the settings close", settings.isFinishing)
    }

    /**
     * Local helper: at most 100 rounds, each one idling the main looper, checking the condition
     * and sleeping 50 ms, so about 5 seconds in all. On timeout it returns silently and leaves the
     * failure to the assertions that follow.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /**
     * Starts the local server once for the class; the signed-in account depends on it.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() {
            LocalServer.start()
        }
    }
}

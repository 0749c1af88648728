package com.meltarix.portal.ui.login.reenter

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.meltarix.portal.account.Account
import com.meltarix.portal.commands.mail.rest.GetFoldersRestCommand
import com.meltarix.portal.testsupport.TestAccounts
import com.meltarix.portal.testsupport.awaitValue
import com.meltarix.portal.testsupport.browse
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.login.MfAChangePasswordRedirectActivity
import de.web.mobile.android.mail.R
import localserver.LocalServer
import localserver.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Re-enter a password: once the password was changed elsewhere, the sign-in service refuses the account's
 * refresh token; the next request logs the account out with a "please log in again" notification, which opens the
 * password screen; a new password logs the account in again and the notification goes. Where the password must be
 * changed in the browser, the screen hands over to the browser's sign-in (authorization code grant).
 */
@RunWith(RobolectricTestRunner::class)
class EnterPasswordActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun refusedTokenAsksForTheNewPasswordWhichLogsInAgain() {
        val account = loggedOut("again@web.de")
        val notification = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.reenter_password_notification_title), notification.extras.getString("android.title"))

        val screen = Robolectric.buildActivity(EnterPasswordActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        screen.findViewById<EditText>(R.id.loginPasswordEditText)!!.setText("n3w-secret")
        screen.findViewById<View>(R.id.loginLoginButton)!!.performClick()

        assertEquals(HostActivity::class.java.name, awaitValue { shadowOf(app).nextStartedActivity }?.component?.className)
        assertTrue("the notification stays", notifications.allNotifications.isEmpty())
        // the refresh token handed out for the new password is taken
        GetFoldersRestCommand(account.uuid).doCommand()
    }

    @Test
    fun passwordToBeChangedInTheBrowserIsChangedThere() {
        val account = loggedOut("browser.again@web.de")
        SignIn.requireBrowserLogin(account.email)
        val screen = Robolectric.buildActivity(EnterPasswordActivity::class.java, EnterPasswordActivity.createIntent(app, account)).setup()
        screen.get().findViewById<EditText>(R.id.loginPasswordEditText)!!.setText("n3w-secret")
        screen.get().findViewById<View>(R.id.loginLoginButton)!!.performClick()

        // the screen hands over to the redirect screen, which opens the sign-in page in the browser
        val redirect = awaitValue { shadowOf(app).nextStartedActivity }
        assertEquals(MfAChangePasswordRedirectActivity::class.java.name, redirect?.component?.className)
        Robolectric.buildActivity(MfAChangePasswordRedirectActivity::class.java, redirect).setup()
        val back = Intent(Intent.ACTION_VIEW, browse(shadowOf(app).nextStartedActivity.data!!))
        val receiver = app.packageManager.resolveActivity(back, 0)?.activityInfo
        assertEquals(MfAChangePasswordRedirectActivity::class.java.name, receiver?.targetActivity ?: receiver?.name)
        Robolectric.buildActivity(MfAChangePasswordRedirectActivity::class.java, back).setup()
        screen.newIntent(shadowOf(app).nextStartedActivity)

        assertEquals(HostActivity::class.java.name, awaitValue { shadowOf(app).nextStartedActivity }?.component?.className)
        GetFoldersRestCommand(account.uuid).doCommand()
    }

    /** A signed-in account whose password was then changed elsewhere, after its next request to the mail service. */
    private fun loggedOut(address: String): Account {
        val account = TestAccounts.signIn(address)
        GetFoldersRestCommand(account.uuid).doCommand()
        SignIn.revoke(address)
        runCatching { GetFoldersRestCommand(account.uuid).doCommand() }
        assertNotNull("no notification", awaitValue { notifications.allNotifications.firstOrNull() })
        return account
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() {
            LocalServer.start()
        }
    }
}

/*
 * Turns forced logouts into prompts for a stored account. onLogoutReceived shows a re-entry
 * notification for the named account and posts a ForceLogoutEvent on the default EventBus.
 * handleForceLogoutEvent takes such an event and an activity, finds the account by name, and picks
 * one of three handlers by error code. Each handler shows its dialog only when no fragment with
 * its tag is present, then reports to app monitoring and the tracker. Events with no user name, or
 * with a name that matches no stored account, show nothing.
 */
package com.meltarix.portal.ui.login.reenter

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.event.ForceLogoutEvent
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.appmon.AppMonEvents
import com.meltarix.portal.appmon.MailAppMonProxy
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.dialog.AccountLockedDialogFragment
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Handles force logout events by showing the matching dialog or notification.
 */
class LogoutEventManager(
    private val trackerHelper: Tracker,
    private val preferences: Preferences,
    private val mailAppMonProxy: MailAppMonProxy,
    private val enterPasswordNotificationManager: EnterPasswordNotificationManager
) {

    /**
     * Handles a force logout event by showing the dialog matching its error code.
     *
     * @param event The event to handle.
     * @param fragmentActivity The activity the dialog is shown in.
     */
    fun handleForceLogoutEvent(
        event: ForceLogoutEvent,
        fragmentActivity: FragmentActivity
    ) {
        Timber.w("ForceLogout called for reason: %s", event.errorCode)
        val loginName = event.userName
        // A null user name only logs a warning. A name with no stored account falls through
        // silently, with no log.
        if (loginName != null) {
            val account = preferences.getAccountByName(loginName, null)
            if (account != null) {
                val fragmentManager = fragmentActivity.supportFragmentManager
                // 21: account locked, 22: token not decryptable, anything else: wrong password
                when (event.errorCode) {
                    // Any other code, for example 7 or a negative value, reaches the else branch
                    // and is handled as a wrong password.
                    22 -> handleTokenNotDecryptable(fragmentManager, account)
                    21 -> handleUserLocked(
                        fragmentManager,
                        account,
                        fragmentActivity
                    )
                    else ->
                        handlePasswordWrong(fragmentManager, account)
                }
            }
        } else {
            Timber.w("Trying to display an force logout error message without supplying an account.")
        }
    }

    private fun handlePasswordWrong(fragmentManager: FragmentManager, account: Account) {
        mailAppMonProxy.sendEvent(AppMonEvents.USER_PASSWORD_WRONG)
        // The tag check stops repeated events from stacking identical dialogs. The tag is the same
        // for every account, so while one account's dialog is open, another account's event shows
        // no new dialog. The monitoring and tracking calls still run for every event.
        val passwordWrongDialog = fragmentManager.findFragmentByTag(LoginFailedDialogFragment.WRONG_PASSWORD_TAG)
        if (passwordWrongDialog == null) {
            LoginFailedDialogFragment
                .newInstance(account)
                .show(fragmentManager, LoginFailedDialogFragment.WRONG_PASSWORD_TAG)
        }
        trackerHelper.callTracker(account.id, MailTrackerSections.LOGIN_FAILED_INVALID_PASSWORD)
    }

    private fun handleTokenNotDecryptable(fragmentManager: FragmentManager, account: Account) {
        mailAppMonProxy.sendEvent(AppMonEvents.USER_ACCOUNT_CORRUPTED)
        // The literal tag appears both in this lookup and in the show call, so the two strings
        // must stay equal for the duplicate check to work.
        val corruptDialog = fragmentManager.findFragmentByTag("CorruptedAccountDialogFragment")
        if (corruptDialog == null) {
            CorruptedAccountDialogFragment
                .newInstance(account)
                .show(fragmentManager, "CorruptedAccountDialogFragment")
        }
        trackerHelper.callTracker(account.id, MailTrackerSections.LOGIN_FAILED_CORRUPTED_ACCOUNT)
    }

    private fun handleUserLocked(
        fragmentManager: FragmentManager,
        account: Account,
        fragmentActivity: FragmentActivity
    ) {
        // Unlike the other handlers, this one gives the dialog the account brand and the activity,
        // and it sends the monitoring event after the dialog is shown.
        val accountLockedDialog = fragmentManager.findFragmentByTag("AccountLockedDialogFragment")
        if (accountLockedDialog == null) {
            AccountLockedDialogFragment
                .newInstance(account.brand, fragmentActivity)
                .show(fragmentManager, "AccountLockedDialogFragment")
        }
        mailAppMonProxy.sendEvent(AppMonEvents.USER_LOCKED)
        trackerHelper.callTracker(account.id, MailTrackerSections.LOGIN_FAILED_ACCOUNT_LOCKED)
    }

    /**
     * Shows a notification for the account and posts a [ForceLogoutEvent].
     *
     * @param loginName Name of the account.
     * @param reason Error code of the logout.
     */
    fun onLogoutReceived(loginName: String, reason: Int) {
        // The notification goes up before the event is posted, so it appears even when no
        // subscriber is registered on the default EventBus.
        val event = ForceLogoutEvent(loginName, reason)
        showNotification(loginName)
        EventBus.getDefault().post(event)
    }

    private fun showNotification(loginName: String) {
        Timber.w("showNotification called for account: %s", loginName)
        // If no stored account matches the name, no notification is shown, but onLogoutReceived
        // still posts the event.
        val account = preferences.getAccountByName(loginName, null)
        account?.let {
            enterPasswordNotificationManager.showNotification(it)
        }
    }
}

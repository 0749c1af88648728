/*
 * Counts the mails that arrived in the synced folders since each account was last entered, adds
 * them up over all accounts, and broadcasts the total with this app's package and launcher
 * activity so a listening launcher can draw it. Resetting simply broadcasts 0.
 */
package com.meltarix.portal.notifications.launcher

import android.content.Context
import android.content.Intent
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.database.providers.clients.MailProviderClient
import timber.log.Timber

/**
 * Shows the number of new mails (those that arrived since the user last opened their account) on
 * the launcher icon, through the launcher badge broadcast that badge-capable launchers listen to.
 */
class LauncherBadge(
    private val context: Context,
    private val mailProviderClient: MailProviderClient,
    private val preferences: Preferences
) {

    fun showShortcutBadge() {
        // Runs one provider query per account, each with that account's own last-entered time as
        // the cut-off. With no accounts the sum is 0.
        val count = preferences.accounts.sumOf { account ->
            mailProviderClient.getListOfNewMailsInSyncedFolder(account, account.lastTimeUserEnteredAccount).size
        }
        sendBadgeCount(count)
    }

    fun resetShortcutBadgeCount() {
        sendBadgeCount(0)
    }

    private fun sendBadgeCount(count: Int) {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // Without a launch intent or a component there is no activity to tag the badge with, so
        // nothing is sent.
        val className = launchIntent?.component?.className ?: return
        Timber.d("Launcher badge count: %d", count)
        val intent = Intent(ACTION_BADGE_COUNT_UPDATE)
            .putExtra(EXTRA_BADGE_COUNT, count)
            .putExtra(EXTRA_BADGE_PACKAGE, context.packageName)
            .putExtra(EXTRA_BADGE_CLASS, className)
        context.sendBroadcast(intent)
    }

    companion object {
        private const val ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE"
        private const val EXTRA_BADGE_COUNT = "badge_count"
        private const val EXTRA_BADGE_PACKAGE = "badge_count_package_name"
        private const val EXTRA_BADGE_CLASS = "badge_count_class_name"
    }
}

/*
 * Dismisses an account's notification when the cancel broadcast arrives, ignoring every other
 * action.
 */
package com.meltarix.portal.android.onlinestorage.transfer.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.NotificationManagerProxy
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId

/**
 * Removes an account's notification when its dismiss action is tapped.
 */
class NotificationCancelReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_CANCEL) {
            return
        }
        // Without an account id there is nothing to cancel, so the broadcast is dropped. A missing
        // key arrives as -1 and is passed to cancel unchanged.
        val accountId = intent.getParcelableExtra<AccountId>(EXTRA_ACCOUNT_ID) ?: return
        val key = intent.getIntExtra(EXTRA_KEY, -1)
        NotificationManagerProxy(context).cancel(accountId.value, key)
    }

    private companion object {
        const val ACTION_CANCEL = "com.meltarix.portal.android.onlinestorage.CANCEL_ACTION"
        const val EXTRA_ACCOUNT_ID = "NOTIFICATION_ACCOUNT_ID"
        const val EXTRA_KEY = "NOTIFICATION_KEY"
    }
}

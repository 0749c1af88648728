package com.meltarix.portal.android.onlinestorage.notifications

import android.os.Build
import android.os.Build.VERSION.SDK_INT
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.push.ShareNotificationsManager

/**
 * Notification manager responsible for creating the notification channels and dismissing
 * notifications.
 */
class ModuleNotificationManager(
        private val fileNotificationManager: FileNotificationManager,
        private val shareNotificationsManager: ShareNotificationsManager
) {

    /**
     * Creates the notification channels. Is necessary for Android O (SDK >=
     * Build.VERSION_CODES.O).
     */
    fun createChannels() {
        // Notification channels only exist from Android O on, so on older versions both managers
        // are skipped and no channel is created.
        if (SDK_INT >= Build.VERSION_CODES.O) {
            fileNotificationManager.createChannel()
            shareNotificationsManager.createChannel()
        }
    }

    /**
     * Only share notifications are dismissed per account; the file notification manager is not
     * asked to dismiss anything here.
     */
    fun dismissNotifications(accountId: AccountId) {
        shareNotificationsManager.dismissNotifications(accountId)
    }
}

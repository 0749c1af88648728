/*
 * Reads the content-size quota from the account's last fetched user info and acts on it at two
 * points of an upload. checkQuota stops an upload with a SmartDriveException when the storage is
 * full, after posting a sticky event; increaseQuotaForUpload shows a notification when the used
 * percentage reaches a new step. Both read the quota through getContentSizeQuota and do nothing
 * when any link of that chain is missing.
 */
package com.meltarix.portal.android.onlinestorage.transfer.service

import android.content.Context
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.config.UpsellingConfig
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.db.Contract
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.QuotaDefinition
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ErrorType
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.UpsellingLabelBuilder
import com.meltarix.portal.android.onlinestorage.transfer.events.QuotaLimitReachedEvent
import com.meltarix.portal.android.onlinestorage.transfer.notification.QuotaNotificationBuilder
import com.meltarix.portal.android.onlinestorage.upselling.UpsellingPreferences
import org.greenrobot.eventbus.EventBus

/**
 * Watches the storage an account uses while it uploads: a full storage stops the upload (and the
 * upload queue offers more storage), a nearly full one shows the upselling notification.
 */
class QuotaHelper(
    private val context: Context,
    private val upsellingPreferences: UpsellingPreferences,
    private val upsellingConfig: UpsellingConfig,
    private val quotaNotificationBuilder: QuotaNotificationBuilder,
    private val hostApi: HostApi,
    private val tracker: Tracker,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val upsellingLabelBuilder: UpsellingLabelBuilder
) {

    /**
     * Throws when the account's storage is full.
     */
    @Throws(SmartDriveException::class)
    fun checkQuota(accountId: AccountId) {
        // An unknown account, user info or quota returns without throwing, so a missing quota
        // never blocks an upload.
        val contentSize = getContentSizeQuota(accountId) ?: return
        // A max of 0 or below never throws. Example: max 100 with remaining 0 or -3 throws; max 0
        // with remaining 0 does not.
        if (contentSize.max > 0 && contentSize.remaining <= 0) {
            // Posted sticky before the throw so that a subscriber that registers later still
            // receives the event.
            EventBus.getDefault().postSticky(QuotaLimitReachedEvent(accountId))
            throw SmartDriveException(ErrorType.QUOTA_EXCEEDED_CONTENT_SIZE, "storage of the account is full")
        }
    }

    /**
     * After an upload the account uses more storage: shows the upselling notification when the
     * usage passed the next step.
     */
    fun increaseQuotaForUpload(accountId: AccountId) {
        val contentSize = getContentSizeQuota(accountId) ?: return
        val usedPercentage = contentSize.roundedPercentage
        if (upsellingPreferences.shouldNotify(accountId, usedPercentage)) {
            // Stored before the notification is shown so the same percentage does not notify
            // again. Example: 92 percent used shows a notification with 8.
            upsellingPreferences.setLastNotifiedPercentage(accountId, usedPercentage)
            quotaNotificationBuilder.showQuotaUpsellingNotification(accountId, 100 - usedPercentage)
        }
    }

    private fun getContentSizeQuota(accountId: AccountId): QuotaDefinition? =
        onlineStorageAccountManager.getAccount(accountId)
            ?.smartDriveCommunicator
            ?.lastUserInfo
            ?.quotas
            ?.get(Contract.QUOTA_TYPES.CONTENT_SIZE)
}

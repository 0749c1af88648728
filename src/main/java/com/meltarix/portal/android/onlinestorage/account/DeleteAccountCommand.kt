/*
 * Deletes one account's module data in a fixed order, using dependencies the application component
 * injects when the command is built.
 */
package com.meltarix.portal.android.onlinestorage.account

import android.content.Context

import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.notifications.ModuleNotificationManager
import com.meltarix.portal.android.onlinestorage.transfer.TransferQueueHelper
import com.meltarix.portal.android.onlinestorage.utils.ModuleDataCleaner

import javax.inject.Inject

import timber.log.Timber

/**
 * Removes everything the module keeps for a removed account: its queued transfers, notifications,
 * files, caches and database.
 */
class DeleteAccountCommand(private val account: OnlineStorageAccount) {

    @Inject
    lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var helper: TransferQueueHelper

    @Inject
    lateinit var moduleDataCleaner: ModuleDataCleaner

    @Inject
    lateinit var moduleNotificationManager: ModuleNotificationManager

    /**
     * Injection runs in the constructor, so the lateinit fields are set before doCommand can use
     * them.
     */
    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    fun doCommand() {
        val accountId = account.accountId
        Timber.d("Deleting the data of account %s", accountId)
        // All four steps key on the id read once. The account's own preferences and database go
        // last, after transfers, notifications and files.
        helper.deleteItemsOfAccount(accountId)
        moduleNotificationManager.dismissNotifications(accountId)
        moduleDataCleaner.cleanForAccount(accountId)
        account.delete()
    }
}

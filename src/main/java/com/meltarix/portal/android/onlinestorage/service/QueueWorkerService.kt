/*
 * Runs as an IntentService: each start is handled on a worker thread, where the service goes to
 * the foreground with a notification, kicks the transfer services when a network and an account
 * exist, and then leaves the foreground again.
 */
package com.meltarix.portal.android.onlinestorage.service

import android.app.IntentService
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.module.R
import com.meltarix.portal.android.onlinestorage.notifications.FileNotificationManager
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils
import javax.inject.Inject

/**
 * Works off the transfer queues once a connection is there: starts the upload and download
 * services for what waits in them, as long as an account is logged in.
 */
class QueueWorkerService : IntentService("QueueWorkerService") {

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var onlineStorageAccountManager: OnlineStorageAccountManager

    @Inject
    lateinit var fileNotificationManager: FileNotificationManager

    override fun onCreate() {
        super.onCreate()
        // Fields are injected here, before onHandleIntent reads them.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        val notification = fileNotificationManager.buildBackgroundInfoNotification(
            getString(R.string.cloud_background_queue_service_notification_title),
            getString(R.string.cloud_background_queue_service_notification_text)
        )
        // Android Q and later take a foreground service type; older versions only have the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        // Both conditions must hold; with no network or no account the queues are left untouched
        // until a later start.
        if (networkUtils.hasActiveNetworkConnection() && onlineStorageAccountManager.getListOfAccounts().isNotEmpty()) {
            ComponentProvider.getApplicationComponent().transferQueueHelper.kickTransferServices()
        }
        // true also removes the notification when leaving the foreground.
        stopForeground(true)
    }

    private companion object {
        const val NOTIFICATION_ID = 1340
    }
}

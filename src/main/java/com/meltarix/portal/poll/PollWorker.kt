/*
 * Runs a poll as background WorkManager work shown with an ongoing foreground notification, and
 * schedules it through the nested enqueuer. The enqueuer submits a one-shot request, delayed by
 * the given seconds, under a fixed unique name and replaces any earlier one. doWork logs a
 * breadcrumb, promotes itself to the foreground, then hands off to PollController.poll. Injection
 * runs in init, so the controller is ready before doWork reads it.
 */
package com.meltarix.portal.poll

import android.content.Context
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager

import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb

import dagger.Reusable

import de.web.mobile.android.mail.R

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class PollWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    @Inject
    lateinit var pollController: PollController

    /**
     * Construction-time injection is what fills pollController; without it doWork would hit an
     * uninitialized lateinit property.
     */
    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override suspend fun doWork(): Result {
        ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(GenericBreadcrumb(message = "Running the: $TAG", category = "Worker"))
        val info = createForegroundInfo()
        // Going foreground before poll keeps the notification visible for the whole poll.
        setForeground(info)

        pollController.poll()
        // Success is reported whatever poll does; an exception thrown by poll is not caught here.
        return Result.success()
    }

    private fun createForegroundInfo(): ForegroundInfo {
        // Posted on the "misc_channel" channel. Being ongoing and not auto-cancelled, the user
        // cannot swipe it away while the worker runs, and local-only keeps it off bridged devices.
        val notification = NotificationCompat.Builder(applicationContext, "misc_channel")
            .setContentTitle(applicationContext.getString(R.string.poll_service_notification_title))
            .setContentText(applicationContext.getString(R.string.poll_service_notification_text))
            .setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)
            .setSmallIcon(R.drawable.ic_sync_on)
            .setLargeIcon(BitmapFactory.decodeResource(applicationContext.resources, R.mipmap.ic_launcher))
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .setAutoCancel(false)
            .setLocalOnly(true)
            .build()

        // The id is the same on every run, so a new run's notification replaces the previous one
        // instead of stacking.
        return ForegroundInfo(FOREGROUND_NOTIFICATION_ID, notification)
    }

    @Reusable
    class Enqueuer(private val context: Context) {
        /**
         * REPLACE cancels any pending or running request under TAG, so only the latest delay
         * counts. enqueue(300) followed by enqueue(60) leaves a single poll due 60 seconds after
         * the second call.
         */
        fun enqueue(minIntervalSeconds: Int) {
            ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(GenericBreadcrumb(message = "Scheduling: $TAG", category = "Worker"))
            val request = OneTimeWorkRequestBuilder<PollWorker>()
                .setInitialDelay(minIntervalSeconds.toLong(), TimeUnit.SECONDS)
                .build()

            RemoteWorkManager.getInstance(context)
                .enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request)
        }

        /**
         * Cancelling by unique name stops whichever request enqueue submitted last.
         */
        fun cancel() {
            ComponentProvider.getApplicationComponent().crashManager.addBreadcrumb(GenericBreadcrumb(message = "Canceling: $TAG", category = "Worker"))
            RemoteWorkManager.getInstance(context)
                .cancelUniqueWork(TAG)
        }
    }

    companion object {
        private const val TAG = "PollWorker"
        private const val FOREGROUND_NOTIFICATION_ID = -11337
    }
}

/*
 * Periodically downloads the file types that attachment preview supports, for the default account,
 * and stores them in the attachment repo. The nested Enqueuer schedules this worker as unique
 * periodic work. When WorkManager builds the worker, init injects its dependencies before doWork
 * reads them. doWork returns success after storing the types, and retry on an unsuccessful or
 * empty response.
 */
package com.meltarix.portal.ui.attachment.preview

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteWorkManager
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.trackingcrashes.GenericBreadcrumb
import com.meltarix.portal.ui.attachment.AttachmentRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@SuppressLint("LogNotTimber")
class UpdateAttachmentPreviewSupportedFileTypesWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    @Inject
    internal lateinit var mailCommunicatorProvider: MailCommunicatorProvider

    @Inject
    internal lateinit var preferences: Preferences

    @Inject
    internal lateinit var attachmentRepo: AttachmentRepo

    init {
        // Injection must run here, before doWork touches the lateinit fields, or they throw on
        // first access.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val crashManager = ComponentProvider.getApplicationComponent().crashManager
        crashManager.addBreadcrumb(
            GenericBreadcrumb(message = "Running the: $TAG", category = "Worker"),
        )

        // Stays failure when there is no default account or the call throws, since neither path
        // reassigns it.
        var result: Result = Result.failure()

        try {
            preferences.defaultAccount?.let {
                val mailCommunicator = mailCommunicatorProvider.getMailCommunicator(it.uuid)
                val response = mailCommunicator.downloadSupportedTypesForAttachmentPreview()

                result = if (response.isSuccessful && response.body() != null) {
                    Timber.v("Got supported file types: %s", response.body())

                    attachmentRepo.storeAttachmentPreviewSupportedFileTypes(
                        response.body()!!.supportedFileTypes
                    )
                    Result.success()
                } else {
                    // An unsuccessful or empty response asks WorkManager to run the work again
                    // later instead of failing.
                    Result.retry()
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "Error updating the supported file types.")
        }

        return@withContext result
    }

    companion object {
        private const val TAG = "UpdateAttachmentPreviewSupportedFileTypesWorker"
    }

    class Enqueuer(private val context: Context) {

        fun enqueue() {
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

            // Runs at most once per 30-day period, within its last 300 seconds (the flex window),
            // and only while a network is connected.
            val baseRequest = PeriodicWorkRequest.Builder(
                UpdateAttachmentPreviewSupportedFileTypesWorker::class.java,
                TimeUnit.DAYS.toMillis(30),
                TimeUnit.MILLISECONDS,
                TimeUnit.SECONDS.toMillis(300),
                TimeUnit.MILLISECONDS,
            ).setConstraints(constraints).build()

            // KEEP leaves a request already scheduled under TAG untouched, so calling enqueue
            // again does not restart the period.
            RemoteWorkManager.getInstance(context).enqueueUniquePeriodicWork(
                TAG,
                ExistingPeriodicWorkPolicy.KEEP,
                baseRequest
            )
        }
    }
}

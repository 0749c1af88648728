/*
 * A JobService that JobScheduler wakes when the external images or video collections change. After
 * a permission check it hands three steps to RxCommandExecutor in order: sync the backup folders,
 * start the media backup, then let the advertising react. A content-trigger job fires once, so
 * every run ends by finishing the job and calling schedule again to catch the next change.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.provider.MediaStore
import com.meltarix.portal.android.lib.commands.RxCommandExecutor
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabackup.BackupFolderHelperTools
import com.meltarix.portal.android.onlinestorage.mediabackup.MediaUploader
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions
import javax.inject.Inject

/**
 * Runs when photos or videos were added to the media store: brings the backup folders up to date
 * and backs up the new media, then waits for the next change.
 */
class MediaContentObserverJobService : JobService() {

    @Inject
    lateinit var rxCommandExecutor: RxCommandExecutor

    @Inject
    lateinit var autoBackupAdvertising: AutoBackupAdvertising

    @Inject
    lateinit var androidPermissions: AndroidPermissions

    @Inject
    lateinit var backupFolderHelperTools: BackupFolderHelperTools

    override fun onCreate() {
        super.onCreate()
        // Must run before onStartJob touches any lateinit field, or reading one throws
        // UninitializedPropertyAccessException.
        ComponentProvider.getApplicationComponent().inject(this)
    }

    override fun onStartJob(params: JobParameters): Boolean {
        if (!androidPermissions.isReadPermissionGranted()) {
            // Returning false tells JobScheduler that no work is pending; schedule is not called
            // on this path.
            return false
        }
        rxCommandExecutor.execute {
            try {
                backupFolderHelperTools.syncBackupFolders()
                MediaUploader().startMediaBackup(applicationContext)
                autoBackupAdvertising.onMediaChanged()
            } finally {
                // false asks for no retry of this run; the fresh schedule below covers later
                // changes.
                jobFinished(params, false)
                schedule(applicationContext)
            }
        }
        // true keeps the job open until jobFinished is called from the queued work.
        return true
    }

    /**
     * false means a run that the system stops early is not retried.
     */
    override fun onStopJob(params: JobParameters): Boolean = false

    companion object {
        /**
         * Scheduling again with this id replaces any pending job, so at most one observer job is
         * pending at a time.
         */
        private const val JOB_ID = 4711

        /**
         * Waits for the next change of the media store's photos or videos.
         */
        @JvmStatic
        fun schedule(context: Context) {
            val jobInfo = JobInfo.Builder(JOB_ID, ComponentName(context, MediaContentObserverJobService::class.java))
                .addTriggerContentUri(JobInfo.TriggerContentUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS))
                .addTriggerContentUri(JobInfo.TriggerContentUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS))
                .build()
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(jobInfo)
        }

        /**
         * Removes the pending job with JOB_ID, so no further media changes start it until schedule
         * runs again.
         */
        @JvmStatic
        fun cancel(context: Context) {
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancel(JOB_ID)
        }
    }
}

/*
 * Each class is a function object holding the dialog and, when invoked, calls pause or resume on
 * the dialog's autoUploadManager. The classes differ by type only, not by effect: all three pause
 * actions call pauseAutoUpload and both resume actions call resumeAutoUpload.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

/*
 * The button actions of the backup dialog, run through its ActionExecutorWithInterval so that
 * quick repeated taps only carry out the last one.
 */

/** Pauses the backup while files are being uploaded. */
class PauseUploadingAction(private val dialog: BackupDialog) : () -> Unit {
    /**
     * autoUploadManager is read on each invoke, so the action uses whatever manager the dialog
     * holds when it finally runs.
     */
    override fun invoke() = dialog.autoUploadManager.pauseAutoUpload()
}

/** Pauses the backup while files wait to be uploaded. */
class PausePendingUploadAction(private val dialog: BackupDialog) : () -> Unit {
    override fun invoke() = dialog.autoUploadManager.pauseAutoUpload()
}

/** Pauses the backup when everything is uploaded, so new media wait until it is resumed. */
class PauseCompletedAction(private val dialog: BackupDialog) : () -> Unit {
    override fun invoke() = dialog.autoUploadManager.pauseAutoUpload()
}

/** Resumes a paused backup that still has files to upload. */
class ResumePausedAction(private val dialog: BackupDialog) : () -> Unit {
    override fun invoke() = dialog.autoUploadManager.resumeAutoUpload()
}

/** Resumes a paused backup that has nothing left to upload. */
class ResumeCompletedAction(private val dialog: BackupDialog) : () -> Unit {
    override fun invoke() = dialog.autoUploadManager.resumeAutoUpload()
}

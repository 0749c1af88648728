/*
 * Implements SmartDriveNotifications over the default EventBus and reports upload progress keyed
 * by the upload's row id; the download callbacks do nothing.
 */
package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.event.UploadProgressEvent

import org.greenrobot.eventbus.EventBus

/**
 * Passes upload progress on as sticky [UploadProgressEvent]s, which the upload queue shows.
 */
class EventBusNotifications : SmartDriveNotifications {

    /**
     * Sticky posts keep the latest event of each type, so a subscriber that registers later still
     * gets the current state. The row id, as a string, identifies the upload.
     */
    override fun notifyUploadStart(size: Long, name: String, dbRowId: Long) {
        EventBus.getDefault().postSticky(UploadProgressEvent(UploadProgressEvent.RESULT_COPYING_STARTED, dbRowId.toString(), 0))
    }

    override fun notifyUploadProgress(progress: Int, name: String, dbRowId: Long) {
        EventBus.getDefault().postSticky(UploadProgressEvent(UploadProgressEvent.RESULT_PROGRESS, dbRowId.toString(), progress))
    }

    /**
     * Finishing is reported as progress 100 rather than as a separate result.
     */
    override fun notifyUploadFinished(name: String, dbRowId: Long) {
        EventBus.getDefault().postSticky(UploadProgressEvent(UploadProgressEvent.RESULT_PROGRESS, dbRowId.toString(), 100))
    }

    override fun notifyDownloadProgress(notificationId: String, fileName: String, progress: Int) = Unit

    override fun notifyDownloadFinished(notificationId: String, fileName: String) = Unit

    override fun notifyDownloadError(notificationId: String, fileName: String) = Unit
}

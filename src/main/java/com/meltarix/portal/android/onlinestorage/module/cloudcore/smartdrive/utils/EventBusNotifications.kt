package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils

import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.event.UploadProgressEvent

import org.greenrobot.eventbus.EventBus

/**
 * Passes upload progress on as sticky [UploadProgressEvent]s, which the upload queue shows.
 */
class EventBusNotifications : SmartDriveNotifications {

    override fun notifyUploadStart(size: Long, name: String, dbRowId: String) {
        EventBus.getDefault().postSticky(UploadProgressEvent(UploadProgressEvent.RESULT_COPYING_STARTED, dbRowId, 0))
    }

    override fun notifyUploadProgress(progress: Int, name: String, dbRowId: String) {
        EventBus.getDefault().postSticky(UploadProgressEvent(UploadProgressEvent.RESULT_PROGRESS, dbRowId, progress))
    }

    override fun notifyUploadFinished(name: String, dbRowId: String) {
        EventBus.getDefault().postSticky(UploadProgressEvent(UploadProgressEvent.RESULT_PROGRESS, dbRowId, 100))
    }

    override fun notifyDownloadProgress(notificationId: Int, fileName: String, progress: Int) = Unit

    override fun notifyDownloadFinished(notificationId: Int, fileName: String) = Unit

    override fun notifyDownloadError(notificationId: Int, fileName: String) = Unit
}

package com.meltarix.portal.android.onlinestorage.transfer.events

/**
 * Progress of a download, posted on the EventBus: [progress] in percent of the download known by
 * [progressId]; [isFinished] once the file is complete.
 */
data class DownloadProgressEvent(
    val progressId: String,
    val progress: Int,
    val isFinished: Boolean = false
)

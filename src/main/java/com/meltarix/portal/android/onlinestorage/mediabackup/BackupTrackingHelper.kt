/*
 * Reports upload metrics to the tracker: one report for the initial automatic backup batch and one
 * per uploaded item afterwards. Both paths add a size to the label only when a backup account
 * exists and its opt-out flag is not 1. That check is re-read from the account manager each time
 * it is made. The store's sent flag makes the initial report happen only once.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.tracking.TrackerStore
import com.meltarix.portal.android.onlinestorage.transfer.Source
import timber.log.Timber

internal class BackupTrackingHelper(
    private val accountManager: OnlineStorageAccountManager,
    private val tracker: Tracker,
    private val trackerStore: TrackerStore,
    private val mediaStoreHelper: MediaStoreHelper
) {

    fun maybeTrackInitialAutoBackup(mediaToUpload: List<Source>) {
        // Every call after the flag is set does nothing. Example with size allowed: images of 100
        // and 300 bytes plus one 50-byte video give "count=2&size=400" and "count=1&size=50".
        // Without size tracking the labels are "count=2" and "count=1".
        if (!trackerStore.isInitialAutoUploadPixelSent) {

            var imageCount = 0
            var videoCount = 0
            var imageSize = 0L
            var videoSize = 0L

            // For an empty batch with a timestamp above -1, the timestamp is reset to -1 and the
            // duration pixel is marked sent. Zero counts are still reported below.
            if (mediaToUpload.isEmpty() && trackerStore.autoUploadEnabledTimestamp > -1) {
                trackerStore.autoUploadEnabledTimestamp = -1L
                trackerStore.setInitialAutoUploadDurationPixelSent()
            }

            // The check is read once, so every item in the batch is measured under the same
            // decision. Sources of any other file type are counted in neither total. A null size
            // lookup adds 0.
            val isTrackingSizeAllowed = isSizeTrackingAllowed()
            for (source in mediaToUpload) {
                // file type 1 is an image, 0 a video
                if (source.fileType == 1) {
                    imageCount++
                    if (isTrackingSizeAllowed) {
                        imageSize += mediaStoreHelper.getFileSizeByUri(source.uri) ?: 0L
                    }
                } else if (source.fileType == 0) {
                    videoCount++
                    if (isTrackingSizeAllowed) {
                        videoSize += mediaStoreHelper.getFileSizeByUri(source.uri) ?: 0L
                    }
                }
            }

            Timber.d("Sending Initial Auto Upload Count Pixels. Nice! Images: $imageCount Videos: $videoCount")
            var imageLabel = "count=$imageCount"
            var videoLabel = "count=$videoCount"
            if (isTrackingSizeAllowed) {
                Timber.d("Sending Initial Auto Upload Size Pixels. Nice! Images: $imageSize Videos: $videoSize")
                imageLabel = imageLabel.plus("&${constructSizeLabel(imageSize)}")
                videoLabel = videoLabel.plus("&${constructSizeLabel(videoSize)}")
            }
            tracker.callTracker(TrackerSection.INITIAL_UPLOAD_PHOTOS, imageLabel)
            tracker.callTracker(TrackerSection.INITIAL_UPLOAD_VIDEOS, videoLabel)
            // The flag is set only after both tracker calls.
            trackerStore.setInitialAutoUploadPixelSent()
        }
    }

    /**
     * Manual transfers report only a success event. Automatic ones report by type with a
     * "size=..." label, or a null label when size tracking is not allowed. Other file types send
     * nothing.
     */
    fun maybeTrackAutoUploadItem(isAutomaticTransfer: Boolean, fileType: Int, size: Long) {
        if (isAutomaticTransfer) {
            if (1 == fileType) {
                tracker.callTracker(TrackerSection.UPLOAD_IMAGE_AUTO, constructSizeLabel(size))
            } else if (fileType == 0) {
                tracker.callTracker(TrackerSection.UPLOAD_VIDEO_AUTO, constructSizeLabel(size))
            }
        } else {
            tracker.callTracker(TrackerSection.UPLOAD_SUCCESSFUL)
        }
    }

    private fun constructSizeLabel(size: Long): String? =
        if (isSizeTrackingAllowed()) "size=$size" else null

    private fun isSizeTrackingAllowed(): Boolean {
        val account = accountManager.autobackupAccount
        return account != null && account.optOutFlag != 1
    }
}

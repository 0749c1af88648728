/*
 * Keeps the advertising state in AutoBackupAdvertisingPreferences: an enabled switch, how often
 * and when the notification was shown, and the newest photo id it counts from.
 * setAdvertisingEnabled seeds that id, onMediaChanged compares the media store against it after
 * canAdvertise passes, and showAdvertisingNotification moves it forward. Every outside change of
 * the switch is followed by startOrStopAutoUpload, so the upload manager can react.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.advertising

import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager
import com.meltarix.portal.android.onlinestorage.mediabackup.notification.AutoBackupAdvertisingNotification
import com.meltarix.portal.android.onlinestorage.utils.NetworkUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Advertises the automatic backup to users who have not switched it on: once enough new photos
 * were taken, a notification invites them, at most [MAX_SHOW_COUNT] times and not more often than
 * every [MIN_INTERVAL_MILLIS]. The configuration service switches the advertising on and off.
 */
@Singleton
class AutoBackupAdvertising @Inject constructor(
    private val preferences: AutoBackupAdvertisingPreferences,
    private val networkUtils: NetworkUtils,
    private val notification: AutoBackupAdvertisingNotification,
    private val autoUploadManager: AutoUploadManager,
    private val mediaStore: AutoBackupAdvertisingMediaStore
) {

    fun shownLessThanAllowed(): Boolean = preferences.shownCount < MAX_SHOW_COUNT

    fun setAdvertisingEnabled(enabled: Boolean) {
        preferences.isAutoBackupAdvertisingEnabled = enabled
        // A negative id means no baseline was stored yet, so the newest photo becomes the baseline
        // and only later photos count. An existing baseline is kept when advertising is switched
        // on again.
        if (enabled && preferences.lastKnownMediaId < 0) {
            preferences.lastKnownMediaId = mediaStore.getNewestPhotoId()
        }
        if (!enabled) {
            notification.dismiss()
        }
        autoUploadManager.startOrStopAutoUpload()
    }

    /**
     * Called when the media store changed: shows the notification when enough new photos were
     * taken since it was shown (or since the advertising started).
     */
    fun onMediaChanged() {
        if (!canAdvertise()) {
            return
        }
        val newPhotos = mediaStore.countPhotosNewerThan(preferences.lastKnownMediaId)
        // For example, a notification shown 6 days ago blocks a new one even with 20 new photos,
        // because 6 days is under 7.
        val intervalPassed = System.currentTimeMillis() - preferences.lastShownMillis >= MIN_INTERVAL_MILLIS
        // Both conditions must hold. Ten new photos are not enough while the interval runs, and a
        // passed interval is not enough with 9 new photos.
        if (newPhotos >= NEW_PHOTOS_THRESHOLD && intervalPassed) {
            showAdvertisingNotification()
        }
    }

    fun showAdvertisingNotification() {
        notification.show()
        // For example, the third showing raises the count from 2 to 3. Since 3 is not below 3,
        // advertising switches itself off just below.
        preferences.shownCount = preferences.shownCount + 1
        preferences.lastShownMillis = System.currentTimeMillis()
        // Moving the baseline to the newest photo restarts the count of new photos from zero.
        preferences.lastKnownMediaId = mediaStore.getNewestPhotoId()
        if (!shownLessThanAllowed()) {
            // Unlike setAdvertisingEnabled(false) and onNotificationHandled, this neither
            // dismisses the notification nor calls startOrStopAutoUpload.
            preferences.isAutoBackupAdvertisingEnabled = false
        }
    }

    /**
     * The user dismissed the notification or switched the backup on from it: no more advertising.
     */
    fun onNotificationHandled() {
        notification.dismiss()
        preferences.isAutoBackupAdvertisingEnabled = false
        autoUploadManager.startOrStopAutoUpload()
    }

    /**
     * Checked first, so no media store query runs when advertising is off or used up, the upload
     * is already on, or no network is active.
     */
    private fun canAdvertise() =
        preferences.isAutoBackupAdvertisingEnabled && shownLessThanAllowed() &&
            !autoUploadManager.isAutoUploadEnabled && networkUtils.hasActiveNetworkConnection()

    private companion object {
        const val MAX_SHOW_COUNT = 3
        const val NEW_PHOTOS_THRESHOLD = 10
        val MIN_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(7)
    }
}

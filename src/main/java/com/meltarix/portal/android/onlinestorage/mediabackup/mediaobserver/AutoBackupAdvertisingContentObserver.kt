/*
 * Reacts to media store change callbacks, which arrive on the main thread through the Handler
 * built on the main Looper. When read permission is granted, it hands
 * AutoBackupAdvertising.onMediaChanged to the RxCommandExecutor rather than calling it directly.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup.mediaobserver

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import com.meltarix.portal.android.lib.commands.RxCommandExecutor
import com.meltarix.portal.android.onlinestorage.mediabackup.advertising.AutoBackupAdvertising
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions

/**
 * Watches the media store for new photos while the backup is advertised, and lets the advertising
 * decide whether to show its notification.
 */
class AutoBackupAdvertisingContentObserver(
    private val autoBackupAdvertising: AutoBackupAdvertising,
    private val androidPermissions: AndroidPermissions,
    private val rxCommandExecutor: RxCommandExecutor
) : ContentObserver(Handler(Looper.getMainLooper())) {

    override fun onChange(selfChange: Boolean) {
        // Without read permission the change is ignored and nothing is queued.
        if (androidPermissions.isReadPermissionGranted()) {
            rxCommandExecutor.execute { autoBackupAdvertising.onMediaChanged() }
        }
    }
}

/*
 * Requests the media location permission while auto upload is on, and restarts auto upload if the
 * user grants it. The request is timed with TimeTracker: trackStart runs before the launch and
 * trackEnd runs in the result callback. The elapsed time then decides whether a dialog-display
 * event goes to the tracker.
 */
package com.meltarix.portal.android.onlinestorage.modules

import android.os.Build
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import com.meltarix.portal.android.onlinestorage.mediabackup.AutoUploadManager
import com.meltarix.portal.android.onlinestorage.search.timeline.TimeTracker
import com.meltarix.portal.android.onlinestorage.tracking.Tracker
import com.meltarix.portal.android.onlinestorage.tracking.TrackerSection
import com.meltarix.portal.android.onlinestorage.utils.AndroidPermissions

class Android11PermissionsMigrator(
    private val autoUploadManager: AutoUploadManager,
    private val tracker: Tracker,
    private val timeTracker: TimeTracker,
    private val androidPermissions: AndroidPermissions
) {

    fun fixMissingReadLocationPermissionInAndroid11Plus(activityResultCaller: ActivityResultCaller) {
        // Returns early below SDK Q, when auto upload is off, when isReadPermissionGranted is
        // true, or when the permission cannot be requested silently.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            !autoUploadManager.isAutoUploadEnabled ||
            androidPermissions.isReadPermissionGranted() ||
            !androidPermissions.canSilentlyRequestMediaLocationPermission()
        ) {
            return
        }

        // This string must equal the one passed to trackEnd in
        // trackPotentialPermissionDialogDisplay so that the start and end calls pair up.
        val identifier = "access-media-location-permission-request"

        timeTracker.trackStart(identifier)

        // AndroidX requires registerForActivityResult to run before the activity or fragment is
        // started, so call this method early in its lifecycle.
        activityResultCaller.registerForActivityResult(ActivityResultContracts.RequestPermission())
        {
            trackPotentialPermissionDialogDisplay()

            if (it) {
                autoUploadManager.startOrStopAutoUpload(true)
            }
        }.launch(android.Manifest.permission.ACCESS_MEDIA_LOCATION)
    }

    // A request that took this long most likely showed the system dialog to the user.
    private fun trackPotentialPermissionDialogDisplay() {
        val time = timeTracker.trackEnd("access-media-location-permission-request")
        // Both bounds are inclusive: for example, 3000 counts as a shown dialog, while 2500 and
        // 60001 do not.
        if (time in 2501..60000) {
            tracker.callTracker(TrackerSection.MEDIA_LOCATION_PERMISSION_DIALOG_DISPLAYED)
        }
    }
}

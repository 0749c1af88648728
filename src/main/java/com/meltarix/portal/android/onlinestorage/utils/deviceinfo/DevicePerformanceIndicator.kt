/*
 * Counts a device as high performing only when the system does not flag it as low-RAM, the per-app
 * memory class is at least 128 MB and at least four processors are available. All three values are
 * read on each access.
 */
package com.meltarix.portal.android.onlinestorage.utils.deviceinfo

import android.app.ActivityManager
import android.content.Context

/**
 * Tells whether the device has the memory and cores for the richer list animations and previews.
 */
class DevicePerformanceIndicator(private val context: Context) {

    val isHighPerformingDevice: Boolean
        get() {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            return !activityManager.isLowRamDevice &&
                activityManager.memoryClass >= MIN_MEMORY_CLASS_MB &&
                Runtime.getRuntime().availableProcessors() >= MIN_PROCESSORS
        }

    companion object {
        private const val MIN_MEMORY_CLASS_MB = 128
        private const val MIN_PROCESSORS = 4
    }
}

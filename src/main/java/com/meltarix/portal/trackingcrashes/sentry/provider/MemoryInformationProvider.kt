/*
 * Reads Java heap figures from the Runtime and device RAM figures from ActivityManager.MemoryInfo.
 * Each RAM getter fetches a fresh snapshot through memInfo and falls back to 0 or false when that
 * fails.
 */
package com.meltarix.portal.trackingcrashes.sentry.provider

import android.app.ActivityManager
import android.app.ActivityManager.MemoryInfo
import android.content.Context
import timber.log.Timber

class MemoryInformationProvider(private val context: Context) {

    fun getMaxHeapSize(): Long {
        return Runtime.getRuntime().maxMemory()
    }

    fun getAvailableHeapSize(): Long {
        val runtime = Runtime.getRuntime()
        // Heap left is max minus the used part of the allocated heap. For example, max 256 MB,
        // total 100 MB and free 20 MB gives 256 - 80 = 176 MB.
        val usedMemory = runtime.totalMemory() - runtime.freeMemory()
        return runtime.maxMemory() - usedMemory
    }

    fun getTotalMemory(): Long {
        val memInfo = memInfo
        return memInfo?.totalMem ?: 0
    }

    fun getAvailableMemory(): Long {
        val memInfo = memInfo
        return memInfo?.availMem ?: 0
    }

    fun getLowMemory(): Boolean {
        val memInfo = memInfo
        return memInfo?.lowMemory ?: false
    }

    private val memInfo: MemoryInfo?
        get() {
            try {
                val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val memoryInfo = MemoryInfo()
                activityManager.getMemoryInfo(memoryInfo)

                return memoryInfo
            } catch (e: Exception) {
                Timber.e(e, "Error getting MemoryInfo.")
            }

            return null
        }
}

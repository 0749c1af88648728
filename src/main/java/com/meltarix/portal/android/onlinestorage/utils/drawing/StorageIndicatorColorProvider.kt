/*
 * Picks a colour resource by threshold and resolves it with ContextCompat.getColor, so the result
 * is a colour int, not a resource id.
 */
package com.meltarix.portal.android.onlinestorage.utils.drawing

import android.content.Context

import androidx.core.content.ContextCompat

import com.meltarix.portal.android.onlinestorage.module.R

/**
 * The colour of a storage usage bar: normal, then warning from 80 %, then critical from 95 %.
 */
object StorageIndicatorColorProvider {
    private const val WARNING_PERCENTAGE = 80
    private const val CRITICAL_PERCENTAGE = 95

    @JvmStatic
    fun provideStorageUsageColor(context: Context, usedPercentage: Int): Int {
        val color = when {
            // Checked from the highest threshold down: 94 gives warning, 95 critical, and values
            // below 0 give normal.
            usedPercentage >= CRITICAL_PERCENTAGE -> R.color.cloud_storage_indicator_critical
            usedPercentage >= WARNING_PERCENTAGE -> R.color.cloud_storage_indicator_warning
            else -> R.color.cloud_storage_indicator_normal
        }
        return ContextCompat.getColor(context, color)
    }
}

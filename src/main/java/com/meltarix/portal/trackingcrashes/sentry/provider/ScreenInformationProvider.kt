/*
 * Reads the display metrics from the context's resources for resolution, density scale and dpi,
 * and returns zero values if the metrics cannot be read.
 */
package com.meltarix.portal.trackingcrashes.sentry.provider

import android.content.Context
import android.util.DisplayMetrics
import kotlin.math.max
import kotlin.math.min
import timber.log.Timber

class ScreenInformationProvider(private val context: Context) {

    private val displayMetrics: DisplayMetrics?
        get() {
            try {
                return context.resources.displayMetrics
            } catch (e: Exception) {
                Timber.e(e, "Error getting DisplayMetrics.")
            }

            return null
        }

    /** Written as <larger side in pixels>x<smaller side in pixels> */
    fun getScreenResolution(): String {
        val displayMetrics = displayMetrics
        // Ordering the sides by size makes the string independent of orientation, so 1080x2400 and
        // 2400x1080 both give "2400x1080".
        val width = displayMetrics?.run { max(widthPixels, heightPixels) } ?: 0
        val height = displayMetrics?.run { min(widthPixels, heightPixels) } ?: 0

        return "${width}x${height}"
    }

    /**
     * This is the scale factor, while getScreenDpi returns densityDpi as dots per inch.
     */
    fun getScreenDensity(): Float {
        val displayMetrics = displayMetrics
        return displayMetrics?.density ?: 0f
    }

    fun getScreenDpi(): Int {
        val displayMetrics = displayMetrics
        return displayMetrics?.densityDpi ?: 0
    }
}

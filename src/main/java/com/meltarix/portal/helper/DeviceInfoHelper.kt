/*
 * Measures the current display's size and density from an Activity and stores them in the default
 * shared preferences, so later code can read them without a display context. calculateDeviceInfo
 * must run first; until then the getters return 0 and 0.0f. Once written, a value is not
 * remeasured by later calls, even if the display changes.
 */
package com.meltarix.portal.helper

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.preference.PreferenceManager

class DeviceInfoHelper(context: Context) {

    companion object {
        private const val KEY_SCREEN_SIZE_WIDTH = "device_info:screen_size_width"
        private const val KEY_SCREEN_SIZE_HEIGHT = "device_info:screen_size_height"
        private const val KEY_SCREEN_DENSITY = "device_info:screen_density"
    }

    private val sp = PreferenceManager.getDefaultSharedPreferences(context)

    fun calculateDeviceInfo(activity: Activity) {
        calculateAndSaveScreenSize(activity)
        calculateAndSaveScreenDensity(activity)
        // if you need other device & display metrics, please append them to this method
    }

    private fun calculateAndSaveScreenSize(context: Context) {
        // Returns without remeasuring once a size has been stored.
        if (sp.contains(KEY_SCREEN_SIZE_WIDTH) && sp.contains(KEY_SCREEN_SIZE_WIDTH)) {
            return
        }

        val size = getScreenSize(context)

        sp.edit().apply {
            putInt(KEY_SCREEN_SIZE_WIDTH, size.x)
            putInt(KEY_SCREEN_SIZE_HEIGHT, size.y)
        }.apply()
    }

    private fun calculateAndSaveScreenDensity(context: Context) {
        if (sp.contains(KEY_SCREEN_DENSITY)) {
            return
        }

        val density = getScreenDensity(context)

        sp.edit().apply {
            putFloat(KEY_SCREEN_DENSITY, density)
        }.apply()
    }

    /**
     * Returns (width, height); both are 0 if nothing has been stored.
     */
    fun getSavedScreenSize(): Pair<Int, Int> = Pair(
        sp.getInt(KEY_SCREEN_SIZE_WIDTH, 0),
        sp.getInt(KEY_SCREEN_SIZE_HEIGHT, 0)
    )

    fun getSavedScreenDensity(): Float = sp.getFloat(KEY_SCREEN_DENSITY, 0.0f)

    /**
     * Scales the density factor by the 160 dpi baseline, giving dots per inch: a factor of 2.0 is
     * saved as 320.
     */
    private fun getScreenDensity(context: Context): Float =
        context.resources.displayMetrics.density * DisplayMetrics.DENSITY_DEFAULT

    @Suppress("DEPRECATION")
    private fun getScreenSize(context: Context): Point {
        val size = Point()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        windowManager.defaultDisplay.getSize(size)

        return size
    }
}

/*
 * Reads the device's battery charge and plug state for crash reports. Each call fetches the last
 * battery broadcast again and keeps no state, so the two getters may reflect different moments.
 */
package com.meltarix.portal.trackingcrashes.sentry.provider

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/**
 * The battery state for crash reports, read from the sticky battery broadcast.
 */
class BatteryInformationProvider(private val context: Context) {

    /**
     * A null receiver only returns the last sticky intent and registers nothing, so there is
     * nothing to unregister; the result is null when no such broadcast exists.
     */
    private fun batteryStatus(): Intent? =
        context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    /**
     * The charge in percent, or null where unknown.
     */
    fun getBatteryLevel(): Float? {
        val status = batteryStatus() ?: return null
        val level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // Scales the raw level to a percent, e.g. level 45 of scale 50 gives 90.0; a missing extra
        // (-1) or a zero scale gives null.
        return if (level < 0 || scale <= 0) null else level * 100f / scale
    }

    /**
     * Whether the device charges, or null where unknown.
     */
    fun isCharging(): Boolean? {
        val status = batteryStatus() ?: return null
        val plugged = status.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
        // Zero means on battery and any other value is a plug type, so every non-zero value counts
        // as charging.
        return if (plugged < 0) null else plugged != 0
    }
}

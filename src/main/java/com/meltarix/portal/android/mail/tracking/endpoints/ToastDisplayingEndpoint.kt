/*
 * Echoes every submitted pixel as a short toast when a boolean in the default shared preferences
 * is on, and does nothing otherwise. The setting is read on each call, so switching it takes
 * effect at the next pixel.
 */
package com.meltarix.portal.android.mail.tracking.endpoints

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import androidx.preference.PreferenceManager

import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostTrackerSection
import com.meltarix.portal.android.mail.tracking.data.TrackingAccountInfo

/**
 * Shows each pixel as a toast while the developer setting "tracking toasts" is on.
 */
class ToastDisplayingEndpoint : TrackerEndpoint {

    /**
     * Bound to the main looper, so the toast is shown on the main thread whatever thread submits
     * the pixel.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun submitPixel(
        context: Context,
        trackingAccountInfo: TrackingAccountInfo?,
        section: HostTrackerSection,
        labels: String?
    ) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        if (!preferences.getBoolean(PREF_DEBUG_TRACKING_TOASTS, false)) {
            return
        }

        // Example: section "inbox" with labels "a=1" shows "inbox?a=1"; null or empty labels show
        // the section alone.
        val text = if (labels.isNullOrEmpty()) {
            section.getBrainPixelSection()
        } else {
            "${section.getBrainPixelSection()}?$labels"
        }
        // The application context is captured so the posted lambda does not hold a short-lived
        // caller context until it runs.
        val appContext = context.applicationContext
        mainHandler.post { Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show() }
    }

    companion object {
        // Same key as the developer settings' switch
        private const val PREF_DEBUG_TRACKING_TOASTS = "debug_tracking_toasts"
    }
}

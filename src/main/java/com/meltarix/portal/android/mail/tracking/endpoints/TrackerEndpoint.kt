/*
 * Contract for one pixel receiver. The account info may be null and the labels null or empty, and
 * implementations may throw, so callers must handle exceptions.
 */
package com.meltarix.portal.android.mail.tracking.endpoints

import android.content.Context

import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostTrackerSection
import com.meltarix.portal.android.mail.tracking.data.TrackingAccountInfo

/**
 * One receiver of pixels; the tracker hands every pixel to each of its endpoints.
 */
interface TrackerEndpoint {

    @Throws(Exception::class)
    fun submitPixel(
        context: Context,
        trackingAccountInfo: TrackingAccountInfo?,
        section: HostTrackerSection,
        labels: String?
    )
}

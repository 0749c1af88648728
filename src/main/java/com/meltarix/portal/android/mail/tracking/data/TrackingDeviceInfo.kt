/*
 * Holds screen resolution width and height and pixel density as ppi.
 */
package com.meltarix.portal.android.mail.tracking.data

data class TrackingDeviceInfo(
    val resolutionw: Int,
    val resolutionh: Int,
    val ppi: Float
)

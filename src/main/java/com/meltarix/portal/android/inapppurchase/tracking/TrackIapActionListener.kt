/*
 * One callback taking a TrackAction together with its ExtendedTrackingInfo.
 */
package com.meltarix.portal.android.inapppurchase.tracking

/**
 * The app's tracking of the purchase screen.
 */
interface TrackIapActionListener {

    fun trackAction(action: TrackAction, trackingInfo: ExtendedTrackingInfo)
}

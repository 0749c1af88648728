/*
 * Receives interstitial load failure, display and dismissal events and supplies the host activity.
 */
package com.meltarix.portal.ads.interstitial

import android.app.Activity

interface DoubleClickInterstitialCallback {

    val activity: Activity

    fun onInterstitialFailedToLoad()

    fun onInterstitialDisplay()

    fun onInterstitialDismiss()
}

/*
 * The interface the app implements so the tracking module can read app, device and account data
 * and reuse the app's HTTP client. TrackingModule.init reads the client once while it builds the
 * graph.
 */
package com.meltarix.portal.android.mail.tracking

import com.meltarix.portal.android.mail.tracking.data.TrackingAccountInfo
import com.meltarix.portal.android.mail.tracking.data.TrackingAppInfo
import com.meltarix.portal.android.mail.tracking.data.TrackingDeviceInfo

import okhttp3.OkHttpClient

/**
 * What the tracking module needs from the app: app, device and account values for the pixels.
 */
interface TrackingModuleAdapter {

    fun getAppInfo(): TrackingAppInfo

    fun getDeviceInfo(): TrackingDeviceInfo

    /**
     * The account that app-wide pixels are sent for; null when there is no account.
     */
    fun getDefaultTrackingAccountInfo(): TrackingAccountInfo?

    fun getTrackingAccountInfo(accountId: Long): TrackingAccountInfo?

    /**
     * The labels of the index pixel for the given account, e.g. "accountcount=1&crashoptout=0".
     */
    fun getIndexPixelParameters(accountInfo: TrackingAccountInfo, deviceInfo: TrackingDeviceInfo): String

    /**
     * When this returns true, DaltaLixReachTracker counts no session starts and no views.
     */
    fun isInstrumentationTest(): Boolean

    /**
     * The app's shared client, which sends the pixels.
     */
    fun getOkHttpClient(): OkHttpClient
}

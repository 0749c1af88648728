/*
 * Sends a pixel synchronously as an HTTP GET to a configured URL. createUrl builds the query from
 * the section, the app version and app brand, and adds account values when the account permits it.
 * submitPixel opens the connection and only logs a bad status, so a failed pixel is not retried
 * here. A blank URL disables the endpoint.
 */
package com.meltarix.portal.android.mail.tracking.endpoints

import android.content.Context
import android.net.Uri

import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostTrackerSection
import com.meltarix.portal.android.mail.tracking.TrackingModuleAdapter
import com.meltarix.portal.android.mail.tracking.data.TrackingAccountInfo

import java.net.HttpURLConnection
import java.net.URL

import timber.log.Timber

/**
 * Sends each pixel at once as a GET request to the TROP tracking server; only accounts that allow
 * TGP tracking send their account values.
 */
class TropEndpoint(
    private val moduleAdapter: TrackingModuleAdapter,
    private val tropUrl: String
) : TrackerEndpoint {

    @Throws(Exception::class)
    override fun submitPixel(
        context: Context,
        trackingAccountInfo: TrackingAccountInfo?,
        section: HostTrackerSection,
        labels: String?
    ) {
        // A blank URL turns the endpoint off: no URL is built and no request is made.
        if (tropUrl.isBlank()) {
            return
        }
        val url = createUrl(trackingAccountInfo, section, labels)
        Timber.v("TROP pixel %s", url)

        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            // Reading responseCode is what sends the request, and it blocks until the timeouts;
            // the body is never read.
            val responseCode = connection.responseCode
            // Redirects (3xx) count as success; any other code is only logged, never thrown.
            if (responseCode !in 200..399) {
                Timber.w("TROP pixel answered %d", responseCode)
            }
        } finally {
            connection.disconnect()
        }
    }

    internal fun createUrl(
        trackingAccountInfo: TrackingAccountInfo?,
        section: HostTrackerSection,
        labels: String?
    ): String {
        val appInfo = moduleAdapter.getAppInfo()
        val builder = Uri.parse(tropUrl).buildUpon()
            .appendQueryParameter("section", section.getBrainPixelSection())
            .appendQueryParameter("version", appInfo.versionNameAndCalculatedVersionCode)
            .appendQueryParameter("appbrand", appInfo.appBrand.toString())

        // Brand and hid are added only when account info is present and TGP tracking is allowed;
        // otherwise both are left out.
        if (trackingAccountInfo != null && trackingAccountInfo.trackingPermissions.isTGPTrackingAllowed) {
            builder.appendQueryParameter("brand", trackingAccountInfo.brand.brand)
            builder.appendQueryParameter("hid", trackingAccountInfo.mobsiProfile.hashedAccountId)
        }
        var url = builder.build().toString()
        if (!labels.isNullOrEmpty()) {
            // Labels are appended raw after one leading ? and then one leading & are stripped,
            // e.g. "?a=1&b=2" becomes "...&a=1&b=2".
            url += "&" + labels.removePrefix("?").removePrefix("&")
        }
        return url
    }

    companion object {
        /**
         * Used for both connect and read, so one pixel can block for up to 15 seconds on each.
         */
        private const val TIMEOUT_MILLIS = 15_000
    }
}

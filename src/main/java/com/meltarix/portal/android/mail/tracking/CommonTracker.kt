/*
 * Sends tracking pixels to four endpoints in a fixed order. The call methods, the index pixel and
 * custom url calls are queued on one single-thread executor, so they run one after another in call
 * order, off the caller's thread. The submitPixel methods do the sending on whatever thread calls
 * them. Every failure is logged and swallowed, so tracking never throws to its caller.
 */
package com.meltarix.portal.android.mail.tracking

import android.content.Context

import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostTrackerSection
import com.meltarix.portal.android.mail.tracking.data.TrackingAccountInfo
import com.meltarix.portal.android.mail.tracking.endpoints.BrainEndpoint
import com.meltarix.portal.android.mail.tracking.endpoints.ToastDisplayingEndpoint
import com.meltarix.portal.android.mail.tracking.endpoints.TrackerEndpoint
import com.meltarix.portal.android.mail.tracking.endpoints.TropEndpoint

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import timber.log.Timber

/**
 * The app's tracker: hands each pixel to the toast, brain, TROP and reach endpoints. The call
 * methods run on one background thread, so pixels keep the order of the calls.
 */
class CommonTracker(
    private val context: Context,
    private val moduleAdapter: TrackingModuleAdapter,
    toastDisplayingEndpoint: ToastDisplayingEndpoint,
    brainEndpoint: BrainEndpoint,
    tropEndpoint: TropEndpoint,
    reachTrackerEndpoint: TrackerEndpoint
) : Tracker {

    /**
     * The list order is the order in which each pixel reaches the endpoints: toast, brain, TROP,
     * then reach.
     */
    private val endpoints: List<TrackerEndpoint> =
        listOf(toastDisplayingEndpoint, brainEndpoint, tropEndpoint, reachTrackerEndpoint)

    /**
     * A single thread keeps the pixels in order; one slow endpoint delays every pixel queued after
     * it.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    override fun callTracker(accountId: Long, section: HostTrackerSection) {
        callTracker(accountId, section, null)
    }

    override fun callTracker(accountId: Long, section: HostTrackerSection, mailWindowParam: String?) {
        executor.execute { submitPixel(accountId, section, mailWindowParam) }
    }

    override fun callAccountIndependentTracker(trackerSection: HostTrackerSection) {
        callAccountIndependentTracker(trackerSection, null)
    }

    override fun callAccountIndependentTracker(trackerSection: HostTrackerSection, label: String?) {
        executor.execute { submitPixel(trackerSection, label) }
    }

    /**
     * Runs on the caller's thread; no account info is sent for these pixels.
     */
    override fun submitPixel(trackerSection: HostTrackerSection, label: String?) {
        sendToEndpoints(null, trackerSection, label)
    }

    override fun submitPixel(accountId: Long, trackerSection: HostTrackerSection, label: String?) {
        // If account info cannot be read, the pixel still goes out, just without account info, and
        // the failure is only logged.
        val trackingAccountInfo = try {
            moduleAdapter.getTrackingAccountInfo(accountId)
        } catch (e: Exception) {
            Timber.w(e, "No tracking info for account %d", accountId)
            null
        }
        sendToEndpoints(trackingAccountInfo, trackerSection, label)
    }

    override fun callIndexPixel(context: Context) {
        // Queued like the other calls, so the index pixel keeps its place in the order of pixels.
        executor.execute {
            try {
                // The index pixel describes the whole app, so it is sent for the default account
                // and only when there is one.
                val accountInfo = moduleAdapter.getDefaultTrackingAccountInfo() ?: return@execute
                // The labels are built from the default account and the device info, and go to
                // every endpoint as the pixel's label.
                val labels = moduleAdapter.getIndexPixelParameters(accountInfo, moduleAdapter.getDeviceInfo())
                sendToEndpoints(accountInfo, INDEX_PIXEL, labels)
            } catch (e: Exception) {
                Timber.w(e, "Index pixel not sent")
            }
        }
    }

    override fun trackCustomUrl(url: String?) {
        // Null or blank urls return before anything is queued, so no thread work is spent on them.
        if (url.isNullOrBlank()) {
            return
        }
        executor.execute {
            try {
                // URL throws for a malformed url, and the cast fails for non-HTTP schemes; the
                // outer catch logs both.
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    connection.connectTimeout = CUSTOM_URL_TIMEOUT_MILLIS
                    connection.readTimeout = CUSTOM_URL_TIMEOUT_MILLIS
                    // Reading responseCode is what sends the GET request and waits for the answer;
                    // the body is never read.
                    Timber.v("Custom tracking url %s answered %d", url, connection.responseCode)
                } finally {
                    // Closes the connection even when the request or a timeout throws.
                    connection.disconnect()
                }
            } catch (e: Exception) {
                Timber.w(e, "Custom tracking url not called")
            }
        }
    }

    private fun sendToEndpoints(
        trackingAccountInfo: TrackingAccountInfo?,
        section: HostTrackerSection,
        label: String?
    ) {
        // One failing endpoint must not keep the pixel from the others
        endpoints.forEach { endpoint ->
            try {
                // Each endpoint gets the stored app context, not a context passed to a call.
                endpoint.submitPixel(context, trackingAccountInfo, section, label)
            } catch (e: Exception) {
                Timber.w(e, "Pixel %s not sent to %s", section.getBrainPixelSection(), endpoint.javaClass.simpleName)
            }
        }
    }

    companion object {
        private val INDEX_PIXEL = TrackerSection("event.index")
        /**
         * Both the connect and the read timeout of a custom url call, in milliseconds: 15 seconds
         * each, so one call can hold the tracker thread for up to about 30 seconds.
         */
        private const val CUSTOM_URL_TIMEOUT_MILLIS = 15_000
    }
}

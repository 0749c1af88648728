/*
 * The contract the app uses to send tracking pixels, either for an account or independent of
 * accounts, and also to send the index pixel and third-party URLs. Implementations choose the
 * account data and the endpoints that receive each section.
 */
package com.meltarix.portal.android.mail.tracking

import android.content.Context

import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostTrackerSection

/**
 * Sends tracking pixels. The call methods return at once and send in the background; the
 * submit methods send on the calling thread.
 */
interface Tracker {

    /**
     * Tracks a section for the account with the given id.
     */
    fun callTracker(accountId: Long, section: HostTrackerSection)

    /**
     * The label (called mailWindowParam by the mail screens) is a "key=value&key=value" string.
     */
    fun callTracker(accountId: Long, section: HostTrackerSection, mailWindowParam: String?)

    /**
     * Tracks a section that belongs to no account (app-wide pages and events).
     */
    fun callAccountIndependentTracker(trackerSection: HostTrackerSection)

    /**
     * Same as the one-argument form, with a label string added to the pixel.
     */
    fun callAccountIndependentTracker(trackerSection: HostTrackerSection, label: String?)

    /**
     * The account-independent counterpart of the submitPixel below, which takes an account id.
     */
    fun submitPixel(trackerSection: HostTrackerSection, label: String?)

    fun submitPixel(accountId: Long, trackerSection: HostTrackerSection, label: String?)

    /**
     * Sends the index pixel: the app-wide state (accounts, opt-ins, device) once per foreground.
     */
    fun callIndexPixel(context: Context)

    /**
     * Calls a tracking URL handed out by a third party, e.g. an ad's view or click URL.
     */
    fun trackCustomUrl(url: String?)
}

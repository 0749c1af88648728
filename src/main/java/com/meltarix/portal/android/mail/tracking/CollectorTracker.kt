/*
 * Implements Tracker by recording each pixel as a Pixel of account, section name and label in a
 * synchronized list. Unlike CommonTracker, every call method goes straight to submitPixel on the
 * calling thread, so a test can read pixels right after the call. Account-independent calls record
 * a null accountId.
 */
package com.meltarix.portal.android.mail.tracking

import android.content.Context

import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostTrackerSection

import java.util.Collections

/**
 * Used in instrumentation tests in place of the real tracker: it sends nothing and only collects
 * the sections and labels so that a test can check them.
 */
class CollectorTracker : Tracker {

    data class Pixel(val accountId: Long?, val section: String, val label: String?)

    /**
     * Synchronized, because calls may come from several threads during a test.
     */
    private val collected: MutableList<Pixel> = Collections.synchronizedList(mutableListOf())

    /**
     * Iterating a synchronized list needs its lock, so the copy is taken under it; the caller gets
     * a snapshot that later calls do not change.
     */
    val pixels: List<Pixel>
        get() = synchronized(collected) { collected.toList() }

    /**
     * Lets a test start each case from an empty list.
     */
    fun clear() = collected.clear()

    /**
     * A call without a label records a null label, as submitPixel(accountId, section, null) would.
     */
    override fun callTracker(accountId: Long, section: HostTrackerSection) =
        submitPixel(accountId, section, null)

    override fun callTracker(accountId: Long, section: HostTrackerSection, mailWindowParam: String?) =
        submitPixel(accountId, section, mailWindowParam)

    override fun callAccountIndependentTracker(trackerSection: HostTrackerSection) =
        submitPixel(trackerSection, null)

    override fun callAccountIndependentTracker(trackerSection: HostTrackerSection, label: String?) =
        submitPixel(trackerSection, label)

    override fun submitPixel(trackerSection: HostTrackerSection, label: String?) {
        collected.add(Pixel(null, trackerSection.getBrainPixelSection(), label))
    }

    override fun submitPixel(accountId: Long, trackerSection: HostTrackerSection, label: String?) {
        collected.add(Pixel(accountId, trackerSection.getBrainPixelSection(), label))
    }

    /**
     * The index pixel and custom urls are never recorded, so they never appear in pixels.
     */
    override fun callIndexPixel(context: Context) = Unit

    override fun trackCustomUrl(url: String?) = Unit
}

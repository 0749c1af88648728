/*
 * Describes a tracked page or event by its identifier. The optional reach fields let the reach
 * tracker take a section as a view event. Equality compares all four fields, while hashing and
 * printing use only the identifier.
 */
package com.meltarix.portal.android.mail.tracking

import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostTrackerSection

import de.daltalix.lib.IOLViewEvent

/**
 * A tracked page ("pi.") or event ("event.", "click."). Only page impressions that the reach
 * measurement counts carry a window, a view event type and a screen assignment.
 */
open class TrackerSection @JvmOverloads constructor(
    val identifier: String,
    val window: String? = null,
    val viewEventType: IOLViewEvent.IOLViewEventType? = null,
    val screenAssignment: String? = null
) : HostTrackerSection {

    /**
     * Hands the identifier unchanged to the host as the brain pixel section.
     */
    override fun getBrainPixelSection(): String = identifier

    /**
     * True when the reach measurement takes this section as a view event.
     */
    fun isReachTrackingSection(): Boolean = window != null && viewEventType != null

    /**
     * Logs and string templates show only the identifier, so two sections that differ only in
     * their reach fields print the same.
     */
    override fun toString(): String = identifier

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackerSection) return false
        return identifier == other.identifier && window == other.window &&
            viewEventType == other.viewEventType && screenAssignment == other.screenAssignment
    }

    /**
     * Hashes the identifier alone, which stays consistent with equals because equal sections
     * always share it. Sections with the same identifier but different windows fall into one hash
     * bucket, and equals then tells them apart.
     */
    override fun hashCode(): Int = identifier.hashCode()

    companion object {
        /**
         * Sent each time the app comes to the foreground, with the active tab as label.
         */
        @JvmField
        val APP_STATES = TrackerSection("event.app.states")
    }
}

package com.meltarix.portal.helper.update

/**
 * Told whether a flexible in-app update is available (with how long the installed version has
 * been out of date), or that one was started but not completed.
 */
interface UpdateAvailabilityListener {
    fun onFlexibleUpdateAvailable(staleness: Staleness)

    fun onFlexibleUpdateNotAvailable()

    fun onFlexibleUpdateInComplete(updateStatus: UpdateStatus)

    /**
     * [pixelLabel] names the staleness in tracking.
     */
    enum class Staleness(val pixelLabel: String) {
        LOW("low"),
        MEDIUM("medium"),
        HIGH("high")
    }
}

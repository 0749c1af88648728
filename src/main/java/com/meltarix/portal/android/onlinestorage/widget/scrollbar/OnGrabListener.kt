/*
 * Callback pair for the two ends of a handle drag: first the grab, then its release.
 */
package com.meltarix.portal.android.onlinestorage.widget.scrollbar

/**
 * Told when the user grabs and releases the fast scroll handle.
 */
interface OnGrabListener {

    fun onHandleGrabbed()

    fun onHandleReleased()
}

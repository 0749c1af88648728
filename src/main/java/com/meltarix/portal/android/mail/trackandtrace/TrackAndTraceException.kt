package com.meltarix.portal.android.mail.trackandtrace

/**
 * The track and trace service gave no usable answer.
 */
class TrackAndTraceException @JvmOverloads constructor(message: String, cause: Throwable? = null) : Exception(message, cause)

package com.meltarix.portal.android.mail.draftsync.exceptions

/**
 * A draft could not be synchronized with the server or read from the device.
 */
class DraftSyncException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

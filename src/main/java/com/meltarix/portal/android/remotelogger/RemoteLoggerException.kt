package com.meltarix.portal.android.remotelogger

/**
 * A log document was not stored.
 */
class RemoteLoggerException(message: String) : Exception(message)

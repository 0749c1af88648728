package com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs

/**
 * Writing the result of a request into the local database failed.
 */
class LocalDataSyncFailedException(message: String, cause: Throwable? = null) : Exception(message, cause)

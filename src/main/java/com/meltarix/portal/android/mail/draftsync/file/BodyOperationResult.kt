package com.meltarix.portal.android.mail.draftsync.file

import android.net.Uri

/**
 * The outcome of writing or deleting a body file; on failure the exception tells why.
 */
data class BodyOperationResult(
    val success: Boolean,
    val bodyUri: Uri,
    val exception: Exception? = null
) {
    /**
     * The written file; Uri.EMPTY after a failure.
     */
    val uri: Uri?
        get() = bodyUri
}

/*
 * Event carrying an attachment's URI, content type and file name for sharing.
 */
package com.meltarix.portal.ui.attachment.preview

import android.net.Uri

data class AttachmentShareEvent(
    val uri: Uri,
    val contentType: String,
    val filename: String
) : AttachmentEvent

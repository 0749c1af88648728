/*
 * Carries the uri and content type of an attachment to open.
 */
package com.meltarix.portal.ui.attachment.preview

import android.net.Uri

data class AttachmentOpenEvent(val uri: Uri, val contentType: String) : AttachmentEvent

package com.meltarix.portal.event

import android.net.Uri
import com.meltarix.portal.ui.attachment.Attachment

/**
 * An attachment turned out to hold a PGP public key, readable at [uri]; the mail view offers to
 * import it.
 */
data class PublicKeyAttachmentEvent(
    val uri: Uri,
    val attachment: Attachment
)

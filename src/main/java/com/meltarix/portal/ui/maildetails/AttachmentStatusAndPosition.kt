/*
 * Pairs an attachment status wrapper with its list position, compared by value.
 */
package com.meltarix.portal.ui.maildetails

import com.meltarix.portal.ui.attachment.preview.AttachmentStatusWrapper

data class AttachmentStatusAndPosition(
    val statusWrapper: AttachmentStatusWrapper,
    val position: Int
)

/*
 * Pairs an attachment id with a list position, compared by value.
 */
package com.meltarix.portal.ui.maildetails

data class PendingAttachmentDetail(val attachmentId: Long, val position: Int)

/*
 * Copies outbox mail and attachment representations into the draft sync module's representations,
 * as saveAsDraft does when a queued mail is kept as a draft. Most fields are copied as they are.
 * The date, the sync state, the priority, and the attachment URIs and source type are derived
 * instead.
 */
package com.meltarix.portal.core

import com.meltarix.portal.android.mail.draftsync.AttachmentRepresentation
import com.meltarix.portal.android.mail.draftsync.DraftRepresentation
import com.meltarix.portal.android.mail.draftsync.enums.DraftAttachmentSourceType
import com.meltarix.portal.android.mail.draftsync.enums.DraftPriority
import com.meltarix.portal.android.mail.draftsync.enums.DraftSyncState
import com.meltarix.portal.android.mail.outboxsync.representation.OutboxAttachmentRepresentation
import com.meltarix.portal.android.mail.outboxsync.representation.OutboxMailRepresentation
import com.meltarix.portal.util.TimeProvider

import java.util.Date

class OutboxToDraftRepresentationConverter(private val timeProvider: TimeProvider) {

    fun convertToDraftRepresentation(outboxMailRepresentation: OutboxMailRepresentation): DraftRepresentation = DraftRepresentation(
        accountId = outboxMailRepresentation.accountId,
        date = Date(timeProvider.currentTimeMillis),
        state = DraftSyncState.PENDING,
        bodyUri = outboxMailRepresentation.bodyUri,
        subject = outboxMailRepresentation.subject,
        sender = outboxMailRepresentation.sender,
        from = outboxMailRepresentation.from,
        to = outboxMailRepresentation.to,
        previewText = outboxMailRepresentation.previewText,
        cc = outboxMailRepresentation.cc,
        bcc = outboxMailRepresentation.bcc,
        priority = DraftPriority.fromInt(outboxMailRepresentation.priority.priorityInt),
        dispositionNotificationRequested = outboxMailRepresentation.dispositionNotificationRequested
    )

    fun convertToAttachmentRepresentation(outboxAttachmentRepresentation: OutboxAttachmentRepresentation): AttachmentRepresentation = AttachmentRepresentation(
        name = outboxAttachmentRepresentation.name,
        attachmentUri = "${outboxAttachmentRepresentation.attachmentUri}",
        thumbnailUri = "${outboxAttachmentRepresentation.thumbnailUri}",
        size = outboxAttachmentRepresentation.size,
        contentType = outboxAttachmentRepresentation.contentType,
        type = DraftAttachmentSourceType.fromInt(outboxAttachmentRepresentation.attachmentSourceType.value)
    )
}

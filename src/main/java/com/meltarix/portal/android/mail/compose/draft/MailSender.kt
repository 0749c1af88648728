/*
 * Queues a composed mail for sending instead of sending it directly. Each send path builds an
 * outbox entry, records every recipient as a known receiver, stores the entry in the outbox and
 * then enqueues the outbox sync worker for the mail's account. The plain path also turns the
 * draft's attachments into outbox attachments and removes the draft. The PGP path takes a body URI
 * and stores no attachments. All of this runs on the IO dispatcher.
 */
package com.meltarix.portal.android.mail.compose.draft

import com.meltarix.portal.android.mail.compose.data.ComposeMailRepresentation
import com.meltarix.portal.android.mail.compose.data.QuotedMail
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.draftsync.helper.AddressParser
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversRepo
import com.meltarix.portal.android.mail.outboxsync.OutboxRepo
import com.meltarix.portal.android.mail.outboxsync.OutboxSyncWorker

import java.net.URI

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MailSender(private val draftHandler: DraftHandler,
                 private val knownReceiversRepo: KnownReceiversRepo,
                 private val addressParser: AddressParser,
                 private val restMailEntityCreator: RestMailEntityCreator,
                 private val outboxRepo: OutboxRepo,
                 private val outboxRepresentationConverter: OutboxRepresentationConverter,
                 private val outboxSyncWorkerEnqueuer: OutboxSyncWorker.Enqueuer) {

    /**
     * Attachments are first taken from draftHandler so the outbox attachments are built from the
     * saved versions rather than the caller's list.
     */
    suspend fun sendMail(composeMailRepresentation: ComposeMailRepresentation,
                         attachments: List<ComposeAttachmentRepresentation>,
                         quotedMail: QuotedMail? = null) = withContext(Dispatchers.IO) {
        val savedAttachments = draftHandler.getUpdatedAttachments(composeMailRepresentation, attachments)
        val outboxMail = restMailEntityCreator.createOutboxRepresentation(composeMailRepresentation, quotedMail)
        val outboxAttachments = savedAttachments.map { savedAttachment ->
            outboxRepresentationConverter.convertToAttachmentRepresentation(savedAttachment)
        }
        markReceiversAsContacted(composeMailRepresentation)
        outboxRepo.saveMail(outboxMail, outboxAttachments)
        // The draft is deleted only after the outbox save, and its attachment files are kept
        // because the outbox attachments carry their URIs.
        draftHandler.deleteDraft(composeMailRepresentation, attachments, deleteAttachmentFiles = false)
        // Enqueueing comes last so the worker finds the mail already stored.
        outboxSyncWorkerEnqueuer.enqueue(outboxMail.accountId)
    }

    /**
     * Unlike sendMail, no attachments are saved and no draft is deleted; the mail body is
     * referenced through the given URI.
     */
    suspend fun sendPgpMail(
        uri: URI,
        composeMailRepresentation: ComposeMailRepresentation,
        quotedMail: QuotedMail? = null
    ) = withContext(Dispatchers.IO) {
        val outboxMail = restMailEntityCreator.createPgpOutboxRepresentation(composeMailRepresentation, uri, quotedMail)
        markReceiversAsContacted(composeMailRepresentation)
        outboxRepo.saveMail(outboxMail, emptyList())
        outboxSyncWorkerEnqueuer.enqueue(outboxMail.accountId)
    }

    private fun markReceiversAsContacted(composeMailRepresentation: ComposeMailRepresentation) {
        markAsContacted(composeMailRepresentation.toAddresses)
        markAsContacted(composeMailRepresentation.carbonCopyAddresses)
        markAsContacted(composeMailRepresentation.blindCarbonCopyAddresses)
    }

    /**
     * The receiver string may hold several addresses. Entries without an address are skipped, and
     * the display name is trimmed or stays null when missing.
     */
    private fun markAsContacted(receiver: String) {
        addressParser.parseUnencoded(receiver)
                .forEach {
                    val mail = it.address
                    if (mail != null) {
                        knownReceiversRepo.addOrIncrementKnownReceiver(it.personal?.trim()?.toString(), mail)
                    }
                }
    }
}

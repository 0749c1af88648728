/*
 * Fetches a mail's metadata from the server by its uid and copies the server-side attachment URIs
 * onto that mail's locally stored attachments. Dependencies are injected in init, so they are set
 * before doCommand runs. Server attachments and the constructor's list are matched by position.
 * URIs are written only when both lists have the same non-zero size; otherwise nothing changes.
 */
package com.meltarix.portal.commands.mail.rest

import android.content.Context
import com.meltarix.portal.account.Account
import com.meltarix.portal.android.lib.commands.CompletableCommand
import com.meltarix.portal.core.exception.MessagingException
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.model.ComposeAttachment
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.network.responses.RestMessageHeaderResponse
import javax.inject.Inject
import timber.log.Timber

class GetMailMetaInfoCommand(
    private val account: Account,
    private val mailUid: String,
    private val mailId: Long,
    private val attachments: List<ComposeAttachment>
) : CompletableCommand {

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var attachmentProviderClient: AttachmentProviderClient

    @Inject
    lateinit var mailProviderClient: MailProviderClient

    @Inject
    lateinit var communicatorProvider: MailCommunicatorProvider

    override fun doCommand() {
        try {
            val mailCommunicator = communicatorProvider.getMailCommunicator(account.uuid)
            val result = mailCommunicator.getMetaInfo(mailUid)
            if (result != null && result.isSuccessful && result.body() != null) {
                val attachments: List<RestMessageHeaderResponse.MessageAttachment>? =
                    result.body()?.attachments?.attachment
                if (attachments != null && attachments.isNotEmpty() && this.attachments.size == attachments.size) {
                    for ((index, attachment) in attachments.withIndex()) {
                        // Prefixed into the relative form that DownloadMessageRFCHeaderCommand's
                        // cleanMailBodyUri strips, so the attachment URI "x/1" is stored as
                        // "../../Mail/x/1".
                        val uri = "../../Mail/" + attachment.attachmentURI
                        attachmentProviderClient.updateAttachmentURI(mailId, this.attachments[index].id, uri)
                    }
                }
            }
        } catch (e: MessagingException) {
            // Only MessagingException is caught and logged here; other exceptions reach the
            // caller.
            handleGenericError(e)
        }
    }

    private fun handleGenericError(e: Exception) {
        Timber.e(e, "processPendingDraftUpload failed because of an error.")
    }
}

/*
 * handlePGPInvite looks for the key attachment on an io thread and records it together with its
 * sender. acceptInvite later downloads that recorded attachment through
 * startAttachmentDownloadCommand. Each handlePGPInvite call replaces the attachment that
 * acceptInvite would use. Results, messages and widget states go out on three PublishProcessors,
 * and clearDisposables cancels pending lookups and downloads.
 */
package com.meltarix.portal.ui.maildetails

import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.commands.mail.CommandFactory
import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.ui.attachment.Attachment
import com.meltarix.portal.ui.maildetails.viewitem.PublicKeyImportWidgetItem
import de.web.mobile.android.mail.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.Locale

/**
 * Handles PGP invitations: a plain mail that carries the sender's public key as an ".asc"
 * attachment. The mail view then offers to import the key; accepting downloads the key file and
 * hands it on through [publicKeyAttachmentDownloadProcessor].
 */
class PgpInviteDelegate(
    private val commandFactory: CommandFactory,
    private val attachmentProviderClient: AttachmentProviderClient,
    private val connectivityManagerWrapper: ConnectivityManagerWrapper,
    private val trackerHelper: Tracker
) {
    val importWidgetItemProcessor: PublishProcessor<PublicKeyImportWidgetItem> = PublishProcessor.create()
    val messageProcessor: PublishProcessor<Int> = PublishProcessor.create()
    val publicKeyAttachmentDownloadProcessor: PublishProcessor<Attachment> = PublishProcessor.create()

    private val disposables = CompositeDisposable()
    private var keyAttachment: Attachment? = null
    private var keySender: String = ""

    /** Shows the import widget when the mail carries a public key. */
    fun handlePGPInvite(mail: Mail) {
        // A mail without an id is ignored and nothing is emitted.
        val mailId = mail.id ?: return
        disposables.add(
            io.reactivex.Single.fromCallable { findPublicKeyAttachment(mailId) }
                .subscribeOn(Schedulers.io())
                .subscribe({ attachments ->
                    keyAttachment = attachments.firstOrNull()
                    // The sender falls back from from to sender, and then to an empty string.
                    keySender = mail.from ?: mail.sender.orEmpty()
                    // Only the first matching attachment is kept, and the widget item is emitted
                    // even when nothing matched, with its first flag false. These callbacks run on
                    // the io scheduler, because no observeOn follows.
                    importWidgetItemProcessor.onNext(PublicKeyImportWidgetItem(keyAttachment != null, false, keySender))
                }, { Timber.e(it, "Looking for a public key in mail %d failed", mailId) })
        )
    }

    /**
     * The content type is matched case-insensitively against the two key types, and the name is
     * matched by its suffix. Lowercasing with Locale.ROOT keeps the test independent of the device
     * language. Example: KEY.ASC as application/PGP-keys matches, while key.asc as
     * application/octet-stream does not.
     */
    private fun findPublicKeyAttachment(mailId: Long): List<Attachment> =
        attachmentProviderClient.getAllNonInlineAttachmentsToView(mailId).filter {
            ("text/plain".equals(it.contentType, true) || "application/pgp-keys".equals(it.contentType, true)) &&
                it.name.lowercase(Locale.ROOT).endsWith(".asc")
        }

    /** Downloads the key of the invitation shown last. */
    fun acceptInvite() {
        val attachment = keyAttachment ?: return
        startAttachmentDownloadCommand(attachment, true)
    }

    /**
     * Downloads [attachment] (unless it is stored already) and hands it on; [showProgress] shows
     * the import widget in its loading state meanwhile.
     */
    fun startAttachmentDownloadCommand(attachment: Attachment, showProgress: Boolean) {
        // An attachment already stored locally is handed on at once, even when offline and without
        // the loading state.
        if (attachment.attachmentLocalPathUri != null) {
            publicKeyAttachmentDownloadProcessor.onNext(attachment)
            return
        }
        if (!connectivityManagerWrapper.isConnectedToInternet) {
            messageProcessor.onNext(R.string.toast_no_connection)
            return
        }
        if (showProgress) importWidgetItemProcessor.onNext(PublicKeyImportWidgetItem(true, true, keySender))
        val download = commandFactory.createDownloadAttachmentCommand(attachment) ?: return
        disposables.add(
            download.subscribe({ result ->
                if (showProgress) importWidgetItemProcessor.onNext(PublicKeyImportWidgetItem(false, false, keySender))
                // By this point the loading state has already been replaced by an item with both
                // flags false. A present result is the downloaded attachment; an empty one
                // produces the read-failed message.
                if (result.isPresent) {
                    publicKeyAttachmentDownloadProcessor.onNext(result.value)
                } else {
                    messageProcessor.onNext(R.string.pgp_public_key_read_failed)
                }
            }, { error ->
                Timber.e(error, "Downloading the public key failed")
                // After an error the widget is emitted with its first flag true again, as for a
                // found key in handlePGPInvite, so the user can accept the offer once more.
                if (showProgress) importWidgetItemProcessor.onNext(PublicKeyImportWidgetItem(true, false, keySender))
                messageProcessor.onNext(R.string.pgp_public_key_import_failed)
            })
        )
    }

    fun clearDisposables() {
        // clear, unlike dispose, keeps the container usable after disposing the current
        // subscriptions, so later lookups and downloads are still added and run.
        disposables.clear()
    }
}

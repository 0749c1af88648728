package com.meltarix.portal.android.mail.compose

import android.annotation.SuppressLint
import android.net.Uri
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.android.pgp.db.PGPProviderClientHelper
import com.meltarix.portal.android.mail.compose.attachment.AttachmentHandler
import com.meltarix.portal.android.mail.compose.data.QuotedMailAction
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentSource
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentStatus
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.compose.draft.QuoteMailLoader
import com.meltarix.portal.android.mail.compose.helper.EmailAddressValidator
import com.meltarix.portal.android.mail.compose.helper.RecipientsValidation
import com.meltarix.portal.android.mail.draftsync.exceptions.DraftSyncException
import com.meltarix.portal.android.mail.draftsync.helper.AddressParser
import com.meltarix.portal.util.viewmodel.Event
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

@SuppressLint("CheckResult")
class ComposeViewModelCompose(
    private val backgroundLoadingScheduler: Scheduler,
    private val addressParser: AddressParser,
    private val emailAddressValidator: EmailAddressValidator,
    private val quoteMailLoader: QuoteMailLoader,
    private val attachmentHandler: AttachmentHandler,
    private val composeMailPlugin: ComposeModule.ComposeModulePlugin,
    private val composeRepo: ComposeRepo,
    private val backgroundCoroutineDispatcher: CoroutineDispatcher,
    private val pgpProviderClientHelper: PGPProviderClientHelper,
) : ViewModel() {

    enum class ErrorState {
        NO_IDENTITY,
        NO_ERROR,
        NO_INTERNET,
    }

    private val compositeDisposable = CompositeDisposable()
    private val errorLiveData = MutableLiveData<Event<ErrorState>>()
    private val pgpOnLiveData = MutableLiveData<Boolean>()
    private val recipientsValidationLiveData = MutableLiveData<RecipientsValidation>()
    val composeAttachments = MutableLiveData<List<ComposeAttachmentRepresentation>>()

    private fun loadMailToQuotePgp() {
        compositeDisposable.add(
            quoteMailLoader.loadMailEntity(mailData.quotedMailId)
                .subscribeOn(backgroundLoadingScheduler)
                .observeOn(backgroundLoadingScheduler)
                .subscribe(
                    { startDecrypting() },
                    { e -> Timber.e(e, "Failed loading QuotedMail") },
                )
        )
    }

    private fun loadMailToQuoteNormal(quotedMailAction: QuotedMailAction) {
        compositeDisposable.add(
            quoteMailLoader.loadQuotedMail(mailData.quotedMailId, quotedMailAction)
                .subscribeOn(backgroundLoadingScheduler)
                .observeOn(backgroundLoadingScheduler)
                .subscribe(
                    { mail ->
                        quoteMailLiveData.postValue(mail)
                        // Attachments are copied only into a brand-new draft and never for a
                        // reply; a reopened draft already carries its own attachments.
                        if (mailData.isNewDraft && quotedMailAction != QuotedMailAction.ANSWERED) {
                            mail.id?.let { loadAndAddMailAttachments(it.toLong()) }
                        }
                    },
                    { e -> Timber.e(e, "Failed loading QuotedMail") }
                )
        )
    }

    private fun loadAndAddMailAttachments(mailId: Long) {
        val disposable = attachmentHandler.loadAttachments(mailId)
            .subscribeOn(backgroundLoadingScheduler)
            .subscribe(
                { mailAttachments ->
                    Timber.i("Loaded attachments for mailId: $mailId")
                    // The quoted mail's attachments go first, ahead of any already in the list;
                    // the !! means composeAttachments must already hold a list (possibly empty)
                    // before this callback runs, or it throws.
                    val attachments = mailAttachments + composeAttachments.value!!
                    composeAttachments.postValue(attachments)
                    // Remembers only the URIs that came from the quoted mail, so they can be told
                    // apart from attachments the user adds later.
                    previousAttachmentsUris = mailAttachments.map{it.uri}

                    loadMissingAttachmentThumbnails(attachments)
                },
                { e ->
                    Timber.e(e, "Failed loading mail attachments for mailId $mailId")
                }
            )
        compositeDisposable.add(disposable)
    }

    private fun loadMissingAttachmentThumbnails(attachments: List<ComposeAttachmentRepresentation>) {
        val attachmentsWithThumbs = mutableListOf<ComposeAttachmentRepresentation>()
        val disposable = attachmentHandler.downloadMissingAttachmentThumbnails(attachments, mailData.accountId)
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // A failed download is logged and skipped rather than ending the stream, so
                    // one bad thumbnail does not block the rest.
                    if (it.success) {
                        it.composeAttachmentRepresentation?.let(attachmentsWithThumbs::add)
                    } else {
                        Timber.d("Thumbnail download failed: $it")
                    }
                },
                {
                    Timber.e(it, "Error while loading missing thumbnails")
                },
                {
                    // Runs only on completion, not after an error, so a stream that fails part way
                    // leaves the list without any of the thumbnails fetched so far.
                    Timber.d("Finished loading thumbnails")
                    // Remap attachments list with new representations
                    val mappedAttachments =  attachments.map { attachment ->
                        attachmentsWithThumbs.find { it.id == attachment.id } ?: attachment
                    }
                    composeAttachments.postValue(mappedAttachments)
                }
            )
        compositeDisposable.add(disposable)
    }

    @WorkerThread
    @Throws(DraftSyncException::class, FileNotFoundException::class)
    private suspend fun loadMissingAttachmentThumbnailsForDrafts(attachments: List<ComposeAttachmentRepresentation>) {
        val mappedAttachments =  attachments.map { attachment ->
            if (attachment.id != null && attachment.thumbnailUri == Uri.EMPTY && attachment.attachmentSource == AttachmentSource.FORWARDED) {
                val result = composeRepo.downloadThumbnailForAttachment(mailData.accountId, mailData.mailUri, attachment, 100, 100)
                // If the download fails or gives no representation, the original attachment is
                // kept unchanged.
                val newRepresentation = if(result.success) result.composeAttachmentRepresentation else null
                newRepresentation ?: attachment
            } else {
                attachment
            }
        }
        composeAttachments.postValue(mappedAttachments)
    }

    /**
     * A null list counts as having nothing in progress.
     */
    private fun hasCopyingAttachments() =
        composeAttachments.value?.any { it.attachmentStatus == AttachmentStatus.IN_PROGRESS } ?: false

    /**
     * Parses and validates on the calling thread, and always posts exactly one
     * RecipientsValidation result.
     */
    @WorkerThread
    fun areRecipientsValid(userInput: ComposeActivityCompose.UiUserInput): Boolean {
        val listToAddresses = addressParser.parseUnencoded(userInput.toAddresses)
        val listCcAddresses = addressParser.parseUnencoded(userInput.ccAddresses)
        val listBccAddresses = addressParser.parseUnencoded(userInput.bccAddresses)

        // A linked map keeps the order To, Cc, Bcc, so the first invalid address reported is the
        // one in the earliest field.
        val recipientsMap = linkedMapOf(
            RecipientsValidation.ERROR_TO to listToAddresses,
            RecipientsValidation.ERROR_CC to listCcAddresses,
            RecipientsValidation.ERROR_BCC to listBccAddresses
        )

        var recipientsCount = 0
        recipientsMap.forEach { entry ->
            entry.value.forEach {
                recipientsCount++

                if (!emailAddressValidator.isValid(it.address.toString())) {
                    // Stops at the first invalid address, so only one field's error is posted per
                    // check.
                    recipientsValidationLiveData.postValue(entry.key)
                    return false
                }
            }
        }

        // Checked after validation, so an invalid address wins over an empty list. For example, To
        // "a@b" alone gives ERROR_TO, while all three fields empty gives EMPTY_RECIPIENTS.
        if (recipientsCount == 0) {
            recipientsValidationLiveData.postValue(RecipientsValidation.EMPTY_RECIPIENTS)
            return false
        }

        recipientsValidationLiveData.postValue(RecipientsValidation.VALID)
        return true
    }

    fun sendMail(userInput: ComposeActivityCompose.UiUserInput) {
        // Null is treated as off, so mail goes out unencrypted until PGP has been switched on.
        if (pgpOnLiveData.value == true) {
            sendMailPgp(userInput)
        } else {
            sendMailNormal(userInput)
        }
    }

    private fun sendMailPgp(userInput: ComposeActivityCompose.UiUserInput) {
        if (pgpError() != PgpError.NONE) {
            showPgpError()
        } else {
            checkPublicKeysAndSendPgpMail(userInput)
        }
    }

    private fun checkPublicKeysAndSendPgpMail(userInput: ComposeActivityCompose.UiUserInput) {
        // Checked up front because looking up remote keys needs the network; without a connection
        // nothing is sent and NO_INTERNET is posted.
        if (!composeMailPlugin.isConnectedToInternet()) {
            errorLiveData.postValue(Event(ErrorState.NO_INTERNET))
        } else {
            viewModelScope.launch(backgroundCoroutineDispatcher) {
                // check keys
                val emailAddresses = getAllRecipientEmailAddresses(userInput)
                val usableKeyRecipients = pgpProviderClientHelper.getEmailAddressesValidForEncryption(
                    getAccountIdOrDefault()
                )
                // emails for that we have to get remote keys
                val keysToCheck = emailAddresses.filter {
                    // Only recipients with no local key usable for encryption are looked up
                    // remotely; the HashSet drops repeated addresses so each is checked once.
                    !usableKeyRecipients.contains(it)
                }.toCollection(HashSet())
                keysToCheck.forEach { email ->
                    publicDirectoryUpdater?.checkEmail(email)
                }
                val fetchedKeys = publicDirectoryUpdater?.getKeysInfoDropOthers(keysToCheck)
                // When nothing is fetched, including when there is no updater, sending goes
                // straight on; otherwise sending waits while the user is offered the keys to
                // import.
                if (fetchedKeys.isNullOrEmpty()) {
                    validateAndSendPgpMail(userInput)
                } else {
                    // offer import of the fetched keys
                    publicKeysImportDialogLiveData.postValue(Event(
                        Pair(getAccountIdOrDefault(), fetchedKeys)
                    ))
                }
            }
        }
    }
}

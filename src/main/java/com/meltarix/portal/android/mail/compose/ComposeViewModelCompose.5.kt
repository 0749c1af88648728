package com.meltarix.portal.android.mail.compose

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.android.pgp.db.PGPProviderClientHelper
import com.meltarix.android.pgp.view.dialogs.EncryptMailTaskData
import com.meltarix.portal.android.mail.compose.data.AttachmentState
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity
import com.meltarix.portal.android.mail.compose.data.ComposeMailPriority
import com.meltarix.portal.android.mail.compose.data.ComposeMailRepresentation
import com.meltarix.portal.android.mail.compose.data.EncryptionError
import com.meltarix.portal.android.mail.compose.data.QuotedMail
import com.meltarix.portal.android.mail.compose.data.SendMailState
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.compose.draft.MailSender
import com.meltarix.portal.android.mail.compose.tracking.PGP_COMPOSE_PGP_MAIL_SENT
import com.meltarix.portal.android.mail.draftsync.helper.Address
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.util.viewmodel.Event
import java.net.URI
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

class ComposeViewModelCompose(
    private val mailSender: MailSender,
    private val composeMailPlugin: ComposeModule.ComposeModulePlugin,
    private val backgroundCoroutineDispatcher: CoroutineDispatcher,
    private val tracker: Tracker,
    private val pgpProviderClientHelper: PGPProviderClientHelper
) : ViewModel() {

    private var readReceipt: Boolean = false

    val fromIdentityLiveData = MutableLiveData<ComposeIdentity>()
    val toAddressesLiveData = MutableLiveData<String>()
    val carbonCopyAddressesLiveData = MutableLiveData<String>()
    val blindCarbonCopyAddressesLiveData = MutableLiveData<String>()
    val subjectLiveData = MutableLiveData<String>()
    val priorityComposeLiveData = MutableLiveData<ComposeMailPriority>()

    val composeMailBodyLiveData = MutableLiveData<String>()
    val composeAttachments = MutableLiveData<List<ComposeAttachmentRepresentation>>()
    val progressLiveData = MutableLiveData<Event<Boolean>>()
    val sendMailStateLiveData = MutableLiveData<Event<SendMailState>>()
    private val hasCopyingAttachmentsLiveData = MutableLiveData<Event<Int>>()
    val quoteMailLiveData = MutableLiveData<QuotedMail>()
    val pgpOnLiveData = MutableLiveData<Boolean>()
    val removeRecipientDialogLiveData = MutableLiveData<Event<List<String>>>()
    val encryptMailTaskLiveData = MutableLiveData<Event<EncryptMailTaskData>>()
    val encryptionError = MutableLiveData<Event<EncryptionError>>()

    private var shouldAutoSave: Boolean = true

    /**
     * Each check stops the flow silently on failure, because the checks themselves post whatever
     * the UI needs to show.
     */
    fun validateAndSendPgpMail(userInput: ComposeActivityCompose.UiUserInput) {
        if (areRecipientsValid(userInput)) {
            if (!hasInvalidPgpEmail(userInput)) {
                val mailContentString = composeMailPlugin.saveAndGetMimeMessageFile(
                    getAccountIdOrDefault(),
                    fromIdentityLiveData.value,
                    composeAttachments.value,
                    userInput.subject,
                    userInput.bodyText,
                    quoteMailLiveData.value?.content
                )
                if (mailContentString.isNullOrEmpty()) {
                    // An empty string is treated the same as null, so a MIME file that produced no
                    // content never reaches encryption.
                    encryptionError.postValue(Event(EncryptionError.PREPARE_12))
                } else {
                    encryptMailTaskLiveData.postValue(
                        Event(
                            EncryptMailTaskData(
                                getAccountIdOrDefault(),
                                getAllRecipientEmailAddresses(userInput).toList(),
                                fromIdentityLiveData.value?.address!!,
                                mailContentString
                            )
                        )
                    )
                }
            }
        }
    }

    fun onImportKeyConfirm(userInput: ComposeActivityCompose.UiUserInput) {
        // Keys are imported on the background dispatcher before the send is retried, so validation
        // sees the newly imported keys.
        viewModelScope.launch(backgroundCoroutineDispatcher) {
            getPublicDirectoryUpdater()?.importKeys()
            validateAndSendPgpMail(userInput)
        }
    }

    /**
     * Retries the full validation after the key password is entered, since recipients may have
     * changed meanwhile.
     */
    fun onPrivateKeyPasswordEnteredEncrypt(userInput: ComposeActivityCompose.UiUserInput) =
        validateAndSendPgpMail(userInput)

    fun onPrivateKeyPasswordEnteredDecrypt() = startDecrypting()

    fun storeAndSendPgpMail(data: Uri?, userInput: ComposeActivityCompose.UiUserInput) {
        // Without a representation there is nothing to send, so the user gets an error state
        // rather than a spinner.
        val mail = createComposeMailRepresentation(userInput) ?: run {
            sendMailStateLiveData.postValue(Event(SendMailState.Error))
            Timber.e("Couldn't send the message because createComposeMailRepresentation returned null")
            return
        }
        @Suppress("TooGenericExceptionCaught")
        progressLiveData.postValue(Event(true))
        // The coroutine runs on the main dispatcher of viewModelScope, which is why setValue is
        // used inside it while postValue is used before launching.
        viewModelScope.launch {
            try {
                mailSender.sendPgpMail(
                    URI(data.toString()),
                    mail,
                    quoteMailLiveData.value
                )
                tracker.callTracker(
                    getAccountIdOrDefault(),
                    PGP_COMPOSE_PGP_MAIL_SENT
                )
                // Posted only after a successful send; a failed send leaves keys unsynced.
                syncKeysLiveData.setValue(Event(getAccountIdOrDefault()))
                // Progress is cleared before the result state is set, on both paths, so the UI
                // never shows a result with a spinner still running.
                progressLiveData.setValue(Event(false))
                sendMailStateLiveData.setValue(Event(SendMailState.Success))
            } catch (e: Exception) {
                Timber.e(e, "Something happened during sending")
                progressLiveData.setValue(Event(false))
                sendMailStateLiveData.setValue(Event(SendMailState.Error))
            }
        }
    }

    private fun hasInvalidPgpEmail(userInput: ComposeActivityCompose.UiUserInput): Boolean {
        val addresses = getAllRecipientEmailAddresses(userInput)
        val invalidEmails =
            pgpProviderClientHelper.getEmailAddressesInvalidForEncryption(getAccountIdOrDefault(), addresses)
        if (invalidEmails.isNotEmpty()) {
            removeRecipientDialogLiveData.postValue(Event(invalidEmails.toList()))
        }
        // True means the send is aborted here and the UI is asked to offer removing the listed
        // recipients instead.
        return invalidEmails.isNotEmpty()
    }

    private fun getAllRecipientEmailAddresses(userInput: ComposeActivityCompose.UiUserInput): HashSet<String> {
        val toRecipientList = parseToCorrectRecipientString(userInput.toAddresses)
        val ccRecipientList = parseToCorrectRecipientString(userInput.ccAddresses)
        val bccRecipientList = parseToCorrectRecipientString(userInput.bccAddresses)
        val allRecipients: List<Address> = toRecipientList + ccRecipientList + bccRecipientList
        // A set, so an address listed in more than one of To, Cc and Bcc is checked and encrypted
        // for once; entries whose address parses to null are dropped.
        return HashSet<String>(allRecipients.mapNotNull { it.address })
    }

    private fun sendMailNormal(userInput: ComposeActivityCompose.UiUserInput) {
        // Throws if the attachment list was never initialised; an empty list is allowed.
        val attachmentsToSend = composeAttachments.value!!
        when {
            // Sending waits while any attachment is still being copied; the UI gets the attachment
            // count to report instead of a send.
            hasCopyingAttachments() -> {
                hasCopyingAttachmentsLiveData.postValue(Event(attachmentsToSend.size))
            }
            areRecipientsValid(userInput) -> {
                val mail = createComposeMailRepresentation(userInput) ?: run {
                    sendMailStateLiveData.postValue(Event(SendMailState.Error))
                    Timber.e("Couldn't send the message because createComposeMailRepresentation returned null")
                    return
                }
                // Auto-save is paused while the send is in flight so a draft isn't written for a
                // mail already being sent; it is turned back on only if sending fails.
                shouldAutoSave = false
                @Suppress("TooGenericExceptionCaught")
                progressLiveData.postValue(Event(true))
                viewModelScope.launch {
                    try {
                        mailSender.sendMail(
                            mail,
                            composeAttachments.value!!.toList(),
                            quoteMailLiveData.value
                        )
                        progressLiveData.setValue(Event(false))
                        sendMailStateLiveData.setValue(Event(SendMailState.Success))
                    } catch (e: Exception) {
                        Timber.e(e, "Something happened during sending")
                        progressLiveData.setValue(Event(false))
                        sendMailStateLiveData.setValue(Event(SendMailState.Error))
                        shouldAutoSave = true
                    }
                }
            }
        }
    }

    /**
     * Every field must already hold a value; any unset LiveData throws here.
     */
    private fun createComposeMailRepresentation(): ComposeMailRepresentation = ComposeMailRepresentation(
        fromIdentityLiveData.value!!,
        toAddressesLiveData.value!!,
        carbonCopyAddressesLiveData.value!!,
        blindCarbonCopyAddressesLiveData.value!!,
        subjectLiveData.value!!,
        pgpOnLiveData.value!!,
        priorityComposeLiveData.value!!,
        readReceipt,
        composeMailBodyLiveData.value!!,
        mailData
    )

    private fun onAttachmentDeleted(composeAttachment: ComposeAttachmentRepresentation, success: Boolean) {
        if (success) {
            // Attachments are matched by temporary UUID, so only the deleted entry is removed even
            // if others share a name.
            composeAttachments.postValue(
                composeAttachments.value!!.filter { next ->
                    next.temporaryUuid != composeAttachment.temporaryUuid
                }
            )
        } else {
            Timber.e("Unsuccessful removal of attachment")
            // On failure the list is left unchanged and only an error state is posted.
            attachmentStateLiveData.postValue(Event(AttachmentState.DELETE_ERROR))
        }
    }
}

package com.meltarix.portal.android.mail.compose

import android.content.ClipData
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.portal.android.mail.compose.attachment.AttachmentHandler
import com.meltarix.portal.android.mail.compose.data.AttachmentCopyResult
import com.meltarix.portal.android.mail.compose.data.AttachmentCopyResultStatus
import com.meltarix.portal.android.mail.compose.data.AttachmentState
import com.meltarix.portal.android.mail.compose.data.ComposeIapEntryPoint
import com.meltarix.portal.android.mail.compose.data.ComposeMailPriority
import com.meltarix.portal.android.mail.compose.data.ComposeMailRepresentation
import com.meltarix.portal.android.mail.compose.data.DraftFocusPosition
import com.meltarix.portal.android.mail.compose.data.DraftState
import com.meltarix.portal.android.mail.compose.data.QuotedMail
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.compose.draft.DraftLoader
import com.meltarix.portal.android.mail.compose.helper.FileWrapper
import com.meltarix.portal.android.mail.compose.helper.InsertableHtmlContent
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo
import com.meltarix.portal.android.mail.draftsync.enums.DraftSyncState
import com.meltarix.portal.android.mail.types.MailSyncState
import com.meltarix.portal.util.viewmodel.Event
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

class ComposeViewModelCompose(
    private val attachmentHandler: AttachmentHandler,
    private val draftLoader: DraftLoader,
    private val fileWrapper: FileWrapper,
    private val backgroundCoroutineDispatcher: CoroutineDispatcher,
    private val identityRepo: IdentityRepo
) : ViewModel() {

    private var previousReadReceipt = false

    private var previousPriority: ComposeMailPriority? = null

    val composeAttachments = MutableLiveData<List<ComposeAttachmentRepresentation>>()

    val isExtendedToVisible = MutableLiveData<Boolean>()

    val attachmentStateLiveData = MutableLiveData<Event<AttachmentState>>()

    // Applies the outcome of a local attachment copy and drops the matching placeholder.
    private fun handleLocalAttachmentCopyResult(
        attachments: Ref.ObjectRef<MutableList<ComposeAttachmentRepresentation>>,
        result: AttachmentCopyResult
    ) {
        // The working list is rebuilt from the current LiveData value on each result, so earlier
        // results already applied to composeAttachments are kept; this throws if
        // composeAttachments has never been set.
        attachments.element = composeAttachments.value!!.toMutableList()
        when (result.status) {
            AttachmentCopyResultStatus.SUCCESS -> {
                result.composeAttachmentRepresentation?.let {
                    attachments.element.add(it)
                    attachmentStateLiveData.value = Event(AttachmentState.ADDED)
                }
            }
            AttachmentCopyResultStatus.NOT_ENOUGH_SPACE ->
                attachmentStateLiveData.value = Event(AttachmentState.NOT_ENOUGH_SPACE)
            AttachmentCopyResultStatus.FILE_NOT_FOUND ->
                attachmentStateLiveData.value = Event(AttachmentState.FILE_NOT_FOUND)
            AttachmentCopyResultStatus.SURREPTITIOUS_FILE ->
                attachmentStateLiveData.value = Event(AttachmentState.SURREPTITIOUS_FILE)
            else -> {
            }
        }
        // The placeholder is removed on every status, including unhandled ones and a SUCCESS with
        // no representation, so a failed copy never leaves a pending placeholder in the list.
        attachments.element
            .firstOrNull { it.isPlaceHolderAttachment && it.uri == result.uri }
            ?.let { attachments.element.remove(it) }
        // Assigning value rather than posting requires this to run on the main thread; the
        // caller's ObjectRef also sees the updated list.
        composeAttachments.value = attachments.element
    }

    private fun filterNewAttachments(uris: List<Uri>): List<Uri> {
        // Matching is by uri only, so two attachments with the same uri count as duplicates even
        // if other fields differ.
        val existingUris = composeAttachments.value!!.toMutableList().map { it.uri }
        // List subtraction drops every occurrence of an existing uri, e.g. [a, b, a] minus [a]
        // gives [b].
        return uris - existingUris
    }

    private fun handleSentTextAction(clipData: ClipData) {
        clipData.singleItemOrNull()?.text?.let {
            composeMailBodyLiveData.value = it.toString()
        }
    }

    /**
     * Only the first item is used; an empty ClipData yields null, so the body is left unchanged.
     */
    private fun ClipData.singleItemOrNull(): ClipData.Item? =
        takeIf { it.itemCount > 0 }?.getItemAt(0)

    private fun removeLocalAttachment(representation: ComposeAttachmentRepresentation): Boolean =
        attachmentHandler.removeLocalAttachment(representation)

    private fun onDeleteAttachmentError(e: Throwable) {
        Timber.e(e, "Error while trying to remove attachment")
        attachmentStateLiveData.postValue(Event(AttachmentState.DELETE_ERROR))
    }

    fun addSmartDriveAttachment(fileName: String, resourceKey: String, fileSize: Long, thumbnailUri: String) {
        val representation =
            attachmentHandler.createSmartDriveAttachment(fileName, resourceKey, fileSize, thumbnailUri)
        // A missing list is treated as empty here, but filterNewAttachments still reads
        // composeAttachments with !! and throws if it was never set.
        val attachments = composeAttachments.value ?: emptyList()
        if (filterNewAttachments(listOf(representation.uri)).isNotEmpty()) {
            // New SmartDrive attachments go to the front of the list.
            composeAttachments.value = listOf(representation) + attachments
            attachmentStateLiveData.postValue(Event(AttachmentState.ADDED))
        } else {
            attachmentStateLiveData.postValue(Event(AttachmentState.ALREADY_EXIST))
        }
    }

    private fun updatePreviousSendDispositionConfirmation(readReceiptConfirmation: Boolean) {
        previousReadReceipt = readReceiptConfirmation
    }

    private fun updatePreviousPriority(priority: ComposeMailPriority) {
        previousPriority = priority
    }

    private fun loadDraftFromDraftRepo() {
        viewModelScope.launch(backgroundCoroutineDispatcher) {
            val identities =
                if (mailData.accountId != -333L) {
                    identityRepo.getComposeIdentitiesForAccount(mailData.accountId)
                } else {
                    identityRepo.getComposeIdentities()
                }
            // Identity lookup is outside the try, so a failure there is not reported as
            // LOAD_ERROR.
            try {
                val (composeMailRepresentation, attachments, quoteUri, draftSyncState) =
                    draftLoader.loadDraft(mailData.accountId, mailData.draftMailId, identities)

                // Identity data is initialised before the representation is posted, from the
                // identities the draft was loaded with.
                initializeIdentityData(composeMailRepresentation.fromIdentity, identities)
                postComposeMailRepresentation(composeMailRepresentation)
                postMailSyncStatus(draftSyncState)

                // The extended recipient fields open when either CC or BCC holds an address.
                if (composeMailRepresentation.carbonCopyAddresses.isNotEmpty() || composeMailRepresentation.blindCarbonCopyAddresses.isNotEmpty()) {
                    isExtendedToVisible.postValue(true)
                }

                // The loaded read-receipt and priority values are stored as the baseline for later
                // comparisons.
                updatePreviousSendDispositionConfirmation(composeMailRepresentation.readReceiptEnabled)
                updatePreviousPriority(composeMailRepresentation.priorityCompose)
                handleAttachmentsFromDraftRepo(attachments)
                handleQuoteURIFromDraftRepo(quoteUri)
                // Focus is decided last, after all draft data has been posted.
                getDraftFocusPosition(draftSyncState, composeMailRepresentation).apply {
                    draftFocusLiveData.postValue(Event(this))
                }
            } catch (e: Exception) {
                Timber.e(e, "Error while loading draft from repo: ${mailData.draftMailId}")
                draftStateLiveData.postValue(Event(DraftState.LOAD_ERROR))
            }
        }
    }

    private fun getDraftFocusPosition(
        draftSyncState: DraftSyncState = DraftSyncState.SYNCED,
        mailRepresentation: ComposeMailRepresentation
    ) =
        when {
            // A quota error always focuses the recipient field, whatever the draft contains.
            draftSyncState == DraftSyncState.MAILBOX_QUOTA_EXCEEDED -> DraftFocusPosition.ON_TO
            // A body of only whitespace counts as empty, while a subject of only spaces still
            // counts as filled.
            mailRepresentation.composeMailBody.isNotBlank() -> DraftFocusPosition.ON_BODY
            mailRepresentation.subject.isNotEmpty() -> DraftFocusPosition.ON_SUBJECT
            else -> DraftFocusPosition.ON_TO
        }

    private suspend fun handleAttachmentsFromDraftRepo(dbComposeAttachments: List<ComposeAttachmentRepresentation>) {
        composeAttachments.postValue(dbComposeAttachments)
        // The loaded uris are remembered before thumbnails are fetched, so the stored set matches
        // the draft as loaded.
        setPreviousAttachmentsUris(dbComposeAttachments.map { it.uri })
        loadMissingAttachmentThumbnailsForDrafts(dbComposeAttachments)
    }

    private fun handleQuoteURIFromDraftRepo(localQuoteUri: String?) {
        // Only file: URIs are read; null or other schemes leave the quote untouched.
        if (localQuoteUri?.startsWith("file:") == true) {
            val quoteContent = InsertableHtmlContent()
            quoteContent.quotedContent = localQuoteUri
                .let { URI.create(it) }
                .let { fileWrapper.readFileText(it) }
                .let { StringBuilder(it) }
            quoteMailLiveData.postValue(QuotedMail(quotedContent = quoteContent))
        }
    }

    private suspend fun postMailSyncStatus(synStatus: DraftSyncState) {
        val mailSyncState = when (synStatus) {
            DraftSyncState.SYNCED -> MailSyncState.SYNCED
            DraftSyncState.PENDING -> MailSyncState.UNSYNCED
            DraftSyncState.GENERIC_ERROR -> MailSyncState.GENERIC_ERROR
            DraftSyncState.DRAFT_TOO_BIG -> MailSyncState.MESSAGE_TOO_BIG
            DraftSyncState.MAILBOX_QUOTA_EXCEEDED -> MailSyncState.QUOTA_EXCEEDED
            // Authorization errors are shown as plain unsynced rather than as an error state.
            DraftSyncState.AUTHORIZATION_ERROR -> MailSyncState.UNSYNCED
        }
        postMailSyncState(mailSyncState)
    }

    private suspend fun postMailSyncState(state: MailSyncState) {
        // Quota errors are routed to a separate LiveData instead of the sync-state event.
        if (state != MailSyncState.QUOTA_EXCEEDED) {
            mailSyncStateLiveData.postValue(Event(state))
        } else {
            val state =
                if (isUpsellingPossible(ComposeIapEntryPoint.STORAGE_FULL)) {
                    QuotaExceededUiState.SHOW_WITH_UPSELL
                } else {
                    QuotaExceededUiState.SHOW
                }
            quotaExceededMailStorageLiveData.postValue(state)
        }
    }
}

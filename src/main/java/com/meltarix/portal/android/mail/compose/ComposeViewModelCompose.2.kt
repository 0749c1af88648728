package com.meltarix.portal.android.mail.compose

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.android.pgp.openpgp.PGPKeyInfoWrapper
import com.meltarix.android.pgp.view.dialogs.EncryptMailTaskData
import com.meltarix.portal.android.mail.compose.data.AttachmentState
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity
import com.meltarix.portal.android.mail.compose.data.ComposeMailPriority
import com.meltarix.portal.android.mail.compose.data.DraftFocusPosition
import com.meltarix.portal.android.mail.compose.data.DraftState
import com.meltarix.portal.android.mail.compose.data.EncryptionError
import com.meltarix.portal.android.mail.compose.data.QuotedMail
import com.meltarix.portal.android.mail.compose.data.SendMailState
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentSource
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.compose.helper.RecipientsValidation
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo
import com.meltarix.portal.android.mail.draftsync.helper.Address
import com.meltarix.portal.android.mail.types.MailSyncState
import com.meltarix.portal.util.viewmodel.Event
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

class ComposeViewModelCompose internal constructor(private val composeMailPlugin: ComposeModule.ComposeModulePlugin,
        private val backgroundCoroutineDispatcher: CoroutineDispatcher,
        private val identityRepo: IdentityRepo,
) : ViewModel() {

    val fromIdentityLiveData = MutableLiveData<ComposeIdentity>()
    val blindCarbonCopyAddressesLiveData = MutableLiveData<String>()
    val subjectLiveData = MutableLiveData<String>()
    val priorityComposeLiveData = MutableLiveData<ComposeMailPriority>()
    val encryptionSwitchLiveData = MutableLiveData<Event<Boolean>>()
    val composeMailBodyLiveData = MutableLiveData<String>()
    val composeAttachments = MutableLiveData<List<ComposeAttachmentRepresentation>>()
    val isExtendedToVisible = MutableLiveData<Boolean>()
    val progressLiveData = MutableLiveData<Event<Boolean>>()
    val errorLiveData = MutableLiveData<Event<ErrorState>>()
    val identitiesLiveData = MutableLiveData<List<ComposeIdentity>>()
    val sendMailStateLiveData = MutableLiveData<Event<SendMailState>>()
    val hasCopyingAttachmentsLiveData = MutableLiveData<Event<Int>>()
    val recipientsValidationLiveData = MutableLiveData<RecipientsValidation>()
    val quoteMailLiveData: MutableLiveData<QuotedMail> = MutableLiveData()
    val contactSelectionError = MutableLiveData<Event<Any>>()
    val pgpEnabledLiveData = MutableLiveData<Boolean>()
    val pgpOnLiveData = MutableLiveData<Boolean>()
    val pgpError: MutableLiveData<Event<PgpError>> = MutableLiveData()
    val removeRecipientDialogLiveData: MutableLiveData<Event<List<String>>> = MutableLiveData()
    val publicKeysImportDialogLiveData: MutableLiveData<Event<Pair<Long, List<PGPKeyInfoWrapper>>>> = MutableLiveData()
    val askForAttachmentDownloadDialogLiveData = MutableLiveData<Event<Long>>()
    val encryptMailTaskLiveData = MutableLiveData<Event<EncryptMailTaskData>>()
    val decryptMailTaskLiveData = MutableLiveData<Event<Long>>()
    val encryptionError = MutableLiveData<Event<EncryptionError>>()
    val syncKeysLiveData = MutableLiveData<Event<Long>>()
    val finishComposeLiveData = MutableLiveData<Event<Boolean>>()
    val draftStateLiveData = MutableLiveData<Event<DraftState>>()
    val mailSyncStateLiveData = MutableLiveData<Event<MailSyncState>>()
    val attachmentStateLiveData = MutableLiveData<Event<AttachmentState>>()
    val draftFocusLiveData = MutableLiveData<Event<DraftFocusPosition>>()
    val contactSelectionListResult = MutableLiveData<Event<Pair<Int, List<Address>>>>()
    val quotaExceededAttachmentLiveData = MutableLiveData<QuotaExceededUiState>()
    val quotaExceededMailStorageLiveData = MutableLiveData<QuotaExceededUiState>()
    lateinit var previousAttachmentsUris: List<Uri>
    var previousReadReceipt = false
    lateinit var previousPriority: ComposeMailPriority

    private var keepDisplayingEmigBanner = false

    private lateinit var initialIdentity: ComposeIdentity
    private lateinit var pgpState: PgpState
    var readReceipt = false

    private val initialIdentityList = ArrayList<ComposeIdentity>()

    var storagePermissionRationaleOkButtonWasPressed = false
    var contactsPermissionRationaleOkButtonWasPressed = false

    enum class ErrorState {
        NO_IDENTITY, NO_ERROR, NO_INTERNET
    }

    fun setPriority(mailPriority: ComposeMailPriority) {
        priorityComposeLiveData.value = mailPriority
    }

    fun toggleBccVisible() {
        // The value must be set before the first toggle, because a null value throws here.
        isExtendedToVisible.value = !isExtendedToVisible.value!!
    }

    fun shouldDisplayEmigBanner(): Boolean {
        // Once the first-run flag has been consumed, keepDisplayingEmigBanner keeps this returning
        // true for the life of the view model, across configuration changes, until
        // stopDisplayingEmigBanner is called.
        val firstTimeRun = keepDisplayingEmigBanner || composeMailPlugin.isFirstTimeRun(getMailData().accountId)
        if (firstTimeRun) {
            // The persisted flag is cleared on the first positive check, so another compose screen
            // shows the banner only if the plugin still reports a first run for that account.
            composeMailPlugin.setFirstTimeRunFalse(getMailData().accountId)
            keepDisplayingEmigBanner = true
        }
        return firstTimeRun
    }

    fun stopDisplayingEmigBanner() {
        keepDisplayingEmigBanner = false
    }

    fun shouldAskUserToDeleteRemoteAttachments(composeIdentity: ComposeIdentity): Boolean {
        // A dialog is needed only when the chosen identity belongs to another account and at least
        // one attachment is not from the local filesystem. Local files carry over, as
        // discardRemoteAttachments keeps exactly those.
        return switchesAccount(composeIdentity) && hasRemoteAttachments()
    }

    fun setFromIdentity(composeIdentity: ComposeIdentity) {
        // postValue delivers asynchronously, so fromIdentityLiveData.value may still hold the old
        // identity right after this call. Account and PGP updates below do not depend on it.
        fromIdentityLiveData.postValue(composeIdentity)
        val accountId = composeIdentity.accountId
        updateAccountId(accountId)
        updatePgpEnabled(accountId, composeIdentity.pgpEnabled)
    }

    private fun updatePgpEnabled(accountId: Long, identityPgpEnabled: Boolean) {
        viewModelScope.launch(backgroundCoroutineDispatcher) {
            val pgpEnabled = composeMailPlugin.isPgpEnabled(accountId)
            // The flag is true only when the account, the identity and the current pgpState all
            // allow encryption. pgpState must be initialised before this coroutine runs, or
            // reading it throws.
            pgpEnabledLiveData.postValue(pgpEnabled && identityPgpEnabled && pgpState.canEncrypt())
        }
    }

    fun discardRemoteAttachments() {
        // A null attachment list becomes an empty list rather than staying null.
        composeAttachments.postValue(composeAttachments.value?.filter {
            it.attachmentSource == AttachmentSource.LOCAL_FILESYSTEM
        } ?: listOf())
    }

    private fun switchesAccount(newlySelectedIdentity: ComposeIdentity): Boolean {
        return getMailData().accountId != newlySelectedIdentity.accountId
    }

    private fun hasRemoteAttachments(): Boolean {
        // A null list counts as having no remote attachments.
        return composeAttachments.value?.any { it.attachmentSource != AttachmentSource.LOCAL_FILESYSTEM } == true
    }

    fun loadIdentitiesForNewMail() {
        // Identities and signature are loaded only for a new draft. An existing draft keeps its
        // stored sender and body.
        if (!getMailData().isNewDraft) {
            return
        }
        viewModelScope.launch {
            try {
                val composeIdentities = identityRepo.getComposeIdentities()
                Timber.d("composeIdentities: %s", composeIdentities)

                // With no identity for the account, the NO_IDENTITY error is posted and no sender,
                // identity list or body is set.
                if (!identityRepo.hasAnyIdentity(getAccountIdOrDefault())) {
                    errorLiveData.postValue(Event(ErrorState.NO_IDENTITY))
                    return@launch
                }

                val identity = identityRepo.getDefaultIdentity(getAccountIdOrDefault())
                initializeIdentityData(identity, composeIdentities)
                // The body is replaced with the default identity's signature, so this must run
                // before any user text is entered.
                composeMailBodyLiveData.postValue(replaceSignature(identity))
            } catch (e: Exception) {
                Timber.e(e, "Could not load identities")
            }
        }
    }

    private fun initializeIdentityData(selectedIdentity: ComposeIdentity, identities: List<ComposeIdentity>) {
        // initialIdentity is assigned before setFromIdentity. The list is copied into a private
        // ArrayList, which is then posted as the live data value.
        initialIdentity = selectedIdentity
        setFromIdentity(selectedIdentity)
        initialIdentityList.clear()
        initialIdentityList.addAll(identities)
        identitiesLiveData.postValue(initialIdentityList)
    }
}

package com.meltarix.portal.android.mail.compose

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.android.pgp.publicDirectpory.PublicDirectoryUpdater
import com.meltarix.portal.android.database.dao.MailDao
import com.meltarix.portal.android.database.entities.MailEntity
import com.meltarix.portal.android.mail.compose.attachment.AttachmentHandler
import com.meltarix.portal.android.mail.compose.data.ComposeIapEntryPoint
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity
import com.meltarix.portal.android.mail.compose.data.QuotedMailAction
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.compose.draft.QuoteMailLoader
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.android.mail.tracking.helper.AttachmentTrackerHelper
import com.meltarix.portal.util.viewmodel.Event
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

class ComposeViewModelCompose(
    private var publicDirectoryUpdater: PublicDirectoryUpdater? = null,
    private val backgroundLoadingScheduler: Scheduler,
    private val quoteMailLoader: QuoteMailLoader,
    private val mailDao: MailDao,
    private val attachmentHandler: AttachmentHandler,
    private val composeMailPlugin: ComposeModule.ComposeModulePlugin,
    private val backgroundCoroutineDispatcher: CoroutineDispatcher,
    private val tracker: Tracker,
    private val inAppPurchaseApiWrapper: IAPWrapper
) : ViewModel() {

    companion object {
        private const val INTENT_ATTACH_OWN_MAIL_HANDLED = "is_intent_handled"
        private const val ACTION_FORWARD = "forward"
        private const val ACTION_REPLY = "reply"
        private const val ACTION_REPLY_ALL = "reply_all"
    }

    enum class ErrorState {
        NO_IDENTITY,
        NO_ERROR,
        NO_INTERNET
    }

    private val fromIdentityLiveData = MutableLiveData<ComposeIdentity>()
    private val toAddressesLiveData = MutableLiveData<String>()
    private val carbonCopyAddressesLiveData = MutableLiveData<String>()
    private val blindCarbonCopyAddressesLiveData = MutableLiveData<String>()
    private val subjectLiveData = MutableLiveData<String>()
    private val composeMailBodyLiveData = MutableLiveData<String>()
    val composeAttachments = MutableLiveData<List<ComposeAttachmentRepresentation>>()
    private val pgpOnLiveData = MutableLiveData<Boolean>()

    private val decryptMailTaskLiveData = MutableLiveData<Event<Long>>()

    private val compositeDisposable = CompositeDisposable()

    private var shouldAutoSave: Boolean = false

    /**
     * Runs off the main thread and posts HIDE, SHOW or SHOW_WITH_UPSELL.
     */
    fun showQuotaExceeded() {
        viewModelScope.launch(backgroundCoroutineDispatcher) {
            // Quota is checked first, so upselling is only queried when the attachments are over
            // quota.
            val quotaExceededUiState = when {
                !isTotalAttachmentSizeOverQuota() -> QuotaExceededUiState.HIDE
                isUpsellingPossible(ComposeIapEntryPoint.ATTACHMENT_SIZE) -> QuotaExceededUiState.SHOW_WITH_UPSELL
                else -> QuotaExceededUiState.SHOW
            }

            quotaExceededAttachmentLiveData.postValue(quotaExceededUiState)
        }
    }

    fun isTotalAttachmentSizeOverQuota(): Boolean {
        // Over quota only when the size strictly exceeds the limit and the account has not
        // upselled recently.
        return getTotalAttachmentSize() > composeMailPlugin.getMailQuotaSizeInBytes(mailData.accountId) &&
            !composeMailPlugin.hasRecentlyUpselled(mailData.accountId)
    }

    /**
     * Sums the base64 encoded sizes, so the total is about a third larger than the raw files; no
     * attachments gives 0.
     */
    private fun getTotalAttachmentSize(): Long = composeAttachments.value?.toList().orEmpty().map { it.base64EncodedSize }.sum()

    fun getClusteredAttachmentSize(): String = AttachmentTrackerHelper.clusterAttachmentSize(getTotalAttachmentSize())

    fun onIdentityUpdated(newIdentity: ComposeIdentity) {
        composeMailBodyLiveData.postValue(replaceSignature(newIdentity))
    }

    private fun replaceSignature(newIdentity: ComposeIdentity) = replaceSignatureInBody(composeMailBodyLiveData.value!!, newIdentity)

    // Swaps the current identity's trailing signature for the new one, or appends the new one
    private fun replaceSignatureInBody(currentBody: String, newIdentity: ComposeIdentity): String {
        val trimmedBody = currentBody.trimEnd()
        val currentSignature = fromIdentityLiveData.value!!.signature.trimEnd()
        return if (!currentSignature.isBlank() && trimmedBody.endsWith(currentSignature)) {
            // Replacing drops the whitespace that followed the old signature; the new signature is
            // joined directly to the text before it.
            trimmedBody.removeSuffix(currentSignature) + newIdentity.signature
        } else {
            // Appending keeps the untrimmed body and adds a blank line before the new signature.
            if (newIdentity.hasSignature()) "$currentBody\n\n${newIdentity.signature}"
            else currentBody
        }
    }

    fun setUiUserInput(uiUserInput: ComposeActivityCompose.UiUserInput) {
        uiUserInput.fromIdentity?.let { setFromIdentity(it) }
        // Set synchronously with value, so this must be called on the main thread.
        toAddressesLiveData.value = uiUserInput.toAddresses
        carbonCopyAddressesLiveData.value = uiUserInput.ccAddresses
        blindCarbonCopyAddressesLiveData.value = uiUserInput.bccAddresses
        subjectLiveData.value = uiUserInput.subject
        composeMailBodyLiveData.value = uiUserInput.bodyText
        pgpOnLiveData.value = uiUserInput.isEncrypted
    }

    fun setAutoSave(shouldAutoSave: Boolean) {
        this.shouldAutoSave = shouldAutoSave
    }

    fun shouldAutoSave(): Boolean {
        // Auto save is never reported while encryption is on, even if it was enabled.
        return shouldAutoSave && pgpOnLiveData.value != true
    }

    private fun hasIntentBeenHandled(intent: Intent) =
        intent.getBooleanExtra(INTENT_ATTACH_OWN_MAIL_HANDLED, false)

    /**
     * Created lazily from the account id and cached, so later calls reuse the same updater.
     */
    private fun getPublicDirectoryUpdater(): PublicDirectoryUpdater =
        publicDirectoryUpdater
            ?: PublicDirectoryUpdater(getAccountIdOrDefault()).also { publicDirectoryUpdater = it }

    private fun startDecrypting() {
        // Posted as an Event so the decryption request is handled once, not again after a
        // configuration change.
        decryptMailTaskLiveData.postValue(Event(mailData.quotedMailId))
    }

    private fun isEncryptedMail(mailEntity: MailEntity): Boolean {
        return mailEntity.pgpType == MailEntity.PgpType.MIME.value
    }

    fun onMailDecrypted(mailId: Long, bodyString: String, action: String?) {
        // Decrypted bodies for any other mail are ignored, so a late result cannot overwrite the
        // mail being quoted.
        if (mailId == mailData.quotedMailId) {
            viewModelScope.launch {
                val quotedMailAction = getQuotedMailActionFromIntentAction(action)
                loadQuotedMail(mailId, bodyString, quotedMailAction)
                // Only forwarded mails bring the attachments of the quoted mail along; replies
                // quote the body only.
                if (quotedMailAction == QuotedMailAction.FORWARDED) {
                    loadAndAddMailAttachments(mailId)
                }
            }
        } else {
            Timber.d("Decrypted mail body is not for the currently displayed mail")
        }
    }

    private fun loadQuotedMail(mailId: Long, bodyString: String, quotedMailAction: QuotedMailAction) {
        viewModelScope.launch(backgroundCoroutineDispatcher) {
            // A mail missing from the database leaves the quote unchanged.
            val quoteMail = mailDao.getMail(mailId) ?: return@launch
            val quotedMail = quoteMailLoader.quoteMail(
                quoteMail,
                mailId,
                quotedMailAction,
                bodyString
            )

            quoteMailLiveData.postValue(quotedMail)
        }
    }

    private fun getQuotedMailActionFromIntentAction(action: String?): QuotedMailAction {
        // Both reply and reply all map to ANSWERED; a null or unknown action gives UNKNOWN.
        return when (action) {
            ACTION_FORWARD -> QuotedMailAction.FORWARDED
            ACTION_REPLY, ACTION_REPLY_ALL -> QuotedMailAction.ANSWERED
            else -> QuotedMailAction.UNKNOWN
        }
    }

    fun downloadMissingAttachments(mailId: Long) {
        // Held in the composite disposable so the subscription can be disposed with the view
        // model.
        compositeDisposable.add(
            attachmentHandler.downloadMissingAttachments(mailId, getAccountIdOrDefault())
                .subscribeOn(backgroundLoadingScheduler)
                .subscribe({ mailAttachments ->
                    Timber.i("Loaded attachments for mailId: $mailId")
                    // postValue because the result arrives on the background scheduler. The
                    // downloaded list replaces the current attachments rather than being added to
                    // them.
                    composeAttachments.postValue(mailAttachments)
                    loadMissingAttachmentThumbnails(mailAttachments)
                }, { throwable ->
                    Timber.e(throwable, "Failed loading mail attachments for mailId $mailId")
                })
        )
    }

    fun getIapEntryPoint(composeIapEntryPoint: ComposeIapEntryPoint) =
        composeMailPlugin.getIapEntryPointName(mailData.accountId, composeIapEntryPoint)

    fun trackIapEntryPoint(
        trackerSection: TrackerSection,
        composeIapEntryPoint: ComposeIapEntryPoint,
        withAttachmentSize: Boolean = false,
        shouldShowUpsell: Boolean = true
    ) {
        viewModelScope.launch(backgroundCoroutineDispatcher) {
            val trackingLabels = inAppPurchaseApiWrapper.getTrackingLabelsForEntryPoint(
                getIapEntryPoint(composeIapEntryPoint),
                shouldShowUpsell
            )
            val mediaCode = composeMailPlugin.getMediaCodeForTracking()

            // Example: labels "a=b", media code "x" and a clustered size "s" give "a=b&mc=x&s".
            val label = buildString {
                append(trackingLabels)
                append("&mc=")
                append(mediaCode)
                if (withAttachmentSize) {
                    append("&")
                    append(getClusteredAttachmentSize())
                }
            }

            tracker.callTracker(mailData.accountId, trackerSection, label)
        }
    }
}

package com.meltarix.portal.android.mail.compose

import android.content.Intent
import android.net.Uri
import androidx.core.net.toFile
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.android.pgp.controller.key.KeyManagerHelper
import com.meltarix.portal.android.mail.compose.attachment.AttachmentHandler
import com.meltarix.portal.android.mail.compose.attachment.AttachmentIntentHelper
import com.meltarix.portal.android.mail.compose.data.AttachmentState
import com.meltarix.portal.android.mail.compose.data.ComposeIapEntryPoint
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity
import com.meltarix.portal.android.mail.compose.data.ComposeMailData
import com.meltarix.portal.android.mail.compose.data.ComposeMailPriority
import com.meltarix.portal.android.mail.compose.data.ComposeMailRepresentation
import com.meltarix.portal.android.mail.compose.data.DraftState
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.compose.draft.DraftHandler
import com.meltarix.portal.android.mail.compose.draft.wrapper.MailToWrapper
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo
import com.meltarix.portal.util.viewmodel.Event
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ComposeViewModelCompose(
    private val backgroundLoadingScheduler: Scheduler,
    private val attachmentHandler: AttachmentHandler,
    private val composeMailPlugin: ComposeModule.ComposeModulePlugin,
    private val draftHandler: DraftHandler,
    private val attachmentIntentHelper: AttachmentIntentHelper,
    private val mailToWrapper: MailToWrapper,
    private val backgroundCoroutineDispatcher: CoroutineDispatcher,
    private val keyManagerHelper: KeyManagerHelper,
    private val inAppPurchaseApiWrapper: IAPWrapper,
    private val identityRepo: IdentityRepo
) : ViewModel() {
    private var readReceipt: Boolean = false
    private var defaultAccountId: Long = 0L
    private val fromIdentityLiveData = MutableLiveData<ComposeIdentity>()
    private val toAddressesLiveData = MutableLiveData<String>()
    private val carbonCopyAddressesLiveData = MutableLiveData<String>()
    private val blindCarbonCopyAddressesLiveData = MutableLiveData<String>()
    private val subjectLiveData = MutableLiveData<String>()
    private val priorityComposeLiveData = MutableLiveData<ComposeMailPriority>()
    private val composeMailBodyLiveData = MutableLiveData<String>()
    val composeAttachments = MutableLiveData<List<ComposeAttachmentRepresentation>>()
    private val pgpOnLiveData = MutableLiveData<Boolean>()
    private val compositeDisposable = CompositeDisposable()

    private var shouldAutoSave = false

    private suspend fun isUpsellingPossible(composeIapEntryPoint: ComposeIapEntryPoint): Boolean {
        // Without the purchase feature only the account check counts; with it, the entry point
        // must also be available.
        return if (!composeMailPlugin.isIapFeatureEnabled) {
            composeMailPlugin.isUpSellingPossible(mailData.accountId)
        } else {
            val entryPointToLaunch = getIapEntryPoint(composeIapEntryPoint)
            inAppPurchaseApiWrapper.isEntryPointAvailable(entryPointToLaunch) &&
                    composeMailPlugin.isUpSellingPossible(mailData.accountId)
        }
    }

    private fun persistDraft(
        mailRepresentation: ComposeMailRepresentation,
        attachmentsToBePersisted: List<ComposeAttachmentRepresentation>
    ): Long {
        return draftHandler.saveDraft(mailRepresentation, attachmentsToBePersisted, quoteMailLiveData.value)
    }

    private fun onDraftSaved(shouldFinishActivity: Boolean, isNewDraft: Boolean, databaseId: Long) {
        // Update the draft id of the composed email with the database id
        mailData = mailData.copy(draftId = databaseId)

        // Autosave stops only when the screen is closing after the save, so a background save
        // never re-triggers a save during finish.
        if (shouldFinishActivity) {
            shouldAutoSave = false
        }

        finishComposeLiveData.postValue(Event(shouldFinishActivity))
        draftStateLiveData.postValue(
            Event(
                if (isNewDraft) DraftState.SAVE_NEW_SUCCESS
                else DraftState.SAVE_EXISTING_SUCCESS
            )
        )
        // Remember the currently added attachments as the previous attachments
        this.setPreviousAttachmentsUris(composeAttachments.value?.map { it.uri } ?: emptyList())
    }

    private fun onDraftSaveFailed(throwable: Throwable) {
        Timber.e(throwable, "Unable to save draft")
        // A failed save leaves autosave on so the draft is retried instead of lost.
        this.shouldAutoSave = true
        draftStateLiveData.postValue(Event(DraftState.SAVE_ERROR))
    }

    fun deleteDraft() {
        val disposable = Single
            .fromCallable {
                draftHandler.deleteDraft(
                    createComposeMailRepresentation(),
                    composeAttachments.value!!,
                    true
                )
            }
            .subscribeOn(backgroundLoadingScheduler)
            .subscribe({
                // After deletion nothing may be autosaved, or the deleted draft would be recreated
                // while the screen closes.
                this.shouldAutoSave = false
                finishComposeLiveData.postValue(Event(true))
                draftStateLiveData.postValue(Event(DraftState.DELETE_SUCCESS))
            }, { throwable ->
                Timber.e(throwable, "Unable to delete draft")
                draftStateLiveData.postValue(Event(DraftState.DELETE_ERROR))
                // Deletion failed, so the draft still exists and must keep being saved.
                this@ComposeViewModelCompose.shouldAutoSave = true
            })
        compositeDisposable.add(disposable)
    }

    fun handleIntent(intent: Intent?): Intent? {
        // An intent is processed once only; resetting fields on a second delivery would wipe what
        // the user has typed.
        if (intent != null && !hasIntentBeenHandled(intent)) {
            // The -333 and -100 fallbacks mark missing account and quote ids; a draft id of 0
            // means no existing draft.
            val accountId = intent.getLongExtra("account_id_key", -333L)
            val quoteMailId = intent.getLongExtra("quote_mail_id_key", -100L)
            val draftId = intent.getLongExtra("draft_id_key", 0L)
            val mailUri = intent.getStringExtra("mail_uri_key")

            mailData = ComposeMailData(
                accountId = accountId,
                quotedMailId = quoteMailId,
                draftId = draftId,
                mailUri = mailUri
            )
            defaultAccountId =
                intent.getLongExtra("default_account_id_key", composeMailPlugin.defaultAccountId)

            // Fields are reset and filled only when the account has at least one identity;
            // otherwise the screen keeps whatever the LiveData already held.
            viewModelScope.launch {
                val hasValidComposeIdentity = identityRepo.hasAnyIdentity(getAccountIdOrDefault())
                if (hasValidComposeIdentity) {
                    sanitizeLiveData()
                    handleIntentAction(intent)
                }
            }
        }
        // The flag is set even when the intent was already handled or no identity exists, so a
        // redelivered intent is never processed twice; callers must use the returned intent.
        intent?.putExtra("is_intent_handled", true)
        return intent
    }

    private fun handleIntentAction(intent: Intent) {
        when (intent.action) {
            Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE -> {
                handleActionIntentExtras(intent)
                val clipData = intent.clipData
                // Shared text in the clip data wins over stream URIs, so a share carrying both is
                // not also added as attachments.
                if (clipData != null && attachmentIntentHelper.hasTextInClipData(clipData)) {
                    handleSentTextAction(clipData)
                } else {
                    copyLocalAttachments(attachmentIntentHelper.extractUrisFromResultIntent(intent))
                }
            }
            Intent.ACTION_VIEW, Intent.ACTION_SENDTO -> {
                // VIEW or SENDTO with no data URI carries nothing to fill in and is ignored.
                intent.data ?: return
                handleMailToAction(intent)
            }
            "reply", "forward", "reply_all" -> {
                prepareQuotedMail(intent.action!!)
            }
            "open_draft" -> {
                // A new draft has nothing stored yet, so loading is skipped.
                if (!mailData.isNewDraft) {
                    loadDraftFromDraftRepo()
                }
            }
            "share_public_key" -> {
                handleIntentActionShareKey(intent)
            }
            else -> Timber.d("Intent action (%s) unknown. Nothing will be done", intent.action)
        }
    }

    private fun handleIntentActionShareKey(intent: Intent) {
        handleActionIntentExtras(intent)
        viewModelScope.launch {
            val publicKeyUri = keyManagerHelper.getOwnPublicKeyFileUri(getAccountIdOrDefault())
            // No public key for the account means no attachment and no error event.
            publicKeyUri?.let {
                addPublicKeyAttachment(it)
            }
        }
    }

    private suspend fun addPublicKeyAttachment(uri: Uri) {
        withContext(backgroundCoroutineDispatcher) {
            val allComposeIdentities = identityRepo.getComposeIdentities()
            // The key is attached only when some identity exists; otherwise a copying error is
            // reported.
            if (allComposeIdentities.isNotEmpty()) {
                // Falls back to a fixed name when the URI has no path segment.
                val publicKeyFilename = uri.lastPathSegment ?: "public_key.asc"
                val attachment = attachmentHandler.getAttachmentFromInputStream(
                    publicKeyFilename,
                    uri.toFile().inputStream()
                )
                val newAttachments = arrayListOf(attachment)
                // The posted list replaces all current attachments with the key alone, and
                // postValue is used because this runs on the background dispatcher.
                composeAttachments.postValue(newAttachments)
            } else {
                Timber.e("Error while adding public key as attachment")
                attachmentStateLiveData.postValue(Event(AttachmentState.COPYING_ERROR))
            }
        }
    }

    private fun sanitizeLiveData() {
        // Resets every field to its empty default before the intent fills them.
        fromIdentityLiveData.value = ComposeIdentity()
        toAddressesLiveData.value = ""
        carbonCopyAddressesLiveData.value = ""
        blindCarbonCopyAddressesLiveData.value = ""
        subjectLiveData.value = ""
        pgpOnLiveData.value = false
        priorityComposeLiveData.value = ComposeMailPriority.NORMAL
        readReceipt = false
        composeMailBodyLiveData.value = ""
        composeAttachments.value = arrayListOf()
    }

    private fun handleMailToAction(intent: Intent) {
        val dataAsString = intent.data.toString()
        if (mailToWrapper.isMailTo(dataAsString)) {
            val mailToHelper = mailToWrapper.parse(dataAsString)

            // A mailto URI without headers falls back to the intent extras for recipients and
            // subject.
            if (mailToHelper.headers.isNotEmpty()) {
                fillFieldsFromMailToUri(mailToHelper)
            } else {
                handleActionIntentExtras(intent)
            }
        }
    }
}

package com.meltarix.portal.android.mail.compose

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meltarix.portal.android.mail.compose.attachment.AttachmentHandler
import com.meltarix.portal.android.mail.compose.data.AttachmentCopyResult
import com.meltarix.portal.android.mail.compose.data.AttachmentState
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity
import com.meltarix.portal.android.mail.compose.data.ComposeMailPriority
import com.meltarix.portal.android.mail.compose.data.ComposeMailRepresentation
import com.meltarix.portal.android.mail.compose.data.DraftState
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentSource
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.compose.draft.ContactLoader
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo
import com.meltarix.portal.android.mail.draftsync.helper.Address
import com.meltarix.portal.android.mail.draftsync.helper.AddressParser
import com.meltarix.portal.util.viewmodel.Event
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import timber.log.Timber

class ComposeViewModelCompose(
    private val fromIdentityLiveData: MutableLiveData<ComposeIdentity>,
    private val toAddressesLiveData: MutableLiveData<String>,
    private val carbonCopyAddressesLiveData: MutableLiveData<String>,
    private val blindCarbonCopyAddressesLiveData: MutableLiveData<String>,
    private val subjectLiveData: MutableLiveData<String>,
    private val priorityComposeLiveData: MutableLiveData<ComposeMailPriority>,
    private val composeMailBodyLiveData: MutableLiveData<String>,
    private val pgpOnLiveData: MutableLiveData<Boolean>,
    private val draftStateLiveData: MutableLiveData<Event<DraftState>>,
    private val backgroundLoadingScheduler: Scheduler,
    private val addressParser: AddressParser,
    private val contactLoader: ContactLoader,
    private val attachmentHandler: AttachmentHandler,
    private val identityRepo: IdentityRepo
) : ViewModel() {
    private val compositeDisposable = CompositeDisposable()
    private var readReceipt: Boolean = false

    fun deleteAttachment(attachmentTemporaryId: String) {
        val id = attachmentTemporaryId
        var attachment: ComposeAttachmentRepresentation? = null

        // A missing list counts as empty, which ends in the not found error.
        for (representation in this.composeAttachments.value ?: emptyList()) {
            if (representation.temporaryUuid == id) {
                attachment = representation
                break
            }
        }

        if (attachment == null) {
            Timber.e("Attachment with Id $id not found")
            attachmentStateLiveData.postValue(Event(AttachmentState.DELETE_ERROR))
        } else if (attachment.attachmentSource == AttachmentSource.LOCAL_FILESYSTEM) {
            // Locally copied files must be removed from disk first; the entry leaves the list only
            // when removal reports success.
            compositeDisposable.add(
                Single.fromCallable { attachmentHandler.removeLocalAttachment(attachment) }
                    .subscribeOn(backgroundLoadingScheduler)
                    .subscribe({ success ->
                        if (success) {
                            // Posted from the background thread, so the filter reads the list as
                            // it is when the result arrives, not when deletion began.
                            composeAttachments.postValue(
                                this.composeAttachments.value!!.filter { attachmentX ->
                                    attachmentX.temporaryUuid != attachment.temporaryUuid
                                })
                        } else {
                            Timber.e("Unsuccessful removal of attachment")
                            attachmentStateLiveData.postValue(Event(AttachmentState.DELETE_ERROR))
                        }
                    }, { throwable ->
                        Timber.e(throwable, "Error while trying to remove attachment")
                        attachmentStateLiveData.postValue(Event(AttachmentState.DELETE_ERROR))
                    })
            )
        } else {
            // Attachments not held on the local filesystem have no file to remove, so they are
            // dropped from the list straight away on the calling thread.
            this.composeAttachments.value = this.composeAttachments.value!!.filter { attachmentX ->
                attachmentX.temporaryUuid != attachment.temporaryUuid
            }
        }
    }

    fun saveDraft(userInput: ComposeActivityCompose.UiUserInput, shouldFinishActivity: Boolean) {
        val composeMailRepresentation: ComposeMailRepresentation?

        if (pgpOnLiveData.value == true) {
            return
        }
        // Read before the save because the success handler replaces mailData with the new draft
        // id, after which the draft no longer counts as new.
        val wasNewDraft = mailData.isNewDraft
        // Placeholders still being copied have no local file yet, so only finished attachments are
        // saved with the draft.
        val attachmentsToBePersisted = composeAttachments.value!!.filter { attachmentX ->
            !attachmentX.isPlaceHolderAttachment
        }
        composeMailRepresentation = createComposeMailRepresentation(userInput)
        // Without a sender identity there is no representation to save, so the save fails at once
        // with SAVE_ERROR.
        if (composeMailRepresentation == null) {
            draftStateLiveData.postValue(Event(DraftState.SAVE_ERROR))
            Timber.e("Couldn't save the message because createComposeMailRepresentation returned null")
            return
        }
        compositeDisposable.add(
            Single.fromCallable {
                draftHandler.saveDraft(composeMailRepresentation, attachmentsToBePersisted, quoteMailLiveData.value)
            }
                .subscribeOn(backgroundLoadingScheduler)
                .subscribe({ databaseId ->
                    mailData = mailData.copy(draftMailId = databaseId)
                    // After a save that closes the screen, auto save is stopped so no second save
                    // runs while it finishes.
                    if (shouldFinishActivity) shouldAutoSave = false
                    finishComposeLiveData.postValue(Event(shouldFinishActivity))

                    draftStateLiveData.postValue(
                        Event(if (wasNewDraft) DraftState.SAVE_NEW_SUCCESS else DraftState.SAVE_EXISTING_SUCCESS)
                    )
                    // Remembers which attachments belong to the saved draft; placeholders are
                    // included here even though they were not saved.
                    previousAttachmentsUris = composeAttachments.value?.map { it.uri } ?: emptyList()
                }, { throwable ->
                    Timber.e(throwable, "Unable to save draft")
                    // A failed save turns auto save back on so a later attempt can store the
                    // draft.
                    shouldAutoSave = true
                    draftStateLiveData.postValue(Event(DraftState.SAVE_ERROR))
                })
        )
    }

    private fun createComposeMailRepresentation(uiUserInput: ComposeActivityCompose.UiUserInput): ComposeMailRepresentation? {
        // Returns null when the input carries no sender identity.
        return uiUserInput.fromIdentity?.let { fromIdentity ->
            ComposeMailRepresentation(
                fromIdentity,
                uiUserInput.toAddresses,
                uiUserInput.ccAddresses,
                uiUserInput.bccAddresses,
                uiUserInput.subject,
                uiUserInput.isEncrypted,
                priorityComposeLiveData.value!!,
                readReceipt,
                uiUserInput.bodyText,
                mailData
            )
        }
    }

    /**
     * Writes a stored representation back into the screen state; read receipt and mail data are
     * plain fields and change at once, while the LiveData values follow later on the main thread.
     */
    private fun postComposeMailRepresentation(composeMailRepresentation: ComposeMailRepresentation) {
        fromIdentityLiveData.postValue(composeMailRepresentation.fromIdentity)
        toAddressesLiveData.postValue(composeMailRepresentation.toAddresses)
        carbonCopyAddressesLiveData.postValue(composeMailRepresentation.carbonCopyAddresses)
        blindCarbonCopyAddressesLiveData.postValue(composeMailRepresentation.blindCarbonCopyAddresses)
        subjectLiveData.postValue(composeMailRepresentation.subject)
        pgpOnLiveData.postValue(composeMailRepresentation.isEncrypted)
        priorityComposeLiveData.postValue(composeMailRepresentation.priorityCompose)
        readReceipt = composeMailRepresentation.readReceiptEnabled
        composeMailBodyLiveData.postValue(composeMailRepresentation.composeMailBody)
        mailData = composeMailRepresentation.composeMailData
    }

    /**
     * Disposing stops pending saves, copies and deletions so their handlers no longer post into a
     * cleared ViewModel.
     */
    protected override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    /**
     * Clears the quoted content but keeps the quote object, and sets it again so observers see the
     * change.
     */
    fun removeQuote() {
        quoteMailLiveData.getValue()?.let { quotedMail ->
            quotedMail.content = null
            quoteMailLiveData.setValue(quotedMail)
        }
    }

    /**
     * Delivery is moved to the background scheduler, so results are only posted, never set.
     */
    fun extractContactFromIntent(requestCode: Int, data: Intent?) {
        data?.let { requestIntent ->
            compositeDisposable.add(
                contactLoader.getEmailsFromIntentData(requestIntent).observeOn(backgroundLoadingScheduler)
                    .subscribe({ addresses ->
                        if (addresses.isEmpty()) {
                            // A contact with no email address is reported as a selection error.
                            contactSelectionError.postValue(Event(Any()))
                        } else if (addresses.size == 1) {
                            postAddresses(requestCode, addresses.first())
                        } else {
                            // Several addresses let the user choose; the request code goes along
                            // so the choice lands in the right field.
                            contactSelectionListResult.postValue(Event(Pair(requestCode, addresses)))
                        }
                    }, { throwable ->
                        Timber.w(throwable, "Error while getting contacts email addresses")
                    })
            )
        }
    }

    /**
     * A null list leaves every field as it is.
     */
    fun onRemoveInvalidAddresses(userInput: ComposeActivityCompose.UiUserInput, invalidEmails: List<String?>?) {
        invalidEmails ?: return

        fun filterInvalidAddrress(addressesString: String): List<Address> =
            addressParser.parseUnencoded(addressesString).filter {
                // Matches on the bare address, so every entry sharing that address is removed
                // whatever its display name.
                !invalidEmails.contains(it.address)
            }

        val validToAddresses = filterInvalidAddrress(userInput.toAddresses)
        val validCcAddresses = filterInvalidAddrress(userInput.ccAddresses)
        val validBccAddresses = filterInvalidAddrress(userInput.bccAddresses)

        // Addresses that cannot be turned back into text are dropped from the joined string.
        toAddressesLiveData.value =
            validToAddresses.mapNotNull(addressParser::parseToString).joinToString(", ")
        carbonCopyAddressesLiveData.value =
            validCcAddresses.mapNotNull(addressParser::parseToString).joinToString(", ")
        blindCarbonCopyAddressesLiveData.value =
            validBccAddresses.mapNotNull(addressParser::parseToString).joinToString(", ")
    }

    /**
     * Appends to the field picked by the request code; the field must already hold a value because
     * it is parsed with a non-null assertion.
     */
    fun postAddresses(requestCode: Int, vararg address: Address) {
        when (requestCode) {
            REQUEST_CODE_ADD_TO -> {
                val newAddressList =
                    addressParser.parseUnencoded(toAddressesLiveData.value!!).toMutableList()
                newAddressList.addAll(address)
                // The field is rebuilt from parsed addresses, so existing text is normalised to
                // the parser's output joined with ", ".
                toAddressesLiveData.postValue(newAddressList.mapNotNull(addressParser::parseToString)
                    .joinToString(", "))
            }

            REQUEST_CODE_ADD_CC -> {
                val newCarbonCopyAddressList =
                    addressParser.parseUnencoded(carbonCopyAddressesLiveData.value!!).toMutableList()
                newCarbonCopyAddressList.addAll(address)
                carbonCopyAddressesLiveData.postValue(newCarbonCopyAddressList.mapNotNull(
                    addressParser::parseToString).joinToString(", "))
            }

            REQUEST_CODE_ADD_BCC -> {
                val newBlindCarbonCopyAddressList =
                    addressParser.parseUnencoded(blindCarbonCopyAddressesLiveData.value!!)
                        .toMutableList()
                newBlindCarbonCopyAddressList.addAll(address)
                blindCarbonCopyAddressesLiveData.postValue(newBlindCarbonCopyAddressList.mapNotNull(
                    addressParser::parseToString).joinToString(", "))
            }

            else -> contactSelectionError.postValue(Event(Any()))
        }
    }

    fun copyLocalAttachments(uris: List<Uri>) {
        var copyingAttachments = mutableListOf<ComposeAttachmentRepresentation>()

        // An empty uri list does nothing and posts no event.
        if (!uris.isEmpty()) {
            // Snapshot of the current attachments; it is the base for placeholders and for the
            // list written back after the copy finishes or fails.
            copyingAttachments = composeAttachments.value!!.toMutableList()
            val newAttachments = filterNewAttachments(uris)

            if (newAttachments.isNotEmpty()) {
                compositeDisposable.add(
                    identityRepo.getComposeIdentitiesAsSingle().subscribeOn(backgroundLoadingScheduler)
                        .filter(Predicate { identities ->
                            identities.isNotEmpty()
                        }).observeOn(AndroidSchedulers.mainThread())
                        .flatMapObservable<AttachmentCopyResult>(Function { identity ->
                            Observable.fromIterable(newAttachments)
                                .doOnNext(Consumer { uri ->
                                    copyingAttachments.add(attachmentHandler.createCopyingAttachment(uri))
                                    // Set on the main thread so each placeholder shows up before
                                    // copying starts; the list is the same mutable instance the
                                    // result handler later replaces.
                                    composeAttachments.value = copyingAttachments
                                }).toList().toObservable()
                                .observeOn(backgroundLoadingScheduler).flatMap<AttachmentCopyResult>(
                                    Function { urisToBeLocallyCopied ->
                                        attachmentHandler.copyAttachments(urisToBeLocallyCopied)
                                    })
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ attachmentCopyResult ->
                            // Swap each placeholder for its copied attachment, if one was produced
                            copyingAttachments = copyingAttachments.map { attachmentX ->
                                if (attachmentX.isPlaceHolderAttachment) {
                                    // A placeholder with no entry in the copy result stays as it
                                    // is, so a partly failed copy leaves its placeholder visible
                                    // next to the error event.
                                    attachmentCopyResult.composeAttachmentRepresentationsMap[attachmentX.temporaryUuid]
                                        ?: attachmentX
                                } else {
                                    attachmentX
                                }
                            }.toMutableList()
                            composeAttachments.value = copyingAttachments
                            if (!attachmentCopyResult.copyErrorMessage.isEmpty()) {
                                attachmentStateLiveData.postValue(Event(AttachmentState.COPYING_ERROR))
                            }
                        }, { throwable ->
                            Timber.e(throwable, "Error while copying the selected attachments")
                            // On failure only placeholders are dropped; attachments that existed
                            // before the copy started stay in the list.
                            composeAttachments.value = copyingAttachments.filter { attachmentX ->
                                !attachmentX.isPlaceHolderAttachment
                            }
                            attachmentStateLiveData.postValue(Event(AttachmentState.COPYING_ERROR))
                        })
                )
            } else {
                // Every selected uri is already attached, so the user is told instead of getting a
                // duplicate.
                attachmentStateLiveData.postValue(Event(AttachmentState.ALREADY_EXIST))
            }
        }
    }

    companion object {
        /**
         * Request codes that tell postAddresses which field gets the picked contact; any other
         * code is a selection error.
         */
        const val REQUEST_CODE_ADD_TO: Int = 1
        const val REQUEST_CODE_ADD_CC: Int = 2
        const val REQUEST_CODE_ADD_BCC: Int = 3
    }
}

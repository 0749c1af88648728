package com.meltarix.portal.android.mail.compose

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.android.pgp.db.PGPProviderClientHelper
import com.meltarix.portal.android.database.dao.MailDao
import com.meltarix.portal.android.database.entities.MailEntity
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity
import com.meltarix.portal.android.mail.compose.data.QuotedMail
import com.meltarix.portal.android.mail.compose.data.QuotedMailAction
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentSource
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentStatus
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.compose.draft.wrapper.ResourceWrapper
import com.meltarix.portal.android.mail.compose.helper.IdentityFilter
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo
import com.meltarix.portal.android.mail.draftsync.helper.Address
import com.meltarix.portal.android.mail.draftsync.helper.AddressParser
import com.meltarix.portal.util.viewmodel.Event
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ComposeViewModelCompose(
    private val backgroundLoadingScheduler: Scheduler,
    private val addressParser: AddressParser,
    private val mailDao: MailDao,
    private val resourceWrapper: ResourceWrapper,
    private val identityFilter: IdentityFilter,
    private val backgroundCoroutineDispatcher: CoroutineDispatcher,
    private val pgpProviderClientHelper: PGPProviderClientHelper,
    private val identityRepo: IdentityRepo
) : ViewModel() {

    private var defaultAccountId: Long = 0

    // -100 and -333 are placeholder account ids, in that case the default account is used
    private val accountIdOrDefault: Long
        get() = if (mailData.accountId != -100L &&
            mailData.accountId != -333L
        ) {
            mailData.accountId
        } else {
            defaultAccountId
        }

    private val fromIdentityLiveData = MutableLiveData<ComposeIdentity>()
    private val subjectLiveData = MutableLiveData<String>()
    private val toAddressesLiveData = MutableLiveData<String>()
    private val carbonCopyAddressesLiveData = MutableLiveData<String>()
    private val blindCarbonCopyAddressesLiveData = MutableLiveData<String>()
    private val composeAttachments = MutableLiveData<List<ComposeAttachmentRepresentation>>()

    val pgpOnLiveData = MutableLiveData<Boolean>()
    private val pgpError = MutableLiveData<Event<PgpError>>()
    val isExtendedToVisible = MutableLiveData<Boolean>()
    private val quoteMailLiveData = MutableLiveData<QuotedMail>()
    private val encryptionSwitchLiveData = MutableLiveData<Event<Boolean>>()

    private val compositeDisposable = CompositeDisposable()

    private val initialIdentityList = ArrayList<ComposeIdentity>()

    private val askForAttachmentDownloadDialogLiveData = MutableLiveData<Event<Long>>()

    fun prepareQuotedMail(action: String) {
        if (mailData.quotedMailId > 0) {
            val mailId = mailData.quotedMailId
            compositeDisposable.add(createCombinedObservableOfMailEntityAndIdentities(mailId)
                .subscribeOn(backgroundLoadingScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    pair.first?.let {
                        val correctIdentity = identityFilter.getCorrectIdentity(it, pair.second)
                        // The identity is set before the quote is handled, because later PGP
                        // checks read the selected sender.
                        initializeIdentityData(correctIdentity, pair.second)

                        handleQuotedMail(it, pair.second, action)
                        // The CC/BCC section is expanded only when the reply-all filling left
                        // either field non-empty.
                        isExtendedToVisible.postValue(shouldBeExtendToVisible())
                        composeMailBodyLiveData.postValue(replaceSignature(correctIdentity))
                    }
                },
                { throwable ->
                    Timber.e(throwable, "Could not load accountId")
                })
        )
        }
    }

    private fun shouldBeExtendToVisible() =
        !carbonCopyAddressesLiveData.value.isNullOrEmpty() || !blindCarbonCopyAddressesLiveData.value.isNullOrEmpty()

    private fun createCombinedObservableOfMailEntityAndIdentities(mailId: Long, accountId: Long = -333L):
            Observable<Pair<MailEntity?, List<ComposeIdentity>>> {
        // zip emits one pair when both the mail lookup and the identity load have produced a
        // value. The default -333 loads identities for all accounts instead of one account.
        return Observable.zip(Observable.fromCallable { mailDao.getMail(mailId) },
            if (accountId == -333L) {
                identityRepo.getComposeIdentitiesAsSingle().toObservable()
            } else {
                identityRepo.getComposeIdentitiesForAccountAsSingle(accountId).toObservable()
            },
            BiFunction<MailEntity?, List<ComposeIdentity>, Pair<MailEntity?, List<ComposeIdentity>>> { t1, t2 -> Pair(t1, t2) })
    }


    private fun handleQuotedMail(mailEntity: MailEntity, identities: List<ComposeIdentity>, action: String) {
        when (action) {
            "reply" -> handleActionReply(mailEntity)
            "reply_all" -> handleActionReplyAll(mailEntity, identities)
            "forward" -> handleActionForward(mailEntity)
            else -> return
        }
        loadMailToQuote(getQuotedMailActionFromIntentAction(action), mailEntity)
    }


    private fun handleActionReplyAll(
        mailEntity: MailEntity,
        identities: List<ComposeIdentity>
    ) {
        subjectLiveData.value = "${resourceWrapper.getString(R.string.compose_reply_prefix)}${mailEntity.subject}"

        val listOfComposeIdentitiesForSelectedAccount =
            identities.filter { composeIdentity -> composeIdentity.accountId == mailEntity.accountId }
        val listOfAddressesForSelectedAccount = listOfComposeIdentitiesForSelectedAccount.map {
            // Own addresses are lowercased with Locale.US, but recipient addresses are compared as
            // parsed, so a recipient written in different case is not recognised as the user's
            // own. Only the first parsed address of each identity string is used, and first()
            // throws if an identity string parses to no address.
            addressParser.parseUnencoded(it.identity).first().address?.lowercase(Locale.US)
        }.toSet()

        val allReplyToRecipients = getReplyToAllAddress(mailEntity)

        val replyToRecipients = allReplyToRecipients.filterNot { listOfAddressesForSelectedAccount.contains(it.address) }
        // If every reply-all recipient is one of the user's own addresses, the filter leaves
        // nothing, so the unfiltered list is used and the To field is never emptied by
        // self-filtering.
        val finalMainRecipients = replyToRecipients.ifEmpty { allReplyToRecipients }
        toAddressesLiveData.value = finalMainRecipients
            .mapNotNull { addressParser.parseToString(it) }.joinToString(", ")

        val ccRecipients = parseToCorrectRecipientString(mailEntity.cc)
        val finalCCRecipients = ccRecipients.filterNot { listOfAddressesForSelectedAccount.contains(it.address) }
        carbonCopyAddressesLiveData.value = finalCCRecipients.mapNotNull { addressParser.parseToString(it) }.joinToString(", ")
    }

    private fun handleActionReply(mailEntity: MailEntity) {
        subjectLiveData.value = "${resourceWrapper.getString(R.string.compose_reply_prefix)}${mailEntity.subject}"

        toAddressesLiveData.value = getReplyToAddress(mailEntity)
            .mapNotNull { addressParser.parseToString(it) }.joinToString(", ")
    }

    private fun handleActionForward(mailEntity: MailEntity) {
        subjectLiveData.value = "${resourceWrapper.getString(R.string.compose_forward_prefix)}${mailEntity.subject}"
    }

    private fun updateAccountId (accountId: Long?) {
        // A null id falls back to the -333 placeholder, which accountIdOrDefault maps to the
        // default account.
        mailData = mailData.copy(accountId = accountId ?: -333L)
    }

    fun onEncryptionSettingToggle(isChecked: Boolean) {
        pgpOnLiveData.value = isChecked
        showPgpError()
        // The identities are filtered again on every toggle, because the allowed senders depend on
        // the PGP state.
        updateIdentities()
        if (isChecked) {
            downloadRemoteAttachments()
        }
    }

    private fun downloadRemoteAttachments() {
        // With no attachment list, there is nothing to drop and no dialog is asked for.
        val attachments = composeAttachments.value ?: return
        val remoteAttachments = attachments.filter {
            it.attachmentStatus == AttachmentStatus.NOT_DOWNLOADED
        }
        if (remoteAttachments.isNotEmpty()) {
            // Not-yet-downloaded attachments are taken out of the list, and the dialog event
            // carries the quoted mail id so they can be fetched again.
            composeAttachments.value = attachments.minus(remoteAttachments)

            askForAttachmentDownloadDialogLiveData.value = Event(mailData.quotedMailId)
        }
    }

    fun showPgpError() {
        if (pgpOnLiveData.value == true) {
            pgpError.postValue(Event(computePgpError()))
        }
    }

    private fun updateIdentities() {
        // The list is filtered on the background dispatcher and assigned back on viewModelScope's
        // main dispatcher, so setValue is used instead of postValue.
        viewModelScope.launch {
            identitiesLiveData.value = getFilteredIdentityList()
        }

    }

    private suspend fun getFilteredIdentityList(): List<ComposeIdentity> {
        return withContext(backgroundCoroutineDispatcher) {
            // While PGP is on, only identities whose lowercased address is valid for encryption on
            // the current account stay selectable. Otherwise the full initial list is returned.
            if (pgpOnLiveData.value == true) {
                val mailAddresses = pgpProviderClientHelper.getEmailAddressesValidForEncryption(accountIdOrDefault)
                initialIdentityList.filter { mailAddresses.contains(it.address.lowercase(Locale.US)) }
            } else {
                return@withContext initialIdentityList
            }
        }
    }

    private fun computePgpError(): PgpError {
        // The order sets which single error is reported: an incompatible identity hides attachment
        // problems, and a SMART_DRIVE attachment hides an oversize total.
        return when {
            !isIdentityPgpCompatible() -> PgpError.INCOMPATIBLE_IDENTITY
            !areAttachmentsPgpCompatible() -> PgpError.INCOMPATIBLE_ATTACHMENT
            !isAttachmentsSizePgpCompatible() -> PgpError.MESSAGE_TOO_BIG
            else -> PgpError.NONE
        }
    }

    private fun isIdentityPgpCompatible(): Boolean {
        // A missing sender identity counts as not PGP-capable.
        return fromIdentityLiveData.value?.pgpEnabled ?: false
    }

    private fun areAttachmentsPgpCompatible(): Boolean {
        return if (composeAttachments.value != null) {
            composeAttachments.value!!.none { it.attachmentSource == AttachmentSource.SMART_DRIVE }
        } else {
            false
        }
    }

    // Encrypted mails may carry at most 10 MB of attachments
    private fun isAttachmentsSizePgpCompatible(): Boolean {
        val totalAttachmentSize = getTotalAttachmentSize()
        // 10485760 bytes is 10 × 1024 × 1024, so a total of exactly 10 MiB still passes and one
        // byte more fails.
        return totalAttachmentSize <= 10485760L
    }

    private fun getReplyToAddress(mailEntity: MailEntity): List<Address> {
        // Reply-To is preferred over From when it is set
        return parseToCorrectRecipientString(if (mailEntity.replyTo.isNullOrBlank()) mailEntity.from!! else mailEntity.replyTo!!)
    }

    private fun parseToCorrectRecipientString(recipient: String?): List<Address> {
        val recipients = addressParser.parseUnencoded(recipient)
        return recipients
    }

    private fun getReplyToAllAddress(mailEntity: MailEntity): List<Address> {
        // Reply-all takes every To address plus the reply target, without removing duplicates. To
        // must be non-null.
        val toRecipients = parseToCorrectRecipientString(mailEntity.to!!).toMutableList()
        toRecipients.addAll(getReplyToAddress(mailEntity))
        return toRecipients
    }

    fun loadMailToQuote(quotedMailAction: QuotedMailAction, mailEntity: MailEntity) {
        // Quoting runs only once, while no quote is loaded yet, and only for a real quoted mail
        // id.
        if (quoteMailLiveData.value == null && mailData.quotedMailId > 0) {
            if (isEncryptedMail(mailEntity)) {
                // An encrypted original switches encryption on first, so the reply is not sent in
                // clear text.
                encryptionSwitchLiveData.postValue(Event(true))
                loadMailToQuotePgp()
            } else {
                loadMailToQuoteNormal(quotedMailAction)
            }
        }
    }

}

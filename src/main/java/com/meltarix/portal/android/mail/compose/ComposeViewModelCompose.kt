/*
 * Holds the state of the mail compose screen and runs its work. handleIntent turns an incoming
 * Intent into ComposeMailData and then, by the Intent's action, into one of these: prefilled
 * recipients, a quoted reply or forward, a loaded draft, shared text or attachments, or an
 * attached own public key. The form fields live in LiveData that the screen observes and writes
 * back through setUiUserInput; the mail data, the attachment list and the extended-recipients flag
 * are kept in the SavedStateHandler under the STATE_ keys. Sending goes straight to MailSender.
 * With encryption on, it first passes through recipient key checks, an optional key import, a MIME
 * file built by the plugin and an encryption task event, and storeAndSendPgpMail performs the
 * final send. Background work uses RxJava schedulers or coroutines, and results are posted back
 * for the main thread; handleIntent must run before anything reads mailData.
 */
package com.meltarix.portal.android.mail.compose

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meltarix.android.pgp.controller.key.KeyManagerHelper
import com.meltarix.android.pgp.db.PGPProviderClientHelper
import com.meltarix.android.pgp.openpgp.PGPKeyInfoWrapper
import com.meltarix.android.pgp.publicDirectpory.PublicDirectoryUpdater
import com.meltarix.android.pgp.view.dialogs.EncryptMailTaskData
import com.meltarix.portal.android.database.dao.MailDao
import com.meltarix.portal.android.mail.compose.attachment.AttachmentHandler
import com.meltarix.portal.android.mail.compose.attachment.AttachmentIntentHelper
import com.meltarix.portal.android.mail.compose.data.AttachmentState
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity
import com.meltarix.portal.android.mail.compose.data.ComposeMailData
import com.meltarix.portal.android.mail.compose.data.ComposeMailPriority
import com.meltarix.portal.android.mail.compose.data.DraftFocusPosition
import com.meltarix.portal.android.mail.compose.data.DraftState
import com.meltarix.portal.android.mail.compose.data.EncryptionError
import com.meltarix.portal.android.mail.compose.data.QuotedMail
import com.meltarix.portal.android.mail.compose.data.SendMailState
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import com.meltarix.portal.android.mail.compose.draft.ContactLoader
import com.meltarix.portal.android.mail.compose.draft.DraftHandler
import com.meltarix.portal.android.mail.compose.draft.DraftLoader
import com.meltarix.portal.android.mail.compose.draft.MailSender
import com.meltarix.portal.android.mail.compose.draft.QuoteMailLoader
import com.meltarix.portal.android.mail.compose.draft.wrapper.MailToWrapper
import com.meltarix.portal.android.mail.compose.draft.wrapper.ResourceWrapper
import com.meltarix.portal.android.mail.compose.helper.EmailAddressValidator
import com.meltarix.portal.android.mail.compose.helper.FileWrapper
import com.meltarix.portal.android.mail.compose.helper.IdentityFilter
import com.meltarix.portal.android.mail.compose.helper.MailToHelper
import com.meltarix.portal.android.mail.compose.helper.RecipientsValidation
import com.meltarix.portal.android.mail.compose.helper.SavedStateHandler
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo
import com.meltarix.portal.android.mail.draftsync.helper.Address
import com.meltarix.portal.android.mail.draftsync.helper.AddressParser
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.mail.types.MailSyncState
import com.meltarix.portal.util.viewmodel.Event
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineDispatcher
import android.annotation.SuppressLint
import android.content.ClipData
import androidx.annotation.WorkerThread
import androidx.core.net.toFile
import androidx.lifecycle.viewModelScope
import com.meltarix.portal.android.database.entities.MailEntity
import com.meltarix.portal.android.mail.compose.data.AttachmentCopyResult
import com.meltarix.portal.android.mail.compose.data.AttachmentCopyResultStatus
import com.meltarix.portal.android.mail.compose.data.ComposeIapEntryPoint
import com.meltarix.portal.android.mail.compose.data.ComposeMailRepresentation
import com.meltarix.portal.android.mail.compose.data.QuotedMailAction
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentSource
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentStatus
import com.meltarix.portal.android.mail.compose.helper.InsertableHtmlContent
import com.meltarix.portal.android.mail.compose.tracking.PGP_COMPOSE_PGP_MAIL_SENT
import com.meltarix.portal.android.mail.draftsync.enums.DraftSyncState
import com.meltarix.portal.android.mail.draftsync.exceptions.DraftSyncException
import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.android.mail.tracking.helper.AttachmentTrackerHelper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import java.io.FileNotFoundException
import java.net.URI
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * View model of the compose screen. Its constructor gets every collaborator, including two RxJava
 * or coroutine execution contexts (backgroundLoadingScheduler, backgroundCoroutineDispatcher), so
 * callers decide the threads. Methods that assign LiveData with value = must run on the main
 * thread. The ones that use postValue may run anywhere, but their update lands later, so a read of
 * .value right after a postValue still sees the old value.
 */
@Suppress("LargeClass", "TooManyFunctions")
class ComposeViewModelCompose(
    private val savedStateHandle: SavedStateHandler,
    private val backgroundLoadingScheduler: Scheduler,
    private val addressParser: AddressParser,
    private val emailAddressValidator: EmailAddressValidator,
    private val mailSender: MailSender,
    private val quoteMailLoader: QuoteMailLoader,
    private val mailDao: MailDao,
    private val resourceWrapper: ResourceWrapper,
    private val contactLoader: ContactLoader,
    private val attachmentHandler: AttachmentHandler,
    private val composeMailPlugin: ComposeModule.ComposeModulePlugin,
    private val draftHandler: DraftHandler,
    private val attachmentIntentHelper: AttachmentIntentHelper,
    private val mailToWrapper: MailToWrapper,
    private val identityFilter: IdentityFilter,
    private val draftLoader: DraftLoader,
    private val composeRepo: ComposeRepo,
    private val fileWrapper: FileWrapper,
    private val backgroundCoroutineDispatcher: CoroutineDispatcher,
    private val tracker: Tracker,
    private val pgpProviderClientHelper: PGPProviderClientHelper,
    private val keyManagerHelper: KeyManagerHelper,
    private val inAppPurchaseApiWrapper: IAPWrapper,
    private val identityRepo: IdentityRepo
) : ViewModel() {

    /**
     * Error kinds sent through errorLiveData: NO_IDENTITY when the resolved account has no sender
     * identity, and NO_INTERNET when a PGP send needs the public key directory while offline.
     */
    enum class ErrorState {
        NO_IDENTITY,
        NO_ERROR,
        NO_INTERNET
    }

    /**
     * Account used by accountIdOrDefault when mailData carries -100 or -333. It stays -333 until
     * handleIntent reads default_account_id_key or asks the plugin for the default account.
     */
    private var defaultAccountId: Long = -333L

    /**
     * Current sender identity. It starts as an empty ComposeIdentity, so replaceSignatureInBody
     * compares against that identity's signature until a real identity has been applied.
     */
    private val fromIdentityLiveData: MutableLiveData<ComposeIdentity> = MutableLiveData(ComposeIdentity())
    fun getFromIdentityLiveData(): MutableLiveData<ComposeIdentity> = fromIdentityLiveData

    private val toAddressesLiveData: MutableLiveData<String> = MutableLiveData("")
    fun getToAddressesLiveData(): MutableLiveData<String> = toAddressesLiveData

    private val carbonCopyAddressesLiveData: MutableLiveData<String> = MutableLiveData("")
    fun getCarbonCopyAddressesLiveData(): MutableLiveData<String> = carbonCopyAddressesLiveData

    val blindCarbonCopyAddressesLiveData: MutableLiveData<String> = MutableLiveData("")

    private val subjectLiveData: MutableLiveData<String> = MutableLiveData("")
    fun getSubjectLiveData(): MutableLiveData<String> = subjectLiveData

    val priorityComposeLiveData: MutableLiveData<ComposeMailPriority> = MutableLiveData(ComposeMailPriority.NORMAL)
    val encryptionSwitchLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private val composeMailBodyLiveData: MutableLiveData<String> = MutableLiveData("")
    fun getComposeMailBodyLiveData(): MutableLiveData<String> = composeMailBodyLiveData

    /**
     * Attachment list backed by the saved state under STATE_COMPOSE_ATTACHMENTS, starting as an
     * empty list. Most readers assert it is non-null (value!!), so it must never be set to null.
     */
    val composeAttachments: MutableLiveData<List<ComposeAttachmentRepresentation>> =
        savedStateHandle.getLiveData(STATE_COMPOSE_ATTACHMENTS, emptyList())
    /**
     * Whether the CC/BCC fields are shown, saved under STATE_EXTENDED_TO. toggleBccVisible relies
     * on the false default being present.
     */
    val isExtendedToVisible: MutableLiveData<Boolean> = savedStateHandle.getLiveData(STATE_EXTENDED_TO, false)
    val progressLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val errorLiveData: MutableLiveData<Event<ErrorState>> = MutableLiveData()
    val identitiesLiveData: MutableLiveData<List<ComposeIdentity>> = MutableLiveData()
    val sendMailStateLiveData: MutableLiveData<Event<SendMailState>> = MutableLiveData()
    /**
     * Carries the size of the whole attachment list, not only the entries still copying, when
     * sending is blocked by a copy in progress.
     */
    val hasCopyingAttachmentsLiveData: MutableLiveData<Event<Int>> = MutableLiveData()
    val recipientsValidationLiveData: MutableLiveData<RecipientsValidation> = MutableLiveData()
    val quoteMailLiveData: MutableLiveData<QuotedMail> = MutableLiveData()
    val contactSelectionError: MutableLiveData<Event<Any>> = MutableLiveData()
    /**
     * pgpEnabledLiveData says whether encryption may be offered at all, as computed by
     * updatePgpEnabled; pgpOnLiveData says whether the user has switched it on for this mail.
     */
    val pgpEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val pgpOnLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val pgpError: MutableLiveData<Event<PgpError>> = MutableLiveData()
    val removeRecipientDialogLiveData: MutableLiveData<Event<List<String>>> = MutableLiveData()
    val publicKeysImportDialogLiveData: MutableLiveData<Event<Pair<Long, List<PGPKeyInfoWrapper>>>> =
        MutableLiveData()
    val askForAttachmentDownloadDialogLiveData: MutableLiveData<Event<Long>> = MutableLiveData()
    internal val encryptMailTaskLiveData: MutableLiveData<Event<EncryptMailTaskData>> = MutableLiveData()
    val decryptMailTaskLiveData: MutableLiveData<Event<Long>> = MutableLiveData()
    val encryptionError: MutableLiveData<Event<EncryptionError>> = MutableLiveData()
    val syncKeysLiveData: MutableLiveData<Event<Long>> = MutableLiveData()
    val finishComposeLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val draftStateLiveData: MutableLiveData<Event<DraftState>> = MutableLiveData()
    val mailSyncStateLiveData: MutableLiveData<Event<MailSyncState>> = MutableLiveData()
    val attachmentStateLiveData: MutableLiveData<Event<AttachmentState>> = MutableLiveData()
    val draftFocusLiveData: MutableLiveData<Event<DraftFocusPosition>> = MutableLiveData()
    val contactSelectionListResult: MutableLiveData<Event<Pair<Int, List<Address>>>> = MutableLiveData()
    val quotaExceededAttachmentLiveData: MutableLiveData<QuotaExceededUiState> =
        MutableLiveData(QuotaExceededUiState.HIDE)
    val quotaExceededMailStorageLiveData: MutableLiveData<QuotaExceededUiState> =
        MutableLiveData(QuotaExceededUiState.HIDE)
    private var contactsPermissionRationaleOkButtonWasPressed: Boolean = false
    internal var storagePermissionRationaleOkButtonWasPressed: Boolean = false

    /**
     * Identity chosen when the quoted mail or the default identity was first applied; it is set by
     * initializeIdentityData.
     */
    private var initialIdentity: ComposeIdentity? = null
    /**
     * Keeps shouldDisplayEmigBanner returning true for the rest of this view model's life after
     * the first-run flag was consumed, until stopDisplayingEmigBanner is called.
     */
    private var keepDisplayingEmigBanner: Boolean = false
    /**
     * previousReadReceipt, previousPriority and previousAttachmentsUris record the values as last
     * loaded from or saved to a draft. They are written by the draft loading, draft saving and
     * attachment loading paths.
     */
    private var previousReadReceipt: Boolean = false
    private var readReceipt: Boolean = false

    /**
     * Whether the mail asks for a read receipt; set from the overflow menu of the screen.
     */
    fun isReadReceiptEnabled(): Boolean = readReceipt

    /**
     * The flag is copied into every ComposeMailRepresentation built here. It is reset by
     * sanitizeLiveData and restored from a loaded draft, and it is not part of the saved state.
     */
    fun setReadReceiptEnabled(enabled: Boolean) {
        readReceipt = enabled
    }

    /**
     * Created lazily by getPublicDirectoryUpdater and then reused, so the keys checked before a
     * send are the ones importKeys later works on.
     */
    private var publicDirectoryUpdater: PublicDirectoryUpdater? = null
    /**
     * Cleared while a send or a finishing draft save is running and restored when they fail.
     * shouldAutoSave() also reports false whenever encryption is on.
     */
    private var shouldAutoSave: Boolean = true

    /**
     * Uris of the attachments as last persisted or loaded from the quoted mail or draft.
     */
    private var previousAttachmentsUris: List<Uri> = emptyList()
    private var previousPriority: ComposeMailPriority = ComposeMailPriority.NORMAL

    private val compositeDisposable = CompositeDisposable()

    /**
     * Holds whether encryption is possible for this compose session; handleActionIntentExtras sets
     * it from the can_encrypt extra, and updatePgpEnabled reads it.
     */
    private var pgpState = PgpState()

    /**
     * Full identity list as loaded. getFilteredIdentityList narrows it when encryption is on, so
     * it must keep every identity even while the UI shows fewer.
     */
    private val initialIdentityList = ArrayList<ComposeIdentity>()

    /**
     * Backed by the saved state under STATE_COMPOSE_MAIL_DATA. The getter asserts non-null, so any
     * read before handleIntent has stored a ComposeMailData throws. Every change replaces the
     * whole object through copy().
     */
    var mailData: ComposeMailData
        get() {
            return savedStateHandle.get<ComposeMailData>(STATE_COMPOSE_MAIL_DATA)!!
        }
        set(value) {
            savedStateHandle.set(STATE_COMPOSE_MAIL_DATA, value)
        }

    /**
     * Fills the fields from a parsed mailto: URI. Each recipient header is parsed and appended to
     * any addresses already present through postAddresses; subject and body replace the current
     * values with setValue, so this must run on the main thread.
     */
    private fun fillFieldsFromMailToUri(mailTo: MailToHelper) {
        var showBcc = false
        mailTo.to?.let { to ->
            postAddresses(REQUEST_CODE_ADD_TO, *addressParser.parseUnencoded(to).toTypedArray())
        }
        mailTo.cc?.let { cc ->
            postAddresses(REQUEST_CODE_ADD_CC, *addressParser.parseUnencoded(cc).toTypedArray())
            showBcc = true
        }
        mailTo.bcc?.let { bcc ->
            postAddresses(REQUEST_CODE_ADD_BCC, *addressParser.parseUnencoded(bcc).toTypedArray())
            showBcc = true
        }
        mailTo.subject?.let { subject ->
            getSubjectLiveData().value = subject
        }
        mailTo.body?.let { body ->
            getComposeMailBodyLiveData().value = body
        }
        // The extended fields are toggled once when cc or bcc were present. This flips the current
        // visibility rather than forcing it on.
        if (showBcc) {
            toggleBccVisible()
        }
    }

    private fun handleActionIntentExtras(intent: Intent) {
        val toAddresses = intent.extras?.getStringArray(Intent.EXTRA_EMAIL)
            ?.mapNotNull { addressParser.parseUnencoded(it).firstOrNull() }
            .orEmpty()
        if (toAddresses.isNotEmpty()) {
            postAddresses(REQUEST_CODE_ADD_TO, *toAddresses.toTypedArray())
        }

        val ccAddresses = intent.extras?.getStringArray(Intent.EXTRA_CC)
            ?.mapNotNull { addressParser.parseUnencoded(it).firstOrNull() }
            .orEmpty()
        if (ccAddresses.isNotEmpty()) {
            postAddresses(REQUEST_CODE_ADD_CC, *ccAddresses.toTypedArray())
        }

        val bccAddresses = intent.extras?.getStringArray(Intent.EXTRA_BCC)
            ?.mapNotNull { addressParser.parseUnencoded(it).firstOrNull() }
            .orEmpty()
        if (bccAddresses.isNotEmpty()) {
            postAddresses(REQUEST_CODE_ADD_BCC, *bccAddresses.toTypedArray())
        }

        intent.extras?.getString(Intent.EXTRA_SUBJECT)?.let { subject ->
            getSubjectLiveData().value = subject
        }
        intent.extras?.getString(Intent.EXTRA_TEXT)?.let { body ->
            getComposeMailBodyLiveData().value = body
        }
        // The capability is changed only when the extra is actually present; otherwise pgpState
        // keeps its current value.
        if (intent.hasExtra("can_encrypt")) {
            intent.extras?.getBoolean("can_encrypt")?.let { canEncrypt ->
                pgpState.setCanEncrypt(canEncrypt)
            }
        }
    }


    fun setPriority(mailPriority: ComposeMailPriority) {
        priorityComposeLiveData.value = mailPriority
    }

    /**
     * Flips the saved flag. The !! relies on the false default from the saved-state LiveData.
     */
    fun toggleBccVisible() {
        isExtendedToVisible.value = !isExtendedToVisible.value!!
    }

    /**
     * Returns true on the first run for the account and clears the plugin's first-run flag at that
     * moment. keepDisplayingEmigBanner then keeps the answer true on later calls, for example
     * after a configuration change, until stopDisplayingEmigBanner.
     */
    fun shouldDisplayEmigBanner(): Boolean {
        val firstTimeRun = keepDisplayingEmigBanner || composeMailPlugin.isFirstTimeRun(mailData.accountId)
        if (firstTimeRun) {
            composeMailPlugin.setFirstTimeRunFalse(mailData.accountId)
            keepDisplayingEmigBanner = true
        }
        return firstTimeRun
    }

    fun stopDisplayingEmigBanner() {
        keepDisplayingEmigBanner = false
    }

    /**
     * True only when the chosen identity belongs to another account than mailData.accountId and at
     * least one attachment is not from the local file system. Such attachments are tied to the
     * current account, so discardRemoteAttachments is the follow-up.
     */
    fun shouldAskUserToDeleteRemoteAttachments(composeIdentity: ComposeIdentity): Boolean {
        return switchesAccount(composeIdentity) && hasRemoteAttachments()
    }

    /**
     * Publishes the identity (applied later, through postValue) and moves mailData.accountId to
     * the identity's account right away. It then recomputes pgpEnabledLiveData in the background
     * for that account.
     */
    fun setFromIdentity(composeIdentity: ComposeIdentity) {
        fromIdentityLiveData.postValue(composeIdentity)
        val accountId = composeIdentity.accountId
        updateAccountId(accountId)
        updatePgpEnabled(accountId, composeIdentity.pgpEnabled)
    }

    /**
     * Encryption is offered only when all three hold: the plugin enables PGP for the account, the
     * identity itself is PGP-enabled, and pgpState allows encryption.
     */
    private fun updatePgpEnabled(accountId: Long, identityPgpEnabled: Boolean) {
        viewModelScope.launch(backgroundCoroutineDispatcher) {
            val pgpEnabled = composeMailPlugin.isPgpEnabled(accountId)
            pgpEnabledLiveData.postValue(pgpEnabled && identityPgpEnabled && pgpState.canEncrypt())
        }
    }

    /**
     * Keeps only LOCAL_FILESYSTEM attachments; a null list becomes an empty one.
     */
    fun discardRemoteAttachments() {
        composeAttachments.postValue(composeAttachments.value?.filter {
            it.attachmentSource == AttachmentSource.LOCAL_FILESYSTEM
        } ?: listOf())
    }

    /**
     * Compares against mailData.accountId, which setFromIdentity has already moved to the
     * currently selected identity's account.
     */
    private fun switchesAccount(newlySelectedIdentity: ComposeIdentity): Boolean {
        return mailData.accountId != newlySelectedIdentity.accountId
    }

    private fun hasRemoteAttachments(): Boolean {
        return composeAttachments.value?.any { it.attachmentSource != AttachmentSource.LOCAL_FILESYSTEM } == true
    }

    /**
     * Runs only for new drafts; drafts and quoted mails set their identity in their own loading
     * paths. The coroutine uses viewModelScope's main dispatcher, so the repository calls must not
     * block.
     */
    fun loadIdentitiesForNewMail() {
        if (!mailData.isNewDraft) {
            return
        }
        viewModelScope.launch {
            try {
                val composeIdentities = identityRepo.getComposeIdentities()
                Timber.d("composeIdentities: %s", composeIdentities)

                // Without any identity for the resolved account, compose cannot continue; the
                // screen gets NO_IDENTITY and no fields are touched.
                if (!identityRepo.hasAnyIdentity(accountIdOrDefault)) {
                    errorLiveData.postValue(Event(ErrorState.NO_IDENTITY))
                    return@launch
                }

                val identity = identityRepo.getDefaultIdentity(accountIdOrDefault)
                initializeIdentityData(identity, composeIdentities)
                // replaceSignature reads fromIdentityLiveData.value, and the postValue from
                // setFromIdentity above has not been applied yet. So the body is compared with the
                // identity held before, which for a fresh screen is the empty ComposeIdentity, and
                // the default identity's signature is appended.
                composeMailBodyLiveData.postValue(replaceSignature(identity))
            } catch (e: Exception) {
                Timber.e(e, "Could not load identities")
            }
        }
    }

    /**
     * Records the chosen identity, applies it as sender and stores the complete identity list.
     * identitiesLiveData receives the same ArrayList instance that getFilteredIdentityList later
     * filters.
     */
    private fun initializeIdentityData(selectedIdentity: ComposeIdentity, identities: List<ComposeIdentity>) {
        initialIdentity = selectedIdentity
        setFromIdentity(selectedIdentity)
        initialIdentityList.clear()
        initialIdentityList.addAll(identities)
        identitiesLiveData.postValue(initialIdentityList)
    }

    // -100 and -333 are placeholder account ids, in that case the default account is used
    private val accountIdOrDefault: Long
        get() = if (mailData.accountId != -100L &&
            mailData.accountId != -333L
        ) {
            mailData.accountId
        } else {
            defaultAccountId
        }

    /**
     * For reply, reply-all and forward. It needs quotedMailId > 0: the -100 default from
     * handleIntent, or any other id of zero or below, does nothing. The mail entity and all
     * identities are loaded together on the background scheduler and handled on the main thread,
     * because the handlers below assign LiveData with setValue.
     */
    fun prepareQuotedMail(action: String) {
        if (mailData.quotedMailId > 0) {
            val mailId = mailData.quotedMailId
            compositeDisposable.add(createCombinedObservableOfMailEntityAndIdentities(mailId)
                .subscribeOn(backgroundLoadingScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    pair.first?.let {
                        val correctIdentity = identityFilter.getCorrectIdentity(it, pair.second)
                        initializeIdentityData(correctIdentity, pair.second)

                        handleQuotedMail(it, pair.second, action)
                        // handleQuotedMail has already set CC synchronously with setValue, so
                        // shouldBeExtendToVisible sees the new value; a reply-all with CC
                        // recipients opens the extended fields.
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

    /**
     * True when CC or BCC currently holds any text.
     */
    private fun shouldBeExtendToVisible() =
        !carbonCopyAddressesLiveData.value.isNullOrEmpty() || !blindCarbonCopyAddressesLiveData.value.isNullOrEmpty()

    /**
     * Zips the mail lookup with the identity list, so the pair is emitted only after both have
     * finished. The default -333 loads identities of all accounts, and any other id loads only
     * that account's identities.
     */
    private fun createCombinedObservableOfMailEntityAndIdentities(mailId: Long, accountId: Long = -333L):
            Observable<Pair<MailEntity?, List<ComposeIdentity>>> {
        return Observable.zip(Observable.fromCallable { mailDao.getMail(mailId) },
            if (accountId == -333L) {
                identityRepo.getComposeIdentitiesAsSingle().toObservable()
            } else {
                identityRepo.getComposeIdentitiesForAccountAsSingle(accountId).toObservable()
            },
            BiFunction<MailEntity?, List<ComposeIdentity>, Pair<MailEntity?, List<ComposeIdentity>>> { t1, t2 -> Pair(t1, t2) })
    }

    /**
     * Unknown actions return before loadMailToQuote, so no quote is loaded for them.
     */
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
        // The first parsed address of each identity string, lowercased with Locale.US; the first()
        // throws if an identity string parses to no address.
        val listOfAddressesForSelectedAccount = listOfComposeIdentitiesForSelectedAccount.map {
            addressParser.parseUnencoded(it.identity).first().address?.lowercase(Locale.US)
        }.toSet()

        val allReplyToRecipients = getReplyToAllAddress(mailEntity)

        val replyToRecipients = allReplyToRecipients.filterNot { listOfAddressesForSelectedAccount.contains(it.address) }
        // ifEmpty falls back to the unfiltered list only for To; CC has no such fallback.
        val finalMainRecipients = replyToRecipients.ifEmpty { allReplyToRecipients }
        toAddressesLiveData.value = finalMainRecipients
            .mapNotNull { addressParser.parseToString(it) }.joinToString(", ")

        val ccRecipients = parseToCorrectRecipientString(mailEntity.cc)
        val finalCCRecipients = ccRecipients.filterNot { listOfAddressesForSelectedAccount.contains(it.address) }
        carbonCopyAddressesLiveData.value = finalCCRecipients.mapNotNull { addressParser.parseToString(it) }.joinToString(", ")
    }

    /**
     * Plain reply: the subject gets the reply prefix and To gets the Reply-To addresses, or From
     * when Reply-To is blank.
     */
    private fun handleActionReply(mailEntity: MailEntity) {
        subjectLiveData.value = "${resourceWrapper.getString(R.string.compose_reply_prefix)}${mailEntity.subject}"

        toAddressesLiveData.value = getReplyToAddress(mailEntity)
            .mapNotNull { addressParser.parseToString(it) }.joinToString(", ")
    }

    private fun handleActionForward(mailEntity: MailEntity) {
        subjectLiveData.value = "${resourceWrapper.getString(R.string.compose_forward_prefix)}${mailEntity.subject}"
    }

    /**
     * A null id is stored as -333, which accountIdOrDefault maps to defaultAccountId.
     */
    private fun updateAccountId (accountId: Long?) {
        mailData = mailData.copy(accountId = accountId ?: -333L)
    }

    /**
     * Order matters. pgpOnLiveData is set first, because showPgpError and getFilteredIdentityList
     * both read it. Switching on also removes attachments that are not downloaded yet, since an
     * encrypted mail must carry the real files.
     */
    fun onEncryptionSettingToggle(isChecked: Boolean) {
        pgpOnLiveData.value = isChecked
        showPgpError()
        updateIdentities()
        if (isChecked) {
            downloadRemoteAttachments()
        }
    }

    /**
     * Removes every NOT_DOWNLOADED attachment from the list and asks the screen to offer
     * downloading them again; the event carries the quoted mail id for downloadMissingAttachments.
     */
    private fun downloadRemoteAttachments() {
        val attachments = composeAttachments.value ?: return
        val remoteAttachments = attachments.filter {
            it.attachmentStatus == AttachmentStatus.NOT_DOWNLOADED
        }
        if (remoteAttachments.isNotEmpty()) {
            composeAttachments.value = attachments.minus(remoteAttachments)

            askForAttachmentDownloadDialogLiveData.value = Event(mailData.quotedMailId)
        }
    }

    /**
     * Posts an event only while encryption is on; the event may carry PgpError.NONE, which the
     * screen receives too.
     */
    fun showPgpError() {
        if (pgpOnLiveData.value == true) {
            pgpError.postValue(Event(computePgpError()))
        }
    }

    /**
     * Runs on the main dispatcher and switches to the background for the key lookup, so
     * identitiesLiveData can be set with setValue after the switch back.
     */
    private fun updateIdentities() {
        viewModelScope.launch {
            identitiesLiveData.value = getFilteredIdentityList()
        }

    }

    /**
     * With encryption on, keeps only identities whose lowercased address is among the addresses
     * with usable keys for the account. Otherwise it returns the complete initial list.
     */
    private suspend fun getFilteredIdentityList(): List<ComposeIdentity> {
        return withContext(backgroundCoroutineDispatcher) {
            if (pgpOnLiveData.value == true) {
                val mailAddresses = pgpProviderClientHelper.getEmailAddressesValidForEncryption(accountIdOrDefault)
                initialIdentityList.filter { mailAddresses.contains(it.address.lowercase(Locale.US)) }
            } else {
                return@withContext initialIdentityList
            }
        }
    }

    /**
     * The first failing check wins, in this order: sender identity, attachment sources, total
     * size. An incompatible identity is reported even if the attachments are too big as well.
     */
    private fun computePgpError(): PgpError {
        return when {
            !isIdentityPgpCompatible() -> PgpError.INCOMPATIBLE_IDENTITY
            !areAttachmentsPgpCompatible() -> PgpError.INCOMPATIBLE_ATTACHMENT
            !isAttachmentsSizePgpCompatible() -> PgpError.MESSAGE_TOO_BIG
            else -> PgpError.NONE
        }
    }

    private fun isIdentityPgpCompatible(): Boolean {
        return fromIdentityLiveData.value?.pgpEnabled ?: false
    }

    /**
     * SMART_DRIVE attachments cannot be encrypted. A null list counts as incompatible; the
     * saved-state default of an empty list counts as compatible.
     */
    private fun areAttachmentsPgpCompatible(): Boolean {
        return if (composeAttachments.value != null) {
            composeAttachments.value!!.none { it.attachmentSource == AttachmentSource.SMART_DRIVE }
        } else {
            false
        }
    }

    // Encrypted mails may carry at most 10 MB of attachments
    private fun isAttachmentsSizePgpCompatible(): Boolean {
        // The sum of base64EncodedSize of all attachments must be at most 10485760 bytes, which is
        // 10 × 1048576, the value of MAX_PGP_ATTACHMENT_SIZE. Exactly 10485760 passes and 10485761
        // fails.
        val totalAttachmentSize = getTotalAttachmentSize()
        return totalAttachmentSize <= 10485760L
    }

    /**
     * The !! on From and Reply-To requires the mail to have a From value whenever Reply-To is
     * blank.
     */
    private fun getReplyToAddress(mailEntity: MailEntity): List<Address> {
        // Reply-To is preferred over From when it is set
        return parseToCorrectRecipientString(if (mailEntity.replyTo.isNullOrBlank()) mailEntity.from!! else mailEntity.replyTo!!)
    }

    private fun parseToCorrectRecipientString(recipient: String?): List<Address> {
        val recipients = addressParser.parseUnencoded(recipient)
        return recipients
    }

    /**
     * Original To recipients first, then the Reply-To (or From) recipients appended. Duplicates
     * are not removed here.
     */
    private fun getReplyToAllAddress(mailEntity: MailEntity): List<Address> {
        val toRecipients = parseToCorrectRecipientString(mailEntity.to!!).toMutableList()
        toRecipients.addAll(getReplyToAddress(mailEntity))
        return toRecipients
    }

    /**
     * Loads the quote only once: it skips when a quote is already present (for example after a
     * configuration change) or when no quoted mail id exists. PGP/MIME mails switch the encryption
     * toggle on and go through decryption; all others are quoted directly.
     */
    fun loadMailToQuote(quotedMailAction: QuotedMailAction, mailEntity: MailEntity) {
        if (quoteMailLiveData.value == null && mailData.quotedMailId > 0) {
            if (isEncryptedMail(mailEntity)) {
                encryptionSwitchLiveData.postValue(Event(true))
                loadMailToQuotePgp()
            } else {
                loadMailToQuoteNormal(quotedMailAction)
            }
        }
    }

    /**
     * The loaded entity is not used here. Completion only triggers the decrypt request, and the
     * screen answers through onMailDecrypted with the plain body.
     */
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

    /**
     * Both subscribe and observe on the background scheduler, so the quote is published with
     * postValue.
     */
    private fun loadMailToQuoteNormal(quotedMailAction: QuotedMailAction) {
        compositeDisposable.add(
            quoteMailLoader.loadQuotedMail(mailData.quotedMailId, quotedMailAction)
                .subscribeOn(backgroundLoadingScheduler)
                .observeOn(backgroundLoadingScheduler)
                .subscribe(
                    { mail ->
                        quoteMailLiveData.postValue(mail)
                        // Attachments of the quoted mail are copied in only for new drafts and
                        // only for non-answer actions (forward or unknown); replies never carry
                        // the original attachments.
                        if (mailData.isNewDraft && quotedMailAction != QuotedMailAction.ANSWERED) {
                            mail.id?.let { loadAndAddMailAttachments(it.toLong()) }
                        }
                    },
                    { e -> Timber.e(e, "Failed loading QuotedMail") }
                )
        )
    }

    /**
     * Puts the quoted mail's attachments in front of the current list, reading the current list
     * with !! on the background scheduler. Thumbnails are fetched afterwards for the combined
     * list.
     */
    private fun loadAndAddMailAttachments(mailId: Long) {
        val disposable = attachmentHandler.loadAttachments(mailId)
            .subscribeOn(backgroundLoadingScheduler)
            .subscribe(
                { mailAttachments ->
                    Timber.i("Loaded attachments for mailId: $mailId")
                    val attachments = mailAttachments + composeAttachments.value!!
                    composeAttachments.postValue(attachments)
                    // Only the attachments just loaded from the mail are recorded, not the ones
                    // that were already in the list.
                    previousAttachmentsUris = mailAttachments.map{it.uri}

                    loadMissingAttachmentThumbnails(attachments)
                },
                { e ->
                    Timber.e(e, "Failed loading mail attachments for mailId $mailId")
                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Collects the representations for which a thumbnail arrived. On completion, each current
     * attachment whose id matches one of them is swapped for it by id; everything else stays as it
     * is. After an error, onComplete is not called, so none of the collected thumbnails are
     * applied.
     */
    private fun loadMissingAttachmentThumbnails(attachments: List<ComposeAttachmentRepresentation>) {
        val attachmentsWithThumbs = mutableListOf<ComposeAttachmentRepresentation>()
        val disposable = attachmentHandler.downloadMissingAttachmentThumbnails(attachments, mailData.accountId)
            .subscribeOn(Schedulers.io())
            // On the main thread, so the current list read on completion holds what was posted before
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Failed downloads are only logged, and the attachment keeps its previous
                    // representation.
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
                    Timber.d("Finished loading thumbnails")
                    // Remap attachments list with new representations
                    val mappedAttachments =  (composeAttachments.value ?: attachments).map { attachment ->
                        attachmentsWithThumbs.find { it.id == attachment.id } ?: attachment
                    }
                    // setValue is allowed here because the results are observed on the main
                    // thread.
                    composeAttachments.value = mappedAttachments
                }
            )
        compositeDisposable.add(disposable)
    }

    /**
     * Draft variant, run inside the draft-loading coroutine. Only FORWARDED attachments that have
     * an id and an empty thumbnail are fetched, one after another, at 100 × 100 (the value of
     * THUMBNAIL_SIZE). A failed result keeps the attachment unchanged, while thrown exceptions
     * reach loadDraftFromDraftRepo and end as LOAD_ERROR.
     */
    @WorkerThread
    @Throws(DraftSyncException::class, FileNotFoundException::class)
    private suspend fun loadMissingAttachmentThumbnailsForDrafts(attachments: List<ComposeAttachmentRepresentation>) {
        val mappedAttachments =  attachments.map { attachment ->
            if (attachment.id != null && attachment.thumbnailUri == Uri.EMPTY && attachment.attachmentSource == AttachmentSource.FORWARDED) {
                val result = composeRepo.downloadThumbnailForAttachment(mailData.accountId, mailData.mailUri, attachment, 100, 100)
                val newRepresentation = if(result.success) result.composeAttachmentRepresentation else null
                newRepresentation ?: attachment
            } else {
                attachment
            }
        }
        composeAttachments.postValue(mappedAttachments)
    }

    /**
     * True while any attachment is still IN_PROGRESS; a null list counts as none copying.
     */
    private fun hasCopyingAttachments() =
        composeAttachments.value?.any { it.attachmentStatus == AttachmentStatus.IN_PROGRESS } ?: false

    @WorkerThread
    fun areRecipientsValid(userInput: ComposeActivityCompose.UiUserInput): Boolean {
        val listToAddresses = addressParser.parseUnencoded(userInput.toAddresses)
        val listCcAddresses = addressParser.parseUnencoded(userInput.ccAddresses)
        val listBccAddresses = addressParser.parseUnencoded(userInput.bccAddresses)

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
                    recipientsValidationLiveData.postValue(entry.key)
                    return false
                }
            }
        }

        if (recipientsCount == 0) {
            recipientsValidationLiveData.postValue(RecipientsValidation.EMPTY_RECIPIENTS)
            return false
        }

        recipientsValidationLiveData.postValue(RecipientsValidation.VALID)
        return true
    }

    /**
     * The encryption toggle decides the whole send path.
     */
    fun sendMail(userInput: ComposeActivityCompose.UiUserInput) {
        if (pgpOnLiveData.value == true) {
            sendMailPgp(userInput)
        } else {
            sendMailNormal(userInput)
        }
    }

    /**
     * Any PGP problem stops the send and is shown; showPgpError posts because encryption is on in
     * this path.
     */
    private fun sendMailPgp(userInput: ComposeActivityCompose.UiUserInput) {
        if (computePgpError() != PgpError.NONE) {
            showPgpError()
        } else {
            checkPublicKeysAndSendPgpMail(userInput)
        }
    }

    /**
     * The key directory is needed, so being offline stops with NO_INTERNET. Recipients without a
     * usable key are looked up remotely. Example: recipients {a, b} with a usable key only for a
     * gives the check set {b}. If any keys were found, the send waits for the import dialog and
     * continues through onImportKeyConfirm. Otherwise it goes on directly.
     */
    private fun checkPublicKeysAndSendPgpMail(userInput: ComposeActivityCompose.UiUserInput) {
        if (!composeMailPlugin.isConnectedToInternet()) {
            errorLiveData.postValue(Event(ErrorState.NO_INTERNET))
        } else {
            viewModelScope.launch(backgroundCoroutineDispatcher) {
                // check keys
                val emailAddresses = getAllRecipientEmailAddresses(userInput)
                val usableKeyRecipients = pgpProviderClientHelper.getEmailAddressesValidForEncryption(
                    accountIdOrDefault
                )
                // emails for that we have to get remote keys
                val keysToCheck = emailAddresses.filter {
                    !usableKeyRecipients.contains(it)
                }.toCollection(HashSet())
                keysToCheck.forEach { email ->
                    getPublicDirectoryUpdater().checkEmail(email)
                }
                // The same updater instance that ran checkEmail is asked for the keys, so its
                // state links these calls to the later importKeys.
                val fetchedKeys = getPublicDirectoryUpdater().getKeysInfoDropOthers(keysToCheck)
                // When nothing is fetched, sending goes straight on; otherwise sending waits while
                // the user is offered the keys to import.
                if (fetchedKeys.isNullOrEmpty()) {
                    validateAndSendPgpMail(userInput)
                } else {
                    // offer import of the fetched keys
                    publicKeysImportDialogLiveData.postValue(Event(
                        Pair(accountIdOrDefault, fetchedKeys)
                    ))
                }
            }
        }
    }

    /**
     * Validation order: recipient syntax, then every recipient being usable for encryption, then
     * building the MIME file. Each failed step has already posted its own event, so this method
     * returns nothing.
     */
    fun validateAndSendPgpMail(userInput: ComposeActivityCompose.UiUserInput) {
        if (areRecipientsValid(userInput)) {
            if (!hasInvalidPgpEmail(userInput)) {
                // Builds the MIME file through the plugin from the sender, the attachment list,
                // subject, body and any quoted content. The result is the text handed to the
                // encryption task.
                val mailContentString = composeMailPlugin.saveAndGetMimeMessageFile(
                    accountIdOrDefault,
                    fromIdentityLiveData.value,
                    composeAttachments.value.orEmpty().toMutableList(),
                    userInput.subject,
                    userInput.bodyText,
                    quoteMailLiveData.value?.content
                )
                // A null or empty result ends the send with the PREPARE_12 encryption error.
                if (mailContentString.isNullOrEmpty()) {
                    encryptionError.postValue(Event(EncryptionError.PREPARE_12))
                } else {
                    encryptMailTaskLiveData.postValue(
                        Event(
                            EncryptMailTaskData(
                                accountIdOrDefault,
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

    /**
     * Imports the keys offered by the directory check, then runs the full validation again, so a
     * recipient still without a key is caught by hasInvalidPgpEmail.
     */
    fun onImportKeyConfirm(userInput: ComposeActivityCompose.UiUserInput) {
        viewModelScope.launch(backgroundCoroutineDispatcher) {
            getPublicDirectoryUpdater()?.importKeys()
            validateAndSendPgpMail(userInput)
        }
    }

    fun onPrivateKeyPasswordEnteredEncrypt(userInput: ComposeActivityCompose.UiUserInput) =
        validateAndSendPgpMail(userInput)

    fun onPrivateKeyPasswordEnteredDecrypt() = startDecrypting()

    /**
     * Final PGP send. The sender identity from the user input is required, and its absence posts
     * an error. The data Uri is passed to MailSender as a java.net.URI built from its string. On
     * success the PGP send is tracked, a key sync is requested, and Success is posted; any
     * exception gives Error. The coroutine runs on the main dispatcher, so setValue is allowed.
     */
    fun storeAndSendPgpMail(data: Uri?, userInput: ComposeActivityCompose.UiUserInput) {
        val mail = createComposeMailRepresentation(userInput) ?: run {
            sendMailStateLiveData.postValue(Event(SendMailState.Error))
            Timber.e("Couldn't send the message because createComposeMailRepresentation returned null")
            return
        }
        @Suppress("TooGenericExceptionCaught")
        progressLiveData.postValue(Event(true))
        viewModelScope.launch {
            try {
                mailSender.sendPgpMail(
                    URI(data.toString()),
                    mail,
                    quoteMailLiveData.value
                )
                tracker.callTracker(
                    accountIdOrDefault,
                    PGP_COMPOSE_PGP_MAIL_SENT
                )
                // Signals the screen to sync keys for the resolved account after an encrypted mail
                // went out.
                syncKeysLiveData.setValue(Event(accountIdOrDefault))
                progressLiveData.setValue(Event(false))
                sendMailStateLiveData.setValue(Event(SendMailState.Success))
            } catch (e: Exception) {
                Timber.e(e, "Something happened during sending")
                progressLiveData.setValue(Event(false))
                sendMailStateLiveData.setValue(Event(SendMailState.Error))
            }
        }
    }

    /**
     * Asks which recipient addresses cannot be encrypted to. If any, the screen gets them to offer
     * removal (see onRemoveInvalidAddresses) and the send stops.
     */
    private fun hasInvalidPgpEmail(userInput: ComposeActivityCompose.UiUserInput): Boolean {
        val addresses = getAllRecipientEmailAddresses(userInput)
        val invalidEmails =
            pgpProviderClientHelper.getEmailAddressesInvalidForEncryption(accountIdOrDefault, addresses)
        if (invalidEmails.isNotEmpty()) {
            removeRecipientDialogLiveData.postValue(Event(invalidEmails.toList()))
        }
        return invalidEmails.isNotEmpty()
    }

    private fun getAllRecipientEmailAddresses(userInput: ComposeActivityCompose.UiUserInput): HashSet<String> {
        val toRecipientList = parseToCorrectRecipientString(userInput.toAddresses)
        val ccRecipientList = parseToCorrectRecipientString(userInput.ccAddresses)
        val bccRecipientList = parseToCorrectRecipientString(userInput.bccAddresses)
        val allRecipients: List<Address> = toRecipientList + ccRecipientList + bccRecipientList
        return HashSet<String>(allRecipients.mapNotNull { it.address })
    }

    /**
     * A copy still in progress blocks the send first, before recipients are validated. With
     * invalid recipients nothing more happens here, because areRecipientsValid has already posted
     * its result.
     */
    private fun sendMailNormal(userInput: ComposeActivityCompose.UiUserInput) {
        val attachmentsToSend = composeAttachments.value!!
        when {
            hasCopyingAttachments() -> {
                hasCopyingAttachmentsLiveData.postValue(Event(attachmentsToSend.size))
            }
            areRecipientsValid(userInput) -> {
                val mail = createComposeMailRepresentation(userInput) ?: run {
                    sendMailStateLiveData.postValue(Event(SendMailState.Error))
                    Timber.e("Couldn't send the message because createComposeMailRepresentation returned null")
                    return
                }
                // Autosave is paused so that no draft is written while the mail is being sent; it
                // is turned back on only when sending fails.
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
     * Builds the mail from the LiveData values rather than the UI input. Every field is asserted
     * non-null, which holds once sanitizeLiveData or the initial values have run.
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

    /**
     * Drops the attachment with the same temporaryUuid when the removal worked; otherwise reports
     * DELETE_ERROR.
     */
    private fun onAttachmentDeleted(composeAttachment: ComposeAttachmentRepresentation, success: Boolean) {
        if (success) {
            composeAttachments.postValue(
                composeAttachments.value!!.filter { next ->
                    next.temporaryUuid != composeAttachment.temporaryUuid
                }
            )
        } else {
            Timber.e("Unsuccessful removal of attachment")
            attachmentStateLiveData.postValue(Event(AttachmentState.DELETE_ERROR))
        }
    }

    /**
     * Finds the attachment by temporaryUuid. Local files are deleted on the background scheduler
     * before the entry leaves the list, and a failure or exception posts DELETE_ERROR. Attachments
     * from other sources are only removed from the list, right away with setValue, so this must be
     * called on the main thread.
     */
    fun deleteAttachment(attachmentTemporaryId: String) {
        val id = attachmentTemporaryId
        var attachment: ComposeAttachmentRepresentation? = null

        for (representation in this.composeAttachments.value ?: emptyList()) {
            if (representation.temporaryUuid == id) {
                attachment = representation
                break
            }
        }

        // An unknown id also produces DELETE_ERROR, so a double tap on the same attachment is
        // reported to the user.
        if (attachment == null) {
            Timber.e("Attachment with Id $id not found")
            attachmentStateLiveData.postValue(Event(AttachmentState.DELETE_ERROR))
        } else if (attachment.attachmentSource == AttachmentSource.LOCAL_FILESYSTEM) {
            compositeDisposable.add(
                Single.fromCallable { attachmentHandler.removeLocalAttachment(attachment) }
                    .subscribeOn(backgroundLoadingScheduler)
                    .subscribe({ success ->
                        if (success) {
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
            this.composeAttachments.value = this.composeAttachments.value!!.filter { attachmentX ->
                attachmentX.temporaryUuid != attachment.temporaryUuid
            }
        }
    }

    fun saveDraft(userInput: ComposeActivityCompose.UiUserInput, shouldFinishActivity: Boolean) {
        val composeMailRepresentation: ComposeMailRepresentation?

        if (pgpOnLiveData.value == true) {
            // Drafts are never saved while encryption is on, so no plain copy of an encrypted mail
            // is stored.
            return
        }
        // Read before the save, because the success callback replaces mailData and the reported
        // state must reflect the draft as it was when saving started.
        val wasNewDraft = mailData.isNewDraft
        // Placeholder entries for copies still in progress are not persisted.
        val attachmentsToBePersisted = composeAttachments.value!!.filter { attachmentX ->
            !attachmentX.isPlaceHolderAttachment()
        }
        composeMailRepresentation = createComposeMailRepresentation(userInput)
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
                    // Autosave is turned off only when the screen is about to close.
                    // finishComposeLiveData is posted in both cases, carrying the flag.
                    if (shouldFinishActivity) shouldAutoSave = false
                    finishComposeLiveData.postValue(Event(shouldFinishActivity))

                    draftStateLiveData.postValue(
                        Event(if (wasNewDraft) DraftState.SAVE_NEW_SUCCESS else DraftState.SAVE_EXISTING_SUCCESS)
                    )
                    // After a successful save the whole current attachment list counts as
                    // persisted.
                    previousAttachmentsUris = composeAttachments.value?.map { it.uri } ?: emptyList()
                }, { throwable ->
                    Timber.e(throwable, "Unable to save draft")
                    shouldAutoSave = true
                    draftStateLiveData.postValue(Event(DraftState.SAVE_ERROR))
                })
        )
    }

    /**
     * Returns null only when the UI input has no sender identity; callers turn that into an error
     * event. Priority and read receipt come from this view model, not from the UI input.
     */
    private fun createComposeMailRepresentation(uiUserInput: ComposeActivityCompose.UiUserInput): ComposeMailRepresentation? {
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
     * Applies a loaded draft. The LiveData fields are posted and reach observers later, while
     * readReceipt and mailData change immediately.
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
     * Disposes every RxJava subscription collected here; viewModelScope coroutines are cancelled
     * by the ViewModel itself.
     */
    protected override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    /**
     * Clears the content of the current quote in place and sets the same object again so observers
     * are notified. It uses setValue, so it must run on the main thread.
     */
    fun removeQuote() {
        quoteMailLiveData.getValue()?.let { quotedMail ->
            quotedMail.content = null
            quoteMailLiveData.setValue(quotedMail)
        }
    }

    /**
     * Reads the e-mail addresses of a picked contact. None posts contactSelectionError; exactly
     * one is appended to the field named by requestCode; several are sent back with the
     * requestCode so the user can choose. A null Intent does nothing.
     */
    fun extractContactFromIntent(requestCode: Int, data: Intent?) {
        data?.let { requestIntent ->
            compositeDisposable.add(
                contactLoader.getEmailsFromIntentData(requestIntent).observeOn(backgroundLoadingScheduler)
                    .subscribe({ addresses ->
                        if (addresses.isEmpty()) {
                            contactSelectionError.postValue(Event(Any()))
                        } else if (addresses.size == 1) {
                            postAddresses(requestCode, addresses.first())
                        } else {
                            contactSelectionListResult.postValue(Event(Pair(requestCode, addresses)))
                        }
                    }, { throwable ->
                        Timber.w(throwable, "Error while getting contacts email addresses")
                    })
            )
        }
    }

    fun onRemoveInvalidAddresses(userInput: ComposeActivityCompose.UiUserInput, invalidEmails: List<String?>?) {
        invalidEmails ?: return

        fun filterInvalidAddrress(addressesString: String): List<Address> =
            addressParser.parseUnencoded(addressesString).filter {
                !invalidEmails.contains(it.address)
            }

        val validToAddresses = filterInvalidAddrress(userInput.toAddresses)
        val validCcAddresses = filterInvalidAddrress(userInput.ccAddresses)
        val validBccAddresses = filterInvalidAddrress(userInput.bccAddresses)

        toAddressesLiveData.value =
            validToAddresses.mapNotNull(addressParser::parseToString).joinToString(", ")
        carbonCopyAddressesLiveData.value =
            validCcAddresses.mapNotNull(addressParser::parseToString).joinToString(", ")
        blindCarbonCopyAddressesLiveData.value =
            validBccAddresses.mapNotNull(addressParser::parseToString).joinToString(", ")
    }

    /**
     * Appends to the field selected by requestCode. The field's current text is parsed, the new
     * addresses are added at the end, and the list is re-serialized with ", ", so two existing
     * entries plus one new address give three entries. It reads .value and writes with postValue,
     * so a second call for the same field before the first post is applied still starts from the
     * older text. Any other request code posts contactSelectionError.
     */
    fun postAddresses(requestCode: Int, vararg address: Address) {
        when (requestCode) {
            REQUEST_CODE_ADD_TO -> {
                val newAddressList =
                    addressParser.parseUnencoded(toAddressesLiveData.value!!).toMutableList()
                newAddressList.addAll(address)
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

    /**
     * Copies picked files into local attachments. Empty input does nothing. Uris already attached
     * are skipped, and if none remain the user gets ALREADY_EXIST.
     */
    fun copyLocalAttachments(uris: List<Uri>) {
        var copyingAttachments = mutableListOf<ComposeAttachmentRepresentation>()

        if (!uris.isEmpty()) {
            copyingAttachments = composeAttachments.value!!.toMutableList()
            val newAttachments = filterNewAttachments(uris)

            // Flow: load identities in the background and continue only if at least one exists (an
            // empty list ends the chain silently). On the main thread, add a copying placeholder
            // per uri and publish the list. Then copy all uris on the background scheduler and
            // handle each copy result back on the main thread.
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
                                    // Sets the same mutable list after every placeholder, so each
                                    // one shows up as it is added.
                                    composeAttachments.value = copyingAttachments
                                }).toList().toObservable()
                                .observeOn(backgroundLoadingScheduler).flatMap<AttachmentCopyResult>(
                                    Function { urisToBeLocallyCopied ->
                                        attachmentHandler.copyAttachments(urisToBeLocallyCopied)
                                    })
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ attachmentCopyResult ->
                            // Each copied uri replaces its placeholder as soon as it is done
                            val attachmentsRef = Ref.ObjectRef<MutableList<ComposeAttachmentRepresentation>>()
                            // The Ref lets handleLocalAttachmentCopyResult hand back the list it
                            // rebuilt. copyingAttachments then points at the latest state, which
                            // the error handler below filters.
                            attachmentsRef.element = copyingAttachments
                            handleLocalAttachmentCopyResult(attachmentsRef, attachmentCopyResult)
                            copyingAttachments = attachmentsRef.element
                        }, { throwable ->
                            Timber.e(throwable, "Error while copying the selected attachments")
                            // On failure every placeholder is removed and already copied
                            // attachments are kept.
                            composeAttachments.value = copyingAttachments.filter { attachmentX ->
                                !attachmentX.isPlaceHolderAttachment()
                            }
                            attachmentStateLiveData.postValue(Event(AttachmentState.COPYING_ERROR))
                        })
                )
            } else {
                // Every picked uri was already attached.
                attachmentStateLiveData.postValue(Event(AttachmentState.ALREADY_EXIST))
            }
        }
    }

    // Applies the outcome of a local attachment copy and drops the matching placeholder.
    private fun handleLocalAttachmentCopyResult(
        attachments: Ref.ObjectRef<MutableList<ComposeAttachmentRepresentation>>,
        result: AttachmentCopyResult
    ) {
        // Starts from the current LiveData value, not the passed list, so changes made meanwhile,
        // such as a deletion, are kept.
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
        // For every status, failures included, the first placeholder with the result's uri is
        // removed; its real attachment was added above only on SUCCESS with a representation.
        attachments.element
            .firstOrNull { it.isPlaceHolderAttachment() && it.uri == result.uri }
            ?.let { attachments.element.remove(it) }
        composeAttachments.value = attachments.element
    }

    /**
     * List difference by uri: picking [u1, u2] while u1 is attached returns [u2]. Duplicates
     * inside the new list are kept.
     */
    private fun filterNewAttachments(uris: List<Uri>): List<Uri> {
        val existingUris = composeAttachments.value!!.toMutableList().map { it.uri }
        return uris - existingUris
    }

    /**
     * Only the first clip item's text becomes the body, replacing the current body with setValue.
     */
    private fun handleSentTextAction(clipData: ClipData) {
        clipData.singleItemOrNull()?.text?.let {
            composeMailBodyLiveData.value = it.toString()
        }
    }

    /**
     * Null when the clip holds no items.
     */
    private fun ClipData.singleItemOrNull(): ClipData.Item? =
        takeIf { it.itemCount > 0 }?.getItemAt(0)

    /**
     * Deletes a local attachment through the handler and returns whether that worked.
     */
    private fun removeLocalAttachment(representation: ComposeAttachmentRepresentation): Boolean =
        attachmentHandler.removeLocalAttachment(representation)

    /**
     * Logs and reports DELETE_ERROR for a failed attachment removal.
     */
    private fun onDeleteAttachmentError(e: Throwable) {
        Timber.e(e, "Error while trying to remove attachment")
        attachmentStateLiveData.postValue(Event(AttachmentState.DELETE_ERROR))
    }

    /**
     * A Smart Drive file is added at the front of the list, unless an attachment with the same uri
     * already exists. setValue requires the main thread.
     */
    fun addSmartDriveAttachment(fileName: String, resourceKey: String, fileSize: Long, thumbnailUri: String) {
        val representation =
            attachmentHandler.createSmartDriveAttachment(fileName, resourceKey, fileSize, thumbnailUri)
        val attachments = composeAttachments.value ?: emptyList()
        if (filterNewAttachments(listOf(representation.uri)).isNotEmpty()) {
            composeAttachments.value = listOf(representation) + attachments
            attachmentStateLiveData.postValue(Event(AttachmentState.ADDED))
        } else {
            attachmentStateLiveData.postValue(Event(AttachmentState.ALREADY_EXIST))
        }
    }

    /**
     * updatePreviousSendDispositionConfirmation and updatePreviousPriority record the values a
     * draft was loaded with.
     */
    private fun updatePreviousSendDispositionConfirmation(readReceiptConfirmation: Boolean) {
        previousReadReceipt = readReceiptConfirmation
    }

    private fun updatePreviousPriority(priority: ComposeMailPriority) {
        previousPriority = priority
    }

    /**
     * Loads an existing draft on the background dispatcher. Identities come from the draft's
     * account when one is known, otherwise from all accounts. Every step after the load posts its
     * result, and any exception from loadDraft onward ends as LOAD_ERROR.
     */
    private fun loadDraftFromDraftRepo() {
        viewModelScope.launch(backgroundCoroutineDispatcher) {
            // -333 is the account id handleIntent stores when no account extra was given.
            val identities =
                if (mailData.accountId != -333L) {
                    identityRepo.getComposeIdentitiesForAccount(mailData.accountId)
                } else {
                    identityRepo.getComposeIdentities()
                }
            try {
                val (composeMailRepresentation, attachments, quoteUri, draftSyncState) =
                    draftLoader.loadDraft(mailData.accountId, mailData.draftMailId, identities)

                initializeIdentityData(composeMailRepresentation.fromIdentity, identities)
                postComposeMailRepresentation(composeMailRepresentation)
                postMailSyncStatus(draftSyncState)

                // The extended fields are only opened here, never closed; a draft without CC and
                // BCC leaves the current visibility.
                if (composeMailRepresentation.carbonCopyAddresses.isNotEmpty() || composeMailRepresentation.blindCarbonCopyAddresses.isNotEmpty()) {
                    isExtendedToVisible.postValue(true)
                }

                updatePreviousSendDispositionConfirmation(composeMailRepresentation.readReceiptEnabled)
                updatePreviousPriority(composeMailRepresentation.priorityCompose)
                // The attachments are posted first and then refined with thumbnails; this suspends
                // until the downloads are done, so the quote and focus steps after it wait for
                // them.
                handleAttachmentsFromDraftRepo(attachments)
                handleQuoteURIFromDraftRepo(quoteUri)
                getDraftFocusPosition(draftSyncState, composeMailRepresentation).apply {
                    draftFocusLiveData.postValue(Event(this))
                }
            } catch (e: Exception) {
                Timber.e(e, "Error while loading draft from repo: ${mailData.draftMailId}")
                draftStateLiveData.postValue(Event(DraftState.LOAD_ERROR))
            }
        }
    }

    /**
     * Example: a draft with a blank body ("  ") and subject "Hi" focuses the subject. A
     * quota-exceeded draft always focuses To, whatever it contains.
     */
    private fun getDraftFocusPosition(
        draftSyncState: DraftSyncState = DraftSyncState.SYNCED,
        mailRepresentation: ComposeMailRepresentation
    ) =
        when {
            draftSyncState == DraftSyncState.MAILBOX_QUOTA_EXCEEDED -> DraftFocusPosition.ON_TO
            mailRepresentation.composeMailBody.isNotBlank() -> DraftFocusPosition.ON_BODY
            mailRepresentation.subject.isNotEmpty() -> DraftFocusPosition.ON_SUBJECT
            else -> DraftFocusPosition.ON_TO
        }

    /**
     * Posts the draft's attachments, records their uris as persisted, and then fetches missing
     * thumbnails for forwarded ones.
     */
    private suspend fun handleAttachmentsFromDraftRepo(dbComposeAttachments: List<ComposeAttachmentRepresentation>) {
        composeAttachments.postValue(dbComposeAttachments)
        previousAttachmentsUris = dbComposeAttachments.map { it.uri }
        loadMissingAttachmentThumbnailsForDrafts(dbComposeAttachments)
    }

    /**
     * Only file: URIs are read, and their text becomes the quoted content. A null or non-file
     * value leaves the quote untouched.
     */
    private fun handleQuoteURIFromDraftRepo(localQuoteUri: String?) {
        if (localQuoteUri?.startsWith("file:") == true) {
            val quoteContent = InsertableHtmlContent()
            quoteContent.quotedContent = localQuoteUri
                .let { URI.create(it) }
                .let { fileWrapper.readFileText(it) }
                .let { StringBuilder(it) }
            quoteMailLiveData.postValue(QuotedMail(content = quoteContent))
        }
    }

    /**
     * An exhaustive when over DraftSyncState: any new enum value needs a branch here. PENDING and
     * AUTHORIZATION_ERROR both map to UNSYNCED.
     */
    private suspend fun postMailSyncStatus(synStatus: DraftSyncState) {
        val mailSyncState = when (synStatus) {
            DraftSyncState.SYNCED -> MailSyncState.SYNCED
            DraftSyncState.PENDING -> MailSyncState.UNSYNCED
            DraftSyncState.GENERIC_ERROR -> MailSyncState.GENERIC_ERROR
            DraftSyncState.DRAFT_TOO_BIG -> MailSyncState.MESSAGE_TOO_BIG
            DraftSyncState.MAILBOX_QUOTA_EXCEEDED -> MailSyncState.QUOTA_EXCEEDED
            DraftSyncState.AUTHORIZATION_ERROR -> MailSyncState.UNSYNCED
        }
        postMailSyncState(mailSyncState)
    }

    /**
     * A full mailbox does not go through mailSyncStateLiveData. It shows the storage banner
     * instead, with an upsell when isUpsellingPossible allows it for STORAGE_FULL.
     */
    private suspend fun postMailSyncState(state: MailSyncState) {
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

    /**
     * With the IAP feature off, the plugin alone decides. With it on, the account's entry point
     * must also be available in the in-app purchase API.
     */
    private suspend fun isUpsellingPossible(composeIapEntryPoint: ComposeIapEntryPoint): Boolean {
        return if (!composeMailPlugin.isIapFeatureEnabled()) {
            composeMailPlugin.isUpSellingPossible(mailData.accountId)
        } else {
            val entryPointToLaunch = getIapEntryPoint(composeIapEntryPoint)
            inAppPurchaseApiWrapper.isEntryPointAvailable(entryPointToLaunch) &&
                    composeMailPlugin.isUpSellingPossible(mailData.accountId)
        }
    }

    /**
     * Saves through DraftHandler together with the current quote and returns the value
     * DraftHandler gives back.
     */
    private fun persistDraft(
        mailRepresentation: ComposeMailRepresentation,
        attachmentsToBePersisted: List<ComposeAttachmentRepresentation>
    ): Long {
        return draftHandler.saveDraft(mailRepresentation, attachmentsToBePersisted, quoteMailLiveData.value)
    }

    /**
     * Same success handling as saveDraft's callback: stores the id, pauses autosave when closing,
     * and reports new versus existing.
     */
    private fun onDraftSaved(shouldFinishActivity: Boolean, isNewDraft: Boolean, databaseId: Long) {
        // Update the draft id of the composed email with the database id
        mailData = mailData.copy(draftMailId = databaseId)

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
        this.previousAttachmentsUris = composeAttachments.value?.map { it.uri } ?: emptyList()
    }

    /**
     * Re-enables autosave and reports SAVE_ERROR after a failed save.
     */
    private fun onDraftSaveFailed(throwable: Throwable) {
        Timber.e(throwable, "Unable to save draft")
        this.shouldAutoSave = true
        draftStateLiveData.postValue(Event(DraftState.SAVE_ERROR))
    }

    /**
     * Deletes the draft built from the LiveData values, together with all attachments. Success
     * stops autosave so the closing screen does not store it again, then closes the screen.
     * Failure re-enables autosave.
     */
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
                this.shouldAutoSave = false
                finishComposeLiveData.postValue(Event(true))
                draftStateLiveData.postValue(Event(DraftState.DELETE_SUCCESS))
            }, { throwable ->
                Timber.e(throwable, "Unable to delete draft")
                draftStateLiveData.postValue(Event(DraftState.DELETE_ERROR))
                this@ComposeViewModelCompose.shouldAutoSave = true
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Sets up the session from the Intent once. The is_intent_handled extra set at the end makes a
     * second call with the same Intent, for example after recreation, leave the current state
     * alone. It returns the same Intent, now marked.
     */
    fun handleIntent(intent: Intent?): Intent? {
        // Defaults when extras are absent: account -333, quoted mail -100 (which fails every
        // quotedMailId > 0 check), draft 0.
        if (intent != null && !hasIntentBeenHandled(intent)) {
            val accountId = intent.getLongExtra("account_id_key", -333L)
            val quoteMailId = intent.getLongExtra("quote_mail_id_key", -100L)
            val draftId = intent.getLongExtra("draft_id_key", 0L)
            val mailUri = intent.getStringExtra("mail_uri_key")

            mailData = ComposeMailData(
                accountId = accountId,
                quotedMailId = quoteMailId,
                draftMailId = draftId,
                mailUri = mailUri
            )
            // Must be set here, before the coroutine below, because hasAnyIdentity already
            // resolves the account through accountIdOrDefault.
            defaultAccountId =
                intent.getLongExtra("default_account_id_key", composeMailPlugin.getDefaultAccountId())

            // Only with at least one identity are the fields cleared and the action handled;
            // otherwise the screen keeps its current values.
            viewModelScope.launch {
                val hasValidComposeIdentity = identityRepo.hasAnyIdentity(accountIdOrDefault)
                if (hasValidComposeIdentity) {
                    sanitizeLiveData()
                    handleIntentAction(intent)
                }
            }
        }
        // The extra name matches INTENT_ATTACH_OWN_MAIL_HANDLED, which hasIntentBeenHandled reads.
        intent?.putExtra("is_intent_handled", true)
        return intent
    }

    /**
     * Dispatches on the Intent action. It runs on the main dispatcher after sanitizeLiveData, so
     * handlers using setValue are allowed and start from empty fields.
     */
    private fun handleIntentAction(intent: Intent) {
        when (intent.action) {
            // Shares take the extras first. Clip data with text then replaces the body; otherwise
            // the Intent's uris are copied as attachments.
            Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE -> {
                handleActionIntentExtras(intent)
                val clipData = intent.clipData
                if (clipData != null && attachmentIntentHelper.hasTextInClipData(clipData)) {
                    handleSentTextAction(clipData)
                } else {
                    copyLocalAttachments(attachmentIntentHelper.extractUrisFromResultIntent(intent))
                }
            }
            // VIEW and SENDTO need a data URI; without one nothing is done.
            Intent.ACTION_VIEW, Intent.ACTION_SENDTO -> {
                intent.data ?: return
                handleMailToAction(intent)
            }
            "reply", "forward", "reply_all" -> {
                prepareQuotedMail(intent.action!!)
            }
            "open_draft" -> {
                // Drafts are loaded only when mailData is not a new draft.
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

    /**
     * Reads the share extras, then attaches the account's own public key file if the helper
     * returns one.
     */
    private fun handleIntentActionShareKey(intent: Intent) {
        handleActionIntentExtras(intent)
        viewModelScope.launch {
            val publicKeyUri = keyManagerHelper.getOwnPublicKeyFileUri(accountIdOrDefault)
            publicKeyUri?.let {
                addPublicKeyAttachment(it)
            }
        }
    }

    /**
     * Only when at least one identity exists. The key replaces the whole attachment list, which
     * sanitizeLiveData has just emptied. Uri.toFile accepts only file: URIs.
     */
    private suspend fun addPublicKeyAttachment(uri: Uri) {
        withContext(backgroundCoroutineDispatcher) {
            val allComposeIdentities = identityRepo.getComposeIdentities()
            if (allComposeIdentities.isNotEmpty()) {
                // Falls back to public_key.asc when the uri has no last path segment.
                val publicKeyFilename = uri.lastPathSegment ?: "public_key.asc"
                val attachment = attachmentHandler.getAttachmentFromInputStream(
                    publicKeyFilename,
                    uri.toFile().inputStream()
                )
                val newAttachments = arrayListOf(attachment)
                composeAttachments.postValue(newAttachments)
            } else {
                Timber.e("Error while adding public key as attachment")
                attachmentStateLiveData.postValue(Event(AttachmentState.COPYING_ERROR))
            }
        }
    }

    /**
     * Resets every compose field to its empty default before an Intent is applied. It uses
     * setValue, so main thread only. The extended-fields flag is not reset.
     */
    private fun sanitizeLiveData() {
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

    /**
     * Only mailto: data is handled. With headers the URI fills the fields; a bare mailto without
     * headers falls back to the Intent extras. Other URIs are ignored.
     */
    private fun handleMailToAction(intent: Intent) {
        val dataAsString = intent.data.toString()
        if (mailToWrapper.isMailTo(dataAsString)) {
            val mailToHelper = mailToWrapper.parse(dataAsString)

            if (mailToHelper.headers.isNotEmpty()) {
                fillFieldsFromMailToUri(mailToHelper)
            } else {
                handleActionIntentExtras(intent)
            }
        }
    }

    /**
     * Hidden unless the attachments exceed the quota; otherwise shown with an upsell when one is
     * possible for ATTACHMENT_SIZE.
     */
    fun showQuotaExceeded() {
        viewModelScope.launch(backgroundCoroutineDispatcher) {
            val quotaExceededUiState = when {
                !isTotalAttachmentSizeOverQuota() -> QuotaExceededUiState.HIDE
                isUpsellingPossible(ComposeIapEntryPoint.ATTACHMENT_SIZE) -> QuotaExceededUiState.SHOW_WITH_UPSELL
                else -> QuotaExceededUiState.SHOW
            }

            quotaExceededAttachmentLiveData.postValue(quotaExceededUiState)
        }
    }

    /**
     * Strictly larger than the account's quota, and only when no recent upsell happened. Example:
     * quota 20000000 bytes with 20000000 attached is not over.
     */
    fun isTotalAttachmentSizeOverQuota(): Boolean {
        return getTotalAttachmentSize() > composeMailPlugin.getMailQuotaSizeInBytes(mailData.accountId) &&
            !composeMailPlugin.hasRecentlyUpselled(mailData.accountId)
    }

    /**
     * Sum of base64EncodedSize over all attachments; 0 for a null or empty list.
     */
    private fun getTotalAttachmentSize(): Long = composeAttachments.value?.toList().orEmpty().map { it.base64EncodedSize }.sum()

    /**
     * Size bucket from AttachmentTrackerHelper for tracking labels.
     */
    fun getClusteredAttachmentSize(): String = AttachmentTrackerHelper.clusterAttachmentSize(getTotalAttachmentSize())

    /**
     * Must be called before the new identity is applied as sender, because the replacement looks
     * for the old identity's signature in the body.
     */
    fun onIdentityUpdated(newIdentity: ComposeIdentity) {
        composeMailBodyLiveData.postValue(replaceSignature(newIdentity))
    }

    /**
     * Uses the current body and the current sender identity as the signature to replace.
     */
    private fun replaceSignature(newIdentity: ComposeIdentity) = replaceSignatureInBody(composeMailBodyLiveData.value!!, newIdentity)

    // Swaps the current identity's trailing signature for the new one, or appends the new one
    private fun replaceSignatureInBody(currentBody: String, newIdentity: ComposeIdentity): String {
        val trimmedBody = currentBody.trimEnd()
        val currentSignature = fromIdentityLiveData.value!!.signature.trimEnd()
        // Example: body "Hi\n\n-- Anna  " with current signature "-- Anna" is trimmed to "Hi\n\n--
        // Anna", which ends with that signature, giving "Hi\n\n" plus the new signature. A blank
        // current signature never matches.
        return if (!currentSignature.isBlank() && trimmedBody.endsWith(currentSignature)) {
            trimmedBody.removeSuffix(currentSignature) + newIdentity.signature
        } else {
            // Otherwise the new signature is appended after a blank line, keeping the body's
            // trailing whitespace; without a new signature the body stays as it is.
            if (newIdentity.hasSignature()) "$currentBody\n\n${newIdentity.signature}"
            else currentBody
        }
    }

    /**
     * Writes the UI's current input back into the fields, for example before a configuration
     * change; setValue requires the main thread. Priority and read receipt are not part of the UI
     * input and are left as they are.
     */
    fun setUiUserInput(uiUserInput: ComposeActivityCompose.UiUserInput) {
        uiUserInput.fromIdentity?.let { setFromIdentity(it) }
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

    /**
     * Autosave is always off while encryption is on, matching saveDraft's early return.
     */
    fun shouldAutoSave(): Boolean {
        return shouldAutoSave && pgpOnLiveData.value != true
    }

    /**
     * Reads the marker that handleIntent puts on every Intent it has processed.
     */
    private fun hasIntentBeenHandled(intent: Intent) =
        intent.getBooleanExtra(INTENT_ATTACH_OWN_MAIL_HANDLED, false)

    /**
     * Created for the account resolved at first use and kept afterwards.
     */
    private fun getPublicDirectoryUpdater(): PublicDirectoryUpdater =
        publicDirectoryUpdater
            ?: PublicDirectoryUpdater(accountIdOrDefault).also { publicDirectoryUpdater = it }

    /**
     * Asks the screen to decrypt the quoted mail; the result returns through onMailDecrypted.
     */
    private fun startDecrypting() {
        decryptMailTaskLiveData.postValue(Event(mailData.quotedMailId))
    }

    /**
     * Only PGP/MIME mails go the decryption path when quoting.
     */
    private fun isEncryptedMail(mailEntity: MailEntity): Boolean {
        return mailEntity.pgpType == MailEntity.PgpType.MIME.value
    }

    /**
     * Ignores results for any mail but the quoted one. The quote is built from the decrypted body,
     * and a forward also copies the mail's attachments.
     */
    fun onMailDecrypted(mailId: Long, bodyString: String, action: String?) {
        if (mailId == mailData.quotedMailId) {
            viewModelScope.launch {
                val quotedMailAction = getQuotedMailActionFromIntentAction(action)
                loadQuotedMail(mailId, bodyString, quotedMailAction)
                if (quotedMailAction == QuotedMailAction.FORWARDED) {
                    loadAndAddMailAttachments(mailId)
                }
            }
        } else {
            Timber.d("Decrypted mail body is not for the currently displayed mail")
        }
    }

    /**
     * Loads the entity again and builds the quote from the decrypted body on the background
     * dispatcher; if the mail no longer exists, nothing is posted.
     */
    private fun loadQuotedMail(mailId: Long, bodyString: String, quotedMailAction: QuotedMailAction) {
        viewModelScope.launch(backgroundCoroutineDispatcher) {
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

    /**
     * Maps the Intent action to the quote type: forward to FORWARDED, both reply kinds to
     * ANSWERED, anything else, null included, to UNKNOWN.
     */
    private fun getQuotedMailActionFromIntentAction(action: String?): QuotedMailAction {
        return when (action) {
            ACTION_FORWARD -> QuotedMailAction.FORWARDED
            ACTION_REPLY, ACTION_REPLY_ALL -> QuotedMailAction.ANSWERED
            else -> QuotedMailAction.UNKNOWN
        }
    }

    /**
     * Fetches the attachments that were removed as not downloaded, from the mail with the given
     * id, then requests thumbnails for the merged list.
     */
    fun downloadMissingAttachments(mailId: Long) {
        compositeDisposable.add(
            attachmentHandler.downloadMissingAttachments(mailId, accountIdOrDefault)
                .subscribeOn(backgroundLoadingScheduler)
                .subscribe({ mailAttachments ->
                    Timber.i("Loaded attachments for mailId: $mailId")
                    // postValue because the result arrives on the background scheduler. The
                    // downloaded list is put ahead of the current attachments, leaving out
                    // current entries with the same id.
                    val attachments = mailAttachments + composeAttachments.value.orEmpty().filter { current ->
                        current.id == null || mailAttachments.none { it.id == current.id }
                    }
                    composeAttachments.postValue(attachments)
                    loadMissingAttachmentThumbnails(attachments)
                }, { throwable ->
                    Timber.e(throwable, "Failed loading mail attachments for mailId $mailId")
                })
        )
    }

    /**
     * Entry point name that the plugin gives for the current account and purpose; used for upsell
     * checks and tracking.
     */
    fun getIapEntryPoint(composeIapEntryPoint: ComposeIapEntryPoint) =
        composeMailPlugin.getIapEntryPointName(mailData.accountId, composeIapEntryPoint)

    /**
     * Sends a tracking call in the background. The label is built as tracking labels + "&mc=" +
     * media code, plus "&" and the size bucket when requested. Example: labels "a=1" and media
     * code "m7" give "a=1&mc=m7".
     */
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
    /**
     * Keys and codes shared with the screen. The STATE_ keys name the saved-state entries, and the
     * REQUEST_CODE values select the field in postAddresses and extractContactFromIntent.
     */
    companion object {
        private const val MEGABYTE = 1048576
        private const val MAX_PGP_ATTACHMENT_SIZE = 10 * MEGABYTE
        const val STATE_COMPOSE_ATTACHMENTS = "state_compose_attachments"
        const val STATE_COMPOSE_MAIL_DATA = "state_compose_mail_data"
        const val STATE_EXTENDED_TO = "state_extended_to"
        const val THUMBNAIL_SIZE = 100

        /**
         * Any request code other than these three makes postAddresses report
         * contactSelectionError.
         */
        const val REQUEST_CODE_ADD_TO: Int = 1

        const val REQUEST_CODE_ADD_CC: Int = 2

        const val REQUEST_CODE_ADD_BCC: Int = 3

        /**
         * Marks an Intent as already applied; handleIntent writes the same literal string.
         */
        private const val INTENT_ATTACH_OWN_MAIL_HANDLED = "is_intent_handled"

        private const val ACTION_FORWARD = "forward"

        private const val ACTION_REPLY = "reply"

        private const val ACTION_REPLY_ALL = "reply_all"
    }
}

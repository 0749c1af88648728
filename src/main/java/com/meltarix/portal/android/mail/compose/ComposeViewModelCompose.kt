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
     * NO_ERROR is one of the values, so observers of errorLiveData can clear a shown error by
     * receiving it.
     */
    enum class ErrorState {
        NO_IDENTITY,
        NO_ERROR,
        NO_INTERNET
    }

    /**
     * -333 is a sentinel meaning no default account has been set yet.
     */
    private var defaultAccountId: Long = -333L

    /**
     * Starts with an empty ComposeIdentity rather than null, so observers always receive a value.
     */
    private val fromIdentityLiveData: MutableLiveData<ComposeIdentity> = MutableLiveData(ComposeIdentity())
    fun getFromIdentityLiveData(): MutableLiveData<ComposeIdentity> = fromIdentityLiveData

    /**
     * Address fields start as empty strings, not null, so text bindings need no null handling.
     */
    private val toAddressesLiveData: MutableLiveData<String> = MutableLiveData("")
    fun getToAddressesLiveData(): MutableLiveData<String> = toAddressesLiveData

    private val carbonCopyAddressesLiveData: MutableLiveData<String> = MutableLiveData("")
    fun getCarbonCopyAddressesLiveData(): MutableLiveData<String> = carbonCopyAddressesLiveData

    private val blindCarbonCopyAddressesLiveData: MutableLiveData<String> = MutableLiveData("")

    private val subjectLiveData: MutableLiveData<String> = MutableLiveData("")
    private val priorityComposeLiveData: MutableLiveData<ComposeMailPriority> = MutableLiveData(ComposeMailPriority.NORMAL)
    /**
     * Values wrapped in Event are one-shot signals for the UI, so a re-subscribing observer does
     * not act on the same switch, error or dialog again.
     */
    private val encryptionSwitchLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private val composeMailBodyLiveData: MutableLiveData<String> = MutableLiveData("")
    /**
     * Attachments are backed by the saved-state handle under STATE_COMPOSE_ATTACHMENTS and start
     * as an empty list, so the chosen attachments come back after the process is recreated.
     */
    private val composeAttachments: MutableLiveData<List<ComposeAttachmentRepresentation>> =
        savedStateHandle.getLiveData(STATE_COMPOSE_ATTACHMENTS, emptyList())
    /**
     * Whether the extended recipient fields are shown also survives process death, starting
     * hidden.
     */
    private val isExtendedToVisible: MutableLiveData<Boolean> = savedStateHandle.getLiveData(STATE_EXTENDED_TO, false)
    private val progressLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private val errorLiveData: MutableLiveData<Event<ErrorState>> = MutableLiveData()
    private val identitiesLiveData: MutableLiveData<List<ComposeIdentity>> = MutableLiveData()
    private val sendMailStateLiveData: MutableLiveData<Event<SendMailState>> = MutableLiveData()
    private val hasCopyingAttachmentsLiveData: MutableLiveData<Event<Int>> = MutableLiveData()
    private val recipientsValidationLiveData: MutableLiveData<RecipientsValidation> = MutableLiveData()
    private val quoteMailLiveData: MutableLiveData<QuotedMail> = MutableLiveData()
    private val contactSelectionError: MutableLiveData<Event<Any>> = MutableLiveData()
    private val pgpEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    private val pgpOnLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    private val pgpError: MutableLiveData<Event<PgpError>> = MutableLiveData()
    private val removeRecipientDialogLiveData: MutableLiveData<Event<List<String>>> = MutableLiveData()
    private val publicKeysImportDialogLiveData: MutableLiveData<Event<Pair<Long, List<PGPKeyInfoWrapper>>>> =
        MutableLiveData()
    private val askForAttachmentDownloadDialogLiveData: MutableLiveData<Event<Long>> = MutableLiveData()
    private val encryptMailTaskLiveData: MutableLiveData<Event<EncryptMailTaskData>> = MutableLiveData()
    private val decryptMailTaskLiveData: MutableLiveData<Event<Long>> = MutableLiveData()
    private val encryptionError: MutableLiveData<Event<EncryptionError>> = MutableLiveData()
    private val syncKeysLiveData: MutableLiveData<Event<Long>> = MutableLiveData()
    private val finishComposeLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    private val draftStateLiveData: MutableLiveData<Event<DraftState>> = MutableLiveData()
    private val mailSyncStateLiveData: MutableLiveData<Event<MailSyncState>> = MutableLiveData()
    private val attachmentStateLiveData: MutableLiveData<Event<AttachmentState>> = MutableLiveData()
    private val draftFocusLiveData: MutableLiveData<Event<DraftFocusPosition>> = MutableLiveData()
    private val contactSelectionListResult: MutableLiveData<Event<Pair<Int, List<Address>>>> = MutableLiveData()
    /**
     * Both quota banners start hidden until a quota check says otherwise.
     */
    private val quotaExceededAttachmentLiveData: MutableLiveData<QuotaExceededUiState> =
        MutableLiveData(QuotaExceededUiState.HIDE)
    private val quotaExceededMailStorageLiveData: MutableLiveData<QuotaExceededUiState> =
        MutableLiveData(QuotaExceededUiState.HIDE)
    private var contactsPermissionRationaleOkButtonWasPressed: Boolean = false
    internal var storagePermissionRationaleOkButtonWasPressed: Boolean = false

    private var initialIdentity: ComposeIdentity? = null
    private var keepDisplayingEmigBanner: Boolean = false
    private var previousReadReceipt: Boolean = false
    private var readReceipt: Boolean = false

    private var publicDirectoryUpdater: PublicDirectoryUpdater? = null
    /**
     * Auto-save is on by default.
     */
    private var shouldAutoSave: Boolean = true

    /**
     * Earlier attachment URIs and priority are kept so later state can be compared against them.
     */
    private var previousAttachmentsUris: List<Uri> = emptyList()
    private var previousPriority: ComposeMailPriority = ComposeMailPriority.NORMAL

    /**
     * Holds the Rx subscriptions of this view model so they can be disposed of together.
     */
    private val compositeDisposable = CompositeDisposable()

    private var pgpState = PgpState()

    /**
     * Keeps the identities as first loaded, separate from what identitiesLiveData later shows.
     */
    private val initialIdentityList = ArrayList<ComposeIdentity>()

    var mailData: ComposeMailData
        get() {
            // The getter assumes mailData was stored under STATE_COMPOSE_MAIL_DATA before the
            // first read; if it was not, the non-null assertion throws instead of returning null.
            return savedStateHandle.get<ComposeMailData>(STATE_COMPOSE_MAIL_DATA)!!
        }
        set(value) {
            // Writing through the saved-state handle, not a field, lets the draft outlive process
            // death; every change has to go through this setter to be kept.
            savedStateHandle.set(STATE_COMPOSE_MAIL_DATA, value)
        }

    // Request codes passed to postAddresses: 1 = to, 2 = cc, 3 = bcc
    private fun fillFieldsFromMailToUri(mailTo: MailToHelper) {
        var showBcc = false
        mailTo.to?.let { to ->
            postAddresses(1, *addressParser.parseUnencoded(to).toTypedArray())
        }
        // A cc value makes showBcc true as well, so the extended recipient fields open whenever
        // either cc or bcc arrives in the mailto.
        mailTo.cc?.let { cc ->
            postAddresses(2, *addressParser.parseUnencoded(cc).toTypedArray())
            showBcc = true
        }
        mailTo.bcc?.let { bcc ->
            postAddresses(3, *addressParser.parseUnencoded(bcc).toTypedArray())
            showBcc = true
        }
        // Subject and body are replaced only when the mailto carries them, so values already in
        // the form stay when the parameter is absent.
        mailTo.subject?.let { subject ->
            getSubjectLiveData().value = subject
        }
        mailTo.body?.let { body ->
            getComposeMailBodyLiveData().value = body
        }
        // The toggle runs once after all fields are filled, even when both cc and bcc were
        // present; toggling inside each branch would flip visibility twice and hide the fields
        // again.
        if (showBcc) {
            toggleBccVisible()
        }
    }

    private fun handleActionIntentExtras(intent: Intent) {
        // Each EXTRA_EMAIL entry keeps only its first parsed address, and entries that parse to
        // nothing are dropped, so one malformed string cannot make the list fail.
        val toAddresses = intent.extras?.getStringArray(Intent.EXTRA_EMAIL)
            ?.mapNotNull { addressParser.parseUnencoded(it).firstOrNull() }
            .orEmpty()
        // Addresses are posted only when at least one was parsed, so an empty or missing extra
        // never calls postAddresses for that field.
        if (toAddresses.isNotEmpty()) {
            postAddresses(1, *toAddresses.toTypedArray())
        }

        val ccAddresses = intent.extras?.getStringArray(Intent.EXTRA_CC)
            ?.mapNotNull { addressParser.parseUnencoded(it).firstOrNull() }
            .orEmpty()
        if (ccAddresses.isNotEmpty()) {
            postAddresses(2, *ccAddresses.toTypedArray())
        }

        val bccAddresses = intent.extras?.getStringArray(Intent.EXTRA_BCC)
            ?.mapNotNull { addressParser.parseUnencoded(it).firstOrNull() }
            .orEmpty()
        if (bccAddresses.isNotEmpty()) {
            postAddresses(3, *bccAddresses.toTypedArray())
        }

        intent.extras?.getString(Intent.EXTRA_SUBJECT)?.let { subject ->
            getSubjectLiveData().value = subject
        }
        intent.extras?.getString(Intent.EXTRA_TEXT)?.let { body ->
            getComposeMailBodyLiveData().value = body
        }
        // The extra is read only when present, so a missing key leaves pgpState as it was instead
        // of forcing encryption off through getBoolean's false default.
        if (intent.hasExtra("can_encrypt")) {
            intent.extras?.getBoolean("can_encrypt")?.let { canEncrypt ->
                pgpState.setCanEncrypt(canEncrypt)
            }
        }
    }

    companion object {
        /**
         * 1048576 is 1024 * 1024 bytes.
         */
        private const val MEGABYTE = 1048576
        /**
         * The PGP attachment limit is 10 * 1048576 = 10485760 bytes, that is 10 MiB.
         */
        private const val MAX_PGP_ATTACHMENT_SIZE = 10 * MEGABYTE
        const val STATE_COMPOSE_ATTACHMENTS = "state_compose_attachments"
        const val STATE_COMPOSE_MAIL_DATA = "state_compose_mail_data"
        const val STATE_EXTENDED_TO = "state_extended_to"
        const val THUMBNAIL_SIZE = 100
    }
}

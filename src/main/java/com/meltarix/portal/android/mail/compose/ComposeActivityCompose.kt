/*
 * Runs the mail composer screen. It injects its collaborators, gets a ComposeViewModelCompose, and
 * mirrors that model's LiveData into the sender, recipient, subject, body, quote and attachment
 * views, while text watchers write edits back. Toolbar items, bottom sheets and dialogs forward
 * the user's actions to the view model, and the one-shot events it posts come back as snackbars,
 * dialogs, focus changes or finishing the screen. PGP encryption and decryption run here because
 * they need the private key password dialog: passwordAccountId and isPasswordForDecryption record
 * which account and which direction a pending password serves, and both survive recreation in the
 * saved state bundle.
 */
package com.meltarix.portal.android.mail.compose

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.meltarix.android.pgp.PgpModule
import com.meltarix.android.pgp.keychain.PrivateKeyPasswordDelegate
import com.meltarix.android.pgp.keychain.PrivateKeyPasswordHandler
import com.meltarix.android.pgp.model.CryptoResult
import com.meltarix.android.pgp.view.dialogs.EncryptMailTaskData
import com.meltarix.android.pgp.view.dialogs.EnterPasswordDialogFragment
import com.meltarix.android.pgp.view.dialogs.MailEncrypter
import com.google.android.material.snackbar.Snackbar
import com.meltarix.portal.android.mail.compose.ComposeModule.ComposeModulePlugin
import com.meltarix.portal.android.mail.compose.attachment.AttachmentIntentHelper
import com.meltarix.portal.android.mail.compose.data.AttachmentState
import com.meltarix.portal.android.mail.compose.data.ComposeIdentity
import com.meltarix.portal.android.mail.compose.data.ComposeMailPriority
import com.meltarix.portal.android.mail.compose.data.DraftFocusPosition
import com.meltarix.portal.android.mail.compose.data.DraftState
import com.meltarix.portal.android.mail.compose.data.EncryptionError
import com.meltarix.portal.android.mail.compose.data.SendMailState
import com.meltarix.portal.android.mail.compose.helper.RecipientsValidation
import com.meltarix.portal.android.mail.compose.tracking.COMPOSE_VIEW_PI
import com.meltarix.portal.android.mail.compose.ui.AttachmentsBottomSheetDialog
import com.meltarix.portal.android.mail.compose.ui.AttachmentsBottomSheetDialogListener
import com.meltarix.portal.android.mail.compose.ui.ComposeAttachmentsView
import com.meltarix.portal.android.mail.compose.ui.OnAttachmentDeleted
import com.meltarix.portal.android.mail.compose.ui.OverflowMenuBottomSheetDialog
import com.meltarix.portal.android.mail.compose.ui.OverflowMenuBottomSheetDialogListener
import com.meltarix.portal.android.mail.compose.ui.dialog.AskForAccountChangeDialog
import com.meltarix.portal.android.mail.compose.ui.dialog.CHOOSE_ADDRESS_DIALOG_TAG
import com.meltarix.portal.android.mail.compose.ui.dialog.ChooseEmailAddressDialog
import com.meltarix.portal.android.mail.compose.ui.dialog.DeleteDraftDialogFragment
import com.meltarix.portal.android.mail.compose.ui.dialog.DeleteDraftDialogPreferences
import com.meltarix.portal.android.mail.compose.ui.dialog.ProgressDialogFragment
import com.meltarix.portal.android.mail.compose.util.ComposeAndroidPermissions
import com.meltarix.portal.android.mail.draftsync.helper.Address
import com.meltarix.portal.android.mail.draftsync.helper.AddressParser
import com.meltarix.portal.android.mail.emig.DomainRepo
import com.meltarix.portal.android.mail.knownreceivers.KnownReceiversRepo
import com.meltarix.portal.android.mail.mailutils.lazyBindView
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.mail.types.MailSyncState

import io.reactivex.disposables.Disposable

import javax.inject.Inject

/**
 * The screen to write a mail: a new mail, a reply or forward, a draft, or what another app shared.
 * The view model holds the mail; this screen shows it and hands the user's input back before
 * sending or saving. Leaving the screen saves the mail as a draft.
 */
class ComposeActivityCompose : AppCompatActivity(),
    AttachmentsBottomSheetDialogListener,
    OverflowMenuBottomSheetDialogListener,
    OnAttachmentDeleted,
    AskForAccountChangeDialog.AskForAccountChangeResult,
    DeleteDraftDialogFragment.Listener,
    ChooseEmailAddressDialog.AddressChosenInterface,
    PrivateKeyPasswordHandler {

    /**
     * What the user typed, read from the fields when the mail is sent or saved.
     */
    data class UiUserInput(
        val fromIdentity: ComposeIdentity?,
        val toAddresses: String,
        val ccAddresses: String,
        val bccAddresses: String,
        val subject: String,
        val bodyText: String,
        val isEncrypted: Boolean
    )

    /**
     * The injected fields are set by the ComposeModule component in onCreate; as lateinit
     * properties, reading any of them before that inject call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var domainRepo: DomainRepo

    @Inject
    lateinit var knownReceiverRepo: KnownReceiversRepo

    @Inject
    lateinit var addressParser: AddressParser

    @Inject
    lateinit var attachmentIntentHelper: AttachmentIntentHelper

    /**
     * The getter is renamed for the JVM so it does not clash with the getComposeModulePlugin()
     * override further down, which returns this same field.
     */
    @Inject
    @get:JvmName("getInjectedComposeModulePlugin")
    lateinit var composeModulePlugin: ComposeModulePlugin

    @Inject
    lateinit var deleteDraftDialogPreferences: DeleteDraftDialogPreferences

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var composePermissions: ComposeAndroidPermissions

    /**
     * Assigned in onCreate through ViewModelProvider, so the same instance comes back after a
     * configuration change; accountId and every observer read it and must not run before that
     * assignment.
     */
    private lateinit var viewModel: ComposeViewModelCompose

    /** The private key password of the sending account, asked for when a mail is to be encrypted. */
    private var passwordDelegate: PrivateKeyPasswordDelegate? = null

    /** The account whose private key password the dialog asks for. */
    private var passwordAccountId: Long? = null

    /** Whether the asked password is for decrypting the quoted mail (else for encrypting this one). */
    private var isPasswordForDecryption = false

    /** The running decryption of the quoted mail. */
    private var decryption: Disposable? = null

    /**
     * Each view is resolved by its id in activity_compose through lazyBindView; the first access,
     * setSupportActionBar(toolbar), comes after setContentView in onCreate.
     */
    private val toolbar by lazyBindView<Toolbar>(R.id.composeToolbar)
    private val fromTextView by lazyBindView<TextView>(R.id.composeFromTextView)
    private val toEditText by lazyBindView<EditText>(R.id.composeToEditText)
    private val ccEditText by lazyBindView<EditText>(R.id.composeCcEditText)
    private val bccEditText by lazyBindView<EditText>(R.id.composeBccEditText)
    private val extendedRecipientsView by lazyBindView<View>(R.id.composeExtendedRecipients)
    private val showExtendedRecipientsView by lazyBindView<View>(R.id.composeShowCcBccButton)
    private val subjectEditText by lazyBindView<EditText>(R.id.composeSubjectEditText)
    private val bodyEditText by lazyBindView<EditText>(R.id.composeBodyEditText)
    private val quoteTextView by lazyBindView<TextView>(R.id.composeQuoteTextView)
    private val attachmentsView by lazyBindView<ComposeAttachmentsView>(R.id.composeAttachmentsView)

    /**
     * The launchers are registered as field initialisers because registerForActivityResult must be
     * called before the activity is started; registering later, for example in a click handler,
     * throws.
     */
    private val pickAttachmentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // A cancelled pick or a result without an intent is ignored; otherwise every URI the
            // helper extracts from the result is passed to the view model to copy.
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                viewModel.copyLocalAttachments(attachmentIntentHelper.extractUrisFromResultIntent(data))
            }
        }

    private val pickContactLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A picked contact is always handed on with REQUEST_CODE_ADD_TO, whichever field
                // has focus, and the result intent is passed as is, even when null.
                viewModel.extractContactFromIntent(ComposeViewModelCompose.REQUEST_CODE_ADD_TO, result.data)
            }
        }

    /**
     * Only a granted permission opens the contact picker; a denial does nothing further.
     */
    private val contactsPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) pickContact()
        }

    /**
     * Needed by PrivateKeyPasswordHandler, the tracker and the password and cloud calls; it reads
     * through viewModel, so it is valid only once onCreate has assigned the view model.
     */
    override val accountId: Long
        get() = viewModel.mailData.accountId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored only when the key was saved, because getLong would otherwise return 0 and
        // onPrivateKeyPasswordEntered would act for account 0 instead of returning early.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_PASSWORD_ACCOUNT_ID)) {
            passwordAccountId = savedInstanceState.getLong(STATE_PASSWORD_ACCOUNT_ID)
        }
        // A null bundle or a missing key both give false, so a restored pending password is
        // treated as one for encryption.
        isPasswordForDecryption = savedInstanceState?.getBoolean(STATE_PASSWORD_FOR_DECRYPTION) ?: false
        // Injection must precede the first use of an injected field, which is domainRepo on the
        // next line.
        ComposeModule.getComposeInjectionComponent().inject(this)
        // The recipients' domains are looked up in the trusted list, fetched at most once a day
        domainRepo.updateTrustedDomains()
        setContentView(R.layout.activity_compose)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // ComposeViewModelFactory receives this activity; ViewModelProvider returns the stored
        // instance after recreation, so the compose state outlives rotation while this activity
        // does not.
        viewModel = ViewModelProvider(this, ComposeViewModelFactory(this)).get(ComposeViewModelCompose::class.java)

        attachmentsView.setUp()
        fromTextView.setOnClickListener { chooseIdentity() }
        // The Cc/Bcc button only flips a view model flag; the isExtendedToVisible observer then
        // changes the views.
        showExtendedRecipientsView.setOnClickListener { viewModel.toggleBccVisible() }

        observeViewModel()
        // The view model remembers a handled intent, so a recreated screen keeps the user's input
        setIntent(viewModel.handleIntent(intent))

        // A null bundle means a first launch; on recreation neither the default identity is loaded
        // again nor the page view tracked a second time.
        if (savedInstanceState == null) {
            // A new mail gets the account's default sender identity and its signature
            viewModel.loadIdentitiesForNewMail()
            tracker.callTracker(accountId, COMPOSE_VIEW_PI)
        }
    }

    /**
     * Pairs each LiveData with its view: observers push model values into the fields, and
     * doAfterTextChanged watchers push typed text back, so the model holds the current text while
     * the screen is open. setTextIfChanged ends the loop, because a value echoed back from a
     * watcher equals the field's text and is not set again. Event LiveData is read through
     * getContentIfNotHandled; a null result, from no event or one already handled, shows nothing.
     */
    private fun observeViewModel() {
        viewModel.getFromIdentityLiveData().observe(this) { identity ->
            fromTextView.text = identity.identity
        }
        // To is wired through bindTwoWay: the model's current value is written into the field once
        // and the watcher installed, then the observer on the next line keeps later model changes
        // in sync.
        bindTwoWay(viewModel.getToAddressesLiveData().value, toEditText) { viewModel.getToAddressesLiveData().value = it }
        viewModel.getToAddressesLiveData().observe(this) { setTextIfChanged(toEditText, it) }
        viewModel.getCarbonCopyAddressesLiveData().observe(this) { setTextIfChanged(ccEditText, it) }
        // A null Editable is stored as an empty string, so typing never puts null into the model.
        ccEditText.doAfterTextChanged { viewModel.getCarbonCopyAddressesLiveData().value = it?.toString().orEmpty() }
        viewModel.blindCarbonCopyAddressesLiveData.observe(this) { setTextIfChanged(bccEditText, it) }
        bccEditText.doAfterTextChanged { viewModel.blindCarbonCopyAddressesLiveData.value = it?.toString().orEmpty() }
        viewModel.getSubjectLiveData().observe(this) { setTextIfChanged(subjectEditText, it) }
        subjectEditText.doAfterTextChanged { viewModel.getSubjectLiveData().value = it?.toString().orEmpty() }
        viewModel.getComposeMailBodyLiveData().observe(this) { setTextIfChanged(bodyEditText, it) }
        bodyEditText.doAfterTextChanged { viewModel.getComposeMailBodyLiveData().value = it?.toString().orEmpty() }

        // Exactly one of the Cc/Bcc block and its show button is visible at any time.
        viewModel.isExtendedToVisible.observe(this) { visible ->
            extendedRecipientsView.isVisible = visible
            showExtendedRecipientsView.isVisible = !visible
        }
        // A null mail, null content or empty quote hides the view and sets its text to null;
        // otherwise the quote is rendered from HTML in compact mode.
        viewModel.quoteMailLiveData.observe(this) { quotedMail ->
            val quote = quotedMail?.content?.quotedContent?.toString()
            quoteTextView.isVisible = !quote.isNullOrEmpty()
            quoteTextView.text = quote?.let { androidx.core.text.HtmlCompat.fromHtml(it, androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT) }
        }
        // A null list shows as empty, and every change to the attachments asks the view model to
        // re-evaluate the quota.
        viewModel.composeAttachments.observe(this) { attachments ->
            attachmentsView.submitList(attachments.orEmpty())
            viewModel.showQuotaExceeded()
        }
        // These two quota observers read plain values, not events, so any state other than HIDE
        // shows its message again whenever the value is delivered anew, for example to the
        // observer of a recreated screen.
        viewModel.quotaExceededAttachmentLiveData.observe(this) { state ->
            if (state != QuotaExceededUiState.HIDE) showMessage(R.string.compose_attachments_over_quota)
        }
        viewModel.quotaExceededMailStorageLiveData.observe(this) { state ->
            if (state != QuotaExceededUiState.HIDE) showMessage(R.string.message_sent_failed_quota)
        }
        // Only the generic error and the too-big case give a message; every other sync state shows
        // nothing.
        viewModel.mailSyncStateLiveData.observe(this) { event ->
            when (event?.getContentIfNotHandled()) {
                MailSyncState.GENERIC_ERROR -> showMessage(R.string.compose_draft_sync_error)
                MailSyncState.MESSAGE_TOO_BIG -> showMessage(R.string.compose_draft_too_big)
                else -> Unit
            }
        }
        viewModel.hasCopyingAttachmentsLiveData.observe(this) { event ->
            event?.getContentIfNotHandled()?.let { showMessage(R.string.compose_attachments_still_copying) }
        }
        // true shows the sending dialog under a fixed tag; false finds it by that tag and
        // dismisses it, and dismissAllowingStateLoss avoids the exception a plain dismiss throws
        // once the state has been saved.
        viewModel.progressLiveData.observe(this) { event ->
            when (event?.getContentIfNotHandled()) {
                true -> ProgressDialogFragment.newInstance(R.string.outbox_sending_status_text)
                    .show(supportFragmentManager, ProgressDialogFragment.TAG)
                false -> (supportFragmentManager.findFragmentByTag(ProgressDialogFragment.TAG) as? ProgressDialogFragment)
                    ?.dismissAllowingStateLoss()
                null -> Unit
            }
        }
        // The destructured request code travels through the chooser dialog and comes back in
        // selectedAddress, which passes it on to postAddresses.
        viewModel.contactSelectionListResult.observe(this) { event ->
            event?.getContentIfNotHandled()?.let { (requestCode, addresses) ->
                ChooseEmailAddressDialog.newInstance(addresses, requestCode).show(supportFragmentManager, CHOOSE_ADDRESS_DIALOG_TAG)
            }
        }
        viewModel.contactSelectionError.observe(this) { event ->
            event?.getContentIfNotHandled()?.let { showMessage(R.string.compose_contact_without_address) }
        }
        viewModel.errorLiveData.observe(this) { event ->
            when (event?.getContentIfNotHandled()) {
                ComposeViewModelCompose.ErrorState.NO_IDENTITY -> showMessage(R.string.compose_error_no_identity)
                ComposeViewModelCompose.ErrorState.NO_INTERNET -> showMessage(R.string.compose_error_no_internet)
                else -> Unit
            }
        }
        // Each failing result puts an error on one field; any other value leaves all fields as
        // they are.
        viewModel.recipientsValidationLiveData.observe(this) { validation ->
            when (validation) {
                RecipientsValidation.EMPTY_RECIPIENTS -> toEditText.error = getString(R.string.compose_error_no_recipients)
                RecipientsValidation.ERROR_TO -> toEditText.error = getString(R.string.compose_error_invalid_address)
                RecipientsValidation.ERROR_CC -> ccEditText.error = getString(R.string.compose_error_invalid_address)
                RecipientsValidation.ERROR_BCC -> bccEditText.error = getString(R.string.compose_error_invalid_address)
                else -> Unit
            }
        }
        // A successful send closes the screen; on failure the fields keep their text so the user
        // can send again.
        viewModel.sendMailStateLiveData.observe(this) { event ->
            when (event?.getContentIfNotHandled()) {
                SendMailState.Success -> finish()
                SendMailState.Error -> showMessage(R.string.compose_error_send_failed)
                null -> Unit
            }
        }
        viewModel.finishComposeLiveData.observe(this) { event ->
            if (event?.getContentIfNotHandled() == true) finish()
        }
        // A successful save only shows a message; the screen is closed by DELETE_SUCCESS here or
        // by finishComposeLiveData above.
        viewModel.draftStateLiveData.observe(this) { event ->
            when (event?.getContentIfNotHandled()) {
                DraftState.SAVE_NEW_SUCCESS, DraftState.SAVE_EXISTING_SUCCESS -> showMessage(R.string.compose_draft_saved)
                DraftState.SAVE_ERROR, DraftState.LOAD_ERROR, DraftState.DELETE_ERROR -> showMessage(R.string.compose_error_draft)
                DraftState.DELETE_SUCCESS -> finish()
                null -> Unit
            }
        }
        // ADDED needs no message because the attachment list observer already shows the new entry;
        // the three file-level failures share one generic message.
        viewModel.attachmentStateLiveData.observe(this) { event ->
            when (event?.getContentIfNotHandled()) {
                AttachmentState.ALREADY_EXIST -> showMessage(R.string.compose_attachment_already_added)
                AttachmentState.NOT_ENOUGH_SPACE -> showMessage(R.string.compose_attachment_not_enough_space)
                AttachmentState.FILE_NOT_FOUND, AttachmentState.COPYING_ERROR, AttachmentState.SURREPTITIOUS_FILE ->
                    showMessage(R.string.compose_attachment_error)
                AttachmentState.DELETE_ERROR -> showMessage(R.string.compose_attachment_delete_error)
                AttachmentState.ADDED, null -> Unit
            }
        }
        observePgp()
        // Focus moves to whichever field the view model names; null leaves the focus where it is.
        viewModel.draftFocusLiveData.observe(this) { event ->
            when (event?.getContentIfNotHandled()) {
                DraftFocusPosition.ON_TO -> toEditText.requestFocus()
                DraftFocusPosition.ON_SUBJECT -> subjectEditText.requestFocus()
                DraftFocusPosition.ON_BODY -> bodyEditText.requestFocus()
                null -> Unit
            }
        }
    }

    /**
     * The enabled and on flags only rebuild the menu, whose onPrepareOptionsMenu reads them. Task
     * events start encryptAndSend or decryptQuotedMail, and the other events open dialogs whose
     * positive buttons call back into the view model with the input as it reads at that moment.
     */
    private fun observePgp() {
        viewModel.pgpEnabledLiveData.observe(this) { invalidateOptionsMenu() }
        viewModel.pgpOnLiveData.observe(this) { invalidateOptionsMenu() }
        // A switch event is turned straight into onEncryptionSettingToggle, the same call the menu
        // item makes.
        viewModel.encryptionSwitchLiveData.observe(this) { event ->
            event?.getContentIfNotHandled()?.let { viewModel.onEncryptionSettingToggle(it) }
        }
        viewModel.pgpError.observe(this) { event ->
            when (event?.getContentIfNotHandled()) {
                PgpError.INCOMPATIBLE_IDENTITY -> showMessage(R.string.compose_pgp_error_identity)
                PgpError.INCOMPATIBLE_ATTACHMENT -> showMessage(R.string.compose_pgp_error_attachment)
                PgpError.MESSAGE_TOO_BIG -> showMessage(R.string.compose_pgp_error_too_big)
                PgpError.NONE, null -> Unit
            }
        }
        // Only PREPARE_12 gives a message here; other encryption errors show nothing through this
        // observer.
        viewModel.encryptionError.observe(this) { event ->
            if (event?.getContentIfNotHandled() == EncryptionError.PREPARE_12) showMessage(R.string.compose_pgp_encrypt_failed)
        }
        // The message lists every user id of every found key, one per line; confirming imports
        // them with the current input, while cancelling leaves the mail unchanged.
        viewModel.publicKeysImportDialogLiveData.observe(this) { event ->
            event?.getContentIfNotHandled()?.let { (_, keys) ->
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.compose_pgp_import_keys_title)
                    .setMessage(getString(R.string.compose_pgp_import_keys_message, keys.flatMap { it.userIds }.joinToString("\n")))
                    .setPositiveButton(R.string.compose_pgp_import_keys_button) { _, _ -> viewModel.onImportKeyConfirm(getUiUserInput()) }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
        // Lists the addresses to be removed one per line; only confirmation removes them, using
        // the input read when the button is pressed.
        viewModel.removeRecipientDialogLiveData.observe(this) { event ->
            event?.getContentIfNotHandled()?.let { invalidEmails ->
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.compose_pgp_remove_recipients_title)
                    .setMessage(getString(R.string.compose_pgp_remove_recipients_message, invalidEmails.joinToString("\n")))
                    .setPositiveButton(R.string.compose_pgp_remove_recipients_button) { _, _ ->
                        viewModel.onRemoveInvalidAddresses(getUiUserInput(), invalidEmails)
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
        // The task is taken once per event, so a redelivered value to a new observer does not
        // encrypt or send the mail twice.
        viewModel.encryptMailTaskLiveData.observe(this) { event ->
            event?.getContentIfNotHandled()?.let { encryptAndSend(it) }
        }
        viewModel.decryptMailTaskLiveData.observe(this) { event ->
            event?.getContentIfNotHandled()?.let { decryptQuotedMail(it) }
        }
        // Only the positive button starts the download, for the mail id carried by the event;
        // cancelling does nothing more.
        viewModel.askForAttachmentDownloadDialogLiveData.observe(this) { event ->
            event?.getContentIfNotHandled()?.let { mailId ->
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.compose_pgp_download_attachments_title)
                    .setMessage(R.string.compose_pgp_download_attachments_message)
                    .setPositiveButton(R.string.compose_pgp_download_attachments_button) { _, _ -> viewModel.downloadMissingAttachments(mailId) }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
    }

    /**
     * Decrypts the quoted encrypted mail with the account's private key, so the reply or forward quotes it in clear;
     * without the password it is asked for first.
     */
    private fun decryptQuotedMail(mailId: Long) {
        // passwordDelegateFor reuses the cached delegate only when it belongs to this account, so
        // the password is looked up per account.
        val password = passwordDelegateFor(accountId).getPrivateKeyPassword()
        // No known password: flag the pending request as decryption, so
        // onPrivateKeyPasswordEntered routes the answer to onPrivateKeyPasswordEnteredDecrypt, and
        // open the dialog without its error flag.
        if (password == null) {
            isPasswordForDecryption = true
            askForPrivateKeyPassword(accountId, false)
            return
        }
        // A decryption still running is disposed before a new one replaces it; onDestroy disposes
        // the last one.
        decryption?.dispose()
        // On success the decrypted body is passed with the mail id and the screen's intent action
        // to the view model.
        decryption = PgpModule.getPgpComponent().getPgpModulePlugin().executeDecryptMail(mailId, password,
            { id, body -> viewModel.onMailDecrypted(id, body, intent.action) },
            { resultCode ->
                runOnUiThread {
                    // A wrong password is forgotten and asked again with the error flag set; any
                    // other result code only shows a message.
                    if (resultCode == CryptoResult.WRONG_PASSWORD) {
                        passwordDelegateFor(accountId).setPrivateKeyPassword(null)
                        isPasswordForDecryption = true
                        askForPrivateKeyPassword(accountId, true)
                    } else {
                        showMessage(R.string.compose_pgp_decrypt_failed)
                    }
                }
            })
    }

    /**
     * Only the pending-password state is saved; the delegate and the running decryption are not,
     * so after recreation a new delegate is built on first use.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        passwordAccountId?.let { outState.putLong(STATE_PASSWORD_ACCOUNT_ID, it) }
        outState.putBoolean(STATE_PASSWORD_FOR_DECRYPTION, isPasswordForDecryption)
    }

    override fun onDestroy() {
        // The running decryption ends together with the screen.
        decryption?.dispose()
        super.onDestroy()
    }

    /**
     * Encrypts the prepared mail for its recipients with the sender's key, then hands it to the view model to store
     * and send. Without the private key password it is asked for first; the view model prepares the mail again then.
     */
    private fun encryptAndSend(task: EncryptMailTaskData) {
        // One delegate serves both the read and a possible reset below, so a wrong password clears
        // the same cached entry that was read.
        val delegate = passwordDelegateFor(task.accountId)
        val password = delegate.getPrivateKeyPassword()
        // Unlike decryptQuotedMail this does not set isPasswordForDecryption, so the entered
        // password goes to the encrypt path unless a decryption request is still pending.
        if (password == null) {
            askForPrivateKeyPassword(task.accountId, false)
            return
        }
        // The fields are read on the UI thread before the worker starts, since views must not be
        // touched from a background thread.
        val userInput = getUiUserInput()
        // Encryption runs on a plain background thread and its result is posted back with
        // runOnUiThread.
        Thread {
            val result = MailEncrypter(applicationContext)
                .encrypt(task.accountId, task.addresses, task.senderEmail, task.mimeMessagePath, password)
            runOnUiThread {
                // A result with a URI is stored and sent; WRONG_PASSWORD clears the password and
                // asks again with the error flag; a null result or any other code only shows a
                // message.
                val uri = result?.uri
                when {
                    uri != null -> viewModel.storeAndSendPgpMail(uri, userInput)
                    result?.resultCode == CryptoResult.WRONG_PASSWORD -> {
                        delegate.setPrivateKeyPassword(null)
                        askForPrivateKeyPassword(task.accountId, true)
                    }
                    else -> showMessage(R.string.compose_pgp_encrypt_failed)
                }
            }
        }.start()
    }

    /**
     * Keeps a single delegate: a cached delegate for account 7 is reused for 7, but a call for 8
     * builds a new one and replaces it, so the one for 7 is dropped.
     */
    private fun passwordDelegateFor(accountId: Long): PrivateKeyPasswordDelegate =
        passwordDelegate?.takeIf { it.accountId == accountId }
            ?: PrivateKeyPasswordDelegate(this, accountId).also { passwordDelegate = it }

    private fun askForPrivateKeyPassword(accountId: Long, isError: Boolean) {
        // The account is recorded before the dialog shows, so the answer can be matched in
        // onPrivateKeyPasswordEntered, also after recreation.
        passwordAccountId = accountId
        // The tag check stops a second request from stacking another password dialog on top of one
        // already shown.
        if (supportFragmentManager.findFragmentByTag(ENTER_PASSWORD_DIALOG_TAG) == null) {
            EnterPasswordDialogFragment.newInstance(accountId, isError, false, false)
                .show(supportFragmentManager, ENTER_PASSWORD_DIALOG_TAG)
        }
    }

    override fun onPrivateKeyPasswordEntered(
        privateKeyPassword: String,
        shouldSavePasswordToMemory: Boolean,
        shouldSuggestPinSetup: Boolean,
        suggestionSource: Int
    ) {
        // No recorded account means no request is pending, so the answer is ignored.
        val accountId = passwordAccountId ?: return
        // The delegate applies the dialog's choices, such as keeping the password in memory,
        // before the pending request resumes.
        passwordDelegateFor(accountId)
            .onPrivateKeyPasswordEntered(privateKeyPassword, shouldSavePasswordToMemory, shouldSuggestPinSetup, suggestionSource)
        // The flag is cleared before resuming, so a later encryption prompt is not taken for
        // decryption.
        if (isPasswordForDecryption) {
            isPasswordForDecryption = false
            viewModel.onPrivateKeyPasswordEnteredDecrypt()
            return
        }
        // The fields are read here on the UI thread; only the view model call runs on the new
        // thread.
        val userInput = getUiUserInput()
        Thread { viewModel.onPrivateKeyPasswordEnteredEncrypt(userInput) }.start()
    }

    /**
     * Cancelling clears the decryption flag and passes the pin suggestion to the cached delegate,
     * if there is one; passwordAccountId stays set.
     */
    override fun onNoPrivateKeyPasswordEntered(shouldSuggestPinSetup: Boolean) {
        isPasswordForDecryption = false
        passwordDelegate?.onNoPrivateKeyPasswordEntered(shouldSuggestPinSetup)
    }

    /**
     * The initial value is written before the watcher is installed, so that setText is not echoed
     * back to the model.
     */
    private fun bindTwoWay(initial: String?, editText: EditText, onChanged: (String) -> Unit) {
        setTextIfChanged(editText, initial.orEmpty())
        editText.doAfterTextChanged { onChanged(it?.toString().orEmpty()) }
    }

    /**
     * Leaves an unchanged field alone, so the cursor does not jump while the user types.
     */
    private fun setTextIfChanged(editText: EditText, text: String?) {
        // null and empty count as equal: a null model value against an empty field changes
        // nothing.
        if (editText.text.toString() != text.orEmpty()) {
            editText.setText(text.orEmpty())
        }
    }

    /**
     * fromIdentity may be null before identities load, and an unset PGP value counts as not
     * encrypted.
     */
    private fun getUiUserInput() = UiUserInput(
        fromIdentity = viewModel.getFromIdentityLiveData().value,
        toAddresses = toEditText.text.toString(),
        ccAddresses = ccEditText.text.toString(),
        bccAddresses = bccEditText.text.toString(),
        subject = subjectEditText.text.toString(),
        bodyText = bodyEditText.text.toString(),
        isEncrypted = viewModel.pgpOnLiveData.value == true
    )

    private fun chooseIdentity() {
        val identities = viewModel.identitiesLiveData.value.orEmpty()
        // With fewer than two identities there is nothing to choose, so the tap does nothing.
        if (identities.size < 2) return
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.compose_choose_sender)
            .setItems(identities.map { it.identity }.toTypedArray()) { _, which ->
                val identity = identities[which]
                // When switching sender needs remote attachments dropped, the confirmation dialog
                // is shown instead and its answer arrives in changeAccountAndDiscardAttachments.
                if (viewModel.shouldAskUserToDeleteRemoteAttachments(identity)) {
                    AskForAccountChangeDialog.newInstance(identity).show(supportFragmentManager, ACCOUNT_CHANGE_DIALOG_TAG)
                } else {
                    viewModel.setFromIdentity(identity)
                }
            }
            .show()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.compose_menu, menu)
        return true
    }

    /**
     * Visibility and check mark follow the PGP LiveData, with null counting as false; observePgp
     * calls invalidateOptionsMenu on each change so this runs again.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.composeMenuEncrypt)?.apply {
            isVisible = viewModel.pgpEnabledLiveData.value == true
            isChecked = viewModel.pgpOnLiveData.value == true
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Each handled item returns true to consume the selection; any other id goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up navigation saves a draft, as back does, instead of leaving at once.
            android.R.id.home -> {
                saveDraftAndFinish()
                true
            }
            R.id.composeMenuSend -> {
                sendMail()
                true
            }
            R.id.composeMenuEncrypt -> {
                // Asks for the opposite of the item's current check; the shown mark is refreshed
                // from pgpOnLiveData when the menu is rebuilt.
                viewModel.onEncryptionSettingToggle(!item.isChecked)
                true
            }
            R.id.composeMenuAttach -> {
                // The sheet is told whether encryption is currently on.
                AttachmentsBottomSheetDialog.newInstance(viewModel.pgpOnLiveData.value == true)
                    .show(supportFragmentManager, AttachmentsBottomSheetDialog.TAG)
                true
            }
            R.id.composeMenuAddContact -> {
                // With the permission the picker opens at once; otherwise the permission launcher
                // opens it only if the user grants it.
                if (composePermissions.hasContactsPermission()) {
                    pickContact()
                } else {
                    contactsPermissionLauncher.launch(ComposeAndroidPermissions.CONTACTS_PERMISSION)
                }
                true
            }
            R.id.composeMenuMore -> {
                OverflowMenuBottomSheetDialog().show(supportFragmentManager, OVERFLOW_MENU_TAG)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun pickContact() {
        pickContactLauncher.launch(Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI))
    }

    /**
     * The chooser dialog returns the request code it was created with, so postAddresses can tell
     * which request the address answers.
     */
    override fun selectedAddress(address: Address, requestCode: Int) {
        viewModel.postAddresses(requestCode, address)
    }

    private fun sendMail() {
        val userInput = getUiUserInput()
        // The input is handed to the view model before validation, so it holds the latest fields
        // even when the send is refused.
        viewModel.setUiUserInput(userInput)
        if (viewModel.areRecipientsValid(userInput)) {
            viewModel.sendMail(userInput)
        }
    }

    private fun saveDraftAndFinish() {
        // true is passed here, while the overflow sheet's save in onClickSaveDraft passes false
        // and keeps the screen open.
        viewModel.saveDraft(getUiUserInput(), true)
    }

    @Deprecated("Leaving the screen saves the draft first; the view model then finishes it.")
    override fun onBackPressed() {
        // super is not called, so back never closes the screen by itself.
        saveDraftAndFinish()
    }

    override fun getComposeModulePlugin(): ComposeModulePlugin = composeModulePlugin

    override fun onAttachFromPhoneClick() {
        pickAttachmentLauncher.launch(attachmentIntentHelper.selectLocalFileIntent())
    }

    override fun onAttachFromGalleryClick() {
        pickAttachmentLauncher.launch(attachmentIntentHelper.selectLocalImageIntent())
    }

    override fun onAttachFromCloudClick() {
        // The cloud picker is started through the helper with this activity, so its answer arrives
        // in onActivityResult, not through a launcher.
        attachmentIntentHelper.startSmartDriveInSelectionMode(accountId, this)
    }

    @Deprecated("The cloud picker answers startActivityForResult with its request code (SmartDriveActivityHelper).")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK answer with data for the cloud select request code adds an attachment; a
        // missing size becomes 0 and a missing thumbnail an empty string, while name and resource
        // key must be present.
        if (requestCode == AttachmentIntentHelper.SMART_DRIVE_MODE_SELECT && resultCode == Activity.RESULT_OK && data != null) {
            viewModel.addSmartDriveAttachment(
                data.getStringExtra(AttachmentIntentHelper.SMART_DRIVE_KEY_RESULT_NAME)!!,
                data.getStringExtra(AttachmentIntentHelper.SMART_DRIVE_KEY_RESULT_RESOURCE_KEY)!!,
                data.getLongExtra(AttachmentIntentHelper.SMART_DRIVE_KEY_RESULT_FILE_SIZE, 0),
                data.getStringExtra(AttachmentIntentHelper.SMART_DRIVE_KEY_RESULT_THUMBNAIL_URI).orEmpty()
            )
        }
    }

    /**
     * The overflow sheet reads its toggles and priority from the view model through these
     * overrides; a priority not yet set shows as NORMAL.
     */
    override fun isActiveReadReceipt(): Boolean = viewModel.isReadReceiptEnabled()

    override fun getMailPriority(): ComposeMailPriority =
        viewModel.priorityComposeLiveData.value ?: ComposeMailPriority.NORMAL

    /**
     * This screen always offers the save-draft entry.
     */
    override fun isSaveAsDraftVisible(): Boolean = true

    override fun onSetReadReceipt(isChecked: Boolean) {
        viewModel.setReadReceiptEnabled(isChecked)
    }

    override fun onSetMailPriority(priority: ComposeMailPriority) {
        viewModel.setPriority(priority)
    }

    override fun onClickDelete() {
        // Deleting goes through a confirmation dialog, whose confirmation reaches deleteDraft
        // below.
        DeleteDraftDialogFragment.newInstance().show(supportFragmentManager, DELETE_DRAFT_DIALOG_TAG)
    }

    override fun onClickSaveDraft() {
        viewModel.saveDraft(getUiUserInput(), false)
    }

    override fun deleteDraft() {
        viewModel.deleteDraft()
    }

    override fun onAttachmentDeleted(temporaryUuid: String) {
        // The attachment is identified by the temporary uuid it got when added.
        viewModel.deleteAttachment(temporaryUuid)
    }

    override fun changeAccountAndDiscardAttachments(composeIdentity: ComposeIdentity) {
        // Remote attachments are discarded first, then the new identity is set, as the
        // confirmation dialog asked.
        viewModel.discardRemoteAttachments()
        viewModel.setFromIdentity(composeIdentity)
    }

    private fun showMessage(messageRes: Int) {
        // The snackbar is anchored to the content root, so every observer can show a message
        // without its own view.
        Snackbar.make(findViewById(android.R.id.content), messageRes, Snackbar.LENGTH_LONG).show()
    }

    /**
     * The tags let fragments be found by name, as askForPrivateKeyPassword and the progress dialog
     * handling do; the STATE_ keys name the saved-state entries for the pending password request.
     */
    private companion object {
        const val ACCOUNT_CHANGE_DIALOG_TAG = "AskForAccountChangeDialog"
        const val DELETE_DRAFT_DIALOG_TAG = "DeleteDraftDialogFragment"
        const val OVERFLOW_MENU_TAG = "OverflowMenuBottomSheetDialog"
        const val ENTER_PASSWORD_DIALOG_TAG = "EnterPasswordDialogFragment"
        const val STATE_PASSWORD_ACCOUNT_ID = "passwordAccountId"
        const val STATE_PASSWORD_FOR_DECRYPTION = "isPasswordForDecryption"
    }
}

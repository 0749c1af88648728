/*
 * Shows the settings screen: the account list, an in-app update row and links to general settings,
 * help or feedback, adding an account and the about screen. In onCreate the dependencies are
 * injected, the layout is set, the views are wired and the view model's LiveData streams are
 * observed. Those streams then drive the UI: update availability and update status redraw the
 * update row, the account list fills the adapter, and one-shot Event streams open feedback mail,
 * show or hide a deletion progress dialog, or show a network error. Removing an account goes from
 * the adapter callback to a confirmation dialog, then to the view model, and the view model's
 * progress and account updates come back through the observers.
 */
package com.meltarix.portal.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.model.ActivityResult
import com.meltarix.portal.MailApplication
import com.meltarix.portal.android.mail.compose.ui.dialog.ProgressDialogFragment
import com.meltarix.portal.android.mail.login.tracking.Source
import com.meltarix.portal.android.mail.mailutils.lazyBindView
import com.meltarix.portal.android.mail.mailutils.lazyUnsync
import com.meltarix.portal.android.ui.ColoredSnackbar
import com.meltarix.portal.helpandfeedback.ui.HelpAndFeedbackActivity
import com.meltarix.portal.helper.Interactions
import com.meltarix.portal.helper.update.InAppUpdateHelper
import com.meltarix.portal.helper.update.InAppUpdateSnackbarHelper
import com.meltarix.portal.helper.update.UpdateAvailabilityState
import com.meltarix.portal.helper.update.UpdateStalenessHelper
import com.meltarix.portal.helper.update.UpdateStatus
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.compose.MailFeedbackIntentHelper
import com.meltarix.portal.ui.dialog.ConfirmDeleteAccountDialogFragment
import com.meltarix.portal.ui.pinlock.PinLockManager
import com.meltarix.portal.ui.preferences.AboutActivity
import com.meltarix.portal.ui.preferences.GeneralSettingsActivity
import com.meltarix.portal.ui.settings.customview.SettingsItemWithIndicator
import com.meltarix.portal.ui.settings.viewModel.SettingsViewModel
import com.meltarix.portal.ui.settings.viewModel.SettingsViewModelFactory
import com.meltarix.portal.util.viewmodel.Event
import de.web.mobile.android.mail.R
import javax.inject.Inject

/**
 * Handles two callbacks: account row clicks from SettingsAccountAdapter, and the confirmation from
 * the delete-account dialog.
 */
class SettingsActivity : AppCompatActivity(), SettingsAccountAdapter.Listener,
    ConfirmDeleteAccountDialogFragment.AccountDeletionConfirmationListener {

    companion object {

        /**
         * If a result comes back under this request code with non-null data, onActivityResult
         * passes that data to this activity's caller as RESULT_OK and closes the screen.
         */
        const val REQUEST_CODE_IAP_PURCHASE = 100
    }

    @Inject
    lateinit var settingsViewModelFactory: SettingsViewModelFactory

    @Inject
    internal lateinit var pinLockManager: PinLockManager

    @Inject
    internal lateinit var settingsTrackerHelper: SettingsTrackerHelper

    @Inject
    internal lateinit var inAppUpdateSnackbarHelper: InAppUpdateSnackbarHelper

    private var accountsAdapter: SettingsAccountAdapter? = null

    private var progressDialogFragment: ProgressDialogFragment? = null

    /**
     * The factory is a lateinit injected field, so the first access must come after the inject
     * call in onCreate or it throws UninitializedPropertyAccessException.
     */
    private val viewModel: SettingsViewModel by lazy {
        ViewModelProvider(this, settingsViewModelFactory).get(SettingsViewModel::class.java)
    }
    /**
     * These view lookups are lazy and only resolve correctly once setContentView has run; they are
     * first touched in the setup calls that follow it.
     */
    private val inAppUpdateView: SettingsItemWithIndicator by lazyBindView(R.id.settings_in_app_update_row)
    private val generalSettingsTextView: TextView by lazyUnsync {
        findViewById(R.id.settings_general_settings)
    }
    private val accountList: RecyclerView by lazyUnsync {
        findViewById(R.id.settings_account_list)
    }
    private val addAccountTextView: TextView by lazyUnsync {
        findViewById(R.id.settings_add_account)
    }
    private val helpAndFeedbackTextView: TextView by lazyUnsync {
        findViewById(R.id.settings_help_and_feedback)
    }
    private val aboutTheAppTextView: TextView by lazyUnsync {
        findViewById(R.id.settings_about_the_app)
    }
    private val rootView: View by lazyUnsync {
        findViewById(R.id.settings_container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before anything reads the injected fields, including the lazy
        // viewModel.
        ComponentProvider.getApplicationComponent().inject(this)
        // Unless screenshots are enabled app-wide, FLAG_SECURE blocks screenshots of this screen
        // and hides its contents in the recent-apps preview.
        if (!MailApplication.isScreenshotsEnabled()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        setContentView(R.layout.settings_layout)
        setupAccountsAdapter()
        setupToolbar()
        setupHelpAndFeedback()
        setListeners()
        // Observing comes last so that every observer finds its views and adapter already created.
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, so the pin lock, the tracking call and the
        // update check all repeat each time, not just at creation.
        pinLockManager.showPinLockIfNeeded(this)
        settingsTrackerHelper.trackSettingsOverview()
        viewModel.checkIfFlexibleUpdateIsAvailable()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId

        // Up in the toolbar just finishes this activity, returning to whatever is below it in the
        // back stack.
        if (itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A purchase result without data skips this branch; the other branches then only match the
        // flexible-update request code.
        if (requestCode == REQUEST_CODE_IAP_PURCHASE && data != null) {
            setResult(RESULT_OK, data)
            finish()
        } else if (requestCode == InAppUpdateHelper.REQUEST_CODE_FLEXIBLE_UPDATE && resultCode == Activity.RESULT_OK) {
            viewModel.trackPixels(MailTrackerSections.IN_APP_UPDATE_POSITIVE_EVENT)
        } else if (requestCode == InAppUpdateHelper.REQUEST_CODE_FLEXIBLE_UPDATE && resultCode == Activity.RESULT_CANCELED) {
            viewModel.trackPixels(MailTrackerSections.IN_APP_UPDATE_DISMISS_EVENT)
        } else if (requestCode == InAppUpdateHelper.REQUEST_CODE_FLEXIBLE_UPDATE && resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
            viewModel.trackPixels(MailTrackerSections.IN_APP_UPDATE_FAILED)
        }
    }

    private fun observeViewModel() {
        viewModel.inAppUpdateAvailability.observe(this) { updateAvailability ->
            showUpdateAvailable(updateAvailability)
        }
        viewModel.inAppUpdateStatusListener.observe(this) { updateStatus ->
            handleAppUpdateProgress(updateStatus)
        }

        // The Event wrapper hands out its content only once, so an observer attached again after a
        // configuration change gets null and does not reopen the compose screen.
        viewModel.openMailCompose.observe(this, Observer<Event<String>?> { event ->
            event?.getContentIfNotHandled()?.let { handleOpenMailCompose(it) }
        })
        viewModel.accounts.observe(this) { accounts ->
            handleAccounts(accounts)
        }
        // true opens the progress dialog and false dismisses it; the Event wrapper stops a
        // replayed value from showing the dialog twice.
        viewModel.accountDeletionProgress.observe(this, Observer<Event<Boolean>?> { event ->
            event?.getContentIfNotHandled()?.let { handleAccountDeletionProgress(it) }
        })
        viewModel.networkConnectionError.observe(this, Observer<Event<Unit>?> { event ->
            event?.getContentIfNotHandled()?.let { showNetworkNotAvailableError() }
        })
    }

    private fun setupAccountsAdapter() {
        // The same adapter instance is both kept in the field and attached to the RecyclerView, so
        // later setAccounts calls update the visible list.
        this.accountsAdapter = SettingsAccountAdapter(this).also {
            accountList.adapter = it
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))

        // supportActionBar can be null, so the up button and title are only set when the toolbar
        // was installed.
        supportActionBar?.also { actionBar ->
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle(R.string.settings)
        }
    }

    private fun setupHelpAndFeedback() {
        val faqLink = getString(R.string.feedback_link_faq)
        // With an empty FAQ link the row becomes a plain feedback action handled by the view
        // model; with a link set it opens the help and feedback screen.
        if (faqLink.isEmpty()) {
            helpAndFeedbackTextView.setText(R.string.feedback_action)
            helpAndFeedbackTextView.setOnClickListener { viewModel.onFeedbackClicked() }
        } else {
            helpAndFeedbackTextView.setText(R.string.help_and_feedback)
            helpAndFeedbackTextView.setOnClickListener { onHelpAndFeedbackClicked() }
        }
    }

    private fun onHelpAndFeedbackClicked() {
        startActivity(HelpAndFeedbackActivity.getIntent(this))
    }

    private fun setListeners() {
        generalSettingsTextView.setOnClickListener {
            startActivity(Intent(this, GeneralSettingsActivity::class.java))
        }
        addAccountTextView.setOnClickListener {
            // The intent for this settings screen is handed to the account-creation flow, and this
            // instance finishes right away.
            Interactions.startCreateNewAccount(this, Source.SETTINGS, Intent(this, SettingsActivity::class.java))
            finish()
        }
        aboutTheAppTextView.setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }
    }

    /**
     * Title, indicator and click handler are set whether or not an update is available; only the
     * visibility at the end decides if the row shows.
     */
    private fun showUpdateAvailable(updateAvailability: UpdateAvailabilityState) {
        inAppUpdateView.setTitle(getString(R.string.settings_in_app_update_available))
        inAppUpdateView.setIndicatorIcon(R.drawable.ic_in_app_update_dot)
        inAppUpdateView.setIndicatorIconTint(UpdateStalenessHelper.getColorForStaleness(updateAvailability.staleness))
        inAppUpdateView.setOnClickListener {
            viewModel.trackPixels(MailTrackerSections.IN_APP_UPDATE_SETTINGS_OVERVIEW_CLICK)
            viewModel.startFlexibleUpdateIfAvailable(this)
        }
        // The "show" pixel fires only when the row is currently hidden and an update is available,
        // so it fires once per appearance; the row stays visible while an update is available.
        val shouldShowInAppUpdateBanner = inAppUpdateView.visibility != View.VISIBLE && updateAvailability.isUpdateAvailable
        if (shouldShowInAppUpdateBanner) {
            viewModel.trackPixels(MailTrackerSections.IN_APP_UPDATE_SETTINGS_OVERVIEW_SHOW)
        }
        // For example, availability true with the row GONE sends the show pixel and makes it
        // VISIBLE; a second true emission finds it VISIBLE and sends nothing.
        inAppUpdateView.visibility = if (updateAvailability.isUpdateAvailable) View.VISIBLE else View.GONE
    }

    private fun showUpdateInProgressAnimation() {
        inAppUpdateView.visibility = View.VISIBLE
        inAppUpdateView.setTitle(getString(R.string.settings_in_app_update_in_progress))
        // Clicks are turned off while the download runs, so a second update cannot be started from
        // this row.
        inAppUpdateView.setOnClickListener(null)

        // Comparing constant states skips the icon reset when the loading animation is already
        // showing, so repeated IN_PROGRESS emissions do not restart it.
        if (inAppUpdateView.indicatorIcon?.drawable?.constantState !=
            ContextCompat.getDrawable(this, R.drawable.animated_ic_loading)?.constantState
        ) {
            inAppUpdateView.setIndicatorIcon(R.drawable.animated_ic_loading)
            inAppUpdateView.setIndicatorIconTint(R.color.success)
            inAppUpdateView.startIndicatorIconAnimation()
        }
    }

    private fun showInAppUpdateDone() {
        inAppUpdateView.visibility = View.VISIBLE
        inAppUpdateView.setTitle(getString(R.string.settings_in_app_update_success_title))
        inAppUpdateView.setSubtitle(getString(R.string.settings_in_app_update_success_description))

        // Same guard as for the loading icon: the done animation is set up and played only once,
        // even if DOWNLOADED is delivered again.
        if (inAppUpdateView.indicatorIcon?.drawable?.constantState !=
            ContextCompat.getDrawable(this, R.drawable.animated_ic_done)?.constantState
        ) {
            inAppUpdateView.setIndicatorIcon(R.drawable.animated_ic_done)
            inAppUpdateView.setIndicatorIconTint(R.color.success)
            inAppUpdateView.startIndicatorIconAnimation()
        }

        // After the download, tapping the row finishes the update; the snackbar in
        // handleAppUpdateProgress offers the same action.
        inAppUpdateView.setOnClickListener {
            viewModel.completeInAppUpdate()
        }
    }

    private fun handleOpenMailCompose(feedbackText: String) {
        startActivity(MailFeedbackIntentHelper().getFeedbackIntent(this, feedbackText))
    }

    private fun handleAppUpdateProgress(updateStatus: UpdateStatus) {
        when (updateStatus) {
            UpdateStatus.IN_PROGRESS ->
                showUpdateInProgressAnimation()
            UpdateStatus.DOWNLOADED -> {
                showInAppUpdateDone()
                // Both the row and the snackbar action call completeInAppUpdate, so the user can
                // finish the update from either.
                inAppUpdateSnackbarHelper.popupSnackbarForCompleteUpdate(rootView) { viewModel.completeInAppUpdate() }
            }
            UpdateStatus.FAILED -> {
                inAppUpdateSnackbarHelper.popupSnackbarForUpdateFailed(rootView)
                // On failure the row goes back to the last known availability state; if none has
                // been emitted yet, only the failure snackbar shows.
                viewModel.inAppUpdateAvailability.value?.let {
                    showUpdateAvailable(it)
                }
            }
            UpdateStatus.CANCELED -> {
                // A cancelled update hides the row and then checks availability again, so the row
                // can come back through the availability observer.
                inAppUpdateView.visibility = View.GONE
                viewModel.checkIfFlexibleUpdateIsAvailable()
            }
            else -> {
                // no action defined
            }
        }
    }

    private fun handleAccountDeletionProgress(showProgress: Boolean) {
        if (showProgress) {
            // Each true replaces the stored reference with a new fragment, so a later false
            // dismisses only the most recent dialog.
            progressDialogFragment = ProgressDialogFragment.newInstance(R.string.account_settings_deleting_account).also {
                it.show(supportFragmentManager, "progressdialog")
            }
        } else {
            progressDialogFragment?.dismiss()
        }
    }

    private fun handleAccounts(accounts: List<SettingsAccountAdapter.Item>?) {
        // A null or empty account list closes settings, since the screen has nothing to show
        // without accounts.
        if (accounts == null || accounts.isEmpty()) {
            finish()
        } else {
            accountsAdapter?.setAccounts(accounts)
        }
    }

    private fun showNetworkNotAvailableError() {
        ColoredSnackbar.make(rootView, R.string.toast_no_connection, Snackbar.LENGTH_LONG).show()
    }

    override fun onAccountClicked(accountUuid: String) {
        Interactions.startAccountSettings(this, accountUuid)
    }

    /**
     * Tapping remove only opens a confirmation dialog; the account is deleted only when
     * onAccountDeletionConfirmed is called.
     */
    override fun onAccountRemoveClicked(accountId: Long, accountUuid: String, accountEmail: String) {
        ConfirmDeleteAccountDialogFragment.newInstance(accountUuid, accountEmail)
            .show(supportFragmentManager, "dialog_delete_account")
    }

    /**
     * The deletion request goes to the view model, which reports its progress through
     * accountDeletionProgress and the updated list through accounts.
     */
    override fun onAccountDeletionConfirmed(accountUuid: String) {
        viewModel.deleteAccount(accountUuid)
    }
}

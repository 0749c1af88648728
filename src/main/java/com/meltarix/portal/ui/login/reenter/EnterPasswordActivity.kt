/*
 * Lets the user sign an account back in after its stored password stopped working, either by
 * typing a new password, by removing the account, or by finishing a browser-based authorization
 * grant whose result arrives as an intent's data URI. The activity only passes input and intents
 * to EnterPasswordViewModel and reacts to its LiveData streams. Each one-shot event is unwrapped
 * with getContentIfNotHandled, so a value delivered again after rotation is not acted on twice.
 * The account id comes in through createIntent's extras and is written to the saved state, so
 * loadAccount gets the same id after recreation.
 */
package com.meltarix.portal.ui.login.reenter

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.meltarix.portal.MailApplication
import com.meltarix.portal.account.Account
import com.meltarix.portal.android.mail.compose.ui.dialog.ProgressDialogFragment
import com.meltarix.portal.android.mail.login.view.DeveloperDialogListener
import com.meltarix.portal.android.mail.mailutils.lazyBindView
import com.meltarix.portal.android.mail.mailutils.resolveColorAttribute
import com.meltarix.portal.android.ui.ColoredSnackbar
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantException
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationExceptionMapper
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.ui.HostActivity
import com.meltarix.portal.ui.login.MfAChangePasswordRedirectActivity
import com.meltarix.portal.ui.login.PasswordChangeSnackBarEvent
import de.web.mobile.android.mail.R

/**
 * Activity that is shown to ask for a new password after the old one was invalidated
 */
class EnterPasswordActivity : AppCompatActivity(), DeveloperDialogListener {
    /**
     * Holds the last progress dialog shown; it is null after recreation, which is why
     * hideProgressDialog falls back to a lookup by tag.
     */
    private var progressDialogFragment: DialogFragment? = null
    /**
     * Assigned in onCreate before observeViewModel runs; any earlier access throws because the
     * property is lateinit.
     */
    private lateinit var viewModel: EnterPasswordViewModel
    // the account's address is shown but not editable
    private val email: TextInputEditText by lazyBindView(R.id.loginEmailEditText) { it.isEnabled = false }
    private val passwordEditText: TextInputEditText by lazyBindView(R.id.loginPasswordEditText)
    /**
     * The shared login layout's third-party register button is reused as the remove-account
     * button; setupUiComponents gives it its label and click handler.
     */
    private val removeAccount: MaterialButton by lazyBindView(R.id.thirdPartyRegisterButton)
    private val loginButton: MaterialButton by lazyBindView(R.id.loginLoginButton)
    private val forgotPasswordButton: MaterialButton by lazyBindView(R.id.loginForgotPasswordButton)

    /**
     * Subscribes to every view-model stream with this activity as lifecycle owner, so callbacks
     * run only while it is at least started and stop when it is destroyed. The email stream is
     * plain data, not a one-shot event, so its value is applied again on each emission and after
     * recreation.
     */
    private fun observeViewModel() {
        // This path starts HostActivity without an account id, while the startHostActivity stream
        // below passes one.
        viewModel.finishActivityEvent.observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                startHostActivity()
            }
        }
        viewModel.showSnackBar.observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                showSnackbar(it)
            }
        }
        viewModel.loginProgress.observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                setLoginProgressEvent(it)
            }
        }
        viewModel.removeAccountProgress.observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                setRemoveAccountProgressEvent(it)
            }
        }
        viewModel.intentFilterEvent.observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                setIntentState(it)
            }
        }
        viewModel.startHostActivity.observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                startHostActivity(it)
            }
        }
        viewModel.startAuthGrant.observe(this) { event ->
            event?.getContentIfNotHandled()?.let {
                startAuthCodeGrant(it)
            }
        }
        viewModel.accountEmail.observe(this) {
            email.setText(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_login)
        // FLAG_SECURE blocks screenshots and screen recording of this window unless the
        // application allows screenshots.
        if (!MailApplication.isScreenshotsEnabled()) {
            window.setFlags(LayoutParams.FLAG_SECURE, LayoutParams.FLAG_SECURE)
        }

        viewModel =
            ViewModelProvider(this, EnterPasswordViewModelFactory()).get(
                EnterPasswordViewModel::class.java
            )

        // Observers are attached before loadAccount and the tracking calls, so whatever those
        // publish is delivered once the activity is started.
        observeViewModel()
        viewModel.loadAccount(getAccountId(savedInstanceState))
        if (isOpenedFromNotification(savedInstanceState)) {
            viewModel.callTracker(MailTrackerSections.CLICK_LOGIN_FAILED_NOTIFICATION_RELOGIN)
        }
        viewModel.callTracker(MailTrackerSections.LOGIN_FAILED_RELOGIN_VIEW)
        setupUiComponents()
        // The launch intent's data URI is handed to the authorization grant only when no account
        // is loaded; with an account present, only onNewIntent forwards a data URI.
        if (viewModel.account == null) {
            handleIntent(intent)
        }
        viewModel.cancelNotification()
    }

    private fun setupUiComponents() {
        // Hides the register and back-arrow controls from the shared login layout, which have no
        // role on this screen.
        findViewById<MaterialButton>(R.id.loginRegisterButton).visibility = View.GONE
        findViewById<ImageButton>(R.id.backArrowImageButton).visibility = View.GONE
        passwordEditText.requestFocus()
        // The forgot-password button appears only when the URL resource is non-empty, so an empty
        // resource hides the feature.
        forgotPasswordButton.visibility = if (getText(R.string.loginForgottenPasswordUrl).isNotEmpty()) View.VISIBLE else View.GONE
        forgotPasswordButton.setOnClickListener {
            onForgotPasswordClicked()
        }

        removeAccount.setText(R.string.reenter_password_dialog_button_delete)

        // Returning true consumes the long press, so releasing it does not also fire the click
        // handler and start a login.
        loginButton.setOnLongClickListener {
            true
        }
        loginButton.setOnClickListener {
            // The raw field text is sent as is, and an empty field gives an empty string; any
            // checking is left to the view model.
            viewModel.triggerPasswordLogin(passwordEditText.text.toString())
        }
        removeAccount.setOnClickListener {
            onRemoveAccountClicked()
        }
    }

    private fun onRemoveAccountClicked() {
        viewModel.removeAccount()
        viewModel.callTracker(MailTrackerSections.CLICK_LOGIN_FAILED_RELOGIN_VIEW_REMOVE_ACCOUNT)
    }

    private fun onForgotPasswordClicked() {
        // Takes the first locale of the current configuration, for example German in Germany,
        // which yields the query lang=de_DE; a locale without a country yields lang=de_.
        val locale = ConfigurationCompat.getLocales(resources.configuration)[0]
        val uri = "${getString(R.string.loginForgottenPasswordUrl)}?lang=${
            locale.language
        }_${locale.country}".toUri()
        startCustomTabs(uri)
        viewModel.callTracker(MailTrackerSections.CLICK_LOGIN_FAILED_RELOGIN_VIEW_FORGOT_PASSWORD)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored only while an account is loaded, so getAccountId can read the id from the bundle
        // after recreation.
        viewModel.account?.let { outState.putLong(EXTRA_ACCOUNT, it.id) }
    }

    /**
     * Because createIntent sets SINGLE_TOP, a redirect that reaches a running instance arrives
     * here instead of creating a new activity, and its data URI is forwarded.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // Intents without data do nothing.
        intent.data?.let { viewModel.triggerAuthGrantLogin(it) }
    }

    /**
     * NEW_TASK together with CLEAR_TASK discards the current task, so the user cannot navigate
     * back to this screen; finish is called first so this activity ends in either case.
     */
    private fun startHostActivity(accountId: Long? = null) {
        viewModel.callTracker(MailTrackerSections.LOGIN_FAILED_RELOGIN_VIEW_SUCCCESS)
        val intent = Intent(this, HostActivity::class.java)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        intent.action = "open_mail_account"
        accountId?.let {
            intent.putExtra("MailListFragment.AccountId", it)
        }
        finish()
        startActivity(intent)
    }

    /**
     * NO_HISTORY keeps the redirect activity out of the back stack once the user leaves it, and
     * CLEAR_TOP reuses an instance that is already in the task.
     */
    private fun startAuthCodeGrant(account: Account) {
        val intent = Intent(this, MfAChangePasswordRedirectActivity::class.java)
        intent.putExtra("email", account.email)
        intent.putExtra("brand", account.euebrand)
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * Only the two exact strings change anything; null or any other value is ignored.
     */
    private fun setIntentState(event: String?) {
        when {
            event == "enable_intent_filter" ->
                setMultiFactorIntentFilterState(PackageManager.COMPONENT_ENABLED_STATE_ENABLED)

            event == "disable_intent_filter" ->
                setMultiFactorIntentFilterState(PackageManager.COMPONENT_ENABLED_STATE_DISABLED)
        }
    }

    /**
     * Enables or disables the named activity component at runtime, which controls whether its
     * intent filters can match incoming intents. DONT_KILL_APP keeps the running process alive
     * during the change, and the setting stays until it is changed again.
     */
    private fun setMultiFactorIntentFilterState(state: Int) {
        packageManager.setComponentEnabledSetting(
            ComponentName(
                "de.web.mobile.android.mail",
                "de.web.mobile.android.mail.ChangeOAuthPasswordActivityMfa"
            ),
            state,
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * Chooses the message from the status. A locked account adds an action that opens the abuse
     * link in a custom tab, and an auth grant error with no exception shows no snackbar at all.
     */
    private fun showSnackbar(snackBarEvent: PasswordChangeSnackBarEvent) {
        when (snackBarEvent.eventType) {
            ChangePasswordStatus.WRONG_CREDENTIALS -> {
                val view = findViewById<View>(R.id.rootConstraintLayout)
                ColoredSnackbar.make(view, R.string.change_password_error_wrong_credentials, snackBarEvent.showLength).show()
            }
            ChangePasswordStatus.CHANGE_ACCOUNT_LOCKED -> {
                val view = findViewById<View>(R.id.rootConstraintLayout)
                ColoredSnackbar.make(view, R.string.account_setup_account_locked_error_message, snackBarEvent.showLength).setAction(
                    R.string.account_setup_account_locked_action
                ) {
                    val string = getString(R.string.mobileAbuseRedirectLink)
                    val uri = Uri.parse(string)
                    startCustomTabs(uri)
                }.show()
            }
            ChangePasswordStatus.AUTH_GRANT_ERROR -> {
                snackBarEvent.exception?.let {
                    showAuthCodeGrantErrorSnackBar(snackBarEvent, it)
                }
            }
            ChangePasswordStatus.CHANGE_ERROR -> {
                val view = findViewById<View>(R.id.rootConstraintLayout)
                ColoredSnackbar.make(view, R.string.change_password_error_could_not_change, snackBarEvent.showLength)
                    .show()
            }
            else -> {
                val view = findViewById<View>(R.id.rootConstraintLayout)
                ColoredSnackbar.make(view, R.string.change_password_error_could_not_change, snackBarEvent.showLength).show()
            }
        }
        // Tracked for every status, even when no snackbar was shown, with the enum name appended,
        // for example errstate=WRONG_CREDENTIALS.
        viewModel.callTracker(MailTrackerSections.LOGIN_FAILED_RELOGIN_VIEW_ERROR, "errstate=" + snackBarEvent.eventType.name)
    }

    /**
     * Colors the custom tab toolbar from the theme attribute so the browser matches the current
     * theme.
     */
    private fun startCustomTabs(url: Uri) {
        CustomTabsIntent.Builder()
            .setToolbarColor(resolveColorAttribute(this, R.attr.colorCustomTabToolbar))
            .build()
            .launchUrl(this, url)
    }

    private fun showAuthCodeGrantErrorSnackBar(
        snackBarEvent: PasswordChangeSnackBarEvent,
        authorizationCodeGrantException: AuthorizationCodeGrantException
    ) {
        // The grant error code is mapped to localized text, which is then inserted into the format
        // string of the error message.
        val errorText = AuthorizationExceptionMapper(applicationContext)
            .mapErrorCodeToLocalizedMessage(authorizationCodeGrantException.error)
        val message = getString(R.string.change_password_error_auth_grant_error, errorText)

        val view = findViewById<View>(R.id.rootConstraintLayout)
        val snackbar = ColoredSnackbar.make(view, message, snackBarEvent.showLength)
        // Retry is offered only when the exception reports it is possible, and tapping it opens
        // the grant URI only if an account is still loaded at that time.
        if (authorizationCodeGrantException.isRetryPossible()) {
            snackbar.setAction(R.string.retry_action) {
                if (viewModel.account != null) {
                    startCustomTabs(viewModel.getAuthGrantUri())
                }
            }
        }
        snackbar.show()
    }

    /**
     * Prefers the saved bundle over the launch intent; when the intent has no extra, the fixed
     * fallback -333L is passed to loadAccount unchanged.
     */
    private fun getAccountId(savedInstanceState: Bundle?): Long {
        return savedInstanceState?.getLong(EXTRA_ACCOUNT)
            ?: intent.getLongExtra(EXTRA_ACCOUNT, -333L)
    }

    /**
     * Reads the flag the same way as getAccountId, trying the saved bundle first and then the
     * launch intent, which defaults to false.
     */
    private fun isOpenedFromNotification(savedInstanceState: Bundle?): Boolean {
        return savedInstanceState?.getBoolean(EXTRA_FROM_NOTIFICATION)
            ?: intent.getBooleanExtra(EXTRA_FROM_NOTIFICATION, false)
    }

    /**
     * Only the exact strings progress_show and progress_hide have any effect; other values,
     * including null, are ignored.
     */
    private fun setLoginProgressEvent(event: String?) {
        if ("progress_show" == event) {
            showProgressDialog(R.string.change_password_is_being_checked)
        } else if ("progress_hide" == event) {
            hideProgressDialog()
        }
    }

    private fun setRemoveAccountProgressEvent(event: String?) {
        if ("progress_show" == event) {
            showProgressDialog(R.string.account_settings_deleting_account)
        } else if ("progress_hide" == event) {
            hideProgressDialog()
        }
    }

    /**
     * Each call creates a new fragment under the shared tag and overwrites the field, so only the
     * latest dialog is referenced.
     */
    private fun showProgressDialog(message: Int) {
        progressDialogFragment = ProgressDialogFragment.newInstance(message)
        progressDialogFragment?.show(supportFragmentManager, "progressdialog")
    }

    /**
     * After recreation the field is empty while the fragment manager has restored the dialog, so
     * the dialog is looked up by the same tag to dismiss it.
     */
    private fun hideProgressDialog() {
        if (progressDialogFragment == null) {
            progressDialogFragment = supportFragmentManager.findFragmentByTag("progressdialog") as? DialogFragment
        }
        if (progressDialogFragment != null) {
            progressDialogFragment!!.dismiss()
        }
    }

    companion object {
        const val EXTRA_ACCOUNT = "EXTRA.accountid"
        const val EXTRA_FROM_NOTIFICATION = "EXTRA.fromNotification"
        /**
         * helper to create the intent to start the activity.
         *
         * @param context application context.
         * @param account account that made a failed request.
         */
        fun createIntent(
            context: Context,
            account: Account,
            fromNotification: Boolean = false
        ): Intent {
            val intent = Intent(context, EnterPasswordActivity::class.java)
            intent.putExtra(EXTRA_ACCOUNT, account.id)
            intent.putExtra(EXTRA_FROM_NOTIFICATION, fromNotification)
            // NEW_TASK with CLEAR_TASK starts the screen in a cleared task, so any earlier
            // instance and the activities below it are discarded.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            return intent
        }
    }

    /**
     * Fills in the chosen password and then runs the same login path as tapping the login button.
     */
    override fun onUserSelected(email: String, password: String) {
        passwordEditText.setText(password)
        loginButton.performClick()
    }
}

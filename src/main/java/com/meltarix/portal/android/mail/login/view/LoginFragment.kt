/*
 * Runs the login screen: it collects an email address and password, hands them to
 * LoginFragmentViewModel, and renders the LiveData that view model publishes as loading state,
 * field errors, snackbars and navigation. The lifecycle order matters. onAttach binds the host
 * callback interface, onCreate injects the factory and builds the view model, onViewCreated wires
 * the UI and observers, and onStart attaches the text watchers. When an account needs the
 * authorization code grant, the fragment enables an extra activity component and starts a
 * redirect. A URI passed through newInstance is later handed back to the view model on resume to
 * finish that flow.
 */
package com.meltarix.portal.android.mail.login.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.ConfigurationCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade
import androidx.transition.TransitionManager

import com.google.android.material.snackbar.Snackbar
import com.meltarix.portal.android.lib.brand.BrandHelper
import com.meltarix.portal.android.mail.login.LoginModule
import com.meltarix.portal.android.mail.login.R
import com.meltarix.portal.android.mail.login.R.string
import com.meltarix.portal.android.mail.login.databinding.FragmentLoginBinding
import com.meltarix.portal.android.mail.login.tracking.LoginTrackerSections
import com.meltarix.portal.android.mail.login.view.KeyboardListenerConstraintLayout.KeyboardChangeListener
import com.meltarix.portal.android.mail.login.view.wizard.LoginWizardActivity
import com.meltarix.portal.android.mail.mailutils.resolveColorAttribute
import com.meltarix.portal.android.ui.ColoredSnackbar

import javax.inject.Inject

/**
 * Login screen.
 */
class LoginFragment : Fragment(), KeyboardChangeListener {

    /**
     * Assigned in onCreateView, so views are reachable only between onCreateView and
     * onDestroyView.
     */
    private lateinit var binding: FragmentLoginBinding

    /**
     * Set in onAttach from the host context; that method throws if the host does not implement the
     * interface.
     */
    private lateinit var activityCommunicationInterface: LoginFragmentInterface
    /**
     * Read once in onCreate and used by the third-party button's click listener.
     */
    private lateinit var thirdPartyProviderUrl: String
    /**
     * Scoped to this fragment through ViewModelProvider with the injected factory, so it survives
     * configuration changes.
     */
    private lateinit var viewModel: LoginFragmentViewModel

    /**
     * Brand taken from an authorization-code-grant setup error, saved and restored across instance
     * state, and needed before a failed grant can be retried.
     */
    private var currentAccountBrandString: String? = null

    @Inject
    lateinit var loginFragmentViewModelFactory: LoginFragmentViewModelFactory

    /**
     * Called from onViewCreated with viewLifecycleOwner, so every observer stops with the view;
     * the one-shot events use getContentIfNotHandled so a redelivered value is not acted on twice.
     */
    private fun initViewModelObservers() {
        // While loading, the login button is disabled, both fields lose focus and the keyboard is
        // hidden; when loading ends the button is re-enabled.
        viewModel.progressBarVisibilityLiveData.observe(viewLifecycleOwner) { showLoading ->
            activityCommunicationInterface.showLoading(showLoading)
            if (showLoading) {
                enableLoginButton(false)
                binding.loginEmailEditText.clearFocus()
                binding.loginPasswordEditText.clearFocus()
                hideKeyboard(requireActivity())
            } else {
                enableLoginButton(true)
            }
        }

        // An empty token is ignored; a non-empty one opens the wizard with the host's tracking
        // source and finishes the host activity so back does not return here.
        viewModel.isLoginSuccessfulLiveData.observe(viewLifecycleOwner) { token ->
            token?.getContentIfNotHandled()
                ?.takeIf { it.isNotEmpty() }?.let { accessToken ->
                    startActivity(
                        LoginWizardActivity.getIntent(
                            requireContext(),
                            activityCommunicationInterface.trackingSource,
                            accessToken
                        )
                    )
                    requireActivity().finish()
                }
        }

        // Forwards a PackageManager component state to setMultiFactorIntentFilterState.
        viewModel.setMultiFactorIntentLiveData.observe(viewLifecycleOwner) { intentState ->
            intentState?.getContentIfNotHandled()?.let(this::setMultiFactorIntentFilterState)
        }

        // Retry is offered only when the error allows it and a brand is known; the snackbar then
        // stays until dismissed, and retry re-reads the current email text. Otherwise a plain long
        // snackbar shows the message.
        viewModel.startAuthCodeGrantFlowErrorLiveData.observe(viewLifecycleOwner) { errorEvent ->
            errorEvent?.getContentIfNotHandled()?.also { error ->
                val errorMessage = error.localizedErrorMessage()
                if (error.isRetryPossible() && this.currentAccountBrandString != null) {
                    showErrorMessageWithAction(
                        stringResource = errorMessage,
                        actionStringResource = string.retry_action,
                        persistent = true
                    ) {
                        viewModel.startAuthorizationCodeGrant(
                            binding.loginEmailEditText.text.toString(),
                            this.currentAccountBrandString
                        )
                    }
                } else {
                    showErrorMessage(errorMessage)
                }
            }
        }

        // Delegates each unhandled setup exception to handleAccountSetupException, which ignores
        // anything that is not an AccountSetupException.
        viewModel.accountSetupExceptionLiveData.observe(viewLifecycleOwner) { exceptionEvent ->
            exceptionEvent?.getContentIfNotHandled()?.also {
                handleAccountSetupException(it)
            }
        }

        viewModel.loginButtonEnableLiveData.observe(viewLifecycleOwner) {
            enableLoginButton(it)
        }

        // MISSING and INVALID set their message and move focus, with the soft keyboard, to the
        // email field; any other value, null included, clears the error.
        viewModel.emailAddressInvalidLiveData.observe(viewLifecycleOwner) { error ->
            binding.loginEmailTextInputLayout.isErrorEnabled = true

            when (error) {
                LoginFragmentViewModel.EmailAddressError.MISSING -> {
                    binding.loginEmailTextInputLayout.isErrorEnabled = true
                    val emailHintText = getString(string.login_email_missing_label)
                    binding.loginEmailTextInputLayout.error = emailHintText
                    requestFocusOnField(binding.loginEmailEditText)
                }
                LoginFragmentViewModel.EmailAddressError.INVALID -> {
                    binding.loginEmailTextInputLayout.error =
                        getString(string.login_email_error_label)
                    requestFocusOnField(binding.loginEmailEditText)
                }
                else -> {
                    binding.loginEmailTextInputLayout.error = null
                }
            }
        }

        // True shows the missing-password error and focuses the password field; false clears it.
        viewModel.passwordMissingLiveData.observe(viewLifecycleOwner) { showPasswordMissingError ->
            if (showPasswordMissingError) {
                binding.loginPasswordTextInputLayout.isErrorEnabled = true
                binding.loginPasswordTextInputLayout.error =
                    getString(string.login_password_missing_label)
                requestFocusOnField(binding.loginPasswordEditText)
            } else {
                binding.loginPasswordTextInputLayout.error = null
            }
        }
    }

    /**
     * Bolds the first line of the branded welcome text and keeps the second line plain. The
     * formatted string must contain a newline, otherwise splitString[1] throws; any text after a
     * second newline is dropped. Example: "Welcome to X\nSign in" gives bold over indices 0 to 13,
     * which is "Welcome to X" plus the newline, then plain "Sign in".
     */
    private fun spannableWelcomeString(): SpannableStringBuilder {
        val brand = getString(R.string.brand)
        val welcomeStringFormatted: String = getString(R.string.login_welcome_label, brand)

        val splitString = welcomeStringFormatted.split("\n")

        val firstLine = splitString[0]
        val secondLine = splitString[1]

        val spannable = SpannableStringBuilder()
        // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the span start take the bold style,
        // while text appended at its end does not.
        val timeStampSpan = StyleSpan(Typeface.BOLD)

        val timeStampStart = spannable.length
        spannable.append(firstLine).append('\n')
        spannable.setSpan(
            timeStampSpan,
            timeStampStart,
            spannable.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.append(secondLine)
        return spannable
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast here so that every later call through activityCommunicationInterface can
        // assume the host implements it.
        activityCommunicationInterface = context as? LoginFragmentInterface
            ?: throw IllegalStateException("Activity must implement LoginFragmentInterface")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the brand saved in onSaveInstanceState so a retry still works after recreation.
        currentAccountBrandString = savedInstanceState?.getString(EXTRA_BRAND_STRING)
        // Injection must come before the ViewModelProvider call, which needs
        // loginFragmentViewModelFactory.
        LoginModule.loginInjectionComponent.inject(this)

        viewModel = ViewModelProvider(this, loginFragmentViewModelFactory)
            .get(LoginFragmentViewModel::class.java)

        // The flag is true only when BrandHelper.detectBrand returns 1 for this package name.
        viewModel.isWebDeBrand = BrandHelper.detectBrand(requireContext().packageName) == 1

        thirdPartyProviderUrl = getString(string.login_third_party_provider_url)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The source must be set before the tracking call so the event carries the host's label.
        viewModel.source = activityCommunicationInterface.trackingSource
        viewModel.callTrackerWithSourceLabel(LoginTrackerSections.PI_LOGIN_SCREEN_IS_SHOWN)

        // The layout reports keyboard changes to onKeyboardShown and onKeyboardHidden; the
        // reference is cleared again in onDestroyView.
        binding.rootConstraintLayout.keyboardListener = this

        initUI()
        // The UI is initialised before the observers, so values delivered on registration act on
        // views that already have their listeners.
        initViewModelObservers()
    }

    override fun onStart() {
        super.onStart()
        // Watchers are added on each start, and every edit in either field reports both current
        // values to the view model.
        addTextWatchers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the layout from calling back into this fragment after its view is gone.
        binding.rootConstraintLayout.keyboardListener = null
    }

    private fun initUI() {
        binding.backArrowImageButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Back navigation is shown only when the view model reports users already logged in.
        binding.backArrowImageButton.visibility =
            if (viewModel.areUsersLoggedIn()) View.VISIBLE else View.GONE

        binding.loginWelcomeTextView?.text = spannableWelcomeString()

        // Register and forgot-password are hidden when their URL resources are empty.
        binding.loginRegisterButton.isVisible = isRegistrationPossible()

        binding.loginForgotPasswordButton.isVisible =
            getText(R.string.loginForgottenPasswordUrl).isNotEmpty()

        binding.loginRegisterButton.setOnClickListener { onRegisterClicked() }
        binding.loginLoginButton.setOnClickListener { onLoginClicked() }
        // Returning true consumes the long press, so it does not also count as a click.
        binding.loginLoginButton.setOnLongClickListener {
            activityCommunicationInterface.onLoginLongClicked()
            true
        }
        binding.loginForgotPasswordButton.setOnClickListener { onForgotPasswordClicked() }
        handleThirdPartyProviderVisibility()
        binding.thirdPartyRegisterButton.setOnClickListener {
            onThirdPartyProviderClicked(thirdPartyProviderUrl)
        }
        // The keyboard's Done action on the password field submits like the login button; other
        // actions fall through to default handling.
        binding.loginPasswordEditText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    onLoginClicked()
                    true
                }
                else -> false
            }
        }
    }

    private fun addTextWatchers() {
        binding.loginEmailEditText.addTextChangedListener(ChangedTextWatcher { email ->
            viewModel.onEmailTextChanged(
                email,
                binding.loginPasswordEditText.text.toString()
            )
        })

        // Calls onEmailTextChanged as well, passing the current email text with the new password.
        binding.loginPasswordEditText.addTextChangedListener(ChangedTextWatcher { password ->
            viewModel.onEmailTextChanged(
                binding.loginEmailEditText.text.toString(),
                password
            )
        })
    }

    /**
     * Restores, with a fade, the views hidden while the keyboard was shown, re-applying the same
     * visibility rules initUI uses.
     */
    override fun onKeyboardHidden() {
        TransitionManager.beginDelayedTransition(
            binding.rootConstraintLayout,
            Fade()
        )
        binding.loginWelcomeTextView?.visibility = View.VISIBLE
        binding.loginRegisterButton.isVisible = isRegistrationPossible()
        handleThirdPartyProviderVisibility()
    }

    /**
     * Hides the welcome text and both registration buttons at once, with no transition, to leave
     * room for the fields.
     */
    override fun onKeyboardShown() {
        binding.loginRegisterButton.visibility = View.GONE
        binding.loginWelcomeTextView?.visibility = View.GONE
        binding.thirdPartyRegisterButton.visibility = View.GONE
    }

    private fun isRegistrationPossible(): Boolean {
        // The context check keeps getString from running while detached.
        return context != null && getString(R.string.loginRegisterUrl).isNotEmpty()
    }

    private fun enableLoginButton(enable: Boolean) {
        binding.loginLoginButton.isEnabled = enable
    }

    /**
     * Relies on the fragment's root view being a ViewGroup for the cast.
     */
    private fun showErrorMessage(@StringRes stringResource: Int) {
        ColoredSnackbar.make(
            view as ViewGroup,
            getString(stringResource),
            Snackbar.LENGTH_LONG
        ).show()
    }

    /**
     * The snackbar is shown and also returned. With persistent set to true it stays until
     * dismissed or its action is tapped.
     */
    @SuppressLint("WrongConstant")
    private fun showErrorMessageWithAction(
        @StringRes stringResource: Int,
        @StringRes actionStringResource: Int,
        persistent: Boolean,
        listener: () -> Unit
    ): Snackbar {
        val duration = if (persistent) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG

        return ColoredSnackbar.make(view as ViewGroup, getString(stringResource), duration)
            .setAction(getString(actionStringResource)) { listener() }
            .apply { show() }
    }

    /**
     * Validation and the actual login are left to the view model, which answers through the
     * observed LiveData.
     */
    private fun onLoginClicked() {
        val email = binding.loginEmailEditText.text.toString()
        val password = binding.loginPasswordEditText.text.toString()
        viewModel.login(email, password)
    }

    private fun hideKeyboard(activity: Activity) {
        // Hides the keyboard using the window token of the activity's decor view, so whichever
        // field holds focus does not matter.
        val inputMethodManager = getInputMethodManager()
        // Hide the soft keyboard.
        inputMethodManager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }

    private fun getInputMethodManager(): InputMethodManager {
        // Takes the service from the application context; requireContext throws while detached.
        return requireContext().applicationContext
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun onResume() {
        super.onResume()
        // The URI comes from newInstance. If present, it is handed to the view model on every
        // resume while it stays in the arguments.
        arguments?.let {
            val uri = it.getParcelable<Uri>(ARGUMENT_URI)
            uri?.let(viewModel::loginAfterAuthCodeGrantFlow)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // May store null, which onCreate then restores as null.
        outState.putString(EXTRA_BRAND_STRING, currentAccountBrandString)
    }

    private fun onRegisterClicked() {
        activityCommunicationInterface.onRegisterClicked()
    }

    private fun onThirdPartyProviderClicked(url: String) {
        // Tracked before the URL opens, even if the fragment turns out to be detached.
        viewModel.callTrackerWithSourceLabel(LoginTrackerSections.REGISTRATION_THIRD_PARTY_LANDING_PAGE)
        openUrlInChromeTab(url)
    }

    private fun onForgotPasswordClicked() {
        viewModel.callTrackerWithSourceLabel(LoginTrackerSections.CLICK_FORGOT_PASSWORD)
        if (context != null) {
            // Appends the locale query from getLanguageParameter to the forgotten-password URL.
            openUrlInChromeTab(getString(R.string.loginForgottenPasswordUrl) + getLanguageParameter())
        }
    }

    private fun getLanguageParameter(): String {
        // Uses the first configured locale; for German in Germany this returns "?lang=de_DE", and
        // an empty country gives a trailing underscore.
        val loc = ConfigurationCompat.getLocales(resources.configuration)[0]
        return "?" + "lang=" + loc.language + "_" + loc.country
    }

    private fun handleThirdPartyProviderVisibility() {
        val url = getString(string.login_third_party_provider_url)

        // isInvisible keeps the button's layout space. It is visible only for a German user adding
        // an account with a non-empty provider URL.
        binding.thirdPartyRegisterButton.isInvisible =
            !(viewModel.isGermanUser && viewModel.isAddAccount && url.isNotEmpty())
    }

    private fun requestFocusOnField(textView: TextView) {
        textView.requestFocus()
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        getInputMethodManager().showSoftInput(textView, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun openUrlInChromeTab(url: String) {
        // Does nothing when detached; the toolbar color comes from the theme attribute
        // colorCustomTabToolbar.
        context?.let {
            val customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder()
                .setToolbarColor(
                    resolveColorAttribute(
                        it,
                        R.attr.colorCustomTabToolbar
                    )
                )
                .build()
            customTabsIntent.launchUrl(requireActivity(), Uri.parse(url))
        }
    }

    private fun setMultiFactorIntentFilterState(componentEnabledStateEnabled: Int) {
        val context = requireContext()
        val pm = context.packageManager
        // Builds the component from the view model's application id; with id com.example the class
        // becomes com.example.LoginActivityMfa.
        val componentName = ComponentName(
            viewModel.getApplicationId(),
            "${viewModel.getApplicationId()}.LoginActivityMfa"
        )
        // DONT_KILL_APP tells the package manager to leave the running app alone while the
        // component state changes.
        pm.setComponentEnabledSetting(
            componentName,
            componentEnabledStateEnabled,
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * Public entry point for filling both fields, which also fires the text watchers once they are
     * attached, and optionally submitting. It needs the binding, so call it only while the view
     * exists.
     */
    fun doLogin(email: String, password: String, continueAutomatically: Boolean) {
        binding.loginEmailEditText.setText(email)
        binding.loginPasswordEditText.setText(password)
        if (continueAutomatically) {
            onLoginClicked()
        }
    }

    private fun openMobileAbusedRedirectLink() {
        val urlLink = getString(R.string.mobileAbuseRedirectLink)
        openUrlInChromeTab(urlLink)
    }

    private fun handleAccountSetupException(exception: Exception?) {
        // Any other exception type, null included, is ignored.
        if (exception is AccountSetupException) {
            when (exception.errorType) {
                AccountSetupException.ErrorType.TYPE_WRONG_CREDENTIALS -> {
                    // Only this branch guards for an attached context before showing its message.
                    if (context != null) showErrorMessage(string.alert_text_login_failed)
                }

                AccountSetupException.ErrorType.TYPE_NETWORK_ERROR ->
                    showErrorMessage(string.alert_text_connection_unsuccessful)

                AccountSetupException.ErrorType.TYPE_AUTOMATIC_SETUP_UNSUPPORTED ->
                    showErrorMessage(string.automatic_account_setup_failed)

                AccountSetupException.ErrorType.TYPE_GENERIC_ERROR ->
                    showErrorMessage(string.alert_error_login_generic)

                AccountSetupException.ErrorType.TYPE_ACCOUNT_ALREADY_EXISTS ->
                    showErrorMessage(string.account_setup_account_already_exists_error)

                AccountSetupException.ErrorType.TYPE_SSL_HANDSHAKE_ERROR ->
                    showErrorMessage(string.ssl_handshake_failed)

                AccountSetupException.ErrorType.TYPE_SSL_DATE_ERROR ->
                    showErrorMessage(string.ssl_date_error)

                AccountSetupException.ErrorType.TYPE_ACCOUNT_MISSMATCH ->
                    showErrorMessage(string.alert_error_2fa_account_mismatch)

                // Locked IP and locked user both offer a non-persistent action that opens the
                // abuse redirect link.
                AccountSetupException.ErrorType.TYPE_IP_BLOCKED -> {
                    showErrorMessageWithAction(
                        stringResource = string.account_setup_ip_locked_error_message,
                        actionStringResource = R.string.account_setup_account_locked_action,
                        persistent = false
                    ) {
                        openMobileAbusedRedirectLink()
                    }
                }

                AccountSetupException.ErrorType.TYPE_USER_LOCKED -> {
                    showErrorMessageWithAction(
                        stringResource = string.account_setup_account_locked_error_message,
                        actionStringResource = R.string.account_setup_account_locked_action,
                        persistent = false
                    ) {
                        openMobileAbusedRedirectLink()
                    }
                }

                // Enables the multi-factor component, remembers the brand for retries in
                // onSaveInstanceState, then starts the redirect with the current email text and
                // the host activity.
                AccountSetupException.ErrorType.TYPE_USE_AUTHORIZATION_CODE_GRANT -> {
                    setMultiFactorIntentFilterState(PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
                    this.currentAccountBrandString = exception.eueBrand

                    val username = binding.loginEmailEditText.text.toString()
                    val eueBrand = exception.eueBrand
                    val context = requireActivity()
                    viewModel.startLoginRedirect(
                        email = username,
                        brand = eueBrand,
                        activity = context
                    )
                }
                else -> {}
            }
        }
    }

    companion object {
        const val TAG = "LoginFragment"
        private const val EXTRA_BRAND_STRING = "brandString"
        private const val ARGUMENT_URI = "uri"

        /**
         * Stores the intent's data URI as an argument for onResume; a null URI is stored too and
         * then causes no login attempt.
         */
        fun newInstance(intent: Intent): LoginFragment {
            val argument = intent.data
            val bundle = Bundle().apply {
                putParcelable(ARGUMENT_URI, argument)
            }
            return LoginFragment().apply {
                arguments = bundle
            }
        }
    }
}

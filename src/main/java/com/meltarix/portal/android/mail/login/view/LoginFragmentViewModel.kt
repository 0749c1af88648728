/*
 * Drives the login screen: it checks the email and password, publishes field errors and button
 * state through LiveData, and runs either a password login or the completion of an
 * authorization-code-grant redirect. The fragment observes the LiveData fields, and one-time
 * outcomes such as success with an account uid, errors and the multi-factor signal are wrapped in
 * Event. Both background login paths follow the same order: show progress, call the adapter, track
 * with the source label, post success, then hide progress. On failure they hide progress and post
 * a mapped exception.
 */
package com.meltarix.portal.android.mail.login.view

import android.app.Activity
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meltarix.portal.android.mail.login.LoginModuleAdapter
import com.meltarix.portal.android.mail.login.tracking.LoginTrackerSections
import com.meltarix.portal.android.mail.login.tracking.Source
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.mail.tracking.TrackerSection
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantException
import com.meltarix.portal.util.viewmodel.Event

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import timber.log.Timber

class LoginFragmentViewModel(
    private val tracker: Tracker,
    private val loginModuleAdapter: LoginModuleAdapter,
    private val backgroundCoroutineDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Must be assigned before any tracking call, including the one on a successful login, because
     * callTrackerWithSourceLabel reads source.label and a lateinit read before assignment throws.
     */
    lateinit var source: Source
    /**
     * Passed to isInvalidUserId in login, so the brand flag decides which user-id rule applies.
     */
    var isWebDeBrand: Boolean = false

    val progressBarVisibilityLiveData = MutableLiveData<Boolean>(false)
    val emailAddressInvalidLiveData = MutableLiveData<EmailAddressError>(EmailAddressError.NONE)
    val passwordMissingLiveData = MutableLiveData<Boolean>(false)
    val loginButtonEnableLiveData = MutableLiveData<Boolean>(true)
    /**
     * Receives Event(2) after a successful authorization-code-grant login, and the observer
     * decides what the value means.
     */
    val setMultiFactorIntentLiveData = MutableLiveData<Event<Int>>()
    val startAuthCodeGrantFlowErrorLiveData =
        MutableLiveData<Event<AuthorizationCodeGrantException>>()
    /**
     * Holds a setup failure after mapAccountSetupException has turned it into a one-time Event;
     * login sets it to null before validating.
     */
    val accountSetupExceptionLiveData = MutableLiveData<Event<Exception?>>()
    val isLoginSuccessfulLiveData = MutableLiveData<Event<String>>()

    val isGermanUser: Boolean
        get() = loginModuleAdapter.isGermanUser

    val isAddAccount: Boolean
        get() = loginModuleAdapter.isAddAccount

    fun getApplicationId() = loginModuleAdapter.getApplicationId()

    fun startAuthorizationCodeGrant(email: String, currentAccountBrandString: String?) {
        loginModuleAdapter.startAuthorizationCodeGrant(
            email,
            currentAccountBrandString
        )
    }

    fun callTrackerWithSourceLabel(trackerSection: TrackerSection) {
        tracker.callAccountIndependentTracker(trackerSection = trackerSection, label = source.label)
    }

    fun startLoginRedirect(email: String, brand: String, activity: Activity) {
        loginModuleAdapter.startLoginRedirect(
            email,
            brand,
            activity
        )
    }

    /**
     * Any edit clears both field errors. The button is enabled only when both fields have text, so
     * email "a" with an empty password gives false.
     */
    fun onEmailTextChanged(email: CharSequence, password: CharSequence) {
        emailAddressInvalidLiveData.postValue(EmailAddressError.NONE)
        passwordMissingLiveData.postValue(false)
        val enableLoginButton = password.isNotEmpty() && email.isNotEmpty()
        loginButtonEnableLiveData.postValue(enableLoginButton)
    }

    fun login(email: String, password: String) {
        // Clears an earlier failure so observers no longer hold it while a new attempt starts.
        accountSetupExceptionLiveData.postValue(null)

        // The checks run in order and only the first failing one is reported. An empty email with
        // an empty password shows only the MISSING email error, and the password flag stays false.
        when {
            email.isEmpty() -> {
                emailAddressInvalidLiveData.postValue(EmailAddressError.MISSING)
                passwordMissingLiveData.postValue(false)
                loginButtonEnableLiveData.postValue(false)
            }

            password.isEmpty() -> {
                emailAddressInvalidLiveData.postValue(EmailAddressError.NONE)
                passwordMissingLiveData.postValue(true)
                loginButtonEnableLiveData.postValue(false)
            }

            // with(FieldValidator) brings isInvalidUserId into scope. This check is reached only
            // when both email and password are non-empty.
            with(FieldValidator) { email.isInvalidUserId(isWebDeBrand) } -> {
                emailAddressInvalidLiveData.postValue(EmailAddressError.INVALID)
                passwordMissingLiveData.postValue(false)
                loginButtonEnableLiveData.postValue(false)
            }

            else -> {
                emailAddressInvalidLiveData.postValue(EmailAddressError.NONE)
                passwordMissingLiveData.postValue(false)
                loginButtonEnableLiveData.postValue(true)

                // Reached only when every check passes, after the button has been re-enabled.
                startLogin(email, password)
            }
        }
    }

    fun loginAfterAuthCodeGrantFlow(uri: Uri) {
        // Runs on the injected dispatcher. postValue lets these LiveData updates come from that
        // thread, and LiveData delivers them on the main thread.
        viewModelScope.launch(backgroundCoroutineDispatcher) {
            try {
                progressBarVisibilityLiveData.postValue(true)
                // If the adapter throws, none of the success posts below run, and control goes to
                // the matching catch.
                val accountUid = loginModuleAdapter.startAuthCodeGrantFlow(uri)
                setMultiFactorIntentLiveData.postValue(Event(2))
                callTrackerWithSourceLabel(LoginTrackerSections.EVENT_AUTHORIZATION_CODE_FLOW)
                isLoginSuccessfulLiveData.postValue(Event(accountUid))
                progressBarVisibilityLiveData.postValue(false)
            } catch (ace: AuthorizationCodeGrantException) {
                Timber.e(ace, "Error when starting AuthCodeGrantFlow")
                progressBarVisibilityLiveData.postValue(false)
                startAuthCodeGrantFlowErrorLiveData.postValue(Event(ace))
            } catch (e: Exception) {
                Timber.e(e, "Here we catch all problems")
                progressBarVisibilityLiveData.postValue(false)
                accountSetupExceptionLiveData.postValue(
                    Event(
                        loginModuleAdapter.mapAccountSetupException(
                            e
                        )
                    )
                )
            }
        }
    }

    /**
     * True when the adapter reports at least one account.
     */
    fun areUsersLoggedIn(): Boolean {
        return loginModuleAdapter.accountListSize() > 0
    }

    /**
     * Shares the shape of loginAfterAuthCodeGrantFlow, but every exception is mapped, and the
     * failure path also re-enables the login button.
     */
    private fun startLogin(email: String, password: String) {
        viewModelScope.launch(backgroundCoroutineDispatcher) {
            try {
                progressBarVisibilityLiveData.postValue(true)
                loginButtonEnableLiveData.postValue(true)
                val accountUid = loginModuleAdapter.createAutomaticAccountSetup(email, password)
                Timber.d("AccountUid in viewModel: $accountUid")
                callTrackerWithSourceLabel(LoginTrackerSections.EVENT_PASSWORD_FLOW)
                isLoginSuccessfulLiveData.postValue(Event(accountUid))
                progressBarVisibilityLiveData.postValue(false)
            } catch (e: Exception) {
                Timber.e(e, "AutomaticAccountSetupCommand failed:")
                progressBarVisibilityLiveData.postValue(false)
                loginButtonEnableLiveData.postValue(true)
                accountSetupExceptionLiveData.postValue(
                    Event(
                        loginModuleAdapter.mapAccountSetupException(
                            e
                        )
                    )
                )
            }
        }
    }

    enum class EmailAddressError {
        MISSING,
        INVALID,
        NONE
    }
}

/*
 * Backs the screen where the user re-authenticates an account whose stored credentials stopped
 * working. The screen first calls loadAccount, which looks up the account in Preferences and
 * publishes its email, or finishes the screen when no account is found. Password login and the
 * OAuth redirect both run change-password commands on the background dispatcher. They pass the
 * resulting status to handleChangePasswordResponse, which turns it into LiveData events for
 * progress, snackbars, navigation and intent-filter toggling. Every LiveData is written with
 * postValue, so the coroutines can update it from background threads.
 */
package com.meltarix.portal.ui.login.reenter

import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostTrackerSection
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.cleaning.AccountRemover
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantException
import com.meltarix.portal.commands.login.authcodegrant.AuthorizationCodeGrantHandler
import com.meltarix.portal.helper.refresh.MailRefresherProvider
import com.meltarix.portal.ui.login.PasswordChangeSnackBarEvent
import com.meltarix.portal.ui.login.reenter.ChangePasswordStatus.AUTH_GRANT_ERROR
import com.meltarix.portal.ui.login.reenter.ChangePasswordStatus.CHANGE_ACCOUNT_LOCKED
import com.meltarix.portal.ui.login.reenter.ChangePasswordStatus.CHANGE_ERROR
import com.meltarix.portal.ui.login.reenter.ChangePasswordStatus.CHANGE_SUCCESSFUL
import com.meltarix.portal.ui.login.reenter.ChangePasswordStatus.USE_AUTH_CODE_GRANT
import com.meltarix.portal.ui.login.reenter.ChangePasswordStatus.WRONG_CREDENTIALS
import com.meltarix.portal.util.viewmodel.Event

import kotlinx.coroutines.launch

import timber.log.Timber

import kotlin.coroutines.CoroutineContext

class EnterPasswordViewModel(
    private val preferences: Preferences,
    private val authorizationCodeGrantHandler: AuthorizationCodeGrantHandler,
    private val mailRefresherProvider: MailRefresherProvider,
    private val changePasswordCommandProvider: ChangePasswordCommandProvider,
    private val backgroundDispatcher: CoroutineContext,
    private val enterPasswordNotificationManager: EnterPasswordNotificationManager,
    private val tracker: Tracker,
    private val accountRemover: AccountRemover
) : ViewModel() {

    /**
     * Assigning a non-null id looks up the account and, when it is missing, asks the screen to
     * finish. The field is stored even in that case, so callTracker still works. Assigning null
     * leaves account unchanged.
     */
    private var accountId: Long? = null
        set(value) {
            value?.let {
                account = preferences.getAccount(it)
                if (account == null) finishActivityEvent.postValue(Event(Any()))
            }
            field = value
        }

    /**
     * A non-null account publishes its email. Setting null leaves the last published email in
     * place.
     */
    var account: Account? = null
        set(value) {
            value?.let { accountEmail.postValue(it.email) }
            field = value
        }

    val loginProgress = MutableLiveData<Event<String>>()
    val removeAccountProgress = MutableLiveData<Event<String>>()
    val showSnackBar = MutableLiveData<Event<com.meltarix.portal.ui.login.PasswordChangeSnackBarEvent>>()
    val startHostActivity = MutableLiveData<Event<Long>>()
    val startAuthGrant = MutableLiveData<Event<Account>>()
    val intentFilterEvent = MutableLiveData<Event<String>>()
    val finishActivityEvent = MutableLiveData<Event<Any>>()
    val accountEmail = MutableLiveData<String>()

    /**
     * Progress is hidden first, whatever the status. Statuses without a branch do nothing more.
     */
    private fun handleChangePasswordResponse(result: ChangePasswordStatus) {
        loginProgress.postValue(Event(PROGRESS_HIDE))
        when (result) {
            CHANGE_SUCCESSFUL -> {
                // Success opens the host screen for this account id and starts a mail refresh for
                // it. If no account is loaded, only the progress hide is posted.
                account?.let {
                    startHostActivity.postValue(Event(it.id))
                    mailRefresherProvider.getRefresher(it.id, -1, 4, false, false).refresh()
                }
            }
            CHANGE_ERROR, WRONG_CREDENTIALS -> {
                showSnackBar.postValue(Event(com.meltarix.portal.ui.login.PasswordChangeSnackBarEvent(result)))
            }
            USE_AUTH_CODE_GRANT -> {
                account?.let {
                    // The intent filter is enabled before the auth-grant flow is requested.
                    // triggerAuthGrantLogin disables it again once a redirect is parsed.
                    intentFilterEvent.postValue(Event(ENABLE_INTENT_FILTER))
                    startAuthGrant.postValue(Event(it))
                }
            }
            CHANGE_ACCOUNT_LOCKED -> {
                showSnackBar.postValue(
                    Event(
                        com.meltarix.portal.ui.login.PasswordChangeSnackBarEvent(
                            CHANGE_ACCOUNT_LOCKED
                        )
                    )
                )
            }
            AUTH_GRANT_ERROR -> {
                showSnackBar.postValue(
                    Event(
                        com.meltarix.portal.ui.login.PasswordChangeSnackBarEvent(
                            AUTH_GRANT_ERROR
                        )
                    )
                )
            }
            else -> {
            }
        }
    }

    /**
     * triggers a new auth tokengrant token and logs into this account.
     */
    fun triggerAuthGrantLogin(uri: Uri) {
        // The scheme must match exactly. Otherwise no coroutine is launched and an
        // AUTH_GRANT_ERROR snackbar with code -2 is posted at once.
        if (PASSWORD_CHANGE_REDIRECT_URI_SCHEME == uri.scheme) {
            viewModelScope.launch(backgroundDispatcher) {
                try {
                    // A malformed redirect makes parseRedirect throw
                    // AuthorizationCodeGrantException, which is caught below. On success, account
                    // is replaced by the account whose name matches the email in the redirect,
                    // which may be null.
                    val container = authorizationCodeGrantHandler.parseRedirect(uri, REDIRECT_URI)
                    account = preferences.getAccountByName(container.email, null)
                    intentFilterEvent.postValue(Event(DISABLE_INTENT_FILTER))
                    loginProgress.postValue(Event(PROGRESS_SHOW))
                    // account!! assumes that nothing changes the property between this check and
                    // the call.
                    if (account != null) {
                        val commandResult = changePasswordCommandProvider.provideOAuthCommand(account!!, container)
                            .doCommand()
                        handleChangePasswordResponse(commandResult)
                    } else {
                        Timber.e("Could not find matching account for %s", container)
                        // The progress shown just above is hidden here, because
                        // handleChangePasswordResponse, which normally hides it, is not reached on
                        // this path.
                        loginProgress.postValue(Event(PROGRESS_HIDE))
                        showSnackBar.postValue(
                            Event(
                                com.meltarix.portal.ui.login.PasswordChangeSnackBarEvent(
                                    AUTH_GRANT_ERROR,
                                    -2
                                )
                            )
                        )
                    }
                } catch (e: AuthorizationCodeGrantException) {
                    // Only AuthorizationCodeGrantException is caught here; any other exception
                    // propagates out of the coroutine.
                    Timber.e(e, "Exception while parsing redirect.")
                    showSnackBar.postValue(
                        Event(
                            com.meltarix.portal.ui.login.PasswordChangeSnackBarEvent(
                                AUTH_GRANT_ERROR,
                                -2,
                                e
                            )
                        )
                    )
                }
            }
        } else {
            Timber.e("Uri scheme does not match")
            showSnackBar.postValue(
                Event(
                    com.meltarix.portal.ui.login.PasswordChangeSnackBarEvent(
                        AUTH_GRANT_ERROR,
                        -2
                    )
                )
            )
        }
    }

    fun triggerPasswordLogin(password: String) {
        // The progress indicator is posted before the coroutine starts, and
        // handleChangePasswordResponse hides it when a result comes back.
        loginProgress.postValue(Event(PROGRESS_SHOW))

        viewModelScope.launch(backgroundDispatcher) {
            account?.let {
                try {
                    // OAUTH2 accounts use the OAuth command with the password. Every other
                    // authentication method uses the legacy token command.
                    val result = if (it.authenticationMethod == Account.AuthenticationMethod.OAUTH2) {
                        changePasswordCommandProvider.provideOAuthCommand(it, password).doCommand()
                    } else {
                        changePasswordCommandProvider.provideLegacyTokenCommand(it, password).doCommand()
                    }
                    handleChangePasswordResponse(result)
                } catch (e: Exception) {
                    // The exception is only logged; no LiveData event is posted.
                    Timber.e(e, "Error while changing the password, should not happen")
                }
            }
        }
    }

    fun loadAccount(accountId: Long) {
        this.accountId = accountId
    }

    /**
     * The progress hide is posted only when an account was loaded and removed. The finish event is
     * posted in every case, after any removal.
     */
    fun removeAccount() {
        removeAccountProgress.postValue(Event(PROGRESS_SHOW))
        viewModelScope.launch(backgroundDispatcher) {
            account?.let {
                accountRemover.removeAccount(it.uuid)
                removeAccountProgress.postValue(Event(PROGRESS_HIDE))
            }
            finishActivityEvent.postValue(Event(Any()))
        }
    }

    /**
     * Cancels the notification.
     */
    fun cancelNotification() {
        // Does nothing until an account has been loaded.
        account?.let {
            enterPasswordNotificationManager.cancelNotification(it)
        }
    }

    /**
     * Requires a loaded account with a non-null email; otherwise the !! operators throw.
     */
    fun getAuthGrantUri(): Uri {
        return authorizationCodeGrantHandler.startAuthorizationCodeGrant(
            account!!.email!!,
            REDIRECT_URI,
            account!!.euebrand
        )
    }

    fun callTracker(trackerSection: HostTrackerSection, label: String? = null) {
        // Uses accountId rather than account, so tracking works as soon as loadAccount has run.
        // Calls with no label use the overload without a label.
        accountId?.let { id ->
            label?.let {
                tracker.callTracker(id, trackerSection, it)
            } ?: run {
                tracker.callTracker(id, trackerSection)
            }
        }
    }

    /**
     * The progress and intent-filter strings are event payloads the screen observes. REDIRECT_URI
     * uses PASSWORD_CHANGE_REDIRECT_URI_SCHEME, so redirects built from it pass the scheme check
     * in triggerAuthGrantLogin.
     */
    companion object {
        const val PROGRESS_SHOW = "progress_show"
        const val PROGRESS_HIDE = "progress_hide"
        const val DISABLE_INTENT_FILTER = "disable_intent_filter"
        const val ENABLE_INTENT_FILTER = "enable_intent_filter"
        private const val PASSWORD_CHANGE_REDIRECT_URI_SCHEME = "de.web.androidmail.redirect"
        private const val REDIRECT_URI = "de.web.androidmail.redirect://authorization_code_grant"
    }
}

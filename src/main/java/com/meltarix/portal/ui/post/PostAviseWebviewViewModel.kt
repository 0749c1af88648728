/*
 * Resolves a mail account for a post-avise link or an account id, calls requestPAC, gets a
 * one-time token from ottProvider and builds the webview URL with postAviseWebpageUrlManager.
 * Results reach the UI through LiveData: a URL to load, a URL to open in an external browser, a
 * close event or an error message. Each entry point shows the progress dialog first and hides it
 * when the background work ends. The shared account field is set by whichever handler ran last,
 * and callTracker reads it. campaign must be set before any handler or callTracker runs, because
 * the URL building and tracking read it.
 */
package com.meltarix.portal.ui.post

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.lib.moduleintegrator.host.model.HostTrackerSection
import com.meltarix.portal.android.mail.compose.identities.IdentityRepo
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.tracking.MailTrackerSections
import com.meltarix.portal.util.viewmodel.Event
import de.web.mobile.android.mail.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

class PostAviseWebviewViewModel(
    private val postAviseWebpageUrlManager: PostAviseWebpageUrlManager,
    private val preferences: Preferences,
    private val mailCommunicatorProvider: MailCommunicatorProvider,
    private val ottProvider: OTTProvider,
    private val backgroundDispatcher: CoroutineDispatcher,
    private val tracker: Tracker,
    private val featureManager: FeatureManager,
    private val postAviseAccountBrandMatcher: PostAviseAccountBrandMatcher,
    private val identityRepo: IdentityRepo
) : ViewModel() {
    /**
     * Should the progress dialog show
     */
    val showProgressDialogLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Account used for the webpage
     */
    var account: Account? = null

    /**
     * Login / activation url
     */
    val urlLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * Start external browser
     */
    val startBrowserLiveData: MutableLiveData<String> = MutableLiveData()


    /**
     * Close event
     */
    val closeLiveData: MutableLiveData<Event<Unit>> = MutableLiveData()

    /**
     * Error event live data
     */
    val errorEventLiveData: MutableLiveData<Event<Int>> = MutableLiveData()


    /**
     * Campaign
     */
    lateinit var campaign: String

    /**
     * Extract postavise login/activation url and ott token
     */
    fun handleTANUrl(urlString: String) {

        // Set with value rather than postValue, so this must be called on the main thread. The
        // background work below uses postValue instead.
        showProgressDialogLiveData.value = true

        // Runs on backgroundDispatcher inside viewModelScope, so the work is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch(backgroundDispatcher) {

            val emailAddress = postAviseWebpageUrlManager.getEmailAddress(urlString)
            // A null email address is replaced by an empty string, so the repo lookup always
            // receives a non-null value.
            val accountId = identityRepo.getAccountIdForEmailAddress(emailAddress ?: "")
            // Overwrites the shared account field, which callTracker and getAccountUuid read
            // later.
            account = preferences.getAccount(accountId)

            account?.let { savedAccount ->

                try {
                    // The requestPAC result is unused here. The call still runs before the token
                    // is fetched, and if it throws, no token is requested and no URL is posted.
                    mailCommunicatorProvider
                        .getMailCommunicator(savedAccount.uuid)
                        .requestPAC()

                    val ott = ottProvider.provideOneTimeToken(savedAccount)
                    urlLiveData.postValue(postAviseWebpageUrlManager.createUrl(urlString, ott, campaign))
                }
                catch (e: Exception) {
                    // For example, a LoginException with status 0 produces the logged-out message.
                    // Any other exception produces the try-later message.
                    handleException(e)
                }
            } ?: run {
                // With no matching account, the tracking section depends on whether any account is
                // stored at all. The original link is then opened in the external browser.
                if(preferences.accounts.isEmpty()) {
                    callTracker(MailTrackerSections.POST_AVISE_DEEPLINK_NO_USER_LOGGED_IN)
                } else {
                    callTracker(MailTrackerSections.POST_AVISE_DEEPLINK_ACCOUNT_NOT_LOGGED_IN)
                }
                startBrowserLiveData.postValue(urlString)
            }

            // Runs after either branch, including a caught exception, so the dialog is hidden in
            // all of these outcomes.
            showProgressDialogLiveData.postValue(false)
        }
    }

    /**
     * Extract postavise activation url and ott token
     */
    fun handleActivationUrl(urlString: String) {

        showProgressDialogLiveData.value = true

        viewModelScope.launch(backgroundDispatcher) {

            // Takes the first account that matches the app brand and also has POST_AVISE enabled.
            // For example, with accounts A (other brand), B (brand, feature off) and C (brand,
            // feature on), C is chosen.
            account = preferences.accounts
                .filter { postAviseAccountBrandMatcher.isAccountFromAppBrand(it) }
                .firstOrNull { featureManager.isFeatureActivatedForAccount(it, FeatureEnum.POST_AVISE) }

            account?.let {savedAccount ->
                try {
                    mailCommunicatorProvider
                        .getMailCommunicator(savedAccount.uuid)
                        .requestPAC()

                    val ott = ottProvider.provideOneTimeToken(savedAccount)
                    urlLiveData.postValue(postAviseWebpageUrlManager.createUrl(urlString, ott, campaign))
                }
                catch (e: Exception) {
                    handleException(e)
                }
            } ?: run {
                startBrowserLiveData.postValue(urlString)
            }

            // Tracked after every outcome, using the account chosen above. If no account was
            // found, the tracked id is -1.
            callTracker(MailTrackerSections.POST_AVISE_DEEPLINK_POST_ACTIVATION)
            showProgressDialogLiveData.postValue(false)
        }
    }

    /**
     * Exception handling
     */
    private fun handleException(exception: Exception) {
        Timber.w(exception, "we got a problem while doing the OTT Jump ")
        // Only a LoginException whose status is 0 gets the logged-out message. A LoginException
        // with any other status falls through to the generic message.
        if (exception is LoginException && exception.status == 0) {
            errorEventLiveData.postValue(Event(R.string.account_settings_post_avise_error_user_logged_out))
            return
        }
        errorEventLiveData.postValue(Event(R.string.account_settings_post_avise_error_try_later))
    }

    /**
     * Sets the current account.
     */
    fun setAccount(accountId: Long) {
        // Uses postValue, unlike the other entry points, so this can be called from any thread.
        // The dialog state is delivered asynchronously.
        showProgressDialogLiveData.postValue(true)
        viewModelScope.launch(backgroundDispatcher) {

            account = preferences.getAccount(accountId)

            account?.let {savedAccount ->
                try {
                    // Here the page URL comes from the requestPAC response, not from the caller.
                    // The !! turns a null response into an exception, which the catch below
                    // reports as the try-later error.
                    val accountExposer = mailCommunicatorProvider
                        .getMailCommunicator(savedAccount.uuid)
                        .requestPAC()!!

                    val url = accountExposer.postAviseWebpageUri
                    val ott = ottProvider.provideOneTimeToken(savedAccount)
                    urlLiveData.postValue(postAviseWebpageUrlManager.createUrl(url, ott, campaign))
                }
                catch (e: Exception) {
                    handleException(e)
                }
            } ?: run {
                // An unknown account id closes the screen instead of falling back to the browser.
                closeLiveData.postValue(Event(Unit))
            }

            showProgressDialogLiveData.postValue(false)
        }
    }

    /**
     * Tracking
     */
    fun callTracker(
        mailTrackerSections: HostTrackerSection,
        label: String? = null
    ) {
        // For example, campaign "x" with label "a=b" gives
        // "campaign=x&variant=PostAvise_Sunrise&a=b". Reading campaign here throws if it was never
        // set.
        val customLabel = StringBuilder("campaign=$campaign&variant=PostAvise_Sunrise")
        if (label != null) {
            customLabel.append("&$label")
        }

        // Sends -1 as the account id when no account has been resolved.
        tracker.callTracker(
            account?.id ?: -1L,
            mailTrackerSections,
            customLabel.toString())
    }

    /**
     * get uuid of account
     */
    fun getAccountUuid(): String = account?.uuid ?: ""
}

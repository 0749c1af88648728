/*
 * Keeps each account's TC and AC consent strings in its preferences record and copies the active
 * account's strings into GoogleConsentStorage. It also pushes a reach-tracking opt-out value to
 * ReachTracker. persistTracoConsent stores a fresh TraCo response, and
 * updateActiveAccountConsentStorage copies an account's already stored strings.
 * setReachTrackingConsentValue only refreshes the reach value, in the background. The reach value
 * reflects whatever flags TracoUserConsentStorage holds at the time of the call.
 */
package com.meltarix.portal.consents

import com.meltarix.portal.MailApplication
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.mail.tracking.ReachTracker
import com.meltarix.portal.coroutine.CustomScope
import com.meltarix.portal.network.responses.TracoResponse
import dagger.Lazy
import dagger.Reusable
import de.web.mobile.android.mail.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@Reusable
class ConsentStorage(
    private val preferences: Preferences,
    private val googleConsentStorage: GoogleConsentStorage,
    private val reachTracker: Lazy<ReachTracker>,
    private val mailApplication: MailApplication,
    private val tracoUserConsentStorage: TracoUserConsentStorage,
) {
    /**
     * Owns the coroutine started by setReachTrackingConsentValue.
     */
    private val scope = CustomScope()

    fun persistTracoConsent(accountId: Long, tracoResponse: TracoResponse) {
        Timber.v("persistTracoConsent for $accountId: $tracoResponse")
        preferences.getAccount(accountId)?.apply {
            tcString = tracoResponse.tcString
            acString = tracoResponse.acString
            save(preferences)
        }
        // The active account is the last entered one, or the default account when that id resolves
        // to nothing. Only a response for that account reaches Google Ads and the reach tracker.
        // Responses for other accounts are saved but not applied.
        val activeAccount = preferences.getAccount(preferences.lastEnteredAccountId)
            ?: preferences.defaultAccount
        if (activeAccount != null && activeAccount.id == accountId) {
            Timber.v("Use TC/AC string for Google Ads after receiving TraCo response for ${activeAccount.loginName}")
            googleConsentStorage.persistAcString(tracoResponse.acString)
            googleConsentStorage.persistTcString(tracoResponse.tcString)
            // Unlike updateActiveAccountConsentStorage, this path also writes the fixed IAB keys.
            googleConsentStorage.persistAdditionalStaticValues()
            setReachTrackingOptOutValue(activeAccount.uuid)
        }
    }

    fun updateActiveAccountConsentStorage(accountId: Long) {
        Timber.v("updateActiveAccountConsentStorage for $accountId")
        preferences.getAccount(accountId)?.apply {
            Timber.v("Use TC/AC ($tcString, $acString) string from $loginName for Google Ads")
            googleConsentStorage.persistAcString(acString)
            googleConsentStorage.persistTcString(tcString)
            setReachTrackingOptOutValue(this.uuid)
        }
    }

    fun setReachTrackingConsentValue() {
        scope.launch(Dispatchers.Default) {
            // Runs on Dispatchers.Default. If no last entered account resolves, the first
            // available account is used. With no accounts, the reach value is left unchanged.
            preferences.getAccount(preferences.lastEnteredAccountId)?.let { lastUsedAccount ->
                setReachTrackingOptOutValue(lastUsedAccount.uuid)
            } ?: setReachConsentForFirstAccount()
        }
    }

    private fun setReachConsentForFirstAccount() {
        val accounts = preferences.availableAccounts
        if (accounts.isNotEmpty()) {
            val account = accounts.first()
            setReachTrackingOptOutValue(account.uuid)
        }
    }

    private fun setReachTrackingOptOutValue(accountUuid: String) {
        // Nothing is sent when the feature_reach_tracking resource is false. Otherwise the tracker
        // gets true when any of the application's reach-tracking flags is opted out for that uuid.
        if (mailApplication.resources.getBoolean(R.bool.feature_reach_tracking)) {
            reachTracker.get().setConsentValue(
                tracoUserConsentStorage.isAnyFlagOptedOut(
                    accountUuid = accountUuid,
                    flags = *mailApplication.reachTrackingPermissionFlags
                )
            )
        }
    }

    fun getTcString(accountId: Long): String {
        return when {
            // Ids of zero or more look up that account, and negative ids use the default account.
            // A missing account yields an empty string, so getTcString(-1) with no default account
            // returns "".
            accountId >= 0 -> preferences.getAccount(accountId)?.tcString ?: ""
            else -> preferences.defaultAccount?.tcString ?: ""
        }
    }

    fun getAcString(accountId: Long): String {
        return when {
            accountId >= 0 -> preferences.getAccount(accountId)?.acString ?: ""
            else -> preferences.defaultAccount?.acString ?: ""
        }
    }
}

/*
 * Keeps each account's push registration in step with the device's FCM token and the user's push
 * setting. registerAccountsForPush walks all accounts on an IO thread and registers each one that
 * has no record, has a record older than three days or has a different token, then saves the
 * records. The enabled flag lives in AppSettingsPreferences. initialPushState is a snapshot of it
 * taken when the object is built, and updatePushSubscriptionIfNeeded compares against that
 * snapshot. Depending on the result it either requests Firebase initialization or unregisters
 * every account and requests removal of the instance ID.
 */
package com.meltarix.portal.android.onlinestorage.push

import android.annotation.SuppressLint
import com.google.firebase.iid.FirebaseInstanceId
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.config.AppSettingsPreferences
import com.meltarix.portal.android.onlinestorage.config.PushRegistrationDetails
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.CurrentTime
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class CloudPush(
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val cloudPushRequestHandler: CloudPushRequestHandler,
    private val appSettingsPreferences: AppSettingsPreferences,
    private val currentTime: CurrentTime,
    private val hostApi: HostApi
) {
    /**
     * Read once when the instance is created and never refreshed, so later comparisons are always
     * against the value at creation.
     */
    private val initialPushState = appSettingsPreferences.pushEnabled

    /**
     * The returned Disposable is not kept, hence the lint suppression; success and failure only
     * reach the log.
     */
    @SuppressLint("CheckResult")
    fun registerAccountsForPush(token: String) {
        Completable.fromAction {
            // Example: if now is day 10 in milliseconds, the cutoff is day 7, so a record from day
            // 6 is renewed and one from day 8 is kept unless the token changed.
            val registrationExpirationDateMillis = currentTime.millis - REGISTRATION_EXPIRATION_THRESHOLD
            val registrationDetails = appSettingsPreferences.pushRegistrationDetails
            for (onlineStorageAccount in onlineStorageAccountManager.listOfAccounts) {
                val pushRegistration = registrationDetails[onlineStorageAccount.accountId]
                val shouldRegisterAccount =
                    pushRegistration == null || pushRegistration.registeredAt < registrationExpirationDateMillis ||
                        token != pushRegistration.pushToken
                if (shouldRegisterAccount) {
                    Timber.i("Setting up pushers for account %s", onlineStorageAccount.loginName)
                    cloudPushRequestHandler.register(onlineStorageAccount, token)
                    registrationDetails[onlineStorageAccount.accountId] =
                        PushRegistrationDetails(currentTime.millis, token)
                }
            }
            // The map is written back once after the loop and keeps the untouched records of
            // accounts that did not need registering.
            appSettingsPreferences.pushRegistrationDetails = registrationDetails
        }.subscribeOn(Schedulers.io())
            .subscribe(
                { Timber.i("FCM Token registration successful!") },
                { exception: Throwable -> Timber.e(exception, "FCM Token registration failed!") }
            )
    }

    @SuppressLint("CheckResult")
    private fun unregisterAllAccountsFromPush(token: String) {
        Completable.fromAction {
            for (onlineStorageAccount in onlineStorageAccountManager.listOfAccounts) {
                unregisterAccountFromPush(token, onlineStorageAccount)
            }
            // An empty map means the next registerAccountsForPush registers every account again.
            appSettingsPreferences.pushRegistrationDetails = LinkedHashMap()
        }.subscribeOn(Schedulers.io())
            .subscribe(
                { Timber.i("Unregistering FCM Token  successful!") },
                { exception: Throwable -> Timber.e(exception, "Unregistering FCM Token failed!") }
            )
    }

    /**
     * Runs on the caller's thread and returns the handler's result directly.
     */
    fun unregisterAccountFromPush(registrationToken: String, account: OnlineStorageAccount): Boolean {
        return cloudPushRequestHandler.unregister(account, registrationToken)
    }

    val isPushEnabled: Boolean
        get() {
            return appSettingsPreferences.pushEnabled
        }

    fun setPushEnabled(pushEnabled: Boolean) {
        appSettingsPreferences.pushEnabled = pushEnabled
    }

    fun updatePushSubscriptionIfNeeded() {
        if (initialPushState != isPushEnabled) {
            // Nothing happens when the setting matches the snapshot.
            if (isPushEnabled) {
                hostApi.requestFirebaseInitialization()
            } else {
                // The token is fetched asynchronously; unregistering and instance ID removal
                // happen only in the success listener.
                FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { instanceIdResult ->
                    val deviceToken = instanceIdResult.token
                    unregisterAllAccountsFromPush(deviceToken)
                    hostApi.requestInstanceIdRemoval()
                }
            }
        }
    }

    companion object {
        /**
         * Three days, 259,200,000 milliseconds.
         */
        private val REGISTRATION_EXPIRATION_THRESHOLD = TimeUnit.DAYS.toMillis(3)
    }
}

/*
 * Sends push register and unregister requests for one account at a time through
 * PushNetworkExecutor. Both build the receiver URN from the host's all-in-one flag, the account
 * brand and the token. Both return true only for HTTP 204. They return false for an empty token,
 * any other status or a caught exception. register catches every Exception, while unregister
 * catches only RequestException, ServiceUnavailableException and LoginException, so any other
 * exception reaches its caller. unregister also passes the account's login session.
 */
package com.meltarix.portal.android.onlinestorage.push

import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.moduleintegrator.host.HostApi
import com.meltarix.portal.android.lib.string.StringUtils
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ServiceUnavailableException
import com.meltarix.portal.android.onlinestorage.network.PushNetworkExecutor
import timber.log.Timber

class CloudPushRequestHandler(
    val hostApi: HostApi,
    private val pushNetworkExecutor: PushNetworkExecutor,
    private val pushUrnProvider: CloudPushUrnProvider
) {

    fun register(account: OnlineStorageAccount, token: String): Boolean {
        var success = false
        // An empty token skips the network call entirely and yields false.
        if (!StringUtils.isEmpty(token)) {
            val pushUrn = pushUrnProvider.getPushUrn(hostApi.isAllInOne, account.brand, token)
            val cloudPushRegistrationBody = CloudPushRegistrationBody(
                pushUrn,
                account.accountId.value,
                account.userAccountInfoManager.osServiceId,
                applicationType
            )
            try {
                val response = pushNetworkExecutor.registerPush(
                    account.userAccountInfoManager.osServiceId,
                    account.accountId.value,
                    cloudPushRegistrationBody
                )
                // Any other code, 200 included, leaves success false.
                if (response.code() == 204) {
                    success = true
                }
            } catch (exception: Exception) {
                Timber.e(exception, "Could not register push: %s", account.loginName)
            }
        }
        return success
    }

    fun unregister(account: OnlineStorageAccount, token: String): Boolean {
        var success = false
        if (!StringUtils.isEmpty(token)) {
            try {
                val response = pushNetworkExecutor.unregisterPush(
                    account.userAccountInfoManager.osServiceId,
                    account.accountId.value,
                    pushUrnProvider.getPushUrn(hostApi.isAllInOne, account.brand, token),
                    account.smartDriveCommunicator.loginSession
                )
                // Same rule as register: only 204 counts as unregistered.
                if (response.code() == 204) {
                    success = true
                }
            } catch (exception: RequestException) {
                Timber.e(exception, "Could not unregister push: %s", account.loginName)
            } catch (exception: ServiceUnavailableException) {
                Timber.e(exception, "Could not unregister push: %s", account.loginName)
            } catch (exception: LoginException) {
                Timber.e(exception, "Could not unregister push: %s", account.loginName)
            }
        }
        return success
    }

    private val applicationType: String
        get() {
            // Derived from the same flag that selects the push URN, so both values agree within
            // one request.
            return if (hostApi.isAllInOne) "ALL_IN_ONE" else "STANDALONE"
        }

}

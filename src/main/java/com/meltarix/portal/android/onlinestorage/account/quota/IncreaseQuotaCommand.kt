/*
 * Maps one quota request to three outcomes for the caller to act on: success, retry later, or give
 * up.
 */
package com.meltarix.portal.android.onlinestorage.account.quota

import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ServiceUnavailableException
import com.meltarix.portal.android.onlinestorage.network.QuotaNetworkExecutor

import timber.log.Timber

/**
 * Asks the server to apply a purchased storage upgrade to the account. Connection and server
 * trouble is worth a retry; a refusal (client error) or a gone account is not.
 */
class IncreaseQuotaCommand(private val accountUid: String?, private val quotaNetworkExecutor: QuotaNetworkExecutor) {

    enum class ExecutionResult {
        SUCCESS,
        RECOVERABLE_FAILURE,
        NON_RECOVEREABLE_FAILURE
    }

    fun doCommand(): ExecutionResult {
        // Without a uid there is nothing to ask for, so the command fails for good without sending
        // any request.
        val uid = accountUid ?: return ExecutionResult.NON_RECOVEREABLE_FAILURE
        return try {
            val response = quotaNetworkExecutor.increaseQuota(uid)
            // Closing the error body releases its resources; successful responses have none, so
            // the null check skips them.
            response.errorBody()?.close()
            when {
                response.isSuccessful -> ExecutionResult.SUCCESS
                // Codes from 500 up, such as 503, are retried; other failures, such as 400 or 404,
                // are final.
                response.code() >= HTTP_SERVER_ERROR -> ExecutionResult.RECOVERABLE_FAILURE
                else -> ExecutionResult.NON_RECOVEREABLE_FAILURE
            }
        } catch (e: RequestException) {
            Timber.w(e, "Increasing the quota failed")
            ExecutionResult.RECOVERABLE_FAILURE
        } catch (e: LoginException) {
            Timber.w(e, "Increasing the quota failed")
            ExecutionResult.RECOVERABLE_FAILURE
        } catch (e: ServiceUnavailableException) {
            Timber.w(e, "Increasing the quota is not possible")
            ExecutionResult.NON_RECOVEREABLE_FAILURE
        }
    }

    companion object {
        private const val HTTP_SERVER_ERROR = 500
    }
}

/*
 * Sends one authorized POST to the quota service through RetrofitRequestFlow, which passes the
 * authorization value into request() and runs it on execute(). The service base URI and the OAuth
 * scope both come from the account's login session and its PAC data.
 */
package com.meltarix.portal.android.onlinestorage.network

import android.content.Context

import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.requestflow.RetrofitRequestFlow
import com.meltarix.portal.android.lib.retrofit.RetrofitServiceBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveLoginSession
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ServiceUnavailableException

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

/**
 * Asks the quota service named in the account's mobile context to apply a purchased storage
 * upgrade; the service decides whether there is one.
 */
class QuotaNetworkExecutor(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val sessionController: SessionController
) {

    @Throws(RequestException::class, ServiceUnavailableException::class, LoginException::class)
    fun increaseQuota(accountUuid: String): Response<ResponseBody> {
        // A removed account yields no session and fails here, before any request is built.
        val session = sessionController.getLoginSession(accountUuid)
            ?: throw ServiceUnavailableException("Login session unavailable. Maybe account is already removed")
        return object : RetrofitRequestFlow<ResponseBody>(session, session.accessTokenProvider) {
            override fun request(authorization: String): Call<ResponseBody> = quotaInterface(session).increaseQuota(authorization)

            // Uses the quota hint, not the push hint. Null when the session has no scope resolver.
            override fun getOAuthScope(): String? =
                session.scopeResolver?.resolveScope(session.pacExposer?.increaseCloudQuotaAtHint)
        }.execute()
    }

    /**
     * Runs inside request(), so a missing URI surfaces during execute(). When the mobile context
     * is absent it is requested first, and then the URI is read. A null or empty URI throws. A new
     * Retrofit service is built per call on the shared client.
     */
    private fun quotaInterface(session: SmartDriveLoginSession): QuotaRestInterface {
        if (!session.isMobileContextAvailable()) {
            session.requestMobileContext()
        }
        val uri = session.pacExposer?.increaseCloudQuotaUri
        if (uri.isNullOrEmpty()) {
            throw ServiceUnavailableException("Increase quota uri not available in PACs")
        }
        return RetrofitServiceBuilder(context, uri).setOkHttpClient(okHttpClient).build(QuotaRestInterface::class.java)
    }
}

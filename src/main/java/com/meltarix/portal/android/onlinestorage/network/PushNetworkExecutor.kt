/*
 * Runs push registration calls through RetrofitRequestFlow, which supplies the authorization value
 * to request() and runs the call on execute(). Each call builds a fresh CloudPushRestInterface on
 * the base URI read from the session's PAC exposer, sharing the one OkHttpClient. The OAuth scope
 * comes from the session's scope resolver given the cloud push hint.
 */
package com.meltarix.portal.android.onlinestorage.network

import android.content.Context

import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.requestflow.RetrofitRequestFlow
import com.meltarix.portal.android.lib.retrofit.RetrofitServiceBuilder
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveLoginSession
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ServiceUnavailableException
import com.meltarix.portal.android.onlinestorage.push.CloudPushRegistrationBody

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

/**
 * Registers and unregisters accounts at the cloud push service named in their mobile context.
 */
class PushNetworkExecutor(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    private val sessionController: SessionController
) {

    @Throws(RequestException::class, ServiceUnavailableException::class, LoginException::class)
    fun registerPush(osServiceId: String?, clientId: String, body: CloudPushRegistrationBody): Response<ResponseBody> {
        // clientId doubles as the account uuid for the session lookup. A missing session is
        // reported before a missing service id.
        val session = sessionController.getLoginSession(clientId)
            ?: throw ServiceUnavailableException("Login session unavailable. Maybe account is already removed")
        val serviceId = osServiceId ?: throw ServiceUnavailableException("No cloud service id")
        return object : RetrofitRequestFlow<ResponseBody>(session, session.accessTokenProvider) {
            override fun request(authorization: String): Call<ResponseBody> =
                pushInterface(session).registerPush(authorization, serviceId, clientId, body)

            // Null when the session has no scope resolver; a missing PAC exposer passes a null
            // hint to it.
            override fun getOAuthScope(): String? = session.scopeResolver?.resolveScope(session.pacExposer?.cloudPushAtHint)
        }.execute()
    }

    /**
     * Unlike registerPush, the session comes from the caller, so this does not depend on
     * SessionController still finding the account.
     */
    @Throws(RequestException::class, ServiceUnavailableException::class, LoginException::class)
    fun unregisterPush(
        osServiceId: String?, clientId: String, pushReceiverUrn: String, session: SmartDriveLoginSession
    ): Response<ResponseBody> {
        val serviceId = osServiceId ?: throw ServiceUnavailableException("No cloud service id")
        return object : RetrofitRequestFlow<ResponseBody>(session, session.accessTokenProvider) {
            override fun request(authorization: String): Call<ResponseBody> =
                pushInterface(session).unregisterPush(authorization, serviceId, clientId, pushReceiverUrn)

            override fun getOAuthScope(): String? = session.scopeResolver?.resolveScope(session.pacExposer?.cloudPushAtHint)
        }.execute()
    }

    /**
     * Called from inside request(), so its exceptions surface while execute() runs. When the
     * mobile context is absent it is requested first, before the base URI is read from the PAC
     * exposer. A null or empty URI throws ServiceUnavailableException.
     */
    private fun pushInterface(session: SmartDriveLoginSession): CloudPushRestInterface {
        if (!session.isMobileContextAvailable()) {
            session.requestMobileContext()
        }
        val uri = session.pacExposer?.cloudPushBaseUri
        if (uri.isNullOrEmpty()) {
            throw ServiceUnavailableException("Cloud push uri not available in PACs")
        }
        return RetrofitServiceBuilder(context, uri).setOkHttpClient(okHttpClient).build(CloudPushRestInterface::class.java)
    }
}

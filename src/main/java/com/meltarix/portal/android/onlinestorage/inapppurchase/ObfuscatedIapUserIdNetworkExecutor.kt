package com.meltarix.portal.android.onlinestorage.inapppurchase

import android.content.Context
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.requestflow.RetrofitRequestFlow
import com.meltarix.portal.android.lib.retrofit.RetrofitServiceBuilder
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccount
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.SmartDriveLoginSession
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.ServiceUnavailableException
import com.meltarix.portal.android.onlinestorage.network.SessionController
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Response

class ObfuscatedIapUserIdNetworkExecutor(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
    internal val sessionController: SessionController,
) {
    @Throws(RequestException::class, ServiceUnavailableException::class)
    fun requestObfuscatedUserId(account: OnlineStorageAccount): Response<UserIdObfuscationResponse> {
        // A null session means no login exists for this uuid, so the call fails before any network
        // work starts.
        val smartDriveLoginSession = sessionController.getLoginSession(account.toHostAccount().uuid)
            ?: throw ServiceUnavailableException("Login session unavailable. Maybe account is already removed")
        return object : RetrofitRequestFlow<UserIdObfuscationResponse>(
            smartDriveLoginSession,
            smartDriveLoginSession.accessTokenProvider,
        ) {
            override fun isRequestReady(): Boolean = true
            override fun request(accessToken: String): Call<UserIdObfuscationResponse> =
                getObfuscatedUserIdInterface(smartDriveLoginSession).getObfuscatedUserId(accessToken)

            // Null when the exposer or its hint is absent; otherwise the controller resolves the
            // hint into a scope for this account.
            override fun getOAuthScope(): String? =
                smartDriveLoginSession.pacExposer?.userIdObfuscationAtHint?.let {
                    sessionController.resolveScope(
                        account.toHostAccount().uuid,
                        it,
                    )
                }
        }.execute()
    }

    @Throws(ServiceUnavailableException::class)
    private fun getObfuscatedUserIdInterface(
        session: SmartDriveLoginSession,
    ): UserIdObfuscationInterface {
        // The mobile context is requested before the exposer's URI is read below.
        if (!session.isMobileContextAvailable) {
            session.requestMobileContext()
        }
        val uri = session.pacExposer?.userIdObfuscationBaseUri
        // A null URI and an empty URI both stop here, so the builder never receives a blank base.
        if (uri.isNullOrEmpty()) {
            throw ServiceUnavailableException("Request uri not available in PACs")
        }
        // A new Retrofit service is built for every request, and each one shares the injected
        // OkHttpClient.
        return RetrofitServiceBuilder(context, uri)
            .setOkHttpClient(okHttpClient)
            .build(UserIdObfuscationInterface::class.java)
    }
}

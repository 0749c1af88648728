/*
 * Looks up PGP public keys by email address through a Retrofit directory service. initService
 * builds the service from the PGP directory base URI returned by the mail communicator.
 * isCommunicatorReady reports whether that succeeded, and getPublicKeyByEmail runs the lookup
 * inside the inherited executeNetworkCallable.
 */
package com.meltarix.portal.network.modulecommunicators

import android.content.Context

import com.meltarix.android.pgp.trinity.rest.PgpDirectoryCommunicator
import com.meltarix.android.pgp.trinity.rest.TrinityPGPDirectoryRestService
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.retrofit.RetrofitServiceBuilder
import com.meltarix.portal.network.MailCommunicator
import com.meltarix.portal.network.ModuleNetworkCommunicator
import com.meltarix.portal.network.ServiceScopeProvider

import okhttp3.ResponseBody

import retrofit2.Response

class PgpDirectoryNetworkCommunicator constructor(
    mailCommunicator: MailCommunicator,
    serviceScopeProvider: ServiceScopeProvider
) : ModuleNetworkCommunicator(mailCommunicator, serviceScopeProvider), PgpDirectoryCommunicator {

    /**
     * Null until initService receives a non-null requestPAC result; no OkHttpClient is set on the
     * builder for it.
     */
    private var restService: TrinityPGPDirectoryRestService? = null

    override fun isCommunicatorReady(): Boolean {
        return restService != null
    }

    @Throws(RequestException::class)
    override fun initService(context: Context) {
        val pacExposer = mailCommunicator.requestPAC()
        if (pacExposer != null) {
            restService = RetrofitServiceBuilder(context, pacExposer.pgpDirectoryBaseUri)
                .build(TrinityPGPDirectoryRestService::class.java)
        }
    }

    @Throws(RequestException::class)
    override fun getPublicKeyByEmail(email: String, eTag: String?): Response<ResponseBody> {
        // eTag may be null and is passed through as is. The scope value from
        // executeNetworkCallable goes first, and !! throws if the service was never built.
        return executeNetworkCallable { serviceScope -> restService!!.getPublicKeyByEmail(serviceScope, email, eTag) }
    }
}

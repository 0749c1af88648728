/*
 * Exposes PGP service calls that read the settings and the private key safe, and that read, write
 * and delete an encrypted changelog. initService builds one Retrofit service from the PGP service
 * URI returned by the mail communicator. Each call runs through the inherited
 * executeNetworkCallable, which hands its lambda the scope value passed as the rest call's first
 * argument. isCommunicatorReady must be true before any call, because each one dereferences the
 * service with !!.
 */
package com.meltarix.portal.network.modulecommunicators

import android.content.Context

import com.meltarix.android.pgp.trinity.rest.PgpServiceCommunicator
import com.meltarix.android.pgp.trinity.rest.TrinityPGPRestService
import com.meltarix.android.pgp.trinity.rest.data.PGPSettings
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.retrofit.RetrofitServiceBuilder
import com.meltarix.portal.network.MailCommunicator
import com.meltarix.portal.network.ModuleNetworkCommunicator
import com.meltarix.portal.network.ServiceScopeProvider

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response

class PgpServiceNetworkCommunicator constructor(
        mailCommunicator: MailCommunicator,
        serviceScopeProvider: ServiceScopeProvider
) : ModuleNetworkCommunicator(mailCommunicator, serviceScopeProvider), PgpServiceCommunicator {

    /**
     * A repeated initService whose requestPAC result is null keeps any instance built earlier.
     */
    private var restService: TrinityPGPRestService? = null

    override fun isCommunicatorReady(): Boolean {
        return restService != null
    }

    @Throws(RequestException::class)
    override fun initService(context: Context) {
        val pacExposer = mailCommunicator.requestPAC()
        // When requestPAC returns null nothing is built, so isCommunicatorReady keeps returning
        // false.
        if (pacExposer != null) {
            restService = RetrofitServiceBuilder(context, pacExposer.pgpServiceUri)
                    .build(TrinityPGPRestService::class.java)
        }
    }

    @Throws(RequestException::class)
    override fun getPGPSettings(): Response<PGPSettings> {
        return executeNetworkCallable { serviceScope -> restService!!.getPGPSettings(serviceScope) }
    }

    @Throws(RequestException::class)
    override fun getPrivateKeySafe(): Response<ResponseBody> {
        return executeNetworkCallable { serviceScope -> restService!!.getPrivateKeySafe(serviceScope) }
    }

    @Throws(RequestException::class)
    override fun getEncryptedChangelog(eTag: String?): Response<ResponseBody> {
        // eTag is optional; a null value is handed to the rest service as null, and the response
        // is returned unchanged.
        return executeNetworkCallable { serviceScope -> restService!!.getEncryptedChangelog(serviceScope, eTag) }
    }

    @Throws(RequestException::class)
    override fun putEncryptedChangelog(eTag: String?, typedFile: RequestBody): Response<ResponseBody> {
        // The changelog content is uploaded as the given RequestBody together with the optional
        // eTag.
        return executeNetworkCallable { serviceScope -> restService!!.putEncryptedChangelog(serviceScope, eTag, typedFile) }
    }

    @Throws(RequestException::class)
    override fun deleteEncryptedChangelog(): Response<ResponseBody> {
        // Takes no eTag, unlike the get and put changelog calls.
        return executeNetworkCallable { serviceScope -> restService!!.deleteEncryptedChangelog(serviceScope) }
    }
}

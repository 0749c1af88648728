/*
 * Provides the compose module's thumbnail download and identity calls over Retrofit. initService
 * builds both services from the base URIs of the PAC returned by the mail communicator. Each
 * request method then goes through executeNetworkCallable, which hands the access token to the
 * lambda. The services are read with !!, so initService has to run with a PAC available before any
 * call.
 */
package com.meltarix.portal.network.modulecommunicators

import android.content.Context

import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.retrofit.RetrofitServiceBuilder
import com.meltarix.portal.android.mail.compose.identities.Identity
import com.meltarix.portal.android.mail.compose.network.interfaces.DownloadThumbnailService
import com.meltarix.portal.android.mail.compose.network.interfaces.IdentitiesService
import com.meltarix.portal.android.mail.compose.network.models.IdentitiesResponse
import com.meltarix.portal.android.mail.compose.network.models.toIdentityUpdateBody
import com.meltarix.portal.android.mail.compose.rest.ComposeServiceCommunicator
import com.meltarix.portal.network.MailCommunicator
import com.meltarix.portal.network.ModuleNetworkCommunicator
import com.meltarix.portal.network.ServiceScopeProvider
import com.meltarix.portal.trackingcrashes.CrashManager

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Response

class ComposeServiceNetworkCommunicator(
    mailCommunicator: MailCommunicator,
    serviceScopeProvider: ServiceScopeProvider,
    private val crashManager: CrashManager
) : ModuleNetworkCommunicator(mailCommunicator, serviceScopeProvider), ComposeServiceCommunicator {

    /**
     * Both stay null until initService finds a PAC, and they are then set together.
     */
    private var identitiesService: IdentitiesService? = null
    private var downloadThumbnailService: DownloadThumbnailService? = null

    @Throws(RequestException::class)
    override suspend fun downloadAttachments(mailUri: String, attachmentId: String, width: Int, height: Int): Response<ResponseBody> {
        // The requested size travels in the Accept media type, e.g. 120 by 80 gives "...;
        // width=120; height=80;".
        val acceptHeader = "image/vnd.ui.trinity.thumbnail+jpg; width=$width; height=$height;"

        return executeNetworkCallable {
            downloadThumbnailService!!.downloadAttachment(it, acceptHeader, mailUri, attachmentId)
        }
    }

    @Throws(RequestException::class)
    override suspend fun downloadIdentities(): Response<IdentitiesResponse> {
        try {
            return executeNetworkCallable {
                identitiesService!!.getServerSideIdentities(it)
            }
        } catch (e: Exception) {
            // I/O failures are rethrown without a report, and any other exception is reported to
            // the crash manager first, so callers get the same exception either way.
            if (e.cause !is IOException) {
                crashManager.submitHandledCrash(e, "Error while downloading mail identities: ${e.message}")
            }
            throw e
        }
    }

    @Throws(RequestException::class)
    override suspend fun updateIdentityName(emailAddress: String, identity: Identity): Response<ResponseBody> {
        // The lambda parameter is the access token from executeNetworkCallable, and the identity's
        // own email selects the record to update.
        return executeNetworkCallable { accessToken ->
            identitiesService!!.updateServerSideIdentity(accessToken, identity.email, identity.toIdentityUpdateBody())
        }
    }

    /**
     * Only the thumbnail service is checked. identitiesService is assigned in the same run block,
     * so either both are set or neither is.
     */
    override fun isCommunicatorReady(): Boolean {
        return downloadThumbnailService != null
    }

    @Throws(RequestException::class)
    override fun initService(context: Context) {
        val pac = mailCommunicator.requestPAC()
        pac?.run {
            downloadThumbnailService = RetrofitServiceBuilder(context, mailServiceBaseUri).build(DownloadThumbnailService::class.java)
            identitiesService = RetrofitServiceBuilder(context, accountInfoBaseUri).build(IdentitiesService::class.java)
        }
    }
}

/*
 * Sends outgoing mail through a Retrofit mail submission service. initService builds that service
 * from the mail service base URI returned by the mail communicator and uses the injected
 * OkHttpClient. isCommunicatorReady reports whether the service exists. submitMail runs each
 * request through the inherited executeNetworkCallable, so initService must have built the service
 * before any submission.
 */
package com.meltarix.portal.network.modulecommunicators

import android.content.Context

import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.retrofit.RetrofitServiceBuilder
import com.meltarix.portal.android.mail.outboxsync.operation.network.MailSubmissionCommunicator
import com.meltarix.portal.android.mail.outboxsync.operation.network.MailSubmissionRequestBody
import com.meltarix.portal.android.mail.outboxsync.operation.network.MailSubmissionRetrofitRestInterface
import com.meltarix.portal.network.MailCommunicator
import com.meltarix.portal.network.ModuleNetworkCommunicator
import com.meltarix.portal.network.ServiceScopeProvider

import java.io.IOException

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Response

class OutboxSyncNetworkCommunicator constructor(
        mailCommunicator: MailCommunicator,
        private val okHttpClient: OkHttpClient,
        serviceScopeProvider: ServiceScopeProvider
) : ModuleNetworkCommunicator(mailCommunicator, serviceScopeProvider), MailSubmissionCommunicator {

    /**
     * Stays null until initService gets a non-null result from requestPAC; a later call that gets
     * null leaves any earlier instance in place.
     */
    private var restService: MailSubmissionRetrofitRestInterface? = null

    override fun isCommunicatorReady(): Boolean {
        return restService != null
    }

    @Throws(RequestException::class)
    override fun initService(context: Context) {
        val pacExposer = mailCommunicator.requestPAC()
        if (pacExposer != null) {
            // The injected OkHttpClient is set on the builder, so submissions use that client's
            // configuration.
            restService = RetrofitServiceBuilder(context, pacExposer.mailServiceBaseUri)
                    .setOkHttpClient(okHttpClient)
                    .build(MailSubmissionRetrofitRestInterface::class.java)
        }
    }

    @Throws(RequestException::class, IOException::class)
    override fun submitMail(requestBody: MailSubmissionRequestBody, forwardedMailId: String?, replayedMailId: String?): Response<ResponseBody> {
        // The !! throws if initService never built the service. The value supplied by
        // executeNetworkCallable goes first, the nullable forwarded and replayed ids are passed
        // unchanged, and the last argument is always true.
        return executeNetworkCallable { value -> restService!!.sendMessage(value, requestBody, forwardedMailId, replayedMailId, true) }
    }
}

package com.meltarix.portal.android.mail.outboxsync.operation.network

import com.meltarix.portal.android.lib.RequestException

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * The mail submission of an account's mail service, as the outbox needs it; the app implements it
 * on top of its authenticated REST client.
 */
interface MailSubmissionCommunicator {

    /**
     * Sends the mail; the quoted mail uids let the server flag the forwarded or answered mail. The
     * answer is an event stream that ends in a success or error event.
     */
    @Throws(RequestException::class, IOException::class)
    fun submitMail(
        mailSubmissionRequestBody: MailSubmissionRequestBody,
        forwardedQuotedMailUid: String?,
        repliedQuotedMailUid: String?
    ): Response<ResponseBody>
}

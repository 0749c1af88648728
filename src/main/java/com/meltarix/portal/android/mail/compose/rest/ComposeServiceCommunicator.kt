/*
 * Account-scoped compose REST calls that return the raw Retrofit Response, leaving the success
 * check to the caller, and may throw RequestException.
 */
package com.meltarix.portal.android.mail.compose.rest

import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.mail.compose.identities.Identity
import com.meltarix.portal.android.mail.compose.network.models.IdentitiesResponse

import okhttp3.ResponseBody

import retrofit2.Response

interface ComposeServiceCommunicator {

    @Throws(RequestException::class)
    suspend fun downloadIdentities(): Response<IdentitiesResponse>

    /**
     * Width and height default to 0; the executor also puts them into the cached thumbnail's file
     * name.
     */
    @Throws(RequestException::class)
    suspend fun downloadAttachments(
        mailUri: String,
        attachmentId: String,
        width: Int = 0,
        height: Int = 0
    ): Response<ResponseBody>

    @Throws(RequestException::class)
    suspend fun updateIdentityName(emailAddress: String, identity: Identity): Response<ResponseBody>
}

/*
 * Implements the draft-sync module's REST calls on one DraftRestService. initService builds it
 * from the PAC's mail service base URI, and each call wraps a single service method in
 * executeNetworkCallable, which passes the auth token into the lambda. Readiness means that the
 * service exists, so initService must run with a PAC before any request. Deleting drafts posts a
 * batch-update JSON body that moves the given mails to the trash folder.
 */
package com.meltarix.portal.network.modulecommunicators

import android.content.Context

import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.retrofit.RetrofitServiceBuilder
import com.meltarix.portal.android.mail.draftsync.network.DraftUploadRequestBody
import com.meltarix.portal.android.mail.draftsync.network.MailMetaInfo
import com.meltarix.portal.android.mail.draftsync.network.MailMetaInfoResponse
import com.meltarix.portal.android.mail.draftsync.rest.DraftRestService
import com.meltarix.portal.android.mail.draftsync.rest.DraftSyncServiceCommunicator
import com.meltarix.portal.helper.Charsets
import com.meltarix.portal.network.MailCommunicator
import com.meltarix.portal.network.ModuleNetworkCommunicator
import com.meltarix.portal.network.ServiceScopeProvider

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Response

class DraftSyncServiceNetworkCommunicator(mailCommunicator: MailCommunicator, serviceScopeProvider: ServiceScopeProvider) :
        ModuleNetworkCommunicator(mailCommunicator, serviceScopeProvider), DraftSyncServiceCommunicator {
    /**
     * Null until initService obtains a PAC, and every request method dereferences it with !!.
     */
    private var restService: DraftRestService? = null

    @Throws(RequestException::class)
    override fun getDraftsBody(mailUid: String): Response<ResponseBody?> {
        return executeNetworkCallable { authToken -> restService!!.getDraftBody(authToken, mailUid) }
    }

    @Throws(RequestException::class)
    override fun getDraftPreviewText(mailUid: String): Response<ResponseBody?> {
        return executeNetworkCallable { authToken -> restService!!.getDraftPreviewText(authToken, mailUid) }
    }

    @Throws(RequestException::class)
    override fun getDraftHeaders(mailUid: String): Response<MailMetaInfo?> {
        return executeNetworkCallable { authToken -> restService!!.getDraftHeaders(authToken, mailUid) }
    }

    override fun isCommunicatorReady(): Boolean {
        return restService != null
    }

    @Throws(RequestException::class)
    override fun initService(context: Context) {
        val pac = mailCommunicator.requestPAC()
        // With no PAC the service stays null and isCommunicatorReady keeps returning false.
        pac?.run { restService = RetrofitServiceBuilder(context, mailServiceBaseUri).build(DraftRestService::class.java) }
    }

    @Throws(RequestException::class)
    override fun uploadDraft(draftUploadRequestBody: DraftUploadRequestBody): Response<ResponseBody?> {
        return executeNetworkCallable { authToken -> restService!!.uploadDraft(authToken, draftUploadRequestBody) }
    }

    @Throws(RequestException::class)
    override fun replaceDraft(draftUploadRequestBody: DraftUploadRequestBody, mailUid: String): Response<MailMetaInfo?> {
        return executeNetworkCallable { authToken ->
            restService!!.replaceDraft(authToken, mailUid, draftUploadRequestBody)
        }
    }

    @Throws(RequestException::class)
    override fun getDraftsHeaders(numberOfMessages: Int?, conditions: List<String>, eTag: String?): Response<MailMetaInfoResponse?> {
        // The optional message count and ETag are forwarded as they are, nulls included.
        return executeNetworkCallable { authToken ->
            restService!!.getDraftsHeaders(
                    authToken,
                    numberOfMessages,
                    conditions,
                    eTag)
        }
    }

    @Throws(RequestException::class)
    override fun deleteDrafts(mailUris: List<String>, moveToTrash: Boolean): Response<ResponseBody?> {
        // The JSON body is built inside the callable, so nothing is built when
        // executeNetworkCallable rejects the call as not ready.
        return executeNetworkCallable { authToken ->
            val json = generateJson(mailUris)
            // The body carries the batch-update media type; toMediaTypeOrNull gives null for a
            // string it cannot parse, which would leave the body without a content type.
            val requestBody: RequestBody = json.toByteArray(Charsets.UTF_8)
                    .toRequestBody("application/vnd.ui.trinity.message.batchupdate-v2+json".toMediaTypeOrNull())
            restService!!.moveMessagesToTrash(authToken, requestBody)
        }
    }

    /**
     * Builds the batch-update payload: for ["u1","u2"] it yields an object with folderType
     * "TRASH", flagged false and mailURIs ["u1","u2"]. An empty list gives an empty mailURIs
     * array.
     */
    private fun generateJson(mailUris: List<String>): String {
        val jsonObject = JSONObject()
        jsonObject.put("folderType", "TRASH")
        jsonObject.put("flagged", false)
        jsonObject.put("mailURIs", JSONArray(mailUris))
        return jsonObject.toString()
    }
}

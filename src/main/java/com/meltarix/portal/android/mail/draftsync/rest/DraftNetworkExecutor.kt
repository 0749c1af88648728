/*
 * Wraps the per-account draft sync service calls for listing, fetching, uploading, replacing and
 * deleting drafts. Each method gets the account's communicator from DraftSyncModuleAdapter, makes
 * one call, and either returns the Retrofit response or extracts data from it. A RequestException
 * is logged and rethrown as DraftSyncException with the original as cause, which is what
 * UploadDraftOperation inspects to tell IO failures apart. Most methods choose the message by
 * whether the inner exception is an IO or login failure, while getDraftHeaders and deleteDrafts
 * use a single message. The ETag for header listing is kept per account in DraftSyncPreference.
 */
package com.meltarix.portal.android.mail.draftsync.rest

import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.mail.draftsync.AttachmentRepresentation
import com.meltarix.portal.android.mail.draftsync.DraftRepresentation
import com.meltarix.portal.android.mail.draftsync.DraftSyncModuleAdapter
import com.meltarix.portal.android.mail.draftsync.exceptions.DraftSyncException
import com.meltarix.portal.android.mail.draftsync.helper.DraftSyncPreference
import com.meltarix.portal.android.mail.draftsync.network.DraftUploadRequestBody
import com.meltarix.portal.android.mail.draftsync.network.MailMetaInfo
import com.meltarix.portal.android.mail.draftsync.network.MailMetaInfoResponse
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import kotlin.math.min

class DraftNetworkExecutor(
    private val draftSyncModuleAdapter: DraftSyncModuleAdapter,
    private val draftSyncPreference: DraftSyncPreference
) {

    /**
     * Lists draft headers as a conditional request using the stored ETag. It returns an empty
     * MailMetaInfoResponse when the server reports no change or the call fails without throwing.
     */
    fun downloadDraftsMetaInfo(accountId: Long, numberOfMessages: Int?, conditions: List<String>): MailMetaInfoResponse {
        var mailMetaInfoResponse = MailMetaInfoResponse(0, null, null, false)
        try {
            val metaInfoResponse =
                draftSyncModuleAdapter.getDraftSyncServiceCommunicator(accountId).getDraftsHeaders(numberOfMessages, conditions, draftSyncPreference.getEtag(accountId))
            val body = metaInfoResponse.body()
            if (metaInfoResponse.isSuccessful && body != null) {
                // The ETag is stored only for a successful response with a body, so a later call
                // can get 304 for the same state. If the header is missing, null is passed to
                // setEtag.
                draftSyncPreference.setEtag(accountId, metaInfoResponse.headers()["ETag"])
                mailMetaInfoResponse = body
            }
            // A 304 maps to the same empty response as a failed request.
            return if (metaInfoResponse.code() != HttpURLConnection.HTTP_NOT_MODIFIED) {
                mailMetaInfoResponse
            } else MailMetaInfoResponse(0, null, null, false)
        } catch (e: RequestException) {
            Timber.e(e, "Error while downloading drafts")
            // The inner exception only decides the message. All three branches throw
            // DraftSyncException with this RequestException as cause.
            if (e.innerException is IOException) {
                throw DraftSyncException("IO exception", e)
            }
            if (e.innerException is LoginException) {
                throw DraftSyncException("Login failed", e)
            }
            throw DraftSyncException("Other exception while synchronizing drafts.", e)
        }
    }

    fun downloadDraftBody(accountId: Long, mailUid: String): InputStream? {
        try {
            val draftsBodyResponse =
                draftSyncModuleAdapter.getDraftSyncServiceCommunicator(accountId).getDraftsBody(mailUid)
            // A non-success status or a missing body yields null rather than an exception. The
            // caller gets the open body stream and must close it.
            val body = if (draftsBodyResponse.isSuccessful) draftsBodyResponse.body() else null
            return body?.byteStream()
        } catch (e: RequestException) {
            Timber.e(e, "Error while downloading body for draft $mailUid")
            if (e.innerException is IOException) {
                throw DraftSyncException("IO exception", e)
            }
            if (e.innerException is LoginException) {
                throw DraftSyncException("Login failed", e)
            }
            throw DraftSyncException("Other exception while synchronizing draft's body.", e)
        }
    }

    fun downloadDraftPreviewText(accountId: Long, mailUid: String): String {
        try {
            val draftsPreviewText =
                draftSyncModuleAdapter.getDraftSyncServiceCommunicator(accountId)
                    .getDraftPreviewText(mailUid)
            // use reads the body fully and closes it. A failed status or a missing body gives an
            // empty string.
            val previewText = if (draftsPreviewText.isSuccessful) {
                val body =
                    draftsPreviewText.body() ?: return ""
                body.byteStream().bufferedReader().use { it.readText() }
            } else {
                ""
            }
            // The range is inclusive, so at most 501 characters are kept: a 1200-character text
            // gives 0..500, and a 10-character text gives 0..9. An empty string gives 0..-1, which
            // is an empty range and returns an empty string.
            return previewText.substring(
                0..min(
                    500,
                    previewText.length - 1
                )
            )
        } catch (e: RequestException) {
            Timber.e(e, "Error while downloading body for draft $mailUid")
            if (e.innerException is IOException) {
                throw DraftSyncException("IO exception", e)
            }
            if (e.innerException is LoginException) {
                throw DraftSyncException("Login failed", e)
            }
            throw DraftSyncException("Other exception while synchronizing draft's body.", e)
        }
    }

    fun uploadDraftRevision(
        accountId: Long,
        draftRepresentation: DraftRepresentation,
        attachments: List<AttachmentRepresentation?>
    ): Response<ResponseBody> {
        try {
            // The raw response is returned without checking its status, so HTTP error codes are
            // left to the caller.
            return draftSyncModuleAdapter.getDraftSyncServiceCommunicator(accountId)
                .uploadDraft(DraftUploadRequestBody(draftRepresentation, attachments))
        } catch (e: RequestException) {
            Timber.e(e, "Error while uploading a draft")
            if (e.innerException is IOException) {
                throw DraftSyncException("IO exception", e)
            }
            if (e.innerException is LoginException) {
                throw DraftSyncException("Login failed", e)
            }
            throw DraftSyncException("Other exception while uploading draft.", e)
        }
    }

    fun replaceDraftRevision(
        accountId: Long,
        draftRepresentation: DraftRepresentation,
        attachments: List<AttachmentRepresentation?>
    ): Response<MailMetaInfo> {
        try {
            return draftSyncModuleAdapter.getDraftSyncServiceCommunicator(accountId).replaceDraft(
                DraftUploadRequestBody(draftRepresentation, attachments),
                draftRepresentation.uid!!
            )
        } catch (e: RequestException) {
            Timber.e(e, "Error while uploading a draft")
            if (e.innerException is IOException) {
                throw DraftSyncException("IO exception", e)
            }
            if (e.innerException is LoginException) {
                throw DraftSyncException("Login failed", e)
            }
            throw DraftSyncException("Other exception while uploading draft.", e)
        }
    }

    fun getDraftHeaders(accountId: Long, mailUid: String): Response<MailMetaInfo> {
        try {
            // Unlike the download and upload methods, errors here are not classified by inner
            // exception; every RequestException gets the same message.
            return draftSyncModuleAdapter.getDraftSyncServiceCommunicator(accountId).getDraftHeaders(mailUid)
        } catch (e: RequestException) {
            Timber.e(e, "Error while fetching a draft")
            throw DraftSyncException("Exception while fetching draft.", e)
        }
    }

    fun deleteDrafts(accountId: Long, mailUids: List<String?>, moveToTrash: Boolean): Response<ResponseBody> {
        try {
            // moveToTrash is passed through unchanged, and the response is returned whatever its
            // status.
            return draftSyncModuleAdapter.getDraftSyncServiceCommunicator(accountId)
                .deleteDrafts(mailUids, moveToTrash)
        } catch (e: RequestException) {
            Timber.e(e, "Error while deleting a draft")
            throw DraftSyncException("Exception while deleting draft.", e)
        }
    }
}

/*
 * Exposes the draft calls as Retrofit Response values, so a caller reads status code and headers
 * as well as the body, and never handles the access token. A non-2xx answer, such as the 304 of an
 * unchanged folder, has a null body(), so only the status shows the outcome. Every method can
 * throw RequestException.
 */
package com.meltarix.portal.android.mail.draftsync.rest;

import com.meltarix.portal.android.lib.RequestException;
import com.meltarix.portal.android.mail.draftsync.network.DraftUploadRequestBody;
import com.meltarix.portal.android.mail.draftsync.network.MailMetaInfo;
import com.meltarix.portal.android.mail.draftsync.network.MailMetaInfoResponse;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The drafts part of an account's mail service, as the draft sync module needs it; the app
 * implements it on top of its authenticated REST client.
 */
public interface DraftSyncServiceCommunicator {

    /**
     * The headers of the drafts; with a matching eTag the server answers 304 (not modified).
     */
    Response<MailMetaInfoResponse> getDraftsHeaders(Integer numberOfMessages, List<String> conditions, String eTag)
            throws RequestException;

    Response<MailMetaInfo> getDraftHeaders(String mailUid) throws RequestException;

    /**
     * Body and preview text arrive as plain text in a ResponseBody that the caller reads and
     * closes.
     */
    Response<ResponseBody> getDraftsBody(String mailUid) throws RequestException;

    Response<ResponseBody> getDraftPreviewText(String mailUid) throws RequestException;

    /**
     * Stores a new draft; the Location header of the answer names it.
     */
    Response<ResponseBody> uploadDraft(DraftUploadRequestBody draftUploadRequestBody) throws RequestException;

    /**
     * Here the body comes before the uid. The draft named by mailUid is replaced, and its headers
     * come back.
     */
    Response<MailMetaInfo> replaceDraft(DraftUploadRequestBody draftUploadRequestBody, String mailUid)
            throws RequestException;

    /**
     * Moves the drafts to the trash (moveToTrash) or deletes them; the answer maps each mail uri to
     * its result.
     */
    Response<ResponseBody> deleteDrafts(List<String> mailUris, boolean moveToTrash) throws RequestException;
}

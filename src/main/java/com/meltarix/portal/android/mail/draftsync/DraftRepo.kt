/*
 * Keeps a local draft database in step with the mail backend and drives uploads and deletes of
 * drafts. downloadDrafts pulls remote metadata and inserts, removes or updates local rows, and
 * fetches preview text for each new row right away; bodies are fetched only on demand by
 * downloadDraftBody and stored as files. persistDraft stores each edit as a new revision and then
 * either records a blocking sync state or enqueues an upload, depending on the size calculator's
 * verdict. uploadDraft later sends that revision and maps the HTTP outcome onto the revision's
 * sync state and an UploadDraftResult. Hiding, queueing for delete and the remote batch delete
 * form a separate path driven by HiddenState values.
 */
package com.meltarix.portal.android.mail.draftsync

import android.database.sqlite.SQLiteException
import android.net.Uri

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.meltarix.portal.account.AccountUnavailableException
import com.meltarix.portal.android.lib.LoginException
import com.meltarix.portal.android.mail.draftsync.conversion.RepresentationConverter
import com.meltarix.portal.android.mail.draftsync.dao.DraftAttachmentDao
import com.meltarix.portal.android.mail.draftsync.dao.DraftDao
import com.meltarix.portal.android.mail.draftsync.entities.DraftAttachment
import com.meltarix.portal.android.mail.draftsync.entities.HiddenState
import com.meltarix.portal.android.mail.draftsync.enums.DraftAttachmentSourceType
import com.meltarix.portal.android.mail.draftsync.enums.DraftSyncState
import com.meltarix.portal.android.mail.draftsync.exceptions.DraftSyncException
import com.meltarix.portal.android.mail.draftsync.file.DraftStorageHandler
import com.meltarix.portal.android.mail.draftsync.helper.DraftDbObserver
import com.meltarix.portal.android.mail.draftsync.helper.DraftSizeCalculator
import com.meltarix.portal.android.mail.draftsync.helper.hashStringWithSHA1
import com.meltarix.portal.android.mail.draftsync.network.Attachment
import com.meltarix.portal.android.mail.draftsync.network.DeleteDraftBatchResponseObject
import com.meltarix.portal.android.mail.draftsync.network.MailMetaInfo
import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftOperationEnqueuer
import com.meltarix.portal.android.mail.draftsync.rest.DraftNetworkExecutor
import com.meltarix.portal.core.restmail.SmartDriveAttachmentException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URI

import org.json.JSONException

import retrofit2.Response

import timber.log.Timber

/**
 * Holds no mutable state of its own: every method reads and writes through the injected DAOs,
 * network executor, file storage and enqueuer, so consistency between calls rests entirely on the
 * database.
 */
class DraftRepo(
    private val draftNetworkExecutor: DraftNetworkExecutor,
    private val draftDao: DraftDao,
    private val draftAttachmentDao: DraftAttachmentDao,
    private val draftStorageHandler: DraftStorageHandler,
    private val representationConverter: RepresentationConverter,
    private val draftOperationEnqueuer: DraftOperationEnqueuer,
    private val moduleAdapter: DraftSyncModuleAdapter,
    private val draftSizeCalculator: DraftSizeCalculator
) {

    @Throws(DraftSyncException::class, AccountUnavailableException::class, IOException::class)
    fun downloadDrafts(accountId: Long) {

        // The result supplies both the remote mail list and the isModified flag that decides
        // whether any reconciliation happens below.
        val backendDraftsInfo = draftNetworkExecutor.downloadDraftsMetaInfo(
            accountId,
            null,
            emptyList()
        )

        val localDrafts = draftDao.getAllDrafts(accountId)
        val remoteDrafts = backendDraftsInfo.mails
        // With an empty local table every remote draft is inserted whatever isModified says; with
        // a non-empty table and an unmodified response, nothing is changed at all.
        if (localDrafts.isEmpty()) {
            moduleAdapter.addBreadCrumb(
                message = "downloadDrafts - empty local db",
                data = emptyMap()
            )
            insertDraftsToDb(remoteDrafts, accountId)
        } else if (backendDraftsInfo.isModified) {
            moduleAdapter.addBreadCrumb(
                message = "downloadDrafts - response is modified",
                data = emptyMap()
            )
            // Local drafts without a uid are left out by mapNotNull, so they never reach the diff
            // and are never deleted by this sync; remote entries without an identifier are
            // likewise left out of remoteDraftsUids.
            val localDraftsUids = localDrafts.mapNotNull { it.uid }
            val remoteDraftsUids = remoteDrafts.mapNotNull { it.attributes.mailIdentifier }

            // List subtraction keeps local uids that are missing remotely: local [a, b, c] and
            // remote [b, c, d] give diff [a], then d is inserted below and b and c are updated.
            val diff = localDraftsUids - remoteDraftsUids
            Timber.v("Drafts to remove from local: %s", diff)
            draftDao.deleteDraftsByUid(diff)

            // A remote entry with a null identifier is never contained in localDraftsUids, so it
            // always lands in this insert set.
            val draftsToInsert = remoteDrafts.filterNot { localDraftsUids.contains(it.attributes.mailIdentifier) }
            insertDraftsToDb(draftsToInsert, accountId)

            // Only entries whose identifier matched a local uid pass this filter, which is why the
            // non-null assertion on the next line holds.
            val remoteDraftsForUpdate = remoteDrafts.filter { localDraftsUids.contains(it.attributes.mailIdentifier) }
            val draftsToUpdate = remoteDraftsForUpdate.map { remoteDraftForUpdate ->
                val draft = draftDao.getDraftByUid(remoteDraftForUpdate.attributes.mailIdentifier!!)
                // Only the flagged and read state is copied from the server; revisions, bodies and
                // attachments of drafts that already exist locally are left as they are.
                draft?.apply {
                    isFlagged = remoteDraftForUpdate.attributes.isFlagged
                    isRead = remoteDraftForUpdate.attributes.isRead
                }
            }

            draftsToUpdate.forEach { Timber.v("Draft to update %s", it) }
            // getDraftByUid can yield null, so those entries are dropped before the update; the
            // returned count is only logged.
            val updatedDrafts = draftDao.updateDrafts(draftsToUpdate.filterNotNull())
            Timber.v("Number of updated drafts %s", updatedDrafts)
        }
    }

    /**
     * Returns only VISIBLE drafts; for each one it issues two extra queries, one for the latest
     * revision and one for that revision's attachments, and hasAttachments reflects the latest
     * revision only.
     */
    fun getDrafts(accountId: Long): List<DraftRepresentation> {
        return draftDao.getAllDraftsWithHiddenState(accountId, HiddenState.VISIBLE.ordinal)
            .map { draft ->
                val latestRevision = draftDao.getLatestRevision(draft.id!!)
                val hasAttachments = draftAttachmentDao.getAttachmentsForRevision(
                    latestRevision.id!!
                ).isNotEmpty()
                representationConverter.convertToDraftRepresentation(
                    draft,
                    latestRevision,
                    hasAttachments
                )
            }
    }

    /**
     * Stores the enum ordinal, so the stored meaning depends on HiddenState's declaration order;
     * UI_HIDDEN rows drop out of getDrafts and are later picked up by deleteHiddenDrafts.
     */
    fun setDraftItemHidden(draftIds: List<Long>, accountId: Long) {
        draftDao.updateDraftHiddenState(
            draftIds,
            HiddenState.UI_HIDDEN.ordinal,
            accountId
        )
    }

    /**
     * Reverses setDraftItemHidden by writing VISIBLE back; this works only while
     * deleteHiddenDrafts has not yet moved the rows on to QUEUE_FOR_DELETE.
     */
    fun setDraftItemNotHidden(draftIds: List<Long>, accountId: Long) {
        draftDao.updateDraftHiddenState(
            draftIds,
            HiddenState.VISIBLE.ordinal,
            accountId
        )
    }

    /**
     * Always reads the latest revision and that revision's attachments; older revisions of the
     * draft are not consulted.
     */
    fun getDraft(draftId: Long): DraftWithAttachments {
        val draft = draftDao.getDraftById(draftId)
        val revision = draftDao.getLatestRevision(draftId)
        val attachments = draftAttachmentDao.getAttachmentsForRevision(revision.id!!)

        val draftRepresentation = representationConverter.convertToDraftRepresentation(
            draft = draft,
            revision = revision
        )

        val attachmentRepresentations = representationConverter.convertToAttachmentRepresentations(
            attachments = attachments
        )

        return DraftWithAttachments(
            draftRepresentation,
            attachmentRepresentations
        )
    }

    @Throws(AccountUnavailableException::class, DraftSyncException::class, IOException::class)
    private fun insertDraftsToDb(remoteDrafts: List<MailMetaInfo>, accountId: Long) {
        // Each remote draft is written together with its attachments and revision in one DAO call,
        // followed by a network call for its preview; an exception stops the loop, and drafts from
        // earlier iterations are not rolled back here.
        remoteDrafts.forEach { draft ->
            val attachmentList = draft.attachments.attachment.map { backendAttachment ->
                backendAttachment.convertToDraftAttachmentEntity()
            }

            val draftId = draftDao.insertDraftWithAttachments(
                draftEntity = draft.convertToDraftEntity(accountId),
                draftAttachments = attachmentList,
                draftRevision = draft.convertToRevisionEntity()
            )
            Timber.v("Draft %s inserted with Id %s", draft, draftId)
            Timber.v(
                "Attachments to insert for draftId %s : %s",
                draftId,
                attachmentList
            )
            // Runs right after insertion, so the latest revision read inside downloadDraftPreview
            // is the one that was just written.
            downloadDraftPreview(accountId, draftId)
        }
    }

    @Throws(DraftSyncException::class, AccountUnavailableException::class, IOException::class)
    fun downloadDraftBody(accountId: Long, draftId: Long) {
        moduleAdapter.addBreadCrumb("downloadDraftBody", emptyMap())
        val draftRevision = draftDao.getLatestRevision(draftId)
        // Downloads only when the latest revision has no local body URI or its file has vanished
        // from storage; otherwise the cached file is reused.
        if (!draftRevision.hasLocalBodyUri() || !draftStorageHandler.doesFileExist(draftRevision.bodyUri)) {
            val draft = draftDao.getDraftById(draftId)
            // Drafts without a uid exist only locally, so there is nothing to fetch for them and
            // they are skipped silently.
            draft.uid?.let { draftUid ->
                val mailBody = draftNetworkExecutor.downloadDraftBody(accountId, draftUid)
                mailBody?.let { mailBodyStream ->
                    val localMailBodyPath = saveMailBodyToFileSystem(draftUid, mailBodyStream)
                    // The body is attached by uid to whatever revision is latest when this runs,
                    // not necessarily the one checked at the top of this method.
                    updateBodyInDraftDataBase(draftUid, localMailBodyPath.toString())
                }
            }
        }
    }

    @Throws(AccountUnavailableException::class, DraftSyncException::class, IOException::class)
    private fun downloadDraftPreview(accountId: Long, draftId: Long) {
        val draftRevision = draftDao.getLatestRevision(draftId)
        // Only a null previewText triggers a fetch; a null network result leaves it null, so a
        // later call tries again.
        if (draftRevision.previewText == null) {
            val draft = draftDao.getDraftById(draftId)
            draft.uid?.let { uid ->
                val bodyPeek = draftNetworkExecutor.downloadDraftPreviewText(accountId, uid)
                bodyPeek?.let { draftPreview ->
                    draftDao.updateDraftRevisionPreviewText(draftRevision.id!!, draftPreview)
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun saveMailBodyToFileSystem(mailUid: String, mailBody: InputStream): Uri {

        // The whole stream is read into memory before writing, so memory use grows with the size
        // of the body.
        val writeResult = draftStorageHandler.writeBodyToFile(mailBody.readBytes())
        var mailBodyUri = Uri.EMPTY

        // An exception takes priority and is logged; a success without a URI keeps Uri.EMPTY, and
        // any other outcome only logs a warning, so Uri.EMPTY is returned on every failure.
        if (writeResult.exception != null) {
            Timber.e(
                writeResult.exception,
                "Error saving the body of the draftId %s into the file system",
                mailUid
            )
        } else if (writeResult.success) {
            mailBodyUri = writeResult.uri ?: mailBodyUri
        } else {
            Timber.w(
                "Unsuccessful while saving the body of the draftId %s into the file system",
                mailUid
            )
        }

        return mailBodyUri
    }

    private fun updateBodyInDraftDataBase(draftUid: String, mailBodyUri: String) {
        val draft = draftDao.getDraftByUid(draftUid)
        draft?.let {
            // Re-resolves the draft by uid and writes to its latest revision; the log line runs
            // even when no revision id is found.
            val revisionId = draftDao.getLatestRevisionIdForDraft(draft.id!!)
            if (revisionId != null) {
                draftDao.updateBodyUriForDraft(revisionId, mailBodyUri)
            }
            Timber.v("Draft body uri inserted for draft Id %s", draftUid)
        }
    }

    @Throws(SQLiteException::class)
    fun persistDraft(
        draftRepresentation: DraftRepresentation,
        attachmentRepresentations: List<AttachmentRepresentation>
    ): DraftRepresentation {
        moduleAdapter.addBreadCrumb(
            message = "persistDraft",
            data = mapOf(
                Pair("hasAttachments", attachmentRepresentations.isNotEmpty().toString())
            )
        )

        // The parent is the current latest revision, which may be null, e.g. when no draft row
        // exists yet for this id.
        val parentRevisionId =
            draftDao.getLatestRevisionIdForDraft(draftRepresentation.draftId)
        val draftRevisionToInsert = representationConverter.convertDraftRepresentationToRevision(
            draftRepresentation,
            parentRevisionId
        )

        val convertedAttachments =
            representationConverter.convertAttachmentRepresentations(attachmentRepresentations)

        var draftId: Long

        // A positive draftId marks an existing draft, which gets a new revision appended;
        // otherwise a new draft row is created along with its first revision.
        if (draftRepresentation.draftId > 0) {
            // Only existing drafts have their attachments matched against the parent revision; new
            // drafts store the converted attachments as given.
            val updatedAttachments = updateAttachmentsBeforeUpload(parentRevisionId, convertedAttachments)
            draftId = draftDao.insertNewRevisionForDraft(
                draftId = draftRepresentation.draftId,
                attachments = updatedAttachments,
                newRevisionToInsert = draftRevisionToInsert
            )
        } else {
            val draftToInsert = representationConverter.convertDraftRepresentationToDraft(draftRepresentation)
            draftId = draftDao.insertDraftWithAttachments(
                draftToInsert,
                convertedAttachments,
                draftRevisionToInsert
            )
        }
        // The verdict is computed from convertedAttachments, before any parent-revision URIs are
        // merged into them.
        val draftSyncState = draftSizeCalculator.getExpectedDraftSyncState(
            draftRepresentation.accountId,
            draftRevisionToInsert,
            convertedAttachments
        )
        // Any state other than PENDING is written onto the new latest revision and no upload is
        // queued; recreateDraftUploadOperationsForPreviouslyUnsyncedDrafts re-checks some of these
        // states later. The non-null assertion relies on the insert above having just created a
        // revision.
        if (draftSyncState != DraftSyncState.PENDING) {
            setDraftRevisionSyncState(
                draftDao.getLatestRevisionIdForDraft(draftId)!!,
                draftSyncState
            )
        } else {
            draftOperationEnqueuer.enqueueUploadDraftOperation(
                draftRepresentation.accountId,
                draftId,
                draftDao.getLatestRevisionIdForDraft(draftId)!!
            )
        }

        // Returning the id assigned by the database means the caller's next persistDraft call
        // takes the existing-draft branch instead of creating a duplicate draft.
        return draftRepresentation.copy(draftId = draftId)
    }

    /**
     * Attachments are matched to the parent revision's attachments by a hash of name and content
     * type; on a match, the parent's stored URI and source type replace the incoming ones. For
     * example, a new "a.pdf" of type application/pdf takes the URI that the parent stored for that
     * name and type.
     */
    private fun updateAttachmentsBeforeUpload(parentRevisionId: Long?, attachments: List<DraftAttachment>): List<DraftAttachment> {
        val existingAttachments = parentRevisionId?.let { id ->
            draftAttachmentDao.getAttachmentsForRevision(id)?.map { attachment ->
                attachment.getUniqueHash() to attachment
            }?.toMap()
        } ?: emptyMap()
        return attachments.map {
            if (existingAttachments.containsKey(it.getUniqueHash())) {
                it.copy(
                    attachmentUri = existingAttachments[it.getUniqueHash()]?.attachmentUri,
                    draftSourceType = existingAttachments[it.getUniqueHash()]?.draftSourceType
                )
            } else {
                it
            }
        }
    }

    /**
     * The name and content type are concatenated without a separator, so "ab"+"c" and "a"+"bc"
     * hash to the same value.
     */
    private fun DraftAttachment.getUniqueHash(): String {
        return "$name$contentType".hashStringWithSHA1()
    }

    @Throws(
        DraftSyncException::class,
        LoginException::class,
        AccountUnavailableException::class,
        SmartDriveAttachmentException::class
    )
    /**
     * Uploads the exact revision passed in rather than the latest one; a missing or empty uid
     * selects the create call, and any other uid selects the replace call.
     */
    internal fun uploadDraft(accountId: Long, draftId: Long, revisionId: Long): UploadDraftResult {
        moduleAdapter.addBreadCrumb("uploadDraft", emptyMap())
        Timber.v(
            "uploadDraft - Started: accountId %s, draftId %s, revisionId %s",
            accountId,
            draftId,
            revisionId
        )

        val draft = draftDao.getDraftById(draftId)
        val revision = draftDao.getRevisionById(revisionId)
        val attachments = draftAttachmentDao.getAttachmentsForRevision(revisionId)

        val draftRepresentation =
            representationConverter.convertToDraftRepresentation(draft, revision)
        val attachmentRepresentations = createAttachmentRepresentationsForUpload(
                attachments,
                accountId
            )

        val response = if (draftRepresentation.uid.isNullOrEmpty()) {
            draftNetworkExecutor.uploadDraftRevision(
                accountId = accountId,
                draftRepresentation = draftRepresentation,
                attachments = attachmentRepresentations
            )
        } else {
            draftNetworkExecutor.replaceDraftRevision(
                accountId = accountId,
                draftRepresentation = draftRepresentation,
                attachments = attachmentRepresentations
            )
        }

        // Only 201 counts as success; any other code, including 200, goes to the error handler and
        // ends in GENERIC_ERROR there.
        return if (response.code() == HttpURLConnection.HTTP_CREATED) {
            handleUploadDraftSuccessResponse(response, draftId, attachments, revisionId, accountId)
        } else {
            Timber.e("uploadDraft - Failed: %s", response.code())
            handleUploadDraftErrorResponse(response, revisionId, draftRepresentation, draftId)
        }
    }

    @Throws(AccountUnavailableException::class, DraftSyncException::class)
    private fun handleUploadDraftSuccessResponse(
        response: Response<*>,
        draftId: Long,
        attachments: List<DraftAttachment>,
        revisionId: Long,
        accountId: Long
    ): UploadDraftResult {
        // The server's uid is taken from the last path segment of the Location header, e.g.
        // ".../Mail/abc123" gives "abc123"; without that header the upload counts as failed even
        // though the server answered 201.
        val locationUrl = response.headers().get("Location")
        if (locationUrl.isNullOrEmpty()) {
            Timber.w("uploadDraft - Failed with no remote UID in header, response code: %s", response.code())
            setDraftRevisionSyncState(
                revisionId = revisionId,
                draftSyncState = DraftSyncState.GENERIC_ERROR
            )
            return UploadDraftResult.FAILED
        }
        val draftUid = locationUrl.split("/").last()
        draftDao.updateUidForDraft(draftId, draftUid)

        // Local attachment rows are replaced by the server's list, taken from the response body
        // or, failing that, from a header fetch; if that fetch is unsuccessful, the local rows
        // stay as they are.
        if (attachments.isNotEmpty()) {
            if (response.body() != null && response.body() is MailMetaInfo) {
                updateLocalDraftAttachments(
                    localAttachments = attachments,
                    revisionId = revisionId,
                    updatedAttachmentsList = (response.body() as MailMetaInfo)
                        .attachments.attachment
                )
            } else {
                val updatedRemoteDraft =
                    draftNetworkExecutor.getDraftHeaders(accountId, draftUid)
                if (updatedRemoteDraft.isSuccessful) {
                    updateLocalDraftAttachments(
                        localAttachments = attachments,
                        revisionId = revisionId,
                        updatedAttachmentsList = (updatedRemoteDraft.body())?.attachments?.attachment.orEmpty()
                    )
                }
            }
        }

        // Passes the uploaded revision as latestRevisionId; the returned count is only logged.
        val numberOfRevisionsDeleted = draftDao.cleanRevisionsForDraft(
            latestRevisionId = revisionId,
            draftId = draftId
        )
        Timber.d("uploadDraft - Deleted $numberOfRevisionsDeleted for draft with id $draftId")
        // SYNCED is written last, so if any earlier step throws, the revision keeps its previous
        // sync state.
        setDraftRevisionSyncState(
            revisionId = revisionId,
            draftSyncState = DraftSyncState.SYNCED
        )

        return UploadDraftResult.SUCCESS
    }

    private fun handleUploadDraftErrorResponse(
        response: Response<*>,
        revisionId: Long,
        draftRepresentation: DraftRepresentation,
        draftId: Long
    ): UploadDraftResult {
        return when (response.code()) {
            // Authorization failures are marked AUTHORIZATION_ERROR, one of the states that
            // recreateDraftUploadOperationsForPreviouslyUnsyncedDrafts re-enqueues.
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                setDraftRevisionSyncState(
                    revisionId = revisionId,
                    draftSyncState = DraftSyncState.AUTHORIZATION_ERROR
                )
                UploadDraftResult.FAILED
            }
            HttpURLConnection.HTTP_NOT_FOUND -> {
                // A 404 on a create call is final, while a 404 on a replace call means the remote
                // copy is gone: the uid is cleared so the retry takes the create path in
                // uploadDraft.
                if (draftRepresentation.uid.isNullOrEmpty()) {
                    setDraftRevisionSyncState(
                        revisionId = revisionId,
                        draftSyncState = DraftSyncState.GENERIC_ERROR
                    )
                    UploadDraftResult.FAILED
                } else {
                    draftDao.updateUidForDraft(draftId, "")
                    setDraftRevisionSyncState(
                        revisionId = revisionId,
                        draftSyncState = DraftSyncState.PENDING
                    )
                    UploadDraftResult.RETRY
                }
            }
            HttpURLConnection.HTTP_CONFLICT -> {
                // The enhanced-status header tells a quota problem from an oversized mail; any
                // other value, or no header, becomes GENERIC_ERROR.
                val enhancedStatus = response.headers().get("X-UI-Enhanced-Status")
                val draftSyncState = when (enhancedStatus) {
                    "QUOTA_EXCEEDED" -> DraftSyncState.MAILBOX_QUOTA_EXCEEDED
                    "MAIL_SIZE_LIMIT_EXCEEDED" -> DraftSyncState.DRAFT_TOO_BIG
                    else -> DraftSyncState.GENERIC_ERROR
                }
                setDraftRevisionSyncState(
                    revisionId = revisionId,
                    draftSyncState = draftSyncState
                )
                UploadDraftResult.FAILED
            }
            in HttpURLConnection.HTTP_INTERNAL_ERROR..Int.MAX_VALUE -> {
                setDraftRevisionSyncState(revisionId, DraftSyncState.PENDING)
                UploadDraftResult.RETRY
            }
            else -> {
                setDraftRevisionSyncState(
                    revisionId = revisionId,
                    draftSyncState = DraftSyncState.GENERIC_ERROR
                )
                UploadDraftResult.FAILED
            }
        }
    }

    private fun updateLocalDraftAttachments(
        localAttachments: List<DraftAttachment>,
        revisionId: Long,
        updatedAttachmentsList: List<Attachment>
    ) {
        // The old rows are deleted before the new ones are inserted, and this method does not wrap
        // the two calls in a transaction.
        val changed = draftAttachmentDao.deleteAttachments(localAttachments)
        Timber.d("uploadDraft - Deleted $changed for revision with id $revisionId")
        val updatedAttachmentsListWithDraftId: MutableList<DraftAttachment> = mutableListOf()
        updatedAttachmentsList.forEach {
            // Each server attachment is converted with the uploaded revision's id, so the new rows
            // belong to that revision.
            updatedAttachmentsListWithDraftId.add(
                it.convertToDraftAttachmentEntity(
                    revisionId = revisionId
                )
            )
        }
        draftAttachmentDao.insertAttachments(updatedAttachmentsListWithDraftId)
    }

    @Throws(SmartDriveAttachmentException::class)
    private fun createAttachmentRepresentationsForUpload(
        attachments: List<DraftAttachment>,
        accountId: Long
    ): List<AttachmentRepresentation> {
        // The representations returned by the converter are modified in place through their
        // mutable attachmentUri, and the same objects are returned.
        return representationConverter.convertToAttachmentRepresentations(attachments)
            .map {
                if (it.draftSourceType == DraftAttachmentSourceType.SMART_DRIVE &&
                    !it.attachmentUri.isNullOrBlank()
                ) {
                    val uri = URI.create(it.attachmentUri)
                    it.attachmentUri = moduleAdapter.requestSmartDriveAttachmentDownloadUri(
                        accountId = accountId,
                        fileUri = uri.host + uri.path
                    )
                } else if (it.draftSourceType == DraftAttachmentSourceType.FORWARDED) {
                    if (!it.attachmentUri.isNullOrBlank()) {
                        val uri = URI.create(it.attachmentUri)
                        it.attachmentUri = uri.host.orEmpty() + uri.path
                    }
                }
                it
            }
    }

    /**
     * Internal so the operation layer can set states directly; it writes only to the given
     * revision and never to the draft row.
     */
    internal fun setDraftRevisionSyncState(revisionId: Long, draftSyncState: DraftSyncState) {
        draftDao.updateSyncState(revisionId, draftSyncState)
    }

    /**
     * Re-runs the size check only for VISIBLE drafts returned by getDrafts; a PENDING verdict
     * enqueues an upload but does not change the stored sync state, which stays until the upload
     * runs.
     */
    @Suppress("ComplexCondition")
    fun recreateDraftUploadOperationsForPreviouslyUnsyncedDrafts(accountId: Long) {
        getDrafts(accountId)
            // only drafts that were blocked by size, quota or authorization problems are re-checked
            .filter {
                it.draftSyncState == DraftSyncState.DRAFT_TOO_BIG ||
                    it.draftSyncState == DraftSyncState.MAILBOX_QUOTA_EXCEEDED ||
                    it.draftSyncState == DraftSyncState.AUTHORIZATION_ERROR
            }
            .forEach { draftRepresentation ->
                val latestDraftRevision = draftDao.getLatestRevision(
                    draftId = draftRepresentation.draftId
                )
                // The check uses the latest revision's stored attachments, the same inputs that
                // persistDraft gave the calculator.
                val attachments = draftAttachmentDao.getAttachmentsForRevision(latestDraftRevision.id!!)
                if (draftSizeCalculator.getExpectedDraftSyncState(
                        accountId,
                        latestDraftRevision,
                        attachments
                    ) == DraftSyncState.PENDING
                ) {
                    draftOperationEnqueuer.enqueueUploadDraftOperation(
                        draftRepresentation.accountId,
                        draftRepresentation.draftId,
                        latestDraftRevision.id
                    )
                }
            }
    }

    @Throws(DraftSyncException::class, AccountUnavailableException::class)
    fun executeDeleteDraft(draftMailIds: List<Long>, accountId: Long) {
        moduleAdapter.addBreadCrumb("executeDeleteDraft", emptyMap())

        Timber.v("executeDeleteDraft for account id %s and ids %s", accountId, draftMailIds)

        val draftMailRemoteIds = mutableListOf<String>()

        // Drafts without a uid exist only locally and are deleted at once, even if the remote call
        // below later fails; each other draft becomes a relative path built from its uid.
        draftMailIds.forEach {
            val uid = draftDao.getDraftById(it).uid
            if (uid == null) {
                draftDao.deleteDraftById(it)
            } else {
                draftMailRemoteIds.add("../../Mail/$uid")
            }
        }

        Timber.v(
            "executeDeleteDraft for account id %s and draftMailRemoteIds %s",
            accountId,
            draftMailRemoteIds
        )

        try {
            if (draftMailRemoteIds.isNotEmpty()) {
                val executed = draftNetworkExecutor.deleteDrafts(
                    accountId, draftMailRemoteIds, true
                )
                // Only a 200 with a body counts; the keys of the map parsed by Jackson are passed
                // as uids to the local delete, and any other response throws.
                if (executed.code() == HttpURLConnection.HTTP_OK && executed.body() != null) {
                    val mapper = ObjectMapper()
                    val responseCodeToMailUuidsMap = mapper.readValue<Map<String, DeleteDraftBatchResponseObject>>(
                        executed.body()!!.byteStream(),
                        object : TypeReference<Map<String, DeleteDraftBatchResponseObject>>() {}
                    )
                    draftDao.deleteDraftsByUid(responseCodeToMailUuidsMap.keys.toList())
                } else {
                    throw DraftSyncException(
                        "Failed to delete mails",
                        Throwable()
                    )
                }
            } else {
                Timber.w("No remote drafts deleted, since no UUIDs could be found.")
            }
        } catch (e: JSONException) {
            throw DraftSyncException(
                "Failed to move mails to thrash",
                e
            )
        } catch (e: IOException) {
            throw DraftSyncException("IO Exception", e)
        }
    }

    /**
     * Moves every UI_HIDDEN draft to QUEUE_FOR_DELETE before enqueueing, so a repeated call does
     * not pick up the same drafts again; with nothing hidden, nothing is enqueued.
     */
    fun deleteHiddenDrafts(accountId: Long) {
        val hiddenDrafts =
            draftDao.getAllDraftsWithHiddenState(accountId, HiddenState.UI_HIDDEN.ordinal)
                .mapNotNull { it.id }
        if (hiddenDrafts.isNotEmpty()) {
            draftDao.updateDraftHiddenState(
                hiddenDrafts,
                HiddenState.QUEUE_FOR_DELETE.ordinal,
                accountId
            )
            draftOperationEnqueuer.enqueueDeleteDraftOperation(
                accountId,
                hiddenDrafts
            )
        }
    }

    /**
     * Callbacks run on the Android main thread, and the caller owns the returned Disposable and
     * must dispose it; after onError the RxJava stream is terminated and sends no further changes.
     */
    fun getDraftUpdatesDisposable(draftDbObserver: DraftDbObserver?): Disposable =
        draftDao.getDraftUpdates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Timber.i("Draft / Revision change")
                    draftDbObserver?.onChange()
                },
                {
                    Timber.e(it, "Error while observing Draft / Revision change")
                    draftDbObserver?.onError()
                }
            )

    /**
     * Applies the same parent-revision merge as persistDraft's existing-draft path without writing
     * anything; when there is no parent revision, the list comes back converted but otherwise
     * unchanged.
     */
    fun getUpdatedDraftAttachments(
        draftRepresentation: DraftRepresentation,
        attachmentRepresentations: List<AttachmentRepresentation>
    ): List<AttachmentRepresentation> {
        val parentRevisionId = draftDao.getLatestRevisionIdForDraft(draftRepresentation.draftId)
        val updatedAttachments = updateAttachmentsBeforeUpload(
            parentRevisionId,
            representationConverter.convertAttachmentRepresentations(attachmentRepresentations)
        )
        return representationConverter.convertToAttachmentRepresentations(
            updatedAttachments
        )
    }

    /**
     * SUCCESS follows only a completed 201 path; RETRY follows a 5xx or a 404 on a replace call;
     * FAILED covers every other outcome, including a missing Location header.
     */
    enum class UploadDraftResult {
        SUCCESS,
        RETRY,
        FAILED
    }
}

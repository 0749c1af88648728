/*
 * Gathers attachment access for the attachment screens: it reads attachment and mail rows from the
 * DAOs, turns them into Attachment models, runs downloads through command, network and file
 * helpers, and decides which files can be previewed or imported as keys. Both save flows share one
 * Rx pipeline that loads the row, runs the download command and hands only present results to the
 * save helper. PDF previews use coroutines on the injected IO dispatcher and are cached per
 * attachment id in the app cache folder.
 */
package com.meltarix.portal.ui.attachment

import android.content.Context
import android.net.Uri

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.database.dao.AttachmentDao
import com.meltarix.portal.android.database.dao.MailDao
import com.meltarix.portal.android.lib.util.Optional
import com.meltarix.portal.commands.mail.CommandFactory
import com.meltarix.portal.commands.mail.rest.MailViewAttachmentNetworkExecutor
import com.meltarix.portal.event.PublicKeyAttachmentEvent
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.tracking.TrackingModulePlugin
import com.meltarix.portal.ui.attachment.preview.AttachmentStatusWrapper
import com.meltarix.portal.ui.attachment.preview.PgpKeyImport
import com.meltarix.portal.ui.attachment.preview.SaveAttachmentToFile

import dagger.Reusable

import io.reactivex.Observable

import java.io.File
import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@Reusable
class AttachmentRepo(
    private val attachmentDao: AttachmentDao,
    private val mailDao: MailDao,
    private val context: Context,
    private val commandFactory: CommandFactory,
    private val mailCommunicatorProvider: MailCommunicatorProvider,
    private val preferences: Preferences,
    private val saveAttachmentToFile: SaveAttachmentToFile,
    private val attachmentNetworkExecutor: MailViewAttachmentNetworkExecutor,
    private val pgpKeyImport: PgpKeyImport,
    private val ioDispatcher: CoroutineDispatcher,
    private val trackerModulePlugin: TrackingModulePlugin
) {

    /**
     * Holds the previewable extension list written by storeAttachmentPreviewSupportedFileTypes and
     * read by isPreviewSupported.
     */
    private val fileTypeSharedPreferences =
        context.getSharedPreferences("file_type_prefs", Context.MODE_PRIVATE)

    /**
     * Consulted only while no list has been stored; once any list is stored, even an empty one,
     * this set is ignored.
     */
    private val supportedExtensionsFallback = setOf(
        "doc", "docx", "odt", "rtf", "txt", "xls", "xlsx", "ods", "ppt", "pptx", "odp"
    )

    /**
     * Returns null when the account, the attachment row or its mail row is missing, or the
     * response is not successful. Only the last path segment of the attachment uri and the mail
     * uid is sent, so a uid like "a/b/123" goes out as "123".
     */
    private fun downloadPreviewFile(accountId: Long, attachmentId: Long, previewTempFile: File): String? {
        val account = preferences.getAccount(accountId)
        return try {
            if (account != null) {
                val mailCommunicator = mailCommunicatorProvider.getMailCommunicator(account.uuid)
                val attachmentEntity = attachmentDao.getAttachment(attachmentId)
                val mailEntity = attachmentEntity?.let { mailDao.getMail(it.mailId) }
                if (attachmentEntity != null && mailEntity != null) {
                    val attachmentUri = attachmentEntity.uri?.let { Uri.parse(it).lastPathSegment }.orEmpty()
                    val mailUid = Uri.parse(mailEntity.uid).lastPathSegment.orEmpty()
                    // Missing tracking info or permissions count as not allowed, and then the
                    // hashed account id is not sent.
                    val trackingAccountId = trackerModulePlugin.getTrackingAccountInfo(account.id)?.trackingPermissions
                        ?.isBrainTrackingAllowed
                        ?: false
                    val response = mailCommunicator.downloadAttachmentPreview(
                        mailUid,
                        attachmentUri,
                        if (trackingAccountId) account.hashedAccountId else "",
                        trackingAccountId
                    )

                    if (response.isSuccessful) {
                        previewTempFile.copyInputStreamToFile(response.body()!!.byteStream())
                        previewTempFile.path
                    } else null
                } else null
            } else null
        } catch (exception: Exception) {
            // catch all: httpExceptions, SocketTimeout, improper uri encoding
            previewTempFile.delete()
            // Deleting the partial file keeps downloadAttachmentPdfPreview's exists check from
            // later serving it as a finished preview.
            null
        }
    }

    /**
     * Replaces the whole stored set; duplicate entries collapse and order is not kept.
     */
    fun storeAttachmentPreviewSupportedFileTypes(supportedTypes: List<String>) {
        with(fileTypeSharedPreferences.edit()) {
            putStringSet("type_list", supportedTypes.toSet())
            apply()
        }
    }

    fun getSaveAttachmentOnDeviceObservable(attachmentId: Long, accountId: Long): Observable<AttachmentStatusWrapper> {
        return createDownloadAttachmentObservable(attachmentId, accountId)
            .map { saveAttachmentToFile.storeAttachmentInDownloadFolder(it.value) }
    }

    fun getDownloadAttachmentToCacheFolderObservable(
        attachmentId: Long,
        accountId: Long,
    ): Observable<AttachmentStatusWrapper> {
        return createDownloadAttachmentObservable(attachmentId, accountId)
            .map { saveAttachmentToFile.storeAttachmentInCacheFolder(it.value) }
    }

    /**
     * Each subscription loads the row, converts it with the caller's account id and switches to
     * the download command's stream. Empty Optionals are dropped, so callers' map steps read value
     * without a presence check and a failed download yields no save.
     */
    private fun createDownloadAttachmentObservable(
        attachmentId: Long,
        accountId: Long,
    ): Observable<Optional<Attachment>> {
        return Observable.fromCallable { attachmentDao.getAttachment(attachmentId) }
            .flatMap { attachmentEntity ->
                commandFactory.createDownloadAttachmentCommand(
                    AttachmentConverter.fromAttachmentEntity(attachmentEntity, accountId),
                )
            }.filter(Optional<*>::isPresent)
    }

    /**
     * Example: attachment 42 maps to attachment_preview_42.temp; if it exists its path is returned
     * with no network call, otherwise downloadPreviewFile fills it.
     */
    suspend fun downloadAttachmentPdfPreview(attachmentId: Long, accountId: Long): String? {
        return withContext(ioDispatcher) {
            val previewTempFile = getFileForPreview(attachmentId)
            when {
                previewTempFile.exists() -> previewTempFile.path
                else -> downloadPreviewFile(accountId, attachmentId, previewTempFile)
            }
        }
    }

    private fun getFileForPreview(id: Long) =
        File(context.cacheDir, "attachment_preview_$id.temp")

    fun getSaveToCloudObservable(mailId: Long, attachmentUri: String, accountId: Long): Observable<String> {
        return Observable.fromCallable {
            attachmentNetworkExecutor.getCloudUploadUrlForAttachment(
                mailId,
                attachmentUri,
                accountId,
            )
        }
    }

    /**
     * Rows without an id are skipped, so the result can be shorter than the stored rows.
     */
    fun getAttachments(mailId: Long, accountId: Long): List<Attachment> = attachmentDao.getAttachments(mailId)
        .filter { it.id != null }
        .map { mailAttachmentEntity ->
            AttachmentConverter.fromAttachmentEntity(mailAttachmentEntity, accountId)
        }

    fun getAttachment(attachmentId: Long, accountId: Long): Attachment? = attachmentDao.getAttachment(attachmentId)
        ?.let { AttachmentConverter.fromAttachmentEntity(it, accountId) }

    /**
     * The match is exact and case-sensitive: "docx" matches the fallback, "DOCX" or ".docx" does
     * not.
     */
    fun isPreviewSupported(fileEnding: String): Boolean {
        val supportedFileTypes =
            fileTypeSharedPreferences.getStringSet("type_list", supportedExtensionsFallback)

        return supportedFileTypes?.contains(fileEnding) ?: false
    }

    /**
     * Needs a plain-text or PGP-keys content type, compared ignoring case, and a lowercased name
     * ending in ".asc": "Text/Plain" with "KEY.ASC" is true, "application/pgp-keys" with "key.txt"
     * is false.
     */
    fun isAttachmentPublicKeyFile(contentType: String, fileName: String): Boolean {
        return ("text/plain".equals(contentType, true)
                || "application/pgp-keys".equals(contentType, true))
                && fileName.lowercase(Locale.getDefault()).endsWith(".asc")
    }

    fun triggerPgpKeyImport(attachment: Attachment): Observable<PublicKeyAttachmentEvent> = pgpKeyImport
        .triggerPgpKeyImport(attachment)

}

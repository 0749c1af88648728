/*
 * Gathers the attachment operations used while composing mail. It copies local files or streams
 * into the attachment directory through LocalAttachmentHandler, builds placeholder and SmartDrive
 * representations, and downloads stored attachments and their thumbnails through the compose
 * module plugin. Rows from AttachmentDao and plugin results are turned into
 * ComposeAttachmentRepresentation by AttachmentEntityConverter and tagged with a source. The DAO
 * reads inside the RxJava streams run only on subscription, so the subscriber decides the thread.
 * AttachmentDownloadResult wraps outcomes, with false marking an attachment that could not be
 * resolved.
 */
package com.meltarix.portal.android.mail.compose.attachment

import android.net.Uri
import com.meltarix.portal.android.database.dao.AttachmentDao
import com.meltarix.portal.android.mail.compose.ComposeModule
import com.meltarix.portal.android.mail.compose.data.AttachmentCopyResult
import com.meltarix.portal.android.mail.compose.data.AttachmentDownloadResult
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentSource
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentStatus
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import dagger.Reusable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.InputStream
import java.util.Random
import java.util.UUID

@Reusable
class AttachmentHandler(
    private val attachmentDao: AttachmentDao,
    private val localAttachmentHandler: LocalAttachmentHandler,
    private val attachmentHelper: AttachmentHelper,
    private val converter: AttachmentEntityConverter,
    private val thumbnailGenerator: ThumbnailGenerator,
    private val composeModulePlugin: ComposeModule.ComposeModulePlugin
) {

    companion object {
        const val FILE = "file"
        const val CONTENT = "content"
        const val SMARTDRIVE_URI_ATTACHMENT = "smartdrive://"
    }

    fun getAttachmentFromInputStream(name: String, inputStream: InputStream): ComposeAttachmentRepresentation {
        // use closes the stream after the copy, also when copying throws or the block returns
        // early.
        inputStream.use {
            val file = localAttachmentHandler.copyToAttachmentDir(name, inputStream)
            val uri = Uri.fromFile(file)
            return localAttachmentHandler.createAttachmentRepresentationFromInternalUri(uri)
        }
    }

    fun copyAttachments(uri: List<Uri>): Observable<AttachmentCopyResult> {
        return localAttachmentHandler.copyUrisToAttachmentDir(uri)
    }

    fun removeLocalAttachment(attachment: ComposeAttachmentRepresentation) =
        localAttachmentHandler.removeLocalAttachment(attachment)

    /**
     * Placeholder for a URI that is still being copied. It has no id, content type or local file,
     * has IN_PROGRESS status, and gets its own random temporaryUuid.
     */
    fun createCopyingAttachment(uri: Uri): ComposeAttachmentRepresentation {
        return ComposeAttachmentRepresentation(
            name = "placeholder_attachment",
            id = null,
            contentType = null,
            size = -Random().nextLong(),
            base64EncodedSize = -1,
            uri = uri,
            localUri = Uri.parse(""),
            thumbnailUri = Uri.parse(""),
            temporaryUuid = UUID.randomUUID().toString(),
            attachmentSource = AttachmentSource.LOCAL_FILESYSTEM,
            attachmentStatus = AttachmentStatus.IN_PROGRESS
        )
    }

    fun createSmartDriveAttachment(
        fileName: String,
        resourceKey: String,
        fileSize: Long,
        thumbnailUrl: String
    ): ComposeAttachmentRepresentation {

        val contentType = attachmentHelper.getMimeTypeFromFileName(fileName)
        val sizeInBase64 = attachmentHelper.calculateBase64Size(fileSize)
        // Both uri and localUri are the same SmartDrive URI because no local copy is made here.
        // The attachment is still marked DOWNLOADED.
        val uri = Uri.parse(SMARTDRIVE_URI_ATTACHMENT + resourceKey)
        val localUri = Uri.parse(SMARTDRIVE_URI_ATTACHMENT + resourceKey)
        val thumbnailUri = thumbnailGenerator.completeCloudThumbnailUrl(thumbnailUrl)

        return ComposeAttachmentRepresentation(
            name = fileName,
            id = null,
            contentType = contentType,
            size = fileSize,
            base64EncodedSize = sizeInBase64,
            uri = uri,
            localUri = localUri,
            temporaryUuid = UUID.randomUUID().toString(),
            thumbnailUri = thumbnailUri,
            attachmentSource = AttachmentSource.SMART_DRIVE,
            attachmentStatus = AttachmentStatus.DOWNLOADED
        )
    }

    fun downloadAttachment(
        composeAttachmentRepresentation: ComposeAttachmentRepresentation,
        accountId: Long
    ): Single<AttachmentDownloadResult> {
        // Without an id nothing is downloaded, and the Single emits a failed result. Otherwise the
        // downloaded entity is converted, keeping the caller's attachmentSource.
        return composeAttachmentRepresentation.id?.toLong()?.let { id ->
            composeModulePlugin.downloadAttachment(id, accountId)
                .map { attachmentEntity ->
                    AttachmentDownloadResult(
                        true,
                        converter.convertFromAttachmentEntity(attachmentEntity, composeAttachmentRepresentation.attachmentSource)
                    )
                }
        } ?: Single.fromCallable { AttachmentDownloadResult(false) }
    }

    fun downloadMissingAttachments(mailId: Long, accountId: Long): Single<MutableList<ComposeAttachmentRepresentation>> {
        // Reads the mail's stored attachments when subscribed, downloads every one that has an id,
        // and converts each as FORWARDED. flatMap lets downloads run concurrently, so the list can
        // come out in a different order than the DAO returned. Any failing download fails the
        // whole Single.
        return Observable.fromCallable { attachmentDao.getAttachments(mailId) }
            .flatMapIterable { it }
            .filter { it.id != null }
            .flatMap { composeModulePlugin.downloadAttachment(it.id!!, accountId).toObservable() }
            .map { converter.convertFromAttachmentEntity(it, AttachmentSource.FORWARDED) }
            .toList()
    }

    fun downloadMissingAttachmentThumbnails(
        composeAttachments: List<ComposeAttachmentRepresentation>,
        accountId: Long
    ): Observable<AttachmentDownloadResult> {
        // Only attachments with an id and no thumbnail yet are fetched; Uri.EMPTY is the value the
        // converter sets for non-images. An empty URI from the plugin yields a failed result that
        // no longer carries the attachment, and results may arrive in any order.
        return Observable.fromIterable(composeAttachments)
            .filter { it.id != null && it.thumbnailUri == Uri.EMPTY }
            .flatMap { composeAttachment ->
                composeModulePlugin.downloadAttachmentThumbnailUri(composeAttachment.id!!, accountId)
                    .map { Pair(composeAttachment, it) }
            }
            .map {
                if (it.second != Uri.EMPTY) {
                    AttachmentDownloadResult(
                        true,
                        it.first.copy(thumbnailUri = it.second)
                    )
                } else {
                    AttachmentDownloadResult(false)
                }
            }
    }

    fun loadAttachments(mailId: Long): Single<MutableList<ComposeAttachmentRepresentation>> {
        // Same as downloadMissingAttachments but with no download: stored rows are converted as
        // they are, in DAO order, keeping their stored status.
        return Observable.fromCallable { attachmentDao.getAttachments(mailId) }
            .flatMapIterable { it }
            .map { converter.convertFromAttachmentEntity(it, AttachmentSource.FORWARDED) }
            .toList()
    }
}

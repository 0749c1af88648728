/*
 * Copies user-chosen attachments into private app storage, turns each copy into a
 * ComposeAttachmentRepresentation, and deletes those copies again on request.
 * copyUrisToAttachmentDir maps each URI in turn. File-scheme URIs are checked by the
 * surreptitious-share detector and copied directly. Other URIs are queried through the content
 * resolver for display name and size, then streamed in. Every copy needs free space above 1.1
 * times its reported size and lands in its own timestamp-named subdirectory, which removal deletes
 * once the file is its only entry.
 */
package com.meltarix.portal.android.mail.compose.attachment

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.StatFs
import android.provider.OpenableColumns
import com.meltarix.portal.android.mail.compose.attachment.security.SurreptitiousIntentShareDetector
import com.meltarix.portal.android.mail.compose.data.AttachmentCopyResult
import com.meltarix.portal.android.mail.compose.data.AttachmentCopyResultStatus
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentSource
import com.meltarix.portal.android.mail.compose.data.attachment.AttachmentStatus
import com.meltarix.portal.android.mail.compose.data.attachment.ComposeAttachmentRepresentation
import dagger.Reusable
import io.reactivex.Observable
import java.io.File
import java.io.InputStream
import java.util.UUID
import javax.inject.Inject
import org.apache.commons.io.FileUtils

@Reusable
class LocalAttachmentHandler @Inject constructor(
    context: Context,
    private val contentResolver: ContentResolver,
    private val surreptitiousIntentShareDetector: SurreptitiousIntentShareDetector,
    private val thumbnailGenerator: ThumbnailGenerator,
    private val attachmentHelper: AttachmentHelper
) {

    companion object {
        internal const val MIME_IMAGE_START = "image/"
        private const val ATTACHMENT_STORAGE_DIR = "attachments"
        /**
         * Free space must exceed the size times this factor. For example, a 100 MB file needs more
         * than 110 MB available.
         */
        private const val SIZE_THRESHOLD = 1.1f
    }

    /**
     * Mode 0 is MODE_PRIVATE. getDir creates the directory if it does not exist yet.
     */
    private val attachmentsDir = context.getDir(ATTACHMENT_STORAGE_DIR, 0)

    /**
     * Deletes the thumbnail first, but the return value reflects only the local copy. It is false
     * when the local URI has no path.
     */
    fun removeLocalAttachment(composeAttachment: ComposeAttachmentRepresentation): Boolean {
        composeAttachment.thumbnailUri.path?.also {
            deleteFileIfItExists(File(it))
        }

        return composeAttachment.localUri.path?.let {
            deleteFileIfItExists(File(it))
        } ?: false
    }

    /**
     * The mapping runs lazily per URI on subscription. An exception thrown while copying ends the
     * stream with an error, so later URIs are not processed.
     */
    fun copyUrisToAttachmentDir(uris: List<Uri>): Observable<AttachmentCopyResult> {
        return Observable.fromIterable(uris).map { uri ->
            if (uri.scheme.equals(AttachmentHandler.FILE, true)) {
                copyFromFileUri(uri)
            } else {
                copyFromContentResolverUri(uri)
            }
        }
    }

    /**
     * A file that no longer exists counts as removed and returns true. When the file is the only
     * entry in its parent, the whole per-copy subdirectory is removed along with it.
     */
    private fun deleteFileIfItExists(file: File): Boolean {
        if (file.exists()) {
            val parentDir = file.parentFile

            val filesInDir = parentDir?.listFiles()
            return if (parentDir != null && filesInDir != null && filesInDir.size == 1) {
                // This is the last file in the dir - delete the dir
                parentDir.deleteRecursively()
            } else {
                file.delete()
            }
        }
        return true
    }

    private fun copyFromFileUri(uri: Uri): AttachmentCopyResult {
        // File URIs must carry a path; a null path throws here.
        val file = File(uri.path!!)
        val fileSize = file.length()

        // The detector check runs before the space check, so a flagged URI is never copied,
        // whatever its size.
        return if (surreptitiousIntentShareDetector.isSurreptitiousFileUri(uri)) {
            AttachmentCopyResult(AttachmentCopyResultStatus.SURREPTITIOUS_FILE, uri)
        } else if (enoughSpaceAvailable(fileSize)) {
            AttachmentCopyResult(
                AttachmentCopyResultStatus.SUCCESS,
                uri,
                createAttachmentRepresentationFromFile(
                    uri,
                    copyToAttachmentDir(file)
                )
            )
        } else {
            AttachmentCopyResult(AttachmentCopyResultStatus.NOT_ENOUGH_SPACE, uri)
        }
    }

    private fun copyFromContentResolverUri(uri: Uri): AttachmentCopyResult {
        val cursor = contentResolver.query(
            uri,
            arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
            null,
            null,
            null
        )
        // A null cursor skips the block and ends in FILE_NOT_FOUND. `use` closes the cursor on
        // every path.
        return cursor.takeIf { it != null }?.use { cursor ->
            var fileName = ""
            var fileSize: Long = 0

            // An empty cursor leaves the name blank and the size at 0.
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)

                if (nameIndex != -1) {
                    fileName = cursor.getString(nameIndex) ?: ""
                }

                if (sizeIndex != -1) {
                    fileSize = cursor.getLong(sizeIndex)
                }
            }

            if (fileName.isBlank()) {
                fileName = uri.lastPathSegment ?: "unknown"
            }

            // An unknown size of 0 passes whenever any free space exists, since 0 × 1.1 = 0 <
            // free.
            return if (enoughSpaceAvailable(fileSize)) {
                // A null stream from the resolver yields FILE_NOT_FOUND instead of SUCCESS.
                copyToAttachmentDir(uri, fileName)?.let { file ->
                    AttachmentCopyResult(
                        AttachmentCopyResultStatus.SUCCESS,
                        uri,
                        createAttachmentRepresentationFromFile(
                            uri,
                            file
                        )
                    )
                } ?: AttachmentCopyResult(AttachmentCopyResultStatus.FILE_NOT_FOUND, uri)
            } else {
                AttachmentCopyResult(
                    AttachmentCopyResultStatus.NOT_ENOUGH_SPACE,
                    uri
                )
            }
        } ?: AttachmentCopyResult(AttachmentCopyResultStatus.FILE_NOT_FOUND, uri)
    }

    private fun createAttachmentRepresentationFromFile(originalUri: Uri, file: File): ComposeAttachmentRepresentation {
        // Size, name and MIME type are taken from the copied file, not from values the provider
        // reported.
        val fileSize = file.length()
        val mimeType = attachmentHelper.getMimeTypeFromFileName(file.name)
        val accessUri = Uri.fromFile(file)

        // Only MIME types beginning with "image/" get a generated thumbnail; all others get
        // Uri.EMPTY.
        val thumbnailUri = if (mimeType.startsWith(MIME_IMAGE_START)) {
            thumbnailGenerator.generateImageThumbnail(accessUri)
        } else {
            Uri.EMPTY
        }

        // A new random UUID is generated on every call, so copying the same URI twice produces two
        // distinct attachments.
        return ComposeAttachmentRepresentation(
            file.name,
            null,
            mimeType,
            fileSize,
            attachmentHelper.calculateBase64Size(fileSize),
            originalUri,
            accessUri,
            thumbnailUri,
            UUID.randomUUID().toString(),
            AttachmentSource.LOCAL_FILESYSTEM,
            AttachmentStatus.DOWNLOADED
        )
    }

    /**
     * Builds a representation for a file already on disk without copying it. When the URI has no
     * path, the whole URI string is used as the file path.
     */
    fun createAttachmentRepresentationFromInternalUri(uri: Uri): ComposeAttachmentRepresentation {
        val file = uri.path?.let { File(it) } ?: File(uri.toString())
        return createAttachmentRepresentationFromFile(uri, file)
    }

    private fun copyToAttachmentDir(sourceFile: File): File {
        val targetFile = createTargetFile(attachmentsDir, sourceFile.name)
        FileUtils.copyFile(sourceFile, targetFile)

        return targetFile
    }

    internal fun copyToAttachmentDir(name: String, inputStream: InputStream): File {
        val targetFile = createTargetFile(attachmentsDir, name)
        FileUtils.copyInputStreamToFile(inputStream, targetFile)
        return targetFile
    }

    private fun copyToAttachmentDir(uri: Uri, fileName: String): File? {
        return contentResolver.openInputStream(uri)?.let { inputStream ->
            val targetFile = createTargetFile(attachmentsDir, fileName)

            // `use` closes the input stream even if the copy throws.
            inputStream.use { input ->
                FileUtils.copyInputStreamToFile(input, targetFile)
            }

            targetFile
        }
    }

    /**
     * For example, the name "../x/report.pdf" becomes attachments/<millis>/report.pdf. The fresh
     * timestamp directory also keeps copies with the same name apart.
     */
    private fun createTargetFile(parentDir: File, fileName: String): File {
        // Only the last path segment is used so a foreign name can't point outside the target dir
        return File(File(parentDir, System.currentTimeMillis().toString()).also { it.mkdirs() }, File(fileName).name)
    }

    private fun enoughSpaceAvailable(fileSizeBytes: Long): Boolean = fileSizeBytes * SIZE_THRESHOLD < getFreeSpaceInBytes()

    /**
     * Available blocks times block size gives the bytes this app may use. A missing directory
     * reports 0, so every space check fails, even for a zero-byte file, because 0 < 0 is false.
     */
    private fun getFreeSpaceInBytes(): Long = if (attachmentsDir.exists()) {
        StatFs(attachmentsDir.path).run {
            availableBlocksLong * blockSizeLong
        }
    } else {
        0L
    }
}

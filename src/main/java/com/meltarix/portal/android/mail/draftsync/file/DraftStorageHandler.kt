package com.meltarix.portal.android.mail.draftsync.file

import android.net.Uri
import androidx.core.net.toFile
import com.meltarix.portal.android.mail.draftsync.exceptions.DraftSyncException
import com.meltarix.portal.android.mail.draftsync.helper.TimeProvider
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import timber.log.Timber

/**
 * This class supports different operations on files that persist the body and attachments of a draft
 */
class DraftStorageHandler(private val fileWrapper: FileWrapper, private val timeProvider: TimeProvider, private val bodyDirectory: File) {

    companion object {
        /**
         * The file location of the draft bodies relative to the [DraftSyncModuleAdapter]'s storage directory
         */
        const val BODY_STORAGE_LOCATION = "bodies"

        /**
         * The file location of the draft attachments relative to the [DraftSyncModuleAdapter]'s storage directory
         */
        const val ATTACHMENT_STORAGE_LOCATION = "attachments"

        /**
         * The file location of the draft documents relative to the [DraftSyncModuleAdapter]'s storage directory
         */
        const val DRAFT_STORAGE_LOCATION = "drafts"
    }

    /**
     * This method creates a file inside the body directory that holds the given body text
     * If the creation or writing of the file fails, the returned [BodyOperationResult] will contain the exception
     * @param bodyText to be stored
     * @param charset encoding of the given body
     * @return [BodyOperationResult] that contains the success of the file creation and a [Uri] that points to the created body file
     */
    internal fun writeBodyToFile(bodyText: String, charset: Charset = Charsets.UTF_8): BodyOperationResult {
        // The file keeps only the bytes, not the charset, so a reader has to decode with the same
        // charset used here.
        val bodyDataASByteArray = bodyText.toByteArray(charset)
        return writeBodyToFile(bodyDataASByteArray)
    }

    /**
     * This method creates a file inside the body directory that holds the given body bytes
     * If the creation or writing of the file fails, the returned [BodyOperationResult] will contain the exception
     * @param bodyByteArray to be stored
     * @return [BodyOperationResult] that contains the success of the file creation and a [Uri] that points to the created body file
     */
    internal fun writeBodyToFile(bodyByteArray: ByteArray): BodyOperationResult = try {
        // Both creation and writing throw IOException, which is turned into a failed result below;
        // other exception types still propagate.
        val file = createBodyFile()
        file.writeBytes(bodyByteArray)
        BodyOperationResult(success = true, bodyUri = Uri.fromFile(file))
    } catch (e: IOException) {
        // A failure carries Uri.EMPTY rather than null.
        BodyOperationResult(success = false, bodyUri = Uri.EMPTY, exception = e)
    }

    /**
     * This method deletes a file that is addressed by the given [Uri]
     * If the path of the given [Uri] is null, the returned [BodyOperationResult] will contain the exception
     * The [BodyOperationResult.bodyUri] will contain the same [Uri] as the given parameter [uri]
     */
    internal fun deleteBodyFile(uri: Uri): BodyOperationResult {
        // A null path is reported in the result instead of thrown; delete() also yields false when
        // the file is already gone.
        return uri.path?.let {
            val file = fileWrapper.fileFromPath(it)
            BodyOperationResult(file.delete(), uri)
        } ?: BodyOperationResult(false, uri, IllegalArgumentException("The path of the given uri was null"))
    }

    /**
     * This method will create the body directory with all missing parent dirs and create a file
     * inside this directory named after the current time
     * @throws IOException will be thrown if the parent directory doesn't exist after calling [File.mkdirs]
     * or the file couldn't be created
     */
    @Throws(IOException::class)
    private fun createBodyFile(): File {
        // The name is the current time, so two bodies created at the same time value clash:
        // createNewFile then returns false and an IOException is thrown rather than overwriting
        // the older body.
        val file = fileWrapper.file(bodyDirectory, timeProvider.getTime().toString())
        // mkdirs returns false when the directory already exists, so its result is not used and
        // existence is checked on the next line instead.
        bodyDirectory.mkdirs()
        if (!bodyDirectory.exists() || !file.createNewFile()) throw IOException("An error occurred while creating the body file or the parent directory doesn't exist")
        return file
    }

    /**
     * This method return whether a file under a given URI exists or not.
     * @param filePath the URI of the file that you want to check its existence
     * @return boolean value indicating file existence
     */

    fun doesFileExist(filePath: String?): Boolean {

        return if (filePath == null) {
            false
        } else {
            // toFile only accepts the "file" scheme and throws IllegalArgumentException for any
            // other scheme or a bare path without one.
            val uri = Uri.parse(filePath)
            return uri.toFile().exists()
        }
    }

    /**
     * This method Delete a file under a given URI.
     * @param attachmentPath the URI of the file that you want to delete
     */
    @Throws(DraftSyncException::class)
    fun deleteAttachment(attachmentPath: String?) {
        // The scheme check comes before doesFileExist so toFile is never reached with a non-file
        // URI; null, non-file and missing paths all raise the same DraftSyncException.
        if (attachmentPath == null || !attachmentPath.startsWith("file:") || !doesFileExist(attachmentPath)) {
            throw DraftSyncException("File does not exist ", Throwable())
        }
        val uri = Uri.parse(attachmentPath)
        // A failed delete is only logged, never thrown.
        val isDeleted = uri.toFile().delete()
        Timber.d("Delete attachments success:: $isDeleted")
    }
}

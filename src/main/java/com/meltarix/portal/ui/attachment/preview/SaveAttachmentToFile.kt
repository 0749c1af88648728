/*
 * Copies an attachment's stored local content either into the public Downloads folder under a free
 * file name or into a temporary file for preview. Both public methods look up the local URI by
 * attachment id, open it through the content resolver, copy it with IOUtils and report the outcome
 * in an AttachmentStatusWrapper. An IOException during the copy deletes the partly written file
 * and returns a failure wrapper, unless it is an out-of-storage error, which is handed to
 * MailUtils and rethrown. A missing local URI throws, and a null input stream gives a failure
 * wrapper.
 */
package com.meltarix.portal.ui.attachment.preview

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import com.meltarix.portal.android.lib.util.Io
import com.meltarix.portal.database.providers.clients.AttachmentProviderClient
import com.meltarix.portal.helper.MailUtils
import com.meltarix.portal.ui.attachment.Attachment
import dagger.Reusable
import de.web.mobile.android.mail.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import org.apache.commons.io.IOUtils
import timber.log.Timber

@Reusable
class SaveAttachmentToFile(
        private val attachmentProviderClient: AttachmentProviderClient,
        private val context: Context
) {

    /**
     * On success the file is passed to the media scanner, and the wrapper carries the file name
     * and the path of its folder.
     */
    @Throws(IOException::class)
    fun storeAttachmentInDownloadFolder(attachment: Attachment): AttachmentStatusWrapper {
        var destinationFile: File? = null
        try {
            // The name is chosen before the source is looked up, so a name that can't be placed
            // yields a failure wrapper with no file to delete.
            destinationFile = getUniqueFilename(attachment)
        } catch (e: IOException) {
            return handleDownloadFailure(e, null)
        }

        // A missing local path is thrown to the caller rather than turned into a failure wrapper.
        val attachmentUri: Uri = getAttachmentUri(attachment) ?: throw IOException("something happened while downloading")

        var destinationOutputStream: FileOutputStream? = null
        var inputStream: InputStream? = null
        try {
            // If the resolver returns null, the copy is skipped and the generic failure wrapper at
            // the end is returned.
            inputStream = context.contentResolver.openInputStream(attachmentUri)

            inputStream?.let {
                destinationOutputStream = FileOutputStream(destinationFile!!)
                IOUtils.copy(it, destinationOutputStream)
                destinationOutputStream!!.flush()

                MediaScannerConnection.scanFile(
                        context,
                        arrayOf(destinationFile?.absolutePath),
                        null,
                        null
                )

                return AttachmentStatusWrapper(
                        destinationFile?.name,
                        AttachmentSaveStatus.SUCCESS,
                        R.string.message_view_status_attachment_saved,
                        destinationFile?.parentFile?.absolutePath
                )
            }
        } catch (e: IOException) {
            // destinationFile is already set here, so the partial download is deleted.
            return handleDownloadFailure(e, destinationFile)
        } finally {
            Io.closeQuietly(destinationOutputStream)
            Io.closeQuietly(inputStream)
        }

        return AttachmentStatusWrapper(
                null,
                AttachmentSaveStatus.FAILURE,
                R.string.message_view_status_attachment_not_saved
        )
    }

    /**
     * createTempFile uses the default temp directory with a ".tmp" suffix and sits outside the try
     * block, so its IOException reaches the caller directly. Success returns the full path, with
     * no media scan.
     */
    @Throws(IOException::class)
    fun storeAttachmentInCacheFolder(attachment: Attachment): AttachmentStatusWrapper {
        val destinationFile = File.createTempFile("pdf_preview_", null)

        val attachmentUri: Uri = getAttachmentUri(attachment) ?: throw IOException("something happened while downloading")

        var destinationOutputStream: FileOutputStream? = null
        var inputStream: InputStream? = null
        try {
            inputStream = context.contentResolver.openInputStream(attachmentUri)

            inputStream?.let {
                destinationOutputStream = FileOutputStream(destinationFile)
                IOUtils.copy(it, destinationOutputStream)
                destinationOutputStream!!.flush()

                return AttachmentStatusWrapper(
                        destinationFile.path,
                        AttachmentSaveStatus.SUCCESS,
                        R.string.message_view_status_attachment_saved
                )
            }
        } catch (e: IOException) {
            return handleCacheFailure(e, destinationFile)
        } finally {
            Io.closeQuietly(destinationOutputStream)
            Io.closeQuietly(inputStream)
        }

        return AttachmentStatusWrapper(
                null,
                AttachmentSaveStatus.FAILURE,
                R.string.message_view_status_attachment_not_saved
        )
    }

    /**
     * Cause and message are joined into one string to test for an out-of-storage error; with no
     * cause it reads "null + " followed by the message.
     */
    private fun handleDownloadFailure(e: IOException, destinationFile: File?): AttachmentStatusWrapper {
        Timber.e(e, "saveAttachment() failed with error")

        destinationFile?.let {
            Timber.v("Delete file, result: %s", it.delete())
        }

        val errorMessage = "${e.cause} + ${e.message}"
        if (MailUtils.isOutOfStorageException(errorMessage)) {
            MailUtils.handleOutOfStorageException()
            // The original exception is rethrown after MailUtils has handled it, so the caller
            // never gets a wrapper in this case.
            throw e
        }

        return AttachmentStatusWrapper(
                null,
                AttachmentSaveStatus.FAILURE,
                R.string.message_view_status_attachment_not_saved
        )
    }

    /**
     * Same as the download handler, except that a temp file always exists to delete.
     */
    private fun handleCacheFailure(e: IOException, destinationFile: File): AttachmentStatusWrapper {
        Timber.e(e, "saveAttachment() failed with error")

        Timber.v("Delete file, result: %s", destinationFile.delete())

        val errorMessage = "${e.cause} + ${e.message}"
        if (MailUtils.isOutOfStorageException(errorMessage)) {
            MailUtils.handleOutOfStorageException()
            throw e
        }

        return AttachmentStatusWrapper(
                null,
                AttachmentSaveStatus.FAILURE,
                R.string.message_view_status_attachment_not_saved
        )
    }

    /**
     * Returns null when the provider has no local copy for this id.
     */
    private fun getAttachmentUri(attachment: Attachment): Uri? {
        val id = attachment.id

        return attachmentProviderClient.getAttachmentLocalPathUri(id)
    }

    @Throws(IOException::class)
    private fun getUniqueFilename(attachment: Attachment): File {
        val directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

        // A failed mkdirs is only logged, and name selection goes on anyway.
        if (!directory.exists() && !directory.mkdirs()) {
            Timber.e("The directory could not be created for path: %s", directory.absolutePath)
        }

        return createUniqueFile(directory, attachment.name)
    }

    /**
     * Any path in the attachment name is dropped, and the plain name is used if it is free.
     * Otherwise a counter from 2 is inserted before the last dot: with "report.pdf" taken it tries
     * "report-2.pdf", then "report-3.pdf". "notes" becomes "notes-2", and "a.tar.gz" becomes
     * "a.tar-2.gz".
     */
    @Throws(IOException::class)
    private fun createUniqueFile(directory: File, originalFilename: String): File {
        val filename = File(originalFilename).name
        var file = fileInDirectory(directory, filename)
        if (!file.exists()) {
            return file
        }

        // Get the extension of the file, if any.
        var format: String
        val extensionIndex = filename.lastIndexOf('.')
        if (extensionIndex != -1) {
            val name = filename.substring(0, extensionIndex)
            val extension = filename.substring(extensionIndex)
            format = "${name.replace("%", "%%")}-%d${extension.replace("%", "%%")}"
        } else {
            format = "${filename.replace("%", "%%")}-%d"
        }

        // The loop ends only on a free name, or throws once every counter up to Integer.MAX_VALUE
        // - 1 is taken.
        for (i in 2 until Integer.MAX_VALUE) {
            // Any literal '%' in the attachment name was doubled above, so String.format keeps it
            // as written.
            file = fileInDirectory(directory, String.format(format, i))
            if (!file.exists()) {
                return file
            }
        }
        throw IOException("Can't find uniqueFile for: $directory  and  $filename")
    }

    /**
     * The canonical parent must be exactly the target folder, so a name like "." or "..", or one
     * resolving elsewhere through a link, is rejected with an IOException.
     */
    @Throws(IOException::class)
    private fun fileInDirectory(directory: File, name: String): File {
        val file = File(directory, name)
        if (file.canonicalFile.parentFile != directory.canonicalFile) {
            throw IOException("Invalid file name: $name")
        }
        return file
    }
}

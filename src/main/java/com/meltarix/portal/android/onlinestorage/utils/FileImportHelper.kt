/*
 * Copies a file chosen by URI into an account's upload cache and returns an UploadFile holding the
 * copy, the name to show and a CDashResult computed from the bytes as they stream through.
 * copyToInternalStorage picks a path by URI scheme. File-scheme sources are validated and copied
 * by doCopyFile. Content-scheme sources are opened through the ContentResolver, with name and
 * modification time taken from FilePropertiesResolver. Both paths create the target with
 * createFileInUploadCache first, then wrap the source in CDashCalculatorInputStream and call
 * finalizeCalculation before reading cDashResult. An IOException hands the target to
 * FileUtils.deleteFileIfItsTemporaryUpload and is rethrown, while NoSuchAlgorithmException becomes
 * UnknownServiceException.
 */
package com.meltarix.portal.android.onlinestorage.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.format.DateFormat
import android.webkit.MimeTypeMap
import com.meltarix.portal.android.lib.util.Io
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.CurrentTime
import com.meltarix.portal.android.onlinestorage.module.cloudcore.file.CDashCalculatorInputStream
import com.meltarix.portal.android.onlinestorage.module.cloudcore.file.CDashResult
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.AccountId
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.util.SmartDriveFileUtils
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.ResourceHelper
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.utils.UploadFile
import com.meltarix.portal.android.onlinestorage.transfer.Source
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.UnknownServiceException
import java.security.NoSuchAlgorithmException
import java.sql.Date
import java.util.concurrent.TimeUnit
import org.apache.commons.io.FilenameUtils
import org.apache.commons.io.IOUtils
import timber.log.Timber

/**
 * currentTime feeds only the rename prefix in copyToTemporaryFileFromUri; cache file names come
 * from System.currentTimeMillis instead.
 */
class FileImportHelper(private val currentTime: CurrentTime, private val filePropertiesResolver: FilePropertiesResolver) {

    @Throws(IOException::class)
    fun copyToInternalStorage(
        context: Context,
        accountId: AccountId,
        sourceUri: Uri
    ): UploadFile {
        // Only "file" and "content" are accepted; any other scheme, including a null one, ends in
        // FileNotFoundException.
        return when {
            "file" == sourceUri.scheme -> {
                val sourceFile = File(sourceUri.path)
                copyToInternalStorageSchemeFile(accountId, sourceFile)
            }
            "content" == sourceUri.scheme -> {
                copyToInternalStorageSchemeContent(context, accountId, sourceUri)
            }
            else -> throw FileNotFoundException("Uri scheme unknown")
        }
    }

    @Throws(IOException::class)
    private fun copyToInternalStorageSchemeFile(
        accountId: AccountId,
        sourceFile: File
    ): UploadFile {
        // The displayed name only supplies the cache file's extension and the UploadFile's name;
        // the cache file itself gets a timestamp-based name.
        val displayedName = ResourceHelper.getNameFromFilePath(sourceFile.path)
        // The target is created empty before copying; doCopyFile sets its modification time again
        // afterwards, because writing resets it.
        val targetFile: File = createFileInUploadCache(accountId, displayedName, sourceFile.lastModified())
        val cDashResult: CDashResult
        cDashResult = try {
            copyFile(sourceFile, targetFile)
        } catch (e: NoSuchAlgorithmException) {
            Timber.d(e, "no such algorithm")
            throw UnknownServiceException("NoSuchAlgorithmException during MessageDigest.getInstance(\"MD5\")")
        } catch (e: IOException) {
            Timber.w(e, "We got IOException while copying file. Maybe we are out of space")
            // The target is handed over for deletion only on the IOException path, which includes
            // the size mismatch thrown by doCopyFile.
            FileUtils.deleteFileIfItsTemporaryUpload(accountId, targetFile)
            throw e
        } finally {
            // Runs whether the copy succeeded or failed, so the source goes through the same
            // temporary-upload deletion check in every case.
            FileUtils.deleteFileIfItsTemporaryUpload(accountId, sourceFile)
        }
        return UploadFile(targetFile, displayedName, cDashResult)
    }

    @Throws(IOException::class)
    private fun copyToInternalStorageSchemeContent(
        context: Context,
        accountId: AccountId,
        sourceUri: Uri
    ): UploadFile {
        // Declared outside the try so the IOException handler can tell whether the target was ever
        // created; it stays null if getFileName or createFileInUploadCache throws.
        var targetFile: File? = null
        try {
            val displayedName: String = filePropertiesResolver.getFileName(sourceUri)
            targetFile = createFileInUploadCache(
                accountId, displayedName,
                filePropertiesResolver.getModificationDateMillis(sourceUri)
            )
            // A null stream becomes IllegalArgumentException, which none of the catches below
            // handle, so it reaches the caller as is and the created target is not handed over for
            // deletion.
            val inputStream = context.contentResolver.openInputStream(sourceUri)
                ?: throw IllegalArgumentException("This format of uri is not supported")
            // This overload closes inputStream itself, so no close is needed here.
            val cDashResult = copyFile(inputStream, targetFile)
            return UploadFile(targetFile, displayedName, cDashResult)
        } catch (e: UnsupportedOperationException) {
            Timber.w(e)
            throw FileNotFoundException(e.message)
        } catch (e: NoSuchAlgorithmException) {
            Timber.d(e, "no such algorithm")
            throw UnknownServiceException("NoSuchAlgorithmException during MessageDigest.getInstance(\"SHA1\")")
        } catch (e: IOException) {
            Timber.w(e, "We got IOException while copying file. Maybe we are out of space")
            targetFile?.let { FileUtils.deleteFileIfItsTemporaryUpload(accountId, it) }
            throw e
        } finally {
            Io.closeQuietly(null as Cursor?)
        }
    }

    @Throws(IOException::class)
    private fun copyFile(inputStream: InputStream, targetFile: File): CDashResult {
        var calculatorInputStream: CDashCalculatorInputStream? = null
        try {
            // Every byte that copyInputStreamToFile reads passes through the calculator, so the
            // result matches exactly what was written.
            calculatorInputStream = CDashCalculatorInputStream(inputStream, CDashCalculatorInputStream.DEFAULT_CHUNKSIZE)
            org.apache.commons.io.FileUtils.copyInputStreamToFile(calculatorInputStream, targetFile)
            // Called only after the stream has been fully consumed, and before cDashResult is
            // read.
            calculatorInputStream.finalizeCalculation()
            return calculatorInputStream.cDashResult
        } finally {
            // Both the raw stream and its wrapper are closed quietly, so a failure while closing
            // cannot replace the copy's result or exception.
            Io.closeQuietly(inputStream)
            Io.closeQuietly(calculatorInputStream)
        }
    }

    @Throws(IOException::class)
    fun calculateFileCDash(locallyCachedFile: File): CDashResult {
        // Missing files and directories are rejected up front with an IOException, instead of
        // failing when the stream is opened.
        if (!locallyCachedFile.exists()) {
            throw IOException("Source file '$locallyCachedFile' doesn't exists")
        }
        if (locallyCachedFile.isDirectory) {
            throw IOException("Source file '$locallyCachedFile' exists but is a directory")
        }

        var calculatorInputStream: CDashCalculatorInputStream? = null
        try {
            calculatorInputStream = CDashCalculatorInputStream(
                BufferedInputStream(FileInputStream(locallyCachedFile)), CDashCalculatorInputStream.DEFAULT_CHUNKSIZE
            )
            // The bytes read into the buffer are discarded. Reading to the end is what drives the
            // calculation, and read returns -1 at end of stream, which stops the loop.
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            while (calculatorInputStream.read(buffer) > 0) {
                // The inputStream is read inside the while
            }
            calculatorInputStream.finalizeCalculation()
            return calculatorInputStream.cDashResult
        } catch (e: NoSuchAlgorithmException) {
            Timber.d(e, "no such algorithm")
            throw UnknownServiceException("NoSuchAlgorithmException during MessageDigest.getInstance(\"SHA1\")")
        } finally {
            Io.closeQuietly(calculatorInputStream)
        }

    }

    @Throws(IOException::class)
    private fun createFileInUploadCache(
        accountId: AccountId,
        sourceFileName: String,
        modificationTime: Long
    ): File {
        // getExtension takes only the text after the last dot: photo.tar.gz gives gz, and a name
        // with no dot gives an empty extension.
        val extension = FilenameUtils.getExtension(sourceFileName)
        val resultFile: File = FileUtils.getCacheUploadFile(
            accountId,
            System.currentTimeMillis().toString(), extension
        )
        SmartDriveFileUtils.createDirectoryIfNeeded(resultFile.parentFile)
        // A failed createNewFile is only logged; both copy paths open the file for writing later,
        // which creates it if needed.
        if (!resultFile.exists()) {
            val createNewFile = resultFile.createNewFile()
            if (!createNewFile) {
                Timber.e("Failed to create new file: %s", resultFile)
            }
        }
        // A negative modificationTime also shows up here as a failure, because setLastModified
        // refuses it without touching the file.
        val setLastModified = setLastModified(resultFile, modificationTime)
        if (!setLastModified) {
            Timber.w("Failed to set last modified for the file: %s", resultFile)
        }
        return resultFile
    }

    private fun setLastModified(file: File, modificationTime: Long): Boolean {
        // Zero and positive values are passed to File.setLastModified; negative ones return false.
        return if (modificationTime >= 0) {
            file.setLastModified(modificationTime)
        } else false
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    private fun copyFile(srcFile: File, destFile: File): CDashResult {
        assertInput(srcFile, destFile)
        return doCopyFile(srcFile, destFile, true)
    }

    @Throws(IOException::class)
    private fun assertInput(srcFile: File, destFile: File) {
        validateSource(srcFile, destFile)
        validateDestination(destFile)
    }

    @Throws(IOException::class)
    private fun validateDestination(destFile: File?) {
        if (destFile == null) {
            throw IllegalArgumentException("Destination must not be null")
        }
        if (destFile.exists() && !destFile.canWrite()) {
            throw IOException("Destination '$destFile' exists but is read-only")
        }
        val parentFile = destFile.parentFile
        // mkdirs returns false when the directory already exists, so isDirectory separates
        // "already there" from "could not be created".
        if (parentFile != null && !parentFile.mkdirs() && !parentFile.isDirectory) {
            throw IOException("Destination '$parentFile' directory cannot be created")
        }
    }

    @Throws(IOException::class)
    private fun validateSource(srcFile: File?, destFile: File) {
        if (srcFile == null) {
            throw IllegalArgumentException("Source must not be null")
        }
        if (!srcFile.exists()) {
            throw FileNotFoundException("Source '$srcFile' does not exist")
        }
        if (srcFile.isDirectory) {
            throw IOException("Source '$srcFile' exists but is a directory")
        }
        // Canonical paths catch the same file reached through different paths or links. Copying a
        // file onto itself would truncate it as soon as the output stream opens.
        if (srcFile.canonicalPath == destFile.canonicalPath) {
            throw IOException("Source '$srcFile' and destination '$destFile' are the same")
        }
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    private fun doCopyFile(
        srcFile: File,
        destFile: File,
        preserveFileDate: Boolean
    ): CDashResult {
        // A directory at the destination is rejected before a FileOutputStream is opened on it.
        if (destFile.exists() && destFile.isDirectory) {
            throw IOException("Destination '$destFile' exists but is a directory")
        }

        var fileOutputStream: FileOutputStream? = null
        var calculatorInputStream: CDashCalculatorInputStream? = null
        val cDashResult: CDashResult
        try {
            // Opening the stream truncates any existing content of destFile, such as the empty
            // file made by createFileInUploadCache.
            fileOutputStream = FileOutputStream(destFile)
            calculatorInputStream =
                CDashCalculatorInputStream(
                    BufferedInputStream(FileInputStream(srcFile)),
                    CDashCalculatorInputStream.DEFAULT_CHUNKSIZE
                )
            IOUtils.copy(calculatorInputStream, fileOutputStream)
            calculatorInputStream.finalizeCalculation()
            cDashResult = calculatorInputStream.cDashResult
        } finally {
            Io.closeQuietly(fileOutputStream)
            Io.closeQuietly(calculatorInputStream)
        }
        // Lengths are compared only after both streams are closed. Any difference throws, e.g. a
        // 1000-byte source with a 998-byte copy, even though the result was already computed.
        if (srcFile.length() != destFile.length()) {
            throw IOException(
                "Failed to copy full contents. Source file size "
                    + srcFile.length() + " dest file size '"
                    + destFile.length()
            )
        }
        // The only caller passes true, so the copy takes the source's modification time once
        // writing is done.
        if (preserveFileDate) {
            val setLastModified = setLastModified(destFile, srcFile.lastModified())
            if (!setLastModified) {
                Timber.w("setLastModified failed")
            }
        }
        return cDashResult
    }

    /**
     * Copy `sourceUri` to a [File] which name is prefixed by a #timestamp# string, for example: #123456#foobar.png
     */
    @Throws(IOException::class)
    fun copyToTemporaryFileFromUri(
        context: Context,
        accountId: AccountId,
        sourceUri: Uri
    ): File {
        val file = copyToInternalStorage(context, accountId, sourceUri)
        // The prefix uses the injected clock, so it can differ from the millis already used in the
        // cache file's name.
        val targetFile = File(file.parent, "#${currentTime.millis}#${file.displayedName}")
        // If the rename fails, the caller gets the copy under its cache name, so callers cannot
        // count on the prefixed form.
        return if (!file.renameTo(targetFile)) {
            Timber.e("rename failed for %s", targetFile.absolutePath)
            file
        } else {
            targetFile
        }
    }

    /**
     * Answers name and modification-time questions for content URIs through the ContentResolver,
     * falling back to currentTime when the provider gives nothing usable.
     */
    class FilePropertiesResolver(context: Context, val currentTime: CurrentTime) {
        /**
         * Resolved on the first query, not at construction.
         */
        private val contentResolver: ContentResolver by lazy { context.contentResolver }
        fun getFileName(uri: Uri): String {
            val displayName = getFileNameFrom(uri)
            // With no DISPLAY_NAME, the current time is formatted as yyyy-MM-dd--hh-mm-ss, with
            // the MIME extension added when one maps (e.g. .png for image/png). A name with no dot
            // gets the MIME extension appended, so "scan" with application/pdf becomes "scan.pdf".
            // A name that contains a dot anywhere is kept unchanged.
            return when {
                displayName == null -> {
                    val fileExtension = getFileExtension(uri)
                    "${DateFormat.format("yyyy-MM-dd--hh-mm-ss", Date(currentTime.millis))}${fileExtension?.let { ".$it" } ?: ""}"
                }
                !displayName.contains(".") -> {
                    val fileExtension = getFileExtension(uri)
                    "$displayName.$fileExtension"
                }
                else -> displayName
            }
        }

        private fun getFileExtension(uri: Uri): String? {
            // getType can return null, and an unknown or null MIME type yields a null extension.
            val mimeType = contentResolver.getType(uri)
            return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        }

        private fun getFileNameFrom(uri: Uri): String? {
            // Only DISPLAY_NAME is projected and only the first row is read. A null cursor, an
            // empty cursor or a missing column all give null, and use closes the cursor on every
            // return.
            val cursor: Cursor? = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            cursor?.use {
                return if (it.moveToFirst()) {
                    val columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (columnIndex != -1) it.getString(columnIndex) else null
                } else {
                    null
                }
            }
            return null
        }

        fun getModificationDateMillis(uri: Uri): Long {
            // The projection is null, so all columns are fetched and DATE_MODIFIED is looked up by
            // name. A stored 1500 becomes 1500000 ms, and any missing piece falls back to
            // currentTime.millis.
            val cursor = contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                return if (it.moveToFirst()) {
                    val columnIndex = it.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED)
                    // DATE_MODIFIED is stored in seconds
                    if (columnIndex != -1) TimeUnit.SECONDS.toMillis(it.getLong(columnIndex)) else currentTime.millis
                } else {
                    currentTime.millis
                }
            }
            return currentTime.millis
        }
    }

    companion object {
        /**
         * Used only for the discard buffer in calculateFileCDash.
         */
        private const val DEFAULT_BUFFER_SIZE = 1024

        @JvmStatic
        fun isResourceExternalSource(source: Source): Boolean = "content" == source.uri.scheme
    }
}

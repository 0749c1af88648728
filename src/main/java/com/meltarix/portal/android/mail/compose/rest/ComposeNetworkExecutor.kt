/*
 * Fetches attachment thumbnails, identity lists and identity-name updates through the communicator
 * the compose plugin returns for an account id. A RequestException or a non-successful HTTP
 * response becomes null or false, so callers only see a result or its absence. Thumbnail bytes are
 * streamed into the app cache directory and returned as a file Uri.
 */
package com.meltarix.portal.android.mail.compose.rest

import android.content.Context
import android.net.Uri

import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.mail.compose.ComposeModule
import com.meltarix.portal.android.mail.compose.identities.Identity
import com.meltarix.portal.android.mail.compose.network.models.IdentitiesResponse
import com.meltarix.portal.android.mail.draftsync.exceptions.DraftSyncException

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale

import okhttp3.ResponseBody

import org.apache.commons.io.IOUtils

import retrofit2.Response

import timber.log.Timber

class ComposeNetworkExecutor(
    private val composeModuleAdapter: ComposeModule.ComposeModulePlugin,
    context: Context
) {
    private val cacheDirectory: File = context.cacheDir

    @Throws(DraftSyncException::class, FileNotFoundException::class)
    suspend fun downloadAttachmentThumbnail(
        accountId: Long,
        mailUri: String,
        attachmentId: String,
        attachmentUri: String,
        width: Int = 0,
        height: Int = 0
    ): Uri? {
        // Only RequestException is caught; a FileNotFoundException from opening the output file
        // reaches the caller.
        return try {
            val result = composeModuleAdapter.getComposeNetworkCommunicator(accountId)
                .downloadAttachments(mailUri, attachmentId, width, height)

            if (result.isSuccessful) {
                // use closes the response stream even if writing the file throws.
                result.body()?.byteStream().use { inputStream ->
                    saveAttachmentDataToFile(inputStream,
                        attachmentUri,
                        width,
                        height)
                }
            } else null
        } catch (e: RequestException) {
            Timber.e(e, "Error while downloading attachment thumbnail with $attachmentId")
            null
        }
    }

    @Throws(FileNotFoundException::class)
    private fun saveAttachmentDataToFile(
        inputStream: InputStream?,
        attachmentUri: String,
        width: Int,
        height: Int
    ): Uri {
        val temporaryFile = getThumbnailFile(attachmentUri, width, height)

        // An existing file with the same name is overwritten, so a repeated request for the same
        // attachment and size replaces the earlier thumbnail.
        FileOutputStream(temporaryFile).use { outputStream ->
            IOUtils.copy(inputStream, outputStream)
            outputStream.flush()
        }
        return Uri.fromFile(temporaryFile)
    }

    private fun getThumbnailFile(
        attachmentUri: String,
        width: Int,
        height: Int
    ): File {
        // Example: "../Mail/INBOX/42" becomes "INBOX/42", then "INBOX_42", so the slash creates no
        // subdirectory under the cache.
        val parsedMailUid = cleanMailUid(attachmentUri).replace("/", "_")
        // Locale.US keeps the digits ASCII; for the example above at 0x0 the name is
        // attachment_thumbnail_INBOX_42_0x0.temp.
        val filename = String.format(Locale.US, "%s_%s_%dx%d.temp",
            ATTACHMENT_THUMBNAIL_FILE_PREFIX, parsedMailUid, width, height)
        return File(cacheDirectory, filename)
    }

    /**
     * Every occurrence is removed, not just a leading one.
     */
    private fun cleanMailUid(mailBodyUri: String) = mailBodyUri
        .replace("../", "")
        .replace("Mail/", "")

    suspend fun downloadIdentities(accountId: Long): IdentitiesResponse? {
        return try {
            composeModuleAdapter.getComposeNetworkCommunicator(accountId)
                .downloadIdentities().let { response ->
                    if (response.isSuccessful) {
                        response.body()
                    } else null
                }
        } catch (e: RequestException) {
            // Unlike the thumbnail download, this failure is not logged.
            null
        }
    }

    suspend fun updateIdentity(
        accountId: Long,
        emailAddress: String,
        identity: Identity
    ): Boolean {
        return try {
            // Only the HTTP success status counts; the response body is ignored.
            composeModuleAdapter.getComposeNetworkCommunicator(accountId)
                .updateIdentityName(emailAddress, identity).isSuccessful
        } catch (e: RequestException) {
            false
        }
    }

    companion object {
        private const val ATTACHMENT_THUMBNAIL_FILE_PREFIX = "attachment_thumbnail"
    }
}

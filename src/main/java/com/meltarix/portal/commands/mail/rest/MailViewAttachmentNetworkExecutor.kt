/*
 * Resolves a temporary URI for one mail attachment and returns it as a string. It reads the mail
 * row by id and turns its body URI into a mail UUID. It takes the attachment id from the last path
 * segment of the attachment URI and looks up the account. It then asks that account's mail
 * communicator for the temporary URI, which is read from the response body. Failures along the way
 * are thrown as MailViewAttachmentException, and request, I/O and parse exceptions raised inside
 * are wrapped into it.
 */
package com.meltarix.portal.commands.mail.rest

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.cursorutil.BetterCursor
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.network.MailCommunicatorProvider
import dagger.Reusable
import java.io.IOException
import java.net.URI
import org.apache.commons.io.IOUtils
import timber.log.Timber

@Reusable
class MailViewAttachmentNetworkExecutor(
        private val mailCommunicatorProvider: MailCommunicatorProvider,
        private val mailProviderClient: MailProviderClient,
        private val preferences: Preferences) {

    fun getCloudUploadUrlForAttachment(mailId: Long, attachmentUri: String, accountId: Long): String {
        Timber.v("Start getCloudUploadUrlForAttachment")
        try {
            // `use` closes the cursor on every exit, including the early `return` and the throws
            // inside the lambda. A null cursor falls through to the "MailCursor is empty"
            // exception.
            return getMailCursor(mailId)?.use { mailCursor ->
                if(!mailCursor.moveToFirst()) {
                    throw MailViewAttachmentException("Mail entry not found", Throwable())
                }
                // The value is read by column name, so this column must stay in the projection
                // built by getMailCursor.
                val mailBodyUri = mailCursor.getString("mailBodyURI")
                // Example: "../../Mail/abc/Body" becomes "Mail/abc/Body", then "Mail/abc", then
                // "abc".
                val mailUUID = cleanMailBodyUri(mailBodyUri)
                // URI.create throws IllegalArgumentException for a malformed string, which is
                // handled by the last catch.
                val uri = URI.create(attachmentUri)
                // Example: path "/attachments/42" gives "42". A path with no slash is returned
                // whole.
                val attachmentId = uri.path.substringAfterLast("/")
                val account = getAccount(accountId)

                if (mailUUID.isEmpty() || account == null) {
                    throw MailViewAttachmentException("MailUuid is empty or account is null", Throwable())
                }

                // This `return` leaves getCloudUploadUrlForAttachment directly, because `use` is
                // inline. A null result means the response succeeded but had no body.
                return getTemporaryUri(mailUUID, attachmentId, account)
                        ?: throw MailViewAttachmentException("Temporary Uri is null", Throwable())
            } ?: throw MailViewAttachmentException("MailCursor is empty", Throwable())
        } catch (e: RequestException) {
            throw MailViewAttachmentException("Network request excpetion", e)
        } catch (e: IOException) {
            throw MailViewAttachmentException("Could not get attachment upload uri", e)
        } catch (e: IllegalArgumentException) {
            // The IllegalArgumentException is not passed on as the cause, so only the message
            // identifies a parse failure.
            throw MailViewAttachmentException("Could not parse attachmentUri", Throwable())
        }
    }

    /**
     * A non-successful response throws at once. A successful one yields the body text, or null
     * when there is no body.
     */
    private fun getTemporaryUri(mailUuid: String, attachmentId: String, account: Account) = getCommunicator(account).getAttachmentTemporaryUri(mailUuid, attachmentId).let {
        if (!it.isSuccessful) {
            throw MailViewAttachmentException("${MailViewAttachmentNetworkExecutor::class.java.simpleName} Attachment could not get downloaded -> body of response is null", Throwable())
        }
        it.body()?.let { body -> IOUtils.toString(body.byteStream()) }
    }

    private fun getCommunicator(account: Account) = mailCommunicatorProvider.getMailCommunicator(account.uuid)

    /**
     * Only mailBodyURI is read in this class. The other projected columns are fetched but unused
     * here.
     */
    fun getMailCursor(mailId: Long): BetterCursor? =
            mailProviderClient.getMail(mailId, arrayOf(
                    "body_downloaded",
                    "account_id",
                    "mailBodyURI",
                    "pgpType"))

    /**
     * Replacements match anywhere in the string, not only at the start. "../" must go first so
     * that "Mail/" is exposed at the front.
     */
    private fun cleanMailBodyUri(mailBodyUri: String) = mailBodyUri
            .replace("../", "")
            .replace("/Body", "")
            .replace("Mail/", "")

    private fun getAccount(accountId: Long) = preferences.getAccount(accountId)
}

/*
 * Runs a server-side mail search with OUTBOX always added to the excluded folders. It groups the
 * returned headers by folder identifier. Each header's mail, body and attachment URIs are prefixed
 * with "../../Mail/" before grouping. A non-successful response throws CommandException. A
 * RequestException is passed to NetworkCommandHelper, and in that case, as with a null body, an
 * empty map is returned.
 */
package com.meltarix.portal.commands.mail.rest

import androidx.collection.ArrayMap
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.commands.CommandException
import com.meltarix.portal.commands.NetworkCommandHelper
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.network.requests.SearchMailsBody
import com.meltarix.portal.network.responses.RestMessageHeaderResponse
import com.meltarix.portal.network.responses.RestMessagesHeadersListResponse
import timber.log.Timber

class SearchRequestExecutor(private val mailCommunicatorProvider: MailCommunicatorProvider) {

    @Throws(CommandException::class)
    fun searchForMessages(accountUuid: String, searchMailsBody: SearchMailsBody): Map<String, List<RestMessageHeaderResponse>> {
        var result: Map<String, List<RestMessageHeaderResponse>> = emptyMap()
        try {
            val response = getCommunicator(accountUuid).searchForMessages(excludeOutboxFolder(searchMailsBody))
            if (!response.isSuccessful) {
                // This is thrown inside the try but only RequestException is caught, so it reaches
                // the caller. @Throws declares it for Java callers.
                throw CommandException("Could not search for messages")
            }

            val body = response.body()
            if (body != null) {
                result = generateMailsPerFolderMap(body)
                Timber.d("Size: %s", result.size)
            }

        } catch (e: RequestException) {
            // After the helper returns, `result` is still the empty map.
            NetworkCommandHelper.handleRequestException(e)
        }

        return result
    }

    /**
     * Adds the outbox to the excluded folders of the search.
     */
    private fun excludeOutboxFolder(searchMailsBody: SearchMailsBody) =
            searchMailsBody.copy(excludeFolders = searchMailsBody.excludeFolders.plus("OUTBOX"))

    private fun getCommunicator(accountUuid: String) = mailCommunicatorProvider.getMailCommunicator(accountUuid)

    private fun generateMailsPerFolderMap(response: RestMessagesHeadersListResponse): Map<String, List<RestMessageHeaderResponse>> {
        // Folder lists are built in ArrayMap. Its iteration order follows key hashes, not the
        // order the server sent.
        val mailsPerFolder = ArrayMap<String, MutableList<RestMessageHeaderResponse>>()
        for (restHeaderResponse in response.mails) {
            val key = restHeaderResponse.attribute.folderIdentifier
            // A folder's list is created on its first header. Within a list, headers keep response
            // order.
            var mails: MutableList<RestMessageHeaderResponse>? = mailsPerFolder[key]
            if (mails == null) {
                mails = ArrayList()
                mailsPerFolder[key] = mails
            }
            // The response objects are changed in place, so the caller receives the same
            // instances. Example: mailURI "abc" becomes "../../Mail/abc". Running the method twice
            // on one response would add the prefix twice.
            val mailUriWithArtificialParent = "../../Mail/${restHeaderResponse.mailURI}"
            val mailBodyUriWithArtificialParent = "../../Mail/${restHeaderResponse.mailBodyURI}"
            restHeaderResponse.mailURI = mailUriWithArtificialParent
            restHeaderResponse.mailBodyURI = mailBodyUriWithArtificialParent

            // Attachment URIs get the same prefix, so they resolve alongside the rewritten mail
            // URIs.
            val attachments = restHeaderResponse.attachments.attachment
            for (attachment in attachments) {
                val attachmentUriWithArtificialParent = "../../Mail/${attachment.attachmentURI}"
                val temporaryAttachmentUriWithArtificialParent = "../../Mail/${attachment.temporaryURIfactoryURI}"
                attachment.attachmentURI = attachmentUriWithArtificialParent
                attachment.temporaryURIfactoryURI = temporaryAttachmentUriWithArtificialParent
            }
            mails.add(restHeaderResponse)
        }
        // The mutable ArrayMap is returned under a read-only Map type.
        return mailsPerFolder
    }
}

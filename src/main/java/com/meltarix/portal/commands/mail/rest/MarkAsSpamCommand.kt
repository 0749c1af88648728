/*
 * Marks the given messages as spam on the server, then deletes locally any of them the response no
 * longer lists. An unsuccessful HTTP status or a missing account becomes a QueueException. A
 * RequestException is passed to NetworkCommandHelper and reported as FAILURE. Every other path,
 * including a successful response with no body, returns SUCCESS.
 */
package com.meltarix.portal.commands.mail.rest

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.AccountUnavailableException
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.commands.Command
import com.meltarix.portal.commands.NetworkCommandHelper
import com.meltarix.portal.commands.QueueException
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.network.MailCommunicatorProvider
import com.meltarix.portal.network.responses.RestMessagesHeadersListResponse
import timber.log.Timber

/**
 * This command handles the marking of specified messages as spam.
 * It also handles the removal of disappeared mails after the spam
 * marking is complete
 */
class MarkAsSpamCommand(
        private val mailCommunicatorProvider: MailCommunicatorProvider,
        private val mailProviderClient: MailProviderClient,
        private val account: Account,
        private val messageUids: List<String>
) : Command<CommandResult> {

    override fun doCommand(): CommandResult {
        try {
            val mailCommunicator = mailCommunicatorProvider.getMailCommunicator(account.uuid)
            val response = mailCommunicator.markAsSpam(messageUids)
            if (!response.isSuccessful) {
                // The `true` flag is passed to QueueException here and for a missing account
                // below. Both cases stop the command with an exception instead of returning a
                // result.
                throw QueueException("Could not mark as spam the request was not successful: ${response.code()}", true)
            }

            // A null body skips local cleanup, but the command still reports SUCCESS.
            val body = response.body()
            if (body != null) {
                handleResponseBody(body)
            }

        } catch (e: RequestException) {
            NetworkCommandHelper.handleRequestException(e)
            return CommandResult.FAILURE

        } catch (e: AccountUnavailableException) {
            throw QueueException("Could not mark as spam since account is gone", true)
        }

        return CommandResult.SUCCESS
    }

    /**
     * Finds the messages that are missing from the response and deletes them locally.
     */
    private fun handleResponseBody(body: RestMessagesHeadersListResponse) {
        // An empty response means the server kept none of the messages, so every requested uid is
        // deleted locally.
        if (!body.hasMails()) {
            Timber.i("Removing all mails since they are directly deleted")
            mailProviderClient.deleteMailsByUuid(messageUids.toTypedArray())
        } else if (body.mails.size != messageUids.size) {
            // Example: uids [a, b, c] and response mailURIs [a, c] give goneIds [b]. The match is
            // an exact string comparison of mailURI against each uid.
            val goneIds = messageUids.filterNot { uri ->
                val mails = body.mails
                mails.any { message -> message.mailURI == uri }
            }
            Timber.i("Removing gone mails %s", goneIds)
            mailProviderClient.deleteMailsByUuid(goneIds.toTypedArray())
        } else {
            Timber.i("No mails removed")
        }
    }

}

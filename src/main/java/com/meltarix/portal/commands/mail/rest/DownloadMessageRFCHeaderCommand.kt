/*
 * Downloads the raw RFC header block of a stored mail and turns it into a map from header name to
 * value. doCommand looks up the account and the mail row, derives a server path from the mail's
 * body URI, and asks the account's communicator for the header text. It then parses that text line
 * by line. A missing account or mail, an unsuccessful response or a RequestException each yield an
 * empty map.
 */
package com.meltarix.portal.commands.mail.rest

import com.meltarix.portal.account.Preferences
import com.meltarix.portal.android.lib.RequestException
import com.meltarix.portal.android.lib.commands.Command
import com.meltarix.portal.commands.NetworkCommandHelper
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.injection.ComponentProvider
import com.meltarix.portal.network.MailCommunicator
import com.meltarix.portal.network.MailCommunicatorProvider
import java.net.URLDecoder
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Response

class DownloadMessageRFCHeaderCommand(
    val accountId: Long,
    val mailId: Long
) : Command<Map<String, String>> {

    init {
        ComponentProvider.getApplicationComponent().inject(this)
    }

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var mailProviderClient: MailProviderClient

    @Inject
    lateinit var mailCommunicatorProvider: MailCommunicatorProvider

    override fun doCommand(): Map<String, String> {
        val headerMap: MutableMap<String, String> = mutableMapOf()
        val account = preferences.getAccount(accountId)
        if (account != null) {
            val accountUUID = account.uuid
            val communicator = getCommunicator(accountUUID)
            try {
                val mail = mailProviderClient.getMail(mailId) ?: return headerMap
                val mailBodyUri = mail.mailBodyUri

                val result: Response<ResponseBody> = communicator.getMessageRFCHeader(
                    cleanMailBodyUri(mailBodyUri)
                )

                if (result.isSuccessful) {
                    val bufferedReader = result.body()?.byteStream()?.bufferedReader()
                    val content = bufferedReader?.use { it.readText() }
                    // Header lines are CRLF-separated, and trimEnd drops trailing blank lines so
                    // they are not parsed as empty headers.
                    content?.trimEnd()?.splitToSequence("\r\n")?.forEach {
                        // Splits only at the first ": ", so "Subject: a: b" gives key "Subject"
                        // and value "a: b". A line without ": " becomes both key and value, and a
                        // repeated name keeps its last value.
                        val splitIndex = it.split(": ", limit = 2)
                        val key = splitIndex.first()
                        // URL-decoded, so "%20" and "+" both become spaces.
                        val value = URLDecoder.decode(splitIndex.last(), "UTF-8")
                        headerMap[key] = value
                    }
                }
            } catch (e: RequestException) {
                NetworkCommandHelper.handleRequestException(e)
            }
        }
        return headerMap
    }

    private fun getCommunicator(accountUuid: String): MailCommunicator {
        return mailCommunicatorProvider.getMailCommunicator(accountUuid)
    }

    /**
     * Each replace removes every occurrence, so "../../Mail/abc/Body" becomes "abc".
     */
    private fun cleanMailBodyUri(mailBodyUri: String): String {
        return mailBodyUri
            .replace("../", "")
            .replace("/Body", "")
            .replace("Mail/", "")
    }
}

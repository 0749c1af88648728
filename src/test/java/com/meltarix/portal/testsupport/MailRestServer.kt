package com.meltarix.portal.testsupport

import com.meltarix.portal.account.Account
import com.meltarix.portal.android.lib.requestflow.MobileContextProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * The mail REST service as an account meets it behind [LocalhostServer]: the mobile context (https://localhost/mobilecontext)
 * names the mail service at https://localhost/mail/, which holds one folder, the inbox (uid [INBOX_UID]), and the account
 * info service at https://localhost/accountinfo/.
 */
object MailRestServer {

    const val ACCESS_TOKEN = "acc3ss"
    const val INBOX_UID = 1L

    private const val MOBILE_CONTEXT =
        """{"mailInfo":{"baseURI":"https://localhost/mail/","mailSubmissionURI":"https://localhost/mail/Mail/Submission",""" +
            """"batchUpdateURI":"https://localhost/mail/Batch"},"mailAccountInfo":{"baseURI":"https://localhost/accountinfo/"}}"""
    private const val FOLDERS =
        """{"folder":[{"folderIdentifier":"$INBOX_UID","attribute":{"folderName":"Posteingang","folderFullname":"Posteingang",""" +
            """"folderType":"INBOX"}}]}"""

    /**
     * The access tokens the app's authenticator would hand out: for the mobile context and for the mail service (whose
     * context entry names no scope, so it is asked for as "null").
     */
    fun grantAccessTokens(account: Account) =
        TestAccounts.grantAccessTokens(account, ACCESS_TOKEN, MobileContextProvider.MOBILE_CONTEXT_SCOPE, null)

    /** A mail in the inbox on the server. */
    data class Mail(val id: Long, val subject: String, val date: Long = 1_700_000_000_000L) {
        val uri get() = "Mail/$id"
        val json get() =
            """{"mailURI":"$uri","mailBodyURI":"$uri/Body","mailHeader":{"from":"Bob <bob@example.org>",""" +
                """"to":["${TestAccounts.EMAIL}"],"subject":"$subject","date":$date},""" +
                """"attribute":{"folderIdentifier":"$INBOX_UID","internalDate":$date}}"""
    }

    fun mailList(mails: List<Mail>) = MockResponse().setHeader("ETag", "\"${mails.hashCode()}\"")
        .setBody("""{"mails":[${mails.joinToString(",") { it.json }}],"totalCount":${mails.size}}""")

    /**
     * The answer to a request for the inbox's mails (newest first): its first page, its mail ids (text/uri-list)
     * and, for "load more", no older mails; null to any other request.
     */
    fun answerInbox(request: RecordedRequest, mails: List<Mail>): MockResponse? = when {
        !request.path!!.startsWith("/mail/Folder/$INBOX_UID/Mail") -> null
        request.getHeader("Accept") == "text/uri-list" -> MockResponse().setBody(mails.joinToString("\n") { it.uri })
        request.requestUrl!!.queryParameter("condition").orEmpty().contains("before") -> mailList(emptyList())
        else -> mailList(mails)
    }

    /**
     * The answer to the mobile context, the folder list, the folder counts (searches) and the account's sender identities;
     * null to any other request.
     */
    fun answer(request: RecordedRequest): MockResponse? = when (request.path) {
        "/mobilecontext" -> MockResponse().setBody(MOBILE_CONTEXT)
        "/accountinfo/Identity" -> MockResponse().setBody("""{"addressList":[{"address":"${TestAccounts.EMAIL}"}]}""")
        "/mail/Folder" -> MockResponse().setBody(FOLDERS)
        "/mail/Mail/Search" -> mailList(emptyList())
        else -> null
    }
}

/*
 * Runs a server-side mail search and stores the returned headers in the local mail database. Each
 * public entry point builds a SearchMailsBody, either from a free-text query or from a list of
 * mail ids, and passes it to searchInAccounts, which takes every configured account or one account
 * by id. For each account the request goes through SearchRequestExecutor. The resulting map of
 * folder id to headers is written folder by folder through RestUiController, followed by one mail
 * table change notification. The suspend variants run on the IO dispatcher, while searchBlocking
 * runs on the calling thread.
 */
package com.meltarix.portal.ui.search

import com.meltarix.portal.account.Account
import com.meltarix.portal.account.Preferences
import com.meltarix.portal.adapter.RestUiController
import com.meltarix.portal.commands.NoNetworkCommandException
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.network.requests.SearchMailsBody
import com.meltarix.portal.network.responses.RestMessageHeaderResponse

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import timber.log.Timber

class SearchRepo(
    private val preferences: Preferences,
    private val mailProviderClient: MailProviderClient,
    private val searchRequestExecutor: SearchRequestExecutor,
    private val folderProviderClient: FolderProviderClient,
    private val ioDispatcher: CoroutineDispatcher,
    private val restUiController: RestUiController
) {

    @Throws(NoNetworkCommandException::class)
    suspend fun search(searchMailUids: List<String>, accountId: Long) {

        // Network and database work moves to the IO dispatcher, and the call suspends until every
        // chosen account is done.
        withContext(ioDispatcher) {
            val searchRequestBody = generateStaticSearchJsonBody(searchMailUids)
            searchInAccounts(accountId, searchRequestBody)
        }
    }

    @Throws(NoNetworkCommandException::class)
    suspend fun search(query: String, accountId: Long) {

        withContext(ioDispatcher) {
            val searchMailsBody = generateManualSearchJsonBody(query)
            searchInAccounts(accountId, searchMailsBody)
        }
    }

    @Throws(NoNetworkCommandException::class)
    private fun searchInAccounts(accountId: Long, searchRequestBody: SearchMailsBody) {
        when {
            // -100 means all accounts, the same sentinel that SearchMailSQLHelper uses.
            accountId == -100L -> {
                //Search in all accounts
                val accounts = preferences.accounts
                for (account in accounts) {
                    executeSearchInAccount(account, searchRequestBody)
                }
            }
            else -> {
                // An id with no matching account makes the search do nothing and raises no error.
                val account: Account? = preferences.getAccount(accountId)

                if (account != null) {
                    executeSearchInAccount(account, searchRequestBody)
                }
            }
        }
    }

    /**
     * Same as the id-based suspend search but without a dispatcher switch, so the work runs on
     * whatever thread the caller uses.
     */
    @Throws(NoNetworkCommandException::class)
    fun searchBlocking(searchMailUids: List<String>, accountId: Long) {

        val searchRequestBody = generateStaticSearchJsonBody(searchMailUids)
        searchInAccounts(accountId, searchRequestBody)
    }

    @Throws(NoNetworkCommandException::class)
    private fun executeSearchInAccount(account: Account, mailsSearchBody: SearchMailsBody) {

        try {
            val searchResponse = searchRequestExecutor.searchForMessages(account.uuid, mailsSearchBody)
            processReceivedMessages(searchResponse, account)
        } catch (e: NoNetworkCommandException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Could not search in account: %s", account.email)
        }
    }

    private fun generateManualSearchJsonBody(query: String): SearchMailsBody {
        // The query is appended as-is after the header field list, so "foo" gives
        // mail.header:from,replyTo,cc,bcc,to,subject:foo.
        return generateBaseSearchJsonBody("mail.header:from,replyTo,cc,bcc,to,subject:" + query)
    }

    private fun generateStaticSearchJsonBody(mailUids: List<String>): SearchMailsBody {

        // For uids ["a", "b"] this builds mail.id.in:a,b; an empty list leaves nothing after the
        // colon.
        val idList = mailUids.joinToString(",")
        val idQueryCriteria = "mail.id.in:" + idList
        return generateBaseSearchJsonBody(idQueryCriteria)
    }

    private fun generateBaseSearchJsonBody(condition: String): SearchMailsBody {
        // Every search asks for at most MAX_NUMBER_OF_MESSAGES results, newest internal date
        // first, and excludes the DRAFTS folder.
        return SearchMailsBody(
            condition = listOf(condition),
            amount = MAX_NUMBER_OF_MESSAGES,
            sortOrder = REMOTE_ORDER_BY_INTERNAL_DATE,
            excludeFolders = listOf("DRAFTS")
        )
    }

    private fun processReceivedMessages(folderMailsMap: Map<String, List<RestMessageHeaderResponse>>, account: Account) {

        for ((folderId, restMessageHeaderResponseList) in folderMailsMap) {
            // Keys are folder ids held as strings; a folder with no local record is skipped rather
            // than created.
            val mailFolder = folderProviderClient.getMailFolder(account.id, folderId.toLong())
            if (mailFolder == null) continue

            // A missing sync point is passed on as Long.MAX_VALUE.
            val syncPoint = mailProviderClient.getSyncPointDateMillis(account.id, mailFolder.id)
            restUiController.insertMailsFromSearchIntoFolder(
                account.id,
                mailFolder.id,
                mailFolder.type,
                restMessageHeaderResponseList,
                syncPoint ?: Long.MAX_VALUE
            )
        }

        // Runs once per account after all folders, even when the response held no folders.
        mailProviderClient.notifyMailTableChanged()
    }
}

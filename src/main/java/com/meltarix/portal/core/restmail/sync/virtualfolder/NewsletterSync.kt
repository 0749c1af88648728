/*
 * Builds the search request that fills the newsletter virtual folder. The base class
 * BaseVirtualFolderSync gets every collaborator as given, and this subclass contributes only the
 * body, built from the injected NewsletterFolder's condition list. The body is paged by the
 * caller's loaded count and page size and sorted by INTERNALDATE descending.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder

import com.meltarix.portal.adapter.RestUiController
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader
import com.meltarix.portal.core.restmail.sync.BaseVirtualFolderSync
import com.meltarix.portal.core.restmail.sync.SyncPreferences
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.NewsletterFolder
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.helper.ConversionHelper
import com.meltarix.portal.network.requests.SearchMailsBody

class NewsletterSync(
        folderProviderClient: FolderProviderClient, mailProviderClient: MailProviderClient,
        syncPreferences: SyncPreferences, textBodyDownloader: TextBodyDownloader, restUiController: RestUiController,
        conversionHelper: ConversionHelper = ConversionHelper.getInstance(), searchRequestExecutor: SearchRequestExecutor,
        private val newsletterFolder: NewsletterFolder) : BaseVirtualFolderSync(folderProviderClient, mailProviderClient,
        syncPreferences, textBodyDownloader, restUiController, conversionHelper, searchRequestExecutor) {

    /**
     * The body excludes TRASH, SPAM and OUTBOX, so matching messages in those folders stay out of
     * this folder. Sent mail and drafts are not excluded, so they can still appear here. With 0
     * items loaded and a page size of 20, the body carries 0 and 20.
     */
    override fun generateJsonBody(numberOfItemsLoaded: Int, pageSize: Int, accountId: Long) = SearchMailsBody(
            newsletterFolder.condition.toStringList(),
            numberOfItemsLoaded,
            pageSize,
            sortOrder = "INTERNALDATE desc",
            excludeFolders = listOf("TRASH", "SPAM", "OUTBOX"),
            conditionJunction = true
    )
}

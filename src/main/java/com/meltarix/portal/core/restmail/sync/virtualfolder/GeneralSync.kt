/*
 * Builds the search request that fills the general virtual folder, handing every shared
 * collaborator to BaseVirtualFolderSync untouched. Its only specific behaviour is the request
 * body, which combines the GeneralFolder condition with paging, a newest-first sort and a fixed
 * list of excluded folders. When no ConversionHelper is supplied, the shared instance from
 * getInstance is used.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder

import com.meltarix.portal.adapter.RestUiController
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader
import com.meltarix.portal.core.restmail.sync.BaseVirtualFolderSync
import com.meltarix.portal.core.restmail.sync.SyncPreferences
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.GeneralFolder
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.helper.ConversionHelper
import com.meltarix.portal.network.requests.SearchMailsBody

class GeneralSync(
        folderProviderClient: FolderProviderClient, mailProviderClient: MailProviderClient,
        syncPreferences: SyncPreferences, textBodyDownloader: TextBodyDownloader, restUiController: RestUiController,
        conversionHelper: ConversionHelper = ConversionHelper.getInstance(), searchRequestExecutor: SearchRequestExecutor,
        private val generalFolder: GeneralFolder) : BaseVirtualFolderSync(folderProviderClient, mailProviderClient,
        syncPreferences, textBodyDownloader, restUiController, conversionHelper, searchRequestExecutor) {

    /**
     * The exclusion list here is wider than in the sibling syncs: it adds SENT and DRAFTS to
     * TRASH, SPAM and OUTBOX. As a result, messages in those five folders never appear in this
     * virtual folder even when they match the condition.
     */
    override fun generateJsonBody(numberOfItemsLoaded: Int, pageSize: Int, accountId: Long) = SearchMailsBody(
            generalFolder.condition.toStringList(),
            numberOfItemsLoaded,
            pageSize,
            sortOrder = "INTERNALDATE desc",
            excludeFolders = listOf("SPAM", "SENT", "DRAFTS", "OUTBOX", "TRASH"),
            conditionJunction = true
    )
}

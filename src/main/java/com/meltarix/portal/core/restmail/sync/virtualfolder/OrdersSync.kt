/*
 * Builds the search request that fills the orders virtual folder, passing every shared
 * collaborator straight on to BaseVirtualFolderSync. The only thing this subclass supplies is the
 * request body, which is taken from the OrdersFolder condition together with paging values. When
 * no ConversionHelper is given, ConversionHelper.getInstance supplies the shared instance.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder

import com.meltarix.portal.adapter.RestUiController
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader
import com.meltarix.portal.core.restmail.sync.BaseVirtualFolderSync
import com.meltarix.portal.core.restmail.sync.SyncPreferences
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.OrdersFolder
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.helper.ConversionHelper
import com.meltarix.portal.network.requests.SearchMailsBody

class OrdersSync(
        folderProviderClient: FolderProviderClient, mailProviderClient: MailProviderClient,
        syncPreferences: SyncPreferences, textBodyDownloader: TextBodyDownloader, restUiController: RestUiController,
        conversionHelper: ConversionHelper = ConversionHelper.getInstance(), searchRequestExecutor: SearchRequestExecutor,
        private val ordersFolder: OrdersFolder) : BaseVirtualFolderSync(folderProviderClient, mailProviderClient,
        syncPreferences, textBodyDownloader, restUiController, conversionHelper, searchRequestExecutor) {

    /**
     * Converts the folder condition with toStringList, then adds the offset and page size from the
     * caller. The request sorts by INTERNALDATE descending and excludes TRASH, SPAM and OUTBOX.
     * For example, after 40 items have been loaded with a page size of 20, the body carries 40 and
     * 20.
     */
    override fun generateJsonBody(numberOfItemsLoaded: Int, pageSize: Int, accountId: Long) = SearchMailsBody(
            ordersFolder.condition.toStringList(),
            numberOfItemsLoaded,
            pageSize,
            sortOrder = "INTERNALDATE desc",
            excludeFolders = listOf("TRASH", "SPAM", "OUTBOX"),
            conditionJunction = true
    )
}

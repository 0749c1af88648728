/*
 * Builds the search request that fills the favorites virtual folder from the server, reusing every
 * collaborator of BaseVirtualFolderSync unchanged. The base class receives the providers,
 * preferences, downloader, UI controller and executor as given, while this subclass only supplies
 * the request body. The body comes from the condition held by the injected FavoritesFolder.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder

import com.meltarix.portal.adapter.RestUiController
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader
import com.meltarix.portal.core.restmail.sync.BaseVirtualFolderSync
import com.meltarix.portal.core.restmail.sync.SyncPreferences
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.FavoritesFolder
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.helper.ConversionHelper
import com.meltarix.portal.network.requests.SearchMailsBody

class FavoritesSync(
        folderProviderClient: FolderProviderClient, mailProviderClient: MailProviderClient,
        syncPreferences: SyncPreferences, textBodyDownloader: TextBodyDownloader, restUiController: RestUiController,
        conversionHelper: ConversionHelper = ConversionHelper.getInstance(), searchRequestExecutor: SearchRequestExecutor,
        private val favoritesFolder: FavoritesFolder) : BaseVirtualFolderSync(folderProviderClient, mailProviderClient,
        syncPreferences, textBodyDownloader, restUiController, conversionHelper, searchRequestExecutor) {

    /**
     * Passes the loaded count and page size straight into SearchMailsBody, so with 50 items loaded
     * and a page size of 25 the body carries 50 and 25, newest INTERNALDATE first. It sets no
     * excludeFolders, so SearchMailsBody's own default for that argument applies.
     */
    override fun generateJsonBody(numberOfItemsLoaded: Int, pageSize: Int, accountId: Long) = SearchMailsBody(
            favoritesFolder.condition.toStringList(),
            numberOfItemsLoaded,
            pageSize,
            sortOrder = "INTERNALDATE desc",
            conditionJunction = true
    )
}

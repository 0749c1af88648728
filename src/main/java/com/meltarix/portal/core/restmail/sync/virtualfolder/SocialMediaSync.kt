/*
 * Builds the search request that fills the social-media virtual folder. Every collaborator goes to
 * BaseVirtualFolderSync unchanged, and this subclass only defines the body, built from the
 * injected SocialMediaFolder's condition list. Paging comes from the caller, results are sorted
 * newest first by INTERNALDATE, and conditionJunction is set to true, as in the sibling syncs.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder

import com.meltarix.portal.adapter.RestUiController
import com.meltarix.portal.commands.mail.rest.SearchRequestExecutor
import com.meltarix.portal.commands.mail.rest.TextBodyDownloader
import com.meltarix.portal.core.restmail.sync.BaseVirtualFolderSync
import com.meltarix.portal.core.restmail.sync.SyncPreferences
import com.meltarix.portal.core.restmail.sync.virtualfolder.folders.SocialMediaFolder
import com.meltarix.portal.database.providers.clients.FolderProviderClient
import com.meltarix.portal.database.providers.clients.MailProviderClient
import com.meltarix.portal.helper.ConversionHelper
import com.meltarix.portal.network.requests.SearchMailsBody

class SocialMediaSync(
        folderProviderClient: FolderProviderClient, mailProviderClient: MailProviderClient,
        syncPreferences: SyncPreferences, textBodyDownloader: TextBodyDownloader, restUiController: RestUiController,
        conversionHelper: ConversionHelper = ConversionHelper.getInstance(), searchRequestExecutor: SearchRequestExecutor,
        private val socialMediaFolder: SocialMediaFolder) : BaseVirtualFolderSync(folderProviderClient, mailProviderClient,
        syncPreferences, textBodyDownloader, restUiController, conversionHelper, searchRequestExecutor) {

    /**
     * The exclusion list matches the newsletter and orders syncs, so TRASH, SPAM and OUTBOX are
     * kept out of the results. Sent mail and drafts still count. With 25 items loaded and a page
     * size of 25, the body carries 25 and 25.
     */
    override fun generateJsonBody(numberOfItemsLoaded: Int, pageSize: Int, accountId: Long) = SearchMailsBody(
            socialMediaFolder.condition.toStringList(),
            numberOfItemsLoaded,
            pageSize,
            sortOrder = "INTERNALDATE desc",
            excludeFolders = listOf("TRASH", "SPAM", "OUTBOX"),
            conditionJunction = true
    )
}

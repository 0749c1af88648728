package com.meltarix.portal.android.onlinestorage.search

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.converter.ToResourceConverter
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.FileSearchOperation

/**
 * Searches the selected account's cloud on the server.
 */
class SearchRepository(
    private val accountManager: OnlineStorageAccountManager,
    private val dailyAggregationResponseConverter: DailyAggregationResponseConverter
) {

    /**
     * The resources whose name matches [searchPhrase], in the folder [folderResourceId] and all
     * folders below it. Without a selected account nothing is found.
     */
    @Throws(SmartDriveException::class)
    fun searchInNetwork(searchPhrase: String, folderResourceId: String): List<Resource> {
        val accountId = accountManager.selectedAccountId ?: return emptyList()
        val account = accountManager.getAccount(accountId) ?: return emptyList()
        val operation = FileSearchOperation(accountId, searchPhrase, folderResourceId, true)
        account.smartDriveCommunicator.performOperation(operation)
        return ToResourceConverter.convert(operation.result)
    }
}

/*
 * Runs server-side searches for the account currently selected in OnlineStorageAccountManager and
 * turns the answers into Resource lists. Both methods follow one path: resolve the selected id,
 * then its account, build an operation, let the account's communicator perform it, and convert the
 * operation's result with ToResourceConverter. A missing id or account ends early with an empty
 * answer instead of an error, while failures during the request surface as SmartDriveException.
 */
package com.meltarix.portal.android.onlinestorage.search

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.converter.ToResourceConverter
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.model.Resource
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.SmartDriveException
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.FileSearchOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.GetPhotoTimelineOperation
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.request.restfs.phototimeline.TimelineSearchParams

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
        // Both lookups must succeed: an id whose account is no longer known also returns an empty
        // list without contacting the server.
        val accountId = accountManager.selectedAccountId ?: return emptyList()
        val account = accountManager.getAccount(accountId) ?: return emptyList()
        val operation = FileSearchOperation(accountId, searchPhrase, folderResourceId, true)
        // The result is read from the same operation object only after performOperation returns.
        account.smartDriveCommunicator.performOperation(operation)
        return ToResourceConverter.convert(operation.result)
    }

    /**
     * One page of the selected account's photo timeline, newest first: the total number of photos
     * and videos and the [pageSize] resources from [offset] on, of those created before
     * [creationTimeRangeTo]. Without a selected account the timeline is empty.
     */
    @Throws(SmartDriveException::class)
    fun getTimelinePage(
        offset: Int,
        pageSize: Int,
        creationTimeRangeTo: Long,
        searchParams: TimelineSearchParams
    ): Pair<Int, List<Resource>> {
        val accountId = accountManager.selectedAccountId ?: return 0 to emptyList()
        val account = accountManager.getAccount(accountId) ?: return 0 to emptyList()
        val operation = GetPhotoTimelineOperation(accountId, offset, pageSize, creationTimeRangeTo, searchParams)
        account.smartDriveCommunicator.performOperation(operation)
        // A null result gives the same answer as a missing account, 0 to emptyList(), whatever
        // offset and pageSize were asked for.
        val result = operation.result ?: return 0 to emptyList()
        // total is taken from the result as is and paired with the converted page, so it can be
        // larger than the page, e.g. 130 with 20 resources.
        return result.total to ToResourceConverter.convert(result.resources)
    }
}

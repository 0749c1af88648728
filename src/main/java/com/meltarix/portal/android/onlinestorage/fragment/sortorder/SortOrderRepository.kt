/*
 * Reads and stores one sort order, using the selected account's RestFSClient for a resource or
 * else a field on this instance; SortOrderDialog calls it from the io scheduler.
 */
package com.meltarix.portal.android.onlinestorage.fragment.sortorder

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.RestFSClient
import com.meltarix.portal.android.onlinestorage.module.cloudcore.smartdrive.business.SortOrder

// With a resource id the sort order is kept in the database, otherwise only in memory
class SortOrderRepository(
    private val accountManager: OnlineStorageAccountManager,
    private val resourceId: String?,
    private var sortOrder: SortOrder?
) {
    fun getCurrentSortOrder(): SortOrder {
        return if (resourceId != null) {
            getRestFsClient().getCurrentSortOrder(resourceId)
        } else {
            // With no resource id and no starting value, DEFAULT_SORT_ORDER is returned.
            sortOrder ?: SortOrder.DEFAULT_SORT_ORDER
        }
    }

    fun storeCurrentSortOrder(sortOrder: SortOrder) {
        if (resourceId != null) {
            getRestFsClient().storeSortOrder(resourceId, sortOrder)
        } else {
            // This value exists only as long as this instance does, and the dialog builds a new
            // one in each onViewCreated.
            this.sortOrder = sortOrder
        }
    }

    private fun getRestFsClient(): RestFSClient {
        // The client is looked up from the currently selected account on every call.
        return accountManager.getSelectedAccount()!!.restFsClient
    }
}

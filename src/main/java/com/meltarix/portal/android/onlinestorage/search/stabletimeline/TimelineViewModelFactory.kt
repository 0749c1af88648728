/*
 * Builds the timeline's TimelineViewModel for a ViewModelProvider by passing along the seven
 * repositories and helpers this factory was constructed with.
 */
package com.meltarix.portal.android.onlinestorage.search.stabletimeline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.advertising.pcl.CloudPclProvider
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository
import com.meltarix.portal.android.onlinestorage.restfsrepository.UserInfoRepository
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents
import com.meltarix.portal.android.onlinestorage.search.stabletimeline.pagedlist.TimelineDataSource
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper

class TimelineViewModelFactory(
    private val resourceRepository: ResourceRepository,
    private val pclProvider: CloudPclProvider,
    private val containerEvents: ContainerEvents,
    private val transferHelper: TransferHelper,
    private val timelineDataSource: TimelineDataSource,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val userInfoRepository: UserInfoRepository
) : ViewModelProvider.Factory {

    /**
     * Every call creates a new TimelineViewModel whatever modelClass asks for, and the cast to T
     * is unchecked, so callers must request TimelineViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TimelineViewModel(
            resourceRepository,
            pclProvider,
            containerEvents,
            transferHelper,
            timelineDataSource,
            onlineStorageAccountManager,
            userInfoRepository
        ) as T
}

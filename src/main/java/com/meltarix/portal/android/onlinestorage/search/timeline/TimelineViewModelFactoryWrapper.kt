/*
 * Builds a ViewModelProvider.Factory per TimelineType, and its create makes a TimelineViewModel
 * from the dependencies given to the wrapper's constructor. The two types differ only in the data
 * source passed to the view model: the persisted one for TIMELINE_REGULAR and the memory one for
 * TIMELINE_SEARCH. The wrapper holds a single instance of each data source, so every view model
 * made for the same type shares that instance and its loaded state.
 */
package com.meltarix.portal.android.onlinestorage.search.timeline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.advertising.pcl.CloudPclProvider
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository
import com.meltarix.portal.android.onlinestorage.restfsrepository.UserInfoRepository
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelineMemoryDataSource
import com.meltarix.portal.android.onlinestorage.search.timeline.pagedlist.TimelinePersistedDataSource
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlight
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper

/**
 * Gives TimelineFragment the view model factory for its kind of timeline: the regular timeline
 * keeps its data in the account's timeline store, search results only in memory.
 */
class TimelineViewModelFactoryWrapper(
    private val resourceRepository: ResourceRepository,
    private val pclProvider: CloudPclProvider,
    private val containerEvents: ContainerEvents,
    private val transferHelper: TransferHelper,
    private val timelineSearchEventBus: TimelineSearchEventBus,
    private val timelinePersistedDataSource: TimelinePersistedDataSource,
    private val timelineMemoryDataSource: TimelineMemoryDataSource,
    private val onlineStorageAccountManager: OnlineStorageAccountManager,
    private val userInfoRepository: UserInfoRepository,
    private val timelineSearchSpotlight: TimelineSearchSpotlight
) {

    /**
     * Each call returns a new factory object, and timelineType is captured in it, so the factory
     * keeps that type for its whole lifetime.
     */
    fun getViewModelFactory(timelineType: TimelineType): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The check passes for TimelineViewModel and any of its supertypes, such as
                // ViewModel itself. Asking for a subclass or an unrelated class throws.
                if (!modelClass.isAssignableFrom(TimelineViewModel::class.java)) {
                    throw IllegalArgumentException(modelClass.canonicalName + " is not assignable from TimelineViewModel")
                }
                // The when has no else branch, so adding a TimelineType value without a branch
                // here stops the code from compiling.
                val dataSource = when (timelineType) {
                    TimelineType.TIMELINE_REGULAR -> timelinePersistedDataSource
                    TimelineType.TIMELINE_SEARCH -> timelineMemoryDataSource
                }
                // The unchecked cast holds because the check above ensures that T is
                // TimelineViewModel or one of its supertypes.
                return TimelineViewModel(
                    resourceRepository,
                    pclProvider,
                    containerEvents,
                    transferHelper,
                    timelineSearchEventBus,
                    dataSource,
                    onlineStorageAccountManager,
                    userInfoRepository,
                    timelineSearchSpotlight
                ) as T
            }
        }
}

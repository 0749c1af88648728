/*
 * Adapts the regular timeline view model for the stable timeline by building, inside its
 * constructor call, the collaborators this screen does not receive from outside. Callers pass the
 * repositories, the stable TimelineDataSource and the account manager; a new
 * TimelineSearchEventBus and a TimelineSearchSpotlight with its own store are created here for
 * each instance. The spotlight's store takes its Context from the application component, so that
 * component must already be available when this view model is built.
 */
package com.meltarix.portal.android.onlinestorage.search.stabletimeline

import com.meltarix.portal.android.onlinestorage.account.OnlineStorageAccountManager
import com.meltarix.portal.android.onlinestorage.advertising.pcl.CloudPclProvider
import com.meltarix.portal.android.onlinestorage.injection.ComponentProvider
import com.meltarix.portal.android.onlinestorage.mediabackup.ui.CurrentTime
import com.meltarix.portal.android.onlinestorage.restfsrepository.ResourceRepository
import com.meltarix.portal.android.onlinestorage.restfsrepository.UserInfoRepository
import com.meltarix.portal.android.onlinestorage.search.ContainerEvents
import com.meltarix.portal.android.onlinestorage.search.stabletimeline.pagedlist.TimelineDataSource
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineSearchEventBus
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineType
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlight
import com.meltarix.portal.android.onlinestorage.search.timeline.searchspotlight.TimelineSearchSpotlightStore
import com.meltarix.portal.android.onlinestorage.transfer.TransferHelper
import com.meltarix.portal.android.onlinestorage.search.timeline.TimelineViewModel as RegularTimelineViewModel

/**
 * The stable photo timeline's view model: the timeline's view model over the stable data source,
 * as a regular timeline (no search, no search spotlight).
 */
class TimelineViewModel(
    resourceRepository: ResourceRepository,
    pclProvider: CloudPclProvider,
    containerEvents: ContainerEvents,
    transferHelper: TransferHelper,
    timelineDataSource: TimelineDataSource,
    onlineStorageAccountManager: OnlineStorageAccountManager,
    userInfoRepository: UserInfoRepository
) : RegularTimelineViewModel(
    resourceRepository,
    pclProvider,
    containerEvents,
    transferHelper,
    TimelineSearchEventBus(),
    timelineDataSource,
    onlineStorageAccountManager,
    userInfoRepository,
    TimelineSearchSpotlight(
        TimelineSearchSpotlightStore(ComponentProvider.getApplicationComponent().context),
        CurrentTime(),
        onlineStorageAccountManager,
        userInfoRepository
    )
) {

    /**
     * The stable timeline has one fixed mode, so the parent's arguments are set here instead of
     * coming from the caller: false and TimelineType.TIMELINE_REGULAR.
     */
    fun initialize() {
        initialize(false, TimelineType.TIMELINE_REGULAR)
    }
}

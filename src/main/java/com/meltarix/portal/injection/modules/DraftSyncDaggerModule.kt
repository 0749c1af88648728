/*
 * Re-exposes the DraftRepo and DraftOperationEnqueuer held by DraftSyncModule's static draft sync
 * component. Each is fetched from that component on every request rather than built here.
 */
package com.meltarix.portal.injection.modules

import com.meltarix.portal.android.mail.draftsync.DraftRepo
import com.meltarix.portal.android.mail.draftsync.DraftSyncModule
import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftOperationEnqueuer

import dagger.Module
import dagger.Provides

/**
 * Exposes draft sync objects owned by DraftSyncModule's static component.
 */
@Module
class DraftSyncDaggerModule {

    /**
     * Requires DraftSyncModule.init to have run.
     */
    @Provides
    fun provideDraftRepo(): DraftRepo = DraftSyncModule.getDraftSyncComponent().getDraftRepo()

    /**
     * Like the draft repository, this reads the static component when it is called, so the same
     * init precondition applies.
     */
    @Provides
    fun provideDraftSyncEnqueuer(): DraftOperationEnqueuer =
        DraftSyncModule.getDraftSyncComponent().getDraftOperationEnqueuer()
}

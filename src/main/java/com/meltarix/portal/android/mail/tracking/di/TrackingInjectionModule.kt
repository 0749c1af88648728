/*
 * Dagger module that builds the tracking object graph from the values handed to its constructor:
 * context, module adapter, batch base URL, trop URL, AGOF id and HTTP client. From these it
 * assembles the Brain, trop, toast and reach endpoints, the Room database and DAO, the pixel
 * operation queue, and finally the Tracker that combines the endpoints. BrainEndpoint writes
 * events through the DAO and hands finished batches to the pixel enqueuer, which feeds the
 * operation queue built here. Bindings marked TrackingScope yield one instance per component,
 * while Reusable bindings may be cached or rebuilt.
 */
package com.meltarix.portal.android.mail.tracking.di

import android.content.Context

import androidx.room.Room

import com.meltarix.portal.android.mail.operationqueue.OperationQueue
import com.meltarix.portal.android.mail.operationqueue.OperationQueueConfiguration
import com.meltarix.portal.android.mail.operationqueue.OperationQueueHandle
import com.meltarix.portal.android.mail.operationqueue.OperationQueueModule
import com.meltarix.portal.android.mail.tracking.CollectorTracker
import com.meltarix.portal.android.mail.tracking.CommonTracker
import com.meltarix.portal.android.mail.tracking.DaltaLixReachTracker
import com.meltarix.portal.android.mail.tracking.Tracker
import com.meltarix.portal.android.mail.tracking.TrackingModuleAdapter
import com.meltarix.portal.android.mail.tracking.TrackingScope
import com.meltarix.portal.android.mail.tracking.brain.BrainDatabase
import com.meltarix.portal.android.mail.tracking.brain.BrainTrackingEventDao
import com.meltarix.portal.android.mail.tracking.endpoints.BrainEndpoint
import com.meltarix.portal.android.mail.tracking.endpoints.ToastDisplayingEndpoint
import com.meltarix.portal.android.mail.tracking.endpoints.TrackerEndpoint
import com.meltarix.portal.android.mail.tracking.endpoints.TropEndpoint
import com.meltarix.portal.android.mail.tracking.helper.TimeProvider
import com.meltarix.portal.android.mail.tracking.helper.UserAgentIdProvider
import com.meltarix.portal.android.mail.tracking.operationqueue.PixelOperationEnqueuer
import com.meltarix.portal.android.mail.tracking.operationqueue.PixelOperationFactory
import com.meltarix.portal.android.mail.tracking.operationqueue.PixelOperationQueueDependencyHandler
import com.meltarix.portal.android.mail.tracking.operationqueue.PixelOperationQueueModuleAdapter
import com.meltarix.portal.android.mail.tracking.operationqueue.RetryPixelSendingScheduler

import dagger.Module
import dagger.Provides
import dagger.Reusable

import okhttp3.OkHttpClient

/**
 * The constructor values are the graph's only outside inputs, so the host must create this module
 * with them and pass it to the component.
 */
@Module
class TrackingInjectionModule(
    private val context: Context,
    private val moduleAdapter: TrackingModuleAdapter,
    private val thiloBatchBaseUrl: String,
    private val eueTropUrl: String,
    private val agofId: String,
    private val okHttpClient: OkHttpClient
) {

    @Provides
    @Reusable
    fun provideContext(): Context = context

    @Provides
    @Reusable
    fun provideModuleAdapter(): TrackingModuleAdapter = moduleAdapter

    @Provides
    @TrackingScope
    fun provideOkHttpClient(): OkHttpClient {
        return okHttpClient
    }

    /**
     * Scoped so every caller shares one BrainEndpoint, and therefore one mutex guarding inserts
     * and pops on the shared event table.
     */
    @Provides
    @TrackingScope
    fun provideBrainEndpoint(
        moduleAdapter: TrackingModuleAdapter,
        userAgentIdProvider: UserAgentIdProvider,
        brainTrackingEventDao: BrainTrackingEventDao,
        timeProvider: TimeProvider,
        pixelOperationEnqueuer: PixelOperationEnqueuer
    ): BrainEndpoint {
        // The batch base URL and AGOF id come from this module's fields, not from other bindings.
        return BrainEndpoint(
            moduleAdapter,
            userAgentIdProvider,
            brainTrackingEventDao,
            timeProvider,
            thiloBatchBaseUrl,
            agofId,
            pixelOperationEnqueuer
        )
    }

    @Provides
    @Reusable
    fun provideTropEndpoint(moduleAdapter: TrackingModuleAdapter): TropEndpoint {
        return TropEndpoint(moduleAdapter, eueTropUrl)
    }

    @Provides
    @Reusable
    fun provideToastEndpoint(): ToastDisplayingEndpoint {
        return ToastDisplayingEndpoint()
    }

    /**
     * The reach endpoint comes from the scoped DaltaLixReachTracker, so every consumer shares
     * that tracker's single endpoint instance.
     */
    @Provides
    @Reusable
    fun provideReachTrackerEndpoint(daltaLixReachTracker: DaltaLixReachTracker): TrackerEndpoint =
        daltaLixReachTracker.trackerEndpoint

    /**
     * Scoped so the reach endpoint from provideReachTrackerEndpoint always belongs to the same
     * tracker instance within a component.
     */
    @Provides
    @TrackingScope
    fun provideReachTracker(moduleAdapter: TrackingModuleAdapter): DaltaLixReachTracker {
        return DaltaLixReachTracker(moduleAdapter)
    }

    @Provides
    @TrackingScope
    fun provideTracker(
        context: Context,
        trackingModuleAdapter: TrackingModuleAdapter,
        brainEndpoint: BrainEndpoint,
        tropEndpoint: TropEndpoint,
        toastDisplayingEndpoint: ToastDisplayingEndpoint,
        reachTrackerEndpoint: TrackerEndpoint
    ): Tracker {
        // Dagger resolves every parameter before this body runs, so the endpoints, database and
        // queue are built even when the test branch returns a CollectorTracker that ignores them.
        return if (trackingModuleAdapter.isInstrumentationTest()) {
            CollectorTracker()
        } else {
            CommonTracker(
                context,
                trackingModuleAdapter,
                toastDisplayingEndpoint,
                brainEndpoint,
                tropEndpoint,
                reachTrackerEndpoint
            )
        }
    }

    @Provides
    @Reusable
    fun provideThiloUrl(): String {
        return thiloBatchBaseUrl
    }

    @Provides
    @Reusable
    fun provideEueTropUrl(): String {
        return eueTropUrl
    }

    @Provides
    @Reusable
    fun proivdeAgofId(): String {
        return agofId
    }

    @Provides
    @TrackingScope
    fun provideBrainDatabase(context: Context): BrainDatabase {
        // The database file is named brain_events; fallbackToDestructiveMigration drops and
        // recreates tables on a schema change without a migration, discarding events that were
        // never sent.
        return Room.databaseBuilder(context, BrainDatabase::class.java, "brain_events")
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    @TrackingScope
    fun provideDatabaseDao(db: BrainDatabase): BrainTrackingEventDao {
        return db.brainTrackingEventDao()
    }

    @Provides
    @TrackingScope
    fun provideTrackingOperationQueueHandle(
        context: Context,
        pixelOperationFactory: PixelOperationFactory,
        pixelOperationQueueDependencyHandler: PixelOperationQueueDependencyHandler,
        retryPixelSendingScheduler: RetryPixelSendingScheduler,
        pixelOperationQueueModuleAdapter: PixelOperationQueueModuleAdapter
    ): OperationQueueHandle {
        // The queue and its handle are created once per component, joining the operation factory,
        // dependency handler, retry scheduler and adapter under the pixel_queue_store
        // configuration.
        return OperationQueueModule.createInstance(
            context,
            pixelOperationQueueModuleAdapter,
            pixelOperationFactory,
            pixelOperationQueueDependencyHandler,
            retryPixelSendingScheduler,
            OperationQueueConfiguration("pixel_queue_store")
        )
    }

    @Provides
    @TrackingScope
    fun provideTrackingOperationQueue(operationQueueHandle: OperationQueueHandle): OperationQueue {
        // Taken from the scoped handle, so every consumer gets the queue owned by that single
        // handle.
        return operationQueueHandle.operationQueue
    }
}

/*
 * Dagger module that supplies the draft sync component. It exposes the Context, module adapter and
 * MailDao handed to its constructor, builds the Room database and its DAOs, resolves the storage
 * directories and preferences, and creates the operation queue for draft work. Providers marked
 * DraftSyncScope give one instance per component, so every DAO comes from the same DraftDatabase
 * and the OperationQueue is the queue of the single OperationQueueHandle. Unscoped providers run
 * again on each injection. Every provider that takes a Context receives the one from the
 * constructor, through provideContext.
 */
package com.meltarix.portal.android.mail.draftsync.di

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import com.meltarix.portal.android.database.dao.MailDao
import com.meltarix.portal.android.mail.draftsync.DraftDatabase
import com.meltarix.portal.android.mail.draftsync.DraftSyncModuleAdapter
import com.meltarix.portal.android.mail.draftsync.MIGRATION_1_2
import com.meltarix.portal.android.mail.draftsync.dao.DraftAttachmentDao
import com.meltarix.portal.android.mail.draftsync.dao.DraftDao
import com.meltarix.portal.android.mail.draftsync.helper.CurrentTimeProvider
import com.meltarix.portal.android.mail.draftsync.helper.TimeProvider
import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftOperationFactory
import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftOperationQueueDependencyHandler
import com.meltarix.portal.android.mail.draftsync.operationqueue.DraftOperationQueueModuleAdapter
import com.meltarix.portal.android.mail.draftsync.operationqueue.RetryCommandsScheduler
import com.meltarix.portal.android.mail.operationqueue.OperationQueue
import com.meltarix.portal.android.mail.operationqueue.OperationQueueConfiguration
import com.meltarix.portal.android.mail.operationqueue.OperationQueueHandle
import com.meltarix.portal.android.mail.operationqueue.OperationQueueModule
import com.meltarix.portal.android.mail.operationqueue.helper.ConnectivityManagerWrapper
import dagger.Module
import dagger.Provides
import dagger.Reusable
import java.io.File
import javax.inject.Named

@Module
class DraftSyncInjectionModule(
    private val context: Context,
    private val moduleAdapter: DraftSyncModuleAdapter,
    private val mailDao: MailDao
) {

    /**
     * Reusable lets Dagger cache the result, but the value is the constructor argument either way.
     */
    @Provides
    @Reusable
    fun provideDraftSyncModulesAdapter(): DraftSyncModuleAdapter = moduleAdapter

    @Provides
    @Reusable
    fun provideContext(): Context = context

    /**
     * Although this provider is unscoped, it hands back the same constructor instance every time.
     */
    @Provides
    fun provideMailDao(): MailDao = mailDao

    /**
     * The database file is named drafts. MIGRATION_1_2 lets an existing version 1 file be
     * upgraded, because Room refuses to open a file at an older version without a migration.
     */
    @DraftSyncScope
    @Provides
    fun provideDraftsDatabase(context: Context): DraftDatabase =
        Room.databaseBuilder(context, DraftDatabase::class.java, "drafts")
            .addMigrations(MIGRATION_1_2)
            .build()

    @DraftSyncScope
    @Provides
    fun provideDraftsDao(db: DraftDatabase): DraftDao = db.draftDao()

    @DraftSyncScope
    @Provides
    fun provideDraftAttachmentDao(db: DraftDatabase): DraftAttachmentDao = db.draftAttachmentDao()

    /**
     * Only this File provider returns a File with no qualifier, so requesting a plain File resolves to
     * this draft directory; the body and attachment directories depend on it.
     */
    @Provides
    fun provideDraftDirectory(context: Context): File = context.getDir("drafts", Context.MODE_PRIVATE)

    /**
     * Builds only the path bodies under the draft directory. Creating a File object does not
     * create the directory on disk.
     */
    @Provides
    @Named("bodies")
    fun provideBodyDirectory(draftDirectory: File): File = File(draftDirectory, "bodies")

    /**
     * Like the bodies path, this only builds the attachments path and creates nothing on disk.
     */
    @Provides
    @Named("attachments")
    fun provideAttachmentDirectory(draftDirectory: File): File = File(draftDirectory, "attachments")

    @Provides
    fun provideDraftSyncPreferences(context: Context): SharedPreferences {
        // Android returns the same SharedPreferences object for the name draft_sync within a
        // process, so leaving this unscoped still shares one store.
        return context.getSharedPreferences("draft_sync", Context.MODE_PRIVATE)
    }

    /**
     * The configuration gives draft_operation_store as the queue's store name. The handle combines
     * the factory, dependency handler, retry scheduler and adapter that Dagger supplies.
     */
    @DraftSyncScope
    @Provides
    fun provideDraftOperationQueueHandle(
        context: Context,
        draftOperationFactory: DraftOperationFactory,
        dependencyHandler: DraftOperationQueueDependencyHandler,
        retryCommandsScheduler: RetryCommandsScheduler,
        draftOperationQueueModuleAdapter: DraftOperationQueueModuleAdapter
    ): OperationQueueHandle = OperationQueueModule.createInstance(
        context = context,
        moduleAdapter = draftOperationQueueModuleAdapter,
        operationFactory = draftOperationFactory,
        dependencyHandler = dependencyHandler,
        commandsScheduler = retryCommandsScheduler,
        configuration = OperationQueueConfiguration("draft_operation_store")
    )

    @DraftSyncScope
    @Provides
    fun provideDraftOperationQueue(
        operationQueueHandle: OperationQueueHandle,
        connectivityManagerWrapper: ConnectivityManagerWrapper
    ): OperationQueue {
        // apply returns the queue the handle owns, so code injecting OperationQueue and code using
        // the handle share one object. The constraint is a lambda, so isConnectedToInternet is
        // checked each time the queue evaluates it, not once here.
        return operationQueueHandle.operationQueue.apply {
            setExecutingConstraint { connectivityManagerWrapper.isConnectedToInternet() }
        }
    }

    /**
     * Scoped, so one CurrentTimeProvider serves the whole component wherever TimeProvider is
     * injected.
     */
    @DraftSyncScope
    @Provides
    fun provideTimeProvider(): TimeProvider = CurrentTimeProvider()
}

/*
 * Turns the constructor arguments from the app and the other modules into bindings. It also
 * creates the scoped Room database and network pool that the component keeps for its lifetime. The
 * unscoped providers just return the stored objects, so repeated calls yield the same instances
 * anyway.
 */
package com.meltarix.portal.android.mail.trackandtrace.di

import android.content.Context

import androidx.room.Room

import com.meltarix.portal.android.database.dao.AttachmentDao
import com.meltarix.portal.android.database.dao.MailDao
import com.meltarix.portal.android.mail.trackandtrace.TrackAndTraceModuleAdapter
import com.meltarix.portal.android.mail.trackandtrace.database.TrackAndTraceDatabase
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogRepo

import dagger.Module
import dagger.Provides
import dagger.Reusable

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Supplies the track and trace database and the objects handed in by the app and the other
 * modules.
 */
@Module
class TrackAndTraceInjectionModule(
    private val context: Context,
    private val moduleAdapter: TrackAndTraceModuleAdapter,
    private val mailDao: MailDao,
    private val attachmentDao: AttachmentDao,
    private val trustedDialogRepo: TrustedDialogRepo
) {

    @Provides
    @Reusable
    fun provideContext(): Context = context

    @Provides
    @Reusable
    fun provideModuleAdapter(): TrackAndTraceModuleAdapter = moduleAdapter

    /**
     * Unscoped, yet always the same DAO, since it returns the stored field.
     */
    @Provides
    fun provideMailDao(): MailDao = mailDao

    @Provides
    fun provideAttachmentDao(): AttachmentDao = attachmentDao

    @Provides
    fun provideTrustedDialogRepo(): TrustedDialogRepo = trustedDialogRepo

    /**
     * Scoped, so the file track_and_trace is opened only once per component. On a schema version
     * change without a migration, Room drops and recreates the tables, and the cached orders are
     * lost.
     */
    @Provides
    @TrackAndTraceScope
    fun provideTrackAndTraceDatabase(context: Context): TrackAndTraceDatabase =
        Room.databaseBuilder(context, TrackAndTraceDatabase::class.java, "track_and_trace")
            .fallbackToDestructiveMigration()
            .build()

    /**
     * The paged list loads its pages from the service on this pool.
     */
    @Provides
    @TrackAndTraceScope
    fun provideExecutorService(): ExecutorService = Executors.newFixedThreadPool(NETWORK_THREADS)

    /**
     * Unscoped; the coroutine dispatcher for the repository's background work.
     */
    @Provides
    fun provideBackgroundDispatcher(): CoroutineDispatcher = Dispatchers.IO

    private companion object {
        /**
         * Size of the fixed pool in provideExecutorService; at most three page loads run at once,
         * and further ones wait in the pool's queue.
         */
        const val NETWORK_THREADS = 3
    }
}

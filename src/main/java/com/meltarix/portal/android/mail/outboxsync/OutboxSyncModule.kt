/*
 * Holds the process-wide outbox sync dependency graph. init builds the Dagger component from the
 * context, the adapter, the tracker and the shared mail database DAOs, and getOutboxSyncComponent
 * hands it out. init must run first.
 */
package com.meltarix.portal.android.mail.outboxsync

import android.content.Context
import com.meltarix.portal.android.database.DatabaseModule
import com.meltarix.portal.android.mail.outboxsync.di.DaggerOutboxSyncInjectionComponent
import com.meltarix.portal.android.mail.outboxsync.di.OutboxSyncInjectionComponent
import com.meltarix.portal.android.mail.outboxsync.di.OutboxSyncInjectionModule
import com.meltarix.portal.android.mail.tracking.TrackingModule
import kotlin.jvm.JvmStatic

class OutboxSyncModule {
    companion object {
        /**
         * Reading this before init throws UninitializedPropertyAccessException; a second init
         * replaces it.
         */
        private lateinit var component: OutboxSyncInjectionComponent
        private lateinit var moduleAdapter: OutboxSyncModuleAdapter

        @JvmStatic
        fun init(context: Context, moduleAdapter: OutboxSyncModuleAdapter) {
            this.moduleAdapter = moduleAdapter
            // DatabaseModule and TrackingModule are read here, so they must be set up before this
            // call.
            val databaseComponent = DatabaseModule.getDatabaseComponent()

            component = DaggerOutboxSyncInjectionComponent
                .builder()
                .outboxSyncInjectionModule(
                    OutboxSyncInjectionModule(
                        context,
                        moduleAdapter,
                        TrackingModule.getTrackingComponent().tracker,
                        databaseComponent.getMailDao(),
                        databaseComponent.getFolderDao(),
                        databaseComponent.getAttachmentDao()
                    )
                )
                .build()
        }

        @JvmStatic
        fun getOutboxSyncComponent(): OutboxSyncComponent = component
    }
}

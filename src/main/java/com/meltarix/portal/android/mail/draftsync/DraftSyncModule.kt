/*
 * Builds the draft sync dependency graph once, in init, and hands it out to Java and Kotlin
 * callers. The graph gets the application context, the app's adapter and the mail DAO of the
 * database module.
 */
package com.meltarix.portal.android.mail.draftsync

import android.content.Context

import com.meltarix.portal.android.database.DatabaseModule
import com.meltarix.portal.android.mail.draftsync.di.DaggerDraftSyncInjectionComponent
import com.meltarix.portal.android.mail.draftsync.di.DraftSyncComponent
import com.meltarix.portal.android.mail.draftsync.di.DraftSyncInjectionComponent
import com.meltarix.portal.android.mail.draftsync.di.DraftSyncInjectionModule

/**
 * Holds the draft sync graph; init runs after the database module and before the compose module,
 * which takes its draft repository from here.
 */
object DraftSyncModule {

    /**
     * Reading the component before init throws UninitializedPropertyAccessException, and a second
     * init replaces the graph.
     */
    private lateinit var component: DraftSyncInjectionComponent

    @JvmStatic
    fun init(context: Context, moduleAdapter: DraftSyncModuleAdapter) {
        component = DaggerDraftSyncInjectionComponent.builder()
            .draftSyncInjectionModule(
                DraftSyncInjectionModule(
                    context.applicationContext,
                    moduleAdapter,
                    DatabaseModule.getDatabaseComponent().getMailDao()
                )
            )
            .build()
    }

    @JvmStatic
    fun getDraftSyncComponent(): DraftSyncComponent = component

    /**
     * The same component, for the callers that read it as a property.
     */
    val draftSyncComponent: DraftSyncComponent
        /**
         * Renamed so that its JVM getter does not clash with the getDraftSyncComponent function
         * above.
         */
        @JvmName("draftSyncComponent")
        get() = component
}

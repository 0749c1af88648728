/*
 * Builds the tracking dependency graph once from the app's adapter, URLs and id. Two getters
 * return the same component under two interfaces.
 */
package com.meltarix.portal.android.mail.tracking

import android.content.Context

import com.meltarix.portal.android.mail.tracking.di.DaggerTrackingInjectionComponent
import com.meltarix.portal.android.mail.tracking.di.TrackingComponent
import com.meltarix.portal.android.mail.tracking.di.TrackingInjectionComponent
import com.meltarix.portal.android.mail.tracking.di.TrackingInjectionModule

/**
 * Holds the tracking graph. init runs first of all modules (the others take their tracker from
 * here) and before the components are read.
 */
object TrackingModule {

    /**
     * Reading it through either getter before init has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var trackingInjectionComponent: TrackingInjectionComponent

    @JvmStatic
    fun init(
        context: Context,
        moduleAdapter: TrackingModuleAdapter,
        brainTrackingUrl: String,
        trackingUrl: String,
        agofId: String
    ) {
        // Only the application context is passed on, so the graph does not keep an activity alive
        // through it. A second call replaces the component, and objects already taken from the old
        // component stay tied to the old graph.
        trackingInjectionComponent = DaggerTrackingInjectionComponent.builder()
            .trackingInjectionModule(
                TrackingInjectionModule(
                    context.applicationContext,
                    moduleAdapter,
                    brainTrackingUrl,
                    trackingUrl,
                    agofId,
                    moduleAdapter.getOkHttpClient()
                )
            )
            .build()
    }

    @JvmStatic
    fun getTrackingComponent(): TrackingComponent = trackingInjectionComponent

    @JvmStatic
    fun getTrackingInjectionComponent(): TrackingInjectionComponent = trackingInjectionComponent
}

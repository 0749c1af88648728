/*
 * Holds the process-wide dependency graph for the track-and-trace feature. init builds the Dagger
 * component from the context, the host's module adapter, the mail and attachment DAOs and the
 * trusted-dialog repo. getTrackAndTraceComponent then hands that component out. init must run
 * first, because the component is lateinit and reading it earlier throws
 * UninitializedPropertyAccessException.
 */
package com.meltarix.portal.android.mail.trackandtrace

import android.content.Context
import com.meltarix.portal.android.database.DatabaseModule
import com.meltarix.portal.android.mail.trackandtrace.di.DaggerTrackAndTraceInjectionComponent
import com.meltarix.portal.android.mail.trackandtrace.di.TrackAndTraceInjectionComponent
import com.meltarix.portal.android.mail.trackandtrace.di.TrackAndTraceInjectionModule
import com.meltarix.portal.android.mail.trusteddialog.TrustedDialogModule

class TrackAndTraceModule {
    companion object {
        private lateinit var component: TrackAndTraceInjectionComponent

        @JvmStatic
        fun init(context: Context, moduleAdapter: TrackAndTraceModuleAdapter) {
            val databaseComponent = DatabaseModule.getDatabaseComponent()
            val trustedDialogComponent = TrustedDialogModule.getTrustedDialogComponent()

            component = DaggerTrackAndTraceInjectionComponent
                .builder()
                .trackAndTraceInjectionModule(
                    TrackAndTraceInjectionModule(
                        context,
                        moduleAdapter,
                        databaseComponent.getMailDao(),
                        databaseComponent.getAttachmentDao(),
                        trustedDialogComponent.getTrustedDialogRepo()
                    )
                )
                .build()
        }

        /**
         * Returns the built component through its TrackAndTraceComponent supertype, so callers see
         * only that interface.
         */
        @JvmStatic
        fun getTrackAndTraceComponent(): TrackAndTraceComponent = component
    }
}

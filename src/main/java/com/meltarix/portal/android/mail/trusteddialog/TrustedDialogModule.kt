/*
 * Holds one process-wide Dagger component for the trusted dialog. init builds it from the context
 * and module adapter, and both getters return that same instance: one public getter typed as
 * TrustedDialogComponent and one internal getter. init has to run before either getter, or the
 * lateinit field throws; calling init again replaces the component.
 */
package com.meltarix.portal.android.mail.trusteddialog

import android.content.Context

import com.meltarix.portal.android.mail.trusteddialog.di.DaggerTrustedDialogInjectionComponent
import com.meltarix.portal.android.mail.trusteddialog.di.TrustedDialogInjectionComponent
import com.meltarix.portal.android.mail.trusteddialog.di.TrustedDialogInjectionModule

class TrustedDialogModule {

    companion object {
        private lateinit var component: TrustedDialogInjectionComponent

        @JvmStatic
        fun getTrustedDialogComponent(): TrustedDialogComponent {
            return component
        }

        @JvmStatic
        internal fun getTrustedDialogInjectionComponent(): TrustedDialogInjectionComponent {
            return component
        }

        @JvmStatic
        fun init(context: Context, moduleAdapter: TrustedDialogModuleAdapter) {
            val module = TrustedDialogInjectionModule(context, moduleAdapter)
            component = DaggerTrustedDialogInjectionComponent.builder().trustedDialogInjectionModule(module).build()
        }
    }
}

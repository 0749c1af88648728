/*
 * Holds one process-wide Dagger component for known receivers. init builds it from a context and
 * an adapter, and two getters expose it. init must run before either getter, because the lateinit
 * field throws until it is set. Calling init again replaces the component.
 */
package com.meltarix.portal.android.mail.knownreceivers

import android.content.Context
import com.meltarix.portal.android.mail.knownreceivers.di.DaggerKnownReceiversInjectionComponent
import com.meltarix.portal.android.mail.knownreceivers.di.KnownReceiversInjectionComponent
import com.meltarix.portal.android.mail.knownreceivers.di.KnownReceiversInjectionModule

class KnownReceiversModule {
    companion object {
        private lateinit var knownReceiversComponent: KnownReceiversInjectionComponent

        @JvmStatic
        fun init(context: Context, knownReceiversModuleAdapter: KnownReceiversModuleAdapter) {
            knownReceiversComponent = DaggerKnownReceiversInjectionComponent.builder()
                .knownReceiversInjectionModule(KnownReceiversInjectionModule(context, knownReceiversModuleAdapter))
                .build()
        }

        /**
         * Pins the JVM name so Java callers are not given the mangled name of an internal
         * function.
         */
        @JvmStatic
        @JvmName("getKnownReceiversInjectionComponent")
        internal fun getKnownReceiversInjectionComponent() = knownReceiversComponent

        /**
         * Returns the same instance, typed as the public component interface.
         */
        @JvmStatic
        fun getKnownReceiversComponent(): KnownReceiversComponent = knownReceiversComponent
    }
}

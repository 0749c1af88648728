/*
 * Holds one process-wide Dagger component for domain trust. init builds it from the caller's
 * context, HTTP client and adapter, and both getters return that same instance, once as the
 * injection type and once as the EmigDomainsComponent type it also implements. init must run
 * before either getter, because reading the lateinit field earlier throws
 * UninitializedPropertyAccessException. Calling init again replaces the component.
 */
package com.meltarix.portal.android.mail.emig

import android.content.Context
import com.meltarix.portal.android.mail.emig.di.DaggerEmigDomainsInjectionComponent
import com.meltarix.portal.android.mail.emig.di.EmigDomainsInjectionComponent
import com.meltarix.portal.android.mail.emig.di.EmigDomainsInjectionModule
import okhttp3.OkHttpClient

class EmigDomainsModule {

    companion object {
        private lateinit var emigDomainsComponent: EmigDomainsInjectionComponent

        @JvmStatic
        fun init(
            context: Context,
            okHttpClient: OkHttpClient,
            emigDomainsModuleAdapter: EmigDomainsModuleAdapter
        ) {
            emigDomainsComponent = DaggerEmigDomainsInjectionComponent
                .builder()
                .emigDomainsInjectionModule(
                    EmigDomainsInjectionModule(context, emigDomainsModuleAdapter, okHttpClient)
                )
                .build()
        }

        @JvmStatic
        fun getEmigDomainsInjectionComponent(): EmigDomainsInjectionComponent {
            return emigDomainsComponent
        }

        @JvmStatic
        fun getEmigDomainsComponent(): EmigDomainsComponent {
            return emigDomainsComponent
        }
    }
}

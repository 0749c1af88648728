/*
 * Process-wide holder of the login Dagger component. init must run before the component is read,
 * because reading the lateinit property earlier throws UninitializedPropertyAccessException. init
 * pulls both trackers from the tracking component, so the tracking module has to be set up first.
 */
package com.meltarix.portal.android.mail.login

import android.content.Context

import com.meltarix.portal.android.mail.login.di.DaggerLoginInjectionComponent
import com.meltarix.portal.android.mail.login.di.LoginComponent
import com.meltarix.portal.android.mail.login.di.LoginInjectionComponent
import com.meltarix.portal.android.mail.login.di.LoginInjectionModule
import com.meltarix.portal.android.mail.tracking.TrackingModule

import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

object LoginModule {

    @JvmStatic
    @get:JvmName("getLoginInjectionComponent")
    lateinit var loginInjectionComponent: LoginInjectionComponent
        private set

    @JvmStatic
    fun init(context: Context, loginModuleAdapter: LoginModuleAdapter) {
        val tComponent = TrackingModule.getTrackingComponent()
        loginInjectionComponent = DaggerLoginInjectionComponent.builder()
            .loginInjectionModule(LoginInjectionModule(context, loginModuleAdapter, tComponent.getReachTracker(), tComponent.getTracker()))
            .build()
    }

    /**
     * Lets callers inside the module check whether init has run without risking the exception from
     * an uninitialized lateinit.
     */
    internal val loginInjectionComponentReady: Boolean get() = ::loginInjectionComponent.isInitialized

    @JvmStatic
    fun getLoginComponent(): LoginComponent {
        // The same object is returned, typed as LoginComponent.
        return loginInjectionComponent
    }
}

/*
 * Dagger module that serves the Context, LoginModuleAdapter, ReachTracker and Tracker passed to
 * its constructor, plus a background CoroutineContext, to the login injection graph.
 */
package com.meltarix.portal.android.mail.login.di

import android.content.Context
import com.meltarix.portal.android.mail.login.LoginModuleAdapter
import com.meltarix.portal.android.mail.tracking.ReachTracker
import com.meltarix.portal.android.mail.tracking.Tracker
import dagger.Module
import dagger.Provides
import dagger.Reusable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

@Module
class LoginInjectionModule(
    private val context: Context,
    private val moduleAdapter: LoginModuleAdapter,
    private val reachTracker: ReachTracker,
    private val tracker: Tracker
) {

    @Provides
    @Reusable
    fun provideContext(): Context = context

    @Provides
    @Reusable
    fun provideModuleAdapter(): LoginModuleAdapter = moduleAdapter

    @Provides
    @Reusable
    fun provideReachTracker(): ReachTracker = reachTracker

    @Provides
    @Reusable
    fun provideTracker(): Tracker = tracker

    /**
     * Whoever injects a CoroutineContext gets Dispatchers.IO, so work launched with it runs on the
     * IO thread pool.
     */
    @Provides
    @Reusable
    fun provideBackgroundDispatcher(): CoroutineContext = Dispatchers.IO
}

/*
 * Assembles the app's HTTP stack: three providers feed one multibound set of interceptors, two of
 * them adding an empty set when their condition is off. provideBaseOkHttpBuilder puts that whole
 * set onto a builder with fixed timeouts. Both client providers start from that builder, and the
 * second copies the built client with redirect following turned off. No provider here has a scope
 * annotation, so each request for a builder or client runs it again, and the two clients never
 * share a builder object.
 */
package com.meltarix.portal.injection.modules

import android.content.Context

import com.meltarix.portal.android.lib.rest.RequestsInterceptor
import com.meltarix.portal.appmon.MailAppMonProxy
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import com.meltarix.portal.mail.BuildConfig
import com.meltarix.portal.network.AppMonNetworkInterceptor
import com.meltarix.portal.network.MailCommunicatorProvider

import dagger.Module
import dagger.Provides
import dagger.multibindings.ElementsIntoSet
import dagger.multibindings.IntoSet

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import timber.log.Timber

/**
 * Provides the app's HTTP clients, built on one shared builder that carries every interceptor of
 * the set, and the per-account mail communicators.
 */
@Module
class NetworkModule {

    @Provides
    fun provideMailCommunicatorProvider(): MailCommunicatorProvider = MailCommunicatorProvider()

    /**
     * Sets the User-Agent and the app header on every request.
     */
    @Provides
    @IntoSet
    fun provideHeaderInterceptor(context: Context): Interceptor = RequestsInterceptor(context)

    /**
     * Response times and server errors go to AppMon only while its feature is on.
     */
    @Provides
    @ElementsIntoSet
    fun provideAppMonInterceptor(mailAppMonProxy: MailAppMonProxy, featureManager: FeatureManager): Set<Interceptor> =
        if (featureManager.isFeatureEnabled(FeatureEnum.APP_MON)) {
            setOf(AppMonNetworkInterceptor(mailAppMonProxy))
        } else {
            // An empty set adds nothing to the multibound set, so with the feature off no AppMon
            // interceptor reaches the builder.
            emptySet()
        }

    /**
     * Requests are logged in debug builds only.
     */
    @Provides
    @ElementsIntoSet
    fun provideHttpLoggingInterceptor(): Set<Interceptor> =
        if (BuildConfig.DEBUG) {
            // BASIC logs only the request and response lines, not headers or bodies, and sends
            // each line to Timber at verbose level under the HttpLogger tag.
            setOf(HttpLoggingInterceptor { message -> Timber.tag("HttpLogger").v(message) }
                .setLevel(HttpLoggingInterceptor.Level.BASIC))
        } else {
            emptySet()
        }

    @Provides
    fun provideBaseOkHttpBuilder(interceptors: Set<@JvmSuppressWildcards Interceptor>): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        // Interceptors are added in the set's iteration order, which is the order OkHttp runs them
        // in; an empty set leaves a builder with timeouts only.
        interceptors.forEach { builder.addInterceptor(it) }
        return builder
    }

    @Provides
    fun provideOkHttpClient(builder: OkHttpClient.Builder): OkHttpClient = builder.build()

    /**
     * The same client set-up, but redirects are handed back to the caller instead of followed, as
     * the authenticators read the redirect themselves.
     */
    @Provides
    fun provideNonRedirectOkHttpClient(builder: OkHttpClient.Builder): OkHttpClient =
        builder.build().newBuilder()
            .followRedirects(false)
            .followSslRedirects(false)
            .build()

    private companion object {
        // Used for connect, read and write alike, so a stall at any of those stages fails after 30
        // s.
        const val TIMEOUT_SECONDS = 30L
    }
}

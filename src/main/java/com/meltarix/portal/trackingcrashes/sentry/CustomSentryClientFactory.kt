/*
 * Builds a Sentry client through the Android factory, then replaces its stock Android event helper
 * with MailEventBuilderHelper. That helper is fed device, application, battery, screen, memory,
 * storage, root, connectivity and bucket providers. The providers are created once, with the
 * factory, and every client this factory builds shares them. Within createSentryClient, the parent
 * must build the client first, then the stock helpers are removed, then the custom helper is
 * added.
 */
package com.meltarix.portal.trackingcrashes.sentry

import android.content.Context

import com.meltarix.portal.cocosconfig.CocosBucketProvider
import com.meltarix.portal.helper.ConnectivityManagerWrapper
import com.meltarix.portal.trackingcrashes.sentry.provider.ApplicationInformationProvider
import com.meltarix.portal.trackingcrashes.sentry.provider.BatteryInformationProvider
import com.meltarix.portal.trackingcrashes.sentry.provider.DeviceInformationProvider
import com.meltarix.portal.trackingcrashes.sentry.provider.MemoryInformationProvider
import com.meltarix.portal.trackingcrashes.sentry.provider.RootInformationProvider
import com.meltarix.portal.trackingcrashes.sentry.provider.ScreenInformationProvider
import com.meltarix.portal.trackingcrashes.sentry.provider.StorageInformationProvider

import io.sentry.SentryClient
import io.sentry.android.AndroidSentryClientFactory
import io.sentry.android.event.helper.AndroidEventBuilderHelper
import io.sentry.dsn.Dsn

/**
 * Customized SentryClientFactory that attaches the mail specific event builder helper.
 */
class CustomSentryClientFactory(private val context: Context) : AndroidSentryClientFactory(context) {

    /**
     * These providers are built in the constructor, so every call to createSentryClient hands the
     * same instances to its helper.
     */
    private val storageInformationProvider = StorageInformationProvider()
    private val rootInformationProvider = RootInformationProvider()
    private val applicationInformationProvider = ApplicationInformationProvider(context)
    private val batteryInformationProvider = BatteryInformationProvider(context)
    private val deviceInformationProvider = DeviceInformationProvider(context)
    private val screenInformationProvider = ScreenInformationProvider(context)
    private val memoryInformationProvider = MemoryInformationProvider(context)
    private val connectivityManagerWrapper = ConnectivityManagerWrapper(context)
    private val cocosBucketProvider = CocosBucketProvider(context)

    override fun createSentryClient(dsn: Dsn): SentryClient {
        val sentryClient = super.createSentryClient(dsn)
        // We want to remove all AndroidEventBuilderHelpers and use our own
        sentryClient.builderHelpers.toList().forEach {
            // The loop walks a toList() copy, so removal never changes the collection being
            // iterated. Helpers of any other type stay attached.
            if (it is AndroidEventBuilderHelper) {
                sentryClient.removeBuilderHelper(it)
            }
        }
        // The application context is passed here, not the context the factory was given.
        sentryClient.addBuilderHelper(MailEventBuilderHelper(context.applicationContext, storageInformationProvider,
                rootInformationProvider, applicationInformationProvider, batteryInformationProvider, deviceInformationProvider,
                screenInformationProvider, memoryInformationProvider, connectivityManagerWrapper, cocosBucketProvider))
        return sentryClient
    }
}

/*
 * Turns an AppMonEvent into a REST call and reports failure by throwing EventSendException. The
 * public sendEvent dispatches on the event subtype. Each handler merges the configuration's
 * general properties with the event's extra properties and hands the request to the private
 * sendEvent helper, which runs the call synchronously on the caller's thread. Monitoring and error
 * events go to their configured bucket together with the increment, while measurements are posted
 * as a single body.
 */
package com.meltarix.portal.android.lib.appmon.backend

import com.meltarix.portal.android.lib.appmon.AppMonConfiguration
import com.meltarix.portal.android.lib.appmon.events.AppMonEvent

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Call

import timber.log.Timber

internal class AppMonBackend(
    private val appMonRestInterface: AppMonRestInterface,
    private val appMonConfiguration: AppMonConfiguration
) {

    fun sendEvent(event: AppMonEvent) {
        when (event) {
            is AppMonEvent.Monitoring -> sendMonitoringEvent(event)
            is AppMonEvent.Error -> sendErrorEvent(event)
            is AppMonEvent.Measurement -> sendMeasurementEvent(event)
        }
    }

    private fun sendMonitoringEvent(event: AppMonEvent.Monitoring) {
        val generalProperties = appMonConfiguration.getGeneralProperties()
        // Later puts win on duplicate keys, so extra properties override general ones and the
        // "event" key overrides both; general {a=1} with extra {a=2} gives {a=2, event=name}.
        val properties = mutableMapOf<String, String>().apply {
            putAll(generalProperties)
            putAll(event.extraProperties)
            put("event", event.event.getName())
        }

        sendEvent {
            appMonRestInterface.sendMonitoringEvent(appMonConfiguration.eventBucketName, event.increment, properties)
        }

        Timber.d("Did sent event a new Monitoring event: $event")
    }

    /**
     * Executes the network call and throws an exception in case the call did not succeed.
     *
     * @throws EventSendException if something went wrong
     */
    private fun sendEvent(sendCall: () -> Call<ResponseBody>) {
        try {
            // execute() blocks until the response arrives; a non-2xx status and an IOException
            // both surface as EventSendException.
            val callResponse = sendCall().execute()

            if (!callResponse.isSuccessful) {
                throw EventSendException("Request to AppMon did not succeeed: $callResponse")
            }

        } catch (e: IOException) {
            throw EventSendException("Could not sent event because of network error", e)
        }
    }

    private fun sendErrorEvent(event: AppMonEvent.Error) {
        val generalProperties = appMonConfiguration.getGeneralProperties()
        val properties = mutableMapOf<String, String>().apply {
            putAll(generalProperties)
            putAll(event.extraProperties)
            // The error name is stored under "error" and replaces any general or extra property
            // with that key.
            put("error", event.error.getName())
        }

        sendEvent {
            appMonRestInterface.sendErrorEvent(appMonConfiguration.errorBucketName, event.increment, properties)
        }

        // Reached only when the call succeeded, because the helper throws otherwise.
        Timber.d("Did sent event a new Monitoring event: $event")
    }

    private fun sendMeasurementEvent(event: AppMonEvent.Measurement) {
        val generalProperties = appMonConfiguration.getGeneralProperties()
        // Unlike the other two kinds, no name key is added here, because the durations travel in
        // the body alongside the merged properties.
        val properties = mutableMapOf<String, String>().apply {
            putAll(generalProperties)
            putAll(event.extraProperties)
        }

        val body = AppMonDurationsBody(
            appMonConfiguration.measurementBucketName,
            event.durations,
            properties
        )

        sendEvent {
            appMonRestInterface.sendMeasurementEvent(body)
        }

        Timber.d("Did sent event a new Monitoring event: $event")
    }

}

/*
 * Maps the app's AppMonEvents to the library's Error or Monitoring events, with an optional
 * message as the only property, and forwards them and duration events to AppMon. Each send checks
 * the APP_MON feature at call time. AppMon is held through Dagger's Lazy, so it is created only
 * when the first event passes that check.
 */
package com.meltarix.portal.appmon

import com.meltarix.portal.android.lib.appmon.AppMon
import com.meltarix.portal.android.lib.appmon.events.AppMonEvent
import com.meltarix.portal.android.lib.appmon.events.ErrorEventName
import com.meltarix.portal.android.lib.appmon.events.MonitoringEventName
import com.meltarix.portal.android.lib.appmon.events.SingleDurationEvent
import com.meltarix.portal.featuretoggle.FeatureEnum
import com.meltarix.portal.featuretoggle.FeatureManager
import dagger.Lazy

/**
 * Passes the mail app's monitoring events on to [AppMon], but only while the remote config has
 * AppMon switched on.
 */
class MailAppMonProxy(
    private val appMon: Lazy<AppMon>,
    private val featureManager: FeatureManager
) {

    /**
     * Read anew on every send, so switching the feature takes effect with the next event.
     */
    private val isEnabled: Boolean
        get() = featureManager.isFeatureEnabled(FeatureEnum.APP_MON)

    @JvmOverloads
    fun sendEvent(event: AppMonEvents, message: String? = null) {
        // A null message gives an empty property map rather than a null entry.
        val properties = if (message == null) emptyMap() else mapOf(MESSAGE to message)
        if (event.isError) {
            sendEvent(AppMonEvent.Error(ErrorEventName(event.eventName), properties))
        } else {
            sendEvent(AppMonEvent.Monitoring(MonitoringEventName(event.eventName), properties))
        }
    }

    fun sendEvent(duration: SingleDurationEvent) {
        if (isEnabled) {
            appMon.get().sendEvent(duration)
        }
    }

    fun sendEvent(event: AppMonEvent) {
        // The feature check sits here, so mapped events from the overload above are filtered too.
        if (isEnabled) {
            appMon.get().sendEvent(event)
        }
    }

    companion object {
        private const val MESSAGE = "message"
    }
}

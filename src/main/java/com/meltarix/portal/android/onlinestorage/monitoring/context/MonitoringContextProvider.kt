/*
 * Builds the envelope sent with every monitoring entry. getContextBuilder fixes the installation,
 * version and device class, and build adds the OS level, the model and the current time.
 */
package com.meltarix.portal.android.onlinestorage.monitoring.context

import android.os.Build
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import com.meltarix.portal.android.onlinestorage.monitoring.Installation
import com.meltarix.portal.android.onlinestorage.utils.deviceinfo.PackageInformation

/**
 * Puts a monitoring entry's information into its context: which installation, app version and
 * device sent it, and when.
 */
class MonitoringContextProvider(
    private val packageInformation: PackageInformation,
    private val installation: Installation
) {

    /**
     * The installation id and the version code are read on each call, not cached.
     */
    fun getContextBuilder(deviceClass: String, info: Any): Builder =
        Builder(installation.idAs32Characters, packageInformation.versionCode, deviceClass, info)

    /**
     * The constructor is internal, so other modules get a Builder only through getContextBuilder.
     */
    class Builder internal constructor(
        private val installationId: String,
        private val appVersionCode: Int,
        private val deviceClass: String,
        private val info: Any
    ) {
        // Each call stamps the current time, so two builds from one builder give different
        // timestamps.
        fun build() = MonitoringContext(
            installationId = installationId,
            appVersionCode = appVersionCode,
            deviceClass = deviceClass,
            osVersion = Build.VERSION.SDK_INT,
            deviceModel = Build.MODEL ?: "",
            timestampMillis = System.currentTimeMillis(),
            info = info
        )
    }

    /**
     * Jackson writes these getters under their JsonProperty names, so timestampMillis appears as
     * "timestamp" and info is written from its own properties.
     */
    @Keep
    data class MonitoringContext(
        @get:JsonProperty("installationId") val installationId: String,
        @get:JsonProperty("appVersionCode") val appVersionCode: Int,
        @get:JsonProperty("deviceClass") val deviceClass: String,
        @get:JsonProperty("osVersion") val osVersion: Int,
        @get:JsonProperty("deviceModel") val deviceModel: String,
        @get:JsonProperty("timestamp") val timestampMillis: Long,
        @get:JsonProperty("info") val info: Any
    )
}

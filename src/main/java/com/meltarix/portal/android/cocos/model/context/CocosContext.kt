/*
 * Describes the client sent with a configuration request, as a tree of Client, App and Device plus
 * the accounts and free-form general properties. Jackson maps it to JSON by the JsonProperty
 * names, which are the keys on the wire. Renaming a Kotlin property leaves the JSON as it was,
 * while changing an annotation's name changes the request.
 */
package com.meltarix.portal.android.cocos.model.context

import com.fasterxml.jackson.annotation.JsonProperty
import com.meltarix.portal.android.cocos.model.context.types.AppBrand

/**
 * The client context of a configuration request: app, device, locale and accounts. Made by
 * [CocosContextBuilder].
 */
data class CocosContext(
    @JsonProperty("client") val client: Client,
    @JsonProperty("accounts") val accounts: List<Account>,
    @JsonProperty("generalProperties") val generalProperties: Map<String, Any> = emptyMap()
) {

    data class Client(
        @JsonProperty("app") val app: App,
        @JsonProperty("device") val device: Device,
        @JsonProperty("language") val language: String?,
        @JsonProperty("country") val country: String?
    )

    /**
     * versionCode is a Long, so the builder's Int setter widens into it. The two elapsed times are
     * the only nullable numbers and stay null when never set on the builder.
     */
    data class App(
        @JsonProperty("name") val name: String?,
        @JsonProperty("brand") val brand: AppBrand,
        @JsonProperty("versionName") val versionName: String?,
        @JsonProperty("versionCode") val versionCode: Long,
        @JsonProperty("debug") val debug: Boolean,
        @JsonProperty("elapsedTimeSinceInstall") val elapsedTimeSinceInstall: Long?,
        @JsonProperty("elapsedTimeSinceUpdate") val elapsedTimeSinceUpdate: Long?
    )

    /**
     * osVersion has no null, so a builder that never set it reports 0.
     */
    data class Device(
        @JsonProperty("type") val type: String?,
        @JsonProperty("manufacturer") val manufacturer: String?,
        @JsonProperty("model") val model: String?,
        @JsonProperty("osVersion") val osVersion: Int
    )
}

/*
 * Groups the values a permission request needs, including the nested consent parameters, into one
 * Serializable value for Jackson.
 */
package com.meltarix.portal.ui.permissionPlayOut

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class PPPSettings(
    @JsonIgnore val url: String,
    val portal: String,
    val category: String,
    val section: String,
    @param:JsonProperty(value = "xUIApp") @get:JsonProperty(value = "xUIApp") val xUIApp: String,
    val accessToken: String,
    val consentParameters: ConsentParameters,
    val touchpointName: String,
    val touchpointReference: String,
    val forcePermissionLayer: String = ""
) : Serializable {
    /**
     * Computed at construction, outside equals and the copy arguments: the default empty
     * forcePermissionLayer gives "campaign", and any other value, such as "x", gives "forced".
     */
    @field:JsonIgnore
    val pppMode: String = if (forcePermissionLayer.isEmpty()) "campaign" else "forced"
}

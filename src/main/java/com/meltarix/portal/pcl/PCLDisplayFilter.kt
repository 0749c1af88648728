package com.meltarix.portal.pcl

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The purpose of this class is to filter on the fields declared in the displayRule JSON field in the pcl definition.
 * For example: "displayRule": {
 *                   "maxDisplayCount": "3",
 *                   "currentAccountSupportsCloud": "false",
 *                   "configRef": "1234",
 *                   "entrypoint": "MAIL_LIST"
 *                }
 *
 * @param maxDisplayCount : If the PCL is marked as to be displayed 3, 3 times.
 * @param currentAccountSupportsCloud : true if the current account has the capabilities to store files in the cloud
 * @param isAutoUploadEnabled: true if the auto upload setting for this account is enabled
 * @param location: the entry-point of the PCL
 * @param configRef: the unique identifier for the overall feature/deal
 * @param accountUuid: The current account that will display the PCL or the unified account identifier
 *
 * */
data class PCLDisplayFilter(
    @JsonProperty("maxDisplayCount")
    val maxDisplayCount: Int? = null,

    @JsonProperty("currentAccountSupportsCloud")
    val currentAccountSupportsCloud: Boolean? = null,

    @JsonProperty("isAutoUploadEnabled")
    val isAutoUploadEnabled: Boolean? = null,

    @JsonProperty("location")
    val location: String? = null,

    @JsonProperty("configRef")
    val configRef: String? = null,

    @JsonProperty("accountUuid")
    val accountUuid: String? = null,

    @JsonProperty("entrypoint")
    val entrypoint: String? = null
)

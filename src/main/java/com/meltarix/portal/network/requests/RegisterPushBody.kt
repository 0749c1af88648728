package com.meltarix.portal.network.requests

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Registers a push target ([pushURN], e.g. "urn:fcm:TOKEN") for new mails of the comma separated
 * [folderIds] of the account [clientId]; [type] names the service ("MAIL").
 */
class RegisterPushBody(
    @JsonProperty("clientId") val clientId: String,
    @JsonProperty("type") val type: String,
    @JsonProperty("pushURN") val pushURN: String,
    @JsonProperty("folderIds") val folderIds: String
)

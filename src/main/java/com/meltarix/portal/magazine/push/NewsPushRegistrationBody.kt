package com.meltarix.portal.magazine.push

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Registers this installation ([installationId]) of the news account [newsAccount] for breaking
 * news pushes to [pushURN] ("urn:fcm:TOKEN"); [type] names the service ("NEWS").
 */
class NewsPushRegistrationBody(
    @JsonProperty("newsAccount") val newsAccount: String,
    @JsonProperty("installationId") val installationId: String,
    @JsonProperty("type") val type: String,
    @JsonProperty("pushURN") val pushURN: String
)

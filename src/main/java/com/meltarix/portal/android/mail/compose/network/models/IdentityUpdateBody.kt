/*
 * Holds the JSON body of an identity update. Jackson takes the field names from the annotated
 * getters.
 */
package com.meltarix.portal.android.mail.compose.network.models

import com.fasterxml.jackson.annotation.JsonProperty

import com.meltarix.portal.android.mail.compose.identities.Identity

/**
 * What is sent to change a server identity: its display name.
 */
data class IdentityUpdateBody(
    @get:JsonProperty("address") val address: String,
    @get:JsonProperty("displayName") val displayName: String
)

/**
 * The identity's email becomes the address, and its current name becomes the display name.
 */
fun Identity.toIdentityUpdateBody(): IdentityUpdateBody = IdentityUpdateBody(address = email, displayName = name)

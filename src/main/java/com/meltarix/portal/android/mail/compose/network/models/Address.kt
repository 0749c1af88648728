package com.meltarix.portal.android.mail.compose.network.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import com.meltarix.portal.android.mail.compose.identities.Identity

/**
 * One sender address of the account as the server lists it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Address(
    @param:JsonProperty("address") val address: String,
    @param:JsonProperty("displayName") val displayName: String? = null,
    @param:JsonProperty("defaultSender") val defaultSender: Boolean = false,
    @param:JsonProperty("defaultReceiver") val defaultReceiver: Boolean = false,
    @param:JsonProperty("pgpEnabled") val pgpEnabled: Boolean = false,
    @param:JsonProperty("type") val type: String? = null,
    @param:JsonProperty("uri") val uri: String? = null,
    @param:JsonProperty("entryDate") val entryDate: String? = null,
    @param:JsonProperty("deletable") val deletable: Boolean = false
)

/**
 * The stored identity of a server address; the local signature is kept by the sync, not set here.
 */
fun Address.toIdentity(accountId: Long): Identity = Identity(
    accountId = accountId,
    name = displayName.orEmpty(),
    email = address,
    isDefaultSender = defaultSender,
    isDefaultReceiver = defaultReceiver,
    hasPGPEnabled = pgpEnabled,
    type = type.orEmpty(),
    uri = uri.orEmpty(),
    entryDate = entryDate.orEmpty(),
    isDeletable = deletable
)

package com.meltarix.portal.android.cocos.model.context

import com.fasterxml.jackson.annotation.JsonProperty
import com.meltarix.portal.android.cocos.model.context.types.AccountBrand

/**
 * An account in a configuration request; made by [AccountBuilder].
 */
data class Account(
    @JsonProperty("brand") val brand: AccountBrand,
    @JsonProperty("hashedAccountId") val hashedAccountId: String?,
    @JsonProperty("isPaymail") val isPaymail: Boolean,
    @JsonProperty("properties") val properties: Map<String, Any>
)

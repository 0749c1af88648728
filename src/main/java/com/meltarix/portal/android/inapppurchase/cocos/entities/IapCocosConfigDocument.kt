package com.meltarix.portal.android.inapppurchase.cocos.entities

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The product configuration of a module: its products and the entry points offering them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class IapCocosConfigDocument(
    @JsonProperty("products") val cocosProducts: List<CocosProduct> = emptyList(),
    @JsonProperty("entryPoints") val cocosEntryPoints: List<CocosEntryPoints> = emptyList()
)

/*
 * Reads an entry point from the configuration JSON, ignoring unknown keys and defaulting missing
 * ones to empty. It maps the entry point to persistence entities: one EntryPointEntity and one
 * cross-reference row per listed product, both tagged with the given module type.
 */
package com.meltarix.portal.android.inapppurchase.cocos.entities

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.meltarix.portal.android.inapppurchase.persistence.entities.EntryPointEntity
import com.meltarix.portal.android.inapppurchase.persistence.entities.EntryPointProductXRefEntity

/**
 * A place in the app that offers products: the product ids in display order, the preselected and
 * the best-selling one, and the campaign and variant it is tracked under.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CocosEntryPoints(
    @JsonProperty("id") val id: String,
    @JsonProperty("products") val products: List<String> = emptyList(),
    @JsonProperty("preSelectedProduct") val preSelectedProduct: String = "",
    @JsonProperty("bestSellerProduct") val bestSellerProduct: String = "",
    @JsonProperty("campaign") val campaign: String = "",
    @JsonProperty("variant") val variant: String = ""
)

/**
 * Missing values stay empty strings: an absent preSelectedProduct is stored as "", not null, and
 * the product ids keep their configured order.
 */
fun CocosEntryPoints.mapToEntryPointEntity(moduleType: String): EntryPointEntity =
    EntryPointEntity(
        entryPointId = id,
        preSelectedProductId = preSelectedProduct,
        bestSellerProductId = bestSellerProduct,
        productIdsSorted = products,
        campaign = campaign,
        variant = variant,
        moduleType = moduleType
    )

/**
 * A product listed twice yields two identical rows, and an empty products list yields none.
 * Example: products [a, b] on entry point e with module type m gives (e, a, m) and (e, b, m).
 */
fun CocosEntryPoints.mapToXRefEntityList(moduleType: String): List<EntryPointProductXRefEntity> =
    products.map { productId -> EntryPointProductXRefEntity(id, productId, moduleType) }

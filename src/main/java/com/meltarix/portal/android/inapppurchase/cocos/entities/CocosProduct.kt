/*
 * Jackson models for one configured product and its highlights, plus the conversions into database
 * entities. Unknown JSON fields are ignored and every field but id has a default, so a product can
 * be given as just an id. Both conversions tag each row they produce with the module type the
 * caller passes in.
 */
package com.meltarix.portal.android.inapppurchase.cocos.entities

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.meltarix.portal.android.inapppurchase.data.CrownType
import com.meltarix.portal.android.inapppurchase.persistence.entities.HighlightEntity
import com.meltarix.portal.android.inapppurchase.persistence.entities.ProductEntity

/**
 * A configured product: the store SKUs it is sold under (none for a free product), its image,
 * its crown and its highlights.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CocosProduct(
    @JsonProperty("id") val id: String,
    @JsonProperty("skus") val skus: List<String> = emptyList(),
    @JsonProperty("image") val image: String = "",
    @JsonProperty("hidePurchaseButton") val hidePurchaseButton: Boolean = false,
    @JsonProperty("crownType") val crownType: String? = null,
    @JsonProperty("highlights") val highlights: List<CocosHighlight> = emptyList()
)

/**
 * A highlight of a product: its type (see HighlightType) and its text by language.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CocosHighlight(
    @JsonProperty("type") val type: Int = 0,
    @JsonProperty("text") val text: Map<String, String> = emptyMap()
)

private const val FALLBACK_LANGUAGE = "en"

/**
 * A product without SKUs is a free product; its details come from the app.
 */
fun CocosProduct.isFreeProduct(): Boolean = skus.isEmpty()

/**
 * Configured fields come from the product and all store-facing text from playStoreDetail, with its
 * originalJson kept as is. crownType is matched against CrownType names ignoring case: "gold"
 * gives GOLD, while a null or unknown name gives NONE.
 */
fun CocosProduct.convertToProductEntity(playStoreDetail: PlayStoreDetail, moduleType: String): ProductEntity =
    ProductEntity(
        productId = id,
        image = image,
        skus = skus,
        price = playStoreDetail.price,
        title = playStoreDetail.title,
        description = playStoreDetail.description,
        subscriptionPeriod = playStoreDetail.subscriptionPeriod,
        freeTrialPeriod = playStoreDetail.freeTrialPeriod,
        hidePurchaseButton = hidePurchaseButton,
        crownType = CrownType.values().firstOrNull { it.name.equals(crownType, ignoreCase = true) } ?: CrownType.NONE,
        originalSkuJson = playStoreDetail.originalJson,
        moduleType = moduleType
    )

/**
 * The highlights in the given language (English, else the first text, where there is none in it),
 * in their configured order. Ids are unique per module, product and position.
 */
fun CocosProduct.convertToHighlightEntityList(language: String, moduleType: String): List<HighlightEntity> =
    highlights.mapIndexedNotNull { index, highlight ->
        val text = highlight.text[language] ?: highlight.text[FALLBACK_LANGUAGE] ?: highlight.text.values.firstOrNull()
        // Highlights with no text at all are dropped, but index still counts every configured
        // highlight. Dropping the second of three therefore leaves ids built from positions 0 and
        // 2.
        text?.let {
            // The high 32 bits hold the hash of "moduleType/id" and the low 32 bits hold the
            // position. With a hash of 5 and index 2, the id is 5 × 2^32 + 2 = 21474836482. A hash
            // of -1 with index 3 gives -4294967293.
            HighlightEntity(
                id = ("$moduleType/$id".hashCode().toLong() shl Int.SIZE_BITS) or index.toLong(),
                productId = id,
                text = it,
                type = highlight.type,
                moduleType = moduleType
            )
        }
    }

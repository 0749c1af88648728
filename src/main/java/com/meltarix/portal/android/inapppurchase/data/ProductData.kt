package com.meltarix.portal.android.inapppurchase.data

/**
 * A product as the purchase screen shows it. pricing is null for a free product.
 */
data class ProductData(
    val sku: String,
    val name: String,
    val subtitle: String,
    val productImage: String,
    val productHighlights: List<Highlight>,
    val pricing: Pricing?,
    val hidePurchaseButton: Boolean,
    val isBestSeller: Boolean,
    val isActive: Boolean,
    val crownType: CrownType,
    val orderIndex: Int,
    val originalSkuJson: String,
    val preselected: Boolean
)

/*
 * A Room row for one purchasable product, keyed by productId, holding its display text, price,
 * periods and raw SKU JSON, with skus stored as comma-joined text.
 */
package com.meltarix.portal.android.inapppurchase.persistence.entities

import androidx.room.Entity
import com.meltarix.portal.android.inapppurchase.data.CrownType

@Entity(
    tableName = "product",
    primaryKeys = ["productId"]
)
/**
 * The defaults let callers omit hidePurchaseButton (false) and crownType (NONE).
 */
data class ProductEntity(
    val productId: String,
    val image: String,
    val skus: List<String>,
    val price: String,
    val title: String,
    val description: String,
    val subscriptionPeriod: String,
    val freeTrialPeriod: String,
    val hidePurchaseButton: Boolean = false,
    val crownType: CrownType = CrownType.NONE,
    val originalSkuJson: String,
    val moduleType: String?
)

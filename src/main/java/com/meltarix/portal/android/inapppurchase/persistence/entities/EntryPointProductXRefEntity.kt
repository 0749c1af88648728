/*
 * Link rows between entry points and products; the two-column key stores each pair once, and
 * productId is indexed for lookups by product.
 */
package com.meltarix.portal.android.inapppurchase.persistence.entities

import androidx.room.Entity
import androidx.room.Index

/**
 * Which products an entry point offers.
 */
@Entity(
    tableName = "entry_point_product_xref",
    primaryKeys = ["entryPointId", "productId"],
    indices = [Index("productId")]
)
data class EntryPointProductXRefEntity(
    val entryPointId: String,
    val productId: String,
    val moduleType: String?
)

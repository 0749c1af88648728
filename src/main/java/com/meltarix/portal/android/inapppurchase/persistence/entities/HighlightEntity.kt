/*
 * A Room row for one highlight text tied to a product, indexed by productId for lookups.
 */
package com.meltarix.portal.android.inapppurchase.persistence.entities

import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "highlight",
    primaryKeys = ["id"],
    indices = [Index("productId")]
)
data class HighlightEntity(
    val id: Long = 0,
    val productId: String,
    val text: String,
    val type: Int,
    val moduleType: String?
)

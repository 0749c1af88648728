/*
 * A Room row for one entry point, keyed by its id, whose sorted product id list is stored as
 * comma-joined text.
 */
package com.meltarix.portal.android.inapppurchase.persistence.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class EntryPointEntity(
    @PrimaryKey val entryPointId: String,
    val preSelectedProductId: String,
    val bestSellerProductId: String,
    val productIdsSorted: List<String>,
    val campaign: String,
    val variant: String,
    val moduleType: String?
)

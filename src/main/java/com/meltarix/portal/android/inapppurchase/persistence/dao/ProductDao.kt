/*
 * Declares the product DAO: BaseDao writes, clear by moduleType, and one read of an entry point
 * with its products.
 */
package com.meltarix.portal.android.inapppurchase.persistence.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.meltarix.portal.android.inapppurchase.persistence.entities.EntryPointWithProduct
import com.meltarix.portal.android.inapppurchase.persistence.entities.ProductEntity

@Dao
abstract class ProductDao : BaseDao<ProductEntity>() {

    @Query("DELETE FROM product WHERE moduleType = :moduleType")
    abstract fun clear(moduleType: String?)

    /**
     * Returns null when no EntryPointEntity row has this id.
     */
    @Transaction
    @Query("SELECT * FROM EntryPointEntity WHERE entryPointId = :entryPointId")
    abstract fun getProductsForEntryPoint(entryPointId: String): EntryPointWithProduct?
}

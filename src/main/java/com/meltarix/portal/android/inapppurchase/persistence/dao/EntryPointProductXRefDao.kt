/*
 * Declares the link table's DAO: the shared BaseDao writes plus clear, which deletes every link
 * carrying one moduleType.
 */
package com.meltarix.portal.android.inapppurchase.persistence.dao

import androidx.room.Dao
import androidx.room.Query
import com.meltarix.portal.android.inapppurchase.persistence.entities.EntryPointProductXRefEntity

@Dao
abstract class EntryPointProductXRefDao : BaseDao<EntryPointProductXRefEntity>() {

    @Query("DELETE FROM entry_point_product_xref WHERE moduleType = :moduleType")
    abstract fun clear(moduleType: String?)
}

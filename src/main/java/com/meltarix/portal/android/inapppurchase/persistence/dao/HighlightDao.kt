/*
 * Declares the highlight DAO: the shared BaseDao writes plus clear, which deletes every highlight
 * of one moduleType.
 */
package com.meltarix.portal.android.inapppurchase.persistence.dao

import androidx.room.Dao
import androidx.room.Query
import com.meltarix.portal.android.inapppurchase.persistence.entities.HighlightEntity

@Dao
abstract class HighlightDao : BaseDao<HighlightEntity>() {

    @Query("DELETE FROM highlight WHERE moduleType = :moduleType")
    abstract fun clear(moduleType: String?)
}

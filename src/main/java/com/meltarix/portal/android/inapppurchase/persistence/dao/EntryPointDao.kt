/*
 * Data access for entry point rows. Room supplies the inherited insert, update and delete; the
 * queries here remove one module's rows or read an entry point's tracking fields.
 */
package com.meltarix.portal.android.inapppurchase.persistence.dao

import androidx.room.Dao
import androidx.room.Query
import com.meltarix.portal.android.inapppurchase.persistence.entities.EntryPointEntity
import com.meltarix.portal.android.inapppurchase.persistence.entities.TrackingInfo

@Dao
abstract class EntryPointDao : BaseDao<EntryPointEntity>() {

    /**
     * Deletes only rows whose moduleType equals the argument. A null argument matches nothing,
     * because an SQL equality with NULL is never true.
     */
    @Query("DELETE FROM EntryPointEntity WHERE moduleType = :moduleType")
    abstract fun clear(moduleType: String?)

    /**
     * The tracking of the entry point; empty (both null) for an unknown entry point.
     */
    @Query("SELECT campaign, variant FROM EntryPointEntity WHERE entryPointId = :entryPointId")
    abstract fun getTrackingInfoForEntryPoint(entryPointId: String): TrackingInfo
}

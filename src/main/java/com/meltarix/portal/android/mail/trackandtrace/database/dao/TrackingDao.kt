/*
 * Room DAO that writes a shipment's tracking steps. A step whose key is already stored is deleted
 * and written again, not merged.
 */
package com.meltarix.portal.android.mail.trackandtrace.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy

import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.TrackingEntity

@Dao
internal interface TrackingDao {

    /**
     * Steps that are stored already are replaced by the newer ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAndReplace(trackings: List<TrackingEntity>)
}

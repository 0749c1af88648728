/*
 * Room DAO for Shipment rows. shipmentExists turns the row count into a Boolean, true for one or
 * more matches, and deleteAll clears a single account.
 */
package com.meltarix.portal.android.mail.trackandtrace.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.ShipmentEntity

@Dao
internal abstract class ShipmentDao : BaseDao<ShipmentEntity>() {

    @Query("DELETE FROM Shipment WHERE accountUid = :accountUid")
    abstract fun deleteAll(accountUid: String)

    @Query("SELECT COUNT() FROM Shipment where shipmentId = :shipmentId")
    abstract fun shipmentExists(shipmentId: String): Boolean
}

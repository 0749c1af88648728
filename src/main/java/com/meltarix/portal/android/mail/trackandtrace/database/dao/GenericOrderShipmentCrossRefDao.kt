/*
 * Room DAO for the rows that link generic orders to shipments; it declares no queries of its own.
 */
package com.meltarix.portal.android.mail.trackandtrace.database.dao

import androidx.room.Dao

import com.meltarix.portal.android.mail.trackandtrace.database.entities.tables.GenericOrderShipmentCrossRefEntity

@Dao
internal abstract class GenericOrderShipmentCrossRefDao : BaseDao<GenericOrderShipmentCrossRefEntity>()

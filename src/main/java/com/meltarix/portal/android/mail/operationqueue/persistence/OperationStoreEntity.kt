/*
 * Row of the operations table, with a TypeConverter that stores an OperationType as its name and
 * rebuilds it from that name on read.
 */
package com.meltarix.portal.android.mail.operationqueue.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import androidx.room.TypeConverters

import com.meltarix.portal.android.mail.operationqueue.OperationType

/**
 * One stored operation: its type and its data as JSON. id 0 lets Room assign the next id.
 */
@Entity(tableName = OperationStoreDatabase.OPERATION_TABLE_NAME)
@TypeConverters(OperationTypeConverter::class)
data class OperationStoreEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long,
    @ColumnInfo(name = "type")
    val type: OperationType,
    @ColumnInfo(name = "data")
    val data: String
) {
    /**
     * operationType and dataJson just return type and data under other names.
     */
    val operationType: OperationType
        get() = type

    val dataJson: String
        get() = data
}

class OperationTypeConverter {
    @TypeConverter
    fun fromOperationType(type: OperationType): String = type.name

    @TypeConverter
    fun toOperationType(name: String): OperationType = OperationType(name)
}

/*
 * Holds one navigation drawer entry per row, where reference_id holds a folder or user_folder id
 * that nav_drawer_meta_view joins on, and sort_order is carried through to that view.
 */
package com.meltarix.portal.android.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "nav_drawer_meta",
)
data class NavDrawerMetaEntity (

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long = 0,

    @ColumnInfo(name = "reference_id")
    val referenceId: Long,

    @ColumnInfo(name = "type")
    val type: Int,

    @ColumnInfo(name = "sort_order")
    val sortOrder: Int,

)

/*
 * Joins each drawer entry to the folder or user_folder it references and merges the two result
 * sets with UNION, which also drops duplicate rows. An id that appears in both tables yields a row
 * from each.
 */
package com.meltarix.portal.android.database.room.entities

import androidx.room.ColumnInfo
import androidx.room.DatabaseView

@DatabaseView(
    viewName = "nav_drawer_meta_view",
    value = """
        SELECT _id, reference_id, unread_count, total_mail_count, name, type, sort_order
            FROM folder
            JOIN nav_drawer_meta
            ON folder.folder_id = nav_drawer_meta.reference_id
            
        UNION
        
        SELECT _id, reference_id, unread_count, total_mail_count, local_name, type, sort_order
            FROM user_folder
            JOIN nav_drawer_meta
            ON user_folder._id = nav_drawer_meta.reference_id
    
    """,
)

/**
 * The name field takes folder.name in one branch and user_folder.local_name in the other, since
 * UNION keeps the first select's column names.
 */
class NavDrawerMetaView(
    val id: Long,
    @ColumnInfo (name= "reference_id")
    val referenceId: Long,
    val unreadCount: Int,
    val totalMailCount: Int,
    val name: String?,
    val type: Long,
    @ColumnInfo (name= "sort_order")
    val sortOrder: Int
)

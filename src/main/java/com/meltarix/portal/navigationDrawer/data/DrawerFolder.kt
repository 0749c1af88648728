/*
 * A folder row record and its conversion from the database entity, which replaces each null column
 * with a fixed default.
 */
package com.meltarix.portal.navigationDrawer.data

import com.meltarix.portal.android.database.entities.FolderEntity

/**
 * A folder as the navigation drawer lists it.
 */
data class DrawerFolder(
    val id: Long,
    val type: Int,
    val name: String,
    val unreadCount: Int,
    val depth: Long,
    val parentFolderId: Long
)

/**
 * For example, a null type gives -1, a null depth gives 0 and a null parent gives -1.
 */
fun FolderEntity.toDrawerFolder(): DrawerFolder = DrawerFolder(
    id = id,
    type = type ?: -1,
    name = name,
    unreadCount = unreadCount?.toInt() ?: 0,
    depth = depth ?: 0L,
    parentFolderId = parentFolderId ?: -1L
)

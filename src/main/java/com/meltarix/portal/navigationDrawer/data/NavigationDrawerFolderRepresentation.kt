/*
 * Base folder row whose equality covers all five fields and the exact runtime class, so rows of
 * different subclasses never compare equal.
 */
package com.meltarix.portal.navigationDrawer.data

import androidx.annotation.DrawableRes

/**
 * One folder row of the navigation drawer: its icon, name and unread count.
 */
open class NavigationDrawerFolderRepresentation(
    val folderId: Long,
    val folderType: Int,
    val name: String,
    @DrawableRes val iconRes: Int,
    val unreadCount: Int
) {
    override fun equals(other: Any?): Boolean =
        other is NavigationDrawerFolderRepresentation && other.javaClass == javaClass &&
            other.folderId == folderId && other.folderType == folderType && other.name == name &&
            other.iconRes == iconRes && other.unreadCount == unreadCount

    /**
     * Hashes only the id and the unread count; equal rows share both, so the hash stays consistent
     * with equals.
     */
    override fun hashCode(): Int = folderId.hashCode() * 31 + unreadCount
}

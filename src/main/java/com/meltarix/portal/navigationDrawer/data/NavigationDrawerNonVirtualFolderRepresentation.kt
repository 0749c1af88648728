package com.meltarix.portal.navigationDrawer.data

import androidx.annotation.DrawableRes

/**
 * A row of a real (server) folder; [depth] indents subfolders.
 */
class NavigationDrawerNonVirtualFolderRepresentation(
    folderId: Long,
    folderType: Int,
    name: String,
    @DrawableRes iconRes: Int,
    unreadCount: Int,
    val depth: Long
) : NavigationDrawerFolderRepresentation(folderId, folderType, name, iconRes, unreadCount)

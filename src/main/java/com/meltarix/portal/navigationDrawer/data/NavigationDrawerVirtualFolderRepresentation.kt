package com.meltarix.portal.navigationDrawer.data

import androidx.annotation.DrawableRes

/**
 * A row of a smart inbox category (a virtual folder made by the app).
 */
class NavigationDrawerVirtualFolderRepresentation(
    folderId: Long,
    folderType: Int,
    name: String,
    @DrawableRes iconRes: Int,
    unreadCount: Int
) : NavigationDrawerFolderRepresentation(folderId, folderType, name, iconRes, unreadCount)

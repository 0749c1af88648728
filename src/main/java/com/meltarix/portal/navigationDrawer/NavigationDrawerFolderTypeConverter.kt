package com.meltarix.portal.navigationDrawer

import androidx.annotation.DrawableRes
import com.meltarix.portal.helper.FolderHelper
import com.meltarix.portal.navigationDrawer.data.DrawerFolder
import com.meltarix.portal.navigationDrawer.data.NavigationDrawerFolderRepresentation
import com.meltarix.portal.navigationDrawer.data.NavigationDrawerNonVirtualFolderRepresentation
import com.meltarix.portal.navigationDrawer.data.NavigationDrawerVirtualFolderRepresentation

/**
 * Turns the drawer's folders into their rows, with the icon of their folder type.
 */
class NavigationDrawerFolderTypeConverter {
    companion object {
        @JvmStatic
        @DrawableRes
        fun getIconResForFolderType(folderType: Int): Int = FolderHelper.getFolderIconRes(folderType)

        @JvmStatic
        fun getVirtualFolderRepresentation(folder: DrawerFolder): NavigationDrawerVirtualFolderRepresentation =
            NavigationDrawerVirtualFolderRepresentation(
                folder.id, folder.type, folder.name, getIconResForFolderType(folder.type), folder.unreadCount
            )

        @JvmStatic
        fun getNonVirtualFolderRepresentation(folder: DrawerFolder): NavigationDrawerNonVirtualFolderRepresentation =
            NavigationDrawerNonVirtualFolderRepresentation(
                folder.id, folder.type, folder.name, getIconResForFolderType(folder.type), folder.unreadCount, folder.depth
            )

        @JvmStatic
        fun getOneInboxFolderRepresentation(folder: DrawerFolder): NavigationDrawerFolderRepresentation =
            if (SMART_INBOX_TYPES.contains(folder.type)) getVirtualFolderRepresentation(folder) else getNonVirtualFolderRepresentation(folder)

        private val SMART_INBOX_TYPES = setOf(10, 11, 12, 13, 14)
    }
}

/*
 * Sorts folders for the combined inbox list by an enum rank, then by path.
 */
package com.meltarix.portal.oneinbox.navigationDrawer

import com.meltarix.portal.android.database.entities.FolderEntity

enum class OneInboxSortOrder {
    INBOX,
    GENERAL,
    INBOX_SUB_FOLDERS,
    SOCIAL_MEDIA,
    NEWSLETTER,
    ORDERS,
    NON_VIRTUAL_FOLDERS;

    companion object {

        // Maps the numeric folder type to its position in the one inbox folder list
        fun getFolderOrder(type: Int?, isInboxSubfolder: Boolean) = when (type) {
            0 -> INBOX
            12 -> GENERAL
            11 -> ORDERS
            10 -> NEWSLETTER
            14 -> SOCIAL_MEDIA
            else -> if (isInboxSubfolder) {
                INBOX_SUB_FOLDERS
            } else {
                NON_VIRTUAL_FOLDERS
            }
        }

        /**
         * Enums compare by declaration order, so a type-14 folder sorts before a type-10 one, and
         * an unlisted type under the inbox path lands after type 12 but before type 14; equal
         * ranks fall back to sortingPath string order.
         */
        fun List<FolderEntity>.sortForOneInbox(inboxFolderSortingPath: String) =
            sortedWith(compareBy<FolderEntity> {
                getFolderOrder(it.type, it.sortingPath.startsWith(inboxFolderSortingPath))
            }.thenBy(FolderEntity::sortingPath))
    }
}

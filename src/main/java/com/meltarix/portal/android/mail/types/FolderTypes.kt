/*
 * Tells folder type numbers apart: which ones are smart inbox categories and which are virtual,
 * which for now is the same four types.
 */
package com.meltarix.portal.android.mail.types

/**
 * Folder service types: 0 inbox, 1 drafts, 2 sent, 3 deleted, 4 outbox, 5 spam, 6 unknown,
 * 7 custom folder, 8 archive, 9 favorites, and the smart inbox categories 10 newsletter,
 * 11 orders, 12 general and 14 social media. The categories are virtual folders: the app fills
 * them from the mails of the real folders, they do not exist on the server.
 */
object FolderTypes {

    /**
     * 13 is not in the set, so isSmartInboxFolderType(13) is false while
     * isSmartInboxFolderType(14) is true.
     */
    private val SMART_INBOX_FOLDER_TYPES = setOf(10, 11, 12, 14)

    @JvmStatic
    fun isSmartInboxFolderType(folderType: Int): Boolean = folderType in SMART_INBOX_FOLDER_TYPES

    @JvmStatic
    fun isVirtualFolderType(folderType: Int): Boolean = isSmartInboxFolderType(folderType)
}

package com.meltarix.portal.ui.maillist.view

class CategoryNavigationHelper {

    /**
     * Folders never set read as false, meaning no new-mail dot.
     */
    private val folderIdHasNewUnreadMailsMap: MutableMap<Long, Boolean> =
        LinkedHashMap()

    /**
     * Persists mail new dot visibility for each folder id.
     *
     * @param folderId Id of corresponding chip/folder.
     * @param hasNewUnreadMails Indicates if mail new dot needs to be visible.
     */
    fun setNewLabelVisibility(folderId: Long, hasNewUnreadMails: Boolean) {
        folderIdHasNewUnreadMailsMap[folderId] = hasNewUnreadMails
    }

    /**
     * @param folderId Return visibility for the chip with the given folder id.
     */
    fun getNewLabelVisibility(folderId: Long): Boolean {
        return folderIdHasNewUnreadMailsMap[folderId] ?: false
    }
}

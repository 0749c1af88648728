package com.meltarix.portal.ui.foldermanagement.data

/**
 * What folder management offers for a folder; which ones depend on the folder type.
 */
enum class FolderManagementAction {
    /**
     * A folder's availableActions list holds the entries offered for it; ROOT_FOLDER offers only
     * CAN_HAVE_SUB_FOLDERS.
     */
    HAS_OVERFLOW_MENU,
    CAN_HAVE_SUB_FOLDERS,
    CHANGE_EXPIRE_DAYS,
    CHANGE_SYNC,
    DELETE,
    RENAME
}

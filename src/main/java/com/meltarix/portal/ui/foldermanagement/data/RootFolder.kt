package com.meltarix.portal.ui.foldermanagement.data

/**
 * Stands for the root level of the folder tree (the account's top folders); its id -1 makes the
 * folder management list all top folders.
 */
@JvmField
val ROOT_FOLDER = FolderManagementFolderItem(
    id = -1L,
    name = "",
    type = -1,
    isSynced = false,
    parenFolderId = -1L,
    resourceId = 0,
    expireDays = 0,
    availableActions = listOf(FolderManagementAction.CAN_HAVE_SUB_FOLDERS),
    subfolderCount = 0
)

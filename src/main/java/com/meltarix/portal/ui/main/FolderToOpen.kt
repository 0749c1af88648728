package com.meltarix.portal.ui.main

/**
 * Containing data about the folder opened by the user. The
 * [hasSpecialFragment] is set if the folder is of a type that has
 * a special fragment associated to it.
 */
data class FolderToOpen(
    val accountId: Long,
    val folderId: Long?,
    val folderType: Int,
    val hasSpecialFragment: Boolean
)

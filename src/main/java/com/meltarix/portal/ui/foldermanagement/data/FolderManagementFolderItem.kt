package com.meltarix.portal.ui.foldermanagement.data

import androidx.annotation.DrawableRes

/**
 * Datamodel which contains all information which should be shown to a folder.
 */
data class FolderManagementFolderItem(
    override val id: Long,
    val name: String,
    val type: Int,
    val isSynced: Boolean,
    val parenFolderId: Long,
    @DrawableRes val resourceId: Int,
    val expireDays: Int,
    val availableActions: List<FolderManagementAction>,
    val subfolderCount: Int
) : FolderManagementItem(id)

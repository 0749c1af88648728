package com.meltarix.portal.ui.foldermanagement.data

/**
 * One row of the folder management list: a folder, or the alphabetical sorting header.
 */
abstract class FolderManagementItem(open val id: Long)

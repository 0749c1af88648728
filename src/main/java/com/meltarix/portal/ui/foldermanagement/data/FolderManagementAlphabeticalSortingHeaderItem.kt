/*
 * Makes every header row equal to every other and gives them all the same hash. DiffUtil therefore
 * treats the header as unchanged between lists.
 */
package com.meltarix.portal.ui.foldermanagement.data

/**
 * The header row of the root level with the "sort alphabetically" switch.
 */
class FolderManagementAlphabeticalSortingHeaderItem : FolderManagementItem(ID) {
    override fun equals(other: Any?): Boolean = other is FolderManagementAlphabeticalSortingHeaderItem

    override fun hashCode(): Int = ID.hashCode()

    companion object {
        // -2 keeps the header apart from ROOT_FOLDER's -1 when rows are compared by id.
        private const val ID = -2L
    }
}

package com.meltarix.portal.ui.foldermanagement

import androidx.annotation.VisibleForTesting
import com.meltarix.portal.android.database.dao.FolderDao
import com.meltarix.portal.helper.FolderHelper

import java.text.Collator
import java.util.Locale

/**
 * Computes sortingPath strings so that ordering by sortingPath gives the folder-management order.
 */
class FolderManagementSortHelper(private val folderDao: FolderDao) {

    /**
     * Sorts ALL folders (disregarding depth, type) by type and name,
     * and calculates sorting path
     */
    fun sortAllFoldersAlphabetically(allFoldersForAccount: List<MailFolder>): List<MailFolder> =
        allFoldersForAccount.groupBy { it.parentFolderId } // group by parent folder id
            .values // get all elements
            .map { groupToSort ->
                sortFolderByTypeAndName(groupToSort)
            }
            .run {
                // Paths are written into the MailFolder objects themselves; the result is ordered
                // by depth, not by tree position.
                recalculateSortingPathFor(this)
            }
            .flatten()

    /**
     * Sorts folders by type and then by name
     * It depends always on server sort type and default position
     * Apart from the default behavior on how system folders should be ordered, the actual sorting is alphabetically
     * but using name as base name
     */
    @VisibleForTesting
    fun sortFolderByTypeAndName(foldersToSort: List<MailFolder>): List<MailFolder> = foldersToSort.sortedWith(
        compareBy<MailFolder> { FolderHelper.getDefaultPositionByFolderType(it.type) }
            .then(compareBy(Collator.getInstance(Locale.getDefault())) { it.name })
    )

    /**
     * Groups are handled by ascending depth, so a parent's path is set before its custom children
     * copy it as a prefix. groupBy never yields an empty group, so first() always has an element.
     */
    private fun recalculateSortingPathFor(groupsOfSortedFolders: List<List<MailFolder>>): List<List<MailFolder>> =
        groupsOfSortedFolders.sortedBy { it.first().depth }
            .onEach { listOfFolders -> // update sorting path by providing position
                val parentFolder = getParentFolderIn(groupsOfSortedFolders, listOfFolders.first().parentFolderId)
                // The index subtraction below relies on non-custom types sorting before type 7 in
                // every group.
                val numberOfNonUserFolders = listOfFolders.count { it.isNotCustomFolder() }
                listOfFolders.forEachIndexed { index, mailFolder ->
                    mailFolder.sortingPath =
                        calculateSortingPath(mailFolder, parentFolder, numberOfNonUserFolders, index)
                }
            }

    private fun getParentFolderIn(
        groupsOfSortedFolders: List<List<MailFolder>>,
        parentFolderId: Long
    ): MailFolder? = if (parentFolderId != -1L) {
        // Null when the parent is not in the list; its custom children then get root-level paths.
        groupsOfSortedFolders.firstNotNullOfOrNull { groupOfFolders ->
            groupOfFolders.firstOrNull { folder -> folder.id == parentFolderId }
        }
    } else {
        null
    }

    private fun calculateSortingPath(
        mailFolder: MailFolder,
        parentFolder: MailFolder?,
        numberOfNonUserFolders: Int,
        index: Int
    ): String = if (mailFolder.isCustomFolder()) {
        // Custom subfolders append their sibling index as a char. Parent path "AB" and index 2
        // give "AB" plus char 2, which sorts right after the parent.
        if (parentFolder == null) {
            // Example: with three non-custom siblings, custom folders at index 3 and 4 get
            // positions P and P+1, where P is type 7's default position.
            val customFolderSubPosition = index - numberOfNonUserFolders
            if (customFolderSubPosition < 0) {
                throw IllegalArgumentException("This should never crash 'cos index always >= numberOfNonUserFolders within this if")
            } else {
                (FolderHelper.getDefaultPositionByFolderType(7) + customFolderSubPosition)
                    .toChar()
                    .toString()
            }
        } else {
            "${parentFolder.sortingPath}${index.toChar()}"
        }
    } else {
        // Non-custom folders get only their type's position, ignoring index and parent.
        val defaultPosition = FolderHelper.getDefaultPositionByFolderType(mailFolder.type)
        defaultPosition.toChar().toString()
    }

    // type 7 marks a user-created folder
    private fun MailFolder.isCustomFolder() = this.type == 7

    private fun MailFolder.isNotCustomFolder() = this.type != 7
}

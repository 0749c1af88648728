package com.meltarix.portal.core.restmail.sync.virtualfolder.folders

import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.network.requests.Condition

/**
 * Abstraction over all virtual folders and helper methods used for that.
 */
abstract class VirtualFolder {

    /**
     * See [Condition].
     */
    abstract val condition: Condition

    /**
     * @return the where clause of this folder's SQLite query.
     */
    abstract fun sqliteWhereClause(accountId: Long): String

    /**
     * Checks if given [mail] is part of this virtual folder.
     *
     * @param accountId the ID of the account.
     * @param mail the mail to be checked.
     *
     * @return true if [mail] is part of this virtual folder
     */
    abstract fun isMailPartOfVirtualFolder(accountId: Long, mail: Mail, folderType: Int): Boolean

    /**
     * See [Condition].
     *
     * @return a condition transformed into a list of strings.
     */
    val conditionJson: List<String>
        get() = condition.toStringList()


    /**
     * Folder type ids that several virtual folders exclude.
     */
    protected val excludedFolderTypes = setOf(
            3,
            5,
            2
    )

    /**
     * @return a String containing all [excludedFolderTypes] as comma separated list.
     */
    protected val excludedFolderTypeCommaSeparated = excludedFolderTypes.joinToString(",")
}

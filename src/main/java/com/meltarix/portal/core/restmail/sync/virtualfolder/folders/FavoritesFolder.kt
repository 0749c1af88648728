/*
 * Defines the starred-mail virtual folder, with three checks for the same rule: a Condition asking
 * the server for starred mail, an SQLite selection, and an in-memory test. Each check requires a
 * matching account, hidden = 0 and the starred flag.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder.folders

import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.network.requests.Condition

class FavoritesFolder : VirtualFolder() {
    override val condition: Condition = Condition(starred = true)
    /**
     * For accountId 7 this yields "account_id = 7 AND hidden = 0 AND starred = 1".
     */
    override fun sqliteWhereClause(accountId: Long): String {
        var selection = ""
        selection += "account_id = " + accountId + " AND "
        selection += "hidden = 0" + " AND "
        selection += "starred = 1"
        return selection
    }

    override fun isMailPartOfVirtualFolder(accountId: Long, mail: Mail, folderType: Int): Boolean {
        return accountId == mail.accountId && mail.isHidden == 0 && mail.isStarred
    }
}

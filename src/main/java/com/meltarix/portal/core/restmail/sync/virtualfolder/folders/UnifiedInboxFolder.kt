/*
 * Defines the unified inbox view, which sends an empty Condition to the server and selects locally
 * by mail type, visibility and folder type.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder.folders

import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.model.MessageType
import com.meltarix.portal.network.requests.Condition

class UnifiedInboxFolder : VirtualFolder() {
    override val condition: Condition.Empty = Condition.Empty

    /**
     * The selection has no account_id term, so accountId goes unused. Visible email of type 0 or 6
     * from every account matches.
     */
    override fun sqliteWhereClause(accountId: Long): String {
        var selection = ""
        val type = "mail_type = '" + MessageType.EMAIL.text + "' AND "
        selection += "hidden = 0 AND " + type +
                "type IN (0,6)"
        return selection
    }

    override fun isMailPartOfVirtualFolder(accountId: Long, mail: Mail, folderType: Int): Boolean {
        return false
    }
}

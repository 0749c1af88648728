/*
 * Defines the newsletter view: mails of one account tagged as newsletters, outside the excluded
 * folder types. The Condition asks the server for the newsletter tag alone. The SQLite clause and
 * isMailPartOfVirtualFolder each add the account, hidden and folder-type filters.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder.folders

import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.model.MessageType
import com.meltarix.portal.network.requests.Condition
import com.meltarix.portal.smartinbox.SmartInboxTag

class NewsletterFolder : VirtualFolder() {
    override val condition: Condition = Condition(setOf(SmartInboxTag.NEWSLETTER))
    override fun sqliteWhereClause(accountId: Long): String {
        var selection = ""
        selection += "account_id = " + accountId + " AND "
        val mailType = "mail_type = '" + MessageType.EMAIL.text + "' AND "
        // setOf keeps insertion order, so with the shown excludedFolderTypes this renders as "type
        // NOT IN (3,5,2) AND ".
        val type = "type NOT IN (" + excludedFolderTypeCommaSeparated + ") AND "
        selection += "hidden = 0 AND " + mailType + type +
                "is_newsletter = 1"
        return selection
    }

    override fun isMailPartOfVirtualFolder(accountId: Long, mail: Mail, folderType: Int): Boolean {
        return accountId == mail.accountId && mail.isHidden == 0 &&
                mail.isNewsletter && !excludedFolderTypes.contains(folderType)
    }
}

/*
 * Defines the orders view: shopping-tagged mails of one account that are not also newsletters, so
 * a shopping newsletter is left to the newsletter view. The server Condition, the SQLite clause
 * and the in-memory check apply the same include and exclude pair.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder.folders

import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.network.requests.Condition
import com.meltarix.portal.smartinbox.SmartInboxTag

class OrdersFolder : VirtualFolder() {
    override val condition: Condition = Condition(
            includeTags = setOf(SmartInboxTag.SHOPPING),
            excludeTags = setOf(SmartInboxTag.NEWSLETTER))
    override fun sqliteWhereClause(accountId: Long): String {
        var selection = ""
        selection += "account_id = " + accountId + " AND "
        val type = "type NOT IN (" + excludedFolderTypeCommaSeparated + ") AND "
        // Unlike the general and social-media clauses, no mail_type term is added here, so every
        // mail type can match.
        selection += "hidden = 0 AND " + type +
                "is_newsletter = 0 AND is_shopping = 1"
        return selection
    }

    override fun isMailPartOfVirtualFolder(accountId: Long, mail: Mail, folderType: Int): Boolean {
        return accountId == mail.accountId && mail.isHidden == 0 &&
                mail.isShoppingMail && !mail.isNewsletter && !excludedFolderTypes.contains(folderType)
    }
}

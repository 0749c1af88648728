/*
 * Defines the general view: the plain email of one account that carries none of the newsletter,
 * shopping, social-media or dating tags. The server Condition only excludes those four tags. The
 * SQLite clause and the in-memory check also filter out hidden mail, other mail types and the
 * folder types in excludedFolderTypes.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder.folders

import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.model.MessageType
import com.meltarix.portal.network.requests.Condition
import com.meltarix.portal.smartinbox.SmartInboxTag

class GeneralFolder : VirtualFolder() {
    override val condition: Condition = Condition(
            excludeTags = setOf(
                    SmartInboxTag.NEWSLETTER, SmartInboxTag.SHOPPING,
                    SmartInboxTag.SOCIAL_MEDIA, SmartInboxTag.DATING))

    override fun sqliteWhereClause(accountId: Long): String {
        var selection = ""
        selection += "account_id = " + accountId + " AND "
        val mailType = "mail_type = '" + MessageType.EMAIL.text + "' AND "
        val type = "type NOT IN (" + excludedFolderTypeCommaSeparated + ") AND "
        // Each fragment ends in " AND " so the pieces join into one conjunction. The bracketed
        // flag group closes it without a trailing AND.
        selection += "hidden = 0 AND " + mailType + type +
                "(is_newsletter = 0 AND " +
                "is_shopping = 0 AND is_social_media = 0 AND " +
                "is_dating = 0)"
        return selection
    }

    /**
     * Mirrors sqliteWhereClause for a single mail, with folderType in place of the type column. An
     * untagged email in one of the excludedFolderTypes is still rejected.
     */
    override fun isMailPartOfVirtualFolder(accountId: Long, mail: Mail, folderType: Int): Boolean {
        return accountId == mail.accountId && mail.isHidden == 0 &&
                mail.mailType == MessageType.EMAIL.text &&
                !mail.isNewsletter && !mail.isSocialMediaMail && !mail.isDatingMail && !mail.isShoppingMail &&
                !excludedFolderTypes.contains(folderType)
    }
}

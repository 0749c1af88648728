/*
 * Defines the social view: mails of one account tagged as social media or dating, minus anything
 * also tagged newsletter or shopping. The Condition gives the server both include tags and both
 * exclude tags. The SQLite clause and isMailPartOfVirtualFolder repeat the rule locally.
 */
package com.meltarix.portal.core.restmail.sync.virtualfolder.folders

import com.meltarix.portal.database.orm.Mail
import com.meltarix.portal.model.MessageType
import com.meltarix.portal.network.requests.Condition
import com.meltarix.portal.smartinbox.SmartInboxTag

class SocialMediaFolder : VirtualFolder() {
    override val condition: Condition = Condition(
            includeTags = setOf(SmartInboxTag.SOCIAL_MEDIA, SmartInboxTag.DATING),
            excludeTags = setOf(SmartInboxTag.NEWSLETTER, SmartInboxTag.SHOPPING))

    override fun sqliteWhereClause(accountId: Long): String {
        var selection = ""
        selection += "account_id = " + accountId + " AND "
        val mailType = "mail_type = '" + MessageType.EMAIL.text + "' AND "
        val type = "type NOT IN (" + excludedFolderTypeCommaSeparated + ") AND "
        // The OR is bracketed because SQL binds AND tighter than OR. Without the brackets, any
        // dating mail would match whatever its account, hidden state or other flags.
        selection += "hidden = 0 AND " + mailType + type +
                "is_newsletter = 0 AND " +
                "is_shopping = 0 AND " +
                "(is_social_media = 1 OR is_dating = 1)"
        return selection
    }

    /**
     * Example: a dating mail that is also a newsletter fails !mail.isNewsletter and is excluded.
     */
    override fun isMailPartOfVirtualFolder(accountId: Long, mail: Mail, folderType: Int): Boolean {
        return accountId == mail.accountId && mail.isHidden == 0 &&
                (mail.isSocialMediaMail || mail.isDatingMail) &&
                !mail.isNewsletter && !mail.isShoppingMail && !excludedFolderTypes.contains(folderType)
    }
}

/*
 * Classifies mail list entries by comparing their mail type string case-insensitively with texts
 * from MessageType. The three isInboxAd overloads apply one rule to a cursor row, a list item or a
 * Mail entity: anything not equal to the EMAIL text counts as an ad. Each other check is a
 * positive match against one specific type.
 */
package com.meltarix.portal.database;

import android.database.Cursor;

import com.meltarix.portal.database.orm.Mail;
import com.meltarix.portal.model.MessageType;
import com.meltarix.portal.ui.maillist.data.MailListContentItem;

public class MailListItemTypeHelper {
    private MailListItemTypeHelper() {
    }

    public static boolean isInboxAd(Cursor cursor) {
        // Reads mail_type from the cursor's current row. Any value other than the EMAIL text makes
        // this true, including null, because equalsIgnoreCase(null) is false and the result is
        // negated.
        return !MessageType.EMAIL.getText().equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("mail_type")));
    }

    public static boolean isInboxAd(MailListContentItem mailListContentItem) {
        return !MessageType.EMAIL.getText().equalsIgnoreCase(mailListContentItem.getMailType());
    }

    public static boolean isInboxAd(Mail mail) {
        return !MessageType.EMAIL.getText().equalsIgnoreCase(mail.getMailType());
    }


    /**
     * Unlike isInboxAd, this is a positive match, so a null or any other type gives false.
     */
    public static boolean isInboxNews(MailListContentItem mail) {
        return MessageType.EMAIL_NEWS.getText().equalsIgnoreCase(mail.getMailType());
    }

    public static boolean isGoogleInboxAd(MailListContentItem mailListContentItem) {
        return MessageType.GOOGLE.getText().equalsIgnoreCase(mailListContentItem.getMailType());
    }

    public static boolean isAditionEmailInboxAd(MailListContentItem mailListContentItem) {
        return MessageType.EMAIL_AD.getText().equalsIgnoreCase(mailListContentItem.getMailType());
    }

    public static boolean isAditionExternalInboxAd(MailListContentItem mailListContentItem) {
        return MessageType.CHROMETAB.getText().equalsIgnoreCase(mailListContentItem.getMailType());
    }
}

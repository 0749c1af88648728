/*
 * Maps rows of a mail table cursor onto Mail objects, one field per named column, using the shared
 * EntityConverterHelper readers. parseToSingleRow reads only the row the cursor is on and never
 * moves it. parseToList moves the cursor forward and calls parseToSingleRow for each row it lands
 * on. The class holds no state and cannot be instantiated, so both methods are called statically.
 */
package com.meltarix.portal.database.orm;

import android.database.Cursor;

import com.meltarix.portal.entity.EntityConverterHelper;

import java.util.ArrayList;
import java.util.List;

public class MailConverter
{
    /**
     * Private so the class serves only as a holder for static methods.
     */
    private MailConverter()
    {
    }
    
    /**
     * Builds one Mail from the cursor's current row, so the caller must already have placed the
     * cursor on a valid row. Each column is looked up by name, so the result does not depend on
     * column order in the query projection. Each name here must still match a column the query
     * returns.
     */
    public static Mail parseToSingleRow(Cursor cursor)
    {
        Mail mail = new Mail();
        
        // Identifiers, dates and some counters are read with the boxed readers, while others use
        // primitive ones. The reader chosen fixes the type each Mail field receives, so changing a
        // field's type means changing its reader too.
        mail.id = EntityConverterHelper.readBoxedLong(cursor, "_id");
        mail.uid = EntityConverterHelper.readString(cursor, "uid");
        mail.folderId = EntityConverterHelper.readBoxedLong(cursor, "folder_id");
        mail.accountId = EntityConverterHelper.readBoxedLong(cursor, "account_id");
        mail.subject = EntityConverterHelper.readString(cursor, "subject");
        mail.sender = EntityConverterHelper.readString(cursor, "sender");
        // Several field names differ from their column names: from, replyTo and to come from
        // columns ending in _column, and bodyUri comes from body.
        mail.from = EntityConverterHelper.readString(cursor, "from_column");
        mail.replyTo = EntityConverterHelper.readString(cursor, "reply_to_column");
        mail.to = EntityConverterHelper.readString(cursor, "to_column");
        mail.cc = EntityConverterHelper.readString(cursor, "cc");
        mail.bcc = EntityConverterHelper.readString(cursor, "bcc");
        mail.date = EntityConverterHelper.readBoxedLong(cursor, "date");
        mail.internalDate = EntityConverterHelper.readLong(cursor, "internal_date");
        mail.priority = EntityConverterHelper.readBoxedInt(cursor, "priority");
        mail.dispositionNotificationRequested = EntityConverterHelper.readBoolean(cursor, "disposition_notification_requested");
        mail.dispositionNotificationExpected = EntityConverterHelper.readBoolean(cursor, "disposition_notification_expected");
        mail.dateDateFormatted = EntityConverterHelper.readString(cursor, "date_date_formatted");
        mail.dateTimeFormatted = EntityConverterHelper.readString(cursor, "date_time_formatted");
        mail.bodyUri = EntityConverterHelper.readString(cursor, "body");
        mail.signature = EntityConverterHelper.readString(cursor, "signature");
        mail.quotedBody = EntityConverterHelper.readString(cursor, "quotedBody");
        mail.preview = EntityConverterHelper.readString(cursor, "preview");
        mail.hasAttachments = EntityConverterHelper.readBoolean(cursor, "has_attachments");
        mail.hasNonInlineAttachments = EntityConverterHelper.readBoolean(cursor, "has_non_inline_attachments");
        mail.isUnread = EntityConverterHelper.readBoolean(cursor, "unread");
        mail.isForwarded = EntityConverterHelper.readBoolean(cursor, "forwarded");
        mail.isAnswered = EntityConverterHelper.readBoolean(cursor, "answered");
        mail.isStarred = EntityConverterHelper.readBoolean(cursor, "starred");
        mail.syncStatus = EntityConverterHelper.readBoxedInt(cursor, "sync_status");
        mail.isSynced = EntityConverterHelper.readBoolean(cursor, "is_synced");
        mail.isVisible = EntityConverterHelper.readBoolean(cursor, "is_visible");
        // isHidden is read as a boxed integer from the hidden column, not as a boolean like the
        // flags around it.
        mail.isHidden = EntityConverterHelper.readBoxedInt(cursor, "hidden");
        mail.sealUri = EntityConverterHelper.readString(cursor, "seal_uri");
        mail.trustedLogo = EntityConverterHelper.readString(cursor, "trusted_logo");
        mail.isTrusted = EntityConverterHelper.readBoolean(cursor, "trusted");
        mail.trustedLogoId = EntityConverterHelper.readString(cursor, "trusted_logo_id");
        mail.trustedCheckId = EntityConverterHelper.readString(cursor, "trusted_check_id");
        mail.shouldShowPictures = EntityConverterHelper.readBoolean(cursor, "show_pictures");
        mail.bodyDownloaded = EntityConverterHelper.readBoxedInt(cursor, "body_downloaded");
        mail.mailBodyUri = EntityConverterHelper.readString(cursor, "mailBodyURI");
        mail.pgpType = EntityConverterHelper.readString(cursor, "pgpType");
        mail.hasImages = EntityConverterHelper.readBoolean(cursor, "has_images");
        mail.hasHtmlDisplayPart = EntityConverterHelper.readBoolean(cursor, "has_html_display_part");
        mail.hasDisplayParts = EntityConverterHelper.readBoolean(cursor, "has_display_parts");
        mail.mailType = EntityConverterHelper.readString(cursor, "mail_type");
        mail.isShopping = EntityConverterHelper.readBoolean(cursor, "is_shopping");
        mail.isNewsletter = EntityConverterHelper.readBoolean(cursor, "is_newsletter");
        mail.isImportant = EntityConverterHelper.readBoolean(cursor, "is_important");
        mail.isSocialMedia = EntityConverterHelper.readBoolean(cursor, "is_social_media");
        mail.isDating = EntityConverterHelper.readBoolean(cursor, "is_dating");
        mail.newsletterUnsubscribeUri = EntityConverterHelper.readString(cursor, "newsletter_unsubscribe_uri");
        mail.isOneClickNewsletterUnsubscription = EntityConverterHelper.readBoolean(cursor, "is_newsletter_one_click_unsubscription");
        mail.isEnergyMail = EntityConverterHelper.readBoolean(cursor, "is_energy");
        mail.energyProviderClass = EntityConverterHelper.readString(cursor, "energy_provider_class");
        // textBodyDownloaded is filled from the preview_downloaded column using the primitive int
        // reader.
        mail.textBodyDownloaded = EntityConverterHelper.readInt(cursor, "preview_downloaded");
        
        return mail;
    }
    
    /**
     * Collects a Mail for every row after the cursor's current position. Because moveToNext runs
     * before each read, a cursor still before its first row yields all rows, and a cursor already
     * on a row skips that row. An empty cursor gives an empty list. The cursor is left open, past
     * its last row, and closing it stays with the caller.
     */
    public static List<Mail> parseToList(Cursor cursor)
    {
        List<Mail> retVal = new ArrayList<>();
        while (cursor.moveToNext())
        {
            retVal.add(parseToSingleRow(cursor));
        }
        return retVal;
    }
}

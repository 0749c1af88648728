/*
 * Maps database cursor rows to ExtendedMail objects. It reads each message column and the
 * accompanying folder columns by name through EntityConverterHelper and writes them straight into
 * the package-private fields. parseToList walks the cursor forward with moveToNext and calls
 * parseToSingleRow for each row. parseToSingleRow reads only the row the cursor is on and never
 * moves the cursor.
 */
package com.meltarix.portal.database.orm;

import android.database.Cursor;

import com.meltarix.portal.entity.EntityConverterHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A holder for static methods only; no state is kept between calls.
 */
public class ExtendedMailConverter {

    /**
     * The private constructor stops instantiation, so callers use the static methods directly.
     */
    private ExtendedMailConverter() {

    }

    /**
     * The caller must have placed the cursor on a valid row. Every column name listed here must
     * exist in the cursor's projection, because each value is looked up by name.
     */
    @SuppressWarnings("PMD.ExcessiveMethodLength")
    public static ExtendedMail parseToSingleRow(Cursor cursor) {
        ExtendedMail extendedMail = new ExtendedMail();

        // "_id" is the Android convention for a row's primary-key column.
        extendedMail.id =  EntityConverterHelper.readBoxedLong(cursor, "_id");
        extendedMail.uid =  EntityConverterHelper.readString(cursor, "uid");
        extendedMail.folderId =  EntityConverterHelper.readBoxedLong(cursor, "folder_id");
        extendedMail.accountId =  EntityConverterHelper.readBoxedLong(cursor, "account_id");

        extendedMail.subject =  EntityConverterHelper.readString(cursor, "subject");
        extendedMail.sender =  EntityConverterHelper.readString(cursor, "sender");
        // Address columns carry a "_column" suffix for from, reply-to and to, but not for cc and
        // bcc; the names must match the schema exactly.
        extendedMail.from =  EntityConverterHelper.readString(cursor, "from_column");
        extendedMail.replyTo =  EntityConverterHelper.readString(cursor, "reply_to_column");
        extendedMail.to =  EntityConverterHelper.readString(cursor, "to_column");
        extendedMail.cc =  EntityConverterHelper.readString(cursor, "cc");
        extendedMail.bcc =  EntityConverterHelper.readString(cursor, "bcc");
        extendedMail.date =  EntityConverterHelper.readBoxedLong(cursor, "date");
        // date is read with the boxed reader into a Long, while internal_date uses the primitive
        // reader to match the long field.
        extendedMail.internalDate =  EntityConverterHelper.readLong(cursor, "internal_date");

        extendedMail.priority =  EntityConverterHelper.readBoxedInt(cursor, "priority");
        extendedMail.dispositionNotificationRequested =  EntityConverterHelper.readBoolean(cursor, "disposition_notification_requested");
        extendedMail.dispositionNotificationExpected =  EntityConverterHelper.readBoolean(cursor, "disposition_notification_expected");
        extendedMail.dateDateFormatted =  EntityConverterHelper.readString(cursor, "date_date_formatted");
        extendedMail.dateTimeFormatted =  EntityConverterHelper.readString(cursor, "date_time_formatted");
        // The "body" column fills bodyUri; the separate "mailBodyURI" column below fills
        // mailBodyUri.
        extendedMail.bodyUri =  EntityConverterHelper.readString(cursor, "body");
        extendedMail.signature =  EntityConverterHelper.readString(cursor, "signature");
        extendedMail.quotedBody =  EntityConverterHelper.readString(cursor, "quotedBody");
        extendedMail.preview =  EntityConverterHelper.readString(cursor, "preview");
        extendedMail.textBody =  EntityConverterHelper.readString(cursor, "textbody");

        extendedMail.hasAttachments =  EntityConverterHelper.readBoolean(cursor, "has_attachments");
        // This flag is stored on the object but has no getter and does not appear in toString.
        extendedMail.hasNonInlineAttachments = EntityConverterHelper.readBoolean(cursor, "has_non_inline_attachments");

        extendedMail.isUnread =  EntityConverterHelper.readBoolean(cursor, "unread");
        extendedMail.isForwarded =  EntityConverterHelper.readBoolean(cursor, "forwarded");
        extendedMail.isAnswered =  EntityConverterHelper.readBoolean(cursor, "answered");
        extendedMail.isStarred =  EntityConverterHelper.readBoolean(cursor, "starred");
        extendedMail.syncStatus =  EntityConverterHelper.readBoxedInt(cursor, "sync_status");
        extendedMail.isSynced =  EntityConverterHelper.readBoolean(cursor, "is_synced");
        extendedMail.isVisible =  EntityConverterHelper.readBoolean(cursor, "is_visible");
        extendedMail.isHidden =  EntityConverterHelper.readBoolean(cursor, "hidden");

        extendedMail.sealUri = EntityConverterHelper.readString(cursor, "seal_uri");
        extendedMail.trustedLogo = EntityConverterHelper.readString(cursor, "trusted_logo");
        extendedMail.isTrusted = EntityConverterHelper.readBoolean(cursor, "trusted");
        extendedMail.trustedLogoId = EntityConverterHelper.readString(cursor, "trusted_logo_id");
        extendedMail.trustedCheckId = EntityConverterHelper.readString(cursor, "trusted_check_id");
        extendedMail.shouldShowPictures = EntityConverterHelper.readBoolean(cursor, "show_pictures");

        // body_downloaded is read as a boxed Integer into a nullable field, not as a boolean flag.
        extendedMail.bodyDownloaded = EntityConverterHelper.readBoxedInt(cursor, "body_downloaded");
        extendedMail.mailBodyUri = EntityConverterHelper.readString(cursor, "mailBodyURI");
        extendedMail.pgpType = EntityConverterHelper.readString(cursor, "pgpType");

        extendedMail.hasImages = EntityConverterHelper.readBoolean(cursor, "has_images");
        extendedMail.hasHtmlDisplayPart = EntityConverterHelper.readBoolean(cursor, "has_html_display_part");
        extendedMail.hasDisplayParts = EntityConverterHelper.readBoolean(cursor, "has_display_parts");
        extendedMail.mailType = EntityConverterHelper.readString(cursor, "mail_type");

        extendedMail.isShopping = EntityConverterHelper.readBoolean(cursor, "is_shopping");
        extendedMail.isNewsletter = EntityConverterHelper.readBoolean(cursor, "is_newsletter");
        extendedMail.isDating = EntityConverterHelper.readBoolean(cursor, "is_dating");
        extendedMail.isSocialMedia = EntityConverterHelper.readBoolean(cursor, "is_social_media");
        extendedMail.newsletterUnsubscribeUri = EntityConverterHelper.readString(cursor, "newsletter_unsubscribe_uri");
        extendedMail.isOneClickNewsletterUnsubscription =
                EntityConverterHelper.readBoolean(cursor, "is_newsletter_one_click_unsubscription");

        //FoldersColumn
        extendedMail.isSyncEnabled = EntityConverterHelper.readBoolean(cursor, "is_sync_enabled");
        // The unprefixed names "path" and "type" fill the folder fields, so the cursor's columns
        // with those names must be the folder's own.
        extendedMail.folderPath = EntityConverterHelper.readString(cursor, "path");
        extendedMail.folderType = EntityConverterHelper.readInt(cursor, "type");
        extendedMail.folderUid = EntityConverterHelper.readString(cursor, "folder_uid");

        return extendedMail;
    }

    /**
     * Starts from the cursor's current position, because moveToNext advances before each read. A
     * cursor fresh from a query sits before its first row, so three rows yield three objects in
     * row order. A cursor already on a row would skip that row. An empty cursor returns an empty
     * list, never null. The cursor is left past its last row and is not closed here; closing it is
     * the caller's job.
     */
    public static List<ExtendedMail> parseToList(Cursor cursor) {
        List<ExtendedMail> extendedMails = new ArrayList<>();

        while (cursor.moveToNext()) {
            extendedMails.add(ExtendedMailConverter.parseToSingleRow(cursor));
        }
        return extendedMails;
    }
}

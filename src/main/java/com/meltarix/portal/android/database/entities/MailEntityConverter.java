/*
 * Translates mail rows between a Cursor and MailEntity in both directions. parseToSingleRow builds
 * one entity from the current row by column name, and parseToList repeats that while the cursor
 * advances. parseToContentValues produces the matching set of column values for writing. The read
 * and write sides list the same fifty-six columns, so a column added on one side has to be added
 * on the other and in the MailEntity constructor's argument order.
 */
package com.meltarix.portal.android.database.entities;

import static com.meltarix.portal.entity.EntityConverterHelper.readBoolean;
import static com.meltarix.portal.entity.EntityConverterHelper.readBoxedInt;
import static com.meltarix.portal.entity.EntityConverterHelper.readBoxedLong;
import static com.meltarix.portal.entity.EntityConverterHelper.readLong;
import static com.meltarix.portal.entity.EntityConverterHelper.readString;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class MailEntityConverter {

    private MailEntityConverter() {
    }

    /**
     * Reads the current cursor row only and never moves the cursor, so the caller must place it on
     * a valid row first. Arguments must follow the MailEntity constructor exactly, because many
     * neighbours share a type: swapping two adjacent readBoolean columns such as forwarded and
     * answered would still compile but store each flag in the other's field.
     */
    public static MailEntity parseToSingleRow(Cursor cursor) {
        // Column names are matched exactly as written, so the camel-case quotedBody, mailBodyURI
        // and pgpType must keep that spelling next to the snake-case names. The readers differ by
        // column: date is read boxed but internal_date as a plain long, and hidden,
        // body_downloaded and preview_downloaded use readBoxedInt rather than readBoolean.
        return new MailEntity(
                readBoxedLong(cursor, "_id"),
                readString(cursor, "uid"),
                readBoxedLong(cursor, "folder_id"),
                readBoxedLong(cursor, "account_id"),
                readString(cursor, "subject"),
                readString(cursor, "sender"),
                readString(cursor, "from_column"),
                readString(cursor, "reply_to_column"),
                readString(cursor, "to_column"),
                readString(cursor, "cc"),
                readString(cursor, "bcc"),
                readBoxedLong(cursor, "date"),
                readLong(cursor, "internal_date"),
                readBoxedInt(cursor, "priority"),
                readBoolean(cursor, "disposition_notification_requested"),
                readBoolean(cursor, "disposition_notification_expected"),
                readString(cursor, "date_date_formatted"),
                readString(cursor, "date_time_formatted"),
                readString(cursor, "body"),
                readString(cursor, "signature"),
                readString(cursor, "quotedBody"),
                readString(cursor, "preview"),
                readString(cursor, "textbody"),
                readBoolean(cursor, "has_attachments"),
                readBoolean(cursor, "has_non_inline_attachments"),
                readBoolean(cursor, "unread"),
                readBoolean(cursor, "forwarded"),
                readBoolean(cursor, "answered"),
                readBoolean(cursor, "starred"),
                readBoxedInt(cursor, "sync_status"),
                readBoolean(cursor, "is_synced"),
                readBoolean(cursor, "is_visible"),
                readBoxedInt(cursor, "hidden"),
                readString(cursor, "seal_uri"),
                readString(cursor, "trusted_logo"),
                readBoolean(cursor, "trusted"),
                readString(cursor, "trusted_logo_id"),
                readString(cursor, "trusted_check_id"),
                readBoolean(cursor, "show_pictures"),
                readBoxedInt(cursor, "body_downloaded"),
                readBoxedInt(cursor, "preview_downloaded"),
                readString(cursor, "mailBodyURI"),
                readString(cursor, "pgpType"),
                readBoolean(cursor, "has_images"),
                readBoolean(cursor, "has_html_display_part"),
                readBoolean(cursor, "has_display_parts"),
                readString(cursor, "mail_type"),
                readBoolean(cursor, "is_shopping"),
                readBoolean(cursor, "is_newsletter"),
                readBoolean(cursor, "is_newsletter_one_click_unsubscription"),
                readString(cursor, "newsletter_unsubscribe_uri"),
                readBoolean(cursor, "is_energy"),
                readString(cursor, "energy_provider_class"),
                readBoolean(cursor, "is_social_media"),
                readBoolean(cursor, "is_dating"),
                readBoolean(cursor, "is_important")
        );
    }

    public static List<MailEntity> parseToList(Cursor cursor) {
        List<MailEntity> mailEntities = new ArrayList<>();
        // moveToNext returns false once the cursor passes its last row, which ends the loop. A
        // three-row cursor positioned before its first row yields three entities; one already on
        // its last row yields an empty list. The cursor is not closed here.
        while (cursor.moveToNext()) {
            mailEntities.add(parseToSingleRow(cursor));
        }
        return mailEntities;
    }

    public static ContentValues parseToContentValues(final MailEntity mailEntity) {
        final ContentValues contentValues = new ContentValues();
        // ContentValues keeps a key for each put even when the value is null, so the result always
        // carries all fifty-six columns.
        contentValues.put("_id", mailEntity.getId());
        contentValues.put("uid", mailEntity.getUid());
        contentValues.put("folder_id", mailEntity.getFolderId());
        contentValues.put("account_id", mailEntity.getAccountId());
        contentValues.put("subject", mailEntity.getSubject());
        contentValues.put("sender", mailEntity.getSender());
        // From, reply-to and to go under column names ending in _column, the same names
        // parseToSingleRow reads them from.
        contentValues.put("from_column", mailEntity.getFrom());
        contentValues.put("reply_to_column", mailEntity.getReplyTo());
        contentValues.put("to_column", mailEntity.getTo());
        contentValues.put("cc", mailEntity.getCc());
        contentValues.put("bcc", mailEntity.getBcc());
        // date and internal_date come from separate getters; on the read side date is boxed and
        // internal_date is a plain long.
        contentValues.put("date", mailEntity.getDate());
        contentValues.put("internal_date", mailEntity.getInternalDate());
        contentValues.put("priority", mailEntity.getPriority());
        contentValues.put("disposition_notification_requested", mailEntity.getDispositionNotificationRequested());
        contentValues.put("disposition_notification_expected", mailEntity.getDispositionNotificationExpected());
        contentValues.put("date_date_formatted", mailEntity.getDateDateFormatted());
        contentValues.put("date_time_formatted", mailEntity.getDateTimeFormatted());
        // The body column is filled from getBodyUri, a different getter from the one that feeds
        // the mailBodyURI column, so the two columns are written independently.
        contentValues.put("body", mailEntity.getBodyUri());
        contentValues.put("signature", mailEntity.getSignature());
        contentValues.put("quotedBody", mailEntity.getQuotedBody());
        contentValues.put("preview", mailEntity.getPreview());
        contentValues.put("textbody", mailEntity.getTextBody());
        contentValues.put("has_attachments", mailEntity.getHasAttachments());
        contentValues.put("has_non_inline_attachments", mailEntity.getHasNonInlineAttachments());
        contentValues.put("unread", mailEntity.isUnread());
        contentValues.put("forwarded", mailEntity.isForwarded());
        contentValues.put("answered", mailEntity.isAnswered());
        contentValues.put("starred", mailEntity.isStarred());
        contentValues.put("sync_status", mailEntity.getSyncStatus());
        contentValues.put("is_synced", mailEntity.isSynced());
        contentValues.put("is_visible", mailEntity.isVisible());
        contentValues.put("hidden", mailEntity.isHidden());
        contentValues.put("seal_uri", mailEntity.getSealUri());
        contentValues.put("trusted_logo", mailEntity.getTrustedLogo());
        contentValues.put("trusted", mailEntity.isTrusted());
        contentValues.put("trusted_logo_id", mailEntity.getTrustedLogoId());
        contentValues.put("trusted_check_id", mailEntity.getTrustedCheckId());
        // show_pictures is filled from getShouldShowPictures, matching the readBoolean read of
        // that column.
        contentValues.put("show_pictures", mailEntity.getShouldShowPictures());
        contentValues.put("body_downloaded", mailEntity.getBodyDownloaded());
        contentValues.put("preview_downloaded", mailEntity.getPreviewDownloaded());
        contentValues.put("mailBodyURI", mailEntity.getMailBodyUri());
        contentValues.put("pgpType", mailEntity.getPgpType());
        contentValues.put("has_images", mailEntity.getHasImages());
        contentValues.put("has_html_display_part", mailEntity.getHasHtmlDisplayPart());
        contentValues.put("has_display_parts", mailEntity.getHasDisplayParts());
        contentValues.put("mail_type", mailEntity.getMailType());
        contentValues.put("is_shopping", mailEntity.isShopping());
        contentValues.put("is_newsletter", mailEntity.isNewsletter());
        // The one-click unsubscription flag uses the full column name
        // is_newsletter_one_click_unsubscription on both the read and the write side.
        contentValues.put("is_newsletter_one_click_unsubscription", mailEntity.isOneClickNewsletterUnsubscription());
        contentValues.put("newsletter_unsubscribe_uri", mailEntity.getNewsletterUnsubscribeUri());
        contentValues.put("is_energy", mailEntity.isEnergyMail());
        contentValues.put("energy_provider_class", mailEntity.getEnergyProviderClass());
        contentValues.put("is_social_media", mailEntity.isSocialMedia());
        contentValues.put("is_dating", mailEntity.isDating());
        contentValues.put("is_important", mailEntity.isImportant());
        return contentValues;
    }
}

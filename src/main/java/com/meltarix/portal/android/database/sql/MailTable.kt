/*
 * Names the mail table's columns and holds the SQL that creates the table and its uid index. Each
 * mail row belongs to one folder and one account, and the create statement ties it to the folder
 * table by a foreign key, so mails go with their folder. A row is identified by uid, folder and
 * account together, not by uid alone.
 */
package com.meltarix.portal.android.database.sql

@Suppress("MaxLineLength")
object MailTable {
    const val TABLE_NAME = "mail"
    const val ID = "_id"
    const val UID = "uid"
    const val FOLDER_ID = "folder_id"
    const val ACCOUNT_ID = "account_id"
    const val SUBJECT = "subject"
    const val SENDER = "sender"
    /**
     * The from and to column names carry a _column suffix because FROM and TO are SQL keywords.
     * reply_to follows the same pattern.
     */
    const val FROM = "from_column"
    const val REPLY_TO = "reply_to_column"
    const val TO = "to_column"
    const val CC = "cc"
    const val BCC = "bcc"
    const val DATE = "date"
    const val INTERNAL_DATE = "internal_date"
    const val PRIORITY = "priority"
    const val DISPOSITION_NOTIFICATION_REQUESTED = "disposition_notification_requested"
    const val DISPOSITION_NOTIFICATION_EXPECTED = "disposition_notification_expected"

    /**
     * Both deprecated columns are still part of CREATE, so they exist in the table even if nothing
     * writes them.
     */
    @Deprecated(
        message = "Format date in ViewModel instead"
    )
    const val DATE_DATE_FORMATTED = "date_date_formatted"

    @Deprecated(
        message = "Format time in ViewModel instead"
    )
    const val DATE_TIME_FORMATTED = "date_time_formatted"
    /**
     * This constant maps to the column body, while BODY_URI below maps to mailBodyURI. They are
     * separate columns.
     */
    const val LOCAL_BODY_URI = "body"
    const val SIGNATURE = "signature"
    const val QUOTED_BODY = "quotedBody"
    const val TEXT_BODY = "textbody"
    const val PREVIEW = "preview"
    const val HAS_ATTACHMENTS = "has_attachments"
    const val HAS_NON_INLINE_ATTACHMENTS = "has_non_inline_attachments"
    const val UNREAD = "unread"
    const val FORWARDED = "forwarded"
    const val ANSWERED = "answered"
    const val STARRED = "starred"
    const val SYNC_STATUS = "sync_status"
    const val IS_SYNCED = "is_synced"
    const val IS_VISIBLE = "is_visible"
    /**
     * Stored as an integer, unlike the neighbouring boolean flags.
     */
    const val HIDDEN = "hidden"
    const val SEAL_URI = "seal_uri"
    const val TRUSTED_LOGO = "trusted_logo"
    const val TRUSTED_CHECK_ID = "trusted_check_id"
    const val TRUSTED_LOGO_ID = "trusted_logo_id"
    const val BODY_URI = "mailBodyURI"
    const val TRUSTED = "trusted"
    const val SHOW_PICTURES = "show_pictures"
    const val HAS_IMAGES = "has_images"
    /**
     * Rows inserted without this value start at 5, while preview_downloaded starts at 0.
     */
    const val BODY_DOWNLOADED = "body_downloaded"
    /**
     * The constant and its column name differ: TEXT_BODY_DOWNLOADED is stored in
     * preview_downloaded.
     */
    const val TEXT_BODY_DOWNLOADED = "preview_downloaded"
    const val PGP_TYPE = "pgpType"
    const val HAS_HTML_DISPLAY_PART = "has_html_display_part"
    const val HAS_DISPLAY_PARTS = "has_display_parts"
    /**
     * Stored in mail_type as text, defaulting to 'email' when an insert omits it.
     */
    const val TYPE = "mail_type"
    const val IS_SHOPPING = "is_shopping"
    const val IS_NEWSLETTER = "is_newsletter"
    const val IS_ENERGY = "is_energy"
    const val IS_IMPORTANT = "is_important"
    const val IS_SOCIAL_MEDIA = "is_social_media"
    const val IS_DATING = "is_dating"
    const val SHOWN_AS_NOTIFICATION = "shown_as_notification"
    const val ENERGY_PROVIDER_CLASS = "energy_provider_class"
    const val NEWSLETTER_UNSUBSCRIBE_URI = "newsletter_unsubscribe_uri"
    const val IS_ONE_CLICK_NEWSLETTER_UNSUBSCRIPTION = "is_newsletter_one_click_unsubscription"

    /**
     * The unique clause uses ON CONFLICT REPLACE. Inserting a row whose uid, folder_id and
     * account_id match an existing row deletes the old row and inserts the new one. The new row
     * gets a new _id, and any column the insert omits falls back to its default rather than
     * keeping the old value. The foreign key cascades a folder delete to its mails, but SQLite
     * enforces it only while foreign keys are switched on for the connection.
     */
    const val CREATE =
        "CREATE TABLE $TABLE_NAME ($ID integer primary key autoincrement," +
            "$UID text not null," +
            "$FOLDER_ID integer not null, " +
            "$ACCOUNT_ID integer not null," +
            "$SUBJECT text," +
            "$SENDER text," +
            "$FROM text," +
            "$REPLY_TO text," +
            "$TO text," +
            "$CC text," +
            "$BCC text," +
            "$DATE integer," +
            "$INTERNAL_DATE integer," +
            "$PRIORITY integer," +
            "$DISPOSITION_NOTIFICATION_REQUESTED boolean," +
            "$DISPOSITION_NOTIFICATION_EXPECTED boolean," +
            "$DATE_DATE_FORMATTED text," +
            "$DATE_TIME_FORMATTED text," +
            "$LOCAL_BODY_URI text," +
            "$SIGNATURE text," +
            "$QUOTED_BODY text," +
            "$TEXT_BODY text," +
            "$PREVIEW text," +
            "$HAS_ATTACHMENTS boolean," +
            "$HAS_NON_INLINE_ATTACHMENTS boolean," +
            "$UNREAD boolean," +
            "$FORWARDED boolean," +
            "$ANSWERED boolean," +
            "$STARRED boolean," +
            "$SYNC_STATUS integer," +
            "$IS_SYNCED boolean," +
            "$IS_VISIBLE boolean," +
            "$HIDDEN integer," +
            "$SEAL_URI text," +
            "$TRUSTED_LOGO text," +
            "$TRUSTED_CHECK_ID text," +
            "$TRUSTED_LOGO_ID text," +
            "$BODY_URI text," +
            "$TRUSTED boolean," +
            "$SHOW_PICTURES boolean," +
            "$HAS_IMAGES boolean," +
            "$BODY_DOWNLOADED integer DEFAULT 5, " +
            "$TEXT_BODY_DOWNLOADED integer DEFAULT 0, " +
            "$PGP_TYPE text, " +
            "$HAS_HTML_DISPLAY_PART boolean, " +
            "$HAS_DISPLAY_PARTS boolean, " +
            "$TYPE text DEFAULT 'email', " +
            "$IS_SHOPPING boolean DEFAULT 0," +
            "$IS_NEWSLETTER boolean DEFAULT 0," +
            "$IS_ENERGY boolean DEFAULT 0," +
            "$IS_IMPORTANT boolean DEFAULT 0," +
            "$IS_SOCIAL_MEDIA boolean DEFAULT 0," +
            "$IS_DATING boolean DEFAULT 0," +
            "$SHOWN_AS_NOTIFICATION boolean DEFAULT 0," +
            "$ENERGY_PROVIDER_CLASS text, " +
            "$NEWSLETTER_UNSUBSCRIBE_URI text," +
            "$IS_ONE_CLICK_NEWSLETTER_UNSUBSCRIPTION boolean DEFAULT 0, " +
            "unique ($UID, $FOLDER_ID, $ACCOUNT_ID) ON CONFLICT REPLACE, " +
            "FOREIGN KEY ($FOLDER_ID) REFERENCES ${FolderTable.TABLE_NAME}(${FolderTable.ID}) ON DELETE CASCADE " +
            ")"

    /**
     * Indexes uid alone under the name mail_index. IF NOT EXISTS lets the statement run again
     * without error.
     */
    const val ADD_MAIL_INDEX =
        "CREATE INDEX IF NOT EXISTS ${TABLE_NAME}_index ON $TABLE_NAME ($UID)"
}

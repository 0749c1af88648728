/*
 * Names the folder table's columns and holds the SQL that creates the table and its path index.
 * Callers build queries from these constants, so renaming a constant's value changes the stored
 * schema too.
 */
package com.meltarix.portal.android.database.sql

@Suppress("MaxLineLength")
object FolderTable {
    const val TABLE_NAME = "folder"

    const val ID = "_id"
    const val UID = "uid"
    const val ACCOUNT_ID = "account_id"
    const val NAME = "name"
    const val PATH = "path"
    const val UNREAD_COUNT = "unread_count"
    const val STARRED_COUNT = "starred_count"
    const val MESSAGE_COUNT = "message_count"
    const val TYPE = "type"
    const val IS_SYNC_ENABLED = "is_sync_enabled"
    const val PARENT_FOLDER_ID = "parent_folder_id"
    const val LAST_SYNCED = "last_synced"
    const val E_TAG = "etag"
    const val DEPTH = "depth"
    const val CURRENTLY_REFRESHING = "currently_refreshing"
    const val SORTING_PATH = "sorting_path"
    const val EXPIRE_DAYS = "expire_days"

    // used to identify the virtual inbox folder
    const val IS_SMART_INBOX_VIRTUAL_FOLDER = "is_smart_inbox_virtual_folder"
    const val LAST_VISIT_DATE = "last_visit_date"

    /**
     * Every column is nullable except uid and account_id. expire_days,
     * is_smart_inbox_virtual_folder and last_visit_date default to 0 when an insert leaves them
     * out. Unlike in the mail table, uid is stored as an integer here.
     */
    const val CREATE =
        "CREATE TABLE $TABLE_NAME ($ID integer primary key autoincrement," +
            "$UID integer not null," +
            "$ACCOUNT_ID integer not null," +
            "$NAME text," +
            "$PATH text," +
            "$UNREAD_COUNT integer," +
            "$STARRED_COUNT integer," +
            "$MESSAGE_COUNT integer," +
            "$TYPE integer," +
            "$IS_SYNC_ENABLED boolean," +
            "$PARENT_FOLDER_ID integer," +
            "$LAST_SYNCED integer," +
            "$E_TAG text," +
            "$DEPTH integer," +
            "$CURRENTLY_REFRESHING boolean," +
            "$SORTING_PATH text," +
            "$EXPIRE_DAYS integer DEFAULT 0," +
            "$IS_SMART_INBOX_VIRTUAL_FOLDER boolean DEFAULT 0," +
            "$LAST_VISIT_DATE integer DEFAULT 0 )"

    /**
     * IF NOT EXISTS lets this statement run again on a database that already has the index.
     */
    const val ADD_FOLDER_PATH_INDEX = "CREATE INDEX IF NOT EXISTS folder_path_index ON $TABLE_NAME ($PATH)"
}

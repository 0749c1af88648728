/*
 * Extends SQLiteOpenHelper for a single table, pcl, with one column per PCLMessage field and id as
 * primary key. Every read goes through query and Cursor.toMessage, and every full write through
 * toContentValues with replace on conflict. The partial updates touch one column of the row with
 * the message's id. The helper opens the database on first use of readableDatabase or
 * writableDatabase, and onCreate or onUpgrade run during that first open.
 */
package com.meltarix.android.pcl.persistance

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.meltarix.android.pcl.model.PCLMessage
import com.meltarix.android.pcl.persistance.migration.SqlScriptExecutor

/**
 * The messages in an SQLite database of their own (one per module). A schema upgrade runs the
 * scripts sql/pcl_upgrade_<version>.sql of the assets.
 */
class PCLSQLiteDatabase(context: Context, name: String) :
    SQLiteOpenHelper(context.applicationContext, name, null, DATABASE_VERSION), PCLDatabase {

    /**
     * Kept from the constructor for onUpgrade, which runs later when the database is first opened.
     */
    private val assets = context.applicationContext.assets

    override fun onCreate(db: SQLiteDatabase) {
        // Flags are INTEGER 0 or 1 and times are INTEGER epoch seconds, all NOT NULL with default
        // 0; text fields may be NULL, and Cursor.string keeps that as null.
        db.execSQL(
            "CREATE TABLE $TABLE (" +
                "$ID TEXT PRIMARY KEY NOT NULL, $TYPE INTEGER NOT NULL, $CAMPAIGN TEXT, $VARIANT TEXT, " +
                "$HEADLINE TEXT, $SUBTITLE TEXT, $TEXT TEXT, $FIRST_ACTION_TEXT TEXT, $FIRST_ACTION TEXT, " +
                "$SECOND_ACTION_TEXT TEXT, $SECOND_ACTION TEXT, $FIRST_ACTION_HIGHLIGHT INTEGER NOT NULL DEFAULT 0, " +
                "$SECOND_ACTION_HIGHLIGHT INTEGER NOT NULL DEFAULT 0, $ICON_URL TEXT, $IMAGE_URL TEXT, " +
                "$DISPLAY_FILTER TEXT, $TAG TEXT, $TRACKER_SECTION_PREFIX TEXT, $SHOW_NEW_BADGE INTEGER NOT NULL DEFAULT 0, " +
                "$IMPORTANT INTEGER NOT NULL DEFAULT 0, $ACTIVE INTEGER NOT NULL DEFAULT 0, " +
                "$VALID_FROM INTEGER NOT NULL DEFAULT 0, $VALID_UNTIL INTEGER NOT NULL DEFAULT 0, " +
                "$DISPLAY_COUNTER INTEGER NOT NULL DEFAULT 0, $SHOWN_AT INTEGER NOT NULL DEFAULT 0, $USER_ACTION TEXT)"
        )
    }

    /**
     * Runs each step's script in order: from version 1 to 3 it runs pcl_upgrade_2.sql, then
     * pcl_upgrade_3.sql. SQLiteOpenHelper calls it only when DATABASE_VERSION exceeds the stored
     * version.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        val executor = SqlScriptExecutor(db, assets)
        for (version in oldVersion + 1..newVersion) {
            executor.executeSqlScript("pcl_upgrade_$version.sql")
        }
    }

    /**
     * Both bounds are inclusive: at time 500 a row valid from 100 to 500 is returned, but one
     * valid until 499 is not. The string arguments are compared as numbers because SQLite applies
     * the columns' INTEGER affinity to them. Important rows (1) come before the others (0), then
     * newer validFrom comes first.
     */
    override fun getMessagesToDisplay(currentTime: Long): List<PCLMessage?> =
        query(
            "$VALID_FROM <= ? AND $VALID_UNTIL >= ? AND $USER_ACTION IS NULL",
            arrayOf(currentTime.toString(), currentTime.toString()),
            "$IMPORTANT DESC, $VALID_FROM DESC"
        )

    override fun getMessagesByTag(tag: String): List<PCLMessage> = query("$TAG = ?", arrayOf(tag))

    /**
     * Null when no row has the id; the primary key allows at most one.
     */
    override fun getMessage(id: String): PCLMessage? = query("$ID = ?", arrayOf(id)).firstOrNull()

    override fun getAllMessages(): List<PCLMessage> = query(null, null)

    override fun existsInDb(id: String?): Boolean = id != null && getMessage(id) != null

    /**
     * CONFLICT_REPLACE deletes the old row and inserts the new one, so every column, including
     * display_counter, shown_at and user_action, comes from this message. Callers must carry those
     * values over, as PCLDownloader does.
     */
    override fun saveMessage(message: PCLMessage) {
        writableDatabase.insertWithOnConflict(TABLE, null, message.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * A null id deletes nothing; an unknown id deletes zero rows.
     */
    override fun deleteMessage(id: String?) {
        if (id != null) {
            writableDatabase.delete(TABLE, "$ID = ?", arrayOf(id))
        }
    }

    override fun updateUserAction(message: PCLMessage, userAction: String) {
        update(message, ContentValues().apply { put(USER_ACTION, userAction) })
    }

    /**
     * Increments in SQL from the stored value, so message.displayCounter is neither read nor
     * updated; an id without a row changes nothing.
     */
    override fun incrementDisplayCount(message: PCLMessage) {
        writableDatabase.execSQL(
            "UPDATE $TABLE SET $DISPLAY_COUNTER = $DISPLAY_COUNTER + 1 WHERE $ID = ?",
            arrayOf(message.id)
        )
    }

    override fun updateShownAt(message: PCLMessage, shownAt: Long) {
        update(message, ContentValues().apply { put(SHOWN_AT, shownAt) })
    }

    /**
     * Changes only the given columns of the row with the message's id; if the message is not
     * stored, zero rows change.
     */
    private fun update(message: PCLMessage, values: ContentValues) {
        writableDatabase.update(TABLE, values, "$ID = ?", arrayOf(message.id))
    }

    /**
     * use closes the cursor even when mapping throws; no matching rows gives an empty list.
     */
    private fun query(selection: String?, selectionArgs: Array<String>?, orderBy: String? = null): List<PCLMessage> =
        readableDatabase.query(TABLE, null, selection, selectionArgs, null, null, orderBy).use { cursor ->
            val messages = mutableListOf<PCLMessage>()
            while (cursor.moveToNext()) {
                messages.add(cursor.toMessage())
            }
            messages
        }

    /**
     * Boolean values are stored as 1 or 0, matching the INTEGER flag columns that flag reads back.
     */
    private fun PCLMessage.toContentValues() = ContentValues().apply {
        put(ID, id)
        put(TYPE, type)
        put(CAMPAIGN, campaign)
        put(VARIANT, variant)
        put(HEADLINE, headline)
        put(SUBTITLE, subtitle)
        put(TEXT, text)
        put(FIRST_ACTION_TEXT, firstActionText)
        put(FIRST_ACTION, firstAction)
        put(SECOND_ACTION_TEXT, secondActionText)
        put(SECOND_ACTION, secondAction)
        put(FIRST_ACTION_HIGHLIGHT, isFirstActionHighlight)
        put(SECOND_ACTION_HIGHLIGHT, isSecondActionHighlight)
        put(ICON_URL, iconUrl)
        put(IMAGE_URL, imageUrl)
        put(DISPLAY_FILTER, displayFilter)
        put(TAG, tag)
        put(TRACKER_SECTION_PREFIX, trackerSectionPrefix)
        put(SHOW_NEW_BADGE, isShowNewBadge)
        put(IMPORTANT, isImportant)
        put(ACTIVE, isActive)
        put(VALID_FROM, validFrom)
        put(VALID_UNTIL, validUntil)
        put(DISPLAY_COUNTER, displayCounter)
        put(SHOWN_AT, shownAt)
        put(USER_ACTION, userAction)
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so every column
     * named here must exist after each upgrade script.
     */
    private fun Cursor.toMessage() = PCLMessage().also { message ->
        message.id = string(ID)
        message.type = getInt(getColumnIndexOrThrow(TYPE))
        message.campaign = string(CAMPAIGN)
        message.variant = string(VARIANT)
        message.headline = string(HEADLINE)
        message.subtitle = string(SUBTITLE)
        message.text = string(TEXT)
        message.firstActionText = string(FIRST_ACTION_TEXT)
        message.firstAction = string(FIRST_ACTION)
        message.secondActionText = string(SECOND_ACTION_TEXT)
        message.secondAction = string(SECOND_ACTION)
        message.isFirstActionHighlight = flag(FIRST_ACTION_HIGHLIGHT)
        message.isSecondActionHighlight = flag(SECOND_ACTION_HIGHLIGHT)
        message.iconUrl = string(ICON_URL)
        message.imageUrl = string(IMAGE_URL)
        message.displayFilter = string(DISPLAY_FILTER)
        message.tag = string(TAG)
        message.trackerSectionPrefix = string(TRACKER_SECTION_PREFIX)
        message.showNewBadge = flag(SHOW_NEW_BADGE)
        message.isImportant = flag(IMPORTANT)
        message.isActive = flag(ACTIVE)
        message.validFrom = getLong(getColumnIndexOrThrow(VALID_FROM))
        message.validUntil = getLong(getColumnIndexOrThrow(VALID_UNTIL))
        message.displayCounter = getInt(getColumnIndexOrThrow(DISPLAY_COUNTER))
        message.shownAt = getLong(getColumnIndexOrThrow(SHOWN_AT))
        message.userAction = string(USER_ACTION)
    }

    private fun Cursor.string(column: String): String? {
        val index = getColumnIndexOrThrow(column)
        // Maps SQL NULL to null explicitly rather than relying on getString.
        return if (isNull(index)) null else getString(index)
    }

    /**
     * Any nonzero value reads as true.
     */
    private fun Cursor.flag(column: String): Boolean = getInt(getColumnIndexOrThrow(column)) != 0

    private companion object {
        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade, which needs a pcl_upgrade script for
         * every version in between.
         */
        const val DATABASE_VERSION = 1
        /**
         * These names are used by onCreate, the queries and ContentValues alike, so a rename must
         * change all three.
         */
        const val TABLE = "pcl"
        const val ID = "id"
        const val TYPE = "type"
        const val CAMPAIGN = "campaign"
        const val VARIANT = "variant"
        const val HEADLINE = "headline"
        const val SUBTITLE = "subtitle"
        const val TEXT = "text"
        const val FIRST_ACTION_TEXT = "first_action_text"
        const val FIRST_ACTION = "first_action"
        const val SECOND_ACTION_TEXT = "second_action_text"
        const val SECOND_ACTION = "second_action"
        const val FIRST_ACTION_HIGHLIGHT = "first_action_highlight"
        const val SECOND_ACTION_HIGHLIGHT = "second_action_highlight"
        const val ICON_URL = "icon_url"
        const val IMAGE_URL = "image_url"
        const val DISPLAY_FILTER = "display_filter"
        const val TAG = "tag"
        const val TRACKER_SECTION_PREFIX = "tracker_section_prefix"
        const val SHOW_NEW_BADGE = "show_new_badge"
        const val IMPORTANT = "important"
        const val ACTIVE = "active"
        const val VALID_FROM = "valid_from"
        const val VALID_UNTIL = "valid_until"
        const val DISPLAY_COUNTER = "display_counter"
        const val SHOWN_AT = "shown_at"
        const val USER_ACTION = "user_action"
    }
}

/*
 * Gives tests a ContentProvider whose query, insert, update and delete map a URI onto a table of a
 * SQLite database made in memory when the provider is created. Subclasses create their tables and,
 * for other URI shapes, say where the table name and the row id sit in the path. where then
 * narrows an operation on a row's URI to that row's _id.
 */
package com.meltarix.portal.testsupport

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

/**
 * A content provider over the tables of an in-memory database, each read and written through its content URI
 * (content://AUTHORITY/TABLE; a row's URI ends in its _id). A system provider that Robolectric leaves to the host is
 * one of these with the tables that the app uses.
 */
abstract class TableProvider : ContentProvider() {

    /**
     * Set in onCreate; a call before the provider is created fails on the uninitialized property.
     */
    protected lateinit var database: SQLiteDatabase

    /** Creates the provider's tables in [database]. */
    protected abstract fun createTables(database: SQLiteDatabase)

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, which starts empty with each new provider and
        // goes away with it.
        database = SQLiteDatabase.create(null)
        createTables(database)
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
        where(uri, selection, selectionArgs).let { (where, args) -> database.query(table(uri), projection, where, args, null, null, sortOrder) }

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), database.insert(table(uri), null, values))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        where(uri, selection, selectionArgs).let { (where, args) -> database.update(table(uri), values, where, args) }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        where(uri, selection, selectionArgs).let { (where, args) -> database.delete(table(uri), where, args) }

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? = null

    /**
     * By default the first path segment names the table, and the second, when present, is the row
     * id.
     */
    protected open fun table(uri: Uri): String = uri.pathSegments[0]

    /** The _id that a row's URI ends in; null for a table's URI. */
    protected open fun rowId(uri: Uri): String? = uri.pathSegments.getOrNull(1)

    /** The selection of a row's URI (its _id) joined with the given one. */
    protected fun where(uri: Uri, selection: String?, selectionArgs: Array<String>?): Pair<String?, Array<String>?> =
        rowId(uri)?.let { id ->
            listOfNotNull("_id = ?", selection?.let { "($it)" }).joinToString(" AND ") to arrayOf(id) + selectionArgs.orEmpty()
        } ?: (selection to selectionArgs)
}

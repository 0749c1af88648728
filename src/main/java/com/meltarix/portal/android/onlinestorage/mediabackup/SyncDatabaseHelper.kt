/*
 * Maps BackupFolder objects to rows of the backup folders table and back: toContentValues and
 * fromCursor are the two directions, with the switches stored as 1 and 0. Reads go through query
 * and count, which take a where clause with placeholder arguments. Multi-row writes go through
 * inTransaction, so a list is written completely or not at all. The database is fetched from
 * TransferDatabaseHelper on every call.
 */
package com.meltarix.portal.android.onlinestorage.mediabackup

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper
import com.meltarix.portal.android.onlinestorage.transfer.database.TransferDatabaseHelper.BackupFolders

/**
 * Stores the backup folders of the automatic media backup in the transfer database.
 */
class SyncDatabaseHelper(private val transferDatabaseHelper: TransferDatabaseHelper) {

    /**
     * Every query returns its rows sorted by name.
     */
    fun queryAllFolders(): List<BackupFolder> = query(null, null)

    /**
     * The argument "1" matches the value toContentValues writes for an enabled folder.
     */
    fun queryEnabledFolders(): List<BackupFolder> = query("${BackupFolders.ENABLED} = ?", arrayOf("1"))

    fun querySubfolderIncludedFolders(): List<BackupFolder> =
        query("${BackupFolders.INCLUDE_SUBFOLDERS} = ?", arrayOf("1"))

    fun countAllBackupFolders(): Int = count(null, null)

    fun countEnabledBackupFolders(): Int = count("${BackupFolders.ENABLED} = ?", arrayOf("1"))

    fun insertFolder(folder: BackupFolder) {
        // With CONFLICT_REPLACE, an insert that hits a unique or primary key constraint replaces
        // the existing row. Inserting a known folder again therefore overwrites its stored ids and
        // switches.
        transferDatabaseHelper.writableDatabase.insertWithOnConflict(
            BackupFolders.TABLE, null, toContentValues(folder), SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    fun insertFolders(folders: List<BackupFolder>) {
        inTransaction { db ->
            folders.forEach { db.insertWithOnConflict(BackupFolders.TABLE, null, toContentValues(it), SQLiteDatabase.CONFLICT_REPLACE) }
        }
    }

    fun updateFolders(folders: List<BackupFolder>) {
        inTransaction { db ->
            folders.forEach {
                // Rows are matched by bucket id alone. A folder whose bucket id has no row is
                // skipped without error, because the update simply affects zero rows.
                db.update(BackupFolders.TABLE, toContentValues(it), "${BackupFolders.BUCKET_ID} = ?", arrayOf(it.bucketId.toString()))
            }
        }
    }

    /**
     * Deletes by bucket id alone, so every row with that bucket id goes, whatever its path.
     */
    fun deleteFolders(folders: List<BackupFolder>) {
        inTransaction { db ->
            folders.forEach { db.delete(BackupFolders.TABLE, "${BackupFolders.BUCKET_ID} = ?", arrayOf(it.bucketId.toString())) }
        }
    }

    fun deleteAllFolders() {
        transferDatabaseHelper.writableDatabase.delete(BackupFolders.TABLE, null, null)
    }

    /**
     * Forgets which media were uploaded already, so the next backup looks at all media again.
     */
    fun resetAllMediaIds() {
        // Every row gets -1 for both ids, which is below any media store id, so every medium
        // compares as newer than the last one uploaded.
        val values = ContentValues().apply {
            put(BackupFolders.LAST_PHOTO_ID, -1L)
            put(BackupFolders.LAST_VIDEO_ID, -1L)
        }
        transferDatabaseHelper.writableDatabase.update(BackupFolders.TABLE, values, null, null)
    }

    /**
     * Clears only the backup folders table.
     */
    fun emptyDatabase() {
        deleteAllFolders()
    }

    /**
     * generateSequence stops at the first null, which comes when moveToNext finds no more rows.
     * use closes the cursor even if fromCursor throws.
     */
    private fun query(selection: String?, selectionArgs: Array<String>?): List<BackupFolder> =
        transferDatabaseHelper.readableDatabase.query(
            BackupFolders.TABLE, null, selection, selectionArgs, null, null, BackupFolders.NAME
        ).use { cursor -> generateSequence { if (cursor.moveToNext()) fromCursor(cursor) else null }.toList() }

    /**
     * A query that returns no row gives 0. COUNT(*) without grouping always yields one row, so
     * that branch is only a guard.
     */
    private fun count(selection: String?, selectionArgs: Array<String>?): Int =
        transferDatabaseHelper.readableDatabase.query(
            BackupFolders.TABLE, arrayOf("COUNT(*)"), selection, selectionArgs, null, null, null
        ).use { cursor -> if (cursor.moveToFirst()) cursor.getInt(0) else 0 }

    /**
     * The block is inlined, so any exception it throws skips setTransactionSuccessful, and
     * endTransaction then rolls back every row of the list.
     */
    private inline fun inTransaction(block: (SQLiteDatabase) -> Unit) {
        val db = transferDatabaseHelper.writableDatabase
        db.beginTransaction()
        try {
            block(db)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * getColumnIndexOrThrow throws if the table lacks a column. An enabled or include value other
     * than 1 reads as false.
     */
    private fun fromCursor(cursor: Cursor) = BackupFolder(
        cursor.getString(cursor.getColumnIndexOrThrow(BackupFolders.NAME)),
        cursor.getLong(cursor.getColumnIndexOrThrow(BackupFolders.BUCKET_ID)),
        cursor.getString(cursor.getColumnIndexOrThrow(BackupFolders.PATH)),
        cursor.getLong(cursor.getColumnIndexOrThrow(BackupFolders.LAST_PHOTO_ID)),
        cursor.getLong(cursor.getColumnIndexOrThrow(BackupFolders.LAST_VIDEO_ID)),
        cursor.getInt(cursor.getColumnIndexOrThrow(BackupFolders.ENABLED)) == 1,
        cursor.getInt(cursor.getColumnIndexOrThrow(BackupFolders.INCLUDE_SUBFOLDERS)) == 1
    )

    /**
     * Writes every field, bucket id included, so an update matched by bucket id also rewrites the
     * name and path.
     */
    private fun toContentValues(folder: BackupFolder) = ContentValues().apply {
        put(BackupFolders.BUCKET_ID, folder.bucketId)
        put(BackupFolders.NAME, folder.name)
        put(BackupFolders.PATH, folder.path)
        put(BackupFolders.LAST_PHOTO_ID, folder.lastPhotoId)
        put(BackupFolders.LAST_VIDEO_ID, folder.lastVideoId)
        put(BackupFolders.ENABLED, if (folder.isEnabled) 1 else 0)
        put(BackupFolders.INCLUDE_SUBFOLDERS, if (folder.includeSubfolders()) 1 else 0)
    }
}

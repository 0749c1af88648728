/*
 * Defines the SQLite schema behind the transfer queues and the media backup folders.
 * SQLiteOpenHelper calls onCreate only when the database file does not exist yet, and onCreate
 * then builds three tables from the column-name constants held in the nested objects, so a table
 * definition and the code reading it share one spelling of each name. Boolean flags are stored as
 * INTEGER 0 or 1, and numeric columns left out of an insert get 0 or -1 as defaults.
 * deleteDatabaseFile closes the helper and removes the file, so the next open runs onCreate again
 * on an empty database.
 */
package com.meltarix.portal.android.onlinestorage.transfer.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The cloud's transfer database: the upload queue, the download queue and the backup folders of
 * the automatic media backup.
 */
class TransferDatabaseHelper(private val context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        // Upload queue: AUTOINCREMENT keeps SQLite from reusing an _id after its row is deleted.
        // account, name and data_uri are NOT NULL, so an insert without them fails. An insert that
        // gives only those three gets is_new_file 1 and media_id -1, which UploadQueueRow reads as
        // a manual upload, plus file_type -1 and zero for size, status, progress and failure
        // counter.
        db.execSQL(
            "CREATE TABLE " + UploadQueue.TABLE + " (" +
                UploadQueue.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                UploadQueue.ACCOUNT + " TEXT NOT NULL, " +
                UploadQueue.CACHE_RESOURCE_URI + " TEXT, " +
                UploadQueue.CONFLICT_RESOLUTION + " INTEGER NOT NULL DEFAULT 0, " +
                UploadQueue.FAILURE_TYPE + " TEXT, " +
                UploadQueue.FAILURE_COUNTER + " INTEGER NOT NULL DEFAULT 0, " +
                UploadQueue.NAME + " TEXT NOT NULL, " +
                UploadQueue.PARENT_RESOURCE_ID + " TEXT, " +
                UploadQueue.RESOURCE_ID + " TEXT, " +
                UploadQueue.DATA_URI + " TEXT NOT NULL, " +
                UploadQueue.SIZE + " INTEGER NOT NULL DEFAULT 0, " +
                UploadQueue.STATUS + " INTEGER NOT NULL DEFAULT 0, " +
                UploadQueue.UPLOAD_URL + " TEXT, " +
                UploadQueue.PROGRESS + " INTEGER NOT NULL DEFAULT 0, " +
                UploadQueue.IS_NEW_FILE + " INTEGER NOT NULL DEFAULT 1, " +
                UploadQueue.MEDIA_ID + " INTEGER NOT NULL DEFAULT -1, " +
                UploadQueue.DATE_TAKEN + " INTEGER, " +
                UploadQueue.FILE_TYPE + " INTEGER NOT NULL DEFAULT -1, " +
                UploadQueue.SHARE_OWNER_ID + " TEXT, " +
                UploadQueue.SHARE_HASH + " TEXT, " +
                UploadQueue.SHARE_PIN + " TEXT)"
        )
        // Download queue: account, resource_id and name are required. etag and target_path may
        // stay null, and size, status and progress start at 0.
        db.execSQL(
            "CREATE TABLE " + DownloadQueue.TABLE + " (" +
                DownloadQueue.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                DownloadQueue.ACCOUNT + " TEXT NOT NULL, " +
                DownloadQueue.RESOURCE_ID + " TEXT NOT NULL, " +
                DownloadQueue.PARENT_RESOURCE_ID + " TEXT, " +
                DownloadQueue.NAME + " TEXT NOT NULL, " +
                DownloadQueue.MIME_TYPE + " TEXT, " +
                DownloadQueue.ETAG + " TEXT, " +
                DownloadQueue.SIZE + " INTEGER NOT NULL DEFAULT 0, " +
                DownloadQueue.STATUS + " INTEGER NOT NULL DEFAULT 0, " +
                DownloadQueue.PROGRESS + " INTEGER NOT NULL DEFAULT 0, " +
                DownloadQueue.FAILURE_TYPE + " TEXT, " +
                DownloadQueue.TARGET_PATH + " TEXT, " +
                DownloadQueue.SHARE_OWNER_ID + " TEXT, " +
                DownloadQueue.SHARE_HASH + " TEXT, " +
                DownloadQueue.SHARE_PIN + " TEXT)"
        )
        // bucket_id is a plain INTEGER PRIMARY KEY without AUTOINCREMENT, so each row takes the
        // bucket id it is given, and a second insert with the same id breaks the key constraint.
        // last_photo_id and last_video_id start at -1, while enabled and include_subfolders start
        // at 0, meaning off.
        db.execSQL(
            "CREATE TABLE " + BackupFolders.TABLE + " (" +
                BackupFolders.BUCKET_ID + " INTEGER PRIMARY KEY, " +
                BackupFolders.NAME + " TEXT, " +
                BackupFolders.PATH + " TEXT, " +
                BackupFolders.LAST_PHOTO_ID + " INTEGER NOT NULL DEFAULT -1, " +
                BackupFolders.LAST_VIDEO_ID + " INTEGER NOT NULL DEFAULT -1, " +
                BackupFolders.ENABLED + " INTEGER NOT NULL DEFAULT 0, " +
                BackupFolders.INCLUDE_SUBFOLDERS + " INTEGER NOT NULL DEFAULT 0)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only one version exists so far.
    }

    /**
     * Closes and deletes the database, for when the module's data is wiped.
     */
    fun deleteDatabaseFile() {
        // Closing first releases the helper's open connection before the file goes away. A later
        // getReadableDatabase or getWritableDatabase on this helper creates the file and the
        // tables anew.
        close()
        context.deleteDatabase(DATABASE_NAME)
    }

    /**
     * Column names of the upload_queue table. The id column is named _id, the name Android cursor
     * adapters expect.
     */
    object UploadQueue {
        const val TABLE = "upload_queue"
        const val ID = "_id"
        const val ACCOUNT = "account"
        const val CACHE_RESOURCE_URI = "cache_resource_uri"
        const val CONFLICT_RESOLUTION = "conflict_resolution"
        const val FAILURE_TYPE = "failure_type"
        const val FAILURE_COUNTER = "failure_counter"
        const val NAME = "name"
        const val PARENT_RESOURCE_ID = "parent_resource_id"
        const val RESOURCE_ID = "resource_id"
        const val DATA_URI = "data_uri"
        const val SIZE = "size"
        const val STATUS = "status"
        const val UPLOAD_URL = "upload_url"
        const val PROGRESS = "progress"
        const val IS_NEW_FILE = "is_new_file"
        const val MEDIA_ID = "media_id"
        const val DATE_TAKEN = "date_taken"
        const val FILE_TYPE = "file_type"
        const val SHARE_OWNER_ID = "share_owner_id"
        const val SHARE_HASH = "share_hash"
        const val SHARE_PIN = "share_pin"
    }

    object DownloadQueue {
        const val TABLE = "download_queue"
        const val ID = "_id"
        const val ACCOUNT = "account"
        const val RESOURCE_ID = "resource_id"
        const val PARENT_RESOURCE_ID = "parent_resource_id"
        const val NAME = "name"
        const val MIME_TYPE = "mime_type"
        const val ETAG = "etag"
        const val SIZE = "size"
        const val STATUS = "status"
        const val PROGRESS = "progress"
        const val FAILURE_TYPE = "failure_type"
        const val TARGET_PATH = "target_path"
        const val SHARE_OWNER_ID = "share_owner_id"
        const val SHARE_HASH = "share_hash"
        const val SHARE_PIN = "share_pin"
    }

    /**
     * Column names of backup_folders, keyed by bucket_id rather than by an _id column.
     */
    object BackupFolders {
        const val TABLE = "backup_folders"
        const val BUCKET_ID = "bucket_id"
        const val NAME = "name"
        const val PATH = "path"
        const val LAST_PHOTO_ID = "last_photo_id"
        const val LAST_VIDEO_ID = "last_video_id"
        const val ENABLED = "enabled"
        const val INCLUDE_SUBFOLDERS = "include_subfolders"
    }

    /**
     * DATABASE_NAME is also the file that deleteDatabaseFile removes. If DATABASE_VERSION is
     * raised, existing files go through onUpgrade instead of onCreate.
     */
    companion object {
        const val DATABASE_NAME = "cloud_transfer.db"
        private const val DATABASE_VERSION = 1
    }
}

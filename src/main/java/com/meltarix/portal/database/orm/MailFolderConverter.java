/*
 * Translates MailFolder objects to and from the folder table. parseToSingleRow and parseToList
 * read cursor rows into folders, and parseToContentValues turns a folder back into column values
 * for writing. Both directions use the same 19 column names, so a folder that is read and then
 * written back keeps every field. Reads go through the primitive readers of EntityConverterHelper
 * only, never the boxed ones.
 */
package com.meltarix.portal.database.orm;

import android.content.ContentValues;
import android.database.Cursor;

import com.meltarix.portal.entity.EntityConverterHelper;

import java.util.ArrayList;
import java.util.List;

public class MailFolderConverter
{
    private MailFolderConverter()
    {
    }
    
    /**
     * Fills a fresh MailFolder from the row the cursor currently points at, without moving the
     * cursor. Columns are found by name, so each one must be present in the query's projection.
     */
    public static MailFolder parseToSingleRow(Cursor cursor)
    {
        MailFolder mailFolder = new MailFolder();
        mailFolder.id = EntityConverterHelper.readLong(cursor, "_id");
        mailFolder.uid = EntityConverterHelper.readString(cursor, "uid");
        mailFolder.accountId = EntityConverterHelper.readLong(cursor, "account_id");
        mailFolder.name = EntityConverterHelper.readString(cursor, "name");
        mailFolder.path = EntityConverterHelper.readString(cursor, "path");
        mailFolder.unreadCount = EntityConverterHelper.readLong(cursor, "unread_count");
        mailFolder.starredCount = EntityConverterHelper.readLong(cursor, "starred_count");
        mailFolder.messageCount = EntityConverterHelper.readLong(cursor, "message_count");
        mailFolder.type = EntityConverterHelper.readInt(cursor, "type");
        mailFolder.isSyncEnabled = EntityConverterHelper.readBoolean(cursor, "is_sync_enabled");
        mailFolder.parentFolderId = EntityConverterHelper.readLong(cursor, "parent_folder_id");
        mailFolder.lastSynced = EntityConverterHelper.readLong(cursor, "last_synced");
        mailFolder.depth = EntityConverterHelper.readLong(cursor, "depth");
        mailFolder.currentlyRefreshing = EntityConverterHelper.readBoolean(cursor, "currently_refreshing");
        mailFolder.sortingPath = EntityConverterHelper.readString(cursor, "sorting_path");
        mailFolder.etag = EntityConverterHelper.readString(cursor, "etag");
        mailFolder.expireDays = EntityConverterHelper.readInt(cursor, "expire_days");
        mailFolder.isSmartInboxVirtualFolder = EntityConverterHelper.readBoolean(cursor, "is_smart_inbox_virtual_folder");
        mailFolder.lastVisitDate = EntityConverterHelper.readLong(cursor, "last_visit_date");
        return mailFolder;
    }
    
    /**
     * Follows the same cursor contract as MailConverter.parseToList. moveToNext runs before each
     * read, so only rows after the current position are collected, and an empty cursor yields an
     * empty list. The cursor is left open for the caller to close.
     */
    public static List<MailFolder> parseToList(Cursor cursor)
    {
        List<MailFolder> retVal = new ArrayList<>();
        while (cursor.moveToNext())
        {
            retVal.add(parseToSingleRow(cursor));
        }
        return retVal;
    }
    
    /**
     * Writes all 19 fields, including _id, so the values carry the folder's own id. A column added
     * to the table must be added both here and in parseToSingleRow to keep the round trip
     * complete. Booleans go in as Boolean values, and counts and ids go in as longs.
     */
    public static ContentValues parseToContentValues(MailFolder mailFolder)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", mailFolder.id);
        contentValues.put("uid", mailFolder.uid);
        contentValues.put("account_id", mailFolder.accountId);
        contentValues.put("name", mailFolder.name);
        contentValues.put("path", mailFolder.path);
        contentValues.put("unread_count", mailFolder.unreadCount);
        contentValues.put("starred_count", mailFolder.starredCount);
        contentValues.put("message_count", mailFolder.messageCount);
        contentValues.put("type", mailFolder.type);
        contentValues.put("is_sync_enabled", mailFolder.isSyncEnabled);
        contentValues.put("parent_folder_id", mailFolder.parentFolderId);
        contentValues.put("last_synced", mailFolder.lastSynced);
        contentValues.put("depth", mailFolder.depth);
        contentValues.put("currently_refreshing", mailFolder.currentlyRefreshing);
        contentValues.put("sorting_path", mailFolder.sortingPath);
        contentValues.put("etag", mailFolder.etag);
        contentValues.put("expire_days", mailFolder.expireDays);
        contentValues.put("is_smart_inbox_virtual_folder", mailFolder.isSmartInboxVirtualFolder);
        contentValues.put("last_visit_date", mailFolder.lastVisitDate);
        return contentValues;
    }
}

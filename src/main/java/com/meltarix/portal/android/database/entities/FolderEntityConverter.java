/*
 * Converts folder rows from a Cursor into FolderEntity objects, and FolderEntity objects into
 * ContentValues keyed by the same eighteen column names. Reading goes row by row through the
 * EntityConverterHelper readers. Name and sorting_path pass through emptyIfNull, so the
 * constructor never receives null for them, while every other string column is passed on as read.
 */
package com.meltarix.portal.android.database.entities;

import static com.meltarix.portal.entity.EntityConverterHelper.readBoxedBoolean;
import static com.meltarix.portal.entity.EntityConverterHelper.readBoxedInt;
import static com.meltarix.portal.entity.EntityConverterHelper.readBoxedLong;
import static com.meltarix.portal.entity.EntityConverterHelper.readLong;
import static com.meltarix.portal.entity.EntityConverterHelper.readString;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class FolderEntityConverter {

    /**
     * The private constructor blocks instantiation; the converter is used only through its static
     * methods.
     */
    private FolderEntityConverter() {
    }

    // A missing name or sorting path is read as an empty string.
    private static String emptyIfNull(String value) {
        // Any non-null value, including an empty one, is returned unchanged.
        return value == null ? "" : value;
    }

    /**
     * Reads the cursor's current row without moving it. _id, account_id and last_visit_date use
     * readLong, while the counts, type, flags, parent id, depth and expire_days use the boxed
     * readers.
     */
    public static FolderEntity parseToSingleRow(Cursor cursor) {
        return new FolderEntity(
                readLong(cursor, "_id"),
                readString(cursor, "uid"),
                readLong(cursor, "account_id"),
                emptyIfNull(readString(cursor, "name")),
                readString(cursor, "path"),
                readBoxedLong(cursor, "unread_count"),
                readBoxedLong(cursor, "starred_count"),
                readBoxedLong(cursor, "message_count"),
                readBoxedInt(cursor, "type"),
                readBoxedBoolean(cursor, "is_sync_enabled"),
                readBoxedLong(cursor, "parent_folder_id"),
                readBoxedLong(cursor, "last_synced"),
                readBoxedLong(cursor, "depth"),
                readBoxedBoolean(cursor, "currently_refreshing"),
                emptyIfNull(readString(cursor, "sorting_path")),
                readString(cursor, "etag"),
                readBoxedInt(cursor, "expire_days"),
                readLong(cursor, "last_visit_date")
        );
    }

    public static List<FolderEntity> parseToList(Cursor cursor) {
        List<FolderEntity> folderEntities = new ArrayList<>();
        // Each moveToNext steps one row forward, and a false result ends the loop. An empty cursor
        // therefore gives an empty list, and the cursor is left open for the caller.
        while (cursor.moveToNext()) {
            folderEntities.add(parseToSingleRow(cursor));
        }
        return folderEntities;
    }

    public static ContentValues parseToContentValues(final FolderEntity folderEntity) {
        final ContentValues contentValues = new ContentValues();
        // Every field is put unconditionally, so the ContentValues always carries all eighteen
        // keys, null values included.
        contentValues.put("_id", folderEntity.getId());
        contentValues.put("uid", folderEntity.getUid());
        contentValues.put("account_id", folderEntity.getAccountId());
        // The name is written exactly as the entity returns it; the empty-string substitution
        // applies only when reading.
        contentValues.put("name", folderEntity.getName());
        contentValues.put("path", folderEntity.getPath());
        contentValues.put("unread_count", folderEntity.getUnreadCount());
        contentValues.put("starred_count", folderEntity.getStarredCount());
        contentValues.put("message_count", folderEntity.getMessageCount());
        contentValues.put("type", folderEntity.getType());
        contentValues.put("is_sync_enabled", folderEntity.isSyncEnabled());
        contentValues.put("parent_folder_id", folderEntity.getParentFolderId());
        contentValues.put("last_synced", folderEntity.getLastSynced());
        contentValues.put("depth", folderEntity.getDepth());
        contentValues.put("currently_refreshing", folderEntity.getCurrentlyRefreshing());
        contentValues.put("sorting_path", folderEntity.getSortingPath());
        contentValues.put("etag", folderEntity.getEtag());
        contentValues.put("expire_days", folderEntity.getExpireDays());
        // getLastVisit goes under last_visit_date, the column parseToSingleRow reads it from with
        // readLong.
        contentValues.put("last_visit_date", folderEntity.getLastVisit());
        return contentValues;
    }
}

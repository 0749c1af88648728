/*
 * Maps attachment rows from a database Cursor to AttachmentEntity objects, and from an entity to
 * ContentValues for writing. parseToSingleRow reads the cursor's current row by column name
 * through the EntityConverterHelper readers. parseToList walks the cursor forward, collecting one
 * entity per row. parseToContentValues writes the same fourteen columns back under identical keys.
 */
package com.meltarix.portal.android.database.entities;

import static com.meltarix.portal.entity.EntityConverterHelper.readBoxedInt;
import static com.meltarix.portal.entity.EntityConverterHelper.readBoxedLong;
import static com.meltarix.portal.entity.EntityConverterHelper.readLong;
import static com.meltarix.portal.entity.EntityConverterHelper.readString;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class AttachmentEntityConverter {

    /**
     * The private constructor prevents instances; every method is static.
     */
    private AttachmentEntityConverter() {
    }

    /**
     * Does not move the cursor, so the caller must already have it on a valid row. Arguments are
     * passed in the AttachmentEntity constructor's order.
     */
    public static AttachmentEntity parseToSingleRow(Cursor cursor) {
        return new AttachmentEntity(
                readBoxedLong(cursor, "_id"),
                readLong(cursor, "mail_id"),
                readString(cursor, "content_type"),
                readString(cursor, "name"),
                readBoxedLong(cursor, "size"),
                readBoxedInt(cursor, "status"),
                readString(cursor, "content_description"),
                readString(cursor, "local_path_uri"),
                readString(cursor, "android_store_data"),
                readString(cursor, "attachment_uri"),
                readString(cursor, "temporary_attachment_uri"),
                readBoxedInt(cursor, "attachment_id"),
                readString(cursor, "content_id"),
                readBoxedInt(cursor, "inline")
        );
    }

    public static List<AttachmentEntity> parseToList(Cursor cursor) {
        // moveToNext advances from wherever the cursor stands. A cursor before its first row
        // yields every row, one already partly read yields only the rest, and an empty cursor
        // yields an empty list. The cursor is not closed here.
        List<AttachmentEntity> attachmentEntities = new ArrayList<>();
        while (cursor.moveToNext()) {
            attachmentEntities.add(parseToSingleRow(cursor));
        }
        return attachmentEntities;
    }

    public static ContentValues parseToContentValues(final AttachmentEntity attachmentEntity){
        // ContentValues keeps a key for each put even when the value is null, so the result always
        // holds all fourteen columns.
        final ContentValues contentValues = new ContentValues();
        contentValues.put("_id", attachmentEntity.getId());
        contentValues.put("mail_id", attachmentEntity.getMailId());
        contentValues.put("content_type", attachmentEntity.getContentType());
        contentValues.put("name", attachmentEntity.getName());
        contentValues.put("size", attachmentEntity.getSize());
        contentValues.put("status", attachmentEntity.getStatus());
        contentValues.put("content_description", attachmentEntity.getContentDescription());
        contentValues.put("local_path_uri", attachmentEntity.getLocalPathUri());
        contentValues.put("android_store_data", attachmentEntity.getAndroidStoreData());
        // Keys must match the names parseToSingleRow reads. For example, getUri is stored under
        // attachment_uri and getTemporaryUri under temporary_attachment_uri, so a write followed
        // by a read fills the same fields.
        contentValues.put("attachment_uri", attachmentEntity.getUri());
        contentValues.put("temporary_attachment_uri", attachmentEntity.getTemporaryUri());
        contentValues.put("attachment_id", attachmentEntity.getAttachmentId());
        contentValues.put("content_id", attachmentEntity.getContentId());
        contentValues.put("inline", attachmentEntity.getInline());
        return contentValues;
    }
}

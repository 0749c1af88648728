/*
 * Models one mail attachment as a record that can be built from, or partly updated by, Android
 * ContentValues whose keys match its property names. The companion extension creates a new entity
 * from a full set of values, while updateByValues patches the three var fields in place on an
 * existing one.
 */
package com.meltarix.portal.android.database.room.entities

import android.content.ContentValues

data class AttachmentEntity(
    val id: Long = 0,
    val mailId: Long,
    val contentType: String,
    val name: String? = null,
    val size: Long,
    var status: Int,
    val contentDescription: String? = null,
    var localPathUri: String? = null,
    val androidStoreData: String? = null,
    var uri: String,
    val attachmentId: Int,
    val contentId: String?,
    val inline: Boolean
) {
    /**
     * Applies only the keys present in values, so a partial update such as one holding just
     * "status" leaves uri and localPathUri unchanged.
     */
    fun updateByValues(values: ContentValues) {
        if (values.containsKey("uri")) {
            uri = values.getAsString("uri")
        }
        if (values.containsKey("status")) {
            status = values.getAsInteger("status")
        }
        if (values.containsKey("localPathUri")) {
            localPathUri = values.getAsString("localPathUri")
        }
    }

    companion object {
        /**
         * Reads every column except id, so the result always carries the default id of 0.
         */
        fun ContentValues.toAttachmentEntity(): AttachmentEntity {
            val mailId = getAsLong("mailId")
            val contentType = getAsString("contentType")
            val name = getAsString("name")
            val size = getAsLong("size")
            val status = getAsInteger("status")
            val contentDescription = getAsString("contentDescription")
            val localPathUri = getAsString("localPathUri")
            val androidStoreData = getAsString("androidStoreData")
            val uri = getAsString("uri")
            val attachmentId = getAsInteger("attachmentId")
            val contentId = getAsString("contentId")
            val inline = getAsBoolean("inline")
            // Named arguments keep each value tied to its property regardless of constructor
            // parameter order.
            return AttachmentEntity(
                mailId = mailId,
                contentType = contentType,
                name = name,
                size = size,
                status = status,
                contentDescription = contentDescription,
                localPathUri = localPathUri,
                androidStoreData = androidStoreData,
                uri = uri,
                attachmentId = attachmentId,
                contentId = contentId,
                inline = inline
            )
        }
    }
}

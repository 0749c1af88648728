/*
 * Holds one inbox ad as a Room table row with its display text, link and tracking URLs, targeting
 * pairs, expiry and per-account state. isRead, isDeleted and lastTracked are var so a loaded row
 * can be changed in place and saved, as the deleter does when it marks an ad read and deleted
 * before calling update. The deleter treats an expiresAt of 0 as no expiry and skips such rows.
 */
package com.meltarix.portal.ads.inboxad

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.meltarix.portal.model.MessageType
import java.util.UUID

/**
 * The key pairs uuid with accountUuid, so one ad uuid can have a separate row for each account; an
 * instance built without a uuid gets a fresh random one.
 */
@Entity(primaryKeys = ["uuid", "accountUuid"])
data class InboxAdData(
        @ColumnInfo(name ="uuid")
        val uuid: String = UUID.randomUUID().toString(),

        @ColumnInfo(name = "position")
        val position: Int,

        @ColumnInfo(name = "sender")
        val sender: String,

        @ColumnInfo(name = "subject")
        val subject: String,

        @ColumnInfo(name = "preview")
        val preview: String,

        @ColumnInfo(name = "promotext")
        val promotext: String,

        @ColumnInfo(name = "type")
        val type: MessageType,

        @ColumnInfo(name = "contenturl")
        val contentUrl: String,

        @ColumnInfo(name = "optouturl")
        val optoutUrl: String,

        @ColumnInfo(name = "targeting")
        val targeting: Map<String, String>,

        @ColumnInfo(name = "expiresAt")
        val expiresAt: Long,

        @ColumnInfo(name = "iconUrl")
        val iconUrl: String,

        @ColumnInfo(name = "avatarIconUri")
        val avatarIconUri: String,

        @ColumnInfo(name = "deleteTrackingUrl")
        val deleteTrackingUrl: String,

        @ColumnInfo(name = "displayTrackingUrl")
        val displayTrackingUrl: List<String>,

        @ColumnInfo(name = "clickTrackingUrl")
        val clickTrackingUrl: String,

        @ColumnInfo(name = "htmlContent")
        val htmlContent: String,

        @ColumnInfo(name = "isRead")
        var isRead: Boolean,

        @ColumnInfo(name = "isDeleted")
        var isDeleted: Boolean,

        @ColumnInfo(name = "accountUuid")
        val accountUuid: String,

        @ColumnInfo(name = "last_tracked")
        var lastTracked: Long = 0,

        @ColumnInfo(name = "isFallback")
        val isFallback: Boolean,

        @ColumnInfo(name = "isHidden")
        val isHidden: Boolean = false,
)

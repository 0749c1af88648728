/*
 * Enum of attachment origins, each with a fixed integer that fromInt maps back by lookup.
 */
package com.meltarix.portal.android.mail.outboxsync.enums

/**
 * Where the content of an attachment comes from: a file on the device, the cloud storage, or a
 * mail on the server (forwarded).
 */
enum class OutboxAttachmentSourceType(val value: Int) {
    LOCAL_FILESYSTEM(0),
    SMART_DRIVE(1),
    FORWARDED(2);

    companion object {
        /**
         * Built once from all constants; fromInt(1) gives SMART_DRIVE and fromInt(3) gives null.
         */
        private val map = values().associateBy(OutboxAttachmentSourceType::value)

        /**
         * Null for a value with no type.
         */
        @JvmStatic
        fun fromInt(value: Int): OutboxAttachmentSourceType? = map[value]
    }
}

package com.meltarix.portal.android.mail.draftsync.enums

/**
 * This enum indicates the source of the attachment allowing different handling of the attachments when saving a draft
 */
enum class DraftAttachmentSourceType(val value: Int) {
    LOCAL_FILESYSTEM(0),
    SMART_DRIVE(1),
    FORWARDED(2);

    companion object {
        /**
         * Returns null for a value with no constant; the Room converter asserts non-null on this
         * result.
         */
        private val map = values().associateBy(DraftAttachmentSourceType::value)
        fun fromInt(type: Int) = map[type]
    }
}

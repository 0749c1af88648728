package com.meltarix.portal.android.mail.draftsync.enums

/**
 * This enum contains information about how quickly a draft should be sent.
 */
enum class DraftPriority(val priorityInt: Int) {
    NORMAL(3),
    LOW(5),
    HIGH(1);

    companion object {
        private val map = values().associateBy(DraftPriority::priorityInt)
        /**
         * Unknown values fall back to NORMAL, so this never returns null.
         */
        fun fromInt(type: Int) = map[type] ?: NORMAL
    }
}

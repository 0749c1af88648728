/*
 * Enum of mail priorities with a reverse lookup from their integer.
 */
package com.meltarix.portal.android.mail.outboxsync.enums

/**
 * The priority of a mail with its value in the X-Priority header: 1 high, 3 normal, 5 low.
 */
enum class OutboxMailPriority(val priorityInt: Int) {
    NORMAL(3),
    LOW(5),
    HIGH(1);

    companion object {
        /**
         * Lookup by priorityInt: fromInt(1) gives HIGH, while fromInt(2) and fromInt(null) find no
         * entry and fall back to NORMAL.
         */
        private val map = values().associateBy(OutboxMailPriority::priorityInt)

        /**
         * Unknown values give NORMAL.
         */
        @JvmStatic
        fun fromInt(value: Int?): OutboxMailPriority = map[value] ?: NORMAL
    }
}

/*
 * Maps each priority to the number written into the mail header. fromInt turns a number back into
 * a priority.
 */
package com.meltarix.portal.android.mail.compose.data

/**
 * The priority of a mail with its value in the X-Priority header: 1 high, 3 normal, 5 low.
 */
enum class ComposeMailPriority(val priority: Int) {
    HIGH(1),
    NORMAL(3),
    LOW(5);

    companion object {
        /**
         * Built once when the companion loads. For example, 5 gives LOW, while 2 and 4 are not in
         * the map and give NORMAL.
         */
        private val map = values().associateBy(ComposeMailPriority::priority)

        /**
         * Unknown values give NORMAL.
         */
        @JvmStatic
        fun fromInt(priority: Int): ComposeMailPriority = map[priority] ?: NORMAL
    }
}

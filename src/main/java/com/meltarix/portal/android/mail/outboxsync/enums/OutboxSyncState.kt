/*
 * Marks where a mail stands in an outbox run: PENDING waits, SENDING is being submitted, and ERROR
 * failed for good.
 */
package com.meltarix.portal.android.mail.outboxsync.enums

/**
 * Sending state of a mail in the outbox; stored by its ordinal, never reorder or remove an entry.
 */
enum class OutboxSyncState {
    PENDING,
    SENDING,
    ERROR;

    /**
     * getOrElse covers any index outside 0..2, so fromInt(1) is SENDING while fromInt(3) and
     * fromInt(-1) are both PENDING.
     */
    companion object {
        /**
         * Unknown values give PENDING, so such a mail is sent again.
         */
        @JvmStatic
        fun fromInt(value: Int): OutboxSyncState = values().getOrElse(value) { PENDING }
    }
}

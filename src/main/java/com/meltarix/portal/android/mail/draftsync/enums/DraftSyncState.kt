/*
 * Six states for a revision's upload: PENDING, SYNCED and four kinds of failure.
 */
package com.meltarix.portal.android.mail.draftsync.enums

/**
 * Upload state of a draft revision. Stored by its ordinal: never reorder or remove an entry.
 */
enum class DraftSyncState {
    PENDING,
    SYNCED,
    GENERIC_ERROR,
    DRAFT_TOO_BIG,
    MAILBOX_QUOTA_EXCEEDED,
    AUTHORIZATION_ERROR;

    /**
     * fromInt(1) gives SYNCED, while a negative value or one above 5 gives null instead of
     * throwing.
     */
    companion object {
        /**
         * Null for a value with no state.
         */
        @JvmStatic
        fun fromInt(value: Int): DraftSyncState? = values().getOrNull(value)
    }
}

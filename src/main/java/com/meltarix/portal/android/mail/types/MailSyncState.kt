/*
 * Seven states of a draft's upload: synced, unsynced, running, or the error that stopped it.
 */
package com.meltarix.portal.android.mail.types

/**
 * Upload state of a mail (a draft) as stored in the mail table by its ordinal: never reorder or
 * remove an entry.
 */
enum class MailSyncState {
    SYNCED,
    UNSYNCED,
    SYNC_IN_PROGRESS,
    GENERIC_ERROR,
    MESSAGE_TOO_BIG,
    ATTACHMENTS_LOST,
    QUOTA_EXCEEDED
}

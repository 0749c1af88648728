/*
 * Lists the mail-list spots a banner can take. AdPlacementProvider lowercases a constant's name
 * into its placement id, so renaming a constant changes the id that is sent.
 */
package com.meltarix.portal.ads

/**
 * Where a banner can be placed: the mail list of the unified inbox or of a folder type.
 */
enum class AdPlacementLocation {
    MAILLIST_UNIFIED,
    MAILLIST_INBOX_FOLDER,
    MAILLIST_USER_GENERATED_FOLDER,
    MAILLIST_OUTBOX_FOLDER,
    MAILLIST_DRAFTS_FOLDER,
    MAILLIST_TRASH_FOLDER,
    MAILLIST_SENT_FOLDER,
    MAILLIST_SPAM_FOLDER,
    MAILLIST_FAVORITES_FOLDER,
    MAILLIST_NEWSLETTER_FOLDER,
    MAILLIST_GENERAL_FOLDER,
    MAILLIST_SOCIAL_MEDIA_FOLDER
}
